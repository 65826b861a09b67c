/*
 * Runs a lesson screen that reads a downloaded lesson's JSON from external storage, lists its rows
 * in a RecyclerView, plays each row's audio clips in sequence and lets the user record a spoken
 * take per row with the speech recognizer. initDate loads the lesson and wires the row clicks. A
 * microphone tap goes through listen, the recording dialog and mRecoListener, which together fill
 * mRecordings and mRecordingFiles for the row in mPos. Those two collections are shared by
 * playback of the user's takes, the delete and complete buttons in onClick, and submit. submit
 * uploads them and, on success, shares a webpage to WeChat Moments.
 */
package com.dalsanor.tongmanwu.Activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ActionMode;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dalsanor.tongmanwu.Bean.EnAduioBean;
import com.dalsanor.tongmanwu.Bean.TheaterBean;
import com.dalsanor.tongmanwu.R;
import com.dalsanor.tongmanwu.adapter.MisItemAdapter;
import com.dalsanor.tongmanwu.http.ZipExtractorTask;
import com.dalsanor.tongmanwu.tools.JsonParser;
import com.dalsanor.tongmanwu.utils.CarUtils;
import com.dalsanor.tongmanwu.utils.MediaHelper;
import com.dalsanor.tongmanwu.utils.MyGlide;
import com.dalsanor.tongmanwu.utils.ToastUtils;
import com.dalsanor.tongmanwu.view.RoundAngleImageView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Acts as its own click listener, so the recording dialog's delete and complete buttons land in
 * onClick.
 */
public class TheaterActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.toy_back)
    ImageView mToyBack;
    @BindView(R.id.zhanweifu)
    RoundAngleImageView mZhanWeiFu;
    @BindView(R.id.btn_musicpage_starts)
    ImageView mBtnMusicpageStarts;
    @BindView(R.id.btn_musicpage_submit)
    ImageView mBtnMusicpageSubmit;
    @BindView(R.id.rv_mis_item)
    RecyclerView mRvMisItem;
    @BindView(R.id.title)
    TextView mTitle;

    /**
     * Lesson description from the "described" extra; shown as the page title and used as the share
     * title.
     */
    private String mDescription;
    private String mJsonPath;
    public ProgressBar mProgressBar;
    /**
     * Parsed lesson; its object list backs the adapter and every row click.
     */
    private TheaterBean mDate;
    private FileInputStream mInputStream;
    private String mJson;
    /**
     * Position in mMp3file of the clip now playing; it starts at 1 because segment 0 of a sound
     * string is never played as a clip.
     */
    private int mIndex = 1;
    private MediaPlayer mMediaPlayer;
    private File mFile;
    /**
     * The '#'-separated segments of the current row's sound field; playback walks indices 1 to
     * length-1.
     */
    private String[] mMp3file;
    MisItemAdapter mAdapter;
    /**
     * Lesson key from the "download" extra; it names the lesson folder, is sent as the scene on
     * upload and prefixes each take's file name.
     */
    String mDownload;
    Dialog mDialog;
    ImageView mImg;
    MediaPlayer mMp;
    private AudioTrack mAudioTrack;
    /**
     * Player for the queue of takes or the whole lesson, separate from mMediaPlayer, which plays
     * single-row clips.
     */
    private MediaPlayer mPlayListPlayer;
    /**
     * Index into mPlayList of the file speakMp3 is playing; each completion advances it.
     */
    private int mPlayListIndex;
    /**
     * Root folder of the unpacked lesson: external storage + /com.dalsanor.tongmanwu/lessonZip/ +
     * mDownload; the json, picture and audio paths all hang off it.
     */
    private String mLessonDir;
    private SpeechRecognizer mSr;
    private boolean mIsLogin;
    private String mUserId;
    private ProgressDialog mProgressDialog;
    private EnAduioBean mEnAduioBean;
    private static final String CHINESE = "zh";
    private static final String ENGLISH = "en";
    /**
     * Chooses the recognizer language in listen; nothing in this class assigns another value.
     */
    private String voiceLanguage = ENGLISH;
    String mResultString;
    /**
     * Concatenation of recognizer text pieces; onResult appends every piece whose isLast is false.
     */
    String mResultStrings = "";
    /**
     * Row whose recording is in progress; onEndOfSpeech, onClick and the permission callback all
     * use it.
     */
    int mPos = 0;
    /**
     * 0 means a fresh attempt, on which listen plays the ding and opens the dialog; onError raises
     * it and retries only when it becomes 1.
     */
    int mListenErrors = 0;
    Map<String, String> mMap = new HashMap<>();
    /**
     * Stage/sound pairs sent as the "change" JSON on submit; it may hold equal maps, which submit
     * collapses.
     */
    ArrayList<Map<String, String>> mRecordings = new ArrayList<>();
    private List<File> mPlayList = new ArrayList<>();
    /**
     * Recorded file per file name; with mDownload "L" and row 2 the key is "L2.mp3", so
     * re-recording a row replaces its entry.
     */
    Map<String, File> mRecordingFiles = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theater);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        mDownload = intent.getStringExtra("download");
        mDescription = intent.getStringExtra("described");
        // Read here but read again in submit just before the upload.
        mUserId = getSharedPreferences("user", MODE_PRIVATE).getString("userId", "");
        // The recognizer must exist before initDate wires the microphone click that uses mSr.
        initRead();
        initDate();
    }

    /**
     * Request code shared by permissions() and onRequestPermissionsResult.
     */
    private static final int REQUEST_RECORD_AUDIO = 1;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_RECORD_AUDIO:
                // A grant resets the retry counter and starts recording for the row in mPos; a
                // denial closes the screen.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mListenErrors = 0;
                    listen(mPos);
                } else {
                    ToastUtils.showShort(this, "录音权限被禁用");
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Prompts only when the permission is missing; the answer arrives later through
     * onRequestPermissionsResult.
     */
    private void permissions(String s) {
        if (ContextCompat.checkSelfPermission(this,
                s) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{s},
                    REQUEST_RECORD_AUDIO);
        }
    }

    /**
     * Creates the speech utility and a cloud dictation recognizer; any exception is swallowed, so
     * mSr stays null if creation throws.
     */
    private void initRead() {
        try {
            SpeechUtility.createUtility(TheaterActivity.this, "appid="
                    + "YOUR_APP_ID");              // 应用程序初始化
            // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
            mSr = SpeechRecognizer.createRecognizer(TheaterActivity.this, null);
            mSr.setParameter("domain", "iat");
            mSr.setParameter("force_login", "=true");
            mSr.setParameter("engine_type", "cloud");
        } catch (Exception e) {
        }
    }

    /**
     * A fresh attempt (mListenErrors 0) plays the ding first, and only after it finishes sets the
     * language and save path, starts listening and opens the recording dialog. A retry skips the
     * ding and the dialog, so the dialog already open stays. With mDownload "L" and pos 2 the
     * audio is saved to .../lessonZip/L2.mp3, the same path playMpc reads later.
     */
    protected void listen(int pos) {
        if (mListenErrors == 0) {
            mMp = MediaPlayer.create(this, R.raw.ding);
            mMp.start();
            // The sound player is released here, so each ding creates a fresh MediaPlayer.
            mMp.setOnCompletionListener(mediaPlayer -> {
                mediaPlayer.release();
                //设置参数
                if (voiceLanguage.equals(ENGLISH)) {
                    //设置语言
                    mSr.setParameter("language", "en_us");
                } else if (voiceLanguage.equals(CHINESE)) {
                    //设置语言
                    mSr.setParameter("language", "zh_cn");
                    //设置语言区域
                    mSr.setParameter("accent", "mandarin ");
                }
                //设置音频保存路径
                mSr.setParameter("audio_format", "wav");
                mSr.setParameter("asr_audio_path", getWavFilePath(mDownload + pos) + ".mp3");
                mSr.setParameter("record_force_stop", "true");
                //开始识别
                mSr.startListening(mRecoListener);
                showRecordingDialog();
            });
        } else {
            //设置参数
            if (voiceLanguage.equals(ENGLISH)) {
                //设置语言
                mSr.setParameter("language", "en_us");
            } else if (voiceLanguage.equals(CHINESE)) {
                //设置语言
                mSr.setParameter("language", "zh_cn");
                //设置语言区域
                mSr.setParameter("accent", "mandarin ");
            }
            //设置音频保存路径
            mSr.setParameter("audio_format", "wav");
            mSr.setParameter("asr_audio_path", getWavFilePath(mDownload + pos) + ".mp3");
            //开始识别
            mSr.startListening(mRecoListener);
        }

    }

    /**
     * Recognizer callbacks; they drive the volume icon, the single retry on error and the
     * bookkeeping that marks the row as recorded.
     */
    private RecognizerListener mRecoListener = new RecognizerListener() {
        //听写结果回调接口；
        //一般情况下会通过onResults接口多次返回结果，完整的识别内容是多次结果的累加；
        //isLast等于true 时会话结束。
        public void onResult(RecognizerResult results, boolean isLast) {
            // Each callback's text is parsed; the final piece is kept in mResultString but is not
            // added to mResultStrings.
            mResultString = JsonParser.parseIatResult(results.getResultString());
            if (!isLast) {
                mResultStrings += mResultString;
            }
        }

        //会话发生错误回调接口，第一次出错时重试一次
        public void onError(SpeechError error) {
            error.getPlainDescription(true);
            // On the first error the count becomes 1 and listen(mPos) takes its retry branch. On
            // the second, the count is 2, the dialog closes and a toast asks the user to try
            // again.
            mListenErrors += 1;
            if (mListenErrors == 1) {
                listen(mPos);
            } else {
                mDialog.dismiss();
                ToastUtils.showShort(TheaterActivity.this, "启动录音失败，请重试");
            }
        }

        //扩展用接口
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }

        public void onBeginOfSpeech() {
        }

        //volume音量值，data音频数据
        public void onVolumeChanged(int volume, byte[] data) {
            // Volume buckets are 0, 1–4, 5–8, 9–12, 13–16 and above 16; volume 10 selects icon 3.
            // A negative value matches no branch and leaves the icon unchanged.
            if (volume == 0) {
                //	//	音量变为0,
                mImg.setImageResource(R.drawable.tanchuang_yuyinbeisuanzhong);
            } else if (0 < volume && volume <= 4) {
                //	//	为音量1,
                mImg.setImageResource(R.drawable.tanchuang_yuyin1_icon);
            } else if (4 < volume && volume <= 8) {
                //	//	为音量2,
                mImg.setImageResource(R.drawable.tanchuang_yuyin2_icon);
            } else if (8 < volume && volume <= 12) {
                //	//	为音量3,
                mImg.setImageResource(R.drawable.tanchuang_yuyin3_icon);
            } else if (12 < volume && volume <= 16) {
                //	//	为音量4,
                mImg.setImageResource(R.drawable.tanchuang_yuyin4_icon);
            } else if (16 < volume) {
                //	//	为音量5,
                mImg.setImageResource(R.drawable.tanchuang_yuyin5_icon);
            }
        }

        //结束说话
        public void onEndOfSpeech() {
            // Resetting the icon, closing the dialog and playing the dong sound mark the end of
            // the take.
            mImg.setImageResource(R.drawable.tanchuang_yuyinbeisuanzhong);
            mDialog.dismiss();
            mMp = MediaPlayer.create(TheaterActivity.this, R.raw.dong);
            mMp.start();
            mMp.setOnCompletionListener(mediaPlayer -> mediaPlayer.release());
            // A new map each time, so an entry already in mRecordings is not altered; stage is
            // 1-based (row 0 gives "1") while the file name uses the 0-based row.
            mMap = new HashMap<>();
            mMap.put("stage", "" + (mPos + 1));
            mMap.put("sound", mDownload + mPos + ".mp3");
            //添加录音成功的集合
            mRecordings.add(mMap);
            //将录音文件添加集合后传到服务器
            mRecordingFiles.put(mDownload + mPos + ".mp3", new File(getWavFilePath(mDownload + mPos) + ".mp3"));
            // Flags the row as recorded and redraws only that item.
            mAdapter.isAutoHasMap.put(mPos, true);
            mAdapter.notifyItemChanged(mPos);
        }
    };

    /**
     * Expects atai.json to have a non-empty object list whose sound fields split on '#' into at
     * least two parts, because index 1 is played at once. Read errors are only printed.
     */
    private void initDate() {
        mLessonDir = Environment.getExternalStorageDirectory().toString() + "/com.dalsanor.tongmanwu/lessonZip/" + mDownload;
        mJsonPath = mLessonDir + "/lesson/atai.json";
        try {
            mInputStream = new FileInputStream(mJsonPath);
            mJson = CarUtils.carToStr(mInputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mDate = new Gson().fromJson(mJson, TheaterBean.class);
        // The first row's picture and clips are shown and played as soon as the screen opens.
        setImage(mDate.object.get(0).picture);
        mTitle.setText(mDescription);
        mIndex = 1;
        // "x#a.mp3#b.mp3" splits into three parts, so playback starts at "a.mp3" and then goes on
        // to "b.mp3".
        mMp3file = mDate.object.get(0).sound.trim().split("#");
        speakMps(mMp3file[mIndex]);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvMisItem.setLayoutManager(layoutManager);
        mAdapter = new MisItemAdapter(mDate, this);
        mRvMisItem.setAdapter(mAdapter);
        mAdapter.setOnItemClickLitener((view, pos) -> {
            // findViewById on a view returns that view itself when its id matches, so each test
            // checks which child of the row was tapped.
            if (view == view.findViewById(R.id.tv_en)) {
                if (mAudioTrack != null) {
                    mAudioTrack.stop();
                    mAudioTrack.release();
                }
                // A text tap highlights the row, shows its picture and restarts that row's clips
                // from index 1.
                mAdapter.setBg(pos);
                setImage(mDate.object.get(pos).picture);
                if (mMediaPlayer != null) {
                    mMediaPlayer.release();
                }
                mIndex = 1;
                mMp3file = mDate.object.get(pos).sound.trim().split("#");
                speakMps(mMp3file[mIndex]);
            } else if (view == view.findViewById(R.id.musicpage_bofang)) {
                if (mAudioTrack != null) {
                    mAudioTrack.release();
                }
                // The play button replays mMp3file, which still holds the clips of the last row
                // picked by a text tap (or row 0), not necessarily the tapped row.
                mIndex = 1;
                speakMps(mMp3file[mIndex]);
            } else if (view == view.findViewById(R.id.musicpage_huatong)) {
                if (mAudioTrack != null) {
                    mAudioTrack.release();
                }
                // Cancelling first ends any recognition session before a new one starts for this
                // row.
                mPos = pos;
                mListenErrors = 0;
                mSr.cancel();
                permissions(Manifest.permission.RECORD_AUDIO);
                listen(pos);
            } else if (view == view.findViewById(R.id.musicpage_ting)) {
                if (mAudioTrack != null) {
                    mAudioTrack.release();
                }
                // Plays back the user's own take for this row.
                playMpc(pos);
            }
        });
    }

    /**
     * An empty name hides the picture view; the Glide load is skipped once isAttached is false,
     * after destroy or window detach.
     */
    private void setImage(String s) {
        if (s.equals("")) {
            mZhanWeiFu.setVisibility(View.GONE);
        } else {
            mZhanWeiFu.setVisibility(View.VISIBLE);
            String path = mLessonDir + "/picture/" + s.trim();
            if (isAttached) {
                MyGlide.loadImage(Glide.with(this),path,mZhanWeiFu);
            }
        }
    }


    /**
     * Chain player: each completion releases the player and advances mIndex. With 3 parts, index 1
     * plays, then 2, and at 3 the chain stops. The completion listener is attached after play()
     * has started.
     */
    private void speakMps(String s) {
        String filePath = mLessonDir + "/audio/" + s;
        mFile = new File(filePath);
        //创建播放器
        mMediaPlayer = MediaPlayer.create(this, Uri.parse(mFile.getAbsolutePath()));
        play();
        mMediaPlayer.setOnCompletionListener(mp -> {
            mMediaPlayer.release();
            mIndex++;
            if (mIndex != mMp3file.length) {
                playClip(mIndex);
            }
        });
    }

    /**
     * Same chain as speakMps but over mPlayList, stopping when mPlayListIndex reaches the list
     * size.
     */
    private void speakMp3(File file) {
        //创建播放器
        mPlayListPlayer = MediaPlayer.create(this, Uri.parse(file.getAbsolutePath()));
        //播放该文件，结束后接着播放列表中的下一个
        plays(file.getAbsolutePath());
        mPlayListPlayer.setOnCompletionListener(mp -> {
            mPlayListPlayer.release();
            mPlayListIndex++;
            if (mPlayListIndex < mPlayList.size()) {
                speakMp3(mPlayList.get(mPlayListIndex));
            }
        });
    }

    private void playClip(int index) {
        speakMps(mMp3file[index]);
    }

    /**
     * Resets and prepares again from the file path, so the data source is set explicitly even
     * though create already loaded it; on failure the trace is printed and playback does not
     * start.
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

    private void plays(String absolutePath) {
        try {
            mPlayListPlayer.reset();
            mPlayListPlayer.setDataSource(absolutePath);
            mPlayListPlayer.prepare();
            mPlayListPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back closes the screen; the other two buttons play audio and upload.
     */
    @OnClick({R.id.toy_back, R.id.btn_musicpage_starts, R.id.btn_musicpage_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toy_back:
                finish();
                break;
            case R.id.btn_musicpage_starts:
                onMusicpageStartsClick();
                break;
            case R.id.btn_musicpage_submit:
                submit();
                break;
        }
    }
    //听自己朗读的声音或者朗读全篇
    private void onMusicpageStartsClick() {
        //为了解决重复点击的问题，因为点击后他会把map里面所有的添加到集合去不管是不是合理的路径
        mPlayList.clear();
        //播放的时候首先判断有没有录音文件
        for (String key : mRecordingFiles.keySet()) {
            // Clearing first keeps repeated taps from stacking entries. The order comes from
            // HashMap key iteration, which HashMap does not define, and is then reversed.
            mPlayList.add(mRecordingFiles.get(key));
        }
        // Recordings take precedence: when any exist only they are played; otherwise every lesson
        // clip is queued in row order.
        if (mPlayList.size() != 0) {
            Collections.reverse(mPlayList);
            mPlayListIndex = 0;
            speakMp3(mPlayList.get(mPlayListIndex));
        } else {
            for (int i = 0; i < mDate.object.size(); i++) {
                String[] mp3file = mDate.object.get(i).sound.trim().split("#");
                for (int i1 = 0; i1 < mp3file.length; i1++) {
                    // Segment 0 is skipped, matching speakMps starting at index 1.
                    if (i1 > 0) {
                        mPlayList.add(new File(mLessonDir + "/audio/" + mp3file[i1]));
                    }
                }
            }
            //如果播放之前集合没有东西就放入之后进行播放
            if (mPlayList.size() != 0) {
                // Nothing plays if the lesson has no clips.
                mPlayListIndex = 0;
                speakMp3(mPlayList.get(mPlayListIndex));
            }
        }
    }

    /**
     * Login is checked from shared preferences on each tap; a logged-out user is sent to
     * LoginActivity with count "1" and nothing is uploaded.
     */
    private void submit() {
        SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
        mIsLogin = preferences.getBoolean("isLogin", false);
        if (!mIsLogin) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("count", "1");
            startActivity(intent);
        } else if (mRecordings.size() == 0) {
                ToastUtils.showShort(this, "您还没有新的录音哦");
        } else {
            //创建新集合重复添加时不会添加
            List<Map<String, String>> mapList = new ArrayList<>();
            // HashMap equality compares content, so two maps for the same row, such as those from
            // onEndOfSpeech and the complete button, collapse to one; the order of first
            // appearance is kept.
            for (Map<String, String> map : mRecordings) {
                if (!mapList.contains(map)) {
                    mapList.add(map);
                }
            }
            String json = new Gson().toJson(mapList);
            Log.e("change", json);
            mUserId = preferences.getString("userId","");
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("提交中请稍等...");
            mProgressDialog.show();
            Log.e("change", json + mUserId + mDownload + json);
            // Multipart post: the de-duplicated list goes as change, mDownload as scene, and every
            // file in mRecordingFiles under the field name file; score and version are fixed
            // strings.
            OkHttpUtils.post()
                    .url("https://www.server.example/ATServer2/enAudio")
                    .addParams("userId", mUserId)
                    .addParams("scene", mDownload)
                    .addParams("change", json)
                    .addParams("score", "90")
                    .files("file", mRecordingFiles)
                    .addParams("version", "1")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // The progress dialog is dismissed on both outcomes.
                            mProgressDialog.dismiss();
                            ToastUtils.showShort(TheaterActivity.this, "上传失败");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("response", response);
                            mProgressDialog.dismiss();
                            // Only success equal to "1" leads to sharing; any other value shows
                            // the server's message.
                            mEnAduioBean = new Gson().fromJson(response, EnAduioBean.class);
                            if (mEnAduioBean.success.equals("1")) {
                                shareToWechatMoments();
                            } else {
                                ToastUtils.showShort(TheaterActivity.this, mEnAduioBean.message);
                            }
                        }
                    });
        }
    }

    //上传成功后分享到微信朋友圈
    private void shareToWechatMoments() {
        //播放音频文件
        MediaHelper.playRaw(this, R.raw.home_share);
        // Shares a webpage card whose title is the lesson description; the listener only logs the
        // outcome, so the user sees nothing on failure or cancel.
        Platform.ShareParams shareParams = new Platform.ShareParams();
        /**需要先设置分享类型为图文分享*/
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setText("测试");
        /**设置点开后跳转链接：需要先设置分享类型为图文分享*/
        shareParams.setUrl("http://www.share.example/ATServer2/APP/app.html");
        /**设置分享标题*/
        shareParams.setTitle(mDescription);
        Platform moments = ShareSDK.getPlatform(WechatMoments.NAME);
        moments.setPlatformActionListener(new PlatformActionListener() {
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
        moments.share(shareParams);
    }

    /**
     * Builds a new non-cancelable dialog on each call and points mDialog and mImg at it; mImg is
     * what the volume callback updates. Both buttons route to this activity's onClick.
     */
    private void showRecordingDialog() {
        mDialog = new Dialog(this, R.style.dialog_style);
        //将布局设置给Dialog
        mDialog.setContentView(R.layout.dialog_recording);
        mDialog.setCancelable(false);
        mImg = (ImageView) mDialog.findViewById(R.id.img);
        ImageView mDelete = (ImageView) mDialog.findViewById(R.id.delete);
        ImageView mComplete = (ImageView) mDialog.findViewById(R.id.complete);
        mDelete.setOnClickListener(this);
        mComplete.setOnClickListener(this);
        mDialog.show();
    }

    /**
     * Streams the saved take as raw 16 kHz mono 16-bit PCM through an AudioTrack on the calling
     * thread, returning only after the whole file is written. The path equals
     * getWavFilePath(mDownload + pos) + ".mp3", but without the mounted-storage check.
     */
    private void playMpc(int pos) {
        File sdcardDir = Environment.getExternalStorageDirectory();
        String path = sdcardDir.getAbsolutePath() + "/com.dalsanor.tongmanwu/lessonZip/" + mDownload + pos + ".mp3";
        File file = new File(path);
        if(!file.exists()){
            ToastUtils.showShort(this, "快点击录音吧");
            return;
        }
        DataInputStream inputStream = null;
        try {
            inputStream = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        int sampleRateInHz = 16000;
        int channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
        //量化位数   表示每个采样点的大小
        int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        //最小缓冲区大小
        int minBufferSize = AudioTrack.getMinBufferSize(sampleRateInHz,
                channelConfig, audioFormat);
        int mode = AudioTrack.MODE_STREAM;
        int streamType = AudioManager.STREAM_MUSIC;
        mAudioTrack = new AudioTrack(streamType, sampleRateInHz, channelConfig,
                audioFormat, minBufferSize, mode);
        byte[] temp = new byte[minBufferSize];
        int count;
        mAudioTrack.play();
        while (true) {
            count = 0;
            try {
                // Fills the buffer byte by byte until it is full or available() reports nothing
                // left.
                while (inputStream.available() > 0 && count < temp.length) {
                    temp[count] = inputStream.readByte();
                    count++;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The full buffer is written on each pass, and the loop ends after the first pass that
            // read fewer than minBufferSize bytes; a 5000-byte file with a 2048-byte buffer gives
            // passes of 2048, 2048 and 904.
            mAudioTrack.write(temp, 0, temp.length);
            if (count != minBufferSize) {
                break;
            }
        }
        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Stopping, releasing and nulling leave mAudioTrack null for the checks in the row clicks.
        mAudioTrack.stop();
        mAudioTrack.release();
        mAudioTrack = null;
    }

    /**
     * Handles the recording dialog's buttons; both end the recognizer session, and complete
     * repeats the bookkeeping of onEndOfSpeech.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete:
                mSr.cancel();
                mSr.stopListening();
                // Delete hands the saved file to ZipExtractorTask.clearFile, then drops the row's
                // stage/sound maps and file entry so the take is neither played back nor uploaded.
                ZipExtractorTask.clearFile(new File(getWavFilePath(mDownload + mPos) + ".mp3"));
                //录音删除后不再上传
                Map<String, String> line = new HashMap<>();
                line.put("stage", "" + (mPos + 1));
                line.put("sound", mDownload + mPos + ".mp3");
                // removeAll with a singleton drops every equal map, duplicates included.
                mRecordings.removeAll(Collections.singleton(line));
                mRecordingFiles.remove(mDownload + mPos + ".mp3");
                mAdapter.isAutoHasMap.put(mPos, false);
                mAdapter.notifyItemChanged(mPos);
                mDialog.dismiss();
                break;
            case R.id.complete:
                mSr.cancel();
                mSr.stopListening();
                //添加录音成功的集合
                mMap = new HashMap<>();
                mMap.put("stage", "" + (mPos + 1));
                mMap.put("sound", mDownload + mPos + ".mp3");
                mRecordings.add(mMap);
                //将录音文件添加集合后传到服务器
                mRecordingFiles.put(mDownload + mPos + ".mp3", new File(getWavFilePath(mDownload + mPos) + ".mp3"));
                mAdapter.isAutoHasMap.put(mPos, true);
                mAdapter.notifyItemChanged(mPos);
                mDialog.dismiss();
                break;
        }
    }

    //判断是否有sd卡
    public static boolean isSdcardExit() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }
    //设置语音文件保存的路径
    public static String getWavFilePath(String musicName) {
        if (!isSdcardExit()) {
            return "";
        } else {
            String smapleDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/com.dalsanor.tongmanwu/lessonZip/";
            return smapleDir+musicName;
        }
    }

    @Override
    protected void onDestroy() {
        // Ends any recognition and stops setImage from calling Glide afterwards.
        super.onDestroy();
        mSr.cancel();
        mSr.stopListening();
        isAttached = false;
    }

    @Override
    protected void onPause() {
        // Stops clip playback and recognition when the screen leaves the foreground;
        // mPlayListPlayer and mAudioTrack are not touched here.
        super.onPause();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        mSr.cancel();
        mSr.stopListening();
    }

    /**
     * Guards Glide loads in setImage; cleared on window detach or destroy and set again when an
     * action mode finishes.
     */
    boolean isAttached = true;

    @Override
    public void onActionModeFinished(ActionMode mode) {
        super.onActionModeFinished(mode);
        isAttached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttached = false;
    }
}
