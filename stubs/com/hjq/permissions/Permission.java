package com.hjq.permissions;

import android.Manifest;

/**
 * Replacement for XXPermissions' permission names: the Android permission strings the app asks
 * for.
 */
public final class Permission {

    public static final String CAMERA = Manifest.permission.CAMERA;
    public static final String RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;
    public static final String CALL_PHONE = Manifest.permission.CALL_PHONE;
    public static final String READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /** Granted through the system settings page, not by a runtime request. */
    public static final String MANAGE_EXTERNAL_STORAGE = Manifest.permission.MANAGE_EXTERNAL_STORAGE;

    private Permission() {
    }
}
