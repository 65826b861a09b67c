// Stand-in for the iFlytek speech SDK (cloud service and microphone), not the real SDK.
// No cloud login happens; the app id is ignored.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
