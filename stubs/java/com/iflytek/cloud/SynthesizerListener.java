// Stand-in for the iFlytek speech SDK (cloud service and microphone), not the real SDK.
package com.iflytek.cloud;

import android.os.Bundle;

public interface SynthesizerListener {

    void onSpeakBegin();

    void onBufferProgress(int percent, int beginPos, int endPos, String info);

    void onSpeakPaused();

    void onSpeakResumed();

    void onSpeakProgress(int percent, int beginPos, int endPos);

    /** Called with null when the text was spoken, or with the error that ended it. */
    void onCompleted(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
