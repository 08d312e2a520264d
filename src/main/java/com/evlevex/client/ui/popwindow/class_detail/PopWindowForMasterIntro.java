/*
 * Shows a full-screen pop-up about a teacher, with name, position, a round head image and a web
 * view for the intro text. The class extends PopupWindow but builds and drives its own inner
 * PopupWindow around an inflated layout, and isShow, show, dismiss and showAndMiss all act on that
 * inner window. The constructor inflates the layout and binds the views, so setData can be called
 * at any point after construction, before or after show. Only a weak reference to the activity is
 * kept, and show reads it back to find the root view to centre on.
 */
package com.evlevex.client.ui.popwindow.class_detail;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evlevex.client.R;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.viewUtil.WebViewUtil;
import com.bradatec.AFiyFrame.view.MyCircleImageView;
import com.bradatec.AFiyFrame.view.MyWebView;

import java.lang.ref.WeakReference;

/**
 * 老师介绍
 */

public class PopWindowForMasterIntro extends PopupWindow implements View.OnClickListener {

    /**
     * The window that is actually displayed; every show, dismiss and isShow path below goes
     * through this instance.
     */
    private PopupWindow popupWindow;
    private View popupView;
    private Object tag;
    private WeakReference<Activity> weakReference;


    private LinearLayout ll_Container;
    private TextView tv_PopMasterName;
    private TextView tv_PopMasterPosition;
    private MyCircleImageView iv_PopMasterHead;
    private MyWebView webView;
    private TextView tv_ClosePop;
    protected boolean isLoadUrl;


    public PopWindowForMasterIntro(Activity activity) {
        // Held weakly so the pop-up alone does not keep the activity reachable.
        this.weakReference = new WeakReference<>(activity);
        popupView = LayoutInflater.from(activity).inflate(R.layout.popwindow_masterintro, null);
        // 第一个参数：view  第二、三个是控件的宽高 可以自适应 也可写死
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置点击popwindow外屏幕其它地方消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // 设置popwindow显示的动画
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        // Gives the window a non-null, empty background drawable; on older platform versions
        // PopupWindow needs a background set before outside touches and the back key can dismiss
        // it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());/*空的背景*/

        initView();
    }

    private void initView() {

        ll_Container = (LinearLayout) popupView.findViewById(R.id.ll_Container);
        tv_PopMasterName = (TextView) popupView.findViewById(R.id.tv_PopMasterName);
        tv_PopMasterPosition = (TextView) popupView.findViewById(R.id.tv_PopMasterPosition);
        iv_PopMasterHead = (MyCircleImageView) popupView.findViewById(R.id.iv_PopMasterHead);

        // The window fills its parent, so taps on its blank area land on popupView; onClick has no
        // case for it, so those taps leave the window open.
        popupView.setOnClickListener(this);
        tv_ClosePop = (TextView) popupView.findViewById(R.id.tv_ClosePop);
        tv_ClosePop.setOnClickListener(this);

        webView = (MyWebView) popupView.findViewById(R.id.webView);
        WebViewUtil.initWebView(webView, false);

    }


    public PopWindowForMasterIntro setTag(Object tag) {
        this.tag = tag;
        return this;
    }


    public Object getTag() {
        return tag;
    }


    public boolean isShow() {
        return popupWindow.isShowing();
    }

    public void show() {
        // The guard stops a second call from showing a window that is already visible.
        if (!isShow()) {
            Context context = weakReference.get();
            popupWindow.showAtLocation(AppUtil.getRootView((Activity) context), Gravity.CENTER, 0, 0); // 参照父容器的对齐方式 和 偏移屏幕0,0

        }
    }

    public void dismiss() {
        if (isShow()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Toggles the window: it is shown centred when hidden and dismissed when visible.
     */
    public void showAndMiss() {
        if (!isShow()) {
            show();
        } else {
            dismiss();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ClosePop:
                dismiss();
                break;
        }
    }


    /**
     * Fills the bound views directly; the head image is loaded from masterHead by AppUtil, and
     * masterIntro goes to WebViewUtil.loadUrl rather than being set as plain text.
     */
    public void setData(String masterName, String masterPosition, String masterHead, String masterIntro) {
        tv_PopMasterName.setText(masterName);
        tv_PopMasterPosition.setText(masterPosition);
        AppUtil.setImgByUrl(iv_PopMasterHead,masterHead);
        WebViewUtil.loadUrl(webView, masterIntro);

    }
}
