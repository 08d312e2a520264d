// Stand-in for the Qiniu real-time video SDK (not served; a device and media engine, not rebuilt): the capture and encoding settings
// an engine is created with.
package com.qiniu.droid.rtc;

public class QNRTCSetting {
    public enum CAMERA_FACING_ID {
        FRONT, BACK
    }

    private CAMERA_FACING_ID cameraId = CAMERA_FACING_ID.FRONT;
    private boolean hwCodecEnabled = true;
    private boolean maintainResolution;
    private int videoBitrate;
    private boolean lowAudioSampleRate;
    private boolean aec3Enabled;
    private boolean communicationMode = true;
    private QNVideoFormat videoEncodeFormat;
    private QNVideoFormat videoPreviewFormat;

    public QNRTCSetting setCameraID(CAMERA_FACING_ID cameraId) {
        this.cameraId = cameraId;
        return this;
    }

    public CAMERA_FACING_ID getCameraID() {
        return cameraId;
    }

    /**
     * Only the camera choice is ever read; these other settings change nothing here, unlike in the
     * SDK.
     */
    public QNRTCSetting setHWCodecEnabled(boolean enabled) {
        this.hwCodecEnabled = enabled;
        return this;
    }

    public QNRTCSetting setMaintainResolution(boolean maintain) {
        this.maintainResolution = maintain;
        return this;
    }

    public QNRTCSetting setVideoBitrate(int bitrate) {
        this.videoBitrate = bitrate;
        return this;
    }

    public QNRTCSetting setLowAudioSampleRateEnabled(boolean enabled) {
        this.lowAudioSampleRate = enabled;
        return this;
    }

    public QNRTCSetting setAEC3Enabled(boolean enabled) {
        this.aec3Enabled = enabled;
        return this;
    }

    public QNRTCSetting setCommunicationModeOn(boolean on) {
        this.communicationMode = on;
        return this;
    }

    public QNRTCSetting setVideoEncodeFormat(QNVideoFormat format) {
        this.videoEncodeFormat = format;
        return this;
    }

    public QNRTCSetting setVideoPreviewFormat(QNVideoFormat format) {
        this.videoPreviewFormat = format;
        return this;
    }
}
