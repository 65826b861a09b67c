package com.dalsanor.tongmanwu.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The rounded image of tiles and cards, with larger corners.
 */
public class RoundAngleImageViews extends RoundAngleImageView {

    public RoundAngleImageViews(Context context, AttributeSet attrs) {
        super(context, attrs, 16);
    }
}
