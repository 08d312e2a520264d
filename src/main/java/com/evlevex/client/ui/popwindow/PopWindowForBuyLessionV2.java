/*
 * Shows a full-screen popup for buying a lesson, either by paying for a package with one of two
 * pay options or by redeeming an exchange coupon. setCouponData stores cash_type and builds two
 * coupon lists, a horizontal top one and a vertical bottom one, over the same entity list; setData
 * then builds the package list and reads cash_type to choose the starting mode. This means
 * setCouponData should be called first. Selections are mutually exclusive: tapping a package
 * clears both coupon lists, and tapping a coupon clears the package and the pay options. On
 * submit, a selected coupon leads to a confirmation dialog and then onnSelectCoupon; otherwise the
 * chosen package and pay type go to onBuyLession.
 */
package com.evlevex.client.ui.popwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlevex.client.R;
import com.evlevex.client.adapter.home.offlinelesson.Adapter_SelectBuyLession;
import com.evlevex.client.adapter.home.offlinelesson.Adapter_SelectCouponTypeBottom;
import com.evlevex.client.adapter.home.offlinelesson.Adapter_SelectCouponTypeTop;
import com.evlevex.client.model.offlinelessonnew.lessondetail.Entity_Coupon;
import com.evlevex.client.model.offlinelessonnew.lessondetail.Entity_OfflinePrice;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.dialog.SimpleDialog;
import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.app.TextViewUtil;
import com.bradatec.AFiyFrame.utils.dataUtil.ArithmeticUtils;
import com.bradatec.AFiyFrame.view.MyRecyclerView;
import com.bradatec.AFiyFrame.view.MyRecyclerViewH;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PopWindowForBuyLessionV2 implements View.OnClickListener, OnRItemClick {

    private View popupView;
    private PopupWindow popupWindow;
    private WeakReference<Activity> weakReference;
    private TextView tvSubmit, tvOffer, tvAlipay, tvWeiXinPay, tvBuyPrompt;
    private Adapter_SelectBuyLession adapterSelectBuyLession;
    private Object tag;
    private String cash_money;
    protected OnBuyLessionListenerV2 onBuyLessionListener;
    /**
     * Coupon mode set by setCouponData: 0 hides the coupon lists and uses the pay flow; 1, 2 and 3
     * decide which of the first two coupons is enabled.
     */
    protected int cash_type;
    /**
     * Both coupon adapters wrap the same list and are kept on the same index by OnRItemClick, so
     * reading the selection from one stands for both.
     */
    private Adapter_SelectCouponTypeTop adapterSelectCouponTypeTop;
    private Adapter_SelectCouponTypeBottom adapterSelectCouponTypeBottom;
    private MyRecyclerViewH rvCouponlist;
    private MyRecyclerView mrv_BottomSelect;
    /**
     * Remembered so that tapping a package can bring the voucher line back after a coupon tap has
     * hidden it.
     */
    private boolean hasCashMoney;

    public PopWindowForBuyLessionV2(Activity activity) {
        weakReference = new WeakReference<Activity>(activity);
        popupView = LayoutInflater.from(activity).inflate(R.layout.popwindow_buyshixiulession_v2, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);//点击外部弹窗可以隐藏
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    private void initView() {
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
        // Only the layout managers are set here; the coupon adapters are attached later in
        // setCouponData.
        rvCouponlist = popupView.findViewById(R.id.rvCouponlist);
        rvCouponlist.setLayoutManager(new LinearLayoutManager(weakReference.get(), RecyclerView.HORIZONTAL, false));

        mrv_BottomSelect = popupView.findViewById(R.id.mrv_BottomSelect);
        mrv_BottomSelect.setLayoutManager(new LinearLayoutManager(weakReference.get()));

    }

    public void setData(List<Entity_OfflinePrice> data,
                        String cash_money) {
        if (data != null) {
            this.cash_money = cash_money;
            MyRecyclerViewH rvPackage = popupView.findViewById(R.id.rvPackage);
            rvPackage.setLayoutManager(new LinearLayoutManager(weakReference.get(), RecyclerView.HORIZONTAL, false));
            adapterSelectBuyLession = new Adapter_SelectBuyLession(weakReference.get(), data);
            rvPackage.setAdapter(adapterSelectBuyLession);
            adapterSelectBuyLession.setRClick(this);
            String cashMoney = ArithmeticUtils.mul(cash_money, "1", 2);
            // The voucher line is shown only when this normalised amount is above zero.
            hasCashMoney = Float.valueOf(cashMoney) > 0 ;
            if (data.size() > 0)
                setSelectMoney(adapterSelectBuyLession.getItem(0));

            tvOffer.setVisibility(hasCashMoney ? View.VISIBLE : View.GONE);
            MLog.e("eeeee", "cash_money=" + cash_money);
            // The text is set even when the line is hidden, so it is ready if a later package tap
            // shows it.
            tvOffer.setText("(代金券优惠" + weakReference.get().getString(R.string.RMB) + cashMoney + ")");

            // In coupon mode the label written by setSelectMoney is replaced and both pay options
            // are cleared, so the voucher line and pay type play no part until a package is
            // tapped. In pay mode the first pay option and the first package are selected.
            if (cash_type != 0) {
                tvOffer.setVisibility(View.GONE);
                tvSubmit.setText("确认兑换");
                clearPaySelect();
            } else {
                selectPayWay(true);
                adapterSelectBuyLession.setSelect(0);
            }
        }
    }


    /**
     * A null list is replaced with an empty one, so the top adapter is always rebuilt and the null
     * check below is always true.
     */
    public void setCouponData(List<Entity_Coupon> lists, int cash_type) {
        this.cash_type = cash_type;
        if (lists == null) lists = new ArrayList<>();
        // Maps the mode to an order type for both adapters: 0 gives -1, 1 or 3 gives 0, and 2 or
        // any other value gives 1. For example, cash_type 3 gives 0.
        int order_type = cash_type == 0 ? -1 : (cash_type == 1 || cash_type == 3 ? 0 : 1);
        rvCouponlist.setVisibility(cash_type == 0 ? View.GONE : View.VISIBLE);
        adapterSelectCouponTypeTop = new Adapter_SelectCouponTypeTop(weakReference.get(), lists, order_type);
        rvCouponlist.setAdapter(adapterSelectCouponTypeTop);
        adapterSelectCouponTypeTop.setRClick(this);

        // Only the first two coupons get an enabled flag: the first for modes 1 and 3, the second
        // for modes 2 and 3, and later items keep whatever flag they had. With cash_type 2, item 0
        // is disabled and item 1 is enabled.
        if (lists != null && cash_type != 0) {
            for (int i = 0; i < lists.size(); i++) {
                if (i == 0)
                    lists.get(i).setEnable(cash_type == 1 || cash_type == 3);
                else if (i == 1)
                    lists.get(i).setEnable(cash_type == 2 || cash_type == 3);
            }


            adapterSelectCouponTypeBottom = new Adapter_SelectCouponTypeBottom(weakReference.get(),
                    lists, order_type);
            mrv_BottomSelect.setAdapter(adapterSelectCouponTypeBottom);
            adapterSelectCouponTypeBottom.setRClick(this);
        } else if (adapterSelectCouponTypeBottom != null) {
            adapterSelectCouponTypeBottom.clear();
            adapterSelectCouponTypeBottom = null;
        }
    }


    public PopWindowForBuyLessionV2 setTag(Object tag) {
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
                    //现金券
                    if (adapterSelectCouponTypeBottom != null &&
                            adapterSelectCouponTypeBottom.getItemCount() != 0
                            && adapterSelectCouponTypeBottom.getIndex() != -1) {
                            // The bottom adapter's selection is what decides this branch, but the
                            // coupon is read from the top adapter, which OnRItemClick keeps at the
                            // same index.
                            int index = adapterSelectCouponTypeTop.getIndex();
                            Entity_Coupon entityCoupon = adapterSelectCouponTypeTop.getItem(index);
                            showDialog(entityCoupon);
                    } else {
                        int index = adapterSelectBuyLession.getIndex();
                        // After a coupon tap the package index is -1, so this yields null, and the
                        // break leaves the switch without calling the listener.
                        Entity_OfflinePrice entityOfflinePrice = index < 0 ? null : adapterSelectBuyLession.getItem(index);
                        if (entityOfflinePrice == null)
                            break;
                        onBuyLessionListener.onBuyLession(this,
                                entityOfflinePrice.getId(), tvWeiXinPay.isSelected() ? "wxpay" : "alipay");
                    }
                }
                break;
            case R.id.tvBuyPrompt:
            case R.id.tvToBuyPrompt:
                if (onBuyLessionListener != null)
                    onBuyLessionListener.onOpenPrompt(true);
                break;

            case R.id.tvAlipay:
                if (adapterSelectCouponTypeTop != null)
                    MLog.e("-----", "idnex=====" + adapterSelectCouponTypeTop.getIndex());
                // While a coupon is selected in the top list, pay-option taps are ignored, so no
                // pay type is shown for a redemption.
                if (adapterSelectCouponTypeTop == null || adapterSelectCouponTypeTop.getIndex() == -1)//未选中兑换券
                    selectPayWay(false);
                break;
            case R.id.tvWeiXinPay:
                if (adapterSelectCouponTypeTop == null || adapterSelectCouponTypeTop.getIndex() == -1)//未选中兑换券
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

    private void clearPaySelect() {
        tvWeiXinPay.setSelected(false);
        tvAlipay.setSelected(false);
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter adapter, View view, int position) {
        // One listener serves all three lists, and the switch tells them apart by comparing
        // adapter.getId() with each list's view id.
        int id = adapter.getId();
        switch (id) {
            case R.id.rvPackage:
                // A package tap resets both coupon lists to -1, which sends the next submit down
                // the package path, and restores the voucher line and the default pay option.
                if (adapterSelectCouponTypeTop != null) adapterSelectCouponTypeTop.setSelect(-1);
                if (adapterSelectCouponTypeBottom != null) adapterSelectCouponTypeBottom.setSelect(-1);
                tvOffer.setVisibility(hasCashMoney ? View.VISIBLE : View.GONE);
                selectPayWay(true);
                setSelectMoney(adapterSelectBuyLession.setSelect(position));
                break;
            case R.id.rvCouponlist:
            case R.id.mrv_BottomSelect:
                // The enabled flag is read from the top adapter at the tapped position, which
                // holds for a tap in either list because both wrap the same entities. An enabled
                // coupon is selected in both lists, while the pay options and the package are
                // cleared. A disabled one only shows a toast.
                if (adapterSelectCouponTypeTop.getItem(position).isEnable()) {
                    adapterSelectCouponTypeBottom.setSelect(position);
                    adapterSelectCouponTypeTop.setSelect(position);
                    clearPaySelect();
                    adapterSelectBuyLession.setSelect(-1);
                    tvOffer.setVisibility(View.GONE);
                    tvSubmit.setText("确认兑换");
                } else
                    Toast.makeText(weakReference.get(), "你没有该兑换券，无法兑换", Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * The payable label is the package price minus cash_money, computed on strings with scale 2; a
     * null entity leaves the label unchanged.
     */
    private void setSelectMoney(Entity_OfflinePrice selectEntityOfflinePrice) {
        if (selectEntityOfflinePrice != null) {
            float selectTotal = 0;
            String selectTotalStr = ArithmeticUtils.mul(selectEntityOfflinePrice.getGoods_price(), "1", 2);
            selectTotal = Float.valueOf(selectTotalStr);

            String offTotalStr = ArithmeticUtils.mul(cash_money, "1", 2);
            float offTotal = Float.valueOf(offTotalStr);

            String amount = ArithmeticUtils.sub(selectTotalStr, offTotalStr, 2);
            tvSubmit.setText("确认支付" + weakReference.get().getString(R.string.RMB) + amount);
        }
    }

    public void setOnBuyLessionListener(OnBuyLessionListenerV2 onBuyLessionListener) {
        this.onBuyLessionListener = onBuyLessionListener;
    }


    public interface OnBuyLessionListenerV2 {
        void onBuyLession(PopWindowForBuyLessionV2 popWindowForBuyLession, int package_id, String payType);

        void onOpenPrompt(boolean isOpen);

        /**
         * Called only after the user confirms in the dialog from showDialog, with the coupon read
         * from the top list.
         */
        void onnSelectCoupon(PopWindowForBuyLessionV2 popWindowForBuyLession, Entity_Coupon entityCoupon);
    }

    /**
     * Builds a two-button confirmation dialog. The listener is reached only from the submit path,
     * which has already checked that it is non-null.
     */
    private void showDialog(Entity_Coupon pos) {
        SimpleDialog simpleDialog = new SimpleDialog(weakReference.get());
        simpleDialog.setContextTex("您是否确认兑换该课程？")
                .setTopVisibility(false)
                .setLeftBtnStr("我再想想").setRightBtnStr("确认").setLeftBtnStrColor(Color.parseColor("#888888"))
                .setRightBtnStrColor(Color.parseColor("#958DB1")).setCallBack(new BaseDialog.ExDialogCallBack() {
            @Override
            public void OnExitClick(BaseDialog ExDialog, View v) {
                ExDialog.dismiss();
            }

            @Override
            public void OnBottomBtnClick(BaseDialog ExDialog, int btn_Index, View v) {
                // The dialog is closed before the callback, whichever bottom button was pressed.
                ExDialog.dismiss();
                // 2 is the right-hand confirm button
                if (btn_Index == 2) {
                    onBuyLessionListener.onnSelectCoupon(PopWindowForBuyLessionV2.this, pos);
                }
            }
        });
        simpleDialog.show();
    }

}
