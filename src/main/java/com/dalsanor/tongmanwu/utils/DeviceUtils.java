package com.dalsanor.tongmanwu.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

public class DeviceUtils {

    /** Shows the bitmap as wide as the screen, its height keeping the picture's proportions. */
    public static void setImageViewMathParent(Context context, ImageView imageView, Bitmap bitmap) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = width;
        params.height = bitmap.getWidth() == 0 ? 0 : width * bitmap.getHeight() / bitmap.getWidth();
        imageView.setLayoutParams(params);
        imageView.setImageBitmap(bitmap);
    }
}
