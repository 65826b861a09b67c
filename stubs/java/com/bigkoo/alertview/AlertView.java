// Stand-in for the unserved com.bigkoo AlertView library, with only the members this app calls.
package com.bigkoo.alertview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * A framework AlertDialog. Buttons are numbered 0..n-1 over the destructive texts followed by the
 * other texts; the cancel button reports CANCELPOSITION. Up to two buttons are dialog buttons,
 * more become a list. The style is accepted but both styles look the same.
 */
public class AlertView {

    public enum Style {
        ActionSheet, Alert
    }

    public static final int CANCELPOSITION = -1;

    private final AlertDialog dialog;
    private final OnItemClickListener listener;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
        final List<String> items = new ArrayList<>();
        if (destructive != null) {
            for (String s : destructive) {
                items.add(s);
            }
        }
        if (others != null) {
            for (String s : others) {
                items.add(s);
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title);
        if (items.size() <= 2) {
            builder.setMessage(msg);
            if (items.size() > 0) {
                builder.setPositiveButton(items.get(0), clickAt(0));
            }
            if (items.size() > 1) {
                builder.setNeutralButton(items.get(1), clickAt(1));
            }
        } else {
            if (msg != null) {
                // A dialog message would hide the list, so the message joins the title.
                builder.setTitle(title == null ? msg : title + "\n" + msg);
            }
            builder.setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    clicked(which);
                }
            });
        }
        if (cancel != null) {
            builder.setNegativeButton(cancel, clickAt(CANCELPOSITION));
        }
        dialog = builder.create();
    }

    private DialogInterface.OnClickListener clickAt(final int position) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                clicked(position);
            }
        };
    }

    private void clicked(int position) {
        if (listener != null) {
            listener.onItemClick(this, position);
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
