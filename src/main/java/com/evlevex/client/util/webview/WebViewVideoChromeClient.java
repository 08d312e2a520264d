/*
 * Moves a WebView's full-screen video into a separate container. onShowCustomView puts the player
 * view into videoContainer, hides the given views and flips orientation, and onHideCustomView
 * undoes these steps. The show callback is kept so that hiding can notify the WebView. Title,
 * show, hide and file-chooser events are also passed to an optional OnFullVideoListener.
 */
package com.evlevex.client.util.webview;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class WebViewVideoChromeClient extends WebChromeClient {
    protected FrameLayout videoContainer;
    private CustomViewCallback customViewCallback;
    protected Activity context;
    protected OnFullVideoListener onFullVideoListener;
    /**
     * Views hidden while video is full screen and shown again afterwards; null entries are
     * skipped.
     */
    protected View[] views;


    public void setOnFullVideoListener(OnFullVideoListener onFullVideoListener) {
        this.onFullVideoListener = onFullVideoListener;
    }

    public WebViewVideoChromeClient(Activity context, FrameLayout videoContainer, View... views) {
        this.context = context;
        this.videoContainer = videoContainer;
        this.views = views;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (onFullVideoListener != null) {
            onFullVideoListener.onReceivedTitle(view, title);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // The container is made visible before the player view is added at full parent size.
        videoContainer.setVisibility(View.VISIBLE);
        videoContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setViewsVisible(false);
        fullScreen();
        // Kept so that onHideCustomView can tell the WebView the custom view is gone.
        customViewCallback = callback;
        if (onFullVideoListener != null) {
            onFullVideoListener.onShowCustomView(view, callback);
        }
        super.onShowCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
        // Runs the same toggle as on show, so a portrait page switched to landscape for video goes
        // back to portrait.
        fullScreen();
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
        }
        // Clearing the container drops the player view that onShowCustomView added.
        videoContainer.removeAllViews();
        videoContainer.setVisibility(View.GONE);
        setViewsVisible(true);
        if (onFullVideoListener != null) {
            onFullVideoListener.onHideCustomView();
        }
        super.onHideCustomView();
    }

    /**
     * Picks the requested orientation from the current configuration: portrait becomes landscape,
     * and any other value becomes portrait.
     */
    private void fullScreen() {
        int screenOrientation = context.getResources().getConfiguration().orientation;
        if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }


    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // With a listener set, its return value says whether the chooser was handled; otherwise
        // WebChromeClient's default applies.
        if (onFullVideoListener != null) {
            return onFullVideoListener.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
        return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }

    private void setViewsVisible(boolean isShow) {
        if (views != null) {
            for (int i = 0; i < views.length; i++) {
                if (views[i] != null) {
                    views[i].setVisibility(isShow ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    public interface OnFullVideoListener {
        void onHideCustomView();

        void onShowCustomView(View view, CustomViewCallback callback);

        void onReceivedTitle(WebView view, String title);

        boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams);
    }
}
