package com.dalsanor.tongmanwu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalsanor.tongmanwu.utils.MediaHelper;

/**
 * The second home scene. It works as the first one (MainActivity) does, on its own background;
 * its scene switch goes back to the first scene without the greeting.
 */
public class MainXiaoAiActivity extends MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.scrollView).setBackgroundColor(0xFFFFE0EC);
    }

    @Override
    public void onViewClicked(View view) {
        if (view.getId() != R.id.home_changescene_bt) {
            super.onViewClicked(view);
            return;
        }
        MediaHelper.playRaw(this, R.raw.home_switch_to_cindy);
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("isPlay", getSharedPreferences("user", MODE_PRIVATE).getBoolean("isPlay", true));
        intent.putExtra("isPlays", false);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }
}
