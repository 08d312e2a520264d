/*
 * Shows a full-screen menu with a stop-connect-live entry and a stop-live entry, and reports the
 * choice through OnManagerLiveListener. The stop-connect-live entry reports true straight away.
 * The stop-live entry first opens a confirmation dialog and reports false only when the confirm
 * button is pressed. The cancel view, the close view and the backdrop only dismiss, and
 * setConnectliveVisible lets the caller hide the stop-connect-live entry.
 */
package com.evlevex.client.ui.popwindow.live;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evlevex.client.R;
import com.bradatec.AFiyFrame.dialog.SimpleDialog;
import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

import java.lang.ref.WeakReference;

public class PopWindowForManagerLive implements View.OnClickListener {
    private View popupView;
    private TextView tv_StopConnectLive;
    private TextView tv_StopLive;
    private PopupWindow popupWindow;

    private WeakReference<Activity> weakReference;
    private Object tag;
    protected PopWindowForManagerLive.OnManagerLiveListener onManagerLiveListener;

    public PopWindowForManagerLive(Activity context) {
        weakReference = new WeakReference(context);
        popupView = LayoutInflater.from(context).inflate(R.layout.popwindow_mamager_live, null);
        popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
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
        // cancle and tv_Close have no case in onClick, so tapping them only dismisses the popup.
        popupView.findViewById(R.id.cancle).setOnClickListener(this);
        popupView.findViewById(R.id.tv_Close).setOnClickListener(this);
        tv_StopConnectLive = popupView.findViewById(R.id.tv_StopConnectLive);
        tv_StopLive = popupView.findViewById(R.id.tv_StopLive);
        tv_StopConnectLive.setOnClickListener(this);
        tv_StopLive.setOnClickListener(this);

    }


    public PopWindowForManagerLive setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    @Override
    public void onClick(View view) {
        // The popup closes before either action, so the confirmation dialog appears with the menu
        // already gone.
        dismiss();
        switch (view.getId()) {
            case R.id.tv_StopConnectLive:
                if (onManagerLiveListener != null)
                    onManagerLiveListener.onLiveManager(true);
                break;
            case R.id.tv_StopLive:
                // The dialog is opened only when a listener is set, and its confirm callback
                // relies on this check when it calls the listener directly.
                if (onManagerLiveListener != null)
                    showStopLiveDialog();
                break;
        }
    }

    private void showStopLiveDialog() {

        // The dialog is built on the weakly held activity. Its top area is hidden, the left button
        // cancels and the right button confirms, each with its own text colour.
        SimpleDialog dialog = new SimpleDialog(weakReference.get());
        dialog.setContextTex("是否确认结束直播？")
                .setTopVisibility(false)
                .setLeftBtnStr("取消").setRightBtnStr("确定")
                .setLeftBtnStrColor(Color.parseColor("#888888")).setRightBtnStrColor(Color.parseColor("#958DB1"))
                .setCallBack(new BaseDialog.ExDialogCallBack() {
                    @Override
                    public void OnExitClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }

                    @Override
                    public void OnBottomBtnClick(BaseDialog dialog, int BtnType, View view) {
                        // Either bottom button closes the dialog; only the confirm button then
                        // reports the stop-live choice as false.
                        dialog.dismiss();
                        // 2 is the right-hand (confirm) button
                        if (BtnType == 2) {
                            onManagerLiveListener.onLiveManager(false);
                        }
                    }
                });
        dialog.show();

    }


    public boolean isShow() {
        return popupWindow.isShowing();
    }


    /**
     * Anchors the popup at the root view of the weakly held activity, centred; the call is ignored
     * while the popup is already showing.
     */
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


    /**
     * Toggles the popup: shows it when hidden and dismisses it when showing.
     */
    public void showAndMiss() {
        if (!isShow()) {
            show();
        } else {
            dismiss();
        }
    }


    /**
     * Shows or hides the stop-connect-live entry; the null check skips the change if the view was
     * never bound.
     */
    public void setConnectliveVisible(boolean visible) {
        if(tv_StopConnectLive!=null){
            tv_StopConnectLive.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

    }


    public void setOnManagerLiveListener(PopWindowForManagerLive.OnManagerLiveListener onManagerLiveListener) {
        this.onManagerLiveListener = onManagerLiveListener;
    }

    public interface OnManagerLiveListener {
        /**
         * true for the stop-connect-live entry, false for a confirmed stop-live.
         */
        void onLiveManager(boolean isConnectLive);
    }


}
