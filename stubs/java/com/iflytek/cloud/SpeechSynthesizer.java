// Stand-in for the iFlytek speech SDK (cloud service and microphone), not the real SDK.
// Nothing is played: each text "takes" 50 ms per character (at most 2 s) and the listener is told
// onSpeakBegin, onSpeakProgress and onCompleted(null) on the main thread.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;

public class SpeechSynthesizer {

    private static final int MS_PER_CHAR = 50;
    private static final int MAX_MS = 2000;
    /** This stand-in's own code for a call on a destroyed synthesizer. */
    private static final int ERROR_DESTROYED = 21999;

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final HashMap<String, String> mParams = new HashMap<>();
    /** Token of the text being spoken; its pending callbacks are posted with it. Null when idle. */
    private Object mSpeaking;
    private boolean mDestroyed;

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            synthesizer.mMain.post(() -> listener.onInit(0));
        }
        return synthesizer;
    }

    public boolean setParameter(String key, String value) {
        if (mDestroyed) {
            return false;
        }
        mParams.put(key, value);
        return true;
    }

    /**
     * Replaces whatever is being spoken. Returns 0, or an error code (also reported through
     * onCompleted) when the synthesizer was destroyed.
     */
    public int startSpeaking(String text, SynthesizerListener listener) {
        stopSpeaking();
        if (mDestroyed) {
            mMain.post(() -> listener.onCompleted(
                    new SpeechError(ERROR_DESTROYED, "synthesizer was destroyed")));
            return ERROR_DESTROYED;
        }
        final Object token = new Object();
        final int len = text == null ? 0 : text.length();
        long duration = Math.min(MAX_MS, MS_PER_CHAR * Math.max(len, 1));
        long now = SystemClock.uptimeMillis();
        mSpeaking = token;
        mMain.postAtTime(listener::onSpeakBegin, token, now);
        mMain.postAtTime(() -> listener.onSpeakProgress(50, 0, len / 2), token, now + duration / 2);
        mMain.postAtTime(() -> {
            mSpeaking = null;
            listener.onCompleted(null);
        }, token, now + duration);
        return 0;
    }

    /** Drops the pending callbacks of the current text; onCompleted is not called. */
    public void stopSpeaking() {
        if (mSpeaking != null) {
            mMain.removeCallbacksAndMessages(mSpeaking);
            mSpeaking = null;
        }
    }

    /** After this, startSpeaking only reports an error. */
    public boolean destroy() {
        stopSpeaking();
        mDestroyed = true;
        return true;
    }
}
