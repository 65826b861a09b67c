package com.dalsanor.tongmanwu;

import android.app.Application;

import com.liulishuo.filedownloader.FileDownloader;

/**
 * Sets up FileDownloader, which the lesson downloads use, when the app starts.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FileDownloader.setup(this);
    }
}
