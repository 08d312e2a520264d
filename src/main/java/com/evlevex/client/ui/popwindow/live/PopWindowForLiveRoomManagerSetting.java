/*
 * Shows the live room's current managers in a full-screen popup with a counter, and hands every
 * change to an OnManagerSettingListener; the popup never edits the list itself. The caller feeds
 * it through setManagerUserList, which also sets the manager count, and through setAllViewNum,
 * which sets the second figure of the counter. Tapping the select view asks the listener for users
 * without closing the popup. A remove tap on a row passes that user out, and the close or root
 * view dismisses.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlevex.client.R;
import com.evlevex.client.adapter.live.Adapter_RoomUser;
import com.evlevex.client.model.live.Entity_RongImUser;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * des 直播间管理员设置
 */

public class PopWindowForLiveRoomManagerSetting implements View.OnClickListener  , OnRItemClick {

    private View popupView;
    private PopupWindow popupWindow;
    private WeakReference<Activity> weakReference;
    /**
     * Caller-owned value set by the chaining setTag and returned by getTag; not read here.
     */
    private Object tag;

    protected RecyclerView rv_RoomUserList ;
    protected TextView tv_ManagerInfo  ;
    /**
     * Second number in the counter text; it stays 0 until setAllViewNum is called.
     */
    protected int allViewNum ;
    /**
     * Always the size of the last list passed to setManagerUserList rather than a separately
     * tracked count.
     */
    protected int managerNum ;
    protected Adapter_RoomUser adapterRoomUser ;
    protected OnManagerSettingListener onManagerSettingListener ;

    public PopWindowForLiveRoomManagerSetting(Activity ctx) {
        this.weakReference = new WeakReference<>(ctx);
        this.popupView = LayoutInflater.from(ctx).inflate(R.layout.popwindow_live_room_manager_setting, null);
        this.popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setAnimationStyle(R.style.PopAnimation_alpha);
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        this.initView();
    }

    private void initView() {
        // Root taps reach the default branch of onClick and dismiss, as the close view does.
        popupView.setOnClickListener(this);

        popupView.findViewById(R.id.tv_CloseSetting).setOnClickListener(this);
        popupView.findViewById(R.id.tv_SelectManagerUser).setOnClickListener(this);

        rv_RoomUserList = popupView.findViewById(R.id.rv_RoomUserList);
        tv_ManagerInfo = popupView.findViewById(R.id.tv_ManagerInfo);
        rv_RoomUserList.setLayoutManager(new LinearLayoutManager(weakReference.get()));
        adapterRoomUser = new Adapter_RoomUser(weakReference.get() , new ArrayList<Entity_RongImUser>());
        rv_RoomUserList.setAdapter(adapterRoomUser);

        // Row taps arrive at OnRItemClick, which acts only on the remove view.
        adapterRoomUser.setRClick(this);
    }

    public PopWindowForLiveRoomManagerSetting setTag(Object tag) {
        this.tag = tag;
        return this;
    }
    public Object getTag() {
        return tag;
    }
    @Override
    public void onClick(View v) {
        // The select view keeps the popup open while the listener runs; the close view and the
        // root view reach the default branch and dismiss.
        switch (v.getId()) {
            case R.id.tv_SelectManagerUser:
                if(onManagerSettingListener != null)
                    onManagerSettingListener.onListUsers();
                break;
            default:
                this.dismiss();
                break;
        }
    }

    public boolean isShow() {
        return popupWindow.isShowing();
    }
    /**
     * Shows the popup centered on the activity's root view unless it is already showing.
     */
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
     * Toggles between shown and dismissed.
     */
    public void showAndMiss() {
        if (!isShow()) {
            this.show();
        } else {
            this.dismiss();
        }
    }

    public void setOnManagerSettingListener(OnManagerSettingListener onManagerSettingListener) {
        this.onManagerSettingListener = onManagerSettingListener;
    }

    public interface OnManagerSettingListener {
        void onListUsers();
        void onRemoveManger(Entity_RongImUser item);
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int position) {
        // Only the remove view is handled; taps elsewhere in a row do nothing. The row is not
        // removed here, so the list and the count change only when setManagerUserList is called
        // again.
        switch (view.getId()){
            case R.id.tv_RemoveManager:
                if(this.onManagerSettingListener != null)
                    this.onManagerSettingListener.onRemoveManger(adapterRoomUser.getItem(position));
                break;
        }
    }

    /**
     * Both setters rebuild the whole counter text from both fields, so they may be called in
     * either order. With 3 managers set and count 5 it reads (3/5); before any list is set it
     * reads (0/5).
     */
    public void setAllViewNum(int count ){
        this.allViewNum = count ;
        tv_ManagerInfo.setText("已设置管理员(" + managerNum + "/" + allViewNum + ")");
    }

    /**
     * The adapter takes the list and managerNum takes its size, so 2 entries with allViewNum 10
     * show (2/10).
     */
    public void setManagerUserList(List<Entity_RongImUser> list ){
        adapterRoomUser.setList(list);

        managerNum = list.size();
        tv_ManagerInfo.setText("已设置管理员(" + managerNum + "/" + allViewNum + ")");
    }
}
