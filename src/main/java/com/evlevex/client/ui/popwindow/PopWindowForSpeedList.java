/*
 * Bottom-anchored full-screen popup that lists playback speeds, read from a string-array resource,
 * in a RecyclerView and marks the chosen speed. The constructor inflates and configures the
 * window, builds an empty adapter in initView, and then fills it through setSpeedList once
 * defaultSpeed is known, so the matching row can be marked. Tapping a row parses its text as a
 * float, reports it to the listener, marks that row and closes the popup. Tapping the root outside
 * the list also closes the popup.
 */
package com.evlevex.client.ui.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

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

public class PopWindowForSpeedList implements View.OnClickListener, OnRItemClick {

    private View popupView;
    private BasePopwindow popupWindow;
    private WeakReference<Activity> weakReference;

    private Object tag;
    protected RecyclerView rv_SpeedList;
    protected Adapter_SpeedPop adapterSpeedPop;
    protected List<String> speeds;
    /**
     * -1 is the value meaning that no speed is preselected.
     */
    protected float defaultSpeed = -1;

    protected OnSpeedListLitener onSpeedListLitener;


    /**
     * initView must run before setSpeedList because it creates the adapter that setSpeedList
     * fills. defaultSpeed must be assigned before the list is set so that the selection gets
     * applied.
     */
    public PopWindowForSpeedList(Activity activity, float defaultSpeed) {
        weakReference = new WeakReference<Activity>(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        popupView = inflater.inflate(R.layout.popwindow_speedlist, null);
        popupWindow = new BasePopwindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        initView();
        this.defaultSpeed = defaultSpeed;
        setSpeedList(Arrays.asList(weakReference.get().getResources().getStringArray(R.array.Speed)));
    }

    private void initView() {
        popupView.setOnClickListener(this);
        rv_SpeedList = (RecyclerView) popupView.findViewById(R.id.rv_SpeedList);
        rv_SpeedList.setLayoutManager(new LinearLayoutManager(weakReference.get()));
        adapterSpeedPop = new Adapter_SpeedPop(weakReference.get(), new ArrayList<String>());
        rv_SpeedList.setAdapter(adapterSpeedPop);
        adapterSpeedPop.setRClick(this);
    }


    public PopWindowForSpeedList setTag(Object tag) {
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
        if (isShow() == false) {
            Context ctx = weakReference.get();
            popupWindow.showAtLocation(AppUtil.getRootView((Activity) ctx), Gravity.BOTTOM, 0, 0);
        }
    }

    public void dismiss() {
        if (isShow() == true) {
            popupWindow.dismiss();
        }
    }

    public void showAndMiss() {
        if (isShow() == false) {
            show();
        } else {
            dismiss();
        }
    }


    /**
     * The field keeps the caller's list, even when it is null, while the adapter always gets a
     * non-null list because an empty one replaces null.
     */
    public void setSpeedList(List<String> speeds) {
        this.speeds = speeds;
        if (speeds == null) {
            speeds = new ArrayList<>();
        }
        adapterSpeedPop.setList(speeds);

        // -1 means no default speed was given
        if (defaultSpeed != -1) {
            // The float is turned into text by concatenation, so 1.5f becomes "1.5" and 1f becomes
            // "1.0"; that text is what the adapter receives as the selection.
            adapterSpeedPop.setSelectSpeed(defaultSpeed + "");
        }
    }


    /**
     * The row text must parse as a float, because Float.valueOf throws NumberFormatException
     * otherwise. The listener is called first, then the row is marked and the popup closes.
     */
    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int position) {
        if (onSpeedListLitener != null) {
            onSpeedListLitener.onSpeedSelect(this, Float.valueOf(adapterSpeedPop.getItem(position)));
        }
        adapterSpeedPop.setIndex(position);
        dismiss();
    }

    public OnSpeedListLitener getOnSpeedListLitener() {
        return onSpeedListLitener;
    }

    public void setOnSpeedListLitener(OnSpeedListLitener onSpeedListLitener) {
        this.onSpeedListLitener = onSpeedListLitener;
    }

    public interface OnSpeedListLitener {
        void onSpeedSelect(PopWindowForSpeedList pop, float speed);
    }

    /**
     * For null or empty text this returns null without touching the adapter. Otherwise it hands
     * the text to the adapter and returns whatever setSelectSpeed returns.
     */
    public String setDefaultSpeed(String speed) {
        if (!TextUtils.isEmpty(speed) && adapterSpeedPop != null) {
            return adapterSpeedPop.setSelectSpeed(speed);
        } else {
            return null;
        }
    }
}
