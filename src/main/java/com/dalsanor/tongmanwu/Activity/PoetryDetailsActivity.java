/*
 * Shows one poem lesson from a folder on external storage, reads it aloud with the iFlytek
 * synthesizer, records the child reciting it, scores the recitation and posts a star count to a
 * server. onCreate sets up the speech engines first, then parses the lesson JSON and starts
 * reading, because that first reading needs the synthesizer. Whole-poem reading is a callback
 * chain: speakText's onCompleted calls completed(), which calls speakText on the next entry of
 * mContent, steered by index and mInitial. Recording goes through the inherited listen();
 * afterListening scores the result and scoreDialog turns the score into stars. The hidden panel
 * opens and closes with a height animation paired with a roller slide.
 */
package com.dalsanor.tongmanwu.Activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalsanor.tongmanwu.Bean.PoetryAtAiBean;
import com.dalsanor.tongmanwu.R;
import com.dalsanor.tongmanwu.adapter.PoetryDetailsAdapter;
import com.dalsanor.tongmanwu.ai.Poet;
import com.dalsanor.tongmanwu.utils.AudioUtils;
import com.dalsanor.tongmanwu.utils.CarUtils;
import com.dalsanor.tongmanwu.utils.DensityUtil;
import com.dalsanor.tongmanwu.utils.MediaHelper;
import com.dalsanor.tongmanwu.utils.ToastUtils;
import com.dalsanor.tongmanwu.view.MyTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.google.gson.Gson;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.FileInputStream;

import okhttp3.Call;

public class PoetryDetailsActivity extends VoiceActivity {
    @BindView(R.id.title_name)
    MyTextView mTitleName;
    @BindView(R.id.poet)
    MyTextView mPoet;
    @BindView(R.id.rv_Poetry)
    RecyclerView mRvPoetry;
    @BindView(R.id.linear_hidden)
    LinearLayout mLinearHidden;
    @BindView(R.id.fl_scroll)
    FrameLayout mFlScroll;
    @BindView(R.id.rl_scroll)
    RelativeLayout mRlScroll;
    @BindView(R.id.bg)
    RelativeLayout mBg;
    @BindView(R.id.bt_return)
    ImageView mBtReturn;
    @BindView(R.id.bt_taped)
    Button mBtTaped;
    private FileInputStream mInputStream;

    private PoetryDetailsAdapter mAdapter;
    private int index = 0;
    /**
     * Title, period, author, then each poem line. index walks this array during whole-poem
     * reading.
     */
    private String[] mContent;
    /**
     * Only the poem lines. These are the list rows, and they are joined into the scoring
     * reference.
     */
    private String[] mLines;
    /**
     * 1 means whole-poem reading has just started, 2 means it is stepping through mContent, 3
     * means a single tapped line is being read. With 3, completed() does not move on to the next
     * entry.
     */
    private int mInitial = 0; //朗读状态
    private String mScore;
    private PoetryAtAiBean mDate;
    private String mJson;
    private SpeechRecognizer mSr;
    /**
     * Only 0 is ever assigned in this class, and afterListening scores only in that state.
     */
    private int mState = 0;// 状态 0 跟读
    private boolean isMark = false;
    private double mMark;
    /**
     * Star count of 1 to 3 chosen by scoreDialog and sent as starNum.
     */
    private int mXing;
    private String mUserId;
    private String mFileName;
    private String mLessonDir;
    private int MSG_LOWER_ROLLER = 0;
    private SpeechSynthesizer mySynthesizer;
    /**
     * Runs lowerRoller on the main thread when the delayed message sent by animateOpen arrives.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_LOWER_ROLLER) {
                lowerRoller();
            }
            super.handleMessage(msg);
        }
    };

    @Override
    void afVolumeChanged(int volume) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poetry_details);
        ButterKnife.bind(this);
        SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
        // Falls back to an empty string when no user id is stored. That value is still uploaded as
        // userId.
        mUserId = preferences.getString("userId", "");
        mState = 0;
        Intent intent = getIntent();
        mFileName = intent.getStringExtra("download");
        // The folder is named by the "download" extra. If the extra is missing, string
        // concatenation inserts "null" and no lesson file will be found.
        mLessonDir = Environment.getExternalStorageDirectory().toString() + "/com.dalsanor.tongmanwu/lessonZip/" + mFileName;
        // initRead must run first, because initDate ends in initEvent, which calls speakText on
        // mySynthesizer.
        initRead();
        initDate();
        mBtTapedAnimation();
    }

    @OnClick({R.id.bt_return, R.id.fl_scroll, R.id.bt_taped})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //返回
            case R.id.bt_return:
                finish();
                break;
            case R.id.fl_scroll:
                mRl_scrollClick();
                break;
            case R.id.bt_taped:
                mBt_tapedClick();
                break;
        }
    }

    @Override
    void afterListening() {
        // Undoes the disable from mBt_tapedClick so another recording can start.
        mBtTaped.setClickable(true);
        String poem = "";
        if (mState == 0) {
            // Lines are concatenated without separators, for example "A" and "B" give "AB", which
            // is compared with the recognized voiceResult.
            for (int i = 0; i < mLines.length; i++) {
                poem = poem + mLines[i];
            }
            mScore = Poet.compareString(voiceResult, poem);
            showScore(mScore);
        }
    }

    @Override
    void afterSpeaking() {

    }

    @Override
    void afterFailure() {
        mBtTaped.setClickable(true);
    }

    // 录音框：删除 取消本次录音，完成 停止录音并打分
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Cancels the inherited recognizer sr, not mSr, so nothing is scored. The button has
            // to be re-enabled here because afterListening will not run.
            case R.id.delete:
                sr.cancel();
                mDialog.dismiss();
                mBtTaped.setClickable(true);
                break;
            case R.id.complete:
                // Stops recording so the recognizer can deliver what it has heard; scoring happens
                // when that result comes back.
                sr.stopListening();
                break;
        }
    }

    /**
     * 初始化数据（json 及 UI 页面）
     * */
    private void initDate() {
        String jsonPath = mLessonDir + "/lesson/atai.json";
        // A read failure is only printed. mJson stays null, Gson returns null for it, and the null
        // check below closes the screen.
        try {
            mInputStream = new FileInputStream(jsonPath);
            mJson = CarUtils.carToStr(mInputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        mDate = gson.fromJson(mJson, PoetryAtAiBean.class);
        if (mDate == null) {
            ToastUtils.showShort(this, "文件不存在");
            finish();
            // finish() does not end this method, so the return keeps initEvent from using the null
            // mDate.
            return;
        }
        String background = mLessonDir + "/picture/kid_poem_bgp.jpg";
        // A custom ViewTarget puts the loaded drawable on the RelativeLayout's background, since
        // that layout has no image source to load into.
        Glide.with(this).load(background).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new ViewTarget<View, GlideDrawable>(mBg) {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> arg1) {
                this.getView().setBackground(resource.getCurrent());
            }
        });
        initEvent();
    }

    private void showScore(String score) {
        // Throws NumberFormatException if the score string is not numeric.
        mMark = Double.parseDouble(score);
        Log.i("score", "" + score);
        scoreDialog();
    }

    /**
     * 初始化一些UI  设置数据
     */
    private void initEvent() {
        String pinyin = mDate.object.pinyin;
        String author = mDate.object.author;
        String period = mDate.object.period;
        String text = mDate.object.text;
        String name = mDate.object.poemName;
        // Pinyin is split on the same "/l" separator as the text, and the two arrays are handed to
        // the adapter side by side.
        String[] pinY = pinyin.split("/l");
        mTitleName.setText(name);//设置标题
        mPoet.setText(period + " " + author);
        // For name "N", period "P", author "A" and text "x/ly", this gives ["N","P","A","x","y"],
        // length 5.
        mContent = (name + "/l" + period + "/l" + author + "/l" + text).split("/l");
        mLines = text.split("/l");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRvPoetry.setLayoutManager(layoutManager);
        mAdapter = new PoetryDetailsAdapter(this, pinY, mLines);
        mRvPoetry.setAdapter(mAdapter);
        // Tapping a row highlights it and reads only that line. mInitial 3 stops completed() from
        // chaining further.
        mAdapter.setOnItemClickLitener((view, position) -> {
            mAdapter.onRefresh(position); // 点击时动态改变
            speakText(mLines[position]);
            mInitial = 3;
        });
        //初始化朗读整首诗
        index = 0;
        mInitial = 1;
        mState = 0;
        // Speaks a short "." so that its onCompleted, with mInitial 1 and index 0, opens the panel
        // and starts reading mContent[0].
        speakText(".");
    }

    /**
     * 初始化 朗读 操作
     */
    private void initRead() {
        // The SDK utility is registered before the synthesizer and recognizer are created below.
        SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APP_ID");
        AudioUtils.getInstance().init(this); // 初始化声音可视化波形绘制
        mySynthesizer = SpeechSynthesizer.createSynthesizer(this, null);
        //合成参数设置
        mySynthesizer.setParameter("voice_name", "vinn");// 设置合成发音人
        mySynthesizer.setParameter("pitch", "50");//设置合成音调
        mySynthesizer.setParameter("volume", "80");//设置合成音量
        mySynthesizer.setParameter("speed", "60");//设置合成语速
        mSr = SpeechRecognizer.createRecognizer(this, null);
        mSr.setParameter("domain", "iat");
    }

    /**
     * The button stays disabled until afterListening, afterFailure or the dialog's delete button
     * enables it again.
     */
    private void mBt_tapedClick() {
        mBtTaped.setClickable(false);
        mSpeak = 0;
        listen();
    }

    private void mRl_scrollClick() {
        if (mLinearHidden.getVisibility() == View.GONE) {
            animateOpen(mLinearHidden);
        } else {
            animateClose(mLinearHidden);
        }
    }

    private void mReadTheFullTextClick() {
        mAdapter.onRefresh(-1);
        if (mLinearHidden.getVisibility() == View.GONE) {
            animateOpen(mLinearHidden);
            mBtTaped.setVisibility(View.GONE);
        }
        //初始化朗读整首诗
        index = 0;
        mInitial = 1;
        mState = 0;
        speakText(".");
    }

    /**
     * 打分Dialog
     */
    private void scoreDialog() {
        final Dialog dialog = new Dialog(this, R.style.score_style);
        dialog.setContentView(R.layout.score);
        ImageView mIvVery_good = (ImageView) dialog.findViewById(R.id.iv_very_good);
        ImageView iv_restart = (ImageView) dialog.findViewById(R.id.iv_restart);
        iv_restart.setOnClickListener(v -> {
            dialog.dismiss();
            mSpeak = 0;
            listen();
        });
        ImageView mIvShare = (ImageView) dialog.findViewById(R.id.iv_share);
        mIvShare.setOnClickListener(v -> {
            dialog.dismiss();
            ToastUtils.showShort(this, "暂未开放");
        });
        ((ImageView) dialog.findViewById(R.id.iv_restart2)).setOnClickListener(v -> {
            finish();
        });
        // Picks image, sound and stars from the score: for example 97 gives 3 stars, 80 gives 2,
        // and 50 gives 1.
        if (71 <= mMark && mMark <= 94) {
            mIvVery_good.setImageResource(R.drawable.shici_henbangyou);
            mXing = 2;
            MediaHelper.playRaw(PoetryDetailsActivity.this, R.raw.onetwovoice);
        } else if (95 <= mMark && mMark <= 100) {
            mIvVery_good.setImageResource(R.drawable.shici_tailihaile);
            mXing = 3;
            MediaHelper.playRaw(PoetryDetailsActivity.this, R.raw.greatvoice);
        } else {
            mIvVery_good.setImageResource(R.drawable.shici_shunliguoguan);
            mXing = 1;
            MediaHelper.playRaw(PoetryDetailsActivity.this, R.raw.onetwovoice);
        }
        ImageView iv_verygood_finish = (ImageView) dialog.findViewById(R.id.iv_verygood_finish);
        iv_verygood_finish.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.setCancelable(true);
        dialog.show();
        // The dialog appears for every score, but only a score of 60 or more is uploaded.
        if (mMark >= 60) {
            loadData();
        }

    }

    /**
     * 向服务器上传数据
     * */
    private void loadData() {
        // Form POST carrying the user id, the lesson folder name as the scene, the star count as
        // text and a fixed version of "1".
        OkHttpUtils.post().url("http://app.example/server/sendScore")
                .addParams("userId", mUserId)
                .addParams("scene", mFileName)
                .addParams("starNum", mXing + "")
                .addParams("version", "1")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Only failures reach the user. A successful response is just logged.
                ToastUtils.showShort(PoetryDetailsActivity.this, "提交失败");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i("response", "" + response);
            }
        });
    }

    /**
     * Calls onRefresh for every poem line that contains the text now being spoken. When several
     * lines match, each one is refreshed in turn.
     */
    private void speakBegin(String content) {
        for (int i = 0; i < mLines.length; i++) {
            if (mLines[i].contains(content)) {
                mAdapter.onRefresh(i);
            }
        }
    }

    // 一句朗读结束后，继续朗读下一句
    private void completed() {
        mBtTaped.setClickable(true);
        // Walkthrough with mContent of length 5: "." completes and speaks mContent[0] while
        // setting mInitial to 2. Each later completion raises index and speaks entries 1 to 4.
        // When index reaches 4, the highlight is cleared.
        if (mInitial == 1 && index == 0) {//爬起视图 播放首句
            if (mLinearHidden.getVisibility() == View.GONE) {
                animateOpen(mLinearHidden);
            }
            speakText(mContent[index]);
            mInitial = 2;
        } else if (index < (mContent.length - 1) && mInitial == 2) {
            index++;
            speakText(mContent[index]);
        } else if (index == (mContent.length - 1)) {
            mAdapter.onRefresh(-1);
        }
    }

    public void speakText(String content) {
        // Each call starts a new utterance, and its listener captures the content, so onSpeakBegin
        // highlights the matching line.
        mySynthesizer.startSpeaking(content, new SynthesizerListener() {
            @Override
            public void onSpeakBegin() {
                speakBegin(content);
            }

            @Override
            public void onSpeakPaused() {

            }

            @Override
            public void onSpeakResumed() {

            }

            @Override
            public void onBufferProgress(int arg0, int arg1, int arg2, String arg3) {
            }

            @Override
            public void onCompleted(final SpeechError arg0) {
                completed();
            }

            @Override
            public void onEvent(int arg0, int arg1, int arg2, Bundle arg3) {
                // Any synthesizer event re-enables the record button.
                mBtTaped.setClickable(true);
            }

            @Override
            public void onSpeakProgress(int arg0, int arg1, int arg2) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both engines are cancelled or stopped before being destroyed, and they are released when
        // the screen closes.
        mSr.cancel();
        mSr.destroy();
        //销毁合成对象
        mySynthesizer.stopSpeaking();
        mySynthesizer.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops recognition and speech while the screen is not in front.
        mSr.cancel();
        //停止合成
        mySynthesizer.stopSpeaking();
    }

    private void mBtTapedAnimation() {
        //创建动画
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        //设置动画时长
        scaleAnimation.setDuration(400);
        //实现动画重复播放
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        //启动动画
        mBtTaped.startAnimation(scaleAnimation);
    }

    /**
     * 平移动画
     */
    public void lowerRoller() {
        // Slides the roller down 253 dp over 1200 ms. The roller ignores clicks while it moves.
        ObjectAnimator translate = ObjectAnimator.ofFloat(mRlScroll, "translationY", DensityUtil.dip2px(this, 253));
        translate.setDuration(1200);
        translate.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                mRlScroll.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mRlScroll.setClickable(true);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        translate.start();
    }

    public void raiseRoller() {
        // Returns the roller to its resting position over 1250 ms, again ignoring clicks while it
        // moves.
        ObjectAnimator translate = ObjectAnimator.ofFloat(mRlScroll, "translationY", 0f);
        translate.setDuration(1250);
        translate.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                mRlScroll.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mRlScroll.setClickable(true);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        translate.start();
    }

    /**
     * 开始或关闭动画
     */

    private void animateOpen(View view) {
        view.setVisibility(View.VISIBLE);
        // Grows the panel from 0 to 270 dp over 1450 ms. The roller starts dropping 200 ms later
        // through mHandler.
        ValueAnimator animator = createDropAnimator(view, 0, DensityUtil.dip2px(this, 270));
        animator.setDuration(1450);
        animator.start();
        mHandler.sendEmptyMessageDelayed(MSG_LOWER_ROLLER, 200);
        mBtTaped.setVisibility(View.VISIBLE);
    }

    private void animateClose(final View view) {
        raiseRoller();
        // Shrinks from the current measured height to 0. GONE is set only when the animation ends,
        // so the panel stays visible while it collapses.
        int origHeight = view.getHeight();
        ValueAnimator animator = createDropAnimator(view, origHeight, 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                view.setVisibility(View.GONE);
            }
        });
        animator.setDuration(1400);
        animator.start();
        mBtTaped.setVisibility(View.GONE);
    }

    /**
     * 创建改变视图高度的动画
     */
    private ValueAnimator createDropAnimator(final View view, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(valueAnimator -> {
            // Each frame writes the animated height into the layout params and sets them again,
            // which forces a relayout.
            int value = (Integer) valueAnimator.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = value;
            view.setLayoutParams(layoutParams);
        });
        return animator;
    }
}
