/*
 * Shows a menu of four learning sections and a back button. Each click plays a short sound from
 * the raw resources, then either opens the chosen screen or finishes. ButterKnife.bind in onCreate
 * attaches the listeners, so no click reaches onViewClicked before it runs.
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

/**
 * @Description "更多页面"
 */
public class MoreActivity extends AppCompatActivity {


    /**
     * Bound in onCreate; this class uses these views only through their clicks and never reads the
     * fields.
     */
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.more_poetry)
    RelativeLayout morePoetry;
    @BindView(R.id.more_bilingual_bt)
    RelativeLayout moreBilingualBt;
    @BindView(R.id.more_childrensong_bt)
    RelativeLayout moreChildrensongBt;
    @BindView(R.id.more_playgame_bt)
    RelativeLayout morePlaygameBt;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        ButterKnife.bind(this);
    }

    /**
     * Every entry plays its own sound through MediaHelper.playRaw before it opens the next screen.
     * The back button also plays its sound before finish().
     */
    @OnClick({R.id.img_back, R.id.more_poetry, R.id.more_bilingual_bt, R.id.more_childrensong_bt, R.id.more_playgame_bt})
    public void onViewClicked(View view) {
        Intent intent;
        // Only the five ids listed in @OnClick reach this switch, so no default case is needed.
        switch (view.getId()) {
            case R.id.img_back:
                MediaHelper.playRaw(this, R.raw.choice);
                finish();
                break;
            case R.id.more_poetry:
                MediaHelper.playRaw(this, R.raw.poem_welcome);
                intent = new Intent(this, PoemChoiceActivity.class);
                // count is sent as the string "0", not an int, so the receiving screen must read
                // it with a string getter; getIntExtra would not find it.
                intent.putExtra("count", "0");
                startActivity(intent);
                break;
            case R.id.more_bilingual_bt:
                MediaHelper.playRaw(this, R.raw.translate_welcome);
                startActivity(new Intent(this, BilingualActivity.class));
                break;
            case R.id.more_childrensong_bt:
                MediaHelper.playRaw(this, R.raw.song_welcome);
                startActivity(new Intent(this, BilingualChoiceActivity.class));
                break;
            case R.id.more_playgame_bt:
                MediaHelper.playRaw(this, R.raw.quiz_welcome);
                startActivity(new Intent(this, FunPlayingActivity.class));
                break;
        }
    }

}
