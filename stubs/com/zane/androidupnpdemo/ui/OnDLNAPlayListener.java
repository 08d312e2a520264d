// Stand-in for the DLNA casting helpers of the "AndroidUPnPDemo" code (not served; TV devices are not rebuilt): result of casting a video.
package com.zane.androidupnpdemo.ui;

public interface OnDLNAPlayListener {
    void onPlaySucess();

    void onPlayFail();
}
