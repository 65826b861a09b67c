/*
 * Shows a poem as a vertical list of lines, each line row holding its own horizontal RecyclerView
 * of cells that put a pinyin syllable above a character. The constructor takes two parallel
 * arrays: line i's space-separated pinyin and line i's text. Every outer bind splits the line and
 * builds a fresh inner adapter, colored when the line equals mPos. Tapping any cell records the
 * line in mPos and reports it to the registered listener, and onRefresh sets mPos and redraws
 * every row so the color follows.
 */
package com.dalsanor.tongmanwu.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsanor.tongmanwu.R;

public class PoetryDetailsAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private String[] mPinYin;
    private String[] mContent;
    private String[] mPinyinLines;
    private String[] mLines;
    private PoetryDetailsViewHolder mHolder;
    private boolean mIsColor = false;
    /**
     * -1 matches no position, so no line is highlighted until a cell is tapped or onRefresh runs.
     */
    private int mPos = -1;
    /**
     * Must be set before any cell is tapped, as each cell click calls it directly.
     */
    private OnItemClickLitener mOnItemClickLitener;
    private PoetryDetailsItemAdapter mAdapter;

    /**
     * Entry i of each array is line i; the row count comes from content, so pinYin needs at least
     * as many entries.
     */
    public PoetryDetailsAdapter(Context context, String[] pinYin, String[] content) {
        this.mContext = context;
        this.mPinyinLines = pinYin;
        this.mLines = content;
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.mOnItemClickLitener = onItemClickLitener;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_poetry_details, parent, false);
        return new PoetryDetailsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        mHolder = (PoetryDetailsViewHolder) holder;
        // Single spaces separate syllables, e.g. "chuang qian" gives two; a doubled space would
        // add an empty cell.
        mPinYin = mPinyinLines[position].split(" ");
        // One character per entry (split("") gives no leading empty element on Java 8+), e.g.
        // ["床", "前"] for two syllables; the line's closing punctuation is left over.
        mContent = mLines[position].split("");

        if (mPos == position) {
            mIsColor = true;
        } else {
            mIsColor = false;
        }
        // A new layout manager and inner adapter on each bind keep a recycled row from showing the
        // previous line's cells or color.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mHolder.mRvItem.setLayoutManager(mLayoutManager);
        mAdapter = new PoetryDetailsItemAdapter(mContext, mPinYin, mContent, mIsColor);
        mHolder.mRvItem.setAdapter(mAdapter);
        mAdapter.setOnItemAdapterClickLitener(new PoetryDetailsItemAdapter.OnItemAdapterClickLitener() {
            @Override
            public void onItemAdapterClick(View view, int position) {
                // The outer holder's position is used, not the cell index, so any cell of the
                // third line reports 2; mPos changes but nothing is redrawn until onRefresh or
                // another bind.
                mPos = holder.getLayoutPosition();
                // The listener receives the line row's container view, not the tapped cell.
                mOnItemClickLitener.onItemClick(((PoetryDetailsViewHolder) holder).mLlItem, mPos);
            }
        });
    }

    /**
     * Rebinds all rows, rebuilding every inner adapter; e.g. onRefresh(-1) clears the highlight.
     */
    public void onRefresh(int pos) {
        mPos = pos;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mLines.length;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }


    static class PoetryDetailsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_item)
        LinearLayout mLlItem;
        @BindView(R.id.rv_item)
        RecyclerView mRvItem;

        PoetryDetailsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Holds one line's syllables, characters and highlight flag, fixed at construction since each
     * outer bind makes a new one.
     */
    public static class PoetryDetailsItemAdapter extends RecyclerView.Adapter {
        private Context mContext;
        private String[] mPinYins;
        private String[] mContents;
        private OnItemAdapterClickLitener mOnItemAdapterClickLitener;
        private PoetryDetailsItemViewHolder mHolder;
        private boolean mIsColor = false;

        public PoetryDetailsItemAdapter(Context mContext, String[] mPinYin, String[] mContent, boolean isColor) {
            this.mContext = mContext;
            this.mPinYins = mPinYin;
            this.mContents = mContent;
            this.mIsColor = isColor;

        }

        public void setOnItemAdapterClickLitener(OnItemAdapterClickLitener onItemClickLitener) {
            this.mOnItemAdapterClickLitener = onItemClickLitener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_poetry_details_item, parent, false);
            return new PoetryDetailsItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            mHolder = (PoetryDetailsItemViewHolder) holder;

            mHolder.mItemPinyin.setText(mPinYins[position]);
            // Same index as the syllable, e.g. ["床", "前"] at position 0 shows "床".
            mHolder.mItemHanzi.setText(mContents[position]);
            if (mIsColor) {
                mHolder.mItemPinyin.setTextColor(mContext.getResources().getColor(R.color.colorFont3));
                mHolder.mItemHanzi.setTextColor(mContext.getResources().getColor(R.color.colorFont3));
            }
            mHolder.mLlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This is the cell's index within its line; the outer handler ignores it.
                    int pos = holder.getLayoutPosition();
                    mOnItemAdapterClickLitener.onItemAdapterClick(v, pos);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Cell count follows the syllables; the content array must be at least as long.
            return mPinYins.length;
        }

        class PoetryDetailsItemViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.ll_item)
            LinearLayout mLlItem;
            @BindView(R.id.item_pinyin)
            TextView mItemPinyin;
            @BindView(R.id.item_hanzi)
            TextView mItemHanzi;

            PoetryDetailsItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        public interface OnItemAdapterClickLitener {
            void onItemAdapterClick(View view, int position);
        }
    }
}
