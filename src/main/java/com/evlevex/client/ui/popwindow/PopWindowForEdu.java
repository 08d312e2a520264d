/*
 * Shows a full-screen popup that lists strings in a RecyclerView and reports which row was tapped.
 * Callers fill it with setEduList. A row tap runs OnRItemClick, which passes the position and item
 * to OnEduLitener and then dismisses. A tap elsewhere on the popup view also dismisses. Show,
 * dismiss and showAndMiss check isShowing first.
 */
package com.evlevex.client.ui.popwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlevex.client.R;
import com.evlevex.client.adapter.userCenter.userinfo.Adapter_SelectEdu;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PopWindowForEdu implements View.OnClickListener, OnRItemClick {

    private WeakReference<Activity> weakReference;
    private View popupView;
    private PopupWindow popupWindow;
    protected RecyclerView rv_SpeedList;
    protected Adapter_SelectEdu adapterSelectEdu;
    protected OnEduLitener onEduLitener;

    private Object tag;

    public PopWindowForEdu setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    public PopWindowForEdu(Activity activity) {
        this.weakReference = new WeakReference<>(activity);
        popupView = LayoutInflater.from(activity).inflate(R.layout.popwindow_speedlist, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        initView();
    }


    private void initView() {
        // onClick ignores the view id, so every click that reaches the root view dismisses the
        // popup.
        popupView.setOnClickListener(this);
        rv_SpeedList = (RecyclerView) popupView.findViewById(R.id.rv_SpeedList);
        rv_SpeedList.setLayoutManager(new LinearLayoutManager(weakReference.get()));
        // Starts with an empty list, so the RecyclerView has an adapter before setEduList is
        // called.
        adapterSelectEdu = new Adapter_SelectEdu(weakReference.get(), new ArrayList<String>());
        rv_SpeedList.setAdapter(adapterSelectEdu);
        // Row taps come back to OnRItemClick on this object, not to onClick.
        adapterSelectEdu.setRClick(this);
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

    public void setEduList(List<String> list) {
        // A null list is swapped for an empty one, so the adapter never receives null. The popup
        // then shows no rows.
        if (list == null) {
            list = new ArrayList<>();
        }
        adapterSelectEdu.setList(list);
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int position) {
        if (onEduLitener != null) {
            // Example: after setEduList(["A", "B"]), tapping the second row calls
            // onSelectEdu(this, 1, adapterSelectEdu.getItem(1)). The listener runs while the popup
            // is still showing.
            onEduLitener.onSelectEdu(this, position, adapterSelectEdu.getItem(position));
        }
        // Dismisses even when no listener is set.
        dismiss();
    }

    /**
     * Stores the callback. With null, a row tap only dismisses.
     */
    public void setOnEduLitener(OnEduLitener onSpeedLitener) {
        this.onEduLitener = onSpeedLitener;
    }

    public interface OnEduLitener {
        void onSelectEdu(PopWindowForEdu popWindowForUserInfo, int i, String item);
    }


}
