// Stand-in for the iFlytek speech SDK (cloud service and microphone), not the real SDK.
package com.iflytek.cloud;

public interface InitListener {

    /** Called once on the main thread after the engine is created; 0 means success. */
    void onInit(int code);
}
