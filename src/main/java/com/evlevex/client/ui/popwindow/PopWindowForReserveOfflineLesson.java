/*
 * Shows a full-screen popup confirming an offline-lesson reservation. setData fills two text views
 * from an Entity_reservelesson. The close icon dismisses the popup, while the invite button passes
 * the popup to an optional OnInviteFriendsListener. With focus turned off, Back does not close it.
 */
package com.evlevex.client.ui.popwindow;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.model.offlinelessonnew.reserve.Entity_reservelesson;
import com.bradatec.AFiyFrame.popwind.base.BasePopwindow;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

import java.lang.ref.WeakReference;

public class PopWindowForReserveOfflineLesson implements View.OnClickListener {

    private BasePopwindow popupWindow;
    private View popupView;
    private Object tag;
    private WeakReference<Activity> weakReference;

    public PopWindowForReserveOfflineLesson(Activity activity) {
        weakReference = new WeakReference<>(activity);

        LayoutInflater inflater = LayoutInflater.from(activity);


        popupView = inflater.inflate(R.layout.popwindow_reservesucess, null);

        popupWindow = new BasePopwindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        // 设置弹入弹出动画
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        popupWindow.setBackgroundDrawable(null);
        initView();
    }

    private void initView() {
        // The root view gets the listener too, but onClick ignores ids other than ivClose and
        // tvInvite, so backdrop taps do nothing.
        popupView.setOnClickListener(this);

        popupView.findViewById(R.id.tvInvite).setOnClickListener(this);
        popupView.findViewById(R.id.ivClose).setOnClickListener(this);
    }

    /**
     * A null argument returns early and leaves the views as they were; the text views are looked
     * up again on each call.
     */
    public void setData(Entity_reservelesson tvdata) {
        if (tvdata == null)
            return;
        TextView tvLessionName = (TextView) popupView.findViewById(R.id.tvLessionName);

        tvLessionName.setText(tvdata.getNum());

        TextView tvAmount = (TextView) popupView.findViewById(R.id.tvAmount);
        // Concatenating with an empty string makes setText take the value as text rather than as a
        // resource id.
        tvAmount.setText(tvdata.getCash() + "");

    }

    public PopWindowForReserveOfflineLesson setTag(Object tag) {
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

        if (!isShow()) {
            Activity ac = weakReference.get();
            popupWindow.showAtLocation(AppUtil.getRootView(ac), Gravity.CENTER, 0, 0);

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


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivClose) {
            //点击关闭
            dismiss();
        } else if (id == R.id.tvInvite){
            // With no listener set, the invite tap does nothing. The popup stays open either way,
            // and the listener gets the popup so it can dismiss it.
            if(onInviteFriendsListener != null){
                onInviteFriendsListener.onInviteFriends(PopWindowForReserveOfflineLesson.this);
            }
        }
    }

    /**
     * Null until setOnInviteFriendsListener is called; there is only one listener, and each call
     * replaces the previous one.
     */
    protected OnInviteFriendsListener onInviteFriendsListener;

    public void setOnInviteFriendsListener(OnInviteFriendsListener onInviteFriendsListener) {
        this.onInviteFriendsListener = onInviteFriendsListener;
    }

    /**
     * Called on each invite tap, with the popup that was tapped.
     */
    public interface OnInviteFriendsListener{
        void onInviteFriends(PopWindowForReserveOfflineLesson popWindow);
    }
}
