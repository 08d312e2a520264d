// Stand-in for the Qiniu real-time video SDK (not served; a device and media engine, not rebuilt): answer of switchCamera (true: now front).
package com.qiniu.droid.rtc;

public interface QNCameraSwitchResultCallback {
    void onCameraSwitchDone(boolean isFrontCamera);

    void onCameraSwitchError(String errorMessage);
}
