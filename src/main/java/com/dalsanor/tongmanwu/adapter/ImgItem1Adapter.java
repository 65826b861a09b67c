/*
 * Shows a row of tab labels, one per BodyBean, and gives the one at mPos a different background
 * color. A caller moves the highlight by calling setBg, which stores the position and rebinds
 * every item. Taps are passed to the click listener with the tapped holder's layout position.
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

import com.dalsanor.tongmanwu.Bean.GetInitDataBean;
import com.dalsanor.tongmanwu.R;
import com.dalsanor.tongmanwu.view.MyTextView;

import java.util.List;

public class ImgItem1Adapter extends RecyclerView.Adapter {
    private List<GetInitDataBean.ObjectBean.BodyBean> mData;
    private Context mContext;
    private TabViewHolder mHolder;
    /**
     * Highlighted position; it starts at 0, so the first tab is highlighted until setBg is called.
     */
    private int mPos = 0;

    public ImgItem1Adapter(List<GetInitDataBean.ObjectBean.BodyBean> data, Context context) {
        mData = data;
        mContext = context;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.tab_item, parent, false);
        return new TabViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        mHolder = (TabViewHolder) holder;
        // Both branches set the color, so a recycled holder never keeps the highlight from its
        // previous position.
        if (mPos == position) {
            mHolder.mTabText.setBackgroundColor(Color.parseColor("#fde3c6"));
        } else {
            mHolder.mTabText.setBackgroundColor(Color.parseColor("#b67157"));
        }
        mHolder.mTabText.setText(mData.get(position).english);
        mHolder.mTabText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time from the holder so the position matches the item's current
                // place; the listener must be set before any tap.
                int pos = holder.getLayoutPosition();
                mOnItemClickLitener.onItemClick(v, pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setBg(int pos) {
        mPos = pos;
        // A full refresh is needed because both the old and the new highlighted items change
        // color.
        notifyDataSetChanged();
    }

    static class TabViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tab_text)
        MyTextView mTabText;

        TabViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
