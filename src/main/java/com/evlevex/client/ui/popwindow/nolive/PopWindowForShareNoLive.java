package com.evlevex.client.ui.popwindow.nolive;

import android.app.Activity;

import com.evlevex.client.ui.popwindow.live.PopWindowForShareLive;

/**
 * 短视频分享：the same pop-up as the live one (its OnSharePosterListener included).
 */
public class PopWindowForShareNoLive extends PopWindowForShareLive {

    /**
     * The poster button, listener and click handling are inherited unchanged.
     */
    public PopWindowForShareNoLive(Activity activity) {
        super(activity);
    }
}
