/*
 * Shows a full-screen, centred popup from its own layout whose only behaviour is closing: taps on
 * the root, the cancel view and the close view all reach onClick, which dismisses it. show and
 * dismiss check whether the popup is already showing, so calling show twice opens it only once.
 */
package com.evlevex.client.ui.popwindow.live;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.evlevex.client.R;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

import java.lang.ref.WeakReference;

public class PopWindowForSelectLiveType implements View.OnClickListener {


    private WeakReference<Activity> weakReference;// 上文
    private PopupWindow popupWindow;//弹出窗口
    private View popupView;
    private Object tag;

    public PopWindowForSelectLiveType(Activity activity) {
        weakReference = new WeakReference<>(activity);
        this.popupView = LayoutInflater.from(activity).inflate(R.layout.popwindow_select_usertype, null);
        this.popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimation_alpha);
        // Being focusable and having a non-null background let the window close on outside touches
        // and on the back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        initView();
    }


    private void initView() {
        popupView.setOnClickListener(this);
        popupView.findViewById(R.id.cancle).setOnClickListener(this);

        popupView.findViewById(R.id.tv_Close).setOnClickListener(this);
    }

    public PopWindowForSelectLiveType setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    @Override
    public void onClick(View v) {
        // The switch has no cases, so every registered click ends after this dismiss.
        dismiss();
        switch (v.getId()) {

        }
    }

    public boolean isShow() {
        return popupWindow.isShowing();
    }


    public void show() {
        if (!isShow()) {
            // The activity comes from the weak reference and is used to find the root view that
            // the popup is centred on.
            Activity activity = weakReference.get();
            popupWindow.showAtLocation(AppUtil.getRootView(activity), Gravity.CENTER, 0, 0);
        }
    }

    public void dismiss() {
        if (isShow()) {
            popupWindow.dismiss();
        }
    }

    public void showAndMiss() {
        if (!isShow()) {
            show();
        } else {
            dismiss();
        }
    }
}
