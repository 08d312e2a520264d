/*
 * Resolves a resource name to its id at run time through Resources.getIdentifier, searching only
 * the app's own package.
 */
package com.bradatec.AFiyFrame.utils.app;

import android.content.Context;

/**
 * 按名称查资源 id（应用包内），找不到返回 0
 */
public class ResUtil {

    public static int getId(Context context, String name) {
        return getResId(context, name, "id");
    }

    public static int getMipmapId(Context context, String name) {
        return getResId(context, name, "mipmap");
    }

    private static int getResId(Context context, String name, String type) {
        if (context == null || name == null)
            return 0;
        // The public methods differ only in the type they pass; a null context or name returns 0
        // without a lookup.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
