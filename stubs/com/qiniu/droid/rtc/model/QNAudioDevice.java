// Stand-in for the Qiniu real-time video SDK (not served; a device and media engine, not rebuilt): where the room's sound plays.
package com.qiniu.droid.rtc.model;

public enum QNAudioDevice {
    SPEAKER_PHONE, EARPIECE, WIRED_HEADSET, BLUETOOTH, NONE
}
