/*
 * Draws in the lower half of the view a grey track, an orange fill up to the progress point and an
 * orange downward triangle at the fill's end. The percentage text is drawn in the upper half.
 * setProgress clamps the value to 0–100 and triggers a redraw.
 */
package com.dalsanor.tongmanwu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The download progress: a filled bar with an arrow at its head and the percentage above it.
 */
public class ArrowProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mArrow = new Path();
    private int mProgress;

    public ArrowProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Text size is 14 scaled pixels, so it follows the user's font-scale setting.
        mPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float barTop = getHeight() / 2f;
        // For example, a width of 400 and progress 30 put the head at x 120.
        float head = getWidth() * mProgress / 100f;
        mPaint.setColor(0xFFE0E0E0);
        canvas.drawRect(0, barTop, getWidth(), getHeight(), mPaint);
        mPaint.setColor(0xFFFF8F00);
        canvas.drawRect(0, barTop, head, getHeight(), mPaint);
        mArrow.reset();
        // The triangle is as wide as the bar is tall. In a 40 px view barTop is 20, so the
        // triangle spans head±10 at y 10 and has its tip on the bar's top edge at y 20.
        mArrow.moveTo(head - barTop / 2, barTop - barTop / 2);
        mArrow.lineTo(head + barTop / 2, barTop - barTop / 2);
        mArrow.lineTo(head, barTop);
        mArrow.close();
        canvas.drawPath(mArrow, mPaint);
        mPaint.setColor(0xFF333333);
        canvas.drawText(mProgress + "%", Math.max(0, head - 20), barTop / 2, mPaint);
    }
}
