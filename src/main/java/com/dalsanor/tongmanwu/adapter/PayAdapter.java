/*
 * Lists payment options from mDate.MoneyTypeList as item_pay rows and marks one of them as
 * selected. mPos holds the selected index. onBindViewHolder paints the row at mPos with colorFont9
 * and every other row with colorFont10. A click on a row's background is forwarded to the
 * OnItemClickLitener with the row's current layout position. The adapter does not move mPos on a
 * click by itself; setBg moves the selection and redraws the rows.
 */
package com.dalsanor.tongmanwu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsanor.tongmanwu.Bean.GetPayVapietyBean;
import com.dalsanor.tongmanwu.R;
import com.dalsanor.tongmanwu.view.MyTextView;
import com.dalsanor.tongmanwu.view.RoundAngleImageViews;

public class PayAdapter extends RecyclerView.Adapter {
    private PayHolder mHolder;
    /**
     * Index of the highlighted row; an index outside the list highlights no row.
     */
    private int mPos;
    private Context mContext;
    private GetPayVapietyBean.ObjectBean mDate;
    private OnItemClickLitener mOnItemClickLitener;

    public PayAdapter(Context context, GetPayVapietyBean.ObjectBean date, int pos) {
        mDate = date;
        mContext = context;
        mPos = pos;
    }
    /**
     * Must be set before any row is clicked, since the click handler calls the listener directly.
     */
    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener){
        mOnItemClickLitener = onItemClickLitener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay, parent, false);
        return new PayHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        mHolder = (PayHolder) holder;
        mHolder.tvNum.setText(mDate.MoneyTypeList.get(position).name);
        mHolder.tvMoney.setText(mDate.MoneyTypeList.get(position).rmb);
        // Both branches set a color, so a reused holder never keeps the highlight of the row it
        // showed before.
        if (mPos == position){
            mHolder.payBg.setBackgroundColor(mContext.getResources().getColor(R.color.colorFont9));
        }else {
            mHolder.payBg.setBackgroundColor(mContext.getResources().getColor(R.color.colorFont10));
        }
        mHolder.payBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than taken from the bound position, so rows shifted
                // after binding report where they are now.
                final int pos = holder.getLayoutPosition();
                mOnItemClickLitener.onItemClick(v,pos);
            }
        });
    }

    /**
     * 设置背景颜色
     */
    public void setBg(int pos) {
        // notifyDataSetChanged rebinds every visible row, which both clears the old highlight and
        // paints the new one; for example, setBg(2) with mPos at 0 repaints row 0 with colorFont10
        // and row 2 with colorFont9.
        mPos = pos;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDate.MoneyTypeList.size();
    }

    static class PayHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_num)
        TextView tvNum;
        @BindView(R.id.tv_money)
        MyTextView tvMoney;
        @BindView(R.id.pay_bg)
        RoundAngleImageViews payBg;

        PayHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
