/*
 * Prepares one lesson's offline content and then opens its details screen. On creation it compares
 * the lesson's stored version in the "course" preferences with the version passed in. If they
 * match and the lesson folder exists, a timed thread only animates the progress bar. Otherwise the
 * old folder is cleared, the lesson zip is downloaded and unpacked, and a second timed animation
 * follows. The version is written back only after unpacking, so an interrupted download is
 * repeated on the next visit.
 */
package com.dalsanor.tongmanwu.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalsanor.tongmanwu.R;
import com.dalsanor.tongmanwu.http.ZipExtractorTask;
import com.dalsanor.tongmanwu.utils.MediaHelper;
import com.dalsanor.tongmanwu.utils.ToastUtils;
import com.dalsanor.tongmanwu.view.ArrowProgressBar;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;

public class LoadingPoemActivity extends AppCompatActivity {
    /**
     * Id returned when the download task starts; pause_single uses it to pause that same task.
     */
    public int singleTaskId = 0;
    /**
     * Set to the most recent instance in onCreate; onBackPressed finishes through it.
     */
    public static LoadingPoemActivity mBActivity;
    /**
     * mDownload is the lesson name from the intent and forms the preference keys, the folder path,
     * the zip path and the download URL; mZipVersion is the version expected for that lesson.
     */
    private String mZipVersion, mDownload;
    private File mFile;
    /**
     * True when a download was started; the back handlers use it to choose between cancelling the
     * download and stopping the plain animation.
     */
    private boolean mIsDownload = false;
    @BindView(R.id.img_back)
    ImageView imgBack;
    /**
     * Loop conditions for the two animation threads; clearing one ends its loop on the thread's
     * next pass.
     */
    private boolean mWorking = false;
    private boolean mUnpackedWorking = false;
    @BindView(R.id.arrowProgressBarId)
    ArrowProgressBar arrowProgressBarId;
    @BindView(R.id.progressBackLayoutId)
    RelativeLayout progressBackLayoutId;
    /**
     * These counters are not reset in this class, so a restarted thread resumes from where the
     * previous one stopped.
     */
    private int mProgress = 0;
    private int mUnpackedProgress = 0;
    private Thread mThread;
    private Thread mUnpackedThread;
    BaseDownloadTask singleTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        mDownload = intent.getStringExtra("download");
        mZipVersion = intent.getStringExtra("zipVersion");
        mBActivity = this;
        // mZipVersion must be non-null by now, because downloadStart calls equals on it.
        downloadStart();
    }
    private void downloadStart() {
        //1.获得本地版本号
        SharedPreferences shared = getSharedPreferences("course", Context.MODE_PRIVATE);
        // Concatenating with "" turns a null lesson name into the key "null" instead of failing;
        // an absent key yields "", which differs from any non-empty version.
        String localVersion = shared.getString(mDownload+ "", "");
        //3.比对本地版本号与接口获取的版本号，如果一致继续如果不一致进行下载
        if (mZipVersion.equals(localVersion)) {
            String path = Environment.getExternalStorageDirectory().toString() + "/com.dalsanor.tongmanwu/lessonZip/" + mDownload;
            mFile = new File(path);
            // A matching version is not enough: if the folder has been deleted, the content is
            // downloaded again.
            if (!mFile.exists()) {
                mIsDownload = true;
                doDownLoadWork();
            } else {
                mIsDownload = false;
                start();
            }
        } else {
            String path = Environment.getExternalStorageDirectory().toString() + "/com.dalsanor.tongmanwu/lessonZip/" + mDownload;
            mFile = new File(path);
            // Removes the stale content before the new zip is fetched.
            clearFile(mFile);
            mIsDownload = true;
            doDownLoadWork();
        }
    }
    /**
     * Deletes every regular file below the given path; a directory itself is deleted only if it is
     * empty when visited. A path that does not exist is neither a file nor a directory, so nothing
     * happens.
     */
    private void clearFile(File file) {
        if(file.isFile()) {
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
        }
    }

    /**
     * Advances the bar from the current counter toward 100 at one step per 20 ms, so starting from
     * 0 the hand-off at 99 comes after about 2 seconds. The isAlive check stops a second call from
     * starting a parallel thread.
     */
    public void start() {
        mWorking = true;
        if (mThread == null || !mThread.isAlive()) {
            mThread = new Thread(() -> {
                while (mProgress < 100 && mWorking) {
                    try {
                        mProgress++;
                        updateProgress(mProgress);
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
            mThread.start();
        }
    }

    /**
     * The same loop for the post-unpack phase, at 10 ms per step, so from 0 it reaches 99 after
     * about 1 second.
     */
    public void startAfterUnpack() {
        mUnpackedWorking = true;
        if (mUnpackedThread == null || !mUnpackedThread.isAlive()) {
            mUnpackedThread = new Thread(() -> {
                while (mUnpackedProgress < 100 && mUnpackedWorking) {
                    try {
                        mUnpackedProgress++;
                        updateUnpackedProgress(mUnpackedProgress);
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
            mUnpackedThread.start();
        }
    }

    /**
     * Only clears the flag; the running thread notices on its next loop pass, within one sleep
     * interval.
     */
    public void stop() {
        if (mWorking) {
            mWorking = false;
        }
    }

    public void stopAfterUnpack() {
        if (mUnpackedWorking) {
            mUnpackedWorking = false;
        }
    }

    /**
     * Called on the worker thread. At 99 it opens the details screen and finishes this one, while
     * the loop still runs on to 100.
     */
    private void updateProgress(int progress) {
        if (progress == 99) {
            Intent intent = new Intent(this, detailsActivity());
            intent.putExtra("download",mDownload);
            startActivity(intent);
            finish();
        }
        // The bar is a view, so it is updated through the UI thread rather than directly from the
        // worker.
        runOnUiThread(() -> arrowProgressBarId.setProgress(progress));
    }

    /**
     * Unlike updateProgress, this never moves the bar; at 99 it records that the lesson is ready
     * before opening the details screen.
     */
    private void updateUnpackedProgress(int progress) {
        if (progress == 99) {
            SharedPreferences.Editor edit = getSharedPreferences("course", Context.MODE_PRIVATE).edit();
            // Marks the lesson as present and stores the new version, so the next downloadStart
            // takes the no-download branch as long as the folder exists.
            edit.putBoolean("Is" + mDownload, true);
            //1.写入获取的接口版本号
            edit.putString(mDownload + "", mZipVersion);
            //3.提交事物
            edit.commit();
            Intent intent = new Intent(this, detailsActivity());
            intent.putExtra("download",mDownload);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Downloads the lesson zip next to its target folder, and the listener chains completion into
     * unpacking. On error only a toast is shown and the screen stays open.
     */
    private void doDownLoadWork() {
         singleTask = FileDownloader.getImpl().create("http://lessons.example/server/lessonZip/" + mDownload + ".zip")
                .setPath(Environment.getExternalStorageDirectory().toString() + "/com.dalsanor.tongmanwu/lessonZip/" + mDownload + ".zip")
                .setListener(new FileDownloadListener() {

                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }


                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        arrowProgressBarId.setVisibility(View.VISIBLE);
                        // Divides as doubles so partial progress is not truncated to 0; for
                        // example, 512 of 2048 bytes gives 25.
                        arrowProgressBarId.setProgress((int) (((double) soFarBytes / totalBytes) * 100));
                    }

                    @Override
                    protected void blockComplete(BaseDownloadTask task) {
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        doZipExtractorWork();
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        Log.i("Throwable", "" + e);
                        ToastUtils.showShort(LoadingPoemActivity.this, "下载失败");
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }
                });
        singleTaskId = singleTask.start();
    }

    public void pause_single() {
        FileDownloader.getImpl().pause(singleTaskId);
    }

    public void delete_single() {
        // Removes the library's temporary file for the partial zip, so a cancelled download starts
        // over instead of resuming.
        new File(FileDownloadUtils.getTempPath(Environment.getExternalStorageDirectory().toString() + "/com.dalsanor.tongmanwu/lessonZip/" + mDownload + ".zip")).delete();
    }

    /*
      离线资源解压缩
     */
    public void doZipExtractorWork() {
        new ZipExtractorTask("/com.dalsanor.tongmanwu/lessonZip/" + mDownload + ".zip", "/com.dalsanor.tongmanwu/lessonZip/", this, true) {
            @Override
            protected void onPostExecute(Long result) {
                super.onPostExecute(result);
                // Keeps a user who has already left from being sent to the details screen when
                // unpacking ends.
                if (!isFinishing()) {
                    startAfterUnpack();
                }
            }
        }.execute();
    }

    /** The lesson screen opened once the lesson is ready. */
    protected Class<?> detailsActivity() {
        return PoetryDetailsActivity.class;
    }

    @OnClick(R.id.img_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                MediaHelper.playRaw(LoadingPoemActivity.this, R.raw.back);
                // During a download, back pauses the task, discards the partial file and stops any
                // post-unpack animation; otherwise only the plain animation is stopped.
                if (mIsDownload) {
                    pause_single();
                    delete_single();
                    stopAfterUnpack();
                    finish();
                } else {
                    stop();
                    finish();
                }
                break;
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // mBActivity is this instance unless a newer one has been created since.
        mBActivity.finish();
        // Same cancellation as the back button in onViewClicked.
        if (mIsDownload) {
            pause_single();
            delete_single();
            stopAfterUnpack();
            finish();
        } else {
            stop();
            finish();
        }
    }
}
