// Stand-in for the Qiniu real-time video SDK (not served; a device and media engine, not rebuilt): the camera capture's start, frames
// and stop, where a beauty renderer can replace the frame's texture.
package com.qiniu.droid.rtc;

import org.webrtc.VideoFrame;

public interface QNCaptureVideoCallback {
    void onCaptureStarted();

    void onPreviewFrame(byte[] data, int width, int height, int rotation, int format, long timestampNs);

    void onRenderingFrame(VideoFrame.TextureBuffer buffer, long timestampNs);

    void onCaptureStopped();
}
