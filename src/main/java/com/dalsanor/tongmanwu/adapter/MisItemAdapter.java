/*
 * Lists the lines of a TheaterBean, choosing one of two row layouts from each line's character
 * value. The row at mPos is expanded to show its translation and a bar of icons, while the other
 * rows show only their text. setBg moves that selection and rebinds every row. Taps on the text or
 * on any of the three icons go to one listener with the tapped view and the row's position. The
 * public isAutoHasMap lets other code switch the selected row's listen icon between two
 * backgrounds.
 */
package com.dalsanor.tongmanwu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsanor.tongmanwu.Bean.TheaterBean;
import com.dalsanor.tongmanwu.R;

import java.util.HashMap;

public class MisItemAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * These two hold the holder bound most recently and are only used inside onBindViewHolder.
     */
    private AroleViewHolder mAroleViewHolder;
    private BroleViewHolder mBroleViewHolder;
    /**
     * Per-row flag keyed by position, read only for the selected row to pick its listen icon
     * background; it is public so other code can change it.
     */
    public HashMap<Integer, Boolean> isAutoHasMap;
    private TheaterBean mData;
    /**
     * Index of the expanded row; starting at 0 means the first line is expanded before any setBg
     * call.
     */
    private int mPos =0;

    public MisItemAdapter(TheaterBean data, Context context) {
        this.mData = data;
        this.mContext = context;

        // 存储控制图片的状态
        isAutoHasMap = new HashMap<Integer, Boolean>();
        // Puts one false entry per line, so every position from 0 to size-1 has a key;
        // mData.object must already be non-null here.
        for (int i = 0; i < mData.object.size(); i++) {
            isAutoHasMap.put(i, false);
        }

    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0, which getItemViewType returns for character A and for any value other than B,
        // gets the A layout; type 1 gets the B layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.arole_item, parent, false);
            return new AroleViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.brole_item, parent, false);
            return new BroleViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AroleViewHolder) {
            mAroleViewHolder = (AroleViewHolder) holder;
            // Only the selected row shows the divider view, the translation and the icon bar, and
            // only then is the listen icon background chosen; e.g. with mPos 3 and
            // isAutoHasMap.get(3) true, row 3 gets musicpage_ting, while every other row hides
            // those three views.
            if (position == mPos){
                mAroleViewHolder.mText.setVisibility(View.VISIBLE);
                mAroleViewHolder.mTvCh.setVisibility(View.VISIBLE);
                mAroleViewHolder.mTvCh.setText(mData.object.get(position).traslation);
                mAroleViewHolder.mLlBo.setVisibility(View.VISIBLE);

                if (isAutoHasMap.get(position)) {
                    mAroleViewHolder.mMusicpageTing.setBackgroundResource(R.drawable.musicpage_ting);
                }else {
                    mAroleViewHolder.mMusicpageTing.setBackgroundResource(R.drawable.ting_huise);
                }
            } else {
                // GONE removes these views from layout, so they take no space in unselected rows.
                mAroleViewHolder.mText.setVisibility(View.GONE);
                mAroleViewHolder.mTvCh.setVisibility(View.GONE);
                mAroleViewHolder.mLlBo.setVisibility(View.GONE);
            }
            mAroleViewHolder.mTvEn.setText(mData.object.get(position).text);
            // All four listeners share one callback, so the receiver tells the text from each icon
            // by the view it gets; the position is read at tap time so it matches the row's
            // current place.
            mAroleViewHolder.mTvEn.setOnClickListener(view -> {
                int layoutPosition = holder.getLayoutPosition();
                mOnItemClickLitener.onItemClick(view, layoutPosition);
            });

            mAroleViewHolder.mMusicpageBofang.setOnClickListener(view -> {
                int layoutPosition = holder.getLayoutPosition();
                mOnItemClickLitener.onItemClick(view, layoutPosition);
            });

            mAroleViewHolder.mMusicpageHuatong.setOnClickListener(view -> {
                int layoutPosition = holder.getLayoutPosition();
                mOnItemClickLitener.onItemClick(view, layoutPosition);
            });

            mAroleViewHolder.mMusicpageTing.setOnClickListener(view -> {
                int layoutPosition = holder.getLayoutPosition();
                mOnItemClickLitener.onItemClick(view, layoutPosition);
            });

        } else if (holder instanceof BroleViewHolder) {
            // Same steps as the A branch, applied to the B layout's holder fields.
            mBroleViewHolder = (BroleViewHolder) holder;
            if (position == mPos){
                mBroleViewHolder.mText.setVisibility(View.VISIBLE);
                mBroleViewHolder.mTvCh.setVisibility(View.VISIBLE);
                mBroleViewHolder.mTvCh.setText(mData.object.get(position).traslation);
                mBroleViewHolder.mLlBo.setVisibility(View.VISIBLE);

                if (isAutoHasMap.get(position)) {
                    mBroleViewHolder.mMusicpageTing.setBackgroundResource(R.drawable.musicpage_ting);
                }else {
                    mBroleViewHolder.mMusicpageTing.setBackgroundResource(R.drawable.ting_huise);
                }
            } else {
                mBroleViewHolder.mText.setVisibility(View.GONE);
                mBroleViewHolder.mTvCh.setVisibility(View.GONE);
                mBroleViewHolder.mLlBo.setVisibility(View.GONE);
            }
            mBroleViewHolder.mTvEn.setText(mData.object.get(position).text);

            mBroleViewHolder.mTvEn.setOnClickListener(view -> {
                int layoutPosition = holder.getLayoutPosition();
                mOnItemClickLitener.onItemClick(view, layoutPosition);
            });

            mBroleViewHolder.mMusicpageBofang.setOnClickListener(view -> {
                int layoutPosition = holder.getLayoutPosition();
                mOnItemClickLitener.onItemClick(view, layoutPosition);
            });

            mBroleViewHolder.mMusicpageHuatong.setOnClickListener(view -> {
                int layoutPosition = holder.getLayoutPosition();
                mOnItemClickLitener.onItemClick(view, layoutPosition);
            });

            mBroleViewHolder.mMusicpageTing.setOnClickListener(view -> {
                int layoutPosition = holder.getLayoutPosition();
                mOnItemClickLitener.onItemClick(view, layoutPosition);
            });
        }
    }

    @Override
    public int getItemViewType(int position) {

        // equals is called on the character, so every line needs a non-null character value.
        if (mData.object.get(position).character.equals("A")) {
            return 0;
        } else if (mData.object.get(position).character.equals("B")) {
            return 1;
        }
        // The default view type is 0, so a character other than A or B is shown with the A layout.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // A null object list counts as empty, so no rows are shown.
        return mData.object == null?0:mData.object.size();
    }

    class AroleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_en)
        TextView mTvEn;
        @BindView(R.id.text)
        View mText;
        @BindView(R.id.ll_bo)
        LinearLayout mLlBo;
        @BindView(R.id.tv_ch)
        TextView mTvCh;
        @BindView(R.id.musicpage_bofang)
        ImageView mMusicpageBofang;
        @BindView(R.id.musicpage_huatong)
        ImageView mMusicpageHuatong;
        @BindView(R.id.musicpage_ting)
        ImageView mMusicpageTing;

        AroleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class BroleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_en)
        TextView mTvEn;
        @BindView(R.id.text)
        View mText;
        @BindView(R.id.tv_ch)
        TextView mTvCh;
        @BindView(R.id.ll_bo)
        LinearLayout mLlBo;
        @BindView(R.id.musicpage_bofang)
        ImageView mMusicpageBofang;
        @BindView(R.id.musicpage_huatong)
        ImageView mMusicpageHuatong;
        @BindView(R.id.musicpage_ting)
        ImageView mMusicpageTing;


        BroleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickLitener {

        void onItemClick(View view, int position);

    }

    public void setBg(int position){
        // Rebinding all rows lets the previous selection collapse and the new one expand; e.g.
        // setBg(5) from mPos 0 collapses row 0 and expands row 5.
        mPos = position;
        notifyDataSetChanged();
    }
}
