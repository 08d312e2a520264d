/*
 * Shows a full-screen popup from popwindow_exchangecoupon with an image, two text fields and
 * commit and cancel buttons, centered on the activity's root view. Both buttons route to onClick,
 * which dismisses the popup before looking at the id. The image and text views are protected
 * fields, so code in the package or in a subclass can fill them after construction.
 */
package com.evlevex.client.ui.popwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evlevex.client.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

import java.lang.ref.WeakReference;

/**
 * 兑换优惠券
 */
public class PopWindowForExchangeCoupon implements View.OnClickListener {

    private WeakReference<Activity> weakReference;
    private View popupView;
    private PopupWindow popupWindow;
    protected RoundedImageView iv_MasterHead;
    protected TextView tv_LessionName, tv_LessionInfo;

    private Object tag;

    public PopWindowForExchangeCoupon setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    public PopWindowForExchangeCoupon(Activity activity) {
        this.weakReference = new WeakReference<>(activity);
        popupView = LayoutInflater.from(activity).inflate(R.layout.popwindow_exchangecoupon, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    /**
     * The root view gets no click listener here. Apart from the back key, only the two buttons
     * close this popup.
     */
    private void initView() {
        iv_MasterHead = popupView.findViewById(R.id.iv_MasterHead);
        tv_LessionName = popupView.findViewById(R.id.tv_LessionName);
        tv_LessionInfo = popupView.findViewById(R.id.tv_LessionInfo);
        popupView.findViewById(R.id.tv_Commit).setOnClickListener(this);
        popupView.findViewById(R.id.tv_Cancle).setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // Runs before the id switch, so commit and cancel both close the popup.
        dismiss();
        switch (v.getId()) {

        }
    }

    public boolean isShow() {
        return popupWindow.isShowing();
    }

    /**
     * weakReference.get() returns null once the Activity has been collected, so show must be
     * called while it is alive.
     */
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
}
