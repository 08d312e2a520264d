package com.pili.pldroid.player;

/**
 * Replacement for PLDroidPlayer's info callback.
 */
public interface PLOnInfoListener {

    /** The first video frame is shown. */
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    int MEDIA_INFO_BUFFERING_START = 701;
    int MEDIA_INFO_BUFFERING_END = 702;
    /** The stream's metadata arrived. */
    int MEDIA_INFO_METADATA = 340;
    /** The stream is open and its sound plays. */
    int MEDIA_INFO_AUDIO_RENDERING_START = 10002;

    void onInfo(int what, int extra);
}
