/*
 * Shows a full-screen popup that lists online room users, with a search box, an empty-state prompt
 * and close controls. The caller supplies the list and a type value through setUserList.
 * searchOnlineUser filters that stored list by nickname and swaps the adapter's contents, while
 * the prompt and the RecyclerView always take opposite visibility. Clicks on the backdrop, the
 * close view or the prompt dismiss the popup, and row and prompt clicks are forwarded to
 * OnOnlineUserListener together with the stored type. onDismiss hides the soft keyboard.
 */
package com.evlevex.client.ui.popwindow.live;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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

public class PopWindowForLiveRoomOnline implements View.OnClickListener, OnRItemClick, PopupWindow.OnDismissListener {


    private View popupView;
    private PopupWindow popupWindow;
    /**
     * Holds the activity weakly so the popup does not keep it alive; every later use reads it back
     * through get().
     */
    private WeakReference<Activity> weakReference;

    protected RecyclerView rv_RoomUserOnleList;
    protected Adapter_RoomUserOnline adapterRoomUser;
    protected EditText et_SearchOnlineUser;
    protected TextView tv_NoUserOnlie;
    private Object tag;
    protected OnOnlineUserListener onOnlineUserListener;
    /**
     * Caller-supplied value, set by setUserList or setType, and passed back unchanged as the which
     * argument of both listener callbacks.
     */
    protected int type;


    public PopWindowForLiveRoomOnline(Activity context) {
        weakReference = new WeakReference(context);
        popupView = LayoutInflater.from(context).inflate(R.layout.popwindow_live_room_user_online, null);
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the popup covers the whole window and its
        // root view acts as a tappable backdrop. Focusable lets the search EditText receive
        // keyboard input.
        popupWindow = new PopupWindow(popupView, -1, -1);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimation_alpha);
        // A non-null background is what lets older Android versions dismiss the popup on outside
        // touches and on the back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Routes every way of closing, including outside touches that bypass dismiss(), through
        // onDismiss so the keyboard is hidden.
        popupWindow.setOnDismissListener(this);
        initView();
    }

    private void initView() {
        // The root view's listener makes a tap anywhere outside the child controls close the popup
        // through onClick.
        popupView.setOnClickListener(this);
        tv_NoUserOnlie = (TextView) popupView.findViewById(R.id.tv_NoUserOnlie);
        et_SearchOnlineUser = popupView.findViewById(R.id.et_SearchOnlineUser);
        tv_NoUserOnlie.setOnClickListener(this);
        tv_NoUserOnlie.setText(Html.fromHtml("<font color=#80000000>暂无观众，</font><font color=#FF453A>邀请朋友观看</font>"));

        popupView.findViewById(R.id.tv_CloseSetting).setOnClickListener(this);


        rv_RoomUserOnleList = (RecyclerView) popupView.findViewById(R.id.rv_RoomUserOnleList);
        rv_RoomUserOnleList.setLayoutManager(new LinearLayoutManager(weakReference.get()));
        // The adapter starts empty; setUserList or searchOnlineUser replace its contents later.
        adapterRoomUser = new Adapter_RoomUserOnline(weakReference.get(), new ArrayList<Entity_RongImUser>());
        rv_RoomUserOnleList.setAdapter(adapterRoomUser);
        adapterRoomUser.setRClick(this);

        et_SearchOnlineUser.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search runs for the keyboard's search action or for a hardware Enter key.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (event != null) {
                        // A key press reports both ACTION_DOWN and ACTION_UP. Only the down event
                        // searches, and the up event is consumed so the query does not run twice.
                        if (event.getAction() != KeyEvent.ACTION_DOWN) {
                            return true;
                        }
                        String keysUrl = v.getText().toString();
                        AppUtil.hideSofeInputMethod(weakReference.get(), et_SearchOnlineUser);
                        searchOnlineUser(keysUrl);
                        return true;
                    } else {
                        // A null KeyEvent means the IME action itself fired. The search runs, but
                        // false is returned, so the default editor handling still proceeds.
                        String keysUrl = v.getText().toString();
                        AppUtil.hideSofeInputMethod(weakReference.get(), et_SearchOnlineUser);
                        searchOnlineUser(keysUrl);
                    }
                }

                return false;
            }
        });

    }

    /**
     * The full list last given to setUserList, kept by reference; searches read and filter it
     * without modifying it.
     */
    List<Entity_RongImUser> userList;

    /**
     * 处理搜索请求
     *
     * @param serstr
     */
    private void searchOnlineUser(String serstr) {
        // With no stored users there is nothing to filter, so the views are left exactly as they
        // were.
        if (userList == null || userList.size() <= 0) {
            return;
        }
        // An empty query restores the full list and the invitation prompt. The list is non-empty
        // at this point, so the prompt is hidden and the RecyclerView is shown.
        if (TextUtils.isEmpty(serstr)) {
            tv_NoUserOnlie.setText(Html.fromHtml("<font color=#80000000>暂无观众，</font><font color=#FF453A>邀请朋友观看</font>"));
            tv_NoUserOnlie.setVisibility(userList.size() == 0 ? View.VISIBLE : View.GONE);
            rv_RoomUserOnleList.setVisibility(userList.size() == 0 ? View.GONE : View.VISIBLE);
            adapterRoomUser.setList(userList);
            return;
        }
        // Case-sensitive substring match on nickname. For example, with nicknames Amy, Tom and
        // Tammy, the query "my" is found at index 1 in Amy and index 3 in Tammy, so two rows
        // remain.
        List<Entity_RongImUser> userListsearch = new ArrayList<>();
        for (int i = 0; i < userList.size(); i++) {
            if (userList.get(i).getNickname().indexOf(serstr) != -1) {
                userListsearch.add(userList.get(i));
            }
        }
        // The prompt switches to a plain no-match message, which is visible only when the filter
        // found nobody.
        tv_NoUserOnlie.setText("没有该用户");
        tv_NoUserOnlie.setVisibility(userListsearch.size() == 0 ? View.VISIBLE : View.GONE);
        rv_RoomUserOnleList.setVisibility(userListsearch.size() == 0 ? View.GONE : View.VISIBLE);
        adapterRoomUser.setList(userListsearch);
    }

    /**
     * Returns this so the tag can be set in a chain straight after construction.
     */
    public PopWindowForLiveRoomOnline setTag(Object tag) {
        this.tag = tag;
        return this;
    }


    public Object getTag() {
        return tag;
    }

    @Override
    public void onClick(View v) {
        // Every click closes the popup first; only a click on the empty-state prompt then notifies
        // the listener.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_NoUserOnlie:
                if (onOnlineUserListener != null)
                    onOnlineUserListener.onNoUserClick(this, type);
                break;
        }

    }


    public boolean isShow() {
        return popupWindow.isShowing();
    }


    /**
     * Anchors the popup at the root view of the weakly held activity, centred with no offset. A
     * call while the popup is already showing is ignored.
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
     * Replaces the stored list and type, then clears the search box and resets the prompt so an
     * earlier filter does not carry over. Until this is called, searchOnlineUser returns without
     * doing anything.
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

    public void setType(int lock) {
        this.type = lock;
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int position) {
        if (onOnlineUserListener != null)
            onOnlineUserListener.onUserClick(this, adapterRoomUser.getItem(position), type);
    }

    @Override
    public void onDismiss() {
        if (et_SearchOnlineUser != null)
            AppUtil.hideSofeInputMethod(weakReference.get(), et_SearchOnlineUser);


    }

    public void setOnOnlineUserListener(OnOnlineUserListener onOnlineUserListener) {
        this.onOnlineUserListener = onOnlineUserListener;
    }

    public interface OnOnlineUserListener {
        /**
         * which carries the popup's type field.
         */
        void onUserClick(PopWindowForLiveRoomOnline popwindow, Entity_RongImUser entityRongImUser, int which);

        void onNoUserClick(PopWindowForLiveRoomOnline popwindow, int which);
    }
}
