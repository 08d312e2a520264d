/*
 * Presents a full-screen beauty-settings menu with four options and reports the chosen one to an
 * OnRoomBeautyListener as an int type. Every click handled here first dismisses the popup. After
 * that, the option views map to a type, while the close view and the root view match no case and
 * send no callback. show, dismiss and showAndMiss check the current showing state, so repeated
 * calls do nothing extra.
 */
package com.evlevex.client.ui.popwindow.live;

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

/**
 * des 直播间美颜选择
 */

public class PopWindowForLiveRoomBeauty implements View.OnClickListener {

    private View popupView;
    private PopupWindow popupWindow;
    private WeakReference<Activity> weakReference;
    /**
     * Caller-owned value set and read through setTag and getTag; not used inside the class.
     */
    private Object tag;

    protected OnRoomBeautyListener onRoomBeautyListener;

    public PopWindowForLiveRoomBeauty(Activity ctx) {
        this.weakReference = new WeakReference<>(ctx);
        this.popupView = LayoutInflater.from(ctx).inflate(R.layout.popwindow_live_room_beauty, null);
        this.popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setAnimationStyle(R.style.PopAnimation_alpha);
        // A background drawable is set alongside the outside-touchable and focusable flags so
        // outside touches and the back key can close the menu.
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        this.initView();
    }

    private void initView() {
        // The root gets the same listener, so a tap on it closes the menu through the dismiss at
        // the top of onClick.
        popupView.setOnClickListener(this);

        // The close view has no case in onClick; registering it is enough, because of the dismiss
        // that runs before the switch.
        popupView.findViewById(R.id.tv_CloseSetting).setOnClickListener(this);
        popupView.findViewById(R.id.tv_MeiFu).setOnClickListener(this);
        popupView.findViewById(R.id.tv_TieZhi).setOnClickListener(this);
        popupView.findViewById(R.id.tv_ZhengXing).setOnClickListener(this);
        popupView.findViewById(R.id.tv_LvJing).setOnClickListener(this);
    }

    public PopWindowForLiveRoomBeauty setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    @Override
    public void onClick(View v) {
        // Runs before the switch, so every registered view closes the menu; the listener is called
        // only after dismissal has started.
        this.dismiss();
        // type: 0 美肤, 1 贴纸, 2 整形, 3 滤镜
        switch (v.getId()) {
            case R.id.tv_MeiFu:
                // With no listener set, the option taps still close the menu but report nothing.
                if(onRoomBeautyListener != null)
                    onRoomBeautyListener.onRoomBeauty(PopWindowForLiveRoomBeauty.this,
                            0);
                break;
            case R.id.tv_TieZhi:
                if(onRoomBeautyListener != null)
                    onRoomBeautyListener.onRoomBeauty(PopWindowForLiveRoomBeauty.this,
                            1);
                break;
            case R.id.tv_ZhengXing:
                if(onRoomBeautyListener != null)
                    onRoomBeautyListener.onRoomBeauty(PopWindowForLiveRoomBeauty.this,
                            2);
                break;
            case R.id.tv_LvJing:
                if(onRoomBeautyListener != null)
                    onRoomBeautyListener.onRoomBeauty(PopWindowForLiveRoomBeauty.this,
                            3);
                break;

        }
    }

    public boolean isShow() {
        return popupWindow.isShowing();
    }

    public void show() {
        if (!isShow()) {
            Activity activity = this.weakReference.get();
            this.popupWindow.showAtLocation(AppUtil.getRootView(activity), Gravity.CENTER, 0, 0);
        }
    }
    public void dismiss() {
        if (isShow()) {
            this.popupWindow.dismiss();
        }
    }

    /**
     * Shows the menu when hidden and dismisses it when showing.
     */
    public void showAndMiss() {
        if (!isShow()) {
            this.show();
        } else {
            this.dismiss();
        }
    }


    /**
     * type is one of 0 to 3, as sent from onClick.
     */
    public interface OnRoomBeautyListener {
        void onRoomBeauty(PopWindowForLiveRoomBeauty popWindowForLiveRoomBeauty, int type);
    }

    public void setOnRoomBeautyListener(OnRoomBeautyListener onRoomBeautyListener) {
        this.onRoomBeautyListener = onRoomBeautyListener;
    }
}
