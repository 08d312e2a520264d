package com.pili.pldroid.player;

/**
 * Replacement for PLDroidPlayer's error callback; return true when handled.
 */
public interface PLOnErrorListener {

    /** The stream could not be opened (after the retries). */
    int ERROR_CODE_OPEN_FAILED = -2;
    /** Reading the stream failed. */
    int ERROR_CODE_IO_ERROR = -3;

    boolean onError(int errorCode);
}
