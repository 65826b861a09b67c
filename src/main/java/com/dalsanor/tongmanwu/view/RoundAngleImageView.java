/*
 * Clips drawing to a rounded rectangle the size of the view, lets ImageView draw inside it and
 * then restores the canvas. The corner radius is given in dp and converted to pixels once, at
 * construction.
 */
package com.dalsanor.tongmanwu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image with rounded corners.
 */
public class RoundAngleImageView extends ImageView {

    private final Path mPath = new Path();
    private final float mRadius;

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        // The public constructor uses a 10 dp radius; the package-private one lets subclasses pick
        // another.
        this(context, attrs, 10);
    }

    RoundAngleImageView(Context context, AttributeSet attrs, float radiusDp) {
        super(context, attrs);
        mRadius = radiusDp * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPath.reset();
        mPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), mRadius, mRadius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
