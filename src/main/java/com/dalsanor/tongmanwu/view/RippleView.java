/*
 * Draws three concentric stroked circles whose radius and fade follow a 1.2-second animation that
 * repeats without end. Starting replaces any running animator, and stopping cancels it.
 */
package com.dalsanor.tongmanwu.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Pulsing circles over a spot the child should tap.
 */
public class RippleView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    private float mFraction;

    public RippleView(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void startRippleAnimation() {
        // Stopping first keeps two animators from writing mFraction at the same time.
        stopRippleAnimation();
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(1200);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(a -> {
            mFraction = (float) a.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    public void stopRippleAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float max = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < 3; i++) {
            // Offsets of one third keep the rings evenly staggered. At fraction 0.5 they sit at
            // 0.5, 0.83 and 0.17 of the largest radius, and each grows and fades until it wraps
            // back to zero. The color is set before the alpha because setColor replaces the alpha
            // as well.
            float f = (mFraction + i / 3f) % 1f;
            mPaint.setColor(0xFFFFEB3B);
            mPaint.setAlpha((int) (255 * (1 - f)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, max * f, mPaint);
        }
    }
}
