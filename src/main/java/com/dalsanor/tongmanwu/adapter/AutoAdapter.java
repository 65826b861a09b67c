/*
 * Lists lessons for an auto-renewal purchase and tracks which unpaid ones are chosen. The
 * constructor marks every lesson with payStatus "0" as chosen. Each bind shows the row's image,
 * description and price, plus a chosen, unchosen or paid icon. Tapping a row's icon flips that
 * choice, redraws the list, sums price and vipPrice over the chosen unpaid lessons and hands both
 * totals to CoursePurchaseActivity. The context passed in must be that activity, because the
 * constructor casts it.
 */
package com.dalsanor.tongmanwu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsanor.tongmanwu.Activity.CoursePurchaseActivity;
import com.dalsanor.tongmanwu.Bean.GetLessonBean;
import com.dalsanor.tongmanwu.R;
import com.dalsanor.tongmanwu.view.RoundAngleImageView;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;

/**
 * 自动续费的适配器
 */
public class AutoAdapter extends RecyclerView.Adapter {
    private List<GetLessonBean.ObjectBean> mDate;//传过来的  数据
    private Context mContext;
    private AutoViewHolder mHolder;
    private final CoursePurchaseActivity mActivity;
    /**
     * Keyed by list position. Only lessons whose payStatus is "0" get an entry, and it starts as
     * true. Reads in this class unbox the value directly after a payStatus check.
     */
    public HashMap<Integer, Boolean> isAutoHasMap;//集合，记录 每个 item 是否被选中的状态
    /**
     * MONEY and tvPrice are reset to zero and summed again on every toggle, so they never carry
     * earlier totals forward.
     */
    private int MONEY = 0;//自动续费 那 会员价格
    private int tvPrice = 0;//自动续费页面  当前总的价格
    /**
     * Static, so it is shared by every instance and keeps the last clicked position after this
     * adapter is gone.
     */
    public static int adapterPosition;//自动续费的位置;

    public AutoAdapter(Context context, List<GetLessonBean.ObjectBean> date) {
        mDate = date;
        mContext = context;
        // Passing any Context other than CoursePurchaseActivity throws ClassCastException here.
        mActivity = (CoursePurchaseActivity) context;

        isAutoHasMap = new HashMap<>();
        for (int i = 0; i < mDate.size(); i++) {
            if (mDate.get(i).payStatus.equals("0")) { //只有是 没有购买的 购买的课程 才会被默认选中
                isAutoHasMap.put(i, true);//未购买的默认为选中状态
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_auto, parent, false);
        return new AutoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        //设置数据
        mHolder = (AutoViewHolder) holder;
        // Without a bgImg no load is made, so a recycled holder keeps the image it showed before.
        if (mDate.get(position).bgImg != null) {
            Glide.with(mContext).load(mDate.get(position).bgImg).into(mHolder.imgPoetry);
        }
        mHolder.btTvContent.setText(mDate.get(position).described);
        mHolder.btTvMoney.setText("￥" + mDate.get(position).price);
        // Only payStatus "0" rows can be chosen; every other status shows the paid icon.
        if (mDate.get(position).payStatus.equals("0")) {//如果没有购买，那就让选择
            if (isAutoHasMap.get(position)) {//选中了
                mHolder.imgVip.setImageResource(R.drawable.select_icon);
            } else {//没有选中
                mHolder.imgVip.setImageResource(R.drawable.pay_add_icon);
            }
        } else {//如果购买了
            mHolder.imgVip.setImageResource(R.drawable.paid_icon);
        }

    }

    @Override
    public int getItemCount() {
        // Both branches yield mDate.size(), so an empty list gives 0 rows.
        return mDate.size() == 0 ? 0 : mDate.size();
    }


    public class AutoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {
        @BindView(R.id.img_poetry)
        RoundAngleImageView imgPoetry;
        @BindView(R.id.img_vip)
        ImageView imgVip;
        @BindView(R.id.bt_tv_content)
        TextView btTvContent;
        @BindView(R.id.bt_tv_money)
        TextView btTvMoney;


        AutoViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Only the icon receives the click that toggles the choice, not the whole row.
            imgVip.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            //点击cell的响应方法 - 1.获取点击的cell的位置  2.切换选中状态 3.重新加载表格

            adapterPosition = getAdapterPosition();
            // Paid lessons ignore the tap, so neither the choices nor the totals change.
            if (mDate.get(adapterPosition).payStatus.equals("1")) {
                return;
            }
            //1.判断当前是否为选中状态
            if (isAutoHasMap.get(adapterPosition)) {
                //已选中就取消选中
                isAutoHasMap.put(adapterPosition, false);
            } else {
                //未选中就选中
                isAutoHasMap.put(adapterPosition, true);

            }
            //2.重新加载表格
            notifyDataSetChanged();

            //3.重新计算自动续费价格
            MONEY = 0;//自动续费 那 会员价格
            tvPrice = 0;
            // Example: two unpaid lessons are chosen, with prices 30 and 50 and vipPrices 20 and
            // 40. The loop gives tvPrice 80 and MONEY 60.
            for (int i = 0; i < mDate.size(); i++) {
                //只有是 未购买的 && 已经选择了的 才加上去
                if (mDate.get(i).payStatus.equals("0") && isAutoHasMap.get(i)) {
                    MONEY = MONEY + mDate.get(i).vipPrice;
                    tvPrice = tvPrice + mDate.get(i).price;
                }
            }
            //4.然后告诉VC
            mActivity.changeMoney(tvPrice, MONEY);
        }
    }
}
