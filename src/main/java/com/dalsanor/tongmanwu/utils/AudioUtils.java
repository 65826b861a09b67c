package com.dalsanor.tongmanwu.utils;

import android.content.Context;

/**
 * 声音可视化: holds the context the recitation screen's waveform drawing uses.
 */
public class AudioUtils {

    private static final AudioUtils INSTANCE = new AudioUtils();
    private Context mContext;

    public static AudioUtils getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }
}
