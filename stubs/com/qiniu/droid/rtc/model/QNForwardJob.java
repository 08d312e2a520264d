// Stand-in for the Qiniu real-time video SDK (not served; a device and media engine, not rebuilt): a job that pushes one user's audio
// and video track, unmerged, to a live address.
package com.qiniu.droid.rtc.model;

import com.qiniu.droid.rtc.QNTrackInfo;

public class QNForwardJob {
    private String forwardJobId;
    private String publishUrl;
    private QNTrackInfo audioTrack;
    private QNTrackInfo videoTrack;

    public String getForwardJobId() {
        return forwardJobId;
    }

    public void setForwardJobId(String forwardJobId) {
        this.forwardJobId = forwardJobId;
    }

    public String getPublishUrl() {
        return publishUrl;
    }

    public void setPublishUrl(String publishUrl) {
        this.publishUrl = publishUrl;
    }

    public QNTrackInfo getAudioTrack() {
        return audioTrack;
    }

    public void setAudioTrack(QNTrackInfo audioTrack) {
        this.audioTrack = audioTrack;
    }

    public QNTrackInfo getVideoTrack() {
        return videoTrack;
    }

    public void setVideoTrack(QNTrackInfo videoTrack) {
        this.videoTrack = videoTrack;
    }
}
