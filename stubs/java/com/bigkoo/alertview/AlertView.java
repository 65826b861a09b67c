// Stand-in for the unserved com.bigkoo AlertView library, with only the members this app calls.
package com.bigkoo.alertview;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A framework AlertDialog. Its buttons are numbered 0, 1, ... over the destructive texts followed
 * by the other texts (the first two are shown); the cancel button reports -1. The style is
 * accepted but both styles look the same.
 */
public class AlertView {

    public enum Style {
        ActionSheet, Alert
    }

    private final AlertDialog dialog;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener listener) {
        String[] none = {};
        String[] first = destructive == null ? none : destructive;
        String[] second = others == null ? none : others;
        String[] items = new String[first.length + second.length];
        System.arraycopy(first, 0, items, 0, first.length);
        System.arraycopy(second, 0, items, first.length, second.length);
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(msg);
        if (items.length > 0) {
            builder.setPositiveButton(items[0], (d, which) -> listener.onItemClick(this, 0));
        }
        if (items.length > 1) {
            builder.setNeutralButton(items[1], (d, which) -> listener.onItemClick(this, 1));
        }
        if (cancel != null) {
            builder.setNegativeButton(cancel, (d, which) -> listener.onItemClick(this, -1));
        }
        dialog = builder.create();
    }

    public void show() {
        dialog.show();
    }
}
