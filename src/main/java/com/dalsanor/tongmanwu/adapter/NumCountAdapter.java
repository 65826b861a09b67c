/*
 * Shows one drawable count times in a list. Count 4 gives four identical fruit images, and count 0
 * gives an empty list.
 */
package com.dalsanor.tongmanwu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalsanor.tongmanwu.R;

/**
 * count copies of one fruit picture, for the counting game.
 */
public class NumCountAdapter extends RecyclerView.Adapter<NumCountAdapter.FruitViewHolder> {

    private final Context mContext;
    private final int mCount;
    private final int mDrawable;

    public NumCountAdapter(Context context, int count, int drawable) {
        mContext = context;
        mCount = count;
        mDrawable = drawable;
    }

    @Override
    public FruitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FruitViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_num_count, parent, false));
    }

    @Override
    public void onBindViewHolder(FruitViewHolder holder, int position) {
        // The position is ignored, so every item shows mDrawable and items differ only in where
        // the layout manager places them.
        holder.mImgFruit.setImageResource(mDrawable);
    }

    @Override
    public int getItemCount() {
        // The count is fixed at construction, so a different count needs a new adapter.
        return mCount;
    }

    static class FruitViewHolder extends RecyclerView.ViewHolder {
        ImageView mImgFruit;

        FruitViewHolder(View itemView) {
            super(itemView);
            mImgFruit = itemView.findViewById(R.id.img_fruit);
        }
    }
}
