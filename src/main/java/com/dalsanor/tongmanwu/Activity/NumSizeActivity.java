/*
 * Runs a quiz that shows two single-digit expressions, one above the other, each a sum or a
 * difference, and the player taps the one with the larger result. init draws the digits and
 * operators, retrying until the two results differ by one or two, then calls initEvent to show
 * them as images. onViewClicked judges the tap, plays a sound, updates the score and calls init
 * for the next round. A runnable posted to a Handler counts elapsed seconds on the time view from
 * onCreate until onDestroy.
 */
package com.dalsanor.tongmanwu.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalsanor.tongmanwu.R;
import com.dalsanor.tongmanwu.utils.MediaHelper;
import com.dalsanor.tongmanwu.utils.TimeUtil;
import com.dalsanor.tongmanwu.view.MyTextView;

public class NumSizeActivity extends AppCompatActivity {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.img_num1)
    ImageView mImgNum1;
    @BindView(R.id.img_num_jian)
    ImageView mImgNumJian;
    @BindView(R.id.img_num2)
    ImageView mImgNum2;
    @BindView(R.id.num_size_shang)
    LinearLayout mNumSizeShang;
    @BindView(R.id.img_num3)
    ImageView mImgNum3;
    @BindView(R.id.img_num_jia)
    ImageView mImgNumJia;
    @BindView(R.id.img_num4)
    ImageView mImgNum4;
    @BindView(R.id.num_size_xia)
    LinearLayout mNumSizeXia;
    @BindView(R.id.num_size_bg)
    RelativeLayout mNumSizeBg;
    @BindView(R.id.mun_count)
    MyTextView mMunCount;
    @BindView(R.id.mun_time)
    MyTextView mMunTime;
    /**
     * Indexed by digit, so mCountBg[7] is the image for 7; every digit init draws lies in 0..9 and
     * is a valid index.
     */
    private int[] mCountBg = new int[]{R.drawable.number_zero, R.drawable.number_one,
            R.drawable.number_two, R.drawable.number_three, R.drawable.number_for,
            R.drawable.number_five, R.drawable.number_six, R.drawable.number_seven,
            R.drawable.number_eight, R.drawable.number_nine};
    /**
     * Two digits per expression; mOperator and mOperator1 are 1 for a sum and 2 for a difference.
     */
    private int[] mArr = new int[2];
    /**
     * Digits of the lower expression; unlike mArr, its two digits may be equal, for example 4 and
     * 4.
     */
    private int[] mArr1 = new int[2];
    /**
     * Bounds for the digit draw: mMin + random*(mMax-mMin+1) truncates to an int from 0 to 9
     * inclusive.
     */
    private int mMax;
    private int mMin;
    /**
     * 1 + random*2 truncates to 1 or 2, each with equal chance.
     */
    private int mOperator, mOperator1;
    /**
     * mRound counts rounds and mScore counts right answers, shown as "mScore/mRound".
     */
    private int mRound = 1;
    private int mScore = 0;
    /**
     * Adds 1000 to elapsedMillis once a second and shows it; reposts itself while isPause is
     * false, until onDestroy removes it.
     */
    private Runnable timeRunable = new Runnable() {
        @Override
        public void run() {
            elapsedMillis += 1000;
            mMunTime.setText(TimeUtil.getFormatHMS(elapsedMillis));
            if (!isPause) {
                //循环
                mhandle.postDelayed(this, 1000);
            }
        }
    };
    /**
     * The Handler is created while the activity is being constructed on the main thread, so the
     * runnable runs there and may update views.
     */
    private Handler mhandle = new Handler();
    private boolean isPause = false;
    /**
     * Starts at 0, but the first tick adds 1000 before showing the value, so the clock first reads
     * one second.
     */
    private long elapsedMillis = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_num_size);
        ButterKnife.bind(this);
        init();

        //原生自带计时器
        mhandle.post(timeRunable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the runnable would keep reposting itself after the screen closes and would
        // keep updating a view of a destroyed activity.
        mhandle.removeCallbacks(timeRunable);
    }

    /**
     * The score is shown before mRound advances: the first call shows "0/1", and a correct first
     * answer then shows "1/2".
     */
    private void init() {
        mMunCount.setText(mScore + "/" + mRound);
        mRound++;
        //最小值，最大值,最大-最小+1,最小+random(0~1)*（最大-最小+1）
        mMin = 0;
        mMax = 9;
        //克隆功能，复制数组
        mArr.clone();
        mArr1.clone();
        // Both operators are redrawn every round, but the checks below may still overwrite
        // mOperator1.
        mOperator = (int) (1 + Math.random() * (2));
        mOperator1 = (int) (1 + Math.random() * (2));

        // When mArr[1] equals mArr[0], i-- makes the loop redraw index 1. The upper pair therefore
        // always holds two different digits, and its difference is never 0.
        for (int i = 0; i < mArr.length; i++) {
            mArr[i] = (int) (mMin + (Math.random() * (mMax - mMin + 1)));
            for (int j = 0; j < i; j++) {
                if (mArr[j] == mArr[i]) {
                    i--;
                    break;
                }
            }

        }
        // The lower pair is drawn one digit at a time, and at k = 0 only mArr1[0] is picked. At k
        // = 1, a branch first requires mArr1[0] to be near the upper result. It then keeps
        // mArr1[1] only if the lower result differs from the upper one by 1 or 2. A rejected
        // mArr1[1] is redrawn through k--.
        for (int k = 0; k < mArr1.length; k++) {
            mArr1[k] = (int) (mMin + (Math.random() * (mMax - mMin + 1)));
            if (k > 0) {
                // An upper sum of 10 or more is paired only with a lower sum, so mOperator1 is
                // forced to 1. Example: 8 + 5 = 13 needs mArr1[0] of at least 4 so that 13 -
                // mArr1[0] < 10. With mArr1[0] = 7, only mArr1[1] values of 4, 5, 7 or 8 are
                // accepted, giving 11, 12, 14 or 15.
                if (mOperator == 1 && mArr[0] + mArr[1] > 9 && (mArr[0] + mArr[1] - mArr1[0]) < 10) {
                    if (Math.abs(mArr1[0] + mArr1[k] - mArr[0] - mArr[1]) < 3 && Math.abs(mArr1[0] + mArr1[k] - mArr[0] - mArr[1]) != 0) {
                        mOperator1 = 1;
                        initEvent();
                    } else {
                        k--;
                        Log.i(mArr[0] + "  mArr000000 " + mOperator + "   mArr  " + mArr[1], mArr1[0] + "  mArr1000000  " + mOperator1 + "  mArr1  " + mArr1[1]);
                    }
                } else if (mOperator == 1 && mOperator1 == 1 && mArr[0] + mArr[1] < 10 && Math.abs(Math.abs(mArr[0] + mArr[1]) - mArr1[0]) < 3) {
                    if (Math.abs(mArr1[0] + mArr1[k] - (mArr[0] + mArr[1])) < 3 && Math.abs(mArr1[0] + mArr1[k] - (mArr[0] + mArr[1])) != 0) {
                        initEvent();
                    } else {
                        k--;
                        Log.i(mArr[0] + "  mArr1111111 " + mOperator + "   mArr  " + mArr[1], mArr1[0] + "  mArr111111  " + mOperator1 + "  mArr1  " + mArr1[1]);
                    }
                } else if (mOperator == 1 && mOperator1 == 2 && mArr[0] + mArr[1] < 10 && Math.abs(Math.abs(mArr[0] + mArr[1]) - mArr1[0]) < 3) {
                    if (Math.abs(Math.abs(mArr1[0] - mArr1[k]) - mArr[0] - mArr[1]) < 3 && Math.abs(Math.abs(mArr1[0] - mArr1[k]) - mArr[0] - mArr[1]) != 0) {
                        initEvent();
                    } else {
                        k--;
                        Log.i(mArr[0] + "  mArr222222 " + mOperator + "   mArr  " + mArr[1], mArr1[0] + "  mArr1222222  " + mOperator1 + "  mArr1  " + mArr1[1]);
                    }
                } else if (mOperator == 2 && mOperator1 == 2 && Math.abs(Math.abs(mArr[0] - mArr[1]) - mArr1[0]) < 3) {
                    if (Math.abs(Math.abs(mArr1[0] - mArr1[k]) - Math.abs(mArr[0] - mArr[1])) < 3 && Math.abs(Math.abs(mArr1[0] - mArr1[k]) - Math.abs(mArr[0] - mArr[1])) != 0) {
                        initEvent();
                    } else {
                        k--;
                        Log.i(mArr[0] + "  mArr333333 " + mOperator + "   mArr  " + mArr[1], mArr1[0] + "  mArr133333  " + mOperator1 + "  mArr1  " + mArr1[1]);
                    }
                } else if (mOperator == 2 && mOperator1 == 1 && Math.abs(Math.abs(mArr[0] - mArr[1]) - mArr1[0]) < 3) {
                    if (Math.abs(mArr1[0] + mArr1[k] - Math.abs(mArr[0] - mArr[1])) < 3 && Math.abs(mArr1[0] + mArr1[k] - Math.abs(mArr[0] - mArr[1])) != 0) {
                        initEvent();
                    } else {
                        k--;
                        Log.i(mArr[0] + "  mArr444444 " + mOperator + "   mArr  " + mArr[1], mArr1[0] + "  mArr1444444  " + mOperator1 + "  mArr1  " + mArr1[1]);
                    }
                } else {
                    Log.i("55555  ", -1 + "  5555555");
                    Log.i(mArr[0] + "  mArr55555 " + mOperator + "   mArr  " + mArr[1], mArr1[0] + "  mArr1555  " + mOperator1 + "  mArr1  " + mArr1[1]);
                    k = -1;
                }
            }
        }
    }

    /**
     * The operator image follows mOperator and mOperator1. For a difference the larger digit is
     * drawn first, matching the Math.abs used in the checks.
     */
    private void initEvent() {
        if (mOperator == 1) {
            mImgNumJian.setBackgroundResource(R.drawable.number_jia);
            mImgNum1.setBackgroundResource(mCountBg[mArr[0]]);
            mImgNum2.setBackgroundResource(mCountBg[mArr[1]]);
        } else {
            mImgNumJian.setBackgroundResource(R.drawable.number_jian);
            if (mArr[0] > mArr[1]) {
                mImgNum1.setBackgroundResource(mCountBg[mArr[0]]);
                mImgNum2.setBackgroundResource(mCountBg[mArr[1]]);
            } else {
                mImgNum1.setBackgroundResource(mCountBg[mArr[1]]);
                mImgNum2.setBackgroundResource(mCountBg[mArr[0]]);
            }
        }
        if (mOperator1 == 1) {
            mImgNumJia.setBackgroundResource(R.drawable.number_jia);
            mImgNum3.setBackgroundResource(mCountBg[mArr1[0]]);
            mImgNum4.setBackgroundResource(mCountBg[mArr1[1]]);
        } else {
            mImgNumJia.setBackgroundResource(R.drawable.number_jian);
            // mArr1 may hold equal digits; in that case both orders draw the same two images.
            if (mArr1[0] > mArr1[1]) {
                mImgNum3.setBackgroundResource(mCountBg[mArr1[0]]);
                mImgNum4.setBackgroundResource(mCountBg[mArr1[1]]);
            } else {
                mImgNum3.setBackgroundResource(mCountBg[mArr1[1]]);
                mImgNum4.setBackgroundResource(mCountBg[mArr1[0]]);
            }
        }
    }

    /**
     * Every answer plays a sound and starts a new round; only a correct one raises mScore. Because
     * results never tie, exactly one of the two buttons is correct.
     */
    @OnClick({R.id.back, R.id.num_size_shang, R.id.num_size_xia})
    public void onViewClicked(View view) {
        // The upper tap is right when the upper result is larger, and the lower tap is right when
        // it is smaller. Because init never lets the results tie, each case's else branch is
        // reached only by the wrong tap.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.num_size_shang:
                // Math.abs leaves a sum of digits unchanged. For a difference it gives the
                // distance the screen shows, so digits 2 and 9 count as 7.
                if (mOperator == 1 && mOperator1 == 1 && Math.abs(mArr[0] + mArr[1]) > Math.abs(mArr1[0] + mArr1[1])) {
                    MediaHelper.playRaw(this, R.raw.num_yes);
                    mScore++;
                    init();
                } else if (mOperator == 1 && mOperator1 == 2 && Math.abs(mArr[0] + mArr[1]) > Math.abs(mArr1[0] - mArr1[1])) {
                    MediaHelper.playRaw(this, R.raw.num_yes);
                    mScore++;
                    init();
                } else if (mOperator == 2 && mOperator1 == 1 && Math.abs(mArr[0] - mArr[1]) > Math.abs(mArr1[0] + mArr1[1])) {
                    MediaHelper.playRaw(this, R.raw.num_yes);
                    mScore++;
                    init();
                } else if (mOperator == 2 && mOperator1 == 2 && Math.abs(mArr[0] - mArr[1]) > Math.abs(mArr1[0] - mArr1[1])) {
                    MediaHelper.playRaw(this, R.raw.num_yes);
                    mScore++;
                    init();
                } else {
                    // A wrong answer still calls init, so the round advances while mScore does
                    // not; for example, "1/2" becomes "1/3".
                    MediaHelper.playRaw(this, R.raw.num_no);
                    init();
                }
                break;
            case R.id.num_size_xia:
                if (mOperator == 1 && mOperator1 == 1 && Math.abs(mArr[0] + mArr[1]) < Math.abs(mArr1[0] + mArr1[1])) {
                    MediaHelper.playRaw(this, R.raw.num_yes);
                    mScore++;
                    init();
                } else if (mOperator == 1 && mOperator1 == 2 && Math.abs(mArr[0] + mArr[1]) < Math.abs(mArr1[0] - mArr1[1])) {
                    MediaHelper.playRaw(this, R.raw.num_yes);
                    mScore++;
                    init();
                } else if (mOperator == 2 && mOperator1 == 1 && Math.abs(mArr[0] - mArr[1]) < Math.abs(mArr1[0] + mArr1[1])) {
                    MediaHelper.playRaw(this, R.raw.num_yes);
                    mScore++;
                    init();
                } else if (mOperator == 2 && mOperator1 == 2 && Math.abs(mArr[0] - mArr[1]) < Math.abs(mArr1[0] - mArr1[1])) {
                    MediaHelper.playRaw(this, R.raw.num_yes);
                    mScore++;
                    init();
                } else {
                    MediaHelper.playRaw(this, R.raw.num_no);
                    init();
                }
                break;
        }
    }
}
