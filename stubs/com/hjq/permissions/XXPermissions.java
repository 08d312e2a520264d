/*
 * Keeps a name in shared preferences once it has been part of a runtime request, so
 * isPermanentDenied can tell a permission never asked from one the user blocked, and a headless
 * fragment carries each request from the activity to the callback.
 */
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Replacement for XXPermissions: checks permissions with the context and asks for the missing
 * ones through Android's runtime request, from a headless fragment added to the activity. The
 * callback gets the granted list (all or part) and the denied list. Without an activity nothing
 * can be asked, so the missing ones are reported denied.
 */
public final class XXPermissions {

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... names) {
        permissions.addAll(Arrays.asList(names));
        return this;
    }

    public static boolean isGranted(Context context, String... names) {
        for (String name : names) {
            if (!isGranted(context, name)) return false;
        }
        return true;
    }

    private static boolean isGranted(Context context, String name) {
        if (Permission.MANAGE_EXTERNAL_STORAGE.equals(name)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return Environment.isExternalStorageManager();
            }
            return isGranted(context, Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE);
        }
        return context.checkSelfPermission(name) == PackageManager.PERMISSION_GRANTED;
    }

    /** Denied and the system will not show the request again ("don't ask again"). */
    public static boolean isPermanentDenied(Activity activity, String name) {
        if (activity == null || isGranted(activity, name)) return false;
        if (Permission.MANAGE_EXTERNAL_STORAGE.equals(name)) return false;
        return !activity.shouldShowRequestPermissionRationale(name)
                && RequestFragment.wasAsked(activity, name);
    }

    public void request(OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        for (String name : permissions) {
            (isGranted(context, name) ? granted : missing).add(name);
        }
        if (missing.isEmpty()) {
            if (callback != null) callback.onGranted(granted, true);
            return;
        }
        Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing()) {
            report(callback, granted, missing, false);
            return;
        }
        RequestFragment.request(activity, permissions, callback);
    }

    static void report(OnPermissionCallback callback, List<String> granted, List<String> denied, boolean never) {
        if (callback == null) return;
        if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
        if (!denied.isEmpty()) callback.onDenied(denied, never);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Headless fragment that owns one runtime request and removes itself when answered. */
    public static final class RequestFragment extends Fragment {

        private static final String ASKED = "xxpermissions_asked";
        private static int nextCode = 1;

        private List<String> names;
        private OnPermissionCallback callback;
        private int requestCode;

        static void request(Activity activity, List<String> names, OnPermissionCallback callback) {
            RequestFragment fragment = new RequestFragment();
            fragment.names = new ArrayList<>(names);
            fragment.callback = callback;
            fragment.requestCode = nextCode++ & 0xff;
            activity.getFragmentManager().beginTransaction().add(fragment, "xxpermissions" + fragment.requestCode).commitAllowingStateLoss();
        }

        static boolean wasAsked(Context context, String name) {
            return context.getSharedPreferences(ASKED, Context.MODE_PRIVATE).getBoolean(name, false);
        }

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Context context = getActivity();
            if (names == null) {
                // recreated by the system after the request was lost; nothing to answer
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            List<String> ask = new ArrayList<>();
            for (String name : names) {
                // MANAGE_EXTERNAL_STORAGE is never put in the runtime request here, so it comes
                // back denied unless it was already granted; the real XXPermissions sends the user
                // to the system's all-files-access settings screen for it instead.
                if (!isGranted(context, name) && !Permission.MANAGE_EXTERNAL_STORAGE.equals(name)) ask.add(name);
            }
            if (ask.isEmpty()) {
                onRequestPermissionsResult(requestCode, new String[0], new int[0]);
            } else {
                requestPermissions(ask.toArray(new String[0]), requestCode);
            }
        }

        @Override
        public void onRequestPermissionsResult(int code, String[] asked, int[] results) {
            if (code != requestCode || names == null) return;
            Activity activity = getActivity();
            android.content.SharedPreferences.Editor editor =
                    activity.getSharedPreferences(ASKED, Context.MODE_PRIVATE).edit();
            for (String name : asked) editor.putBoolean(name, true);
            editor.apply();
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean never = false;
            for (String name : names) {
                if (isGranted(activity, name)) {
                    granted.add(name);
                } else {
                    denied.add(name);
                    never |= isPermanentDenied(activity, name);
                }
            }
            OnPermissionCallback cb = callback;
            names = null;
            callback = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            report(cb, granted, denied, never);
        }
    }
}
