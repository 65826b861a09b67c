/*
 * A TextView given the default bold typeface when it is built; the one-argument constructor
 * delegates to the two-argument one, so both ways of building it set the typeface.
 */
package com.dalsanor.tongmanwu.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's text style: bold, rounded text for children.
 */
public class MyTextView extends TextView {

    public MyTextView(Context context) {
        this(context, null);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.DEFAULT_BOLD);
    }
}
