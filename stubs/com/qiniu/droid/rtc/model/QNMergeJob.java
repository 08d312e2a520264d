// Stand-in for the Qiniu real-time video SDK (not served; a device and media engine, not rebuilt): a job that merges the room's
// tracks into one picture and pushes it to a live address.
package com.qiniu.droid.rtc.model;

import java.util.ArrayList;
import java.util.List;

public class QNMergeJob {
    private String mergeJobId;
    private String publishUrl;
    private int width;
    private int height;
    private int fps;
    private int bitrate;
    private int minBitrate;
    private int maxBitrate;
    private QNStretchMode stretchMode;
    private final List<QNMergeTrackOption> layouts = new ArrayList<>();

    public String getMergeJobId() {
        return mergeJobId;
    }

    public void setMergeJobId(String mergeJobId) {
        this.mergeJobId = mergeJobId;
    }

    public String getPublishUrl() {
        return publishUrl;
    }

    public void setPublishUrl(String publishUrl) {
        this.publishUrl = publishUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setMinBitrate(int minBitrate) {
        this.minBitrate = minBitrate;
    }

    public void setMaxBitrate(int maxBitrate) {
        this.maxBitrate = maxBitrate;
    }

    public void setStretchMode(QNStretchMode stretchMode) {
        this.stretchMode = stretchMode;
    }

    /** The tracks and places the job merges now (set by the engine). */
    public List<QNMergeTrackOption> getLayouts() {
        return layouts;
    }
}
