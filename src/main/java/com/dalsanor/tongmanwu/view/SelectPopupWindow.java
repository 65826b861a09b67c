/*
 * Builds a full-width popup of three centered text rows stacked vertically. Each row dismisses the
 * popup when tapped, and the first two then call the listener's gallery or camera method. The
 * listener must be set before either of those rows is tapped, because the lambdas read mListener
 * at click time without a null check.
 */
package com.dalsanor.tongmanwu.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The avatar's source menu: album, camera or cancel.
 */
public class SelectPopupWindow extends PopupWindow {

    public interface OnItemClickListener {
        void onGallery();

        void onCamera();
    }

    private OnItemClickListener mListener;

    public SelectPopupWindow(Activity activity) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout menu = new LinearLayout(activity);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.WHITE);
        menu.addView(item(activity, "从相册选择", v -> mListener.onGallery()));
        menu.addView(item(activity, "拍照", v -> mListener.onCamera()));
        menu.addView(item(activity, "取消", null));
        setContentView(menu);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background is set together with outside touch, so a touch outside the menu can close
        // it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private TextView item(Activity activity, String text, View.OnClickListener action) {
        TextView item = new TextView(activity);
        item.setText(text);
        item.setTextSize(18);
        item.setTextColor(0xFF333333);
        item.setGravity(Gravity.CENTER);
        int padding = (int) (14 * activity.getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        // Dismissing before the action means the popup is already closed when the chosen handler
        // starts.
        item.setOnClickListener(v -> {
            dismiss();
            if (action != null) {
                action.onClick(v);
            }
        });
        return item;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void show(View anchor, int gravity, int x, int y) {
        showAtLocation(anchor, gravity, x, y);
    }
}
