/*
 * Shows payment records, one item_pay_record row per list entry, with order number, date and
 * amount. onBindViewHolder reads the entry at the position, rewrites its time through a yyyy-MM-dd
 * parser, and shows the price after a yuan sign. The list is kept as passed in, so its size at
 * each getItemCount call decides the row count.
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

import com.dalsanor.tongmanwu.Bean.PayRecordBean;
import com.dalsanor.tongmanwu.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PayRecordAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<PayRecordBean.ObjectBean> mDate;
    private PayRecordHolder mHolder;

    public PayRecordAdapter(Context context, List<PayRecordBean.ObjectBean> date) {
        mContext = context;
        mDate = date;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_record, parent, false);
        return new PayRecordHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        mHolder = (PayRecordHolder) holder;
        // Parsing reads only the leading yyyy-MM-dd part, and format writes it back without any
        // time of day, so a value with a trailing clock time is shown as its date alone. A new
        // formatter is made on each bind because SimpleDateFormat instances are not thread-safe.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        Date date  = null;
        try {
            date = sf.parse(mDate.get(position).time);
            mHolder.tvTime.setText(sf.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
            // not a date: shown as it came, never the date of the row's previous record
            mHolder.tvTime.setText(mDate.get(position).time);
        }
        // Set on every bind, so a reused holder never keeps another record's order number.
        mHolder.tvDanHao.setText(mDate.get(position).outTradeNo);
        // The price is concatenated as it is, with no rounding or number formatting.
        mHolder.tvMoney.setText("￥"+mDate.get(position).price);
    }

    @Override
    public int getItemCount() {
        return mDate.size();
    }

    static class PayRecordHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_dan_hao)
        TextView tvDanHao;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_money)
        TextView tvMoney;

        PayRecordHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
