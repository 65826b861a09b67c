// Stand-in for the iFlytek speech SDK (cloud service and microphone), not the real SDK.
package com.iflytek.cloud;

import android.os.Bundle;

public interface RecognizerListener {

    void onVolumeChanged(int volume, byte[] data);

    void onBeginOfSpeech();

    void onEndOfSpeech();

    /** Results arrive in pieces; the whole text is their concatenation. isLast ends the session. */
    void onResult(RecognizerResult results, boolean isLast);

    void onError(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
