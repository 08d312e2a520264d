/*
 * Shows a full-screen poster popup with share, save-picture and cancel actions, and reports the
 * chosen action to one listener as an index. The root view is clickable too, so a tap outside the
 * three buttons reaches onClick and closes the popup. setData only switches the share action's
 * visibility, depending on whether the lesson carries share info.
 */
package com.evlevex.client.ui.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.evlevex.client.R;
import com.evlevex.client.model.offlinelesson.Entity_ShareOfflineLesson;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

import java.lang.ref.WeakReference;

/**
 * 分享海报
 */
public class PopWindowForShareNew implements View.OnClickListener {

    private View popupView;
    private PopupWindow popupWindow;
    private WeakReference<Activity> weakReference;
    private Object tag;
    /**
     * Set through setOnSelectListener. While it is null, every action only dismisses the popup.
     */
    protected OnClickListener onClickListener;

    public PopWindowForShareNew(Activity activity) {
        weakReference = new WeakReference<Activity>(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        popupView = inflater.inflate(R.layout.popwindow_newshare, null);
        popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    private void initView() {
        popupView.findViewById(R.id.tvShare).setOnClickListener(this);
        popupView.findViewById(R.id.tvSavePic).setOnClickListener(this);
        popupView.findViewById(R.id.tvCancel).setOnClickListener(this);
        // The root's listener catches taps on the blank area; the three buttons have their own
        // listeners and handle their own taps.
        popupView.setOnClickListener(this);
    }

    /**
     * data must not be null. A lesson without share info hides the share button, and any other
     * lesson makes it visible again, so the same popup can be reused for a different lesson.
     */
    public void setData(Entity_ShareOfflineLesson data) {
        if (data.getShare_info() == null) {
            popupView.findViewById(R.id.tvShare).setVisibility(View.GONE);
        } else {
            popupView.findViewById(R.id.tvShare).setVisibility(View.VISIBLE);
        }
    }


    public PopWindowForShareNew setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * Each branch notifies the listener before dismissing, so the callback runs while the popup is
     * still showing. Index 1 means save the poster and 0 means share, as the interface states.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvCancel) {
            dismiss();
        } else if (id == R.id.tvSavePic) {//保存海报
            if (onClickListener != null) {
                onClickListener.onselectShareListener(this, 1);
            }
            dismiss();
        } else if (id == R.id.tvShare) {//分享
            if (onClickListener != null) {
                onClickListener.onselectShareListener(this, 0);
            }
            dismiss();
        } else {       //点击空白处 消失popupWindows
            dismiss();
        }
    }

    public boolean isShow() {
        return popupWindow.isShowing();
    }


    /**
     * Shows the popup centred over the activity's root view, and only when it is not already
     * visible.
     */
    public void show() {
        if (isShow() == false) {
            Context ctx = weakReference.get();
            popupWindow.showAtLocation(AppUtil.getRootView((Activity) ctx), Gravity.CENTER, 0, 0);
        }
    }

    public void dismiss() {
        if (isShow() == true) {
            popupWindow.dismiss();
        }
    }

    public void showAndMiss() {
        if (isShow() == false) {
            show();
        } else {
            dismiss();
        }
    }


    public void setOnSelectListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * A single callback covers both actions; callers switch on picIndex to tell them apart.
     */
    public interface OnClickListener {
        /**
         * picIndex : 1海报 0分享
         */
        void onselectShareListener(PopWindowForShareNew popWindowForShareNew, int picIndex);
    }
}
