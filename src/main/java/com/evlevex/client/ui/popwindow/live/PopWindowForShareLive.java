package com.evlevex.client.ui.popwindow.live;

import android.app.Activity;

import com.evlevex.client.ui.popwindow.PopWindowForShareOld;

/**
 * 直播分享：the share pop-up whose poster button hands over to the screen (which opens its
 * poster page) through OnSharePosterListener.
 */
public class PopWindowForShareLive extends PopWindowForShareOld {

    protected OnSharePosterListener onSharePosterListener;

    public PopWindowForShareLive(Activity activity) {
        super(activity);
        // Every live share pop-up shows the poster button, and so do its subclasses.
        setPosterVisible(true);
    }

    public void setOnSharePosterListener(OnSharePosterListener onSharePosterListener) {
        this.onSharePosterListener = onSharePosterListener;
    }

    @Override
    protected void onPosterClick() {
        // The pop-up closes even when no listener is set, and nothing else happens then.
        dismiss();
        if (onSharePosterListener != null) {
            onSharePosterListener.onSharePoster();
        }
    }

    public interface OnSharePosterListener {
        void onSharePoster();
    }
}
