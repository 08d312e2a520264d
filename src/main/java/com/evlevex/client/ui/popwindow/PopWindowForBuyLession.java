/*
 * Shows a full-screen popup where the user picks a lesson package and one of two pay options, then
 * reports the choice to a listener. The constructor inflates the layout, configures the
 * PopupWindow and wires every clickable view to onClick; setData then fills a horizontal package
 * list and prices the first package on the submit label. Package taps, handled by OnRItemClick,
 * reprice that label through setSelectMoney, which subtracts the voucher amount stored by setData.
 * Tapping submit passes the selected package id and a pay-type string to OnBuyLessionListener.
 * setData must run before submit is tapped, because onClick reads the adapter it creates.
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
import androidx.recyclerview.widget.RecyclerView;

import com.evlevex.client.R;
import com.evlevex.client.adapter.home.offlinelesson.Adapter_SelectBuyLession;
import com.evlevex.client.model.offlinelessonnew.lessondetail.Entity_OfflinePrice;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.app.TextViewUtil;
import com.bradatec.AFiyFrame.utils.dataUtil.ArithmeticUtils;
import com.bradatec.AFiyFrame.view.MyRecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;

@Deprecated
public class PopWindowForBuyLession implements View.OnClickListener, OnRItemClick {

    private View popupView;
    private PopupWindow popupWindow;
    /**
     * The activity is held weakly, and each use calls get() again rather than keeping a strong
     * copy.
     */
    private WeakReference<Activity> weakReference;
    private TextView tvSubmit, tvOffer, tvAlipay, tvWeiXinPay, tvBuyPrompt;
    private Adapter_SelectBuyLession adapterSelectBuyLession;
    /**
     * Opaque value for the caller; the popup only stores it and hands it back through getTag.
     */
    private Object tag;
    /**
     * Voucher amount as a string, assigned only when setData receives a non-null list, and read
     * again on every package tap to recompute the payable amount.
     */
    private String cash_money;
    protected OnBuyLessionListener onBuyLessionListener;

    public PopWindowForBuyLession(Activity activity) {
        weakReference = new WeakReference<Activity>(activity);
        popupView = LayoutInflater.from(activity).inflate(R.layout.popwindow_buyshixiulession, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);//点击外部弹窗可以隐藏
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        // A background drawable is set so that setOutsideTouchable can dismiss the popup on
        // touches outside it, which older platform releases need.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    private void initView() {
        // The root view is routed to onClick too; unless its id matches a case there, the switch
        // ignores the tap.
        popupView.setOnClickListener(this);
        tvWeiXinPay = popupView.findViewById(R.id.tvWeiXinPay);
        tvAlipay = popupView.findViewById(R.id.tvAlipay);
        tvOffer = popupView.findViewById(R.id.tvOffer);
        tvSubmit = popupView.findViewById(R.id.tvSubmit);
        tvBuyPrompt = popupView.findViewById(R.id.tvBuyPrompt);
        TextViewUtil.addButtomLine(tvBuyPrompt);

        popupView.findViewById(R.id.tvToBuyPrompt).setOnClickListener(this);
        popupView.findViewById(R.id.tvBuyPrompt).setOnClickListener(this);
        popupView.findViewById(R.id.ivClose).setOnClickListener(this);

        tvWeiXinPay.setOnClickListener(this);
        tvAlipay.setOnClickListener(this);
        popupView.findViewById(R.id.tvSubmit).setOnClickListener(this);
        popupView.findViewById(R.id.llSubmit).setOnClickListener(this);
        // Starts with the first pay option selected, so submit always has a pay type to send.
        selectPayWay(true);
    }

    public void setData(List<Entity_OfflinePrice> data,
                        String cash_money) {
        float cashmoney = 0;
        if (data != null) {
            this.cash_money = cash_money;
            MyRecyclerView rvPackage = popupView.findViewById(R.id.rvPackage);
            rvPackage.setLayoutManager(new LinearLayoutManager(weakReference.get(), RecyclerView.HORIZONTAL, false));
            adapterSelectBuyLession = new Adapter_SelectBuyLession(weakReference.get(), data);
            rvPackage.setAdapter(adapterSelectBuyLession);
            adapterSelectBuyLession.setRClick(this);
            // An empty list leaves the submit label untouched; otherwise the first package's price
            // is shown straight away.
            if (data.size() > 0)
                setSelectMoney(adapterSelectBuyLession.getItem(0));
        }
        // This uses the parameter rather than the field, so the voucher line is still updated when
        // data is null. The voucher line appears only when the amount is above zero.
        String cashMoney=ArithmeticUtils.mul(cash_money,"1",2);
        cashmoney=Float.valueOf(cashMoney);
        tvOffer.setVisibility(cashmoney > 0 ? View.VISIBLE : View.GONE);
        MLog.e("eeeee", "cash_money=" + cash_money);
        tvOffer.setText("(代金券优惠" + weakReference.get().getString(R.string.RMB) + cashMoney + ")");
    }

    public PopWindowForBuyLession setTag(Object tag) {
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
        if (!isShow())
            popupWindow.showAtLocation(AppUtil.getRootView((Activity) weakReference.get()), Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        if (isShow())
            popupWindow.dismiss();
    }


    public void showAndMiss() {
        if (!isShow()) {
            show();
        } else
            dismiss();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.llSubmit:
            case R.id.tvSubmit:
                if (onBuyLessionListener != null) {
                    // The package comes from the adapter's own selection index, and the pay type
                    // is chosen from which option view is selected; selectPayWay keeps exactly one
                    // of them selected.
                    int index = adapterSelectBuyLession.getIndex();
                    Entity_OfflinePrice entityOfflinePrice = adapterSelectBuyLession.getItem(index);
                    onBuyLessionListener.onBuyLession(this,
                            entityOfflinePrice.getId(), tvWeiXinPay.isSelected() ? "wxpay" : "alipay");
                }
                break;
            case R.id.tvBuyPrompt:
            case R.id.tvToBuyPrompt:
                if (onBuyLessionListener != null)
                    onBuyLessionListener.onOpenPrompt(true);
                break;

            case R.id.tvAlipay:
                selectPayWay(false);
                break;
            case R.id.tvWeiXinPay:
                selectPayWay(true);
                break;

            case R.id.ivClose:
                dismiss();
                break;
        }
    }

    private void selectPayWay(boolean isWeinXinPaySelect) {
        tvWeiXinPay.setSelected(isWeinXinPaySelect);
        tvAlipay.setSelected(!isWeinXinPaySelect);
    }

    /**
     * setSelect both marks the tapped package and returns its entity, so the label follows the
     * user's choice.
     */
    @Override
    public void OnRItemClick(BaseRecycleAdapter adapter, View view, int position) {
        setSelectMoney(adapterSelectBuyLession.setSelect(position));
    }

    /**
     * The payable label is the package price minus cash_money, worked out on strings with scale 2;
     * for example, a price of "99" with a voucher of "10" gives a label ending in the result of
     * sub, 89. A null entity leaves the label as it was.
     */
    private void setSelectMoney(Entity_OfflinePrice selectEntityOfflinePrice) {
        if (selectEntityOfflinePrice != null) {
            float selectTotal = 0;
            String selectTotalStr=ArithmeticUtils.mul(selectEntityOfflinePrice.getGoods_price(),"1",2);
            selectTotal = Float.valueOf(selectTotalStr);

            String offTotalStr=ArithmeticUtils.mul(cash_money,"1",2);
            float offTotal=Float.valueOf(offTotalStr);

            String amount=ArithmeticUtils.sub(selectTotalStr,offTotalStr,2);
            tvSubmit.setText("确认支付" + weakReference.get().getString(R.string.RMB) + amount);
        }
    }

    public OnBuyLessionListener getOnBuyLessionListener() {
        return onBuyLessionListener;
    }

    public void setOnBuyLessionListener(OnBuyLessionListener onBuyLessionListener) {
        this.onBuyLessionListener = onBuyLessionListener;
    }

    /**
     * onBuyLession receives this popup, the chosen package id and the pay-type string; this class
     * only ever passes true to onOpenPrompt.
     */
    public interface OnBuyLessionListener {
        void onBuyLession(PopWindowForBuyLession popWindowForBuyLession, int package_id, String payType);

        void onOpenPrompt(boolean isOpen);

    }

}
