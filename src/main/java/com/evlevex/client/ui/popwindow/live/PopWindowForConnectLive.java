/*
 * Shows an incoming connection request with the other user's avatar, nickname and viewer count,
 * plus accept and refuse buttons. The refuse button counts down from 7 seconds through a Handler
 * message with what=100, whose obj holds the remaining seconds. At zero the popup dismisses
 * itself. Tapping accept or refuse dismisses the popup and reports the choice to the listener,
 * together with the user id stored by setUserInfo.
 */
package com.evlevex.client.ui.popwindow.live;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evlevex.client.R;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.view.MyCircleImageView;

import java.lang.ref.WeakReference;

public class PopWindowForConnectLive implements View.OnClickListener {

    private Object tag;
    private PopupWindow popupWindow;
    private WeakReference<Activity> weakReference;
    private View popupView;
    protected OnConnectliveListener onConnectliveListener;

    private TextView tv_RefuseLive, tv_MainMasterViewNum, tv_MainMasterNickname;
    private MyCircleImageView iv_MainMasterHeadUrl;

    private String oppositeUserUid;
    /**
     * The no-argument Handler binds to the looper of the constructing thread. The popup therefore
     * has to be created on a thread with a looper, normally the main thread, for the countdown to
     * update views.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Trace: show posts 7. One second later it is decremented to 6 and the label reads
                // "拒绝(6s)", then 6 is re-posted, and so on. When the label reaches 0s the popup
                // dismisses, about seven seconds after show. Removing pending messages first keeps
                // a single countdown running.
                case 100: {
                    handler.removeMessages(100);
                    int time = (Integer) msg.obj;
                    if (time > 0) {
                        time--;
                    }
                    tv_RefuseLive.setText("拒绝(" + time + "s)");
                    if (time > 0) {
                        handler.sendMessageDelayed(handler.obtainMessage(100, time), 1000);
                    } else {
                        // A timeout only dismisses the popup. It calls no listener, so the caller
                        // hears nothing when the request expires.
                        dismiss();
                    }
                }
                break;
            }
        }
    };

    public PopWindowForConnectLive(Activity activity) {
        weakReference = new WeakReference<>(activity);
        popupView = LayoutInflater.from(weakReference.get()).inflate(R.layout.popwindow_connect_live, null);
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
        // Taps on the popup's background reach onClick and dismiss the popup through its
        // unconditional first line, without reporting anything.
        popupView.setOnClickListener(this);
        popupView.findViewById(R.id.cancle).setOnClickListener(this);
        popupView.findViewById(R.id.tv_AcceptLive).setOnClickListener(this);
        tv_RefuseLive = popupView.findViewById(R.id.tv_RefuseLive);
        iv_MainMasterHeadUrl = popupView.findViewById(R.id.iv_MainMasterHeadUrl);
        tv_MainMasterNickname = popupView.findViewById(R.id.tv_MainMasterNickname);
        tv_MainMasterViewNum = popupView.findViewById(R.id.tv_MainMasterViewNum);
        tv_RefuseLive.setOnClickListener(this);
    }

    public PopWindowForConnectLive setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return this.tag;
    }

    @Override
    public void onClick(View v) {
        // Every click dismisses first, which also stops the countdown, before any listener call.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_RefuseLive:
                if (onConnectliveListener != null) {
                    onConnectliveListener.onConnectLive(false, oppositeUserUid);
                }
                break;
            case R.id.tv_AcceptLive:
                if (onConnectliveListener != null) {
                    onConnectliveListener.onConnectLive(true, oppositeUserUid);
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
            handler.removeMessages(100);
            // Each show restarts the countdown from 7 after clearing any message still pending.
            handler.sendMessageDelayed(handler.obtainMessage(100, 7), 1000);
        }
    }

    public void dismiss() {
        if (isShow()) {
            popupWindow.dismiss();
            // The countdown is cleared only when the popup was showing, because this sits inside
            // the isShow check.
            handler.removeMessages(100);
        }
    }

    public void showAndMiss() {
        if (!isShow()) {
            show();
        } else {
            dismiss();
        }
    }

    public void setOnConnectliveListener(OnConnectliveListener onConnectliveListener) {
        this.onConnectliveListener = onConnectliveListener;
    }

    /**
     * The stored uid is what onClick passes to the listener. Until this method runs, accept and
     * refuse report null.
     */
    public void setUserInfo(String nickName, String headUrl, String viewNum, String oppositeUserUid) {
        AppUtil.setImgByUrl(iv_MainMasterHeadUrl, headUrl);
        tv_MainMasterNickname.setText(nickName);
        tv_MainMasterViewNum.setText(viewNum + "观众");
        this.oppositeUserUid = oppositeUserUid;
    }

    public interface OnConnectliveListener {
        void onConnectLive(boolean isAccept, String oppositeUserUid);
    }


}
