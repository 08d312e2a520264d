/*
 * Shows a centered full-screen popup for choosing a coupon type from a list that is drawn twice,
 * as a horizontal top list and a vertical bottom list backed by the same entries. setData enables
 * or disables the first two entries according to selectType and builds both adapters. Item taps
 * move the selection in both lists together, but only onto enabled entries. Submitting takes the
 * top adapter's selected entry and asks for confirmation in a dialog, and only a confirm reports
 * the entry to the registered listener.
 */
package com.evlevex.client.ui.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlevex.client.R;
import com.evlevex.client.adapter.home.offlinelesson.Adapter_SelectCouponTypeBottom;
import com.evlevex.client.adapter.home.offlinelesson.Adapter_SelectCouponTypeTop;
import com.evlevex.client.model.offlinelessonnew.lessondetail.Entity_Coupon;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.dialog.SimpleDialog;
import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.view.MyRecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Acts both as the click listener for the close icon, the submit button and the root view, and as
 * the item listener that both adapters call.
 */
public class PopWindowForSelectCouponType implements View.OnClickListener, OnRItemClick {
    public interface OnSelectCouponListener {
        void onnSelectCoupon(PopWindowForSelectCouponType view, Entity_Coupon entity_coupon);
    }

    private WeakReference<Activity> weakReference;

    private PopupWindow popupWindow;
    private View popupView;

    private MyRecyclerView mrv_BottomSelect;
    private RecyclerView mrv_TopSelect;

    public PopWindowForSelectCouponType(Activity activity) {
        this.weakReference = new WeakReference<>(activity);
        popupView = LayoutInflater.from(activity).inflate(R.layout.popwindow_selectcoupontype, null);
        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        this.initView();
    }

    private void initView() {
        popupView.setOnClickListener(this);
        mrv_TopSelect = popupView.findViewById(R.id.rv_TopSelect);
        mrv_BottomSelect = popupView.findViewById(R.id.mrv_BottomSelect);

        // The top list scrolls horizontally, and the bottom list uses the default vertical layout.
        mrv_TopSelect.setLayoutManager(new LinearLayoutManager(weakReference.get(), RecyclerView.HORIZONTAL, false));
        mrv_BottomSelect.setLayoutManager(new LinearLayoutManager(weakReference.get()));

        popupView.findViewById(R.id.ivClose).setOnClickListener(this);
        popupView.findViewById(R.id.llSubmit).setOnClickListener(this);
    }

    private Adapter_SelectCouponTypeTop adapterSelectCouponTypeTop;
    private Adapter_SelectCouponTypeBottom adapterSelectCouponTypeBottom;

    /**
     * A null list or a selectType of 0 returns before any adapter exists. Otherwise entry 0 is
     * enabled for selectType 1 or 3 and entry 1 for 2 or 3, while later entries keep their own
     * flags. For example, selectType 2 disables entry 0, enables entry 1 and sets showType to 1;
     * selectType 3 enables both and leaves showType at 0. The flags are written onto the caller's
     * entry objects.
     */
    public void setData(List<Entity_Coupon> entityCoupons, int selectType) {
        if (entityCoupons == null || selectType == 0) return;
        for (int i = 0; i < entityCoupons.size(); i++) {
            if (i == 0) entityCoupons.get(i).setEnable((selectType == 1 || selectType == 3) ? true : false);
            else if (i == 1) entityCoupons.get(i).setEnable((selectType == 2 || selectType == 3) ? true : false);
        }
        int showType = 0;
        if (selectType != 1 && selectType != 3) showType = 1;
        // Both adapters get the same list instance and the same showType, so the enable flags set
        // above apply to both.
        adapterSelectCouponTypeTop = new Adapter_SelectCouponTypeTop(weakReference.get(), entityCoupons, showType);
        mrv_TopSelect.setAdapter(adapterSelectCouponTypeTop);
        adapterSelectCouponTypeTop.setRClick(this);
        adapterSelectCouponTypeBottom = new Adapter_SelectCouponTypeBottom(weakReference.get(), entityCoupons, showType);
        mrv_BottomSelect.setAdapter(adapterSelectCouponTypeBottom);
        adapterSelectCouponTypeBottom.setRClick(this);
    }

    private Object tag;

    public PopWindowForSelectCouponType setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    public boolean isShow() {
        return popupWindow.isShowing();
    }

    public void show() {
        if (!isShow()) {
            Context context = weakReference.get();
            // Centers the popup over the activity's root view; the weakly held context is cast
            // back to Activity for the lookup.
            popupWindow.showAtLocation(AppUtil.getRootView((Activity) context), Gravity.CENTER, 0, 0);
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

    @Override
    public void onClick(View v) {
        // Taps on the root view match no case, so they do nothing.
        switch (v.getId()) {
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.llSubmit:
                // Submit acts only when a listener is registered. It reads the selection from the
                // top adapter, so setData must have built the adapters first.
                if (onSelectCouponListener != null) {
                    int index = adapterSelectCouponTypeTop.getIndex();
                    Entity_Coupon entityCoupon = adapterSelectCouponTypeTop.getItem(index);
                    showDialog(entityCoupon);
                }
                break;
        }
    }

    /**
     * The popup is not dismissed in this flow; only the confirm dialog closes.
     */
    private void showDialog(Entity_Coupon entityCoupon) {
        SimpleDialog confirmDialog = new SimpleDialog(weakReference.get());
        confirmDialog
                .setContextTex("您是否确认兑换该课程？")
                .setTopVisibility(false)
                .setLeftBtnStr("我再想想")
                .setRightBtnStr("确认")
                .setLeftBtnStrColor(Color.parseColor("#888888"))
                .setRightBtnStrColor(Color.parseColor("#958DB1"))
                .setCallBack(new BaseDialog.ExDialogCallBack() {
                    @Override
                    public void OnExitClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }

                    @Override
                    public void OnBottomBtnClick(BaseDialog dialog, int rightBtn, View v) {
                        dialog.dismiss();
                        // Only the right button passes the entry on; the left button just closes
                        // the dialog.
                        if (rightBtn == 2) {//点的是确定
                            onSelectCouponListener.onnSelectCoupon(PopWindowForSelectCouponType.this, entityCoupon);
                        }
                    }
                });
        confirmDialog.show();
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> hAdapter, View view, int position) {
        // Taps on disabled entries are ignored. An enabled tap sets the same position in both
        // adapters so the two lists show one selection; the entry is looked up in the top adapter
        // whichever list was tapped.
        if (adapterSelectCouponTypeTop.getItem(position).isEnable()) {
            adapterSelectCouponTypeBottom.setSelect(position);
            adapterSelectCouponTypeTop.setSelect(position);
        }
    }

    protected OnSelectCouponListener onSelectCouponListener;

    public void setOnSelectCouponListener(OnSelectCouponListener onSelectCouponListener) {
        this.onSelectCouponListener = onSelectCouponListener;
    }

}
