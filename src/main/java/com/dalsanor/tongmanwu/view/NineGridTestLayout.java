/*
 * Takes image URLs, keeps the first nine unless show-all is set, and adds one center-cropped
 * ImageView per URL, loaded by Glide. Measuring and layout place the children row by row in three
 * equal square columns, with gaps of the spacing between cells. setIsShowAll must be called before
 * setUrlList, because the cap is applied only when the list is set.
 */
package com.dalsanor.tongmanwu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * A post's pictures in a grid of three columns, at most nine (or all of them with setIsShowAll).
 */
public class NineGridTestLayout extends ViewGroup {

    private final List<String> mUrls = new ArrayList<>();
    private boolean mShowAll;
    private float mSpacing;

    public NineGridTestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsShowAll(boolean showAll) {
        mShowAll = showAll;
    }

    public void setSpacing(float spacing) {
        // Stored in pixels: the argument is taken as dp and multiplied by the display density.
        mSpacing = spacing * getResources().getDisplayMetrics().density;
    }

    public void setUrlList(List<String> urls) {
        mUrls.clear();
        // subList is a view of the caller's list, but addAll copies its elements into mUrls, so
        // later structural changes to the argument do not reach this layout.
        mUrls.addAll(mShowAll ? urls : urls.subList(0, Math.min(9, urls.size())));
        removeAllViews();
        for (String url : mUrls) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(image);
            Glide.with(getContext()).load(url).into(image);
        }
        requestLayout();
    }

    private int cell(int width) {
        // Three cells and two gaps fill the width: a width of 320 with 10 px spacing gives (320 -
        // 20) / 3 = 100.
        return (int) ((width - 2 * mSpacing) / 3);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // This is the ceiling of count/3, so seven pictures need three rows; no pictures give zero
        // rows and a height of zero.
        int rows = (getChildCount() + 2) / 3;
        int cell = cell(width);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, (int) (rows * cell + Math.max(0, rows - 1) * mSpacing));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cell(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            int left = (int) (i % 3 * (cell + mSpacing));
            int top = (int) (i / 3 * (cell + mSpacing));
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
