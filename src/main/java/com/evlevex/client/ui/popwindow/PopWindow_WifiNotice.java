/*
 * Warns before playback on a non-WiFi network and reports the choice through OnWifiListener as a
 * boolean: true to continue, false to stop. Every click first dismisses the popup, and then the
 * two buttons notify the listener, while other views only close it. Because the popup is focusable
 * and outside-touchable and has a background, the back key or an outside touch also closes it,
 * without calling the listener.
 */
package com.evlevex.client.ui.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evlevex.client.R;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

import java.lang.ref.WeakReference;

/**
 * 非WiFi网络播放提示
 */

public class PopWindow_WifiNotice implements View.OnClickListener {

    /**
     * show casts this to Activity, so the constructor must be given an Activity.
     */
    private WeakReference<Context> weakReference;
    private PopupWindow popupWindow;
    private View popupView;
    private Object tag;

    protected OnWifiListener onWifiListener;

    public PopWindow_WifiNotice(Context weakReference) {
        this.weakReference = new WeakReference<Context>(weakReference);
        popupView = LayoutInflater.from(weakReference).inflate(R.layout.popwindow_wifinotice, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        // This non-null background is what lets outside touches dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    private void initView() {
        popupView.setOnClickListener(this);

        popupView.findViewById(R.id.tv_PopStopPlay).setOnClickListener(this);
        popupView.findViewById(R.id.tv_PopContinuePlay).setOnClickListener(this);
        popupView.setOnClickListener(this);
    }


    public PopWindow_WifiNotice setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before notifying, so the listener sees the popup already closed and may show
        // it again.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_PopStopPlay:
                // Stop is reported as false and continue as true; the listener is optional.
                if (null != onWifiListener)
                    onWifiListener.onWifiClick(false);
                break;
            case R.id.tv_PopContinuePlay:
                if (null != onWifiListener)
                    onWifiListener.onWifiClick(true);
                break;

        }
    }

    public boolean isShow() {
        return popupWindow.isShowing();
    }

    /**
     * Does nothing if the popup is already visible.
     */
    public void show() {
        if (!isShow()) {
            Context context = weakReference.get();
            popupWindow.showAtLocation(AppUtil.getRootView((Activity) context), Gravity.CENTER, 0, 0);
        }
    }

    public void dismiss() {
        if (isShow())
            popupWindow.dismiss();
    }

    public void showAndMiss() {
        if (!isShow()) {
            show();
        } else {
            dismiss();
        }
    }


    public void setOnWifiListener(OnWifiListener onWifiListener) {
        this.onWifiListener = onWifiListener;
    }

    public interface OnWifiListener {
        public void onWifiClick(boolean isContinue);
    }
}
