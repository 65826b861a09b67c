/*
 * Lists lessons as RecyclerView rows showing a background image. A tap makes sure the lesson's
 * files are on external storage before TheaterActivity opens. The holder's onClick checks the
 * "user" login flag, reads the version recorded in "course" into mZipVersion and calls
 * downloadStart. downloadStart compares that version with the list's and then either opens the
 * lesson, downloads it, or deletes the old copy and downloads it again. Downloads run through
 * FileDownloader with the lesson's download value as the task tag. When a download completes, the
 * lesson is marked as downloaded in "course" and ZipExtractorTask is started. mDownload,
 * mZipVersion and mFile are adapter fields that all holders share and each tap overwrites.
 */
package com.dalsanor.tongmanwu.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsanor.tongmanwu.Activity.LoginActivity;
import com.dalsanor.tongmanwu.Activity.TheaterActivity;
import com.dalsanor.tongmanwu.Bean.GetLessonBean;
import com.dalsanor.tongmanwu.R;
import com.dalsanor.tongmanwu.http.ZipExtractorTask;
import com.dalsanor.tongmanwu.utils.MediaHelper;
import com.dalsanor.tongmanwu.view.RoundAngleImageViews;
import com.bumptech.glide.Glide;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.List;

public class Poetry1Adapter extends RecyclerView.Adapter {

    /**
     * The caller's list is used as is; a null list shows no rows.
     */
    private List<GetLessonBean.ObjectBean> mDate;       // 课程信息
    private int mAdapterPosition;
    private boolean mIsLogin;
    private String mZipVersion;
    /**
     * downloadStart sets this field, and completed resets it from the task tag, because a later
     * tap can overwrite it while an earlier download is still running.
     */
    private String mDownload; // 课程的 download 字段
    private File mFile;
    // 上下文
    private Context mContext;
    private PoetryViewHolder mHolder;
    private String mDescribed;

    /**
     * 记录点击的item的位置
     */
    private int mPos = -1;

    // 构造方法
    public Poetry1Adapter(Context context, List<GetLessonBean.ObjectBean> date) {
        mDate = date;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_poetry1, parent, false);
        return new PoetryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        mHolder = (PoetryViewHolder) holder;
        // Visibility is set in both branches because holders are reused and a download listener
        // may have left the bar visible.
        if (mPos == position) {
            mHolder.mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mHolder.mProgressBar.setVisibility(View.GONE);
        }

        // 图片
        if (!mDate.get(position).bgImg.equals("")) {
            // bgImg must be non-null; an empty value skips the image load.
            Glide.with(mContext)
                    .load(mDate.get(position).bgImg)
                    .into(mHolder.imgBg);
        }
    }

    @Override
    public int getItemCount() {
        return mDate == null ? 0 : mDate.size();
    }

    // 内部类
    public class PoetryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.xing1)
        ImageView mXing1;
        @BindView(R.id.xing2)
        ImageView mXing2;
        @BindView(R.id.xing3)
        ImageView mXing3;
        @BindView(R.id.xing4)
        ImageView mXing4;
        @BindView(R.id.xing5)
        ImageView mXing5;
        @BindView(R.id.xing6)
        ImageView mXing6;
        @BindView(R.id.img_bg)
        RoundAngleImageViews imgBg;
        @BindView(R.id.img_poetry)
        RelativeLayout mImgPoetry;
        @BindView(R.id.progressBars)
        ProgressBar mProgressBar;
        @BindView(R.id.ll_nei)
        LinearLayout mLlNei;

        PoetryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // ButterKnife.bind must run first, or imgBg would still be null here.
            imgBg.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            mAdapterPosition = getAdapterPosition();

            SharedPreferences mSharedPreferences = mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
            mIsLogin = mSharedPreferences.getBoolean("isLogin", false); //第一个参数为key值，第二个参为默认值

            // Here mZipVersion holds the version recorded locally for this lesson, or "" when none
            // was recorded, not the version in the list.
            SharedPreferences mSharedPrefer = mContext.getSharedPreferences("course", Context.MODE_PRIVATE);
            // 本地记录的课程版本
            mZipVersion = mSharedPrefer.getString("" + mDate.get(mAdapterPosition).download, "");
            /*
             *第一课直接进入
             *其余课程需登录后才能进入
             */
            if (mAdapterPosition == 0) {
                // Position 0 proceeds without login. Every other row needs isLogin to be true, or
                // the user is sent to LoginActivity with count "1".
                downloadStart(mAdapterPosition);
            } else if (mIsLogin) {
                downloadStart(mAdapterPosition);
            } else {
                Intent intent = new Intent(mContext, LoginActivity.class);
                intent.putExtra("count", 1 + "");
                mContext.startActivity(intent);
            }
        }

        //本地版本与课程版本一致时，文件已存在则直接进入，否则下载；版本不一致则删除旧文件并重新下载
        private void downloadStart(int adapterPosition) {
            // zipVersion is the list's version. mDownload and mDescribed are kept in shared fields
            // for the intent and the download callbacks.
            String zipVersion = mDate.get(adapterPosition).zipVersion;
            mDownload = mDate.get(adapterPosition).download;
            mDescribed = mDate.get(adapterPosition).described;

            // Example: a recorded "3" against a list "3" with the lesson folder present opens
            // TheaterActivity at once. A recorded "" for a never-downloaded lesson, or "2" against
            // "3", takes the else branch, which deletes the folder and downloads again.
            if (mZipVersion.equals(zipVersion)) {
                // sd卡中的课程目录
                String filepath = Environment.getExternalStorageDirectory().toString() + "/com.dalsanor.tongmanwu/lessonZip/" + mDownload;
                mFile = new File(filepath);
                if (mFile.exists()) {
                    MediaHelper.playRaw(mContext, R.raw.choice);
                    Intent intent = new Intent(mContext, TheaterActivity.class);
                    intent.putExtra("download", mDownload);
                    intent.putExtra("described",mDescribed);
                    mContext.startActivity(intent);
                } else {
                    // The list's version is recorded as soon as the download starts, not when it
                    // completes, so the next tap compares equal and depends on the folder check.
                    doDownLoadWork();
                    SharedPreferences prefs = mContext.getSharedPreferences("course", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("" + mDownload, mDate.get(adapterPosition).zipVersion);
                    editor.commit();
                }
            } else {
                // sd卡中的课程目录
                String filepath = Environment.getExternalStorageDirectory().toString() + "/com.dalsanor.tongmanwu/lessonZip/" + mDownload;
                mFile = new File(filepath);
                // Deletes the old folder and everything in it before the new version is fetched.
                clearFile(mFile);
                doDownLoadWork();

                SharedPreferences prefs = mContext.getSharedPreferences("course", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("" + mDownload, mDate.get(adapterPosition).zipVersion);
                editor.commit();
            }
        }

        /**
         * 下载课程压缩包
         * filedownloader
         */
        private void doDownLoadWork() {
            // The tag is the lesson's download value, so each callback knows its lesson even after
            // another row has been tapped.
            FileDownloader.getImpl().create("http://lessons.example/server/" +
                    "lessonZip/" + mDownload + ".zip")
                    .setPath(Environment.getExternalStorageDirectory().toString() +
                            "/com.dalsanor.tongmanwu/lessonZip/" + mDownload + ".zip")
                    .setTag(mDownload)
                    .setListener(new FileDownloadListener() {
                        @Override
                        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        }

                        @Override
                        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            // mProgressBar is the bar of the holder whose tap started this
                            // download. The percentage is truncated: 512 of 2048 bytes gives 0.25,
                            // which becomes 25.
                            mProgressBar.setVisibility(View.VISIBLE);
                            double result = (double) soFarBytes / totalBytes;
                            int progress = (int) (result * 100);
                            mProgressBar.setProgress(progress);
                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {
                            mProgressBar.setVisibility(View.GONE);
                            // 本任务的课程（其间可能已点了别的课程）
                            mDownload = (String) task.getTag();
                            SharedPreferences prefs = mContext.getSharedPreferences("course", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            // PoemPoetryAdapter reads this "Is" flag, together with the version
                            // saved in downloadStart, to choose its download badge.
                            editor.putBoolean("Is" + mDownload, true);
                            editor.commit();

                            // Extraction starts only after the flag is committed and mDownload
                            // points at this task's lesson.
                            doZipExtractorWork();
                        }

                        @Override
                        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            Log.i("Throwable", e + "");
                        }

                        @Override
                        protected void warn(BaseDownloadTask task) {
                            // FileDownloader calls warn when a task with the same URL and path is
                            // already pending or running.
                            continueDownLoad(task);
                        }

                        @Override
                        protected void blockComplete(BaseDownloadTask task) {

                        }
                    }).start();
        }

        private void continueDownLoad(BaseDownloadTask task) {
            // 等待已下载字节数达到总字节数（在后台线程上等，不阻塞主线程）
            new Thread(() -> {
                // Polls the task on its own thread until the downloaded byte count equals the
                // total. The loop only reads the task and changes no state.
                while (task.getSmallFileSoFarBytes() != task.getSmallFileTotalBytes()) {
                    task.getSmallFileSoFarBytes();
                    task.getSmallFileTotalBytes();
                }
            }).start();
        }

        /**
         * 解压方法
         */
        public void doZipExtractorWork() {
            // Hands ZipExtractorTask the archive path built from mDownload, the lessonZip/ folder,
            // the context and true, then executes it.
            new ZipExtractorTask("/com.dalsanor.tongmanwu/lessonZip/" +
                    mDownload + ".zip", "/com.dalsanor.tongmanwu/lessonZip/",
                    mContext, true).execute();
        }

        /**
         * 删除旧文件
         *
         * @param file
         */
        public void clearFile(File file) {
            // Deletes depth-first: a plain file goes at once, and a directory goes only after its
            // children, because File.delete fails on a non-empty directory. A path that does not
            // exist is neither a file nor a directory and is left alone. If listFiles returns
            // null, the directory goes straight to delete.
            if (file.isFile()) {
                file.delete();
                return;
            }
            if (file.isDirectory()) {
                File[] childFiles = file.listFiles();
                if (childFiles == null || childFiles.length == 0) {
                    file.delete();
                    return;
                }

                for (File childFile : childFiles) {
                    clearFile(childFile);
                }
                file.delete();
            }
        }

    }

}
