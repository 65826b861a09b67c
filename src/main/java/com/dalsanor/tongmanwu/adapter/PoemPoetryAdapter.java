/*
 * Shows lessons as RecyclerView rows, each with a cover image, a title, three candy icons and a
 * badge for the lesson's download state. onBindViewHolder reads the row's lesson from the shared
 * list and from the "course" preferences that Poetry1Adapter writes when it downloads a lesson, so
 * the badge reflects that adapter's work. A tap on the cover goes to the holder, which checks the
 * "user" login flag and opens either LoginActivity or LoadingPoemActivity. setBg chooses which row
 * shows its progress bar.
 */
package com.dalsanor.tongmanwu.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalsanor.tongmanwu.Activity.LoadingPoemActivity;
import com.dalsanor.tongmanwu.Activity.LoginActivity;
import com.dalsanor.tongmanwu.Activity.PoemChoiceActivity;
import com.dalsanor.tongmanwu.Bean.GetLessonBean;
import com.dalsanor.tongmanwu.R;
import com.dalsanor.tongmanwu.utils.MediaHelper;
import com.dalsanor.tongmanwu.view.RoundAngleImageView;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

public class PoemPoetryAdapter extends RecyclerView.Adapter {

    /**
     * This is the caller's list itself, not a copy, so rows follow its contents once the adapter
     * is notified.
     */
    private List<GetLessonBean.ObjectBean> mDate;       // 课程信息
    private int mAdapterPosition;
    private boolean mIsLogin;
    private String mZipVersion;
    private String mDownload;
    private File mFile;
    private Context mContext;
    private boolean mIsDownload;
    private PoetryViewHolder mHolder;
    private final PoemChoiceActivity mPoemChoiceActivity;

    /**
     * 记录点击的item的位置
     */
    private int mPos = -1;

    // 构造方法
    public PoemPoetryAdapter(Context context, List<GetLessonBean.ObjectBean> date) {
        mDate = date;
        mContext = context;
        // The context must be a PoemChoiceActivity; any other context makes this cast throw
        // ClassCastException during construction.
        mPoemChoiceActivity = (PoemChoiceActivity) context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.poem_item_poetry, parent, false);
        return new PoetryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        mHolder = (PoetryViewHolder) holder;

        // Visibility is set in both branches because holders are reused. While mPos is -1, no row
        // shows the bar.
        if (mPos == position) {
            mHolder.progressBars.setVisibility(View.VISIBLE);
        } else {
            mHolder.progressBars.setVisibility(View.GONE);
        }

        //如果该课已下载，则图片显示为已下载或有更新版本
        SharedPreferences mSharedPreferences = mContext.getSharedPreferences("course", Context.MODE_PRIVATE);
        // Each lesson uses two keys. Its download value maps to the version last recorded for it,
        // and "Is" plus the download value maps to a flag that is set once its archive finishes
        // downloading.
        mDownload = mSharedPreferences.getString(mDate.get(position).download + "", "");
        mIsDownload = mSharedPreferences.getBoolean("Is" + mDate.get(position).download, false);

        // Visibility is restored first because a reused holder may have been hidden for an
        // up-to-date lesson. A lesson that is not downloaded shows class_download. A downloaded
        // lesson whose recorded version differs from zipVersion, for example "1" against "2",
        // shows download_update. Matching versions hide the badge. zipVersion must be non-null.
        mHolder.imgVip.setVisibility(View.VISIBLE);
        if (mIsDownload) {
            if (!mDate.get(position).zipVersion.equals(mDownload)) {
                mHolder.imgVip.setImageResource(R.drawable.download_update);
            } else {
                mHolder.imgVip.setVisibility(View.GONE);
            }
        } else {
            mHolder.imgVip.setImageResource(R.drawable.class_download);
        }

        // starNum sets how many of the three icons, left to right, use the coloured drawable. For
        // example, 2 colours the first two and greys the third. Any value other than 1, 2 or 3
        // greys all three.
        int starNum = mDate.get(position).starNum;
        if (starNum == 1) {
            mHolder.imgHua1.setBackgroundResource(R.drawable.poem_candy_icon);
            mHolder.imgHua2.setBackgroundResource(R.drawable.poem_candy_grey_icon);
            mHolder.imgHua3.setBackgroundResource(R.drawable.poem_candy_grey_icon);
        } else if (starNum == 2) {
            mHolder.imgHua1.setBackgroundResource(R.drawable.poem_candy_icon);
            mHolder.imgHua2.setBackgroundResource(R.drawable.poem_candy_icon);
            mHolder.imgHua3.setBackgroundResource(R.drawable.poem_candy_grey_icon);
        } else if (starNum == 3) {
            mHolder.imgHua1.setBackgroundResource(R.drawable.poem_candy_icon);
            mHolder.imgHua2.setBackgroundResource(R.drawable.poem_candy_icon);
            mHolder.imgHua3.setBackgroundResource(R.drawable.poem_candy_icon);
        } else {
            mHolder.imgHua1.setBackgroundResource(R.drawable.poem_candy_grey_icon);
            mHolder.imgHua2.setBackgroundResource(R.drawable.poem_candy_grey_icon);
            mHolder.imgHua3.setBackgroundResource(R.drawable.poem_candy_grey_icon);
        }

        // 图片
        if (mDate.get(position).bgImg != null) {
            Glide.with(mContext)
                    .load(mDate.get(position).bgImg)
                    .into(mHolder.imgPoetry);
        }

        // 歌名
        mHolder.btTvContent.setText(mDate.get(position).title);

    }

    /**
     * Stores the row whose progress bar should show and rebinds every row, so the previous row
     * hides its bar and the new one shows it. Passing -1 hides every bar.
     */
    public void setBg(int mPos) {
        this.mPos = mPos;

        //通知 RecyclerView 数据变化 更改 UI
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (mDate.size() == 0) {
            return 0;
        } else {
            return mDate.size();
        }
    }

    // 内部类
    public class PoetryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.img_poetry)
        RoundAngleImageView imgPoetry;
        @BindView(R.id.img_hua1)
        ImageView imgHua1;
        @BindView(R.id.img_hua2)
        ImageView imgHua2;
        @BindView(R.id.img_hua3)
        ImageView imgHua3;
        @BindView(R.id.img_vip)
        ImageView imgVip;
        @BindView(R.id.bt_tv_content)
        TextView btTvContent;
        @BindView(R.id.progressBars)
        ProgressBar progressBars;

        PoetryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            imgPoetry.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns NO_POSITION while a row is being removed or a layout is
            // pending, and indexing the list with that value would fail.
            mAdapterPosition = getAdapterPosition();
            if (mAdapterPosition == RecyclerView.NO_POSITION) {
                return;
            }

            SharedPreferences mSharedPreferences = mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
            mIsLogin = mSharedPreferences.getBoolean("isLogin", false); //第一个参数为key值，第二个参为默认值

            // Unlike Poetry1Adapter, the zipVersion used here is the lesson's own version from the
            // list, not the locally recorded one.
            mZipVersion = mDate.get(mAdapterPosition).zipVersion;
            mDownload = mDate.get(mAdapterPosition).download;

            // 未登录时只有第一课可以进入，其余跳转到登录页
            if (!mIsLogin && mAdapterPosition != 0) {
                // A logged-out user may open only the first row. Any other row sends them to
                // LoginActivity with count "1".
                Intent intent = new Intent(mContext, LoginActivity.class);
                intent.putExtra("count", "1");
                mContext.startActivity(intent);
            } else {
                // The click sound is named after the lesson, so download "abc" plays "abc.mp3".
                // LoadingPoemActivity then receives the download value and the list's version.
                MediaHelper.clickMusic(mContext, mDownload + ".mp3");
                Intent intent = new Intent(mContext, LoadingPoemActivity.class);
                intent.putExtra("download", mDownload);
                intent.putExtra("zipVersion", mZipVersion);
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * PoemPoetryAdapter_ViewBinding routes img_poetry clicks to this method.
     */
    @OnClick(R.id.img_poetry)
    public void onViewClicked() {
    }
}
