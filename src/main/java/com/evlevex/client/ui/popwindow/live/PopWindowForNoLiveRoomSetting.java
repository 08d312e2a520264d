/*
 * Shows a full-screen, centred room-settings popup with a manager-settings entry and an exit
 * entry. The manager entry and its divider are visible only for user type 2. The constructor
 * stores the type, and initView applies it through initUserType once the views have been found;
 * initUserType can be called again later to switch the type. Every tap closes the popup, and the
 * two entries report to OnRoomSettingListener with action 0 for manager settings and 1 for exit.
 */
package com.evlevex.client.ui.popwindow.live;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evlevex.client.R;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

import java.lang.ref.WeakReference;

public class PopWindowForNoLiveRoomSetting implements View.OnClickListener {


    /**
     * The last type passed in; initUserType updates it on every call.
     */
    private int userType;
    private WeakReference<Activity> weakReference;// 上文
    private PopupWindow popupWindow;//弹出窗口
    private View popupView;
    private Object tag;

    public PopWindowForNoLiveRoomSetting(Activity activity, int userType) {
        weakReference = new WeakReference<>(activity);
        this.userType = userType;
        this.popupView = LayoutInflater.from(activity).inflate(R.layout.popwindow_no_live_room_setting, null);
        this.popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimation_alpha);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        initView();
    }


    private void initView() {
        // Taps on the root and on the close view have no case in onClick's switch, so they only
        // dismiss the popup.
        popupView.setOnClickListener(this);

        tv_ManagerSetting = popupView.findViewById(R.id.tv_ManagerSetting);
        managerSettingLine = popupView.findViewById(R.id.managerSettingLine);

        popupView.findViewById(R.id.tv_CloseRoomSetting).setOnClickListener(this);
        popupView.findViewById(R.id.tv_ManagerSetting).setOnClickListener(this);
        popupView.findViewById(R.id.tv_ExitLiveRoom).setOnClickListener(this);

        // Runs after the manager entry and its divider have been found, so their visibility is
        // already correct the first time the popup is shown.
        initUserType(userType);
    }


    /**
     * 设置用户类型，类型为 2 时显示管理设置
     */
    public void initUserType(final int userType) {
        this.userType = userType;
        // If the views have not been found yet, the method returns here; the new type has already
        // been stored.
        if (null == tv_ManagerSetting)
            return;
        // Types 0 and 1 hide the entry and its divider, and type 2 shows both. Any other value
        // leaves their visibility as it was, so calling with 3 after 2 keeps them visible.
        switch (userType) {
            case 0:
            case 1:
                tv_ManagerSetting.setVisibility(View.GONE);
                managerSettingLine.setVisibility(View.GONE);
                break;
            case 2:
                tv_ManagerSetting.setVisibility(View.VISIBLE);
                managerSettingLine.setVisibility(View.VISIBLE);
                break;
        }
    }

    public PopWindowForNoLiveRoomSetting setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    @Override
    public void onClick(View v) {
        // The popup is closed before the callback, so the listener can open another popup while
        // this one is already gone.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_ManagerSetting:
                if (null != onRoomSettingListener) {
                    onRoomSettingListener.onRoomSetting(this, 0);
                }
                break;
            case R.id.tv_ExitLiveRoom:
                if (null != onRoomSettingListener) {
                    onRoomSettingListener.onRoomSetting(this, 1);
                }
                break;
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

    public interface OnRoomSettingListener {

        /**
         * action is 0 for manager settings and 1 for leaving the room. that is the popup which
         * fired the callback, which also gives the listener access to its tag.
         */
        public void onRoomSetting(PopWindowForNoLiveRoomSetting that, int action);
    }

    protected OnRoomSettingListener onRoomSettingListener;
    protected TextView tv_ManagerSetting;
    View managerSettingLine;

    public void setOnRoomSettingListener(OnRoomSettingListener onRoomSettingListener) {
        this.onRoomSettingListener = onRoomSettingListener;
    }
}
