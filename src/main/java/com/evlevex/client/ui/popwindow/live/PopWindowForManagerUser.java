/*
 * Shows a full-screen, centred popup that lets an administrator act on one chat user: mute or
 * unmute them, give or remove admin rights, or remove them. The caller passes the user to
 * setRongImUser, which stores it and relabels the mute and admin buttons from the user's flags,
 * and then calls show. Any tap closes the popup, and a tap on one of the three action buttons also
 * sends the stored user to the OnUserSettingListener. When no listener is set, nothing is sent.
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
import com.evlevex.client.model.live.Entity_RongImUser;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

import java.lang.ref.WeakReference;

/**
 * 当前用户是管理员，设置其他用户权限
 */
public class PopWindowForManagerUser implements View.OnClickListener {

    /**
     * Held weakly, so this popup alone does not keep the activity from being garbage-collected;
     * show reads it again each time it runs.
     */
    private WeakReference<Activity> weakReference;// 上文
    private PopupWindow popupWindow;//弹出窗口
    private View popupView;
    private Object tag;

    /**
     * The user that every action applies to. It stays null until setRongImUser is called, and each
     * callback receives whatever value it holds at the moment of the click.
     */
    private Entity_RongImUser rongImUser;
    protected TextView tv_GadUser;
    protected TextView tv_KicketUser;
    protected TextView tv_SetManager;

    public PopWindowForManagerUser(Activity activity) {
        weakReference = new WeakReference<>(activity);
        this.popupView = LayoutInflater.from(activity).inflate(R.layout.popwindow_mamager_user, null);
        this.popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimation_alpha);
        // PopupWindow needs a non-null background to dismiss itself on outside touches and on the
        // back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        initView();
    }


    private void initView() {
        // The root view fills the screen, so a tap anywhere outside the buttons reaches onClick
        // and closes the popup.
        popupView.setOnClickListener(this);
        tv_SetManager = popupView.findViewById(R.id.tv_SetManager);
        tv_GadUser = popupView.findViewById(R.id.tv_GadUser);

        // The cancel and close views have no case in onClick, so the dismiss at the top of onClick
        // is all they do.
        popupView.findViewById(R.id.cancle).setOnClickListener(this);

        popupView.findViewById(R.id.tv_Close).setOnClickListener(this);
        popupView.findViewById(R.id.tv_SetManager).setOnClickListener(this);
        popupView.findViewById(R.id.tv_GadUser).setOnClickListener(this);
        popupView.findViewById(R.id.tv_KicketUser).setOnClickListener(this);
    }

    public PopWindowForManagerUser setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the listener runs means the listener can open this popup or another
        // one without this one still on screen.
        dismiss();
        switch (v.getId()) {

            case R.id.tv_SetManager:
                if (null != onUserSettingListener) {
                    onUserSettingListener.onUserSetManager(rongImUser);
                }
                break;
            case R.id.tv_GadUser:
                if (null != onUserSettingListener) {
                    onUserSettingListener.onUserSetGad(rongImUser);
                }
                break;
            case R.id.tv_KicketUser:
                if (null != onUserSettingListener) {
                    onUserSettingListener.onKicketUser(rongImUser);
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

    /**
     * Toggles the popup: it opens when hidden and closes when showing.
     */
    public void showAndMiss() {
        if (!isShow()) {
            show();
        } else {
            dismiss();
        }
    }

    public void setRongImUser(Entity_RongImUser rongImUser) {
        this.rongImUser = rongImUser;
        // A gag flag of 0 offers muting, and any other value offers unmuting. In the same way,
        // type 0 offers making the user an admin, and any other type offers removing admin rights;
        // a user with type 1, for example, sees the remove label.
        tv_GadUser.setText(rongImUser.getIs_gag() == 0 ? "禁言" : "取消禁言");
        tv_SetManager.setText(rongImUser.getType() == 0 ? "设为管理员" : "移除管理员");
    }

    protected OnUserSettingListener onUserSettingListener;

    public interface OnUserSettingListener {
        public void onUserSetGad(Entity_RongImUser rongImUser);

        public void onUserSetManager(Entity_RongImUser rongImUser);

        public void onKicketUser(Entity_RongImUser rongImUser);
    }

    public void setOnUserSettingListener(OnUserSettingListener onUserSettingListener) {
        this.onUserSettingListener = onUserSettingListener;
    }
}
