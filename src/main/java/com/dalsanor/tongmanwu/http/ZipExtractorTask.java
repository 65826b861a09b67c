/*
 * Extracts a zip archive on external storage into a folder on external storage on a background
 * thread, then deletes the archive. The constructor resolves both paths and creates the target
 * folder. doInBackground runs unzip, which totals the archive with getOriginalSize and writes each
 * file entry through copy. onPostExecute then calls clearFile on the input. I/O errors are caught
 * and printed, so a failed extraction still ends normally with the byte count reached so far.
 */
package com.dalsanor.tongmanwu.http;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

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

public class ZipExtractorTask extends AsyncTask<Void, Integer, Long> {
    private final String TAG = "ZipExtractorTask";
    private final File mInput;
    private final File mOutput;
    private final Context mContext;
    private boolean mReplaceAll;

    /**
     * in and out are appended to the external storage path as plain strings, so both must start
     * with a separator: "/lesson/a.zip" names that path under the external storage directory. A
     * failed mkdirs is only logged, and the task is still created.
     */
    public ZipExtractorTask(String in, String out, Context context, boolean replaceAll) {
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
        // A cancelled task keeps the archive. Otherwise it is removed whatever unzip returned,
        // including 0 after a caught exception.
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

        // The total is computed before anything is written, and publishProgress reports 0 of it.
        // onProgressUpdate does nothing with these values.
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
                    // Comparing with the folder path plus a separator skips an entry named
                    // ../a.txt, and also a sibling folder such as out2, which a bare prefix test
                    // would accept.
                    continue;
                }
                // Directory entries are skipped above, so each file's parent folders are created
                // here. An existing file is overwritten by the new output stream.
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

    /**
     * Entries of unknown size report -1 and are left out, so the total can be lower than the bytes
     * actually extracted.
     */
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

    /**
     * Copies in 8 KB chunks and closes both wrappers in every case, which also closes the entry
     * stream and the file stream passed in. The count is the bytes written before any error.
     */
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

    /**
     * Deletes a file, or walks a directory depth first and deletes every file in it. A directory
     * is deleted only if it is empty when visited, so folders that had contents remain, emptied. A
     * missing path does nothing.
     */
    public static void clearFile(File file) {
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
}
