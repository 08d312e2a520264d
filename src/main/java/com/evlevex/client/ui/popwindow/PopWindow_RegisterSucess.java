/*
 * Shows a centered, full-screen popup after registration that asks whether to bind WeChat and
 * reports the choice through OnWeChatListener. Cancel reports false and closes the popup. Bind
 * reports true and leaves it open, so the listener or caller decides when to call dismiss. Clicks
 * whose view matches neither button do nothing. Because the popup is neither focusable nor
 * outside-touchable, the back key and outside touches do not close it either.
 */
package com.evlevex.client.ui.popwindow;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evlevex.client.R;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

import java.lang.ref.WeakReference;

/**
 * 注册成功提示绑定微信
 */

public class PopWindow_RegisterSucess implements View.OnClickListener {

    /**
     * Stored as a Context, but show casts it to Activity, so the constructor must receive an
     * Activity for show to work.
     */
    private WeakReference<Context> weakReference;
    private PopupWindow popupWindow;
    private View popupView;
    private Object tag;

    protected OnWeChatListener onWeChatListener;
    protected TextView tv_ReisterSuceeTitle;

    public PopWindow_RegisterSucess(Context weakReference) {
        this.weakReference = new WeakReference<Context>(weakReference);
        popupView = LayoutInflater.from(weakReference).inflate(R.layout.popwindow_registersucess, null);
        // A plain PopupWindow with no background drawable set, unlike the two BasePopwindow
        // classes.
        popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        initView();
    }

    private void initView() {
        popupView.setOnClickListener(this);

        tv_ReisterSuceeTitle = (TextView) popupView.findViewById(R.id.tv_ReisterSuceeTitle);

        popupView.findViewById(R.id.tv_WetChatBind).setOnClickListener(this);
        popupView.findViewById(R.id.tv_CancelBindWechat).setOnClickListener(this);
        popupView.setOnClickListener(this);
    }


    public PopWindow_RegisterSucess setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }



    @Override
    public void onClick(View v) {
        // Without a dismiss before the switch, only the cancel branch closes the popup.
        switch (v.getId()) {
            case R.id.tv_CancelBindWechat:
                if (null != onWeChatListener)
                    onWeChatListener.onBindWeChatClick(false);
                dismiss();
                break;
            case R.id.tv_WetChatBind:
                // The listener is notified while the popup is still showing.
                if (null != onWeChatListener)
                    onWeChatListener.onBindWeChatClick(true);
                break;

        }
    }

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


   public void setOnWeChatListener(OnWeChatListener onWeChatListener) {
        this.onWeChatListener = onWeChatListener;
    }

    public interface OnWeChatListener {
        public void onBindWeChatClick(boolean bind);
    }


    /**
     * The title view is looked up in initView during construction, so this can be called at any
     * time afterwards.
     */
    public void setTitle(String title) {
        tv_ReisterSuceeTitle.setText(title);
    }
}
