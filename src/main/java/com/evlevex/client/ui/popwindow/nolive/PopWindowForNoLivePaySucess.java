/*
 * Shows a full-screen popup that slides up from the bottom to show a payment result. Only the root
 * view and the close icon have click listeners, and onClick dismisses the popup whichever of them
 * was tapped.
 */
package com.evlevex.client.ui.popwindow.nolive;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.evlevex.client.R;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

import java.lang.ref.WeakReference;

public class PopWindowForNoLivePaySucess implements View.OnClickListener{

    private WeakReference<android.content.Context> weakReference;
    private PopupWindow popupWindow;
    private View popupView;


    /**
     * Takes any Context, but show casts it to Activity, so the caller must pass an Activity that
     * is still alive when show runs.
     */
    public PopWindowForNoLivePaySucess(android.content.Context context) {
        weakReference = new WeakReference(context);
        popupView = LayoutInflater.from(context).inflate(R.layout.popwindow_nolive_pay_sucess, null);
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        // PopupWindow needs a non-null background to dismiss itself on outside touches and on the
        // back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    private void initView() {
        popupView.setOnClickListener(this);
        popupView.findViewById(R.id.iv_ClosePaySucessPop).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The view is not checked, so the root view and the close icon behave the same.
        dismiss();
    }

    public boolean isShow() {
        return popupWindow.isShowing();
    }

    public void show() {
        if (!isShow()) {
            Context context=weakReference.get();
            popupWindow.showAtLocation(AppUtil.getRootView((Activity) context), Gravity.CENTER, 0, 0);
        }
    }

    public void dismiss() {
        if (isShow())
            popupWindow.dismiss();
    }

    /**
     * Toggles the popup: shows it when hidden, dismisses it when showing.
     */
    public void showAndMiss() {
        if (!isShow()) {
            show();
        } else {
            dismiss();
        }
    }
}
