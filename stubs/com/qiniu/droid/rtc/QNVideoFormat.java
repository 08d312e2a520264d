// Stand-in for the Qiniu real-time video SDK (not served; a device and media engine, not rebuilt): a video size and frame rate.
package com.qiniu.droid.rtc;

public class QNVideoFormat {
    private final int width;
    private final int height;
    private final int frameRate;

    public QNVideoFormat(int width, int height, int frameRate) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFrameRate() {
        return frameRate;
    }
}
