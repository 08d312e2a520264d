// Stand-in for the Qiniu real-time video SDK (not served; a device and media engine, not rebuilt): a local or remote
// audio/video track. The room gives a local track its id and user when the track is published.
package com.qiniu.droid.rtc;

public class QNTrackInfo {
    private final QNSourceType sourceType;
    private final boolean master;
    private final String tag;
    private final QNVideoFormat videoPreviewFormat;
    private final int bitrate;
    private boolean muted;
    private String trackId;
    private String userId;

    private QNTrackInfo(Builder builder) {
        sourceType = builder.sourceType;
        master = builder.master;
        tag = builder.tag;
        videoPreviewFormat = builder.videoPreviewFormat;
        bitrate = builder.bitrate;
    }

    public boolean isAudio() {
        return sourceType == QNSourceType.AUDIO;
    }

    public boolean isVideo() {
        return !isAudio();
    }

    public QNSourceType getSourceType() {
        return sourceType;
    }

    public boolean isMaster() {
        return master;
    }

    public String getTag() {
        return tag;
    }

    public QNVideoFormat getVideoPreviewFormat() {
        return videoPreviewFormat;
    }

    public int getBitrate() {
        return bitrate;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    /** Null until the track is published. */
    public String getTrackId() {
        return trackId;
    }

    public String getUserId() {
        return userId;
    }

    void published(String trackId, String userId) {
        this.trackId = trackId;
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "QNTrackInfo{" + sourceType + ", tag='" + tag + "', trackId='" + trackId + "', user='" + userId
                + "', muted=" + muted + '}';
    }

    /** Made by QNRTCEngine.createTrackInfoBuilder(). */
    public static class Builder {
        private QNSourceType sourceType = QNSourceType.VIDEO_CAMERA;
        private boolean master;
        private String tag;
        private QNVideoFormat videoPreviewFormat;
        private int bitrate;

        Builder() {
        }

        public Builder setSourceType(QNSourceType sourceType) {
            this.sourceType = sourceType;
            return this;
        }

        public Builder setMaster(boolean master) {
            this.master = master;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setVideoPreviewFormat(QNVideoFormat format) {
            this.videoPreviewFormat = format;
            return this;
        }

        public Builder setBitrate(int bitrate) {
            this.bitrate = bitrate;
            return this;
        }

        public QNTrackInfo create() {
            return new QNTrackInfo(this);
        }
    }
}
