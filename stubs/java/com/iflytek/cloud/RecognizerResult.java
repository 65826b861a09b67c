// Stand-in for the iFlytek speech SDK (cloud service and microphone), not the real SDK.
package com.iflytek.cloud;

public class RecognizerResult {

    private final String mJson;

    public RecognizerResult(String json) {
        mJson = json;
    }

    /** The dictation ("iat") result JSON: {"sn":..,"ls":..,"ws":[{"cw":[{"w":".."}]}, ...]}. */
    public String getResultString() {
        return mJson;
    }
}
