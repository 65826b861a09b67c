/*
 * Shows a list of word labels as tabs in a RecyclerView, with one row highlighted.
 * onCreateViewHolder inflates a tab row, and onBindViewHolder sets its text and picks one of two
 * background colors by comparing the position with mPos. Taps are forwarded to the registered
 * listener. The caller moves the highlight with setBg, which stores the index and rebinds every
 * row.
 */
package com.dalsanor.tongmanwu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsanor.tongmanwu.Bean.EnglishContent;
import com.dalsanor.tongmanwu.R;
import com.dalsanor.tongmanwu.view.MyTextView;

import java.util.List;

/**
 * 标签item适配器
 */

public class ImgItemAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<EnglishContent.ObjectBean> mData;
    /**
     * Holds whichever holder was bound most recently; it is only read inside onBindViewHolder.
     */
    private TabViewHolder mHolder;
    /**
     * Index of the highlighted row; starting at 0 means the first tab is highlighted until setBg
     * is called.
     */
    private int mPos = 0;

    public ImgItemAdapter(List<EnglishContent.ObjectBean> data, Context context) {
        this.mData = data;
        this.mContext = context;
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tab_item, parent, false);
        return new TabViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        mHolder = (TabViewHolder) holder;
        if (mPos == position) { //选中一行时颜色改变
            mHolder.mTabText.setBackgroundColor(Color.parseColor("#fde3c6"));

        } else {
            mHolder.mTabText.setBackgroundColor(Color.parseColor("#b67157"));
        }

        mHolder.mTabText.setText(mData.get(position).english);

        mHolder.mTabText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the tap happens, not captured at bind time, so it
                // stays correct if the row has moved since binding; the listener must be set
                // before the first tap because it is called without a check.
                int layoutPosition = holder.getLayoutPosition();
                mOnItemClickLitener.onItemClick(view, layoutPosition);

            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class TabViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tab_text) MyTextView mTabText;

        TabViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    public interface OnItemClickLitener {

        void onItemClick(View view, int position);

    }


    public void setBg(int position){
        // notifyDataSetChanged rebinds all rows so both the old and the new selection repaint;
        // e.g. setBg(2) while mPos is 0 gives row 2 the first color and returns row 0 to the
        // second.
        mPos = position;
        notifyDataSetChanged();
    }
}
