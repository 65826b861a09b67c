package com.dalsanor.tongmanwu.Activity;

import android.support.v7.app.AppCompatActivity;

// TODO(issue "Chapters, lessons and lesson download"): the English/math lesson download.
public class LoadingActivity extends AppCompatActivity {
    public static LoadingActivity mBActivity;
}
