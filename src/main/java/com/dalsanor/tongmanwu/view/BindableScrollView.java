package com.dalsanor.tongmanwu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The home scene's scroll container; its owner binds a touch listener to it.
 */
public class BindableScrollView extends ScrollView {

    public BindableScrollView(Context context) {
        super(context);
    }

    public BindableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
