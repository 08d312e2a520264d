package com.evlevex.client.util.qiniu;

/**
 * Capture presets of the live room (low, standard, high); index 1 is the default.
 */
public class QiNiuConfig {

    /**
     * Width and height of each preset.
     */
    public static final int[][] DEFAULT_RESOLUTION = {{352, 640}, {480, 848}, {720, 1280}};
    /**
     * This array is indexed like DEFAULT_RESOLUTION and DEFAULT_BITRATE, so the three must stay
     * the same length.
     */
    public static final int[] DEFAULT_FPS = {15, 20, 25};
    /**
     * In bps.
     */
    public static final int[] DEFAULT_BITRATE = {600 * 1000, 1000 * 1000, 1800 * 1000};
}
