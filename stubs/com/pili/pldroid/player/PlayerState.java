package com.pili.pldroid.player;

/**
 * Replacement for PLDroidPlayer's player states.
 */
public enum PlayerState {
    IDLE,
    PREPARING,
    PREPARED,
    PLAYING,
    BUFFERING,
    PAUSED,
    COMPLETED,
    ERROR
}
