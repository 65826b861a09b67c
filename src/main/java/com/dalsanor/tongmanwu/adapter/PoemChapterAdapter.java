/*
 * Shows chapters as a list of buttons, one poem_item_chapter row per list entry, and highlights
 * the chapter at index mPos. onBindViewHolder sets each button's text and background. A button
 * click reports the row's layout position to the OnItemClickLitener. onRefresh moves the highlight
 * and redraws the rows. The highlight drawable is used only when mSelect is "0".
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

/**
 * 章节列表
 */
public class PoemChapterAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<GetChapterBean.ObjectBean> mList;
    private ChapterViewHolder mHolder;
    /**
     * Compared with "0" whenever the highlighted row is bound, so it must not be null by then.
     */
    private String mSelect;
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * A scratch flag recomputed at the start of each bind; it carries no state from one row to the
     * next.
     */
    private boolean mIsColor = false;
    /**
     * Starts at 0, so the first chapter is highlighted until onRefresh is called.
     */
    private int mPos = 0;

    public PoemChapterAdapter(Context context, List<GetChapterBean.ObjectBean> list, String select) {
        mList = list;
        mContext = context;
        mSelect = select;
    }

    /**
     * notifyDataSetChanged rebinds all visible rows, which resets the old highlighted row to the
     * yellow background and paints the new one.
     */
    public void onRefresh(int pos) {
        mPos = pos;
        notifyDataSetChanged();
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        mOnItemClickLitener = onItemClickLitener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.poem_item_chapter, parent, false);
        return new ChapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (mPos == position) {
            mIsColor = true;
        } else {
            mIsColor = false;
        }
        mHolder = (ChapterViewHolder) holder;
        mHolder.mBtChapter.setText(mList.get(position).chapter);
        // For the highlighted row with mSelect other than "0", no background is set here, so the
        // button keeps whatever background its view already had.
        if (mIsColor) {
            if (mSelect.equals("0")) {
                mHolder.mBtChapter.setBackgroundResource(R.drawable.zhangjie_anniu_dianji);
            }
        } else {
            mHolder.mBtChapter.setBackgroundResource(R.drawable.zhangjie_anniu_zhengchang_yellow);
        }
        // The lambda calls mOnItemClickLitener directly, so setOnItemClickLitener has to come
        // before the first click.
        mHolder.mBtChapter.setOnClickListener(v -> {
            final int pos = holder.getLayoutPosition();
            mOnItemClickLitener.onItemClick(v, pos);
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ChapterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.bt_chapter)
        MyTextView mBtChapter;

        ChapterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
