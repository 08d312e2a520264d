/*
 * Shows the user's shipping addresses in a full-screen, focusable popup over the activity's root
 * view, and reports each user choice to one OnMyShippingAddressListListener instead of acting on
 * it. The constructor inflates the layout and wires the views. setMyAddressList then fills the
 * adapter and switches between the list and the empty prompt. Row taps arrive through OnRItemClick
 * and the add prompts through onClick. Only picking an address, or tapping a view that has no case
 * of its own, closes the popup; edit, delete, set-default and add leave it open for the caller to
 * handle.
 */
package com.evlevex.client.ui.popwindow.live;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlevex.client.R;
import com.evlevex.client.adapter.live.Adapter_Live_ShippingAddress;
import com.evlevex.client.model.live.shop.Entity_LiveShippingAddress;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * des 我的收货地址地址列表界面
 */

public class PopWindowForLiveMyAddress implements View.OnClickListener  , OnRItemClick {

    private View popupView;
    private PopupWindow popupWindow;
    /**
     * The activity is held weakly so this popup object does not keep it reachable; initView and
     * show read it through get().
     */
    private WeakReference<Activity> weakReference;
    /**
     * Caller-owned value stored by setTag and returned by getTag; nothing in this class reads it.
     */
    private Object tag;

    protected TextView tv_NoAddress ;
    protected TextView tv_ToAddAddress ;
    protected RecyclerView rv_AddressList ;
    protected Adapter_Live_ShippingAddress adapterLiveShippingAddress ;
    protected OnMyShippingAddressListListener onMyShippingAddressListListener ;

    public PopWindowForLiveMyAddress(Activity ctx) {
        this.weakReference = new WeakReference<>(ctx);
        this.popupView = LayoutInflater.from(ctx).inflate(R.layout.popwindow_live_my_shipping_address, null);
        this.popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setAnimationStyle(R.style.PopAnimation_alpha);
        // A non-null background is set together with the outside-touchable and focusable flags so
        // touches outside the content and the back key can dismiss the popup.
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        this.initView();
    }
    private void initView() {
        // The root view covers the whole screen, so a tap that lands on the root itself falls to
        // the default branch of onClick and dismisses.
        popupView.setOnClickListener(this);
        tv_NoAddress = popupView.findViewById(R.id.tv_NoAddress);
        tv_ToAddAddress = popupView.findViewById(R.id.tv_ToAddAddress);

        // Both the empty prompt and the add link report onAddAddressClick, so the empty state also
        // works as an add button.
        tv_NoAddress.setOnClickListener(this);
        tv_ToAddAddress.setOnClickListener(this);

        // Renders the prompt as two colored spans, the first in #80000000 and the second in
        // #FF453A.
        tv_NoAddress.setText(Html.fromHtml("<font color=#80000000>暂无收货地址，</font><font color=#FF453A>点击添加</font>"));

        rv_AddressList = popupView.findViewById(R.id.rv_AddressList);
        rv_AddressList.setLayoutManager(new LinearLayoutManager(weakReference.get()));

        // Starts with an empty list; rows appear only after setMyAddressList.
        adapterLiveShippingAddress = new Adapter_Live_ShippingAddress(weakReference.get(), new ArrayList<Entity_LiveShippingAddress>());
        rv_AddressList.setAdapter(adapterLiveShippingAddress);

        // Taps on rows and their child views come back to OnRItemClick, which maps the tapped view
        // id to a listener call.
        adapterLiveShippingAddress.setRClick(this);
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public PopWindowForLiveMyAddress setTag(Object tag) {
        this.tag = tag;
        return this;
    }
    public Object getTag() {
        return tag;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_NoAddress:
            case R.id.tv_ToAddAddress:
                // With no listener set, the add taps do nothing and the popup stays open.
                if(onMyShippingAddressListListener != null)
                    onMyShippingAddressListListener.onAddAddressClick(PopWindowForLiveMyAddress.this);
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
     * Shows the popup centered on the activity's root view; a call while it is already showing
     * does nothing, so repeated calls do not stack windows.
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
     * Toggles the popup: if hidden it is shown, and if showing it is dismissed.
     */
    public void showAndMiss() {
        if (!isShow()) {
            this.show();
        } else {
            this.dismiss();
        }
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int position) {
        // Each action button in a row has its own case and leaves the popup open so the caller can
        // refresh the list; any other tapped view counts as choosing that address.
        switch (view.getId()){
            case R.id.iv_EditAddress:
                if(onMyShippingAddressListListener != null)
                    onMyShippingAddressListListener.onAddressEdit(PopWindowForLiveMyAddress.this,adapterLiveShippingAddress.getItem(position));
                break;
            case R.id.tv_DelAddress:
                if(onMyShippingAddressListListener != null)
                    onMyShippingAddressListListener.onAddressDel(PopWindowForLiveMyAddress.this,adapterLiveShippingAddress.getItem(position));
                break;
            case R.id.tv_LiveDefaultAddress:
                if(onMyShippingAddressListListener != null)
                    onMyShippingAddressListListener.onAddressSetDefault(PopWindowForLiveMyAddress.this,adapterLiveShippingAddress.getItem(position));
                break;
            default:
                // Choosing an address dismisses the popup even when no listener is set.
                if(onMyShippingAddressListListener != null)
                    onMyShippingAddressListListener.onAddressClick(PopWindowForLiveMyAddress.this,adapterLiveShippingAddress.getItem(position));
                this.dismiss();
                break;
        }
    }

    public void setOnMyShippingAddressListListener(OnMyShippingAddressListListener onMyShippingAddressListListener) {
        this.onMyShippingAddressListListener = onMyShippingAddressListListener;
    }

    /**
     * Every callback receives this popup as its first argument, so the listener can dismiss it or
     * call setMyAddressList on it.
     */
    public interface OnMyShippingAddressListListener {
        void onAddressClick(PopWindowForLiveMyAddress popWindowForLiveMyAddress, Entity_LiveShippingAddress item);
        void onAddressDel(PopWindowForLiveMyAddress popWindowForLiveMyAddress, Entity_LiveShippingAddress item);
        void onAddressEdit(PopWindowForLiveMyAddress popWindowForLiveMyAddress, Entity_LiveShippingAddress item);
        void onAddAddressClick(PopWindowForLiveMyAddress popWindowForLiveMyAddress);
        void onAddressSetDefault(PopWindowForLiveMyAddress popWindowForLiveMyAddress, Entity_LiveShippingAddress item);
    }

    /**
     * Null keeps whatever the adapter already holds but still hides the list and shows the empty
     * prompt. An empty list clears the adapter and has the same visible result. Two entries, for
     * example, replace the adapter's items with those two, hide the prompt and show the list.
     */
    public void setMyAddressList(List<Entity_LiveShippingAddress> myAddressList) {

        if(myAddressList != null) {
            this.adapterLiveShippingAddress.setList(myAddressList);
        }
        this.tv_NoAddress.setVisibility(myAddressList == null || myAddressList.size() == 0 ? View.VISIBLE : View.GONE);
        this.rv_AddressList.setVisibility(myAddressList == null || myAddressList.size() == 0 ? View.GONE : View.VISIBLE);
    }
}
