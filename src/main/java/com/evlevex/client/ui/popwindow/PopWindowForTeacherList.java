/*
 * Bottom-anchored full-screen popup that shows a list of strings in a RecyclerView, together with
 * a caller-supplied type that is returned with each selection. setDataList fills the adapter and
 * sizes the list from the type and the item count. Tapping an item reports its position, its text
 * and the stored type to the listener, then closes the popup. A tap on the root background closes
 * it without any selection.
 */
package com.evlevex.client.ui.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlevex.client.R;
import com.evlevex.client.adapter.userCenter.Adapter_TeacherCondition;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.popwind.base.BasePopwindow;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PopWindowForTeacherList implements View.OnClickListener, OnRItemClick {

    private View popupView;
    private BasePopwindow popupWindow;
    private WeakReference<Activity> weakReference;
    private Object tag;

    protected RecyclerView rv_List;
    protected Adapter_TeacherCondition adapterSpeedPop;
    protected List<String> list;
    /**
     * Stored by setDataList and returned unchanged in every selection callback, so setDataList
     * should run before items can be tapped.
     */
    protected String type;


    protected OnTeacherLitener onTeacherLitener;


    public PopWindowForTeacherList(Activity activity) {
        weakReference = new WeakReference<Activity>(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        popupView = inflater.inflate(R.layout.popwindow_teacherlist, null);
        popupWindow = new BasePopwindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    private void initView() {
        popupView.setOnClickListener(this);
        rv_List = (RecyclerView) popupView.findViewById(R.id.rv_List);
        rv_List.setLayoutManager(new LinearLayoutManager(weakReference.get()));
        adapterSpeedPop = new Adapter_TeacherCondition(weakReference.get(), new ArrayList<String>());
        rv_List.setAdapter(adapterSpeedPop);
        adapterSpeedPop.setRClick(this);
    }


    public PopWindowForTeacherList setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * A tap on the root background only closes the popup; item taps go to OnRItemClick instead.
     */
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
            // Anchored at the bottom of the activity's root view, and only shown when not already
            // visible.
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


    public void setDataList(List<String> list, String type) {
        this.list = list;
        this.type = type;
        // A null list is replaced by an empty one for the adapter and for the size below, while
        // the field keeps the null.
        if (list == null) {
            list = new ArrayList<>();
        }
        adapterSpeedPop.setList(list);

        // list height: fixed for type "1", otherwise grows with the item count up to a cap
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rv_List.getLayoutParams();
        // A null input therefore counts as 0 items, which gives 20dp below unless the type is "1".
        int size = list.size();

        // Example: type "1" always gives 120dp. For any other type, 3 items give 20 + 3*50 =
        // 170dp, and 5 or more items give 270dp. The dp value is converted to pixels for this
        // activity's display.
        layoutParams.height = DisplayUtil.dip2px(weakReference.get(), "1".equals(type) ? 120 : (size < 5 ? (20 + size * 50) : 270));
    }


    /**
     * Reports the tapped index and item text together with the stored type, then closes; without a
     * listener it only closes.
     */
    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int position) {
        if (onTeacherLitener != null) {
            onTeacherLitener.onTeacherSelect(this, position, adapterSpeedPop.getItem(position), type);
        }
        dismiss();
    }


    public void setOnTeacherLitener(OnTeacherLitener onTeacherLitener) {
        this.onTeacherLitener = onTeacherLitener;
    }

    public interface OnTeacherLitener {
        void onTeacherSelect(PopWindowForTeacherList pop, int index, String teacher, String type);
    }

}
