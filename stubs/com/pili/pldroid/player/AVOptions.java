package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

/**
 * Replacement for PLDroidPlayer's options: named integer settings for a PLVideoView. The view
 * reads KEY_OPEN_RETRY_TIMES and KEY_PREPARE_TIMEOUT; other keys are kept but have no effect.
 */
public class AVOptions {

    /** How often opening the stream is tried again before onError. */
    public static final String KEY_OPEN_RETRY_TIMES = "open-retry-times";
    /** How long one opening may take, in ms. */
    public static final String KEY_PREPARE_TIMEOUT = "timeout";

    private final Map<String, Integer> integers = new HashMap<>();

    public void setInteger(String key, int value) {
        integers.put(key, value);
    }

    public int getInteger(String key, int defaultValue) {
        Integer value = integers.get(key);
        return value != null ? value : defaultValue;
    }
}
