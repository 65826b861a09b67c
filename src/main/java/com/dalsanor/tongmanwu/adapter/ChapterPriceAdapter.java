/*
 * Lists purchasable chapters with their normal and VIP price, a checkbox and a title image, and
 * reports the summed prices of the checked rows to the hosting CoursePurchaseActivity. Checked
 * state is kept per position in isCheckedHasMap, and every position starts out checked. Each
 * checkbox change updates that map, rescans the whole list and calls changeMoney with both totals.
 */
package com.dalsanor.tongmanwu.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsanor.tongmanwu.Activity.CoursePurchaseActivity;
import com.dalsanor.tongmanwu.Bean.ChapterPriceBean;
import com.dalsanor.tongmanwu.R;
import com.dalsanor.tongmanwu.view.MyTextView;
import com.dalsanor.tongmanwu.view.RoundAngleImageView;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;

public class ChapterPriceAdapter extends RecyclerView.Adapter {
    private List<ChapterPriceBean.ObjectBean> mList;
    private Context mContext;
    /**
     * Maps a position to its checked flag. It is filled only in the constructor, so it covers the
     * positions present when the adapter was built.
     */
    public HashMap<Integer, Boolean> isCheckedHasMap;
    /**
     * VIP-price total of the checked rows, rebuilt from zero on every checkbox change.
     */
    private int MONEY=0;
    /**
     * Normal-price total of the checked rows, computed alongside MONEY.
     */
    private int tvPrice=0;
    private CoursePurchaseActivity mActivity;


    public ChapterPriceAdapter(Context mContext, List<ChapterPriceBean.ObjectBean> mList) {
        this.mContext = mContext;
        this.mList = mList;

        // The context must be a CoursePurchaseActivity; any other context makes this cast throw
        // ClassCastException.
        mActivity = (CoursePurchaseActivity) mContext;

        isCheckedHasMap = new HashMap<>();
        for (int i = 0; i < mList.size(); i++) {
            isCheckedHasMap.put(i, true);

        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chapter_price, parent, false);
        return new ChapterPriceHolder(view);
    }

    private ChapterPriceHolder mHolder;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        mHolder = (ChapterPriceHolder) holder;
        // Prices are shown as the currency sign plus the raw number, so a price of 30 displays as
        // ￥30.
        mHolder.tvPrice.setText("￥" + mList.get(position).price);
        mHolder.tvVipPrice.setText("￥" + mList.get(position).vipPrice);
        mHolder.tvUnit.setText(mList.get(position).chapter);
        mHolder.tvDescribe.setText(mList.get(position).described);
        // Drop the listener of a recycled holder so it does not write into another position's state
        mHolder.imgExcerpt.setOnCheckedChangeListener(null);
        // Restores the stored state for this position. Unboxing the map value needs an entry for
        // every bound position.
        mHolder.imgExcerpt.setChecked(isCheckedHasMap.get(position));
        // Without a title image the row shows a fixed drawable, so a recycled holder does not keep
        // the previous row's picture.
        if (mList.get(position).titleImg!=null){
            Glide.with(mContext).load(mList.get(position).titleImg).into(mHolder.imgPrice);
        }else {
            mHolder.imgPrice.setImageResource(R.drawable.unit_image);
        }

        // Recompute the totals of all checked chapters and pass them to the activity
        mHolder.imgExcerpt.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isCheckedHasMap.put(position, isChecked);
            MONEY = 0;
            tvPrice=0;
            // Example: prices 10, 20 and 30 with VIP prices 8, 15 and 25, with the middle row
            // unchecked, give tvPrice 40 and MONEY 33.
            for (int i = 0; i < mList.size(); i++) {
                if (isCheckedHasMap.get(i)) {
                    MONEY += mList.get(i).vipPrice;
                    tvPrice += mList.get(i).price;
                }

            }
            mActivity.changeMoney(tvPrice, MONEY);
        });

    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds the six views of one row; ButterKnife.bind in the constructor fills the annotated
     * fields.
     */
    static class ChapterPriceHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_excerpt)
        CheckBox imgExcerpt;
        @BindView(R.id.tv_price)
        MyTextView tvPrice;
        @BindView(R.id.tv_vipPrice)
        MyTextView tvVipPrice;
        @BindView(R.id.tv_unit)
        MyTextView tvUnit;
        @BindView(R.id.tv_describe)
        TextView tvDescribe;
        @BindView(R.id.img_price)
        RoundAngleImageView imgPrice;

        ChapterPriceHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
