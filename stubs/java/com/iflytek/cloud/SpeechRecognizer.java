// Stand-in for the iFlytek speech SDK (cloud service and microphone), not the real SDK.
// The "microphone" hears the text of the system property speech.heard; unset or empty means
// nothing was said. Callbacks arrive on the main thread, one step every STEP_MS.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SpeechRecognizer {

    public static final String HEARD_PROPERTY = "speech.heard";

    private static final String TAG = "SpeechRecognizer";
    private static final long STEP_MS = 150;
    private static final int[] VOLUMES = {4, 10, 18, 7};
    /** The code the app checks for "no speech". */
    private static final int ERROR_NO_SPEECH = 10118;
    /** This stand-in's own code for a call on a destroyed recognizer. */
    private static final int ERROR_DESTROYED = 21999;

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final HashMap<String, String> mParams = new HashMap<>();
    private Session mSession;
    private boolean mDestroyed;

    /** One listening session: its steps run in order, one per tick, while it is current. */
    private class Session {
        final List<Runnable> steps = new ArrayList<>();
        final Runnable tick = () -> advance(this);
        final String audioPath;
        int next;
        boolean stopped;
        boolean recorded;

        Session(String audioPath) {
            this.audioPath = audioPath;
        }
    }

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            recognizer.mMain.post(() -> listener.onInit(0));
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        if (mDestroyed) {
            return false;
        }
        mParams.put(key, value);
        return true;
    }

    /**
     * Starts a session (replacing any current one) and returns 0. A destroyed recognizer returns an
     * error code and also reports it through onError.
     */
    public int startListening(RecognizerListener listener) {
        cancel();
        if (mDestroyed) {
            mMain.post(() -> listener.onError(
                    new SpeechError(ERROR_DESTROYED, "recognizer was destroyed")));
            return ERROR_DESTROYED;
        }
        String heard = System.getProperty(HEARD_PROPERTY);
        Session s = new Session(mParams.get("asr_audio_path"));
        if (heard == null || heard.isEmpty()) {
            s.steps.add(() -> {
                mSession = null;
                listener.onError(new SpeechError(ERROR_NO_SPEECH, "no speech heard"));
            });
        } else {
            List<String> words = split(heard);
            int half = (words.size() + 1) / 2;
            String first = toJson(words.subList(0, half), 1, false);
            String rest = toJson(words.subList(half, words.size()), 2, true);
            s.steps.add(listener::onBeginOfSpeech);
            for (int volume : VOLUMES) {
                s.steps.add(() -> {
                    if (!s.stopped) {
                        listener.onVolumeChanged(volume, new byte[0]);
                    }
                });
            }
            s.steps.add(() -> {
                record(s);
                listener.onEndOfSpeech();
            });
            s.steps.add(() -> listener.onResult(new RecognizerResult(first), false));
            s.steps.add(() -> {
                mSession = null;
                listener.onResult(new RecognizerResult(rest), true);
            });
        }
        mSession = s;
        mMain.postDelayed(s.tick, STEP_MS);
        return 0;
    }

    /** Ends recording: the remaining steps (end of speech, results) run at once, here. */
    public void stopListening() {
        Session s = mSession;
        if (s == null) {
            return;
        }
        mMain.removeCallbacks(s.tick);
        s.stopped = true;
        while (mSession == s && s.next < s.steps.size()) {
            s.steps.get(s.next++).run();
        }
    }

    /** Drops the session without results. What was recorded is still saved. */
    public void cancel() {
        Session s = mSession;
        if (s != null) {
            mMain.removeCallbacks(s.tick);
            mSession = null;
            if (s.next > 0) {
                record(s);
            }
        }
    }

    /** True from startListening until the last result or the error has been reported. */
    public boolean isListening() {
        return mSession != null;
    }

    /** After this, startListening only reports an error. */
    public boolean destroy() {
        cancel();
        mDestroyed = true;
        return true;
    }

    private void advance(Session s) {
        if (mSession != s || s.next >= s.steps.size()) {
            return;
        }
        Runnable step = s.steps.get(s.next++);
        if (s.next < s.steps.size()) {
            mMain.postDelayed(s.tick, STEP_MS);
        }
        step.run();
    }

    /** Chinese characters one by one, other text by words; spaces go with the word after them. */
    private static List<String> split(String text) {
        List<String> words = new ArrayList<>();
        StringBuilder word = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            boolean han = Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
            if ((han || Character.isWhitespace(c)) && !word.toString().trim().isEmpty()) {
                words.add(word.toString());
                word.setLength(0);
            }
            word.append(c);
            if (han) {
                words.add(word.toString());
                word.setLength(0);
            }
        }
        if (word.length() > 0) {
            words.add(word.toString());
        }
        return words;
    }

    private static String toJson(List<String> words, int sn, boolean last) {
        try {
            JSONArray ws = new JSONArray();
            for (String w : words) {
                JSONArray cw = new JSONArray().put(new JSONObject().put("w", w));
                ws.put(new JSONObject().put("cw", cw));
            }
            return new JSONObject().put("sn", sn).put("ls", last).put("ws", ws).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Saves ~0.3 s of silence (8 kHz, mono, 16 bit WAV) at asr_audio_path, once per session. */
    private static void record(Session s) {
        if (s.recorded || s.audioPath == null || s.audioPath.isEmpty()) {
            return;
        }
        s.recorded = true;
        int dataLen = 4800;
        ByteBuffer b = ByteBuffer.allocate(44 + dataLen).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + dataLen).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(dataLen);
        File file = new File(s.audioPath);
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(b.array());
        } catch (IOException e) {
            Log.w(TAG, "cannot write " + s.audioPath, e);
        }
    }
}
