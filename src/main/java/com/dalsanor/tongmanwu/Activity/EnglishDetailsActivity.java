/*
 * Plays a downloaded interactive lesson as a chain of stages parsed from a JSON file in the lesson
 * folder on external storage. Each stage shows a background picture, places item images or GIFs
 * over it, and plays a '#'-separated list of audio clips. When the clips end, modeSelect either
 * waits for a tap, a drag or a spoken answer, or, in movie mode, plays the first reaction by
 * itself. A matched answer plays a reaction and moves to its sub_next_stage; a miss falls back to
 * the stage defaults. The touch listeners, the recognizer callbacks and the clip completion
 * listener share state through fields such as mActor, mIndex, mMp3file and the mSub_* values, so
 * each path sets them before it calls speakText.
 */
package com.dalsanor.tongmanwu.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ActionMode;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dalsanor.tongmanwu.Bean.EnglishBean;
import com.dalsanor.tongmanwu.R;
import com.dalsanor.tongmanwu.ai.PinyinHandler;
import com.dalsanor.tongmanwu.tools.JsonParser;
import com.dalsanor.tongmanwu.utils.CarUtils;
import com.dalsanor.tongmanwu.utils.DensityUtil;
import com.dalsanor.tongmanwu.utils.IsZiMuUtil;
import com.dalsanor.tongmanwu.utils.MediaHelper;
import com.dalsanor.tongmanwu.utils.MyGlide;
import com.dalsanor.tongmanwu.utils.ToastUtils;
import com.dalsanor.tongmanwu.view.RippleView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.google.gson.Gson;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Runs the lesson screen. ButterKnife sends the layout's buttons to onViewClicked, while the
 * buttons inside the recording and reward dialogs reach onClick through this class's
 * View.OnClickListener.
 */
@SuppressLint("ClickableViewAccessibility")
public class EnglishDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * These views are null until ButterKnife.bind runs in onCreate, so nothing may touch them
     * before that call.
     */
    @BindView(R.id.img_bgp)
    ImageView mImgBgp;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.toys)
    ImageView mToys;
    @BindView(R.id.iv_mic)
    ImageView mIvMic;
    @BindView(R.id.ll_title)
    LinearLayout mLlTitle;
    @BindView(R.id.main_dialog)
    FrameLayout mMainDialog;
    @BindView(R.id.fl_toys)
    FrameLayout mFlToys;
    @BindView(R.id.rl_bgp)
    FrameLayout mRlBgp;
    @BindView(R.id.toys_bgs)
    ImageView mToysBgs;
    @BindView(R.id.toys_bg)
    GifImageView mToysBg;
    @BindView(R.id.fl_end)
    FrameLayout mFlEnd;
    @BindView(R.id.eng_img)
    ImageView mEngImg;
    @BindView(R.id.eng_am)
    ImageView mEngAm;
    @BindView(R.id.button_praise)
    ImageView mButtonPraise;
    @BindView(R.id.button_share)
    ImageView mButtonShare;
    @BindView(R.id.button_end)
    ImageView mButtonEnd;
    @BindView(R.id.share)
    ImageView mShare;
    /**
     * Whole lesson parsed by Gson in initDate; its object list holds every stage.
     */
    private EnglishBean mLesson;
    private String mJson;
    /**
     * Stages in file order; initMap indexes them by stage name.
     */
    private List<EnglishBean.ObjectBean> mObject;
    /**
     * Maps a stage name to its stage. When two stages share a name, the later one in the list
     * replaces the earlier, because put overwrites.
     */
    private HashMap<String, EnglishBean.ObjectBean> mStringStagesBean;
    /**
     * Stage being shown. It is null after a lookup of an unknown name, and then startFromStage
     * loads nothing.
     */
    private EnglishBean.ObjectBean mData;
    /**
     * Reactions of the current stage. Drag, voice and movie mode read only element 0, while taps
     * check every entry.
     */
    private List<EnglishBean.ObjectBean.ReactionListBean> mReactionList;
    /**
     * Default reply clips, played when an answer misses every reaction and default_actor is not
     * "go".
     */
    private String mDefault_action;
    private String mDefault_actor;
    /**
     * Stage entered after the default reply ends, or at once when the actor is "go". The value "0"
     * returns to the input frame.
     */
    private String mDefault_next_stage;
    /**
     * Root folder of the lesson on external storage; picture, audio and JSON paths are all built
     * under it.
     */
    private String mDownload;
    private String mLessonName;
    /**
     * Last picture path resolved. setImage and addView both overwrite it.
     */
    private String mPath;
    /**
     * Stage that follows the narration. "0" means the stage waits for input, and modeSelect only
     * arms input or movie mode for that value.
     */
    private String mAuto_play;
    /**
     * Chooses what follows the last clip: 0 matched voice reaction, 1 default reaction, 2 stage
     * narration, 3 tap or drop hit. 4 and 5 are the movie-mode replies handled in
     * speakTextInMovieMode. Reset to 2 on every stage change.
     */
    private int mActor = 2;
    /**
     * Position in mMp3file of the clip now playing. Every path sets it to 1 before the first
     * speakText, so element 0 of a split is skipped: "#a.mp3#b.mp3" splits into ["", "a.mp3",
     * "b.mp3"] and plays a.mp3 and then b.mp3.
     */
    private int mIndex = 1;
    private String mPicture;
    /**
     * Input kind of the stage ("click", "drag", "voice" or other). It is set to "" once a default
     * or matched voice reply starts, so a later press no longer starts a drag.
     */
    private String mInput;
    private String mScene;
    private String mStage;
    private String mSound;
    /**
     * Stream over the lesson JSON, opened in initDate.
     */
    private FileInputStream mInputStream;
    /**
     * Audio file of the clip now playing; play() reads its path again.
     */
    private File mFile;
    /**
     * Clip list being played, shared by speakText, playClip, the completion listeners and
     * onRestart.
     */
    private String[] mMp3file;
    /**
     * The mSub_* fields hold the reaction most recently chosen. The completion listeners read
     * sub_next_stage from here, so each path assigns them before it plays.
     */
    private String mSub_action;
    private String mSub_expected_perception;
    private String mSub_actor;
    private String mSub_next_stage;


    /**
     * Recording dialog made by showRecordingDialog and closed by the end-of-speech, error and
     * button handlers.
     */
    Dialog mDialog;
    /**
     * Reward dialog. The handler moves to the next stage only while this is non-null.
     */
    private Dialog mEventDialog;
    /**
     * mLeftView, mUpperView, mWideView and mHighView give the last item that addView placed, in dp
     * scaled to this screen. The drag listener uses them to size the dragged view and to put it
     * back.
     */
    private int mUpperView;
    private int mLeftView;
    /**
     * Coin count label inside the reward dialog, bound each time showRewardDialog runs.
     */
    private TextView mTvJinBi;
    /**
     * Recognizer made once in initRead and destroyed in onDestroy.
     */
    SpeechRecognizer mSr;
    /**
     * Text of the latest result chunk after JSON parsing.
     */
    String mResultString;
    private int mHighView;
    private int mWideView;
    /**
     * Raw pixel position of the last press seen by the tap listener.
     */
    private int mLastX = 0;
    private int mLastY = 0;
    /**
     * mLeft, mUpper, mWide and mHigh give the reaction area tested last, in dp scaled to this
     * screen.
     */
    private int mLeft;
    private int mUpper;
    private int mWide;
    private int mHigh;

    /**
     * Recognition errors since the mic was last armed. At 0, listen() plays the prompt tone and
     * opens the dialog; the first error retries silently, the second closes the dialog.
     */
    int mSpeak = 0;

    /**
     * Player for the lesson clips. It is released before a new one is created and again in onPause
     * and onDestroy.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Last plain image item placed by addView; drag mode pulses this view and moves it.
     */
    private ImageView mAddImg;
    private GifImageView mAddGif;
    /**
     * Item being placed in the current addView loop step.
     */
    private EnglishBean.ObjectBean.ItemList mItemList;
    /**
     * Duration of the GIF that sets the auto_play delay when a stage has no sound.
     */
    private int mDuration;
    /**
     * Volume icon inside the recording dialog, updated by onVolumeChanged.
     */
    ImageView mImg;

    /**
     * Player for the short ding and dong tones; each one releases itself when it completes.
     */
    MediaPlayer mMp;
    /**
     * Hit latch. A tap or drop hit is handled only while this is 1, and the hit sets it to 0. It
     * returns to 1 when a speakText clip completes, so taps made while a reaction plays are
     * ignored.
     */
    private int mAcceptHit = 1;
    /**
     * False after the window detaches or the activity is destroyed; image loads check it so that
     * nothing loads into a gone screen.
     */
    boolean isAttached = true;
    private String mBgm;
    /**
     * Each stage that is found in the map is pushed here when entered.
     */
    private Stack<String> viewedStage = new Stack<>();
    /**
     * Last ripple marker made by addImgView; startFromStage stops it before it clears the
     * overlays.
     */
    private RippleView mRippleView;
    /**
     * Screen size in dp, set in onCreate before any stage is built; the design frames scale
     * against it.
     */
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * Toggled by the share button. When true, a stage that waits for input plays its first
     * reaction by itself.
     */
    private boolean mIsMovieMode = false;
    private static final int REQUEST_RECORD_AUDIO = 1;
    /**
     * Decided from the expected answer before each listen: English when IsZiMuUtil.check accepts
     * it, otherwise Chinese.
     */
    private String voiceLanguage = "en";// 语音语言类型
    //中文
    private static final String CHINESE = "zh";

    //英文
    private static final String ENGLISH = "en";
    /**
     * Text gathered over one recognition session; translate scores it, and it is cleared once a
     * reply starts.
     */
    String mResultStrings = "";
    /**
     * The what codes of the messages handled by handler.
     */
    private int MESSAGE_SUCCESS = 0;
    private int MESSAGE_SUCCESS_EVENT = 1;
    private int MESSAGE_AUTO_PLAY = 2;
    /**
     * Delayed steps. MESSAGE_SUCCESS shows the gift background. MESSAGE_SUCCESS_EVENT closes the
     * reward dialog and goes to sub_next_stage, and MESSAGE_AUTO_PLAY goes to auto_play.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MESSAGE_SUCCESS) {
                initToys();
            } else if (msg.what == MESSAGE_SUCCESS_EVENT) {
                // When no reward dialog exists, the message is dropped and the stage stays.
                if (mEventDialog != null) {
                    mEventDialog.dismiss();
                    startFromStage(mSub_next_stage);
                }
            } else if (msg.what == MESSAGE_AUTO_PLAY) {
                startFromStage(mAuto_play);
            }
        }
    };


    /**
     * Callbacks of the session started in listen(). Volume drives the dialog icon, results are
     * collected, and errors and end of speech decide whether listening restarts.
     */
    RecognizerListener mRecoListener = new RecognizerListener() {

        @Override
        public void onVolumeChanged(int volume, byte[] arg1) {
            // Maps the volume level onto six icons. 0 shows the waiting icon, 1 to 4 the first
            // bar, and every further four levels one more bar: 10 shows the third bar and 17 or
            // more the fifth.
            if (volume == 0) {
                mImg.setImageResource(R.drawable.tanchuang_yuyinbeisuanzhong);
            } else if (volume > 0 && volume <= 4) {
                mImg.setImageResource(R.drawable.tanchuang_yuyin1_icon);
            } else if (4 < volume && volume <= 8) {
                mImg.setImageResource(R.drawable.tanchuang_yuyin2_icon);
            } else if (8 < volume && volume <= 12) {
                mImg.setImageResource(R.drawable.tanchuang_yuyin3_icon);
            } else if (12 < volume && volume <= 16) {
                mImg.setImageResource(R.drawable.tanchuang_yuyin4_icon);
            } else if (16 < volume) {
                mImg.setImageResource(R.drawable.tanchuang_yuyin5_icon);
            }
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Turns the recognizer's JSON chunk into plain text.
            mResultString = JsonParser.parseIatResult(results.getResultString());
            // Every chunk is appended to mResultStrings; the last one scores the whole text.
            mResultStrings += mResultString;
            if (isLast) {
                translate();
            }
        }

        @Override
        public void onError(SpeechError e) {
            // The mic can be pressed again whichever way the error is handled below.
            mIvMic.setClickable(true);
            e.getPlainDescription(true);

            mSpeak++;

            // The first error restarts listening once, without the prompt tone or a new dialog.
            // Any later error closes the recording dialog and shows the input frame again.
            if (mSpeak == 1) {
                listen();
            } else {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                setInputFrame();
            }

            if (e.getErrorCode() == 10118) {

            }
        }

        @Override
        public void onEndOfSpeech() {
            // When the recognizer has already stopped, a new session starts with this same
            // listener.
            if (!mSr.isListening()) {
                mSr.startListening(mRecoListener);
            }
            if (mDialog != null) {

                mDialog.dismiss();
            }

            // The mic accepts presses again, and the end tone plays on a new tone player.
            mIvMic.setClickable(true);
            mMp = MediaPlayer.create(EnglishDetailsActivity.this, R.raw.dong);
            mMp.start();
            mMp.setOnCompletionListener(player -> player.release());
            // Plays the end tone; what was heard is scored when its last result chunk arrives.
        }

        @Override
        public void onBeginOfSpeech() {

        }

        @Override
        public void onEvent(int arg0, int arg1, int arg2, Bundle arg3) {

        }
    };

    /**
     * Puts the animated gift background into mToysBgs; the Glide target caps the animation at 100
     * loops.
     */
    private void initToys() {
        Glide.with(this).load(R.drawable.gift_bg2)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(new GlideDrawableImageViewTarget(mToysBgs,100));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_english_details);
        ButterKnife.bind(this);
        // Screen size must be known before initDate, because the first stage may place items right
        // away. The recognizer must exist too, since an item with no stage sound can reach
        // modeSelect and listen() while stage 1 loads.
        getAndroiodScreenProperty();
        initRead();
        // The "download" extra names the lesson folder below lessonZip.
        mLessonName = getIntent().getStringExtra("download");
        mDownload = Environment.getExternalStorageDirectory().toString() + "/com.dalsanor.tongmanwu/lessonZip/" + mLessonName;
        initDate();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_RECORD_AUDIO:
                // Only one permission is ever requested under REQUEST_RECORD_AUDIO, so
                // grantResults[0] is its answer. A denial closes the lesson.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Once the grant arrives, the session restarts from a zero error count, so the
                    // prompt tone and the dialog return.
                    mSpeak = 0;
                    if (mSr.isListening()) {
                        mSr.stopListening();
                    }
                    listen();
                } else {
                    ToastUtils.showShort(this, "录音权限被禁用");
                    finish();
                }
                break;
        }
    }

    /**
     * Converts the screen size from pixels to dp. A 1080 x 1920 pixel screen at density 3 gives
     * 360 x 640 dp, and the int cast drops any fraction.
     */
    public void getAndroiodScreenProperty() {
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;         // 屏幕宽度（像素）
        int height = dm.heightPixels;       // 屏幕高度（像素）
        float density = dm.density;         // 屏幕密度
        mScreenWidth = (int) (width / density);  // 屏幕宽度(dp)
        mScreenHeight = (int) (height / density);// 屏幕高度(dp)
        Log.d("h_bl", "屏幕宽度（dp）：" + mScreenWidth);
        Log.d("h_bl", "屏幕高度（dp）：" + mScreenHeight);
    }

    @SuppressLint("ShowToast")
    private void initRead() {
        try {
            // The recognizer is set up once here; language and audio path are set per session in
            // listen().
            SpeechUtility.createUtility(this, "appid=" + "YOUR_IFLYTEK_APPID");
            // No init listener is passed, so an engine setup failure after this point is not
            // reported here.
            mSr = SpeechRecognizer.createRecognizer(this, null);
            mSr.setParameter("domain", "iat");
            mSr.setParameter("force_login", "=" + true);
            mSr.setParameter("record_force_stop", "true");
            mSr.setParameter("engine_type", "cloud");

        } catch (Exception e) {
            ToastUtils.showShort(this, "语音初始化失败");
        }
    }

    /**
     * With mSpeak at 0, the ding plays first; only after it completes are the language set,
     * listening started and the dialog shown. A retry after an error starts listening at once and
     * keeps the dialog already on screen.
     */
    protected void listen() {
        if (mSpeak == 0) {
            mMp = MediaPlayer.create(this, R.raw.ding);
            mMp.start();

            mMp.setOnCompletionListener(player -> {
                player.release();
                // The accent parameter is set only on the Chinese path.
                if (voiceLanguage.equals(ENGLISH)) {
                    // 设置识别语言为英语
                    mSr.setParameter("language", "en_us");
                } else if (voiceLanguage.equals(CHINESE)) {
                    // 设置识别语言为汉语
                    mSr.setParameter("language", "zh_cn");
                    mSr.setParameter("accent", "mandarin ");// 设置语言区域
                }
                // 不保存录音文件
                mSr.setParameter("asr_audio_path", "");
                mSr.startListening(mRecoListener);
                showRecordingDialog();
            });

        } else {
            // Same settings as the first path, applied without the tone, for the retry that
            // onError starts.
            if (voiceLanguage.equals(ENGLISH)) {
                // 设置识别语言为英语
                mSr.setParameter("language", "en_us");
            } else if (voiceLanguage.equals(CHINESE)) {
                // 设置识别语言为汉语
                mSr.setParameter("language", "zh_cn");
                mSr.setParameter("accent", "mandarin ");// 设置语言区域
            }
            // 不保存录音文件
            mSr.setParameter("asr_audio_path", "");
            mSr.startListening(mRecoListener);
        }

    }


    /**
     * Scores the gathered text against the current reaction. The session is cancelled, and the
     * text and each expected phrase pass through the same pinyin conversion. The first phrase
     * whose converted form occurs inside the converted text wins, so hearing "an apple" matches an
     * expected "apple".
     */
    final void translate() {
        mSr.cancel();
        mIvMic.setClickable(true);
        // Each reply below starts from clip index 1.
        mIndex = 1;
        PinyinHandler pinyinHandler = new PinyinHandler();
        // Runs of '|' separate the accepted answers, so "a|b||c" gives three phrases: a, b and c.
        String[] split = mSub_expected_perception.split("\\|+");
        // Commas and full stops are removed from the heard text before conversion, so punctuation
        // cannot break a match.
        String heardPinyin = pinyinHandler.toHanyuPinyin(mResultStrings.trim().replace(",", "").trim().replace("。", ""), false);
        for (int j = 0; j < split.length; j++) {

            if (heardPinyin.contains(pinyinHandler.toHanyuPinyin(split[j].replace(",", ""), false))) {
                // A match whose sub_action is empty leaves the loop without playing or moving on,
                // and the mic stays pressable.
                if (!mSub_action.equals("")) {
                    mMp3file = mSub_action.trim().split("#");
                    speakText(mMp3file[mIndex]);
                    // mActor is assigned after speakText returns. The completion listener reads it
                    // later, so it sees 0, while the missing-file jump inside speakText already
                    // used the previous value.
                    mActor = 0;
                    mResultStrings = "";
                    mInput = "";
                    mMainDialog.setVisibility(View.GONE);
                }
                break;
            } else if (j == split.length - 1) {
                if (!mDefault_actor.equals("go") && !mDefault_action.equals("")) {
                    if (!mDefault_action.equals("")) {
                        mMp3file = mDefault_action.trim().split("#");
                        speakText(mMp3file[mIndex]);
                        mActor = 1;
                        mResultStrings = "";
                        mInput = "";
                        mMainDialog.setVisibility(View.GONE);
                    }
                } else {
                    startFromStage(mDefault_next_stage);
                    mMainDialog.setVisibility(View.GONE);
                }
                break;
            }
        }
    }



    /**
     * Reads the JSON file into one string, parses it with Gson, builds the stage map and enters
     * stage "1", in that order.
     */
    private void initDate() {
        String path = mDownload + "/lesson/atai.json";
        try {
            mInputStream = new FileInputStream(path);
            mJson = CarUtils.carToStr(mInputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mLesson = new Gson().fromJson(mJson, EnglishBean.class);
        mObject = mLesson.object;
        initMap();
        init();
    }


    /**
     * Rebuilds the name-to-stage index from the current list.
     */
    private void initMap() {
        mStringStagesBean = new HashMap<>();
        for (int k = 0; k < mObject.size(); k++) {
            mStringStagesBean.put(mObject.get(k).stage, mObject.get(k));
        }
    }


    /**
     * Sends each bound button to its action. The share button toggles movie mode, and the mic
     * button starts a fresh spoken answer.
     */
    @OnClick({R.id.back, R.id.share, R.id.button_share, R.id.button_praise, R.id.button_end, R.id.iv_mic})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.share:
                MediaHelper.playRaw(this, R.raw.wanjv);
                // modeSelect runs right after the toggle. A stage waiting for input plays its
                // first reaction when movie mode turns on, and arms input again when it turns off.
                if (mIsMovieMode){
                    mIsMovieMode = false;
                    ToastUtils.showShort(this, "动画模式");
                    mShare.setBackgroundResource(R.drawable.game_button_hudong);
                }else {
                    mMainDialog.setVisibility(View.GONE);
                    ToastUtils.showShort(this, "电影模式");
                    mIsMovieMode = true;
                    mShare.setBackgroundResource(R.drawable.game_button_dianying);
                }
                modeSelect();
                Log.i("mIsPattern", mIsMovieMode+"");
                break;
            case R.id.back:
                MediaHelper.playRaw(this, R.raw.back);
                // The activity held in LoadingActivity.mBActivity is finished as well, so both
                // screens close together.
                LoadingActivity.mBActivity.finish();
                finish();
                break;
            case R.id.button_praise:
                ToastUtils.showShort(this, "点赞成功");
                break;
            case R.id.button_end:
                mFlEnd.setVisibility(View.GONE);
                mEngAm.clearAnimation();
                LoadingActivity.mBActivity.finish();
                finish();
                break;
            case R.id.iv_mic:
                // The tone player is released before listen creates a new one.
                if (mMp != null) {
                    mMp.release();
                }
                mIvMic.setVisibility(View.GONE);
                // The recognition language follows the expected answer of the current reaction.
                if (IsZiMuUtil.check(mSub_expected_perception)) {
                    voiceLanguage = ENGLISH;
                } else {
                    voiceLanguage = CHINESE;
                }
                // A zero count makes listen play the prompt tone and open the dialog. The mic
                // stays disabled until a result, an error or the end of speech enables it.
                mSpeak = 0;
                mIvMic.setClickable(false);

                // Any running session is stopped before the new one starts.
                if (mSr.isListening()) {
                    mSr.stopListening();
                }
                listen();


                break;
            case R.id.button_share:
                shareToWechatMoments();
                break;
            default:
                break;
        }
    }


    /**
     * Shares a web page titled with the lesson name through ShareSDK's WechatMoments platform; the
     * listener only logs the outcome.
     */
    private void shareToWechatMoments() {
        MediaHelper.playRaw(this, R.raw.home_share);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setText("测试");  //分享文本
        sp.setUrl("http://www.sample-app.example/ATServer2/APP/app.html"); //网站地址
        sp.setTitle(mLessonName); //分享标题

        Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
        wechatMoments.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.e("分享----------ok", "ok");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("分享----------no", "no");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.e("分享----------no", "no");
            }
        });

        wechatMoments.share(sp); //朋友圈
    }

    /**
     * Every lesson starts at the stage named "1".
     */
    private void init() {
        startFromStage("1");
    }

    /**
     * Enters a stage by name. "#END" shows the closing frame with its balloon animation, picture
     * and stamp sound, and "0" does nothing. Any other name clears the overlays, resets mActor to
     * 2, and loads the stage's fields, background, first clip and items.
     */
    private void startFromStage(String stage) {
        Log.i("stageName------", stage);
        if (stage.equals("#END")) {
            mFlEnd.setVisibility(View.VISIBLE);
            AnimationSet anim = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.balloonscale);
            mEngAm.startAnimation(anim);
            String path = mDownload + "/picture/end.png";
            File end = new File(path);
            if (end.exists() && isAttached) {

                if (end.getName().contains(".gif")) {

                    MyGlide.loadImageGif(Glide.with(this), path, mEngImg);
                } else {
                    MyGlide.loadImage(Glide.with(this), path, mEngImg);
                }
            }
            MediaHelper.playRaw(this, R.raw.stamp);
        } else if (!stage.equals("0")) {
            if (mRippleView != null) {
                mRippleView.stopRippleAnimation();
                mRippleView.clearAnimation();
            }
            // The overlays are removed before the lookup, so an unknown name leaves an empty
            // overlay with nothing playing.
            mRlBgp.removeAllViews();
            mData = mStringStagesBean.get(stage);
            // Narration finishing with actor 2 leads on to auto_play.
            mActor = 2;
            if (mData != null) {
                viewedStage.push(stage);
                mAuto_play = mData.auto_play;
                mBgm = mData.bgm;
                mDefault_action = mData.default_action;
                mDefault_actor = mData.default_actor;
                mDefault_next_stage = mData.default_next_stage;
                mPicture = mData.picture;
                mInput = mData.input;
                mSound = mData.sound;
                mStage = mData.stage;
                mScene = mData.scene;
                mReactionList = mData.reactionList;

                setImage(mPicture);

                mIndex = 1;
                // With no stage sound, no clip plays. Only addView can then arm input or post the
                // auto-play, and with no items either, nothing in this method moves on.
                if (!mSound.equals("")) {
                    mMp3file = mSound.trim().split("#");
                    speakText(mMp3file[mIndex]);
                }

                // Items are placed after the narration starts; itemList must be non-null.
                if (mData.itemList.size() != 0) {
                    addView();
                }

            }
        }
    }

    /**
     * Places each item whose picture file exists. The "x,y,w,h" frame uses a 375 x 667 design grid
     * and is scaled to the screen in dp, then to pixels for the layout. For example, frame
     * 75,100,150,200 on a 360 x 640 dp screen gives left 72, top 95, width 144 and height 191.
     */
    private void addView() {
        for (int i = 0; i < mData.itemList.size(); i++) {
            mItemList = mData.itemList.get(i);
            String[] frame = mItemList.frame.split(",");
            mPath = mDownload + "/picture/" + mItemList.image.trim();
            File file = new File(mPath);
            // Items whose file is missing are skipped without any notice.
            if (file.exists() && isAttached) {
                String name = file.getName();
                mLeftView = (int) (Integer.parseInt(frame[0]) / 375.0 * mScreenWidth);
                mUpperView = (int) (Integer.parseInt(frame[1]) / 667.0 * mScreenHeight);
                mWideView = (int) (Integer.parseInt(frame[2]) / 375.0 * mScreenWidth);
                mHighView = (int) (Integer.parseInt(frame[3]) / 667.0 * mScreenHeight);
                Log.i(".......", mLeftView + "....." + mUpperView + "..... " + mWideView + " ...... " + mHighView);
                FrameLayout.LayoutParams addLayout = new FrameLayout.LayoutParams(
                        DensityUtil.dip2px(this, mWideView),
                        DensityUtil.dip2px(this, mHighView));

                addLayout.setMargins(
                        DensityUtil.dip2px(this, mLeftView),
                        DensityUtil.dip2px(this, mUpperView), 0, 0);
                // GIF items get a hardware layer and play straight from the file.
                if (name.contains(".gif")) {
                    mAddGif = new GifImageView(this);
                    mAddGif.setLayoutParams(addLayout);
                    mAddGif.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    mRlBgp.addView(mAddGif);
                    GifDrawable gifFromFile = null;
                    try {
                        gifFromFile = new GifDrawable(mPath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mAddGif.setImageDrawable(gifFromFile);
                    GifDrawable gifDrawable = (GifDrawable) mAddGif.getDrawable();
                    // A repeat of 0 loops the GIF 1000 times, and a stage without sound then arms
                    // input at once. Any other repeat sets the loop count, and a soundless stage
                    // moves to auto_play after getDuration() milliseconds.
                    if (Integer.parseInt(mItemList.repeat.trim()) == 0) {
                        gifDrawable.start();
                        gifDrawable.setLoopCount(1000);
                        if (mSound.equals("")) {
                            modeSelect();
                        }
                    } else {
                        gifDrawable.start();
                        gifDrawable.setLoopCount(Integer.parseInt(mItemList.repeat.trim()));
                        if (mSound.equals("")) {
                            mDuration = gifDrawable.getDuration();
                            handler.sendEmptyMessageDelayed(MESSAGE_AUTO_PLAY, mDuration);
                        }

                    }
                } else {
                    // Plain images load through Glide; the last one is kept in mAddImg for drag
                    // mode.
                    mAddImg = new ImageView(this);
                    mAddImg.setLayoutParams(addLayout);
                    mAddImg.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    mRlBgp.addView(mAddImg);
                    MyGlide.loadImage(Glide.with(this), mPath, mAddImg);
                }

            }
        }
    }

    /**
     * Shows the input frame with the mic ready to press.
     */
    private void setInputFrame() {
        mMainDialog.setVisibility(View.VISIBLE);
        mIvMic.setImageResource(R.drawable.kaishishuohua);
        mIvMic.setVisibility(View.VISIBLE);
        mIvMic.setClickable(true);
    }

    /**
     * Applies a reward string. Blank hides the toys frame, and one containing "gold" opens the
     * reward dialog with the number after ':' ("gold:20" shows 20). Anything else plays the toys
     * GIF once and shows the gift background after it ends.
     */
    private void setImages(String reward) {

        if (reward.trim().equals("")) {
            mFlToys.setVisibility(View.GONE);
        } else {
            if (reward.contains("gold")) {
                String[] split = reward.split(":");
                showRewardDialog();
                int i = Integer.parseInt(split[1]);
                mTvJinBi.setText(i + "");

            } else {
                mFlToys.setVisibility(View.VISIBLE);
                GifDrawable gifDrawable = (GifDrawable) mToysBg.getDrawable();
                gifDrawable.setLoopCount(1);
                gifDrawable.start();
                int duration = gifDrawable.getDuration();
                handler.sendEmptyMessageDelayed(MESSAGE_SUCCESS, duration);
            }
        }

    }

    /**
     * Loads the stage background from the picture folder. A missing file, or a detached screen,
     * leaves the previous background in place.
     */
    private void setImage(String picture) {
        mPath = mDownload + "/picture/" + picture.trim();
        File file = new File(mPath);
        if (file.exists() && isAttached) {
            if (file.getName().contains(".gif")) {
                MyGlide.loadImageGif(Glide.with(this), mPath, mImgBgp, 1);
            } else {
                MyGlide.loadImage(Glide.with(this), mPath, mImgBgp);
            }

        }
    }

    /**
     * Plays one clip from the lesson's audio folder, and its completion listener advances the clip
     * list or the stage. The last clip of a list also calls modeSelect before the branch below
     * runs.
     */
    public void speakText(String url) {
        String path = mDownload + "/audio/" + url;
        mFile = new File(path);
        // A missing audio file jumps straight on: to sub_next_stage after a matched voice
        // reaction, otherwise to auto_play. A toast names the current stage, and no player takes
        // the listener below.
        if (!mFile.exists()) {
            if (mActor == 0) {
                startFromStage(mSub_next_stage);
            } else {
                startFromStage(mAuto_play);
            }
            ToastUtils.showShort(this, "读取音频失败Stage" + mStage);
            return;
        } else {
            // The previous player is released before it is replaced, so only one clip plays at a
            // time.
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
            }
            mMediaPlayer = MediaPlayer.create(EnglishDetailsActivity.this, Uri.parse(mFile.getAbsolutePath()));
            play();
        }

        // The listener goes on the player just created. mActor decides what follows the final
        // clip: 0 goes to the matched reaction's sub_next_stage, and 1 goes to default_next_stage,
        // or back to the input frame when that is "0". 2 goes to auto_play and 3 to the tapped or
        // dropped reaction's sub_next_stage.
        mMediaPlayer.setOnCompletionListener(player -> {
            mMediaPlayer.release();
            // The clip that just ended is the last one when mIndex equals length - 1. For "#a#b",
            // the length is 3, so modeSelect runs after clip 2; the index then becomes 3 and the
            // branch below moves on.
            if (mIndex == mMp3file.length - 1) {
                modeSelect();
            }

            if (mActor == 0) {
                mIndex++;
                if (mIndex != mMp3file.length) {
                    Log.i("!!!!!!!", "0000000");
                    playClip(mIndex);
                } else {
                    startFromStage(mSub_next_stage);
                }

            } else if (mActor == 1) {
                mIndex++;
                if (mIndex != mMp3file.length) {
                    Log.i("!!!!!!!", "11111111");
                    playClip(mIndex);
                } else {
                    // A default reply whose next stage is "0" hands control back to the input
                    // frame rather than to a stage.
                    if (mDefault_next_stage.equals("0")) {
                        setInputFrame();
                    } else startFromStage(mDefault_next_stage);

                }

            } else if (mActor == 2) {
                mIndex++;
                if (mIndex != mMp3file.length) {
                    Log.i("!!!!!!!", "2222222");
                    playClip(mIndex);
                } else {
                    // With auto_play "0", the stage call below does nothing, and the modeSelect
                    // call above has already armed input.
                    mIndex = 1;
                    startFromStage(mAuto_play);
                }

            } else if (mActor == 3) {
                mIndex++;
                if (mIndex != mMp3file.length) {
                    Log.i("!!!!!!!", "33333333");
                    playClip(mIndex);
                } else {
                    startFromStage(mSub_next_stage);
                }

            }
            // The end of every clip reopens the hit latch for taps and drops.
            mAcceptHit = 1;
        });

    }

    /**
     * Movie-mode variant. A missing file advances without a toast or listener, and actors 4 and 5
     * both end at sub_next_stage. Neither modeSelect() nor the latch reset runs here.
     */
    public void speakTextInMovieMode(String url) {
        String path = mDownload + "/audio/" + url;
        mFile = new File(path);
        // With a missing file, the lesson moves on at once, and no toast is shown.
        if (!mFile.exists()) {
            if (mActor == 0) {
                startFromStage(mSub_next_stage);
            } else {
                startFromStage(mAuto_play);
            }
            return;
        } else {
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
            }
            mMediaPlayer = MediaPlayer.create(EnglishDetailsActivity.this, Uri.parse(mFile.getAbsolutePath()));
            play();
        }

        // Each completed clip plays the next one in the list; after the last, the reaction's
        // sub_next_stage loads.
        mMediaPlayer.setOnCompletionListener(player -> {
            mMediaPlayer.release();

            if (mActor == 4) {
                mIndex++;
                if (mIndex != mMp3file.length) {
                    Log.i("!!!!!!!", "44444444");
                    playClip(mIndex);
                } else {
                    startFromStage(mSub_next_stage);
                }

            } else if (mActor == 5) {
                mIndex++;
                if (mIndex != mMp3file.length) {
                    Log.i("!!!!!!!", "55555555");
                    playClip(mIndex);
                } else {
                    startFromStage(mSub_next_stage);
                }

            }
        });

    }

    /**
     * Runs when a clip list ends, when a soundless stage places a looping GIF, and on each mode
     * toggle. It acts only when auto_play is "0": movie mode plays the first reaction, and
     * otherwise it arms the stage's input kind.
     */
    private void modeSelect() {
        if (((mAuto_play.equals("0")) && (mIsMovieMode))) {
            // Voice or other stages in movie mode play the first reaction's action as actor 5. An
            // empty action stops here without moving on.
            if (!mInput.equals("click") && !(mInput.equals("drag"))) {
                mSub_action = mReactionList.get(0).sub_action;
                mSub_next_stage = mReactionList.get(0).sub_next_stage;
                mIndex = 1;
                mActor = 5;
                if (!mSub_action.equals("")) {
                    mMp3file = mSub_action.trim().split("#");
                    speakTextInMovieMode(mMp3file[mIndex]);
                }
            } else {
                mSub_action = mReactionList.get(0).sub_action;
                mSub_next_stage = mReactionList.get(0).sub_next_stage;
                mSub_actor = mReactionList.get(0).sub_actor;
                // In movie mode, a tap or drag stage goes straight to the first reaction's next
                // stage when its action is empty or "null", or its actor is "go" or empty;
                // otherwise it plays the action as actor 4.
                if (mSub_action.equals("") || mSub_action.equals("null") || mSub_actor.equals("go") || mSub_actor.equals("")) {
                    startFromStage(mSub_next_stage);
                } else {
                    mIndex = 1;
                    mActor = 4;
                    if (!mSub_action.equals("")) {
                        mMp3file = mSub_action.split("#");
                        speakTextInMovieMode(mMp3file[mIndex]);
                    }
                }
            }
        } else if ((mAuto_play.equals("0"))) {
            // Tap stages put ripple markers over the reaction areas and listen for presses on the
            // background.
            if (mInput.equals("click")) {
                addImgView();
                mImgBgp.setOnTouchListener(clickEventListener);


            } else if (mInput.equals("drag")) {
                // Drag stages pulse the last plain image between 100% and 110% size and let it be
                // dragged. When no such image exists, the lesson skips to the first reaction's
                // next stage.
                if (mAddImg != null) {
                    AnimationSet anim = new AnimationSet(true);
                    // 缩放动画，相对于它自身
                    ScaleAnimation animScale = new ScaleAnimation(1f, 1.1f,
                            1f, 1.1f, ScaleAnimation.RELATIVE_TO_SELF,
                            0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                    animScale.setDuration(700);// 设置动画持续时间
                    animScale.setRepeatCount(Animation.INFINITE);// 循环
                    anim.addAnimation(animScale);// 把动画添加到动画集合中
                    anim.setRepeatMode(Animation.REVERSE);
                    mAddImg.startAnimation(anim);
                    mAddImg.setOnTouchListener(movingEventListener);
                } else {
                    mSub_next_stage = mReactionList.get(0).sub_next_stage;
                    startFromStage(mSub_next_stage);
                }
            } else {
                // Other input kinds load the first reaction, but only "voice" goes on to listen.
                mSub_expected_perception = mReactionList.get(0).sub_expected_perception;
                mSub_action = mReactionList.get(0).sub_action;
                mSub_next_stage = mReactionList.get(0).sub_next_stage;

                if (mMp != null) {
                    mMp.release();
                }
                if (mInput.equals("voice")) {
                    if (IsZiMuUtil.check(mSub_expected_perception)) {
                        voiceLanguage = ENGLISH;
                    } else {
                        voiceLanguage = CHINESE;
                    }
                    mSpeak = 0;
                    mIvMic.setClickable(false);
                    // The permission request does not wait for an answer: listen runs right away,
                    // and a later grant restarts it through onRequestPermissionsResult.
                    permissions(Manifest.permission.RECORD_AUDIO);
                    if (mSr.isListening()) {
                        mSr.stopListening();
                    }
                    listen();
                }
            }
        }
    }

    // 添加权限
    private void permissions(String permission) {
        // The request is made only when the permission is missing, and its answer comes back under
        // REQUEST_RECORD_AUDIO.
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_RECORD_AUDIO);
        }
    }

    /**
     * Puts a 68 dp ripple marker on each reaction whose expected value is an "x,y,w,h" frame, and
     * skips the rest. A wide area centres it: left 50 and width 100 give a margin of 50 + 16 = 66.
     * A narrow one shifts it left: width 40 gives 50 - 14 = 36, on a view 86 dp wide.
     */
    private void addImgView() {

        for (int j = 0; j < mReactionList.size(); j++) {
            mSub_expected_perception = mReactionList.get(j).sub_expected_perception;
            String[] frame = mSub_expected_perception.trim().split(",");
            if (frame.length == 4) {
                mLeft = (int) (Integer.parseInt(frame[0]) / 375.0 * mScreenWidth);
                mUpper = (int) (Integer.parseInt(frame[1]) / 667.0 * mScreenHeight);
                mWide = (int) (Integer.parseInt(frame[2]) / 375.0 * mScreenWidth);
                mHigh = (int) (Integer.parseInt(frame[3]) / 667.0 * mScreenHeight);
                if (mWide > 68) {
                    FrameLayout.LayoutParams addLayout = new FrameLayout.LayoutParams(
                            DensityUtil.dip2px(this, 68),
                            DensityUtil.dip2px(this, 68));
                    addLayout.setMargins(
                            DensityUtil.dip2px(this, mLeft + (mWide - 68) / 2),
                            DensityUtil.dip2px(this, mUpper + (mHigh - 68) / 2),

                            0, 0);
                    mRippleView = new RippleView(this);
                    mRippleView.setLayoutParams(addLayout);
                    mRippleView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    mRlBgp.addView(mRippleView);
                    mRippleView.startRippleAnimation();
                } else {
                    FrameLayout.LayoutParams addLayout = new FrameLayout.LayoutParams(
                            DensityUtil.dip2px(this, 68 + 18),
                            DensityUtil.dip2px(this, 68));

                    addLayout.setMargins(
                            DensityUtil.dip2px(this, mLeft - (68 - mWide) / 2),
                            DensityUtil.dip2px(this, mUpper - (68 - mHigh) / 2),
                            0, 0);
                    mRippleView = new RippleView(this);
                    mRippleView.setLayoutParams(addLayout);
                    mRippleView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    mRlBgp.addView(mRippleView);
                    mRippleView.startRippleAnimation();
                }
            }
        }

    }


    /**
     * 滑动
     */

    private View.OnTouchListener movingEventListener = new View.OnTouchListener() {
        // Start point and step of the drag, in raw screen pixels.
        int lastX, lastY,x,y;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    x = 0;
                    y = 0;
                    // A press only starts a drag outside movie mode on a "drag" stage; it records
                    // the finger and stops the pulse. Other presses are taken and ignored.
                    if (!mIsMovieMode) {
                        if (mInput.equals("drag")) {
                            lastX = (int) event.getRawX();// 获取触摸事件触摸位置的原始X坐标
                            lastY = (int) event.getRawY();
                            v.clearAnimation();
                            break;
                        } else return true;
                    }
                    else return true;

                // The drop is judged by where the finger lifts, converted to dp, against the first
                // reaction's area with strict bounds, not by where the view ends up.
                case MotionEvent.ACTION_UP:
                    lastX = (int) event.getRawX();// 获取触摸事件触摸位置的原始X坐标
                    lastY = (int) event.getRawY();
                    mSub_expected_perception = mReactionList.get(0).sub_expected_perception;
                    String[] frame = mSub_expected_perception.trim().split(",");
                    if (frame.length == 4) {
                        int intLeft = DensityUtil.px2dip(EnglishDetailsActivity.this, lastX);
                        int intUpper = DensityUtil.px2dip(EnglishDetailsActivity.this, lastY);
                        mLeft = (int) (Integer.parseInt(frame[0]) / 375.0 * mScreenWidth);
                        mUpper = (int) (Integer.parseInt(frame[1]) / 667.0 * mScreenHeight);
                        mWide = (int) (Integer.parseInt(frame[2]) / 375.0 * mScreenWidth);
                        mHigh = (int) (Integer.parseInt(frame[3]) / 667.0 * mScreenHeight);
                        Log.i(mLeft + "  <  " + intLeft + "  <  " + (mLeft + mWide),
                                mUpper + "  <  " + intUpper + "  <   " + (mUpper + mHigh));

                        if ((intLeft > mLeft) && (intLeft < (mLeft + mWide)) && (intUpper > mUpper)
                                && (intUpper < (mUpper + mHigh))) {
                            // On a hit with the latch open, an action that is empty, "null" or
                            // "go" moves straight to the next stage. Any other action clears the
                            // overlays and plays as actor 3.
                            if (mAcceptHit == 1) {
                                mAcceptHit = 0;

                                mSub_action = mReactionList.get(0).sub_action;
                                mSub_next_stage = mReactionList.get(0).sub_next_stage;
                                if ((mSub_action.equals("")) || (mSub_action == null) || (mSub_action.equals("null")) || (mSub_action.equals("go"))) {
                                    startFromStage(mSub_next_stage);

                                } else {
                                    mRlBgp.removeAllViews();
                                    mIndex = 1;
                                    mActor = 3;

                                    if (!mSub_action.equals("")) {
                                        mMp3file = mSub_action.split("#");
                                        speakText(mMp3file[mIndex]);
                                    }

                                }
                            }
                            return true;
                        } else {
                            // On a miss, a "go" default jumps to default_next_stage. Otherwise the
                            // view returns to its item spot and the default reply plays as actor
                            // 1.
                            mIndex = 1;
                            if (mDefault_actor.equals("go")) {

                                startFromStage(mDefault_next_stage);
                                break;
                            } else {

                                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                        DensityUtil.dip2px(EnglishDetailsActivity.this, mWideView),
                                        DensityUtil.dip2px(EnglishDetailsActivity.this, mHighView));

                                // 放回原位置
                                params.setMargins(DensityUtil.dip2px(EnglishDetailsActivity.this, mLeftView),
                                        DensityUtil.dip2px(EnglishDetailsActivity.this, mUpperView), 0, 0);
                                v.setLayoutParams(params);
                                v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                                // The drag origin is reset to the centre of the item's original
                                // spot, in pixels.
                                lastX = DensityUtil.dip2px(EnglishDetailsActivity.this, mLeftView)
                                        + DensityUtil.dip2px(EnglishDetailsActivity.this, mWideView) / 2;
                                lastY = DensityUtil.dip2px(EnglishDetailsActivity.this, mUpperView)
                                        + DensityUtil.dip2px(EnglishDetailsActivity.this, mHighView) / 2;
                                if (!mDefault_action.equals("")) {
                                    mMp3file = mDefault_action.trim().split("#");
                                    speakText(mMp3file[mIndex]);
                                    mActor = 1;
                                    mResultStrings = "";
                                    mInput = "";
                                    mMainDialog.setVisibility(View.GONE);
                                }
                            }
                            break;
                        }
                    }
                    // A first reaction without a four-part frame makes the drop do nothing.
                    break;

                // Moves the view by the finger's step, using left and top margins clamped at zero.
                // The view keeps the last item's size from addView.
                case MotionEvent.ACTION_MOVE:
                    int x1 = (int) event.getRawX();
                    int y1 = (int) event.getRawY();
                    x = x1 - lastX;
                    y = y1 - lastY;


                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            DensityUtil.dip2px(EnglishDetailsActivity.this, mWideView),
                            DensityUtil.dip2px(EnglishDetailsActivity.this, mHighView));

                    // 用margin跟随手指移动，不超出左上边界
                    int l = v.getLeft() + x;
                    int t = v.getTop() + y;
                    if (l < 0) {
                        l = 0;
                    }
                    if (t < 0) {
                        t = 0;
                    }
                    params.setMargins(l, t, 0, 0);
                    Log.i(l+"..........." + mInput, t+" ..........");
                    v.setLayoutParams(params);
                    v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    lastX = (int) event.getRawX();// 获取触摸事件触摸位置的原始X坐标
                    lastY = (int) event.getRawY();
                    break;
            }
            return true;
        }
    };

    /**
     * 点击
     */

    private View.OnTouchListener clickEventListener = (v, event) -> {
        // Only presses are handled here; movie mode and drag stages take them and do nothing.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mLastX = (int) event.getRawX();// 获取触摸事件触摸位置的原始X坐标
            mLastY = (int) event.getRawY();

            if (mIsMovieMode) {
                return true;
            } else if (mInput.equals("drag")) {
                return true;
            }else {
                // Reactions are tested in list order, and the first area that strictly contains
                // the tap wins. With a 360 x 640 dp screen, frame 100,200,80,60 becomes left 96,
                // top 191, width 76 and height 57, so a tap at 120,220 dp hits it.
                for (int i = 0; i < mReactionList.size(); i++) {
                    mSub_expected_perception = mReactionList.get(i).sub_expected_perception;
                    String[] frame = mSub_expected_perception.trim().split(",");
                    if (frame.length == 4) {
                        int intLeft = DensityUtil.px2dip(EnglishDetailsActivity.this, mLastX);
                        int intUpper = DensityUtil.px2dip(EnglishDetailsActivity.this, mLastY);
                        mLeft = (int) (Integer.parseInt(frame[0]) / 375.0 * mScreenWidth);
                        mUpper = (int) (Integer.parseInt(frame[1]) / 667.0 * mScreenHeight);
                        mWide = (int) (Integer.parseInt(frame[2]) / 375.0 * mScreenWidth);
                        mHigh = (int) (Integer.parseInt(frame[3]) / 667.0 * mScreenHeight);
                        Log.i(mLeft + "  <  " + intLeft + "  <  " + (mLeft + mWide),
                                mUpper + "  <  " + intUpper + "  <   " + (mUpper + mHigh));

                        if ((intLeft > mLeft) && (intLeft < (mLeft + mWide)) && (intUpper > mUpper)
                                && (intUpper < (mUpper + mHigh))) {
                            // While the latch is closed, a hit is taken without starting anything.
                            if (mAcceptHit == 1) {
                                mAcceptHit = 0;

                                mSub_action = mReactionList.get(i).sub_action.trim();
                                mSub_next_stage = mReactionList.get(i).sub_next_stage;
                                if ((mSub_action.equals("")) || (mSub_action == null) || (mSub_action.equals("null")) || (mSub_action.equals("go"))) {
                                    startFromStage(mSub_next_stage);

                                } else {
                                    mIndex = 1;
                                    mActor = 3;

                                    if (!mSub_action.equals("")) {
                                        mMp3file = mSub_action.split("#");
                                        speakText(mMp3file[mIndex]);
                                    }

                                }
                            }
                            return true;
                        } else if (i == mReactionList.size() - 1) {
                            mIndex = 1;
                            if (mDefault_actor.equals("go")) {

                                startFromStage(mDefault_next_stage);
                                break;
                            } else {
                                if (!mDefault_action.equals("")) {
                                    mMp3file = mDefault_action.trim().split("#");
                                    speakText(mMp3file[mIndex]);
                                    mActor = 1;
                                    mResultStrings = "";
                                    mInput = "";
                                    mMainDialog.setVisibility(View.GONE);

                                }
                            }

                        }

                    }
                }

            }
        }
        return true;
    };

    /**
     * Plays element m of the current clip list through speakText, with the same completion rules.
     */
    public void playClip(int m) {
        speakText(mMp3file[m]);
    }



    /**
     * Resets the player made by create, points it at the current file again, and prepares and
     * starts it synchronously. Failures are only printed.
     */
    private void play() {
        try {
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(mFile.getAbsolutePath());
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 录音弹窗
     */
    private void showRecordingDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        mDialog = new Dialog(this, R.style.dialog_style);
        mDialog.setContentView(R.layout.dialog_recording);
        mDialog.setCancelable(false);
        mImg = (ImageView) mDialog.findViewById(R.id.img);
        ImageView delete = (ImageView) mDialog.findViewById(R.id.delete);
        ImageView complete = (ImageView) mDialog.findViewById(R.id.complete);
        delete.setOnClickListener(this);
        complete.setOnClickListener(this);
        mDialog.show();
    }

    /**
     * Opens the coin reward dialog; its ok button leads through onClick to sub_next_stage.
     */
    private void showRewardDialog() {
        mEventDialog = new Dialog(this, R.style.dialog_style);
        mEventDialog.setContentView(R.layout.dialog_event);
        mEventDialog.setCancelable(false);
        mTvJinBi = (TextView) mEventDialog.findViewById(R.id.tv_jinbi);
        ImageView mImgOk = (ImageView) mEventDialog.findViewById(R.id.button_ok);
        mImgOk.setOnClickListener(this);
        mEventDialog.show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Marking the screen detached stops later image loads before the player and recognizer are
        // released.
        isAttached = false;
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        mSr.cancel();
        mSr.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing releases the clip player, if one was made, and cancels the recognizer session.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        mSr.cancel();
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        super.onActionModeFinished(mode);
        // A finished action mode marks the screen attached again.
        isAttached = true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Going back also closes the activity held in LoadingActivity.mBActivity.
        LoadingActivity.mBActivity.finish();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttached = false;
    }

    /**
     * Coming back from the stopped state hides the input frame and replays the current clip list
     * from index 1. mActor is kept, so the list ends the same way it would have before.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        mMainDialog.setVisibility(View.GONE);
        mIndex = 1;
        speakText(mMp3file[mIndex]);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Delete drops the session, closes the dialog and shows the mic again without scoring.
            case R.id.delete:
                mSr.cancel();
                if (mSr.isListening()) {
                    mSr.stopListening();
                }
                mDialog.dismiss();
                setInputFrame();
                break;
            // Complete stops listening; what was heard is scored by its last result.
            case R.id.complete:
                if (mSr.isListening()) {
                    mSr.stopListening();
                }
                mDialog.dismiss();

                break;
            // Ok moves to the reaction's next stage and closes the reward dialog.
            case R.id.button_ok:
                startFromStage(mSub_next_stage);
                mEventDialog.dismiss();
                break;
        }
    }
}
