/*
 * Shows a full-screen popup that slides up from the bottom and lists timer-close options in a
 * RecyclerView, loaded at construction from the TimerClose string array resource. A tap on a row
 * sends that row's position to the registered OnTimeCloseLitener and then closes the popup. A tap
 * elsewhere on the popup view only closes it. The list kept in speeds is the one given to the
 * adapter, so getContent turns a reported position back into its label. The Activity is held
 * through a weak reference and must still be alive when show is called.
 */
package com.evlevex.client.ui.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlevex.client.R;
import com.evlevex.client.adapter.classDetail.Adapter_SpeedPop;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.popwind.base.BasePopwindow;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 倍数 列表 ，改变listrcyview 类容，即可达到 时间关闭、倍数列表。
 */


public class PopWindowForTimerClose implements View.OnClickListener, OnRItemClick {

    /**
     * Weak so that the popup does not keep the Activity alive; every use reads it back through
     * get().
     */
    private WeakReference<Activity> weakReference;
    private BasePopwindow popupWindow;
    private View popupView;
    private Object tag;

    protected RecyclerView rv_SpeedList;


    protected Adapter_SpeedPop adapterSpeedPop;
    protected OnTimeCloseLitener onTimeCloseLitener;

    protected List<String> speeds;

    /**
     * initView must run before setTimerList, because setTimerList writes into the adapter that
     * initView creates.
     */
    public PopWindowForTimerClose(Activity weakReference) {
        this.weakReference = new WeakReference<Activity>(weakReference);
        popupView = LayoutInflater.from(weakReference).inflate(R.layout.popwindow_speedlist, null);
        popupWindow = new BasePopwindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Outside-touchable and focusable, with the non-null background set below, let a touch
        // outside the content or the back key close the popup.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        initView();

        // Fills the list at once, so a caller can show the popup without supplying items.
        setTimerList(Arrays.asList(this.weakReference.get().getResources().getStringArray(R.array.TimerClose)));
    }

    private void initView() {
        popupView.setOnClickListener(this);

        rv_SpeedList = popupView.findViewById(R.id.rv_SpeedList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(weakReference.get());
        rv_SpeedList.setLayoutManager(linearLayoutManager);
        // The adapter starts empty; its rows arrive through setTimerList.
        adapterSpeedPop = new Adapter_SpeedPop(weakReference.get(), new ArrayList(), true);
        rv_SpeedList.setAdapter(adapterSpeedPop);
        // Row taps come back to OnRItemClick below.
        adapterSpeedPop.setRClick(this);
    }

    public PopWindowForTimerClose setTag(Object tag) {
        this.tag = tag;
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
            Context context = weakReference.get();
            // Anchored to the Activity's root view at the bottom with zero offsets; nothing
            // happens if the popup is already visible.
            popupWindow.showAtLocation(AppUtil.getRootView((Activity) context), Gravity.BOTTOM, 0, 0);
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
     * Replaces the shown rows. A null argument shows an empty list, but speeds keeps the value
     * that was passed in.
     */
    public void setTimerList(List<String> speeds) {
        this.speeds = speeds;
        if (null == speeds) {
            speeds = new ArrayList<String>();
        }
        adapterSpeedPop.setList(speeds);
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> baseRecycleAdapter, View view, int position) {
        if (onTimeCloseLitener != null)
            onTimeCloseLitener.onTimeClose(this, position);
        dismiss();
    }

    public OnTimeCloseLitener getOnTimeCloseLitener() {
        return onTimeCloseLitener;
    }


    public void setOnTimeCloseLitener(OnTimeCloseLitener onSpeedLitener) {
        this.onTimeCloseLitener = onSpeedLitener;
    }


    /**
     * po is an adapter position and indexes the list last given to setTimerList.
     */
    public String getContent(int po) {
        return speeds.get(po);
    }


    public interface OnTimeCloseLitener {
        public void onTimeClose(PopWindowForTimerClose popWindowForSpeedChange, int position);
    }
}
