/*
 * Sets up a speech recognizer and a speech synthesizer for subclasses to drive. read() speaks
 * text, and listen() plays a ding tone, opens a recording dialog and starts recognition. The
 * dialog's icon follows the input volume, and recognized text builds up in voiceResult. Subclasses
 * supply afterListening, afterSpeaking and afVolumeChanged. Both paths share sr and ss, so each
 * stops the other before it starts. mSpeak counts recognizer errors and chooses between one retry
 * without the tone and giving up through afterFailure.
 */
package com.dalsanor.tongmanwu.Activity;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.dalsanor.tongmanwu.R;
import com.dalsanor.tongmanwu.tools.JsonParser;
import com.dalsanor.tongmanwu.utils.ToastUtils;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;

abstract public class VoiceActivity extends FragmentActivity implements View.OnClickListener {
    protected SpeechRecognizer sr = null;
    protected SpeechSynthesizer ss = null;

    /**
     * Cleared at every start of listening and extended by each partial result until the last one
     * arrives.
     */
    protected String voiceResult = "";

    Dialog mDialog;
    ImageView mImg;
    MediaPlayer mMp;

    /**
     * Number of recognizer errors. While it is 0, listen() plays the tone and opens the dialog;
     * otherwise it restarts recognition directly.
     */
    public int mSpeak= 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice);
        initialise();
    }

    protected void initialise() {
        // A failure is shown in a toast; sr or ss can then stay null, and read(), listen() and the
        // voice setters throw a NullPointerException.
        try {

            // Runs before createRecognizer and createSynthesizer, and a throw anywhere in this
            // block skips every later step.
            SpeechUtility.createUtility(this, "appid=YOUR_APP_ID");
            // 1.创建SpeechRecognizer对象，第二个参数：本地听写时传InitListener

            sr = SpeechRecognizer.createRecognizer(this, null);
            // 2.设置听写参数

            sr.setParameter("domain", "iat");

            sr.setParameter("force_login", "=true");
            sr.setParameter("record_force_stop", "true");//强制录音结束
            sr.setParameter("language", "zh_cn");
            sr.setParameter("accent", "mandarin ");

            // These synthesis settings hold until setChineseVoice, setEnglishVoice, setLanguage or
            // setSpeed change them.
            ss = SpeechSynthesizer.createSynthesizer(this, null);
            // 3.设置合成参数
            ss.setParameter("voice_name", "vinn");
            ss.setParameter("speed", "60");
            ss.setParameter("pitch", "50");
            ss.setParameter("volume", "80");
            ss.setParameter("engine_type", "cloud");

        } catch (Exception ex) {
            ToastUtils.showShort(this, "语音初始化失败");
        }
    }

    protected SynthesizerListener mSynListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {

        }

        @Override
        public void onBufferProgress(int i, int i1, int i2, String s) {

        }

        @Override
        public void onSpeakPaused() {

        }

        @Override
        public void onSpeakResumed() {

        }

        @Override
        public void onSpeakProgress(int i, int i1, int i2) {

        }

        @Override
        public void onCompleted(SpeechError speechError) {
            // Runs whether or not speechError is set, so afterSpeaking also follows a failed
            // synthesis.
            afterSpeaking();
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };

    /**
     * Stops recognition and any current speech before speaking str. A read during listening ends
     * that session, and a new read replaces the old text rather than queueing behind it.
     */
    protected void read(String str) {
        sr.stopListening();
        ss.stopSpeaking();
        ss.startSpeaking(str,mSynListener);
    }

    /**
     * On the first attempt, recognition starts only in the tone's completion callback, which also
     * opens the dialog and so sets mImg. After an error the retry starts at once. Both paths stop
     * speech, clear voiceResult and start with mRecoListener.
     */
    protected void listen() {
        if (mSpeak == 0) {
            mMp = MediaPlayer.create(this, R.raw.ding);
            mMp.start();
            mMp.setOnCompletionListener(player -> {
                player.release();
                ss.stopSpeaking();
                sr.stopListening();
                voiceResult = "";
                sr.startListening(mRecoListener);
                showRecordingDialog();
            });
        } else {
            ss.stopSpeaking();
            sr.stopListening();
            voiceResult = "";
            sr.startListening(mRecoListener);
        }
    }

    protected RecognizerListener mRecoListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int i, byte[] bytes) {
            Log.e("volume", "" + i);
            afVolumeChanged(i);
            // Maps volume to icons in steps of four. For example, 0 gives the idle icon, 3 gives
            // yuyin1, 10 gives yuyin3 and 17 or more gives yuyin5. A negative value matches no
            // branch and leaves the icon unchanged.
            if (i==0) {
                mImg.setImageResource(R.drawable.tanchuang_yuyinbeisuanzhong);
            } else if (0<i&&i<=4) {
                mImg.setImageResource(R.drawable.tanchuang_yuyin1_icon);
            } else  if (4<i&&i<=8) {
                mImg.setImageResource(R.drawable.tanchuang_yuyin2_icon);
            } else  if (8<i&&i<=12) {
                mImg.setImageResource(R.drawable.tanchuang_yuyin3_icon);
            } else  if (12<i&&i<=16) {
                mImg.setImageResource(R.drawable.tanchuang_yuyin4_icon);
            } else  if (16<i) {
                mImg.setImageResource(R.drawable.tanchuang_yuyin5_icon);
            }
        }

        @Override
        public void onBeginOfSpeech() {
        }
        @Override
        public void onEndOfSpeech() {
            if (mDialog != null) {
                mDialog.dismiss();
            }
            // Each create replaces mMp. The completion lambda releases the tone that finished.
            mMp = MediaPlayer.create(VoiceActivity.this, R.raw.dong);
            mMp.start();
            mMp.setOnCompletionListener(player -> player.release());
        }

        @Override
        public void onResult(RecognizerResult results, boolean islast) {

            // Each result is parsed from its JSON string and appended to voiceResult.
            // afterListening fires only once islast is true, when voiceResult holds all text from
            // this session.
            String text = JsonParser.parseIatResult(results.getResultString());
            voiceResult += text;
            if (islast) {
                afterListening();
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            speechError.getPlainDescription(true);
            Log.e("error", "" + speechError);
            // On the first error mSpeak becomes 1 and listen() retries without the tone. On every
            // later error mSpeak is 2 or more, so the dialog closes, a toast shows and
            // afterFailure runs.
            mSpeak+=1;
            if (mSpeak==1) {
                listen();
            } else{
                if (mDialog!=null){
                    mDialog.dismiss();
                }
                ToastUtils.showShort(VoiceActivity.this,"启动录音失败，请重试");
                afterFailure();
            }
            if(speechError.getErrorCode()==10118){
                return;
            }
        }
        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {
        }
    };

    /**
     * The dialog cannot be cancelled, so it closes only through code. Its delete and complete
     * buttons report to this activity's onClick, which is empty here and can be overridden.
     */
    private void showRecordingDialog() {
        mDialog = new Dialog(VoiceActivity.this,R.style.dialog_style);
        mDialog.setContentView(R.layout.dialog_recording);
        mDialog.setCancelable(false);
        mImg = (ImageView) mDialog.findViewById(R.id.img);
        ImageView del = (ImageView) mDialog.findViewById(R.id.delete);
        ImageView com = (ImageView) mDialog.findViewById(R.id.complete);
        del.setOnClickListener(this);
        com.setOnClickListener(this);
        mDialog.show();
    }

    @Override
    public void onClick(View view) {}

    abstract void afVolumeChanged(int i);

    abstract void afterListening();

    abstract void afterSpeaking();

    /** After the second recognizer error; empty here. */
    void afterFailure() {}

    /**
     * Any unlisted name keeps the vinn default, as the first label does. For example, the third
     * label selects aisduoxu.
     */
    protected void setChineseVoice(String name){
        String voiceName = "vinn";
        switch (name){
            case "萝莉音":
                voiceName = "vinn";
                break;
            case "妈妈音":
                voiceName = "aisjying";
                break;
            case "叔叔音":
                voiceName = "aisduoxu";
                break;
            case "小丸子":
                voiceName = "xiaowanzi";
                break;
            case "蜡笔小新":
                voiceName = "xiaoxin";
                break;
        }
        ss.setParameter("voice_name", voiceName);
    }

    /**
     * Only two labels change the voice. Any other name, including the other Chinese labels, keeps
     * catherine.
     */
    protected void setEnglishVoice(String name){
        String voiceName = "catherine";
        switch (name){
            case "妈妈音":
                voiceName = "catherine";
                break;
            case "叔叔音":
                voiceName = "henry";
                break;
        }
        ss.setParameter("voice_name", voiceName);
    }

    /**
     * English sets no accent, so an accent set earlier stays on sr. Any other language string
     * changes nothing at all.
     */
    protected void setLanguage(String language, String name){
        switch (language) {
            case "Chinese":
                sr.setParameter("language", "zh_cn");
                sr.setParameter("accent", "mandarin ");
                setChineseVoice(name);
                break;
            case "English":
                sr.setParameter("language", "en_us");
                setEnglishVoice(name);
                break;
        }
    }

    /**
     * Does the same as the Chinese branch of setLanguage.
     */
    protected void speakChinese(String name){
        sr.setParameter("language", "zh_cn");
        sr.setParameter("accent", "mandarin ");
        setChineseVoice(name);
    }

    protected void speakEnglish(String name){
        sr.setParameter("language", "en_us");
        setEnglishVoice(name);
    }

    /**
     * value goes to the synthesizer unchecked and replaces the speed of 60 set in initialise.
     */
    protected void setSpeed(String value){
        ss.setParameter("speed", value);
    }
}
