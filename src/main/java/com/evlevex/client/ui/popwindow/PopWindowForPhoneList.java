/*
 * Lists Entity_Prefix items in a popup anchored at the bottom of the activity's root view. It is
 * built on BasePopwindow rather than the platform PopupWindow. setNationList feeds
 * Adapter_NationPop, and tapping any row hands that item to the OnNationListLitener and then
 * closes the popup. A tap on the popup's own view closes it without a selection. The list height
 * is fixed at construction to room for five rows.
 */
package com.evlevex.client.ui.popwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlevex.client.R;
import com.evlevex.client.adapter.login.Adapter_NationPop;
import com.evlevex.client.model.other.Entity_Prefix;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.popwind.base.BasePopwindow;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PopWindowForPhoneList implements View.OnClickListener, OnRItemClick {
    private Object tag;
    private WeakReference<Activity> weakReference;
    private BasePopwindow popupWindow;
    private View popupView;

    public PopWindowForPhoneList(Activity mActivity) {
        this.weakReference = new WeakReference<>(mActivity);
        this.popupView = LayoutInflater.from(mActivity).inflate(R.layout.popwindow_speedlist, null);
        popupWindow = new BasePopwindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    protected RecyclerView rv_SpeedList;
    protected Adapter_NationPop adapterNationPop;

    private void initView() {
        popupView.setOnClickListener(this);
        rv_SpeedList = (RecyclerView) popupView.findViewById(R.id.rv_SpeedList);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rv_SpeedList.getLayoutParams();
        // The height is five rows of 60dp each; at a density where 60dp is 180px, that makes
        // 900px. The cast above assumes the RecyclerView sits in a LinearLayout, otherwise it
        // throws ClassCastException.
        layoutParams.height = DisplayUtil.dip2px(weakReference.get(), 60) * 5;
        rv_SpeedList.setLayoutManager(new LinearLayoutManager(weakReference.get()));
        adapterNationPop = new Adapter_NationPop(weakReference.get(), new ArrayList<>());
        rv_SpeedList.setAdapter(adapterNationPop);
        adapterNationPop.setRClick(this);
    }

    public PopWindowForPhoneList setTag(Object mtag) {
        this.tag = mtag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }


    public boolean isShow() {
        return popupWindow.isShowing();
    }

    public void show() {
        if (!isShow()) {
            Activity mActivity = weakReference.get();
            // Gravity.BOTTOM makes this popup rise from the bottom edge, while the other popups
            // here are centred.
            popupWindow.showAtLocation(AppUtil.getRootView(mActivity), Gravity.BOTTOM, 0, 0);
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

    protected List<Entity_Prefix> nationList;

    public void setNationList(List<Entity_Prefix> nationList) {
        // The field keeps the list exactly as passed, null included. Only the parameter is
        // replaced by an empty list, so the adapter never receives null.
        this.nationList = nationList;
        if (nationList == null) {
            nationList = new ArrayList<>();
        }
        adapterNationPop.setList(nationList);
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View v, int position) {
        // The item is read from the adapter before dismiss, and the popup closes whether or not a
        // listener is set.
        if (onNationListLitener != null) {
            onNationListLitener.onNationSelect(PopWindowForPhoneList.this, adapterNationPop.getItem(position));
        }
        dismiss();
    }

    protected OnNationListLitener onNationListLitener;

    public interface OnNationListLitener {
        void onNationSelect(PopWindowForPhoneList popWindowForNationList, Entity_Prefix item);
    }

    /**
     * The listener is the only way a selected row leaves this popup.
     */
    public void setOnNationListLitener(OnNationListLitener onSpeedListLitener) {
        this.onNationListLitener = onSpeedListLitener;
    }
}
