/*
 * Shows a list of live broadcasts in a full-screen popup. It is neither focusable nor
 * outside-touchable, so the back key and outside touches do not close it, and the close view is
 * the only dismiss path wired here. setLiveNotice fills the adapter. A row tap either opens the
 * notice screen or requests the broadcast's details, chosen by the row's is_broading value. The
 * popup stays open after a row tap.
 */
package com.evlevex.client.ui.popwindow.live;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlevex.client.R;
import com.evlevex.client.adapter.live.Adapter_PopLiveNotice;
import com.evlevex.client.model.live.Entity_Live;
import com.evlevex.client.model.live.Entity_RongImUser;
import com.evlevex.client.request.live.RequestQiNiuLive;
import com.evlevex.client.ui.activity.live.Activity_LiveNotice;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.popwind.base.BasePopwindow;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * des 直播预告列表界面
 */

public class PopWindowForLiveNoticeList implements View.OnClickListener, OnRItemClick {

    private View popupView;
    private BasePopwindow popupWindow;
    private WeakReference<Activity> weakReference;
    /**
     * Caller-owned value set by the chaining setTag and read by getTag; unused inside the class.
     */
    private Object tag;

    protected RecyclerView rv_LiveNoticeList;
    protected Adapter_PopLiveNotice adapterPopLiveNotice ;
    protected OnOnlineUserListener onOnlineUserListener;

    public PopWindowForLiveNoticeList(Activity ctx) {
        this.weakReference = new WeakReference<>(ctx);
        this.popupView = LayoutInflater.from(ctx).inflate(R.layout.popwindow_pop_live_notice, null);
        this.popupWindow = new BasePopwindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // With both flags off, the popup does not take key focus, so dismissal depends on the
        // close view or on a caller calling dismiss.
        this.popupWindow.setOutsideTouchable(false);
        this.popupWindow.setFocusable(false);
        this.popupWindow.setAnimationStyle(R.style.PopAnimation_alpha);
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        this.initView();
    }

    private void initView() {
        rv_LiveNoticeList = popupView.findViewById(R.id.rv_LiveNoticeList);
        rv_LiveNoticeList.setLayoutManager(new LinearLayoutManager(weakReference.get()));

        // Only the close view is given this listener, so onClick dismisses without checking the
        // id.
        popupView.findViewById(R.id.tv_CloseNotice).setOnClickListener(this);

        adapterPopLiveNotice = new Adapter_PopLiveNotice(weakReference.get(),new ArrayList<Entity_Live>());
        rv_LiveNoticeList.setAdapter(adapterPopLiveNotice);

        // Row taps are routed to OnRItemClick below.
        adapterPopLiveNotice.setRClick(this);
    }

    public PopWindowForLiveNoticeList setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    @Override
    public void onClick(View v) {
        this.dismiss();
    }

    public boolean isShow() {
        return popupWindow.isShowing();
    }

    /**
     * Shows the popup centered over the activity's root view, but only when it is not already
     * showing.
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
     * Toggles between shown and dismissed based on the current state.
     */
    public void showAndMiss() {
        if (!isShow()) {
            this.show();
        } else {
            this.dismiss();
        }
    }

    /**
     * Hides the list when it is empty and shows it otherwise; the adapter's items are replaced
     * with the given list in both cases.
     */
    public void setLiveNotice(List<Entity_Live> userList) {
        rv_LiveNoticeList.setVisibility(userList.size() == 0 ? View.GONE : View.VISIBLE);
        adapterPopLiveNotice.setList(userList);
    }


    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int position) {
        // When is_broading is anything other than 1, the notice activity opens for that broad_id.
        // When it is 1, the details request runs instead, with false as its second argument.
        // Neither branch dismisses the popup.
        Entity_Live live = adapterPopLiveNotice.getItem(position);
        if(live.getIs_broading() != 1){
            Activity_LiveNotice.open(weakReference.get() , live.getBroad_id());
        }else{
            RequestQiNiuLive.getInstance().getBoardDetail(adapterPopLiveNotice.getItem(position).getBroad_id() , false);
        }

    }


    public interface OnOnlineUserListener {
        void onNoUserClick(PopWindowForLiveNoticeList popWindowForLiveNoticeList, int position);
        void onUserClick(PopWindowForLiveNoticeList popWindowForLiveNoticeList, Entity_RongImUser user, int position);

    }

    public void setOnOnlineUserListener(OnOnlineUserListener onOnlineUserListener) {
        this.onOnlineUserListener = onOnlineUserListener;
    }
}
