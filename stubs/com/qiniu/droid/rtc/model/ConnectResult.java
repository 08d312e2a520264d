// Stand-in for the Qiniu real-time video SDK (not served; a device and media engine, not rebuilt): result of reading a connection
// token (code 0: fine).
package com.qiniu.droid.rtc.model;

public class ConnectResult {
    private final int code;
    private final String message;

    public ConnectResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
