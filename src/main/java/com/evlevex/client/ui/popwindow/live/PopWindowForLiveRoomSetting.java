/*
 * Shows a full-screen settings menu with a live-setting entry and a manager-setting entry, whose
 * visibility depends on the user type. A click on either entry dismisses the popup and reports a
 * code to OnRoomSettingListener: 1 for the live setting and 0 for the manager setting. The close
 * view and the backdrop only dismiss the popup.
 */
package com.evlevex.client.ui.popwindow.live;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evlevex.client.R;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

import java.lang.ref.WeakReference;

public class PopWindowForLiveRoomSetting implements View.OnClickListener{
    private View popupView;
    private PopupWindow popupWindow;

    private WeakReference<Activity> weakReference;
    private Object tag;
    protected OnRoomSettingListener onRoomSettingListener;
    protected TextView tv_ManagerSetting;
    /**
     * Read by initUserType, where it decides whether the manager entry is shown.
     */
    private int userType;

    public PopWindowForLiveRoomSetting(Activity context,int userType) {
        weakReference = new WeakReference(context);
        this.userType = userType;
        popupView = LayoutInflater.from(context).inflate(R.layout.popwindow_live_room_setting, null);
        // -1 is MATCH_PARENT, so the root view fills the window and serves as a tappable backdrop.
        popupWindow = new PopupWindow(popupView, -1, -1);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimation_alpha);
        // A non-null background lets older Android versions dismiss the popup on outside touches
        // and back presses.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    private void initView() {
        popupView.setOnClickListener(this);
        tv_ManagerSetting=(TextView)popupView.findViewById(R.id.tv_ManagerSetting);
        popupView.findViewById(R.id.tv_CloseSetting).setOnClickListener(this);
        popupView.findViewById(R.id.tv_ManagerSetting).setOnClickListener(this);
        popupView.findViewById(R.id.tv_LiveSetting).setOnClickListener(this);
        // Runs after tv_ManagerSetting is bound, so the user type passed to the constructor takes
        // effect immediately.
        initUserType(this.userType);

    }


    public PopWindowForLiveRoomSetting setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    @Override
    public void onClick(View v) {
        // Every click dismisses the popup before dispatching, so the listener runs with this popup
        // already closing.
        dismiss();
        switch (v.getId()){
            case R.id.tv_LiveSetting:
                if (onRoomSettingListener != null)
                    onRoomSettingListener.onRoomSetting(this, 1);
                break;
            case R.id.tv_ManagerSetting:
                if (onRoomSettingListener != null)
                    onRoomSettingListener.onRoomSetting(this, 0);
                break;
        }
    }


    public boolean isShow() {
        return popupWindow.isShowing();
    }


    public void show() {
        if (isShow()) {
            return;
        }
        Context context = weakReference.get();
        popupWindow.showAtLocation(AppUtil.getRootView((Activity) context), Gravity.CENTER, 0, 0);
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


    public void setOnRoomSettingListener(OnRoomSettingListener onRoomSettingListener) {
        this.onRoomSettingListener = onRoomSettingListener;
    }

    /**
     * which is 1 for the live setting and 0 for the manager setting.
     */
    public interface OnRoomSettingListener {
        void onRoomSetting(PopWindowForLiveRoomSetting popwindow, int which);

    }


    /**
     * Types 0 and 1 hide the manager entry and type 2 shows it. Any other value is stored but
     * leaves the visibility unchanged. The method returns early if the view is not bound yet, and
     * it can be called again later to switch types.
     */
    public void initUserType(int userType){
        this.userType = userType;
        if(tv_ManagerSetting==null){
            return;
        }
        switch (userType){
            case 0:
            case 1:
                tv_ManagerSetting.setVisibility(View.GONE);
                break;
            case 2:
                tv_ManagerSetting.setVisibility(View.VISIBLE);
                break;
        }
    }
}
