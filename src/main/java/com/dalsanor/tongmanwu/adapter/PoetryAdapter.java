/*
 * Lists lessons, each row showing a background image, a title and a badge picked from the "course"
 * preferences, zipVersion and payStatus. A tap on the image checks the login flag in the "user"
 * preferences. It then opens the loading screen, opens the login screen, asks the hosting
 * ExcerptActivity for its unlock dialog, or shows a share dialog. A completed share to WeChat
 * Moments closes that dialog and posts the user and lesson to a server.
 */
package com.dalsanor.tongmanwu.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dalsanor.tongmanwu.Activity.ExcerptActivity;
import com.dalsanor.tongmanwu.Activity.LoadingActivity;
import com.dalsanor.tongmanwu.Activity.LoginActivity;
import com.dalsanor.tongmanwu.Bean.GetLessonBean;
import com.dalsanor.tongmanwu.R;
import com.dalsanor.tongmanwu.utils.MediaHelper;
import com.dalsanor.tongmanwu.utils.ToastUtils;
import com.dalsanor.tongmanwu.view.MyTextView;
import com.bumptech.glide.Glide;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class PoetryAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<GetLessonBean.ObjectBean> mDate;
    /**
     * The same object as mContext, cast in the constructor, so the adapter must be created with an
     * ExcerptActivity or construction throws ClassCastException.
     */
    private ExcerptActivity excerptActivity;
    private Dialog mDialog;
    /**
     * Refreshed from the "user" preferences on every click, so it reflects the login state at tap
     * time rather than at bind time.
     */
    private boolean mIsLogin;
    private String mZipVersion;
    private File mFile;
    private ImageView mImgBack;
    private MyTextView mTvShare;
    private PoetryViewHolder mHolder;
    private String mSelect;
    private String mStoredZipVersion;
    private boolean mIsDownload;
    /**
     * Compared to "1" when a logged-in user taps a row with payStatus "0": "1" shows the share
     * dialog, anything else the unlock dialog. It must not be null there.
     */
    private String mChapterId;
    private int mPos = -1;
    /**
     * Written by each click before the row is read; being static and public, it holds the last
     * tapped position across all adapter instances.
     */
    public static int adapterPosition = 0;


   public PoetryAdapter(Context context, List<GetLessonBean.ObjectBean> date, String select, String chapterId) {
        this.mDate = date;
        this.mContext = context;
        this.mSelect = select;
        this.mChapterId = chapterId;
        excerptActivity = (ExcerptActivity) mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_poetry, parent, false);
        return new PoetryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // mHolder, mStoredZipVersion and mIsDownload are overwritten on every bind, so they only
        // ever describe the most recently bound row.
        mHolder = (PoetryViewHolder) holder;
        // Per-lesson keys live in the "course" file: the download value maps to the stored zip
        // version, and "Is" plus that value maps to a downloaded flag, e.g. download "12" reads
        // keys "12" and "Is12".
        SharedPreferences preferences = mContext.getSharedPreferences("course", Context.MODE_PRIVATE);
        mStoredZipVersion = preferences.getString(mDate.get(position).download + "", "");
        mIsDownload = preferences.getBoolean("Is" + mDate.get(position).download, false);
        if (mDate.get(position).bgImg != null) {
            Glide.with(mContext).load(mDate.get(position).bgImg).into(mHolder.mImgPoetry);
        }
        mHolder.btTvContent.setText(mDate.get(position).title);
        // The badge is made visible first because a recycled holder may still be GONE from an
        // earlier row; only the downloaded-and-current case hides it again.
        mHolder.mImgVip.setVisibility(View.VISIBLE);
        if (mIsDownload) {
            // zipVersion is the receiver, so a row flagged as downloaded needs a non-null
            // zipVersion; e.g. stored "2" against the row's "3" shows the update badge, while
            // equal values hide it.
            if (!mDate.get(position).zipVersion.equals(mStoredZipVersion)) {
                mHolder.mImgVip.setImageResource(R.drawable.download_update);
            } else {
                mHolder.mImgVip.setVisibility(View.GONE);
            }
        } else {
            // Not downloaded: payStatus "0" shows the lock, and any other value shows the download
            // icon.
            if (mDate.get(position).payStatus.equals("0")) {
                mHolder.mImgVip.setImageResource(R.drawable.class_lock);
            } else {
                mHolder.mImgVip.setImageResource(R.drawable.class_download);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDate.size() == 0 ? 0 : mDate.size();
    }


    public class PoetryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.img_poetry)
        ImageView mImgPoetry;
        @BindView(R.id.img_vip)
        ImageView mImgVip;
        @BindView(R.id.bt_tv_content)
        TextView btTvContent;

        PoetryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mImgPoetry.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's current place in the adapter, which can differ
            // from the position it was bound with if the data changed since.
            adapterPosition = getAdapterPosition();
            SharedPreferences spf = mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
            mIsLogin = spf.getBoolean("isLogin", false);
            String payStatus = mDate.get(adapterPosition).payStatus;
            String zipVersion = mDate.get(adapterPosition).zipVersion;
            String download = mDate.get(adapterPosition).download;
            Log.i("payStatus", payStatus);
            // && binds tighter than ||, so rows 0 and 1 with payStatus "1" open without a login
            // check; e.g. row 2 with "1" and no login falls through to the login screen.
            if (adapterPosition == 0 && payStatus.equals("1") || (adapterPosition == 1 && payStatus.equals("1"))) {
                MediaHelper.clickMusic(mContext, download + ".mp3");
                // 条转到加载页
                Intent intent = new Intent(mContext, LoadingActivity.class);
                intent.putExtra("download", download);
                intent.putExtra("zipVersion", zipVersion);
                mContext.startActivity(intent);
            } else if (mIsLogin && payStatus.equals("1")) {
                MediaHelper.clickMusic(mContext, download + ".mp3");
                // 条转到加载页
                Intent intent = new Intent(mContext, LoadingActivity.class);
                intent.putExtra("download", download);
                intent.putExtra("zipVersion", zipVersion);
                mContext.startActivity(intent);
            } else if (mIsLogin && payStatus.equals("0")) {
                if (mChapterId.equals("1")) {
                    shareDialog(adapterPosition);
                } else {
                    excerptActivity.showUnlockDialog();
                }
            } else {
                // Reached when not logged in outside the first two open rows, or when logged in
                // with a payStatus other than "0" or "1".
                Intent intent = new Intent(mContext, LoginActivity.class);
                intent.putExtra("count", "1");
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Builds a new dialog on each call and stores it in mDialog, where the share-complete callback
     * later finds it to dismiss it.
     */
    private void shareDialog(final int position) {
        MediaHelper.playRaw(mContext, R.raw.home_share);
        mDialog = new Dialog(mContext, R.style.share_style);
        mDialog.setContentView(R.layout.share_dialog);
        // The back key and outside taps do not close it; only the back image or a completed share
        // do.
        mDialog.setCancelable(false);
        mImgBack = (ImageView) mDialog.findViewById(R.id.img_back);
        mTvShare = (MyTextView) mDialog.findViewById(R.id.tv_share);
        mImgBack.setOnClickListener(v -> {
            MediaHelper.playRaw(mContext, R.raw.back);
            mDialog.dismiss();
        });
        mTvShare.setOnClickListener(v -> {
            MediaHelper.playRaw(mContext, R.raw.choice);
            shareToWechatMoments(position);
        });
        mDialog.show();
    }

    /**
     * Shares a web page whose title is the row's described text; only a completed share dismisses
     * the dialog and sends the report, while errors and cancels are just logged.
     */
    private void shareToWechatMoments(final int position) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setText("测试");
        sp.setUrl("http://www.share-site.example/ATServer2/APP/app.html");
        sp.setTitle(mDate.get(position).described);
        //微信朋友圈分享
        Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
        wechatMoments.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.e("分享----------ok", "ok");
                SharedPreferences sharedPreferences = mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
                String userId = sharedPreferences.getString("userId", "");
                if (mDialog != null)
                    mDialog.dismiss();
                // userId is "" when none is stored. A failed request shows a toast and a response
                // is only logged.
                OkHttpUtils.post().url("http://api.service.example/ATServer2/shareApp")
                        .addParams("userId", userId)
                        .addParams("autoId", mDate.get(position).autoId)
                        .addParams("version", "1")
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                ToastUtils.showShort(mContext, "提交失败");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.e("response", response);
                            }
                        });

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // A failed or cancelled share leaves the dialog open and posts nothing.
                Log.e("分享----------no", "no");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.e("分享----------no", "no");
            }
        });
        wechatMoments.share(sp);
    }
}
