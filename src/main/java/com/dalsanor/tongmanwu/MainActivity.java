/*
 * Runs a home screen with an animated character that answers taps with random voice clips and
 * animations, a background-music toggle kept in the "user" shared preferences, buttons that open
 * other screens, and a slide-to-unlock dialog. onCreate sends first-run users to LoginActivity;
 * otherwise init restores the music setting and installs the tap listener. playSound and the Glide
 * loads drive the character view, and the Handler later clears finger hints or finishes an unlock.
 * The music player is released in onPause and onStop and rebuilt in onRestart. A SYSTEM_EXIT
 * broadcast finishes the activity.
 */
package com.dalsanor.tongmanwu;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalsanor.tongmanwu.Activity.LoginActivity;
import com.dalsanor.tongmanwu.Activity.MainLoadingActivity;
import com.dalsanor.tongmanwu.Activity.MeActivity;
import com.dalsanor.tongmanwu.utils.DensityUtil;
import com.dalsanor.tongmanwu.utils.MediaHelper;
import com.dalsanor.tongmanwu.view.BindableScrollView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

import pl.droidsonroids.gif.GifImageView;

/**
 * Marked as needing Lollipop, and tagged to silence the Handler-leak lint warning raised by the
 * anonymous Handler field below.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
@SuppressLint("HandlerLeak")
public class MainActivity extends AppCompatActivity {

    @BindView(R.id.horn_play)
    ImageButton mHornPlay;
    @BindView(R.id.img_math)
    ImageView mImgMath;
    @BindView(R.id.img_english)
    ImageView mImgEnglish;
    @BindView(R.id.gif_xiaoai)
    GifImageView mGifXiaoai;
    @BindView(R.id.tab_menu)
    LinearLayout mTabMenu;
    /**
     * Background music player; it is null whenever the music has been stopped and released.
     */
    private MediaPlayer mPlayer;
    /**
     * Music setting as read from preferences in init and onRestart. The horn button changes isPlay
     * instead.
     */
    private boolean mAisPlay;
    private Dialog mDialog;
    private ImageView mDialogBack;
    private ImageView mSuo;
    private ImageView mYaochi;
    private ImageView mJiantou;
    private FrameLayout mLlSuo;
    /**
     * Message codes for the Handler. They are plain instance fields, but they serve only as
     * message "what" values.
     */
    private int UNLOCK_SUCCESS=1;
    private int CLEAR_FINGER_HINTS=5;

    /**
     * Layout params of the arrow image; its width grows with the lock's drag offset.
     */
    private FrameLayout.LayoutParams mArrowParams;
    /**
     * Measured width of the lock track, taken in showUnlockDialog; it limits how far the lock may
     * slide.
     */
    private int mWidth;
    /**
     * Lock width captured on each touch, so a failed drag can restore the lock to that size.
     */
    private int mLockSize;

    //屏幕宽度（dp）
    private int mScreenWidth;
    //屏幕高度（dp）
    private int mScreenHeight;

    /**
     * Current music on/off state; the horn button flips it and passes it to the next scene.
     */
    private boolean isPlay=true;
    /**
     * Sent to the next scene as "isPlays"; the change-scene button sets it to false.
     */
    private boolean isPlays=true;

    /**
     * Broadcast action that makes MyReceiver finish this activity.
     */
    public static final String SYSTEM_EXIT = "com.example.exitsystem.system_exit";
    private MyReceiver receiver;


    /**
     * Touch positions for the character tap. Down values are in pixels until ACTION_UP converts
     * them to dp in place.
     */
    private int mLastXs=0;
    private int mLastYs=0;
    private int mLastXd=0;
    private int mLastX=0;
    /**
     * Set only by a lock drag that reaches the end, and read on ACTION_UP to decide between
     * unlocking and springing back.
     */
    private boolean isUnlocked=false;

    /**
     * Player for the short voice clips; playSound releases it before making a new one, so clips
     * never overlap.
     */
    private MediaPlayer mVoicePlayer;

    /**
     * Index of the last voice clip picked from mDannyHome, or -1 for the greeting; playSound reads
     * it to choose a finger hint.
     */
    private int mCount=-1;
    @BindView(R.id.ll_some)
    LinearLayout llSome;
    @BindView(R.id.finger0)
    GifImageView mFinger0;
    @BindView(R.id.finger1)
    GifImageView mFinger1;
    @BindView(R.id.finger2)
    GifImageView mFinger2;
    @BindView(R.id.scrollView)
    BindableScrollView mScrollView;
    @BindView(R.id.home_information_bt)
    ImageView homeInformationBt;
    @BindView(R.id.home_changescene_bt)
    ImageView homeChangesceneBt;
    @BindView(R.id.home_achievement_bt)
    ImageView homeAchievementBt;
    @BindView(R.id.home_more_bt)
    ImageView homeMoreBt;
    /**
     * Cleared when the window detaches, so Glide loads are skipped for a detached view.
     */
    boolean isAttached = true;




    public ProgressBar mProgressBar;
    /**
     * Six voice clips; a tap picks one at random by index.
     */
    int[] mDannyHome={
            R.raw.danny_poem0,R.raw.danny_shuangyu1,R.raw.danny_ready2,
            R.raw.danny_play3,R.raw.danny_play_with_me,R.raw.danny_achievement,
    };


    /**
     * Four one-shot animations, chosen independently of the voice clip.
     */
    int[] mDanny = {
         R.drawable.d_poem,R.drawable.d_shuangyu,R.drawable.d_ready,R.drawable.d_achievement

     };



    /**
     * Runs on the main thread, so the delayed messages sent below can safely touch views and start
     * activities.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Sent 800 ms after a successful unlock, so the remote's shake plays before MeActivity
            // opens and the dialog closes.
            if (msg.what == UNLOCK_SUCCESS) {
                Intent intent = new Intent(MainActivity.this, MeActivity.class);
                startActivity(intent);
                mDialog.dismiss();
            }else if (msg.what == CLEAR_FINGER_HINTS) {
                mCount=-1;
                mFinger0.setVisibility(View.GONE);
                mFinger1.setVisibility(View.GONE);
                mFinger2.setVisibility(View.GONE);

            }
        }
    };

    private View.OnTouchListener characterTouch;


    /**
     * The receiver is registered before the first-run check, so onDestroy can unregister it even
     * when the activity finishes early.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        getAndroiodScreenProperty();

        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        IntentFilter filter = new IntentFilter();
        filter.addAction(SYSTEM_EXIT);
        receiver = new MyReceiver();
        registerReceiver(receiver, filter);
        // "isFirstIn" defaults to true, so a fresh install goes to login with count "0". init
        // never runs, leaving the music and touch handlers unset.
        if (getSharedPreferences("user", MODE_PRIVATE).getBoolean("isFirstIn", true)) {
            startActivity(new Intent(this, LoginActivity.class).putExtra("count", "0"));
            finish();
            return;
        }
        init();

        // -1 makes playSound show the greeting animation instead of a finger hint.
        mCount=-1;

        // With no "isPlays" extra the greeting plays; a caller passing false starts this screen
        // silently.
        if (getIntent().getBooleanExtra("isPlays",true)) {
            playSound(R.raw.danny_hi);
        }




    }

    /**
     * Converts the screen size from pixels to dp by dividing by density. For example, 1080 px at
     * density 3.0 gives 360 dp.
     */
    public void getAndroiodScreenProperty() {
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels; // 屏幕宽度（像素）
        int height = dm.heightPixels; // 屏幕高度（像素）
        float density = dm.density; // 屏幕密度（0.75/1.0/1.5）
// 屏幕宽度算法:屏幕宽度（像素）/屏幕密度
        mScreenWidth = (int) (width / density); // 屏幕宽度(dp)
        mScreenHeight = (int) (height / density); // 屏幕高度(dp)
        Log.d("h_bl", "屏幕宽度（dp）：" + mScreenWidth);
        Log.d("h_bl", "屏幕高度（dp）：" + mScreenHeight);
    }

    /**
     * 设置虚拟按键的显示和隐藏
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Flags are gathered by API level. They are applied only while the window has focus and
        // only on KitKat or later, so the immersive, hidden-navigation state is set again each
        // time focus returns.
        int uiOptions = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION; // hide nav bar
            uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Builds a new player on every call with true, and does nothing for false. Callers release the
     * old player first through isPlay(false), onPause or onStop.
     */
    private void playMusic(boolean isaPlay) {
        if (isaPlay) {
            mPlayer = MediaPlayer.create(this, R.raw.huanyue);
            mPlayer.start();
            // The first completion restarts playback and turns looping on, so the track repeats
            // from then on.
            mPlayer.setOnCompletionListener(mp -> {
                mPlayer.start();
                mPlayer.setLooping(true);
            });
        }
    }


    /**
     * Plays one clip and updates the character view, using the current mCount to choose a hint or
     * the greeting.
     */
    private void playSound(int mp3) {
        // Stops any clip still playing, so a quick second tap cuts the first one off.
        releaseVoicePlayer();
        mVoicePlayer = MediaPlayer.create(this, mp3);
        mVoicePlayer.start();

        // mCount selects the hint: 0 or 1 shows finger1, 2 shows finger2, 3 shows finger0, -1
        // plays the greeting animation, and anything else hides all three. Each hint is cleared
        // 3000 ms later by CLEAR_FINGER_HINTS.
        if (mCount==0||mCount==1){
            mFinger0.setVisibility(View.GONE);//第一个点，注视，要提醒小爱手机按哪个
            mFinger1.setVisibility(View.VISIBLE);//第二个点
            mFinger2.setVisibility(View.GONE);//第三个点
            handler.sendEmptyMessageDelayed(CLEAR_FINGER_HINTS, 3000);
        }else if (mCount==2){
            mFinger0.setVisibility(View.GONE);//第一个点，注视，要提醒小爱手机按哪个
            mFinger1.setVisibility(View.GONE);//第二个点
            mFinger2.setVisibility(View.VISIBLE);//第三个点
            handler.sendEmptyMessageDelayed(CLEAR_FINGER_HINTS, 3000);
        }else if (mCount==3){
            mFinger0.setVisibility(View.VISIBLE);//第一个点，注视，要提醒小爱手机按哪个
            mFinger1.setVisibility(View.GONE);//第二个点
            mFinger2.setVisibility(View.GONE);//第三个点
            handler.sendEmptyMessageDelayed(CLEAR_FINGER_HINTS, 3000);
        }else if (mCount==-1){
            if (isAttached) {
                Glide.with(MainActivity.this)
                        .load(R.drawable.d_hi)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()//不显示Glide缺省的渐进淡入效果
                        .placeholder(mGifXiaoai.getDrawable())
                        .into(new GlideDrawableImageViewTarget(mGifXiaoai, 1));
            }
        }else {
            mFinger0.setVisibility(View.GONE);//第一个点，注视，要提醒小爱手机按哪个
            mFinger1.setVisibility(View.GONE);//第二个点
            mFinger2.setVisibility(View.GONE);//第三个点
        }

        // The same listener object serves any clip; it fires once, when that clip ends.
        mVoicePlayer.setOnCompletionListener(mp -> {
            mVoicePlayer.release();
            if (isAttached) {
                // When the clip ends, its player is released and the endlessly looping breathing
                // animation replaces the one-shot clip animation. The current
                // drawable is the placeholder, so no blank frame shows.
                Glide.with(MainActivity.this).load(R.drawable.d_breathe)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()//不显示Glide缺省的渐进淡入效果
                        .placeholder(mGifXiaoai.getDrawable())
                        .into(new GlideDrawableImageViewTarget(mGifXiaoai, GlideDrawable.LOOP_FOREVER));
            }
        });
    }

    /**
     * Releases the clip player but keeps the reference, so later release calls act on the same
     * player object.
     */
    private void releaseVoicePlayer() {
        if (mVoicePlayer != null) {
            mVoicePlayer.release();
        }
    }

    /**
     * Runs once per onCreate, after views are bound and only for returning users.
     */
    private void init() {
        SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
        // A missing key counts as music on.
        mAisPlay = preferences.getBoolean("isPlay", true);
        isPlay = mAisPlay;
        if (mAisPlay) {
            mHornPlay.setImageResource(R.drawable.home_music_bt);
        } else {
            mHornPlay.setImageResource(R.drawable.home_silence_bt);
        }
        // Starts music at once when the saved setting is on.
        playMusic(mAisPlay);

        // Character tap handling, installed on the scroll view; it returns true, so the scroll
        // view gets every event of the gesture.
        characterTouch = (v, event) -> {

            switch (event.getAction()) {
                // Records the touch-down point in pixels; it is converted to dp on ACTION_UP.
                case MotionEvent.ACTION_DOWN:
                    mLastXd = (int) event.getX();
                    Log.i("ACTION_UP", "" + mLastXs + mCount);
                    mLastYs = (int) event.getY();
                    break;
                // The horizontal position is compared at up and down, but the vertical test uses
                // the y recorded at down.
                case MotionEvent.ACTION_UP:
                    mGifXiaoai.setVisibility(View.VISIBLE);
                    mLastXs = (int) event.getX();
                    mLastXs = DensityUtil.px2dip(this,mLastXs);

                    mLastXd = DensityUtil.px2dip(this,mLastXd);

                    mLastYs = DensityUtil.px2dip(this,mLastYs);
                    //判断手指落点在图片中央
                    if (mLastXs-mLastXd==0){
                        // A box in dp, bounds excluded: x from 122 to 248 and y from 225 to 453.
                        // For example, a tap at (200, 300) dp plays a clip.
                        if ( mLastYs>224&&mLastYs<454&&mLastXs>121&&mLastXs<249){

                            // Picks 0 to 5 from the six clips. Values 4 and 5 fall into
                            // playSound's else branch and hide all fingers.
                            mCount=(int) (Math.random() * mDannyHome.length);
                            Log.i("ACTION_UP", "" + mLastXs + mCount);
                            playSound(mDannyHome[mCount]);
                            if (isAttached) {
                                // The random animation index ranges over 0 to 3 and is not tied to
                                // the clip.
                                int i = (int) (Math.random() * mDanny.length);
                                Glide.with(MainActivity.this)
                                        .load(mDanny[i])
                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                        .dontAnimate()//不显示Glide缺省的渐进淡入效果
                                        .placeholder(mGifXiaoai.getDrawable())
                                        .into(new GlideDrawableImageViewTarget(mGifXiaoai, 1));
                            }

                        }

                    }


                    break;
                default:
                    break;
            }

            // Consuming every event keeps ACTION_UP coming to this listener.
            return true;
        };
        // Only the scroll view receives this listener, so taps elsewhere do not trigger the
        // character.
        mScrollView.setOnTouchListener(characterTouch);
    }

    /**
     * ButterKnife routes clicks on all seven views here; the view id picks the action.
     */
    @OnClick(
            {R.id.horn_play
                    , R.id.img_math, R.id.img_english, R.id.home_information_bt, R.id.home_changescene_bt
                    , R.id.home_achievement_bt, R.id.home_more_bt
            }
    )
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Every branch first releases the clip player, so a character clip stops when a button
            // is pressed.
            case R.id.horn_play:
                if (mVoicePlayer != null) {
                    mVoicePlayer.release();
                }
                // Flips the setting and saves it with commit, which writes synchronously, before
                // the music is started or stopped.
                if (isPlay){
                    isPlay=false;
                    SharedPreferences.Editor preferences = getSharedPreferences("user", MODE_PRIVATE).edit();
                    preferences.putBoolean("isPlay",false);
                    preferences.commit();
                }else {
                    isPlay=true;
                    SharedPreferences.Editor preferences = getSharedPreferences("user", MODE_PRIVATE).edit();
                    preferences.putBoolean("isPlay",true);
                    preferences.commit();
                }
                // Starts or stops the music and swaps the horn icon to match the new state.
                isPlay(isPlay);
                break;
            // Math, English and More open the same loading screen, told apart by the "select"
            // extra "1", "2" or "3".
            case R.id.img_math:
                if (mVoicePlayer != null) {
                    mVoicePlayer.release();
                }
                MediaHelper.playRaw(this,R.raw.home_math_cindy);
                Intent intent1 = new Intent(MainActivity.this, MainLoadingActivity.class);
                intent1.putExtra("select","1");
                startActivity(intent1);
                break;
            case R.id.img_english:
                if (mVoicePlayer != null) {
                    mVoicePlayer.release();
                }
                MediaHelper.playRaw(this,R.raw.home_english_cindy);
                Intent intent2 = new Intent(MainActivity.this, MainLoadingActivity.class);
                intent2.putExtra("select","2");
                startActivity(intent2);
                break;
            case R.id.home_information_bt:
                if (mVoicePlayer != null) {
                    mVoicePlayer.release();
                }
                showUnlockDialog();
                break;
            // Passes the music and greeting flags to MainXiaoAiActivity, fades across, and
            // finishes this screen.
            case R.id.home_changescene_bt:
                if (mVoicePlayer != null) {
                    mVoicePlayer.release();
                }
                isPlays=false;
                MediaHelper.playRaw(this,R.raw.home_switch_to_cindy);
                Intent intent3 = new Intent(MainActivity.this, MainXiaoAiActivity.class);
                intent3.putExtra("isPlay",isPlay);
                intent3.putExtra("isPlays",isPlays);
                startActivity(intent3);
                // The fade is set right after startActivity, which is when a transition override
                // applies.
                super.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                finish();
                break;
            // This button only plays a clip and opens no screen.
            case R.id.home_achievement_bt:
                if (mVoicePlayer != null) {
                    mVoicePlayer.release();
                }
                MediaHelper.playRaw(this,R.raw.home_card_cindy);
                break;
            case R.id.home_more_bt:
                if (mVoicePlayer != null) {
                    mVoicePlayer.release();
                }
                MediaHelper.playRaw(this,R.raw.home_more_cindy);
                Intent intent = new Intent(MainActivity.this, MainLoadingActivity.class);
                intent.putExtra("select","3");
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds a fresh dialog on each call and rebinds the dialog view fields to it. The listeners
     * below work only on the latest dialog.
     */
    private void showUnlockDialog() {
        MediaHelper.playRaw(this,R.raw.home_unlock);
        mDialog = new Dialog(this, R.style.dialog_style);
        mDialog.setContentView(R.layout.dialog);
        // A new dialog starts locked, whatever an earlier one left.
        isUnlocked = false;
        // Without cancel the dialog can close only through the back image or a successful unlock.
        mDialog.setCancelable(false);
        mLlSuo = (FrameLayout) mDialog.findViewById(R.id.ll_suo);
        mDialogBack = (ImageView) mDialog.findViewById(R.id.img_back);
        mSuo = (ImageView) mDialog.findViewById(R.id.suo);
        mYaochi = (ImageView) mDialog.findViewById(R.id.yaochi);
        mJiantou = (ImageView) mDialog.findViewById(R.id.jiantou);

        // The arrow starts at zero width and grows with the drag.
        mArrowParams = (FrameLayout.LayoutParams) mJiantou.getLayoutParams();
        mArrowParams.width = 0;
        mJiantou.setLayoutParams(mArrowParams);
        // measure(0, 0) uses unspecified specs, so mWidth is the track's natural width even before
        // the dialog is shown.
        mLlSuo.measure(0, 0);
        mWidth = mLlSuo.getMeasuredWidth();
        mDialogBack.setOnClickListener(v -> {
            mDialog.dismiss();
        });
        //点击锁
        mSuo.setOnTouchListener(lockSlideTouch);
        mSuo.setOnClickListener(v -> {
        });

        //点击遥控器
        mYaochi.setOnClickListener(v -> {
        });
        mDialog.show();
    }

    private View.OnTouchListener lockSlideTouch = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction() & MotionEvent.ACTION_MASK;//得到事件类型
            switch (action) {
                case MotionEvent.ACTION_DOWN://单点按下 主要事件 一直传递
                    mLastX = (int) event.getRawX();//得到触控点的绝对坐标
                    mLockSize = v.getWidth();
                    break;
                case MotionEvent.ACTION_MOVE:
                    //计算偏移量
                    int offsetX = (int) event.getRawX() - mLastX;
                    mLockSize = v.getWidth();

                    //判断锁没到头，滑动它的布局margin
                    int leftMargin = v.getWidth() % 2 + offsetX;
                    // The lock slides only while offsetX is positive and below mWidth minus 1.5
                    // lock widths. With mWidth 600 and a 100 px lock, offsets 1 to 449 move it,
                    // and 450 or more unlocks.
                    if (Math.abs(offsetX) < mWidth - v.getWidth() * 1.5 && offsetX > 0) {
                        // Height and width are pinned to the current size so that changing the
                        // margin does not resize the lock.
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v.getLayoutParams();
                        layoutParams.height = v.getHeight();
                        layoutParams.width = v.getWidth();
                        layoutParams.leftMargin = leftMargin;
                        v.setLayoutParams(layoutParams);

                        mArrowParams = (FrameLayout.LayoutParams) mJiantou.getLayoutParams();
                        mArrowParams.width = offsetX;
                        mJiantou.setLayoutParams(mArrowParams);
                        isUnlocked = false;

                    } else if (offsetX <= 0 ){
                        isUnlocked=false;

                    }else {

                        // Otherwise the lock is hidden, the remote turns orange, and isUnlocked
                        // lets ACTION_UP open the next screen.
                        mSuo.setVisibility(View.INVISIBLE);
                        mYaochi.setBackgroundResource( R.drawable.yaochi_orange);
                        isUnlocked=true;
                    }

                    break;
                case MotionEvent.ACTION_UP:
                    // Reaching the end only arms the unlock; it happens once the finger lifts.
                    if (isUnlocked) {

                        startShakeByViewAnim(mYaochi, 2f, 800);
                        // The delay matches the 800 ms passed to the shake.
                        handler.sendEmptyMessageDelayed(UNLOCK_SUCCESS, 800);
                    } else {

                        // A drag that did not unlock springs back: the lock is made square at the
                        // width recorded at the touch, placed 16 px from the left, and the
                        // arrow shrinks to zero.
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v.getLayoutParams();
                        layoutParams.height = mLockSize;
                        layoutParams.width = mLockSize;
                        layoutParams.leftMargin = 16;
                        v.setLayoutParams(layoutParams);

                        mArrowParams = (FrameLayout.LayoutParams) mJiantou.getLayoutParams();
                        mArrowParams.width = 0;
                        mJiantou.setLayoutParams(mArrowParams);
                        mSuo.invalidate();
                    }
                    break;

            }
            //一定要返回true,不然获取不到移动类型
            return true;
        }
    };

    /**
     * Rocks the view between -shake and +shake degrees about a point at 60% of its width and
     * height. With 800 ms, each swing takes 80 ms. The repeat is infinite, so the shake lasts
     * until the view or its dialog goes away.
     */
    private void startShakeByViewAnim(View view, float shake, long duration) {
        if (view == null) {
            return;
        }
        Animation animation = new RotateAnimation(-shake, shake, Animation.RELATIVE_TO_SELF, 0.6f,
                Animation.RELATIVE_TO_SELF, 0.6f);
        animation.setDuration(duration / 10);
        animation.setRepeatMode(ValueAnimator.REVERSE);
        animation.setRepeatCount(ValueAnimator.INFINITE);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(animation);
        view.startAnimation(animationSet);
    }

    /**
     * The only place that sets isAttached back to true.
     */
    @Override
    public void onActionModeFinished(ActionMode mode) {
        super.onActionModeFinished(mode);
        isAttached = true;
    }

    /**
     * After this, the isAttached checks skip Glide loads that would target this view.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttached = false;
    }

    /**
     * Finishes the activity on any broadcast matching the SYSTEM_EXIT filter.
     */
    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            MainActivity.this.finish();
        }

    }

    /**
     * Back sends the whole task to the background instead of finishing this screen, and returning
     * true consumes the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Matches registerReceiver in onCreate, which runs on every path, including the first-run
     * exit.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();

    }

    /**
     * false stops and releases the music and nulls the player, so a later true builds a new one;
     * in both cases the horn icon follows the state.
     */
    public void isPlay(boolean isPlay){
        if (!isPlay) {
            if (mPlayer != null) {
                mPlayer.stop();
                mPlayer.release();
                mPlayer = null;
            }
            mHornPlay.setImageResource(R.drawable.home_silence_bt);
        } else {
            playMusic(isPlay);
            mHornPlay.setImageResource(R.drawable.home_music_bt);
        }
    }


    /**
     * Music stops whenever the screen loses the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Rereads the saved setting, since the horn button or another screen may have changed it.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
        mAisPlay = preferences.getBoolean("isPlay", true);

        // The music player was released in onPause or onStop, so it is built again here, as the
        // stored setting says.
        playMusic(mAisPlay);

    }

    /**
     * Releases the player again in case onPause did not; the null check makes a second release a
     * no-op.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }



}
