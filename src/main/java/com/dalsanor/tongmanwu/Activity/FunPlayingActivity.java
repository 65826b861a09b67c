/*
 * A menu screen with a back button and two game entries. Each tap plays the choice sound; img_back
 * then finishes the activity, playgame_add opens NumSizeActivity and playgame_compare opens
 * NumCountActivity.
 */
package com.dalsanor.tongmanwu.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalsanor.tongmanwu.R;
import com.dalsanor.tongmanwu.utils.MediaHelper;

public class FunPlayingActivity extends AppCompatActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.playgame_compare)
    RelativeLayout playgameCompare;
    @BindView(R.id.playgame_add)
    RelativeLayout playgameAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fun_playing);
        ButterKnife.bind(this);
    }

    /**
     * All three ids share this handler, which tells them apart by view id, so a new entry needs
     * both an id here and a case below.
     */
    @OnClick({R.id.img_back,R.id.playgame_add,R.id.playgame_compare})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                MediaHelper.playRaw(this,R.raw.choice);
                finish();
                break;
            case R.id.playgame_add:
                MediaHelper.playRaw(this,R.raw.choice);
                // Launched games stack above this screen, so finishing them returns here.
                startActivity(new Intent(FunPlayingActivity.this,NumSizeActivity.class));
                break;
            case R.id.playgame_compare:
                MediaHelper.playRaw(this,R.raw.choice);
                startActivity(new Intent(FunPlayingActivity.this,NumCountActivity.class));
                break;
        }
    }
}
