package com.cyretro.musicdemo.config;

import com.cyretro.musicdemo.service.PlayService;

/**
 * Holds the bound music service for the whole app; set when a screen's binding connects.
 */
public class AppCache {

    /**
     * Null until set, and set to null again when that service is destroyed, so callers must check
     * for null.
     */
    private static PlayService mPlayService;

    public static PlayService getPlayService() {
        return mPlayService;
    }

    public static void setPlayService(PlayService service) {
        mPlayService = service;
    }
}
