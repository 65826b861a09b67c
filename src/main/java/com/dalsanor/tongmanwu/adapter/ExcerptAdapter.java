/*
 * Shows a list of excerpt chapters, each with a title, a description, an optional extra line, a
 * free marker, a title image and a row of three level stars. Each row is styled by one of four
 * color channels. onBindViewHolder reads one ObjectBean per position and sets every visual from
 * its fields. Clicks on a row's background are forwarded to the listener set through
 * setOnItemClickLitener, together with the holder's current layout position.
 */
package com.dalsanor.tongmanwu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsanor.tongmanwu.Bean.ExcerptBean;
import com.dalsanor.tongmanwu.R;
import com.dalsanor.tongmanwu.view.MyTextView;
import com.dalsanor.tongmanwu.view.RoundAngleImageView;
import com.bumptech.glide.Glide;

import java.util.List;

public class ExcerptAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference; getItemCount and every bind read it directly, so changes to the list need
     * a notify call before they show.
     */
    private List<ExcerptBean.ObjectBean> mList;
    private Context mContext;

    /**
     * Keeps both arguments as given; the context is later passed to Glide to load title images.
     */
    public ExcerptAdapter(Context mContext, List<ExcerptBean.ObjectBean> mList) {
        this.mContext = mContext;
        this.mList = mList;

    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

    }

    /**
     * Invoked only from the row click handler, so it must be set before a row can be tapped.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_excerpt, parent, false);
        return new ExcerptHolder(view);
    }

    /**
     * Overwritten on every bind and used only within onBindViewHolder; the click handler reads the
     * holder parameter instead.
     */
    private ExcerptHolder mHolder;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        mHolder = (ExcerptHolder) holder;
        mHolder.tvChapter.setText(mList.get(position).chapter);
        mHolder.tvDescribe.setText(mList.get(position).described);
        // eg must not be null, since equals is called on it. An empty string hides the extra line.
        // Setting GONE or VISIBLE in each case resets a recycled holder whichever row it showed
        // before.
        if (mList.get(position).eg.equals("")){
            mHolder.tvGn.setVisibility(View.GONE);
        }else {
            mHolder.tvGn.setVisibility(View.VISIBLE);
            // Five leading spaces indent the text, so an eg of "look" shows as "     look".
            mHolder.tvGn.setText("     "+mList.get(position).eg);
        }
        // Both branches set visibility, so a recycled holder never keeps the previous row's free
        // marker.
        if (mList.get(position).isFree){
            mHolder.imgIsFree.setVisibility(View.VISIBLE);
        }else {
            mHolder.imgIsFree.setVisibility(View.GONE);
        }
        // Each colorChannel from "1" to "4" picks a background, an imgNan drawable, three text
        // colors and a pair of star drawables. Any other value leaves these views as they were set
        // by the previous bind of this holder.
        if (mList.get(position).colorChannel.equals("1")){
            mHolder.llBg.setBackgroundResource(R.drawable.unit_msg_one);
            mHolder.imgNan.setBackgroundResource(R.drawable.unit_disabal_two);
            mHolder.tvChapter.setTextColor(Color.parseColor("#523b9d"));
            mHolder.tvDescribe.setTextColor(Color.parseColor("#7259c5"));
            mHolder.tvGn.setTextColor(Color.parseColor("#7259c5"));
            // Level n sets the first n stars to unit_star_two and the rest to this channel's other
            // star drawable, here unit_star_three. Level 2 gives two, two, three. Levels outside 1
            // to 3 put the other drawable on all three stars.
            if (mList.get(position).level==1){
                mHolder.imgXing1.setBackgroundResource(R.drawable.unit_star_two);
                mHolder.imgXing2.setBackgroundResource(R.drawable.unit_star_three);
                mHolder.imgXing3.setBackgroundResource(R.drawable.unit_star_three);
            }else if (mList.get(position).level==2){
                mHolder.imgXing1.setBackgroundResource(R.drawable.unit_star_two);
                mHolder.imgXing2.setBackgroundResource(R.drawable.unit_star_two);
                mHolder.imgXing3.setBackgroundResource(R.drawable.unit_star_three);
            }else if (mList.get(position).level==3){
                mHolder.imgXing1.setBackgroundResource(R.drawable.unit_star_two);
                mHolder.imgXing2.setBackgroundResource(R.drawable.unit_star_two);
                mHolder.imgXing3.setBackgroundResource(R.drawable.unit_star_two);
            }else {
                mHolder.imgXing1.setBackgroundResource(R.drawable.unit_star_three);
                mHolder.imgXing2.setBackgroundResource(R.drawable.unit_star_three);
                mHolder.imgXing3.setBackgroundResource(R.drawable.unit_star_three);
            }
        }else if (mList.get(position).colorChannel.equals("2")){
            mHolder.tvChapter.setTextColor(Color.parseColor("#166696"));
            mHolder.tvDescribe.setTextColor(Color.parseColor("#3d93c7"));
            mHolder.tvGn.setTextColor(Color.parseColor("#3d93c7"));
            mHolder.llBg.setBackgroundResource(R.drawable.unit_msg_two);
            mHolder.imgNan.setBackgroundResource(R.drawable.unit_disabal_three);
            if (mList.get(position).level==1){
                mHolder.imgXing1.setBackgroundResource(R.drawable.unit_star_two);
                mHolder.imgXing2.setBackgroundResource(R.drawable.unit_star_five);
                mHolder.imgXing3.setBackgroundResource(R.drawable.unit_star_five);
            }else if (mList.get(position).level==2){
                mHolder.imgXing1.setBackgroundResource(R.drawable.unit_star_two);
                mHolder.imgXing2.setBackgroundResource(R.drawable.unit_star_two);
                mHolder.imgXing3.setBackgroundResource(R.drawable.unit_star_five);
            }else if (mList.get(position).level==3){
                mHolder.imgXing1.setBackgroundResource(R.drawable.unit_star_two);
                mHolder.imgXing2.setBackgroundResource(R.drawable.unit_star_two);
                mHolder.imgXing3.setBackgroundResource(R.drawable.unit_star_two);
            }else {
                mHolder.imgXing1.setBackgroundResource(R.drawable.unit_star_five);
                mHolder.imgXing2.setBackgroundResource(R.drawable.unit_star_five);
                mHolder.imgXing3.setBackgroundResource(R.drawable.unit_star_five);
            }
        }else if (mList.get(position).colorChannel.equals("3")){
            mHolder.tvChapter.setTextColor(Color.parseColor("#941a51"));
            mHolder.tvDescribe.setTextColor(Color.parseColor("#cd4f88"));
            mHolder.tvGn.setTextColor(Color.parseColor("#cd4f88"));
            mHolder.llBg.setBackgroundResource(R.drawable.unit_msg_three);
            mHolder.imgNan.setBackgroundResource(R.drawable.unit_disabal_one);
            if (mList.get(position).level==1){
                mHolder.imgXing1.setBackgroundResource(R.drawable.unit_star_two);
                mHolder.imgXing2.setBackgroundResource(R.drawable.unit_star_four);
                mHolder.imgXing3.setBackgroundResource(R.drawable.unit_star_four);
            }else if (mList.get(position).level==2){
                mHolder.imgXing1.setBackgroundResource(R.drawable.unit_star_two);
                mHolder.imgXing2.setBackgroundResource(R.drawable.unit_star_two);
                mHolder.imgXing3.setBackgroundResource(R.drawable.unit_star_four);
            }else if (mList.get(position).level==3){
                mHolder.imgXing1.setBackgroundResource(R.drawable.unit_star_two);
                mHolder.imgXing2.setBackgroundResource(R.drawable.unit_star_two);
                mHolder.imgXing3.setBackgroundResource(R.drawable.unit_star_two);
            }else {
                mHolder.imgXing1.setBackgroundResource(R.drawable.unit_star_four);
                mHolder.imgXing2.setBackgroundResource(R.drawable.unit_star_four);
                mHolder.imgXing3.setBackgroundResource(R.drawable.unit_star_four);
            }
        }else if (mList.get(position).colorChannel.equals("4")){
            mHolder.tvChapter.setTextColor(Color.parseColor("#935e03"));
            mHolder.tvDescribe.setTextColor(Color.parseColor("#b78611"));
            mHolder.tvGn.setTextColor(Color.parseColor("#b78611"));
            mHolder.llBg.setBackgroundResource(R.drawable.unit_msg_four);
            mHolder.imgNan.setBackgroundResource(R.drawable.unit_disabal_five);
            if (mList.get(position).level==1){
                mHolder.imgXing1.setBackgroundResource(R.drawable.unit_star_two);
                mHolder.imgXing2.setBackgroundResource(R.drawable.unit_star_one);
                mHolder.imgXing3.setBackgroundResource(R.drawable.unit_star_one);
            }else if (mList.get(position).level==2){
                mHolder.imgXing1.setBackgroundResource(R.drawable.unit_star_two);
                mHolder.imgXing2.setBackgroundResource(R.drawable.unit_star_two);
                mHolder.imgXing3.setBackgroundResource(R.drawable.unit_star_one);
            }else if (mList.get(position).level==3){
                mHolder.imgXing1.setBackgroundResource(R.drawable.unit_star_two);
                mHolder.imgXing2.setBackgroundResource(R.drawable.unit_star_two);
                mHolder.imgXing3.setBackgroundResource(R.drawable.unit_star_two);
            }else {
                mHolder.imgXing1.setBackgroundResource(R.drawable.unit_star_one);
                mHolder.imgXing2.setBackgroundResource(R.drawable.unit_star_one);
                mHolder.imgXing3.setBackgroundResource(R.drawable.unit_star_one);
            }
        }

        // Without a title image a fixed drawable is shown, so a recycled holder does not display
        // the previous row's image.
        if (mList.get(position).titleImg!=null){
            Glide.with(mContext).load(mList.get(position).titleImg).into(mHolder.imgExcerpt);
        }else {
            mHolder.imgExcerpt.setImageResource(R.drawable.unit_image);
        }

        // The position is read from the holder at click time rather than captured at bind, so it
        // stays correct after items move. holder here is the method parameter, not the shared
        // mHolder field.
        mHolder.llBg.setOnClickListener(view -> {
            int pos = holder.getLayoutPosition();
            mOnItemClickLitener.onItemClick(view, pos);
        });

    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds the ten views of one excerpt row, filled by ButterKnife.bind in the constructor.
     */
    static class ExcerptHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_bg)
        LinearLayout llBg;
        @BindView(R.id.img_excerpt)
        RoundAngleImageView imgExcerpt;
        @BindView(R.id.tv_chapter)
        MyTextView tvChapter;
        @BindView(R.id.tv_describe)
        TextView tvDescribe;
        @BindView(R.id.tv_gn)
        TextView tvGn;
        @BindView(R.id.img_nan)
        ImageView imgNan;
        @BindView(R.id.img_xing1)
        ImageView imgXing1;
        @BindView(R.id.img_xing2)
        ImageView imgXing2;
        @BindView(R.id.img_xing3)
        ImageView imgXing3;
        @BindView(R.id.img_is_free)
        ImageView imgIsFree;
        ExcerptHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
