/*
 * Shows a full-screen, bottom-animated popup holding up to three linked wheel pickers and reports
 * scroll and confirm events to one OnSelectedListener. The constructor inflates the layout, wires
 * the wheels and gives each one a one-item adapter. Callers then load real lists with a
 * setInitData overload, which also hides the center and right wheels when their lists are absent.
 * A showAndMiss overload scrolls each wheel to a given string and shows the window, or hides it if
 * it is already showing. Confirm reports the three current indexes, and every wheel scroll is
 * reported as it happens.
 */
package com.evlevex.client.ui.popwindow;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.evlevex.client.R;
import com.evlevex.client.adapter.wheel.Adapter_Wheel;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class PopWinSelectAddress1 implements View.OnClickListener {
    private TextView tv_Title;
    private WheelView leftWeelView;
    private WheelView centerWeelView;
    private WheelView rightWeelView;
    private Context context;
    private View popupView;
    private PopupWindow popupWindow;

    protected Adapter_Wheel leftAdapter;
    protected Adapter_Wheel centerAdapter;
    protected Adapter_Wheel rightAdapter;
    /**
     * The lists last loaded into each wheel; getCurrentIndex searches them. Each stays null until
     * a non-empty list is loaded for that wheel, and it keeps its old list when a later call hides
     * that wheel.
     */
    private List<String> leftData;
    private List<String> centerData;
    private List<String> rightData;
    /**
     * Public and also set through setOnSelectedListener; while it is null, wheel scrolls and
     * confirm clicks are dropped.
     */
    public OnSelectedListener onSelectedListener;




    public interface OnSelectedListener {
        void onSelect(PopWinSelectAddress1 popWindow, int left, int center, int right);
        /**
         * Called on every wheel scroll with that wheel's Type and new index. All three wheels pass
         * the same constant as value, so callers must read the text from their own list by
         * position.
         */
        void onItemSlect(PopWinSelectAddress1 popWindow, Type type, int position, String value);
    }

    /**
     * The context must be an Activity because show casts it. setInitData runs last so that every
     * wheel has an adapter before it is first drawn.
     */
    public PopWinSelectAddress1(Context activity) {
        context = activity;
        popupView = LayoutInflater.from(context).inflate(R.layout.dialog_address_wheel_select1, null);
        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        initView();
        setInitData();
    }

    /**
     * Free slots for the caller, read and written only through the getters and setters below.
     */
    public Object tag;
    public Type type;


    public enum Type {
        Left, Center, Right
    }

    private void initView() {
        tv_Title = (TextView) popupView.findViewById(R.id.tv_Title);
        leftWeelView = (WheelView) popupView.findViewById(R.id.leftWeelView);
        centerWeelView = (WheelView) popupView.findViewById(R.id.centerWeelView);
        rightWeelView = (WheelView) popupView.findViewById(R.id.rightWeelView);
        popupView.findViewById(R.id.cancle).setOnClickListener(this);
        popupView.findViewById(R.id.confirm).setOnClickListener(this);
        popupView.findViewById(R.id.cancleText).setOnClickListener(this);

        leftWeelView.setTag(Type.Left);
        centerWeelView.setTag(Type.Center);
        rightWeelView.setTag(Type.Right);


        // With cyclic off, scrolling stops at the first and last item instead of wrapping around.
        leftWeelView.setCyclic(false);
        leftWeelView.setTextSize(17);
        centerWeelView.setCyclic(false);
        centerWeelView.setTextSize(17);
        rightWeelView.setCyclic(false);
        rightWeelView.setTextSize(17);

        leftWeelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (onSelectedListener != null) {
                    onSelectedListener.onItemSlect(PopWinSelectAddress1.this, Type.Left, index, "");


                }
            }
        });

        centerWeelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (onSelectedListener != null) {
                    onSelectedListener.onItemSlect(PopWinSelectAddress1.this, Type.Center, index, "");
                }
            }
        });

        rightWeelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (onSelectedListener != null) {
                    onSelectedListener.onItemSlect(PopWinSelectAddress1.this, Type.Right, index, "");
                }
            }
        });
    }



    /**
     * Gives each wheel a single-item adapter, so it holds exactly one entry until a list overload
     * replaces it. leftData, centerData and rightData are not touched here.
     */
    public void setInitData() {
        leftWeelView.setCyclic(false);
        List<String> leftDatas = new ArrayList<>();
        leftDatas.add("");
        leftWeelView.setAdapter(new ArrayWheelAdapter(leftDatas));

        rightWeelView.setCyclic(false);
        List<String> rightDatas = new ArrayList<>();
        rightDatas.add("");
        rightWeelView.setAdapter(new ArrayWheelAdapter(rightDatas));


        centerWeelView.setCyclic(false);
        List<String> centerDatas = new ArrayList<>();
        centerDatas.add("");
        centerWeelView.setAdapter(new ArrayWheelAdapter(centerDatas));
    }


    /**
     * A null or empty list1 leaves the left wheel's adapter and leftData as they were. A null or
     * empty list2 or list3 hides that wheel, and a non-empty one makes it visible again. For
     * example, (cities, districts, null) shows only the left and center wheels.
     */
    public void setInitData(List<String> list1, List<String> list2, List<String> list3) {
        if (null != list1 && list1.size() > 0) {
            this.leftData = list1;
            leftAdapter = new Adapter_Wheel(list1);
            leftWeelView.setAdapter(leftAdapter);
        }

        if (null != list2 && list2.size() > 0) {
            centerWeelView.setVisibility(View.VISIBLE);
            this.centerData = list2;
            centerAdapter = new Adapter_Wheel(list2);
            centerWeelView.setAdapter(centerAdapter);
        } else {
            centerWeelView.setVisibility(View.GONE);
        }

        if (null != list3 && list3.size() > 0) {
            rightWeelView.setVisibility(View.VISIBLE);
            this.rightData = list3;
            rightAdapter = new Adapter_Wheel(list3);
            rightWeelView.setAdapter(rightAdapter);
        } else {
            rightWeelView.setVisibility(View.GONE);
        }
    }


    /**
     * Single-column mode. The center and right wheels are always hidden, but their getCurrentItem
     * values are still reported on confirm.
     */
    public void setInitData(List<String> list1) {
        if (null != list1 && list1.size() != 0) {
            this.leftData = list1;
            leftAdapter = new Adapter_Wheel(list1);
            leftWeelView.setAdapter(leftAdapter);
        }
        centerWeelView.setVisibility(View.GONE);
        rightWeelView.setVisibility(View.GONE);
    }


    public boolean isShow() {
        return popupWindow.isShowing();
    }

    public void show() {
        if (!isShow()) {
            // Centered on the Activity's root view, filling it because the window is MATCH_PARENT.
            popupWindow.showAtLocation(AppUtil.getRootView((Activity) context), Gravity.CENTER, 0, 0);
        }

    }

    public void dismiss() {
        if (isShow()) {
            popupWindow.dismiss();
        }

    }

    /**
     * Returns the index of the first element equal to str, or 0 when no element matches, when str
     * is null or when that wheel's list was never loaded. So a missing value selects the first
     * row. For example, with leftData ["A","B","C"], "C" gives 2 and "D" gives 0.
     */
    public int getCurrentIndex(String str, Type type) {
        switch (type) {
            case Left:
                if (null != leftData) {
                    for (String s : leftData) {
                        if (s.equals(str)) {
                            return leftData.indexOf(s);
                        }
                    }
                }
                break;
            case Center:
                if (null != centerData) {
                    for (String s : centerData) {
                        if (s.equals(str)) {
                            return centerData.indexOf(s);
                        }
                    }
                }
                break;
            case Right:
                if (null != rightData) {
                    for (String s : rightData) {
                        if (s.equals(str)) {
                            return rightData.indexOf(s);
                        }
                    }
                }
                break;
        }

        return 0;
    }

    /**
     * Toggles the popup. When it is hidden, the left wheel is scrolled to currentLeft before it is
     * shown; when it is showing, it is dismissed and the argument is ignored.
     */
    public void showAndMiss(String currentLeft) {

        if (!isShow()) {

            leftWeelView.setCurrentItem(getCurrentIndex(currentLeft, Type.Left));
            show();
        } else {
            dismiss();
        }
    }


    /**
     * Same toggle as above, but all three wheels are positioned first. Each wheel uses its own
     * list, so a value missing from one wheel resets only that wheel to 0.
     */
    public void showAndMiss(String currentLeft, String currentCenter, String currentRight) {

        if (!isShow()) {

            leftWeelView.setCurrentItem(getCurrentIndex(currentLeft, Type.Left));
            centerWeelView.setCurrentItem(getCurrentIndex(currentCenter, Type.Center));
            rightWeelView.setCurrentItem(getCurrentIndex(currentRight, Type.Right));

            show();
        } else {
            dismiss();
        }
    }

    public void showAndMiss(String currentLeft, String currentCenter) {
        if (!isShow()) {

            leftWeelView.setCurrentItem(getCurrentIndex(currentLeft, Type.Left));
            centerWeelView.setCurrentItem(getCurrentIndex(currentCenter, Type.Center));
            show();
        } else {
            dismiss();
        }
    }

    public void showAndMiss() {
        if (!isShow()) {
            show();
        } else {
            dismiss();
        }
    }


    /**
     * Each of the three wired buttons dismisses first. Only confirm then reports, and it passes
     * all three wheels' current indexes, including wheels that are hidden.
     */
    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.confirm) {
            if (onSelectedListener != null) {
                onSelectedListener.onSelect(this, leftWeelView.getCurrentItem(), centerWeelView.getCurrentItem(), rightWeelView.getCurrentItem());
            }
        }
    }


    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }


    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }


    /**
     * A null title keeps the text already shown.
     */
    public void setTitle(String title) {
        if (title != null)
            tv_Title.setText(title);
    }


}
