// Stand-in for the iFlytek speech SDK (cloud service and microphone), not the real SDK.
package com.iflytek.cloud;

public class SpeechError {

    private final int mCode;
    private final String mDescription;

    public SpeechError(int code, String description) {
        mCode = code;
        mDescription = description;
    }

    public int getErrorCode() {
        return mCode;
    }

    /** The description, followed by the error code when withCode is true. */
    public String getPlainDescription(boolean withCode) {
        return withCode ? mDescription + " (error code: " + mCode + ")" : mDescription;
    }

    @Override
    public String toString() {
        return "SpeechError: " + getPlainDescription(true);
    }
}
