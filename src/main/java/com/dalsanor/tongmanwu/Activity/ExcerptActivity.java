/*
 * Shows a two-column grid of one chapter's lessons fetched from a server, and offers a
 * slide-to-unlock dialog that leads to CoursePurchaseActivity. The select and chapterId intent
 * extras choose the background. They are posted with the stored userId, and a successful JSON
 * reply becomes a PoetryAdapter. showUnlockDialog builds the dialog and attaches lockSlideTouch to
 * mSuo, and dragging mSuo far enough right sets isUnlocked. On release a shake plays, and 800 ms
 * later handler receives UNLOCK_SUCCESS, opens the purchase screen with the same extras and
 * dismisses the dialog.
 */
package com.dalsanor.tongmanwu.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalsanor.tongmanwu.Bean.GetLessonBean;
import com.dalsanor.tongmanwu.R;
import com.dalsanor.tongmanwu.adapter.PoetryAdapter;
import com.dalsanor.tongmanwu.utils.MediaHelper;
import com.dalsanor.tongmanwu.utils.ToastUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ExcerptActivity extends AppCompatActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.rv_log_excerpt)
    RecyclerView rvLogExcerpt;
    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;
    /**
     * mSelect and mChapterId are read from the launching intent in init and passed unchanged to
     * the server request, the adapter and the purchase screen.
     */
    private String mSelect;
    private String mUserId;
    private GetLessonBean mGetLessonBean;
    private PoetryAdapter mPoetryAdapter;
    private String mChapterId;
    private Dialog mDialog;
    /**
     * mArrowParams, mWidth, mLastX, mLockSize and isUnlocked form the drag state; showUnlockDialog
     * resets it and lockSlideTouch updates it.
     */
    private FrameLayout.LayoutParams mArrowParams;
    private FrameLayout mLlSuo;
    private ImageView mDialogBack;
    /**
     * Raw screen x recorded at ACTION_DOWN; every move measures dx from this point, not from the
     * previous move.
     */
    private int mLastX = 0;
    private ImageView mSuo;
    private ImageView mYaochi;
    private int mLockSize;
    private boolean isUnlocked = false;
    private ImageView mJiantou;
    /**
     * Message code handled by handler, sent only after a release with isUnlocked set.
     */
    private int UNLOCK_SUCCESS = 1;
    private int mWidth;
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == UNLOCK_SUCCESS) {
                Intent mIntent = new Intent(ExcerptActivity.this, CoursePurchaseActivity.class);
                mIntent.putExtra("select", mSelect);
                mIntent.putExtra("chapterId", mChapterId);
                startActivity(mIntent);
                mDialog.dismiss();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excerpt);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        Intent mIntent = getIntent();
        mSelect = mIntent.getStringExtra("select");
        mChapterId = mIntent.getStringExtra("chapterId");

        // Any select value other than "1" gets the second background; the intent must carry
        // "select", since equals is called on it directly.
        if (mSelect.equals("1")) {
            rlBg.setBackgroundResource(R.drawable.unit_bg_ma);
        } else {
            rlBg.setBackgroundResource(R.drawable.unit_bg_en);
        }
        initGetLesson(mSelect, mChapterId);
    }

    private void initGetLesson(final String mSelect, final String mChapterId) {
        //获取用户id
        SharedPreferences sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
        // Falls back to an empty userId when none has been stored.
        mUserId = sharedPreferences.getString("userId", "");
        OkHttpUtils.post().url("http://lessons.example/ATServer2/getLesson")
                .addParams("userId", mUserId)
                .addParams("select", mSelect)
                .addParams("chapterId", mChapterId)
                .addParams("version", "1")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showShort(ExcerptActivity.this, "加载失败");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("response", response);
                // The whole reply is parsed into GetLessonBean, and success is compared as the
                // string "1"; any other value shows the server's message instead.
                mGetLessonBean = new Gson().fromJson(response, GetLessonBean.class);
                if (mGetLessonBean.success.equals("1")) {
                    // An empty lesson list leaves the RecyclerView untouched, including any
                    // adapter from an earlier load.
                    if (mGetLessonBean.object.size() == 0) {
                        return;
                    }
                    // Each successful load builds a fresh two-column layout manager and adapter,
                    // replacing the previous ones.
                    GridLayoutManager mGridLayoutManager = new GridLayoutManager(ExcerptActivity.this, 2);
                    rvLogExcerpt.setLayoutManager(mGridLayoutManager);
                    mPoetryAdapter = new PoetryAdapter(ExcerptActivity.this, mGetLessonBean.object, mSelect, mChapterId);
                    rvLogExcerpt.setAdapter(mPoetryAdapter);
                } else {
                    ToastUtils.showShort(ExcerptActivity.this, mGetLessonBean.message);
                }
            }
        });
    }

    @OnClick(R.id.img_back)
    public void onViewClicked(View view) {
        // Only img_back is wired to this method, so the switch has a single case.
        switch (view.getId()) {
            case R.id.img_back:
                MediaHelper.playRaw(this,R.raw.back);
                finish();
                break;
        }
    }

    /**
     * Builds a new dialog on every call and resets the drag state, so the arrow starts at zero
     * width and isUnlocked is false.
     */
    public void showUnlockDialog() {
        MediaHelper.playRaw(this,R.raw.home_unlock);
        mDialog = new Dialog(this, R.style.dialog_style);
        mDialog.setContentView(R.layout.dialog);
        // Not cancelable, so the system back key leaves it open; only the dialog's own img_back or
        // a completed unlock dismisses it.
        mDialog.setCancelable(false);
        mLlSuo = (FrameLayout) mDialog.findViewById(R.id.ll_suo);
        mDialogBack = (ImageView) mDialog.findViewById(R.id.img_back);
        mSuo = (ImageView) mDialog.findViewById(R.id.suo);
        mYaochi = (ImageView) mDialog.findViewById(R.id.yaochi);
        mJiantou = (ImageView) mDialog.findViewById(R.id.jiantou);
        mArrowParams = (FrameLayout.LayoutParams) mJiantou.getLayoutParams();
        mArrowParams.width = 0;
        mJiantou.setLayoutParams(mArrowParams);
        isUnlocked = false;

        // measure(0, 0) asks for the unconstrained size before the dialog is laid out, and mWidth
        // becomes the track width used for the unlock threshold.
        mLlSuo.measure(0,0);
        mWidth = mLlSuo.getMeasuredWidth();
        mDialogBack.setOnClickListener((View v) -> {
            mDialog.dismiss();
        });
        mSuo.setOnTouchListener(lockSlideTouch);
        mDialog.show();
    }

    private View.OnTouchListener lockSlideTouch = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // On ACTION_DOWN, records the start x and the lock's width so a short drag can
                    // restore that size.
                    mLastX = (int) event.getRawX();
                    mLockSize = v.getWidth();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Drag the lock to the right; far enough unlocks it
                    int dx = (int) event.getRawX() - mLastX;
                    mLockSize = v.getWidth();
                    // r is dx plus one when the lock width is odd: width 101 with dx 200 gives a
                    // left margin of 201, and width 100 gives 200.
                    int r = v.getWidth()% 2 + dx;
                    // Below the threshold the lock follows the finger. With mWidth 600 and a
                    // 100-pixel lock the limit is 600 - 150 = 450, so dx 200 moves the lock and
                    // stretches mJiantou to 200 pixels, while dx 460 falls through to the unlock
                    // branch.
                    if (Math.abs(dx) < (mWidth-v.getWidth()*1.5)&&dx>0) {
                        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                        layoutParams.height = v.getHeight();
                        layoutParams.width = v.getWidth();
                        FrameLayout.LayoutParams c = ((FrameLayout.LayoutParams) layoutParams);
                        c.leftMargin = r;
                        v.setLayoutParams(layoutParams);
                        mArrowParams = (FrameLayout.LayoutParams) mJiantou.getLayoutParams();
                        mArrowParams.width = dx;
                        mJiantou.setLayoutParams(mArrowParams);
                        isUnlocked = false;
                    } else if (dx <= 0) {
                        isUnlocked = false;
                    } else {
                        // Past the threshold mSuo is hidden and mYaochi recoloured; a later move
                        // back under the limit clears isUnlocked again.
                        mSuo.setVisibility(View.INVISIBLE);
                        mYaochi.setBackgroundResource(R.drawable.yaochi_orange);
                        isUnlocked = true;
                    }

                    break;
                case MotionEvent.ACTION_UP:
                    // The unlock is decided only on release, from the isUnlocked value left by the
                    // last move.
                    if (isUnlocked) {
                        startShakeByViewAnim(mYaochi, 2, 800);
                        // The delay equals the duration given to the shake, so the shake plays for
                        // 800 ms before handler opens the purchase screen.
                        handler.sendEmptyMessageDelayed(UNLOCK_SUCCESS, 800);
                    } else {
                        // A short release snaps the lock back to its recorded size and a left
                        // margin of 16, and collapses the arrow to zero width.
                        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                        layoutParams.height = mLockSize;
                        layoutParams.width = mLockSize;
                        FrameLayout.LayoutParams c = ((FrameLayout.LayoutParams) layoutParams);
                        c.leftMargin = 16;
                        v.setLayoutParams(layoutParams);
                        mArrowParams = (FrameLayout.LayoutParams) mJiantou.getLayoutParams();
                        mArrowParams.width = 0;
                        mJiantou.setLayoutParams(mArrowParams);
                        mSuo.invalidate();
                    }
                    break;
            }

            // Returning true consumes the gesture, so this listener keeps receiving the MOVE and
            // UP events.
            return true;
        }
    };

    /**
     * Rocks view between -shakeDegrees and +shakeDegrees around a pivot at 60% of its width and
     * height.
     */
    private void startShakeByViewAnim(View view, float shakeDegrees, long duration) {
        if (view == null) {
            return;
        }
        RotateAnimation rotate = new RotateAnimation(-shakeDegrees, shakeDegrees,
                Animation.RELATIVE_TO_SELF, 0.6f, Animation.RELATIVE_TO_SELF, 0.6f);
        // Each swing lasts a tenth of duration: 800 ms gives 80 ms swings, reversing direction
        // with no repeat limit.
        rotate.setDuration(duration / 10);
        rotate.setRepeatMode(Animation.REVERSE);
        rotate.setRepeatCount(Animation.INFINITE);
        AnimationSet ans = new AnimationSet(false);
        ans.addAnimation(rotate);
        view.startAnimation(ans);
    }
    @Override
    protected void onResume() {
        super.onResume();
        initGetLesson(mSelect, mChapterId);
    }
}
