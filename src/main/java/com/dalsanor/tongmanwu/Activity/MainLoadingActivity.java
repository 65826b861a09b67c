package com.dalsanor.tongmanwu.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dalsanor.tongmanwu.R;

/**
 * Routes the home screen's entries on the extra "select": "1" math and "2" English show their
 * chapters, "3" opens the "more" menu.
 */
public class MainLoadingActivity extends AppCompatActivity {

    private String mSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSelect = getIntent().getStringExtra("select");
        if ("3".equals(mSelect)) {
            startActivity(new Intent(this, MoreActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main_loading);
    }
}
