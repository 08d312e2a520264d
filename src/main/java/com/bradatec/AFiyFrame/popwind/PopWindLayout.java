/*
 * Shows a full-screen popup with three clickable views. Every click dismisses it, and only
 * confirmText also notifies the OnLayoutListener, passing the clicked view as a TextView. The
 * context is held strongly and must be an Activity for show to work.
 */
package com.bradatec.AFiyFrame.popwind;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

/**
 * APP 公共弹窗
 */

public class PopWindLayout implements View.OnClickListener {

    private Context context;
    private View popupView;
    private PopupWindow popupWindow;

    public PopWindLayout(Context context) {
        this.context = context;
        popupView = LayoutInflater.from(context).inflate(R.layout.layout_aflyframe_popwind_layoutc, null);
        // MATCH_PARENT makes the popup cover the whole screen; unlike PopForImage it is not set
        // focusable.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    private void initView() {
        popupView.findViewById(R.id.cancle).setOnClickListener(this);
        popupView.findViewById(R.id.confirmText).setOnClickListener(this);
        popupView.findViewById(R.id.cancleText).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Because dismissal happens for every click, cancle and cancleText need no branch of their
        // own.
        dismiss();
        int id = v.getId();
        if (id == R.id.confirmText) {
            //点击编辑
            if (onLayoutListener != null) {
                // The cast assumes the view with id confirmText is a TextView in the inflated
                // layout.
                onLayoutListener.onLayout(this, (TextView) v);
            }

        }

    }

    /**
     * Public, so it can be assigned directly as well as through the setter; a null listener makes
     * confirm only close the popup.
     */
    public OnLayoutListener onLayoutListener;

    public void setOnLayoutListener(OnLayoutListener onLayoutListener) {
        this.onLayoutListener = onLayoutListener;
    }

    public interface OnLayoutListener {
        void onLayout(PopWindLayout layoutPop, TextView tv);
    }


    public boolean isShow() {
        return popupWindow.isShowing();
    }

    public void show() {
        if (!isShow()) {
            popupWindow.showAtLocation(AppUtil.getRootView(((Activity) context)), Gravity.CENTER, 0, 0);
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
