/*
 * Shows a list of age strings in a RecyclerView that scrolls practically without end, because the
 * item count is the largest int and each position wraps onto the list with a modulo. Each row is
 * inflated from item_age and its views are filled by ButterKnife in the holder. A tap on a row
 * reports the row view and position to the listener set through setOnItemClickLitener, then
 * recolors that row's text.
 */
package com.dalsanor.tongmanwu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsanor.tongmanwu.R;
import com.dalsanor.tongmanwu.view.MyTextView;

import java.util.List;

public class AgeAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<String> mList;
    /**
     * Keeps only the holder bound most recently; the click listener works through its own holder
     * parameter instead.
     */
    private AgeViewHolder mHolder;
    private OnItemClickLitener mOnItemClickLitener;

    public AgeAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    public void setOnItemClickLitener(OnItemClickLitener itemClickLitener) {
        mOnItemClickLitener = itemClickLitener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 将布局转换为View对象
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_age, parent, false);
        // 返回一个ViewHold对象，在其中可以找到TextView
        return new AgeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        //设置数据
        mHolder = (AgeViewHolder) holder;

        // The modulo folds any position back into the list: with 3 ages, position 7 shows entry 7
        // % 3 = 1. The list must hold at least one entry, since size 0 makes the modulo throw.
        mHolder.mAge.setText(mList.get(position % mList.size()));
        mHolder.mLlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time so it matches where the holder sits when tapped; this is the
                // raw position, not wrapped by the list size.
                int position = holder.getLayoutPosition();
                mOnItemClickLitener.onItemClick(((AgeViewHolder) holder).mLlItem, position);
                ((AgeViewHolder) holder).mAge.setTextColor(mContext.getResources().getColor(R.color.colorTitle));
            }
        });
    }

    /**
     * 获取ItemView个数
     *
     * @return ItemView个数
     */
    @Override
    public int getItemCount() {
        // MAX_VALUE rows make the list look endless; onBindViewHolder maps every position onto
        // mList.
        return Integer.MAX_VALUE ;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }


    static class AgeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_item)
        LinearLayout mLlItem;

        @BindView(R.id.age)
        MyTextView mAge;

        AgeViewHolder(View view) {
            super(view);
            // Fills the @BindView fields from the row view; they stay null until this runs.
            ButterKnife.bind(this, view);
        }

    }


}
