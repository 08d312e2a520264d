/*
 * Presents a purchase popup where the user picks one combo package from a horizontal list and a
 * payment method, then submits. setData creates the package adapter, remembers the voucher amount,
 * prices the first package, and shows or hides the voucher note. setSelectMoney writes the price
 * minus the voucher into the submit text each time the selection changes. Submit passes the
 * selected combo's id and a payment code to OnPurchasePackagelistener without closing the popup,
 * and the prompt views call onOpenPrompt. setData must run with a list before submit, since the
 * adapter is created there.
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

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evlevex.client.R;
import com.evlevex.client.adapter.home.offlinelesson.Adapter_PackageList;
import com.evlevex.client.model.offlinelessonnew.homepage.Entity_OfflineLessonCombo;
import com.evlevex.client.model.offlinelessonnew.lessondetail.Entity_OfflineLessonDetail;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.app.TextViewUtil;
import com.bradatec.AFiyFrame.utils.dataUtil.ArithmeticUtils;
import com.bradatec.AFiyFrame.view.MyRecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;

public class PopWindowForPurchasePackage implements View.OnClickListener, OnRItemClick {
    private Object tag;
    private WeakReference<Activity> weakReference;
    private PopupWindow popupWindow;
    private View popupView;
    private TextView tvWeiXinPay;
    private TextView tvAlipay;
    private TextView tvOffer;
    private TextView tvSubmit;
    protected Entity_OfflineLessonDetail entityOfflineLessonDetail;
    /**
     * Voucher amount as a decimal string. It is stored only when setData gets a non-null list and
     * is read by setSelectMoney for every later selection.
     */
    private String cash_money;
    private PopWindowForBuyPrompt popWindowForBuyPrompt;

    public PopWindowForPurchasePackage(Activity mActivity) {
        this.weakReference = new WeakReference<>(mActivity);
        this.popupView = LayoutInflater.from(mActivity).inflate(R.layout.popwindow_purchasepackage, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    private TextView tvBuyPrompt;

    private void initView() {
        popupView.setOnClickListener(this);
        tvWeiXinPay = (TextView) popupView.findViewById(R.id.tvWeiXinPay);
        tvAlipay = (TextView) popupView.findViewById(R.id.tvAlipay);
        tvOffer = (TextView) popupView.findViewById(R.id.tvOffer);
        tvSubmit = (TextView) popupView.findViewById(R.id.tvSubmit);
        tvBuyPrompt = (TextView) popupView.findViewById(R.id.tvBuyPrompt);
        TextViewUtil.addButtomLine(tvBuyPrompt);
        popupView.findViewById(R.id.tvToBuyPrompt).setOnClickListener(this);
        popupView.findViewById(R.id.tvBuyPrompt).setOnClickListener(this);
        popupView.findViewById(R.id.ivClose).setOnClickListener(this);
        tvWeiXinPay.setOnClickListener(this);
        tvAlipay.setOnClickListener(this);
        popupView.findViewById(R.id.tvSubmit).setOnClickListener(this);
        popupView.findViewById(R.id.llSubmit).setOnClickListener(this);
        // Preselecting tvWeiXinPay keeps exactly one payment view selected from the start, so
        // submit sends code 2 unless the user switches.
        selectPayWay(true);
    }

    private Adapter_PackageList adapter_packageList;

    public void setData(List<Entity_OfflineLessonCombo> data, String cash_money) {
        if (data != null) {
            this.cash_money = cash_money;
            MyRecyclerView rvPackage = (MyRecyclerView) popupView.findViewById(R.id.rvPackage);
            rvPackage.setLayoutManager(new LinearLayoutManager(weakReference.get(), LinearLayoutManager.HORIZONTAL, false));
            adapter_packageList = new Adapter_PackageList(weakReference.get(), data);
            rvPackage.setAdapter(adapter_packageList);
            adapter_packageList.setRClick(this);
            // The first package is priced only when the list is non-empty; with an empty list the
            // submit view keeps its layout text.
            if (data.size() > 0) {
                setSelectMoney(adapter_packageList.getItem(0));
            }
        }
        // The voucher is brought to two decimals through ArithmeticUtils, using the parameter
        // rather than the field. Zero or less hides the voucher note, so "0" hides it and "5"
        // shows it.
        String money = ArithmeticUtils.mul(cash_money, "1", 2);
        float fMoney = Float.valueOf(money);
        tvOffer.setVisibility(fMoney <= 0 ? View.GONE : View.VISIBLE);
        MLog.e("eeeee", "cash_money=" + cash_money);
        tvOffer.setText("(代金券优惠" + weakReference.get().getString(R.string.RMB) + money + ")");
    }

    public PopWindowForPurchasePackage setTag(Object mtag) {
        this.tag = mtag;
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvToBuyPrompt:
            case R.id.tvBuyPrompt:
                if (onPurchasePackagelistener != null) {
                    onPurchasePackagelistener.onOpenPrompt(false);
                }
                break;
            case R.id.llSubmit:
            // The submit row and its text trigger the same action. getIndex is the adapter's
            // current selection, which OnRItemClick moves through setSelect.
            case R.id.tvSubmit:
                if (onPurchasePackagelistener != null) {
                    int index = adapter_packageList.getIndex();
                    Entity_OfflineLessonCombo item = adapter_packageList.getItem(index);
                    onPurchasePackagelistener.onPurchasePackage(
                            PopWindowForPurchasePackage.this,
                            item.getId(),
                            tvWeiXinPay.isSelected() ? 2 : 1);
                }
                break;
            // Only ivClose dismisses here. The root view is registered too but matches no case, so
            // tapping it leaves the popup open.
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.tvWeiXinPay:
                selectPayWay(true);
                break;
            case R.id.tvAlipay:
                selectPayWay(false);
                break;
        }
    }

    private void selectPayWay(boolean isWeiXin) {
        tvWeiXinPay.setSelected(isWeiXin);
        tvAlipay.setSelected(!isWeiXin);
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View v, int position) {
        // setSelect moves the adapter's selection and returns the chosen combo, which then
        // reprices the submit text.
        Entity_OfflineLessonCombo entityOfflineLessonCombo = adapter_packageList.setSelect(position);
        setSelectMoney(entityOfflineLessonCombo);
    }

    private void setSelectMoney(Entity_OfflineLessonCombo item) {
        if (item != null) {
            String price = item.getPrice();
            // Price and voucher are both taken to two decimals and subtracted; for example, price
            // "99" with cash_money "10" shows 89 with two decimals after the RMB sign.
            String sPrice = ArithmeticUtils.mul(price, "1", 2);
            float fPrice = Float.valueOf(sPrice);
            String sMoney = ArithmeticUtils.mul(cash_money, "1", 2);
            float fMoney = Float.valueOf(sMoney);
            String subtract = ArithmeticUtils.sub(sPrice, sMoney, 2);
            tvSubmit.setText("确认支付" + weakReference.get().getString(R.string.RMB) + subtract);
        }
    }

    public interface OnPurchasePackagelistener {
        /**
         * chose_payment is 2 when tvWeiXinPay is selected and 1 for tvAlipay; in this class
         * onOpenPrompt is only ever called with false.
         */
        void onPurchasePackage(PopWindowForPurchasePackage popWindowForPlayModel, int combo_id, int chose_payment);

        void onOpenPrompt(boolean isVip);
    }

    protected OnPurchasePackagelistener onPurchasePackagelistener;

    public void setOnPurchasePackagelistener(OnPurchasePackagelistener onPurchasePackagelistener) {
        this.onPurchasePackagelistener = onPurchasePackagelistener;
    }
}
