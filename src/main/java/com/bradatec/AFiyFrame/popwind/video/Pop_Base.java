/*
 * Base for full-screen popups that slide in with the shared animation and close on outside
 * touches. A subclass supplies its layout through getLayoutId and its wiring through initView, and
 * the constructor calls both, in that order, around creating the PopupWindow. The context is held
 * weakly and must be an Activity when show runs. dismiss and showAndMiss act on the current
 * showing state, so repeated calls do nothing extra.
 */
package com.bradatec.AFiyFrame.popwind.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

import java.lang.ref.WeakReference;

public abstract class Pop_Base {

    protected WeakReference<Context> weakReference;

    protected View popupView;
    protected PopupWindow popupWindow;
    protected Object tag;

    public Pop_Base(Context context) {
        weakReference = new WeakReference<>(context);
        popupView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    protected abstract int getLayoutId();

    /**
     * Runs inside this constructor, before a subclass's own field initializers. It can use
     * popupView and popupWindow, but not fields that the subclass declares.
     */
    protected abstract void initView();


    public boolean isShow() {
        return popupWindow.isShowing();
    }


    public void show() {
        if (!isShow()) {
            Context context = weakReference.get();
            popupWindow.showAtLocation(AppUtil.getRootView((Activity) context), Gravity.CENTER, 0, 0);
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

    public Pop_Base setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }
}
