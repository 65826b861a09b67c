package com.dalsanor.tongmanwu.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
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
import com.dalsanor.tongmanwu.utils.MediaHelper;
import com.dalsanor.tongmanwu.view.ArrowProgressBar;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class LoadingPoemActivity extends AppCompatActivity {
    public int singleTaskId = 0;
    public static LoadingPoemActivity mBActivity;
    private String mZipVersion, mDownload;
    private File mFile;
    private boolean mIsDownload = false;
    @BindView(R.id.img_back)
    ImageView imgBack;
    private boolean mWorking = false;
    private boolean mWorkings = false;
    @BindView(R.id.arrowProgressBarId)
    ArrowProgressBar arrowProgressBarId;
    @BindView(R.id.progressBackLayoutId)
    RelativeLayout progressBackLayoutId;
    private int mProgress = 0;
    private int mProgresss = 0;
    private Thread mThread;
    private Thread mThreads;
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
        downloadStart();
    }
    private void downloadStart() {
        //1.获得本地版本号
        SharedPreferences shared = getSharedPreferences("course", Context.MODE_PRIVATE);
        String times = shared.getString(mDownload+ "", "");
        //3.比对本地版本号与接口获取的版本号，如果一致继续如果不一致进行下载
        if (mZipVersion.equals(times)) {
            String path = Environment.getExternalStorageDirectory().toString() + "/com.dalsanor.tongmanwu/lessonZip/" + mDownload;
            mFile = new File(path);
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
            clearFile(mFile);
        }
    }
    private void clearFile(File mFile1) {
        if(mFile1.isFile()) {
            mFile1.delete();
            return;
        }
        if (mFile1.isDirectory()) {
            File[] childFiles = mFile1.listFiles();
            if (childFiles == null || childFiles.length == 0) {
                mFile1.delete();
                return;
            }
            for (File childFile : childFiles) {
                clearFile(childFile);
            }
        }
        mIsDownload = true;
        doDownLoadWork();
    }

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

    public void starts() {
        mWorkings = true;
        if (mThreads == null || !mThreads.isAlive()) {
            mThreads = new Thread(() -> {
                while (mProgresss < 100 && mWorkings) {
                    try {
                        mProgresss++;
                        updateProgresss(mProgresss);
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
            mThreads.start();
        }
    }

    public void stop() {
        if (mWorking) {
            mWorking = false;
        }
    }

    public void stops() {
        if (mWorkings) {
            mWorkings = false;
        }
    }

    private void updateProgress(int progress) {
        if (progress == 99) {
            Intent intent = new Intent(this, PoetryDetailsActivity.class);
            intent.putExtra("download",mDownload);
            startActivity(intent);
            finish();
        }
        runOnUiThread(() -> arrowProgressBarId.setProgress(progress));
    }

    private void updateProgresss(int progress) {
        if (progress == 99) {
            SharedPreferences.Editor edit = getSharedPreferences("course", Context.MODE_PRIVATE).edit();
            edit.putBoolean("Is" + mDownload, true);
            //1.写入获取的接口版本号
            edit.putString(mDownload + "", mZipVersion);
            //3.提交事物
            edit.commit();
            Intent intent = new Intent(this, PoetryDetailsActivity.class);
            intent.putExtra("download",mDownload);
            startActivity(intent);
            finish();
        }
    }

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
                        arrowProgressBarId.setProgress((int) (((double) soFarBytes / (double) totalBytes) * 100));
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
                        starts();
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        Log.i("Throwable", "" + e);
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
        new File(FileDownloadUtils.getTempPath(Environment.getExternalStorageDirectory().toString() + "/com.dalsanor.tongmanwu/lessonZip/" + mDownload + ".zip")).delete();
    }

    /*
      离线资源解压缩
     */
    public void doZipExtractorWork() {
        new ZipExtractorTask1("/com.dalsanor.tongmanwu/lessonZip/" + mDownload + ".zip", "/com.dalsanor.tongmanwu/lessonZip/", this, true, mDownload).execute();
    }

    @OnClick(R.id.img_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                MediaHelper.pary1(LoadingPoemActivity.this, R.raw.back);
                if (mIsDownload) {
                    pause_single();
                    delete_single();
                    stops();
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
        mBActivity.finish();
        if (mIsDownload) {
            pause_single();
            delete_single();
            stops();
            finish();
        } else {
            stop();
            finish();
        }
    }
    class ZipExtractorTask1 extends AsyncTask<Void, Integer, Long> {
        private final String TAG = "ZipExtractorTask";
        private final File mInput;
        private final File mOutput;
        private final Context mContext;
        private boolean mReplaceAll;
        private String mDownload;

        public ZipExtractorTask1(String in, String out, Context context, boolean replaceAll, String s) {
            //设置离线包路径
            mInput = new File(Environment.getExternalStorageDirectory().toString() + in);
            //预加载 获取zip包解压后文件存放路径
            mOutput = new File(Environment.getExternalStorageDirectory().toString() + out);
            if (!mOutput.exists()) {
                if (!mOutput.mkdirs()) {
                    Log.e(TAG, "Failed to make directories:" + mOutput.getAbsolutePath());
                }
            }
            mContext = context;
            mReplaceAll = replaceAll;
            mDownload = s;
        }


        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Long doInBackground(Void... params) {
            return unzip();
        }

        @Override
        protected void onPostExecute(Long result) {
            if (isCancelled()) {
                return;
            }
            clearFile(mInput);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        private long unzip() {
            long extractedSize = 0L;
            Enumeration<? extends ZipEntry> entries;
            ZipFile zip = null;

            try {
                //解压 zip包
                zip = new ZipFile(mInput);
                //获取 解压后总文件的大小
                long uncompressedSize = getOriginalSize(zip);
                //通知更新 progress  current and total bytes
                publishProgress(0, (int) uncompressedSize);
                //遍历zip包中的文件和目录
                for (entries = zip.entries(); entries.hasMoreElements(); ) {
                    ZipEntry entry = entries.nextElement();
                    //若解压后为目录 则下一个
                    if (entry.isDirectory()) {
                        continue;
                    }
                    //getName 获取解压后文件名  new解压后文件
                    File destFile = new File(mOutput, entry.getName());
                    //跳过解压目录之外的条目
                    if (!destFile.getCanonicalPath().startsWith(mOutput.getCanonicalPath() + File.separator)) {
                        continue;
                    }
                    if (!destFile.getParentFile().exists()) {
                        Log.e(TAG, "make=" + destFile.getParentFile().getAbsolutePath());
                        destFile.getParentFile().mkdirs();
                    }
                    if (destFile.exists() && null != mContext) {
                        //文件已经存在，直接覆盖
                    }
                    //解压缩 实现数据流输出
                    ProgressReportingOutputStream outputStream = new ProgressReportingOutputStream(destFile);
                    //copy 写入数据
                    extractedSize += copy(zip.getInputStream(entry), outputStream);
                    //关闭流
                    outputStream.close();
                }
            } catch (ZipException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (zip != null) {
                    try {
                        zip.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return extractedSize;
        }

        private long getOriginalSize(ZipFile file) {
            Enumeration<? extends ZipEntry> entries = file.entries();
            long originalSize = 0;
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (entry.getSize() >= 0) {
                    originalSize += entry.getSize();
                }
            }
            return originalSize;
        }

        private int copy(InputStream input, OutputStream output) {
            byte[] buffer = new byte[8 * 1024];
            BufferedInputStream in = new BufferedInputStream(input, 8 * 1024);
            BufferedOutputStream out = new BufferedOutputStream(output, 8 * 1024);
            int count = 0, n = 0;
            try {
                while ((n = in.read(buffer, 0, 8 * 1024)) != -1) {
                    out.write(buffer, 0, n);
                    count += n;
                }
                out.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return count;
        }

        private final class ProgressReportingOutputStream extends FileOutputStream {

            public ProgressReportingOutputStream(File file)
                    throws FileNotFoundException {
                super(file);
            }

            @Override
            public void write(byte[] buffer, int byteOffset, int byteCount) throws IOException {
                super.write(buffer, byteOffset, byteCount);
            }
        }

        private void clearFile(File mFile1) {
            if(mFile1.isFile()) {
                mFile1.delete();
                return;
            }
            if (mFile1.isDirectory()) {
                File[] childFiles = mFile1.listFiles();
                if (childFiles == null || childFiles.length == 0) {
                    mFile1.delete();
                    return;
                }
                for (File childFile : childFiles) {
                    clearFile(childFile);
                }
            }
        }
    }
}
