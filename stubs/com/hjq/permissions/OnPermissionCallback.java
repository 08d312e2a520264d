package com.hjq.permissions;

import java.util.List;

/**
 * Replacement for XXPermissions' callback. onGranted gets the granted permissions and whether all
 * asked ones are among them; onDenied gets the refused ones and whether any of them is refused for
 * good (the system no longer asks).
 */
public interface OnPermissionCallback {

    void onGranted(List<String> permissions, boolean all);

    default void onDenied(List<String> permissions, boolean never) {
    }
}
