/*
 * Shows a full-screen popup that lists caller-supplied users, with a header count and a cancel
 * control on each row. setGadUserList fills the adapter and the first number of the header, and
 * setAllViewNum sets the second. Either call rewrites the header from both stored counts, so the
 * two may be made in either order. Only row clicks on tv_CancelGad reach OnGadUserListener; every
 * other click on the popup just dismisses it.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlevex.client.R;
import com.evlevex.client.adapter.live.Adapter_RoomUserManager;
import com.evlevex.client.model.live.Entity_RongImUser;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PopWindowForLiveRoomUserSetting implements View.OnClickListener, OnRItemClick {
    private View popupView;
    private PopupWindow popupWindow;

    private WeakReference<Activity> weakReference;
    protected RecyclerView rv_RoomUserList;
    protected Adapter_RoomUserManager adapterRoomUser;
    protected TextView tv_GadUserNum;
    /**
     * gadUserNum is the size of the last list given. allViewNum is the last value passed to
     * setAllViewNum and stays 0 until then.
     */
    protected int gadUserNum, allViewNum;
    private Object tag;
    protected PopWindowForLiveRoomUserSetting.OnGadUserListener onGadUserListener;

    public PopWindowForLiveRoomUserSetting(Activity context) {
        weakReference = new WeakReference(context);
        popupView = LayoutInflater.from(context).inflate(R.layout.popwindow_live_room_user_setting, null);
        // -1 is MATCH_PARENT, so the root view fills the window and acts as a tappable backdrop.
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
        // The root view's listener makes a tap outside the child controls close the popup.
        popupView.setOnClickListener(this);
        popupView.findViewById(R.id.tv_CloseSetting).setOnClickListener(this);
        tv_GadUserNum = (TextView) popupView.findViewById(R.id.tv_GadUserNum);

        rv_RoomUserList = (RecyclerView) popupView.findViewById(R.id.rv_RoomUserList);
        rv_RoomUserList.setLayoutManager(new LinearLayoutManager(weakReference.get()));
        // The adapter holds an empty list until setGadUserList supplies one.
        adapterRoomUser = new Adapter_RoomUserManager(weakReference.get(), new ArrayList<Entity_RongImUser>());
        rv_RoomUserList.setAdapter(adapterRoomUser);
        adapterRoomUser.setRClick(this);

    }

    public PopWindowForLiveRoomUserSetting setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    @Override
    public void onClick(View v) {
        // The switch has no cases, so a click on either the backdrop or the close view only
        // dismisses the popup.
        dismiss();
        switch (v.getId()) {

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


    /**
     * The header reads (n/m). For example, with three users and an earlier setAllViewNum(40) it
     * shows 3/40; without that earlier call, m is 0.
     */
    public void setGadUserList(List<Entity_RongImUser> userList) {
        adapterRoomUser.setList(userList);
        gadUserNum = userList.size();
        tv_GadUserNum.setText("已禁言用户(" + gadUserNum + "/" + allViewNum + ")");

    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int position) {
        // Only the cancel control inside a row notifies the listener, and the item comes from the
        // adapter at that position; clicks elsewhere on a row are ignored.
        switch (view.getId()) {
            case R.id.tv_CancelGad:
                if (onGadUserListener != null)
                    onGadUserListener.onCancelGad(adapterRoomUser.getItem(position));
                break;
        }
    }

    public void setOnGadUserListener(PopWindowForLiveRoomUserSetting.OnGadUserListener onParticularsForwardListener) {
        this.onGadUserListener = onParticularsForwardListener;
    }

    public interface OnGadUserListener {
        void onCancelGad(Entity_RongImUser entityRongImUser);


    }

    /**
     * The value is stored only when the header view is bound. In that case it is logged and the
     * header is redrawn using the stored list size.
     */
    public void setAllViewNum(int allViewNum) {
        if (tv_GadUserNum != null) {
            MLog.e("frfrfr","allViewNum="+allViewNum);
            this.allViewNum = allViewNum;
            tv_GadUserNum.setText("已禁言用户(" + gadUserNum + "/" + allViewNum + ")");
        }

    }
}
