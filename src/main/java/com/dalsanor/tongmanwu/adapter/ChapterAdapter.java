/*
 * Shows chapter names as buttons with one highlighted position, and the highlight drawable depends
 * on a select code given to the constructor. onRefresh sets the highlighted position and redraws
 * all rows. Each bind sets the chapter text and then either the highlight picked by the select
 * code or the normal yellow background. Taps report the button and its current position to the
 * listener set through setOnItemClickLitener, and the caller moves the highlight with onRefresh.
 */
package com.dalsanor.tongmanwu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsanor.tongmanwu.Bean.GetChapterBean;
import com.dalsanor.tongmanwu.R;
import com.dalsanor.tongmanwu.view.MyTextView;

import java.util.List;

public class ChapterAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<GetChapterBean.ObjectBean> mList;
    private ChapterViewHolder mHolder;
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Recomputed on every bind by comparing the row with mPos; no state survives between rows.
     */
    private boolean mIsColor = false;
    /**
     * Defaults to 0, so the first chapter starts highlighted until onRefresh picks another.
     */
    private int mPos = 0;
    /**
     * Select code: "0", "1" and "2" each choose one highlight drawable. It must not be null,
     * because bind calls equals on it.
     */
    private String mSelect;

    public ChapterAdapter(Context context, List<GetChapterBean.ObjectBean> list, String select) {
        mList = list;
        mContext = context;
        mSelect = select;
    }

    /**
     * For example, onRefresh(3) highlights the fourth row and clears the old one on the redraw; -1
     * or a position past the end highlights none.
     */
    public void onRefresh(int pos) {
        mPos = pos;
        notifyDataSetChanged();
    }

    public void setOnItemClickLitener(OnItemClickLitener itemClickLitener) {
        mOnItemClickLitener = itemClickLitener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 将布局转换为View对象
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chapter, parent, false);
        // 返回一个ViewHold对象，在其中可以找到TextView
        return new ChapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        //设置数据
        if (mPos == position) {
            mIsColor = true;
        } else {
            mIsColor = false;
        }
        mHolder = (ChapterViewHolder) holder;

        mHolder.mBtChapter.setText(mList.get(position).chapter);
        if (mIsColor) {
            // For a select code other than "0", "1" or "2", no background is set, so the
            // highlighted row keeps whatever background its recycled holder had.
            if (mSelect.equals("0"))
                mHolder.mBtChapter.setBackgroundResource(R.drawable.zhangjie_anniu_dianji);
            else if (mSelect.equals("1"))
                mHolder.mBtChapter.setBackgroundResource(R.drawable.zhangjie_math_dianji);
            else if (mSelect.equals("2"))
                mHolder.mBtChapter.setBackgroundResource(R.drawable.zhangjie_anniu_yingyuda);
        } else {
            mHolder.mBtChapter.setBackgroundResource(R.drawable.zhangjie_anniu_zhengchang_yellow);
        }
        mHolder.mBtChapter.setOnClickListener(v -> {
            // The position is taken when the tap happens, so it stays correct after the rows
            // shift.
            int position1 = holder.getLayoutPosition();
            mOnItemClickLitener.onItemClick(v, position1);
        });
    }

    /**
     * 获取ItemView个数
     *
     * @return ItemView个数
     */
    @Override
    public int getItemCount() {
        // One button per list entry; an empty list shows nothing.
        return mList.size();
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }


    static class ChapterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.bt_chapter)
        MyTextView mBtChapter;

        ChapterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }


}
