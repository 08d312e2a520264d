/*
 * Shows a full-screen popup from the integral layout, centred over the activity's root view, and
 * closes it on any tap on the popup's own view. The constructor builds and configures the
 * PopupWindow once. After that, show, dismiss and showAndMiss only toggle it, and each checks
 * isShowing first, so repeated calls have no further effect.
 */
package com.evlevex.client.ui.popwindow;

import android.app.Activity;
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
 *      积分规则
 */
public class PopWindowForIntegral implements View.OnClickListener {
    private Object tag;
    private WeakReference<Activity> weakReference;
    private PopupWindow popupWindow;
    private View popupView;
    private String share_title;

    public PopWindowForIntegral(Activity mActivity) {
        // The activity is held weakly so the popup does not keep it alive; show reads it back only
        // to find the root view to anchor on.
        this.weakReference = new WeakReference<>(mActivity);
        this.popupView = LayoutInflater.from(mActivity).inflate(R.layout.popwindow_integral, null);

        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        // A background drawable is set together with outside-touchable and focusable, which
        // PopupWindow needs on older Android versions before outside touches and the back key
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        initView();
    }

    private void initView() {
        popupView.setOnClickListener(this);
    }

    public PopWindowForIntegral setTag(Object mtag) {
        this.tag = mtag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }


    public boolean isShow() {
        return popupWindow.isShowing();
    }

    public void show() {
        if (!isShow()) {
            Activity mActivity = weakReference.get();
            popupWindow.showAtLocation(AppUtil.getRootView(mActivity), Gravity.CENTER, 0, 0);
        }
    }

    public void dismiss() {
        if (isShow()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Toggles the popup: it shows when hidden and dismisses when showing.
     */
    public void showAndMiss() {
        if (!isShow()) {
            show();
        } else {
            dismiss();
        }
    }

}
