// Stand-in for the Qiniu real-time video SDK (not served; a device and media engine, not rebuilt): what a local track carries.
package com.qiniu.droid.rtc;

public enum QNSourceType {
    AUDIO, VIDEO_CAMERA, VIDEO_SCREEN
}
