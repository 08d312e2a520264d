/*
 * Shows a live-room menu popup whose visible items depend on a user type given at construction, or
 * later through initUserType. Every tap dismisses the menu first. Items with an action are
 * translated into a numeric code and passed, together with this popup, to the listener. The codes
 * are share 0, camera switch 2, beauty 3, pause 4, settings 5 and exit 6. Cancel only dismisses.
 */
package com.evlevex.client.ui.popwindow.live;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evlevex.client.R;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

import java.lang.ref.WeakReference;

public class PopWindowForLiveMore implements View.OnClickListener {

    protected OnLiveMoreMenuListener onLiveMoreMenuListener;
    /**
     * Kept so initUserType can record the type even before the views exist.
     */
    private int userType;
    private Object tag;
    private PopupWindow popupWindow;
    private WeakReference<Activity> weakReference;
    private View popupView;

    private TextView tv_PauseLive, TC_ChangeCamera, tv_Beauty, tv_LiveSetting;

    public PopWindowForLiveMore(Activity activity, int userType) {
        weakReference = new WeakReference<>(activity);
        this.userType = userType;
        popupView = LayoutInflater.from(weakReference.get()).inflate(R.layout.popwindow_live_more, null);
        //下面的参数就是 popWindow 的宽高
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        //设置渐显渐隐动画
        popupWindow.setAnimationStyle(R.style.PopAnimation_alpha);
        //下面这个是必须加的，否则点击其它地方PopupWindow 不会 dimiss
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    private void initView() {
        tv_PauseLive = popupView.findViewById(R.id.tv_PauseLive);
        TC_ChangeCamera = popupView.findViewById(R.id.TC_ChangeCamera);
        tv_Beauty = popupView.findViewById(R.id.tv_Beauty);
        tv_LiveSetting = popupView.findViewById(R.id.tv_LiveSetting);
        // Runs after the four views are bound, so the null guard in initUserType does not skip the
        // visibility setup here.
        initUserType(this.userType);
        popupView.findViewById(R.id.cancle).setOnClickListener(this);
        popupView.findViewById(R.id.tv_LiveShare).setOnClickListener(this);
        popupView.findViewById(R.id.TC_ChangeCamera).setOnClickListener(this);
        popupView.findViewById(R.id.tv_Beauty).setOnClickListener(this);
        popupView.findViewById(R.id.tv_PauseLive).setOnClickListener(this);
        popupView.findViewById(R.id.tv_LiveSetting).setOnClickListener(this);
        popupView.findViewById(R.id.tv_PopExit).setOnClickListener(this);
    }

    public PopWindowForLiveMore setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return this.tag;
    }

    @Override
    public void onClick(View v) {
        // The menu closes before the listener runs, so the listener can open other UI, or reopen
        // this menu, without it still showing.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_LiveShare:
                setClickData(0);
                break;
            case R.id.tv_LiveSetting:
                setClickData(5);
                break;
            case R.id.TC_ChangeCamera:
                setClickData(2);
                break;
            case R.id.tv_Beauty:
                setClickData(3);
                break;
            case R.id.tv_PauseLive:
                setClickData(4);
                break;
            case R.id.tv_PopExit:
                setClickData(6);
                break;
        }
    }

    /**
     * This popup is passed along so the listener can, for example, call setPauseStatus on the same
     * instance.
     */
    private void setClickData(int type) {
        if (onLiveMoreMenuListener != null) {
            onLiveMoreMenuListener.onLiveMore(this, type);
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

    public void setOnLiveMoreMenuListener(OnLiveMoreMenuListener onLiveMoreMenuListener) {
        this.onLiveMoreMenuListener = onLiveMoreMenuListener;
    }

    /**
     * The label shows "暂停" when isPlay is true, otherwise "开始".
     */
    public void setPauseStatus(boolean isPlay) {
        tv_PauseLive.setText(isPlay ? "暂停" : "开始");
    }

    /**
     * Type 0 hides all four toggled items. Type 1 shows only settings among them. Type 2 shows all
     * four. Any other value leaves visibility unchanged. It may be called again later to switch
     * the menu to a different type.
     */
    public void initUserType(int userType) {
        this.userType = userType;
        // Before the views are bound this only records the type and returns, avoiding a
        // NullPointerException on the unbound views.
        if (TC_ChangeCamera == null) {
            return;
        }
        switch (userType) {
            case 0:
                TC_ChangeCamera.setVisibility(View.GONE);
                tv_Beauty.setVisibility(View.GONE);
                tv_LiveSetting.setVisibility(View.GONE);
                tv_PauseLive.setVisibility(View.GONE);
                break;
            case 1:
                TC_ChangeCamera.setVisibility(View.GONE);
                tv_Beauty.setVisibility(View.GONE);
                tv_LiveSetting.setVisibility(View.VISIBLE);
                tv_PauseLive.setVisibility(View.GONE);
                break;
            case 2:
                TC_ChangeCamera.setVisibility(View.VISIBLE);
                tv_Beauty.setVisibility(View.VISIBLE);
                tv_LiveSetting.setVisibility(View.VISIBLE);
                tv_PauseLive.setVisibility(View.VISIBLE);
                break;
        }
    }

    public interface OnLiveMoreMenuListener {
        /**
         * The index is one of the codes sent by setClickData: 0, 2, 3, 4, 5 or 6.
         */
        void onLiveMore(PopWindowForLiveMore popWindowForLiveMore, int index);
    }


}
