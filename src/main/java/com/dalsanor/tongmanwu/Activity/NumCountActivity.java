/*
 * Runs a counting round game: each round shows two grids built from the same randomly chosen
 * drawable with different counts. The player taps the upper or lower area to pick the one whose
 * count is larger. init draws the two counts and updates the score label, initEvent builds both
 * grids from those counts, and onViewClicked scores the answer and starts the next round. A
 * handler runnable advances an elapsed-time label once per second from onCreate until onDestroy.
 */
package com.dalsanor.tongmanwu.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalsanor.tongmanwu.R;
import com.dalsanor.tongmanwu.adapter.NumCountAdapter;
import com.dalsanor.tongmanwu.utils.MediaHelper;
import com.dalsanor.tongmanwu.utils.TimeUtil;
import com.dalsanor.tongmanwu.view.MyTextView;

/**
 * @Description 数字比大小
 */

public class NumCountActivity extends AppCompatActivity {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.mun_count)
    MyTextView munCount;
    @BindView(R.id.mun_time)
    MyTextView munTime;
    @BindView(R.id.num_count_shang)
    RecyclerView mNumCountShang;
    @BindView(R.id.num_shang)
    RelativeLayout mNumShang;
    @BindView(R.id.num_count_xia)
    RecyclerView mNumCountXia;
    @BindView(R.id.num_xia)
    RelativeLayout mNumXia;
    @BindView(R.id.num_size_bg)
    RelativeLayout mNumSizeBg;

    private NumCountAdapter mTopAdapter;
    private NumCountAdapter mBottomAdapter;

    /**
     * Two distinct counts from 1 to 10, at most 2 apart; index 0 feeds the upper grid and index 1
     * the lower.
     */
    private int[] mArr;

    /**
     * Eleven drawables; one is picked per round and used by both grids.
     */
    int[] mCountBg = {R.drawable.picture_boluo,
            R.drawable.picture_hongping,
            R.drawable.picture_huangju,
            R.drawable.picture_huangli,
            R.drawable.picture_mangguo,
            R.drawable.picture_ningmeng,
            R.drawable.picture_qingli,
            R.drawable.picture_qingmang,
            R.drawable.picture_tao,
            R.drawable.picture_xiangjiao,
            R.drawable.picture_xigua};

    /**
     * mRound counts rounds started and mScore counts correct answers, so the label reads correct
     * answers over answered rounds.
     */
    private int mRound = 0;
    private int mScore = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_num_count);
        ButterKnife.bind(this);
        init();
        // The first post runs the runnable at once, so the label shows 1000 ms of elapsed time
        // right after start.
        mhandle.post(timeRunable);
    }

    /**
     * "两边为1-10随机数"
     */
    private void init() {
        // The text is read before mRound is incremented, so the first round shows 0/0.
        munCount.setText(mScore + "/" + mRound);
        mRound++;
        mArr = new int[2];
        for (int i = 0; i < mArr.length; i++) {
            // Math.random() is in [0,1), so each count is 1..10.
            mArr[i] = (int) (Math.random() * 10 + 1);
            // For i = 1, a draw equal to mArr[0] or more than 2 away from it is rejected: i--
            // together with the loop's i++ redraws the same slot. Example: with mArr[0] = 4, a
            // draw of 7 differs by 3 and is redrawn, and a draw of 5 is kept.
            for (int j = 0; j < i; j++) {   //判断不和之前的元素相同
                if (mArr[j] == mArr[i]) {
                    i--;
                    break;
                } else {//判断相差不超过2
                    if (mArr[j] - mArr[i] > 2 || mArr[j] - mArr[i] < -2) {
                        i--;
                        break;
                    }
                }
            }
        }
        for (int i = 0; i < mArr.length; i++) {
            Log.i("!!!!!!!", mArr[i] + "");
        }
        initEvent();
    }

    private void initEvent() {
        // Math.random()*11 lies in [0,11), so the index is 0 through 10.
        int picture = mCountBg[(int) (Math.random() * mCountBg.length)];
        // Each round builds a new layout manager and adapter for both grids, five columns each,
        // handing each adapter its count and the shared drawable.
        GridLayoutManager topManager = new GridLayoutManager(this, 5);
        mNumCountShang.setLayoutManager(topManager);
        mTopAdapter = new NumCountAdapter(this, mArr[0], picture);
        mNumCountShang.setAdapter(mTopAdapter);
        GridLayoutManager bottomManager = new GridLayoutManager(this, 5);
        mNumCountXia.setLayoutManager(bottomManager);
        mBottomAdapter = new NumCountAdapter(this, mArr[1], picture);
        mNumCountXia.setAdapter(mBottomAdapter);

    }

    /**
     * The draw never makes the two counts equal, so exactly one area is right. init runs before
     * the sound in both cases. Example: a correct first answer makes mScore 1, and init writes
     * 1/1, then sets mRound to 2.
     */
    @OnClick({R.id.back, R.id.num_shang, R.id.num_xia})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.num_shang:
                if (mArr[0] > mArr[1]) {
                    mScore++;
                    init();
                    MediaHelper.playRaw(this, R.raw.num_yes);
                } else {
                    init();
                    MediaHelper.playRaw(this, R.raw.num_no);
                }
                break;
            case R.id.num_xia:
                if (mArr[0] < mArr[1]) {
                    mScore++;
                    init();
                    MediaHelper.playRaw(this, R.raw.num_yes);
                } else {
                    init();
                    MediaHelper.playRaw(this, R.raw.num_no);
                }
                break;
        }
    }

    /**
     * Time is a tick count: 1000 ms is added on each run rather than read from a clock, and the
     * total is formatted by TimeUtil.getFormatHMS.
     */
    private Runnable timeRunable = new Runnable() {
        @Override
        public void run() {
            elapsedMillis += 1000;
            munTime.setText(TimeUtil.getFormatHMS(elapsedMillis));
            if (!isPause) {
                // The runnable reschedules itself every 1000 ms as long as isPause stays false,
                // until onDestroy removes it.
                mhandle.postDelayed(this, 1000);
            }
        }
    };

    /**
     * These fields are declared after timeRunable, but the runnable reads them only when it runs,
     * which is after the activity has been constructed.
     */
    private Handler mhandle = new Handler();
    private boolean isPause = false;
    private long elapsedMillis = 0;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the pending tick would keep rescheduling itself and updating the label of
        // a destroyed activity.
        mhandle.removeCallbacks(timeRunable);
    }
}
