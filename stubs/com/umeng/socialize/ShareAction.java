// Stand-in for the Umeng share/sign-in SDK (not served). There is no share service behind it: a share starts
// (onStart) and then fails (onError) with the reason; it never reports onResult for something that was not shared.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private BaseMediaObject media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public void share() {
        final SHARE_MEDIA target = platform;
        final UMShareListener listener = callback;
        final String reason;
        if (target == null) {
            reason = "no platform set";
        } else if (media == null || !media.hasContent()) {
            reason = "nothing to share";
        } else if (!UMShareAPI.get(activity).isInstall(activity, target)) {
            reason = target + " client not installed";
        } else {
            reason = "no " + target + " share service in this build";
        }
        if (listener == null) {
            return;
        }
        UMShareAPI.post(activity, new Runnable() {
            @Override
            public void run() {
                listener.onStart(target);
                listener.onError(target, new IllegalStateException(reason));
            }
        });
    }
}
