package com.pili.pldroid.player;

/**
 * Replacement for PLDroidPlayer's video size callback.
 */
public interface PLOnVideoSizeChangedListener {

    void onVideoSizeChanged(int width, int height);
}
