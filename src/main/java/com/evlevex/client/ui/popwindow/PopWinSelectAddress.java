/*
 * A full-screen popup that holds up to three wheel pickers (left, center, right) for choosing
 * items from string lists. setInitData fills the wheels and hides the center and right ones when
 * their lists are empty. The showAndMiss variants work as a toggle: when the popup is hidden they
 * preselect wheels by item name and show it, and when it is showing they dismiss it. While the
 * user scrolls, every wheel change is reported through onItemSlect, tagged with the wheel's Type.
 * Confirm closes the popup and reports the current index of all three wheels through onSelect.
 */
package com.evlevex.client.ui.popwindow;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evlevex.client.R;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.view.timePicker.WheelView;

import java.util.List;

public class PopWinSelectAddress implements View.OnClickListener , WheelView.SelectListener {

    private Context context;
    private PopupWindow popupWindow;
    private View popupView;

    private WheelView leftWeelView;
    private WheelView centerWeelView;
    private WheelView rightWeelView;

    /**
     * A list is stored only when it is non-empty, so passing an empty list later leaves the
     * previous one in place for getCurrentIndex.
     */
    private List<String> leftData, centerData, rightData;
    public PopWinSelectAddress.OnSelectedListener onSelectedListener;
    /**
     * selectCity and selectArea are only stored and returned here; nothing in this class reads
     * them.
     */
    protected boolean selectCity = true;
    protected boolean selectArea = false;

    public static enum Type {
        Left, Center, Right
    }

    /**
     * type and tag are never read inside this class. Callers can use them to tell one popup from
     * another in the listener callbacks.
     */
    public Type type;
    public Object tag;

    public PopWinSelectAddress(Context context) {
        this.context = context;
        popupView = LayoutInflater.from(context).inflate(R.layout.dialog_address_wheel_select, null);

        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideTop);
        // Setting the popup focusable lets the back key dismiss it, and outside touches are passed
        // to the popup too.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);


        initView();
    }

    private void initView() {
        leftWeelView = popupView.findViewById(R.id.leftWeelView);
        centerWeelView = popupView.findViewById(R.id.centerWeelView);
        rightWeelView = popupView.findViewById(R.id.rightWeelView);

        popupView.findViewById(R.id.cancle).setOnClickListener(this);
        popupView.findViewById(R.id.confirm).setOnClickListener(this);
        popupView.findViewById(R.id.cancleText).setOnClickListener(this);

        // Each wheel's tag is its Type, so onSelect can cast the tag it receives and tell the
        // caller which wheel moved.
        leftWeelView.setTag(Type.Left);
        centerWeelView.setTag(Type.Center);
        rightWeelView.setTag(Type.Right);

        leftWeelView.setOnSelectListener(this);
        centerWeelView.setOnSelectListener(this);
        rightWeelView.setOnSelectListener(this);
    }

    public void setInitData(List<String> leftData, List<String> centerData, List<String> rightData) {

        // The left wheel is never hidden. An empty or null list just leaves its old items in
        // place.
        if (leftData != null && leftData.size() > 0) {
            this.leftData = leftData;
            leftWeelView.setWheelItemList(this.leftData);
        }

        if (centerData != null && centerData.size() > 0) {
            centerWeelView.setVisibility(View.VISIBLE);
            this.centerData = centerData;
            centerWeelView.setWheelItemList(this.centerData);
        } else centerWeelView.setVisibility(View.GONE);

        if (rightData != null && rightData.size() > 0) {
            rightWeelView.setVisibility(View.VISIBLE);
            this.rightData = rightData;
            rightWeelView.setWheelItemList(this.rightData);
        } else
            rightWeelView.setVisibility(View.GONE);

    }

    public void setInitData(List<String> leftData) {
        // The one-list version always hides the other two wheels.
        if (leftData != null && leftData.size() != 0) {
            this.leftData = leftData;
            leftWeelView.setWheelItemList(this.leftData);
        }
        centerWeelView.setVisibility(View.GONE);
        rightWeelView.setVisibility(View.GONE);
        }

    public boolean isShow() {
        return popupWindow.isShowing();
    }

    public void show() {
        // The popup is shown centered on the activity's root view, so the Context passed in must
        // be an Activity or this cast throws.
        if (!isShow())
            popupWindow.showAtLocation(AppUtil.getRootView((Activity) context), Gravity.CENTER, 0, 0);
    }


    public void dismiss() {
        if( isShow() )
          popupWindow.dismiss();
    }

    /**
     * Returns the index of the first item equal to itemName, or 0 when nothing matches or the list
     * is null. For example, with ["A","B","C"], "B" gives 1, while "Z" or a null name gives 0.
     */
    public int  getCurrentIndex(String itemName , Type popType){
        switch (popType){
             case Left :
                 if(leftData!=null)
                   for(String temp : leftData){
                        if(temp.equals(itemName)) {
                            return leftData.indexOf(temp);
                        }
                    }
                break;

            case Center :

                if(centerData!=null)
                    for(String temp : centerData){
                        if(temp.equals(itemName)) {
                            return centerData.indexOf(temp);
                        }
                    }
                break;

            case Right :
                if(rightData!=null)
                    for(String temp : rightData){
                        if(temp.equals(itemName)) {
                            return rightData.indexOf(temp);
                        }
                    }
                break;
        }

    return  0;
    }

    /**
     * Wheels are preselected only when the popup is opening; if it is already showing, the call
     * just dismisses it.
     */
    public void showAndMiss( String city ) {
        if (!isShow()) {
            leftWeelView.setCurrentItem(getCurrentIndex(city,Type.Left));
            show();
        }
        else  dismiss();
    }

    public void showAndMiss( String city ,String area) {

        if (!isShow()) {
            leftWeelView.setCurrentItem(getCurrentIndex(city,Type.Left));
            centerWeelView.setCurrentItem(getCurrentIndex(area,Type.Center));
            show();
        }
        else dismiss();
    }

    /**
     * The three-name version sets all three wheels, for a province, city and area choice.
     */
    public void showAndMiss( String province , String city ,String area) {

        if (!isShow()) {
            leftWeelView.setCurrentItem(getCurrentIndex(province,Type.Left));
            centerWeelView.setCurrentItem(getCurrentIndex(city,Type.Center));
            rightWeelView.setCurrentItem(getCurrentIndex(area,Type.Right));
            show();
        }
        else dismiss();

    }

    public void showAndMiss() {
        if (!isShow())
            show();
        else dismiss();
    }


    @Override
    public void onClick(View v) {
        dismiss();
        switch (v.getId()) {
            case R.id.confirm:
                if (this.onSelectedListener != null) {
                    this.onSelectedListener.onSelect(this, leftWeelView.getCurrentItem(), centerWeelView.getCurrentItem(), rightWeelView.getCurrentItem());
                }
                break;
        }
    }


    public void setOnSelectedListener(PopWinSelectAddress.OnSelectedListener onSelectedListener) {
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

    @Override
    public void onSelect(Object tag, int position, String wheelItem) {
        if (this.onSelectedListener != null)
            this.onSelectedListener.onItemSlect(this, (Type) tag, position, wheelItem);
    }

    public boolean isSelectCity() {
        return selectCity;
    }

    public void setSelectCity(boolean selectCity) {
        this.selectCity = selectCity;
    }

    public boolean isSelectArea() {
        return selectArea;
    }

    public void setSelectArea(boolean selectArea) {
        this.selectArea = selectArea;
    }


    /**
     * onSelect reports the final indices when confirm is pressed; onItemSlect reports each wheel
     * change along with the item's text.
     */
    public interface OnSelectedListener {

        public void onSelect(PopWinSelectAddress popWinSelectCityArea, int leftIndex, int centerIndex, int rightIndex);

        public void onItemSlect(PopWinSelectAddress popWinSelectCityArea, Type type, int position, String wheelItem);

    }
}
