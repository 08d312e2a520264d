/*
 * Lists a room's online users in a full-screen fading popup and lets the viewer filter them by
 * nickname. setUserList stores the full list, clears the search box and shows either the list or
 * an empty-state text. searchOnlineUser then filters that stored list into the adapter without
 * changing it. A tap on a row reports the shown user and the stored type to the listener, and a
 * tap on the empty-state text reports only the type. Every click closes the popup first, and the
 * dismiss listener hides the keyboard however the popup closes.
 */
package com.evlevex.client.ui.popwindow.nolive;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlevex.client.R;
import com.evlevex.client.adapter.live.Adapter_RoomUserOnline;
import com.evlevex.client.model.live.Entity_RongImUser;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PopWindowForNoLiveRoomOnline implements View.OnClickListener, OnRItemClick, PopupWindow.OnDismissListener {

    /**
     * Both callbacks receive this popup and the int type last set by setUserList or setType.
     */
    public interface OnOnlineUserListener {

        void onUserClick(PopWindowForNoLiveRoomOnline tempView, Entity_RongImUser entityRongImUser, int type);

        void onNoUserClick(PopWindowForNoLiveRoomOnline tempView, int type);
    }

    protected OnOnlineUserListener onOnlineUserListener;

    private WeakReference<Activity> weakReference;
    private PopupWindow popupWindow;
    private View popupView;
    private Object tag;

    /**
     * The full list given to setUserList; filtering builds new lists and never modifies this one.
     */
    List<Entity_RongImUser> userList;
    protected RecyclerView rv_RoomUserOnleList;
    protected Adapter_RoomUserOnline adapterRoomUser;
    protected EditText et_SearchOnlineUser;
    protected TextView tv_NoUserOnlie;

    /**
     * An opaque value passed back on every callback; this class does not interpret it.
     */
    protected int type;

    public PopWindowForNoLiveRoomOnline(Activity context) {
        weakReference = new WeakReference(context);
        popupView = LayoutInflater.from(context).inflate(R.layout.popwindow_no_live_room_user_online, null);
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimation_alpha);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Registering this as the dismiss listener makes onDismiss run on outside touches and the
        // back key as well as on dismiss().
        popupWindow.setOnDismissListener(this);
        initView();
    }

    private void initView() {
        popupView.setOnClickListener(this);
        tv_NoUserOnlie = popupView.findViewById(R.id.tv_NoUserOnlie);
        et_SearchOnlineUser = popupView.findViewById(R.id.et_SearchOnlineUser);
        tv_NoUserOnlie.setOnClickListener(this);
        tv_NoUserOnlie.setText(Html.fromHtml("<font color=#80000000>暂无观众，</font><font color=#FF453A>邀请朋友观看</font>"));

        popupView.findViewById(R.id.tv_CloseSetting).setOnClickListener(this);
        rv_RoomUserOnleList = popupView.findViewById(R.id.rv_RoomUserOnleList);
        rv_RoomUserOnleList.setLayoutManager(new LinearLayoutManager(weakReference.get()));

        // The adapter starts with an empty list until setUserList supplies users.
        adapterRoomUser = new Adapter_RoomUserOnline(weakReference.get(), new ArrayList<>());
        rv_RoomUserOnleList.setAdapter(adapterRoomUser);
        // Row taps arrive in OnRItemClick.
        adapterRoomUser.setRClick(this);

        /* 搜索监听*/
        et_SearchOnlineUser.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // 修改回车键功能
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    /* 点击回车*/
                    if (event != null) {
                        //不重复 -- 只走一次 第一次点击时走
                        if (event.getAction() != KeyEvent.ACTION_DOWN) {
                            return true;
                        } else {
                            String context = v.getText().toString();
                            AppUtil.hideSofeInputMethod(weakReference.get(), et_SearchOnlineUser);
                            searchOnlineUser(context);
                            return true;
                        }
                    } else {
                        // With no KeyEvent, as for the IME search action, the search runs and
                        // false is returned, so the editor's default action handling still
                        // continues.
                        String context = v.getText().toString();
                        AppUtil.hideSofeInputMethod(weakReference.get(), et_SearchOnlineUser);
                        searchOnlineUser(context);
                    }
                }
                return false;
            }
        });
    }

    /**
     * 搜索用户
     */
    private void searchOnlineUser(String word) {
        // Before a non-empty list has been set, a search leaves every view as it is.
        if (userList == null || userList.size() <= 0) {
            return;
        }
        // An empty word restores the full list and the default empty-state text.
        if (TextUtils.isEmpty(word)) {
            tv_NoUserOnlie.setText(Html.fromHtml("<font color=#80000000>暂无观众，</font><font color=#FF453A>邀请朋友观看</font>"));
            tv_NoUserOnlie.setVisibility(userList.size() == 0 ? View.VISIBLE : View.GONE);
            rv_RoomUserOnleList.setVisibility(userList.size() == 0 ? View.GONE : View.VISIBLE);
            adapterRoomUser.setList(userList);
        } else {
            List<Entity_RongImUser> tempList = new ArrayList<>();
            for (int i = 0; i < userList.size(); i++) {
                // The match is a case-sensitive substring test: the word "an" keeps "Dan" but not
                // "ANDY".
                if (userList.get(i).getNickname().indexOf(word) != -1) {
                    tempList.add(userList.get(i));
                }
            }
            // The empty-state text switches to a no-match message, which is visible only when
            // nothing matched.
            tv_NoUserOnlie.setText("没有该用户");
            tv_NoUserOnlie.setVisibility(tempList.size() == 0 ? View.VISIBLE : View.GONE);
            rv_RoomUserOnleList.setVisibility(tempList.size() == 0 ? View.GONE : View.VISIBLE);
            adapterRoomUser.setList(tempList);
        }
    }

    public PopWindowForNoLiveRoomOnline setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    @Override
    public void onClick(View v) {
        // Runs for every registered click (the root, the close button and the empty-state text)
        // before the switch. Only the empty-state text also notifies the listener, whether it
        // shows the invite text or the no-match message.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_NoUserOnlie://没有用户
                if (onOnlineUserListener != null) {
                    onOnlineUserListener.onNoUserClick(this, type);
                }
                break;
        }
    }

    public boolean isShow() {
        return popupWindow.isShowing();
    }

    public void show() {
        if (!isShow()) {
            Context context = weakReference.get();
            // The Activity given to the constructor must still be alive here.
            popupWindow.showAtLocation(AppUtil.getRootView((Activity) context), Gravity.CENTER, 0, 0);
        }
    }

    public void dismiss() {
        if (isShow())
            popupWindow.dismiss();
    }

    public void showAndMiss() {
        if (!isShow()) {
            show();
        } else {
            dismiss();
        }
    }

    /**
     * userList must not be null, since its size is read at once. Clearing the search box drops any
     * earlier filter, so the full list is shown again.
     */
    public void setUserList(List<Entity_RongImUser> userList, int type) {
        this.type = type;
        this.userList = userList;
        et_SearchOnlineUser.setText("");
        tv_NoUserOnlie.setText(Html.fromHtml("<font color=#80000000>暂无观众，</font><font color=#FF453A>邀请朋友观看</font>"));
        tv_NoUserOnlie.setVisibility(userList.size() == 0 ? View.VISIBLE : View.GONE);
        rv_RoomUserOnleList.setVisibility(userList.size() == 0 ? View.GONE : View.VISIBLE);
        adapterRoomUser.setList(userList);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int position) {
        if (onOnlineUserListener != null) {
            // position indexes the adapter's current list, which may be the filtered one, so the
            // user is read from the adapter rather than from userList.
            onOnlineUserListener.onUserClick(this, adapterRoomUser.getItem(position), type);
        }
    }

    @Override
    public void onDismiss() {
        // Hides the keyboard that the search box may have opened, on every close.
        if (et_SearchOnlineUser != null)
            AppUtil.hideSofeInputMethod(weakReference.get(), et_SearchOnlineUser);
    }

    public void setOnOnlineUserListener(OnOnlineUserListener onOnlineUserListener) {
        this.onOnlineUserListener = onOnlineUserListener;
    }
}
