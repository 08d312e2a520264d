/*
 * Shows a confirmation popup for one lesson, where the user picks a common or VIP ticket and
 * confirms. setData stores the lesson, writes its name and selects the common ticket. chooseType
 * then looks up the goods item of type 1, or type 2 for VIP, and fills the type, note and price
 * views. On confirm, the VIP choice is read from the selected state of tvVipTicket and written
 * into the lesson, which goes to the registered OnClickListener before the popup closes. setData
 * must run before any click, since onClick and chooseType both read lesson.
 */
package com.evlevex.client.ui.popwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.model.offlinelesson.Entity_GoodsList;
import com.evlevex.client.model.offlinelesson.Entity_LessonList;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class PopWindowForLessonConform implements View.OnClickListener {
    private Object tag;
    private WeakReference<Activity> weakReference;
    private PopupWindow popupWindow;
    private View popupView;
    private TextView tvLessonName;
    private TextView tvCommonTicket;
    private TextView tvVipTicket;
    private TextView tvType;
    private TextView tvExplain;
    private TextView tvPrice;
    private Entity_LessonList lesson;


    public PopWindowForLessonConform(Activity mActivity) {
        this.weakReference = new WeakReference<>(mActivity);
        this.popupView = LayoutInflater.from(mActivity).inflate(R.layout.popwindow_lessonconfirm, null);

        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        initView();
    }

    /**
     * Receives the confirmed lesson; when it is null, confirm just closes the popup.
     */
    protected OnClickListener onClickListener;

    private void initView() {
        tvLessonName = popupView.findViewById(R.id.tvLessonName);
        tvCommonTicket = popupView.findViewById(R.id.tvCommonTicket);
        tvCommonTicket.setOnClickListener(this);
        tvVipTicket = popupView.findViewById(R.id.tvVipTicket);
        tvVipTicket.setOnClickListener(this);
        popupView.findViewById(R.id.tvConfirm).setOnClickListener(this);
        tvType = (TextView) popupView.findViewById(R.id.tvType);
        tvExplain = popupView.findViewById(R.id.tvExplain);
        tvPrice = popupView.findViewById(R.id.tvPrice);
        popupView.findViewById(R.id.ivClose).setOnClickListener(this);
        // Taps on the root view, and on children without their own listener, fall to the default
        // branch of onClick and close the popup without confirming.
        popupView.setOnClickListener(this);
    }

    public void setData(Entity_LessonList lesson) {
        this.lesson = lesson;
        tvLessonName.setText(lesson.getLesson_name());
        // Starting from the common ticket means each new lesson opens with that choice selected,
        // whatever was picked for the previous one.
        chooseType(false);
    }

    /**
     * Returns the first goods item whose type is 2 when isVip is true, otherwise the first with
     * type 1; for example, types [1, 2, 1] give the item at index 0 for common and at index 1 for
     * VIP.
     */
    private Entity_GoodsList GetGood(List<Entity_GoodsList> goods, boolean isVip) {
        // With no matching goods in the list nothing is returned, so the type, note and price
        // views keep their previous text.
        if (goods.size() > 0) {
            for (int i = 0; i < goods.size(); i++) {
                Entity_GoodsList item = goods.get(i);
                if (isVip) {
                    if (item.getGoods_type() == 2) {
                        return item;
                    }
                } else {
                    if (item.getGoods_type() == 1) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    public PopWindowForLessonConform setTag(Object mtag) {
        this.tag = mtag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvConfirm:
                // The selected state of the VIP view is the only record of the user's choice, so
                // it is copied into the lesson just before the callback.
                lesson.setVip(tvVipTicket.isSelected());
                if (onClickListener != null) {
                    onClickListener.onConformListener(PopWindowForLessonConform.this, lesson);
                }
                dismiss();
                break;
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.tvCommonTicket:
                chooseType(false);
                break;
            case R.id.tvVipTicket:
                chooseType(true);
                break;
            default:
                dismiss();
                break;
        }
    }

    /**
     * The selected state changes first, so the ticket highlight moves even when no matching goods
     * item exists.
     */
    private void chooseType(boolean isVip) {
        tvCommonTicket.setSelected(!isVip);
        tvVipTicket.setSelected(isVip);
        Entity_GoodsList goods = GetGood(lesson.getGoods_list(), isVip);
        if (goods != null) {
            tvType.setText(goods.getGoods_name());
            tvExplain.setText(goods.getNote());
            // goods_price arrives as a string and is shown with two decimals, e.g. "12.5" becomes
            // "12.50"; text that is not a number makes parseDouble throw NumberFormatException.
            double d = Double.parseDouble(goods.getGoods_price());
            tvPrice.setText(String.format("%.2f", d));
        }
    }


    public boolean isShow() {
        return popupWindow.isShowing();
    }

    public void show() {
        if (!isShow()) {
            Activity mActivity = weakReference.get();
            popupWindow.showAtLocation(AppUtil.getRootView(mActivity), Gravity.CENTER, 0, 0);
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


    public void setOnConformListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    /**
     * Implemented by the caller to receive the lesson, with its VIP flag already set, when the
     * user confirms.
     */
    public interface OnClickListener {
        void onConformListener(PopWindowForLessonConform popWindowForSelectLesson, Entity_LessonList lesson);
    }


}
