/*
 * Shows a full-screen card-gift popup, built from popwindow_cardgift and centered on the
 * activity's root view. Every instance sets up the window the same way. Show, dismiss and
 * showAndMiss check isShowing first, so calling them again does nothing. The Activity is held
 * through a weak reference, so show must run while it is still alive.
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

public class PopWindowForCardGift implements View.OnClickListener{

    private WeakReference<Activity> weakReference;
    private View popupView;
    private PopupWindow popupWindow;
    protected OnClickListener onClickListener;

    private Object tag;

    /**
     * Returns this, so the tag can be chained onto construction.
     */
    public PopWindowForCardGift setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    public PopWindowForCardGift(Activity activity) {
        this.weakReference = new WeakReference<>(activity);
        popupView = LayoutInflater.from(activity).inflate(R.layout.popwindow_cardgift, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        // On older Android versions, PopupWindow needs a background drawable before an outside
        // touch or the back key can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    private void initView(){

    }

    @Override
    public void onClick(View v) {
        // Dismisses before the id switch, so any view using this listener closes the popup,
        // whatever its id.
        dismiss();
        switch (v.getId()){

        }
    }

    public boolean isShow() {
        return popupWindow.isShowing();
    }

    public void show() {
        if (!isShow()) {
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

    public interface OnClickListener{
        void onCardGiftListener(PopWindowForCardGift popWindowForCardGift);
    }

    /**
     * Stores the callback; passing null clears it.
     */
    public void setOnCardGiftListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
