// Stand-in for the Qiniu real-time video SDK (not served; a device and media engine, not rebuilt): a message another room member sent.
package com.qiniu.droid.rtc;

public class QNCustomMessage {
    private final String userId;
    private final String content;

    public QNCustomMessage(String userId, String content) {
        this.userId = userId;
        this.content = content;
    }

    public String getUserId() {
        return userId;
    }

    public String getContent() {
        return content;
    }
}
