/*
 * Shows a centered, full-screen notice after a lesson purchase, with a heading and a message that
 * setTitle fills in. Each click goes to onClick, which first dismisses the popup. It then opens
 * the home screen or the order list, depending on which button was tapped. The close icon and the
 * popup view itself only dismiss. The Activity is held weakly and read again both when showing and
 * when navigating.
 */
package com.evlevex.client.ui.popwindow;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.ui.activity.home.Activity_Home;
import com.evlevex.client.ui.activity.userCenter.Activity_MyOrderNew;
import com.bradatec.AFiyFrame.popwind.base.BasePopwindow;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

import java.lang.ref.WeakReference;

/**
 * 严选课程购买成功提示
 */

public class PopWindowForYanXuanLessonBuySuccess implements View.OnClickListener {

    private WeakReference<Activity> weakReference;
    private BasePopwindow popupWindow;
    private View popupView;
    private Object tag;

    private TextView tv_BuyYanLessionTop;
    private TextView tv_BuyYanSucessTitle;


    public PopWindowForYanXuanLessonBuySuccess(Activity weakReference) {
        this.weakReference = new WeakReference<Activity>(weakReference);
        popupView = LayoutInflater.from(weakReference).inflate(R.layout.popwindow_buylessonsuccess, null);
        popupWindow = new BasePopwindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // With outside touch and focus off and no background, touches outside the content and the
        // back key do not close the popup, so only its own views can.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        popupWindow.setBackgroundDrawable(null);
        initView();
    }

    private void initView() {
        popupView.setOnClickListener(this);

        tv_BuyYanSucessTitle = (TextView) popupView.findViewById(R.id.tv_BuyYanSucessTitle);
        tv_BuyYanLessionTop = (TextView) popupView.findViewById(R.id.tv_BuyYanLessionTop);
        popupView.findViewById(R.id.ivClose).setOnClickListener(this);
        popupView.findViewById(R.id.tv_ToBuyList).setOnClickListener(this);
        popupView.findViewById(R.id.tvCheckOther).setOnClickListener(this);

    }

    protected void setData() {
    }

    public PopWindowForYanXuanLessonBuySuccess setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }


    public boolean isShow() {
        return popupWindow.isShowing();
    }

    /**
     * Does nothing when the popup is already visible, so repeated calls never stack windows.
     */
    public void show() {
        if (!isShow()) {
            Context context = weakReference.get();
            // Unlike the timer list, this popup is placed at the center of the root view.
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


    @Override
    public void onClick(View v) {
        // Dismissed before the switch, so the popup closes whichever view was tapped, including
        // ivClose and the backdrop, which have no case of their own.
        dismiss();


        switch (v.getId()) {
            case R.id.tvCheckOther:  //去看其它课程
                // The Activity is read from the weak reference at click time, not at construction.
                Activity_Home.open(weakReference.get(), 2);
                break;
            case R.id.tv_ToBuyList:  //去订单详情
                Activity_MyOrderNew.open(weakReference.get());
                break;
        }

    }

    /**
     * Both views are found together in initView, so the null check on one stands for both. An
     * empty or null topTitle falls back to the default heading, and title is placed inside the
     * fixed success sentence. For example, setTitle("X", null) shows the default heading and a
     * message containing X.
     */
    public void setTitle(String title, String topTitle) {
        if (null != tv_BuyYanSucessTitle) {
            tv_BuyYanLessionTop.setText(TextUtils.isEmpty(topTitle) ? "购买成功！" : topTitle);
            tv_BuyYanSucessTitle.setText("恭喜，您购买的" + title + "已经支付成功");
        }
    }
}
