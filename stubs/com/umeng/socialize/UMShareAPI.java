// Stand-in for the Umeng share/sign-in SDK (not served). Sign-in is a sign-in service and is not rebuilt: this
// stand-in holds no account and grants no authorisation. An authorisation or profile request answers through the
// listener's onError (the code's failure path: the dialog closes and "authorisation failed" shows), never with an
// invented user. Answers come later on the main thread, as the SDK's do after the platform app returns.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;

public class UMShareAPI {
    /** All answers go through this handler, tagged with the activity that asked, so release() can drop them. */
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context;
    }

    public static UMShareAPI get(Context context) {
        // This stub makes a new instance on every call, whereas the Umeng SDK returns one shared
        // instance.
        return new UMShareAPI(context);
    }

    /** True when the platform's client app is installed on this device. */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(platform.getClientPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** No authorisation is ever granted by this stand-in, so none is held. */
    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        refuse(activity, platform, UMAuthListener.ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        refuse(activity, platform, UMAuthListener.ACTION_GET_PROFILE, listener);
    }

    /** Nothing is stored, so deleting the platform's authorisation always completes. */
    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        post(activity, new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, UMAuthListener.ACTION_DELETE, Collections.<String, String>emptyMap());
            }
        });
    }

    /** No platform screen is opened, so no authorisation can be in flight across a recreation. */
    public void fetchAuthResultWithBundle(Activity activity, Bundle savedInstanceState, UMAuthListener listener) {
    }

    /** Answers never come from another app's screen here, so there is no result to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * This stub saves nothing, whereas the Umeng SDK keeps the state of an authorisation in
     * progress here for fetchAuthResultWithBundle.
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    /** Drops the answers still queued for this activity: none arrives after release. */
    public void release() {
        MAIN.removeCallbacksAndMessages(context);
    }

    private void refuse(Activity activity, final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        post(activity, new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onError(platform, action,
                        new IllegalStateException("no " + platform + " sign-in service in this build"));
            }
        });
    }

    static void post(Object owner, Runnable answer) {
        MAIN.postAtTime(answer, owner, SystemClock.uptimeMillis());
    }
}
