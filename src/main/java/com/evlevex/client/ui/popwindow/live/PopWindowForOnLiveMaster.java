/*
 * Shows a full-screen, centred popup listing the other hosts who are live, so the current host can
 * invite one of them to stream together. setOnliveList removes the current user's own entry, hands
 * the rest to the adapter, and switches between the list and an empty-state text. Tapping an
 * item's invite button passes that host's uid to OnLiveMasterSelectListener, and tapping the
 * empty-state text calls onNoUserClick. Taps on the popup's own views close it before any
 * callback, but item taps never close it.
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
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlevex.client.R;
import com.evlevex.client.adapter.live.Adapter_OnlineMaster;
import com.evlevex.client.model.live.Entity_Live;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 在线连麦主播列表
 */
public class PopWindowForOnLiveMaster implements View.OnClickListener, OnRItemClick {

    private WeakReference<Activity> weakReference;// 上文
    private PopupWindow popupWindow;//弹出窗口
    private View popupView;
    private Object tag;

    public PopWindowForOnLiveMaster(Activity activity) {
        weakReference = new WeakReference<>(activity);
        this.popupView = LayoutInflater.from(activity).inflate(R.layout.popwindow_onlive_master_list, null);
        this.popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimation_alpha);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        initView();
    }


    private void initView() {
        popupView.setOnClickListener(this);

        tv_NoUserOnline = popupView.findViewById(R.id.tv_NoUserOnline);
        tv_NoUserOnline.setOnClickListener(this);
        popupView.findViewById(R.id.tv_CloseInvite).setOnClickListener(this);

        rv_OnliveMasterList = popupView.findViewById(R.id.rv_OnliveMasterList);
        // The layout manager and the adapter take the activity from the weak reference. It is
        // still reachable here, because the constructor's caller holds a strong reference to it
        // during construction.
        rv_OnliveMasterList.setLayoutManager(new LinearLayoutManager(weakReference.get()));

        // The adapter starts with an empty list and is refilled by setOnliveList; this popup is
        // registered as its item-click handler.
        adapterOnlineMaster = new Adapter_OnlineMaster(weakReference.get(), new ArrayList<>());
        rv_OnliveMasterList.setAdapter(adapterOnlineMaster);
        adapterOnlineMaster.setRClick(this);

    }

    public PopWindowForOnLiveMaster setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    @Override
    public void onClick(View v) {
        // A tap on the root, the close view or the empty-state text closes the popup first; only
        // the empty-state text then notifies the listener.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_NoUserOnline:

                if (null != onLiveMasterSelectListener) {
                    onLiveMasterSelectListener.onNoUserClick(this);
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


    protected RecyclerView rv_OnliveMasterList;
    protected Adapter_OnlineMaster adapterOnlineMaster;
    protected TextView tv_NoUserOnline;

    public void setOnliveList(List<Entity_Live> onliveList) {
        // Both visibilities depend on the size of the list passed in, before the current user's
        // entry is removed; an empty list shows the text and hides the list.
        tv_NoUserOnline.setVisibility(onliveList.size() == 0 ? View.VISIBLE : View.GONE);
        rv_OnliveMasterList.setVisibility(onliveList.size() == 0 ? View.GONE : View.VISIBLE);
        // The filtered entries go into a new list, so the caller's list is not changed. For
        // example, entries with agent uids A and B, where B is the current uid, leave only A.
        List<Entity_Live> itemList = new ArrayList<>();
        if (onliveList.size() > 0) {
            String uid = UserComm.getUid();
            for (int i = 0; i < onliveList.size(); i++) {
                if (!onliveList.get(i).getAgent_uid().equals(uid)) {// 不包含自己
                    itemList.add(onliveList.get(i));
                }
            }
        }
        adapterOnlineMaster.setList(itemList);
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View v, int position) {
        // With no listener set, item clicks are ignored, including the self-invite toast.
        if (null == onLiveMasterSelectListener)
            return;
        // Only the invite button inside an item is handled, and other clicks within an item do
        // nothing; nothing in this method closes the popup.
        switch (v.getId()) {
            case R.id.tv_InviteMaster://邀请连麦
                String uid = adapterOnlineMaster.getItem(position).getAgent_uid();// 获取id
                // Checks the chosen uid against the current user again; on a match it shows a long
                // toast and returns without calling the listener.
                if (UserComm.getUid().equals(uid)) {// 不能邀请自己
                    Toast.makeText(weakReference.get(), "不能邀请自己连麦", Toast.LENGTH_LONG).show();
                    return;
                }
                onLiveMasterSelectListener.onLiveMasterSelect(this, uid);
                break;
        }
    }

    public interface OnLiveMasterSelectListener {

        /**
         * uid is the agent uid of the chosen host.
         */
        public void onLiveMasterSelect(PopWindowForOnLiveMaster that, String uid);

        public void onNoUserClick(PopWindowForOnLiveMaster that);
    }

    protected OnLiveMasterSelectListener onLiveMasterSelectListener;

    public void setOnLiveMasterSelectListener(OnLiveMasterSelectListener onLiveMasterSelectListener) {
        this.onLiveMasterSelectListener = onLiveMasterSelectListener;
    }
}
