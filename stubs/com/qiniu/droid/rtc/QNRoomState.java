// Stand-in for the Qiniu real-time video SDK (not served; a device and media engine, not rebuilt): the room connection states.
package com.qiniu.droid.rtc;

public enum QNRoomState {
    IDLE, CONNECTING, CONNECTED, RECONNECTING, RECONNECTED
}
