/*
 * Returns a device identifier: the system ANDROID_ID when it is non-empty, otherwise a random UUID
 * generated once and kept in private SharedPreferences; a null context gives an empty string.
 */
package com.bradatec.AFiyFrame.utils.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备信息
 */
public class AndroidDeviceInfo {

    /**
     * 设备唯一标识：ANDROID_ID；取不到时为首次生成并保存的 UUID
     */
    public static String getUniqueId(Context context) {
        if (context == null)
            return "";
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id))
            return id;
        SharedPreferences sp = context.getSharedPreferences("AndroidDeviceInfo", Context.MODE_PRIVATE);
        id = sp.getString("uuid", null);
        if (TextUtils.isEmpty(id)) {
            // The stored value is 32 hex characters with no dashes. apply() saves it
            // asynchronously, and clearing the app's data deletes it, so a new one is generated
            // next time.
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("uuid", id).apply();
        }
        return id;
    }
}
