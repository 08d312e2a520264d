package com.pili.pldroid.player;

/**
 * Replacement for PLDroidPlayer's end-of-stream callback.
 */
public interface PLOnCompletionListener {

    void onCompletion();
}
