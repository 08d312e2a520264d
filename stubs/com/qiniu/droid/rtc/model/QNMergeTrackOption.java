// Stand-in for the Qiniu real-time video SDK (not served; a device and media engine, not rebuilt): where one track goes in a merged
// picture (its track id, place, size and layer).
package com.qiniu.droid.rtc.model;

public class QNMergeTrackOption {
    private String trackId;
    private int x;
    private int y;
    private int z;
    private int width;
    private int height;
    private QNStretchMode stretchMode;

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getZ() {
        return z;
    }

    public void setZ(int z) {
        this.z = z;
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

    public QNStretchMode getStretchMode() {
        return stretchMode;
    }

    public void setStretchMode(QNStretchMode stretchMode) {
        this.stretchMode = stretchMode;
    }
}
