package com.dalsanor.tongmanwu.Activity;

import android.os.Bundle;

/**
 * Downloads and unpacks a math or English lesson as LoadingPoemActivity does for poems, then
 * opens EnglishDetailsActivity.
 */
public class LoadingActivity extends LoadingPoemActivity {
    public static LoadingActivity mBActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mBActivity = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Class<?> detailsActivity() {
        return EnglishDetailsActivity.class;
    }
}
