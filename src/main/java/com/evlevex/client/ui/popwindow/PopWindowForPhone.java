/*
 * Shows a full-screen help popup inflated from the help layout and centred on the activity's root
 * view. Both the popup's own view and its cancel view close it through onClick. The window is
 * built once in the constructor, and show and dismiss check isShowing first, so calling either
 * twice has no further effect.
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

public class PopWindowForPhone implements View.OnClickListener {
    private Object tag;
    private WeakReference<Activity> weakReference;
    private PopupWindow popupWindow;
    private View popupView;
    private String share_title;

    public PopWindowForPhone(Activity mActivity) {
        this.weakReference = new WeakReference<>(mActivity);
        this.popupView = LayoutInflater.from(mActivity).inflate(R.layout.popwindow_help, null);

        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        initView();
    }

    private void initView() {
        popupView.setOnClickListener(this);
        popupView.findViewById(R.id.cancle).setOnClickListener(this);
    }

    public PopWindowForPhone setTag(Object mtag) {
        this.tag = mtag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    @Override
    public void onClick(View v) {
        // Every view registered in initView ends here, so no view id needs checking.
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
