/*
 * Shows a full-screen purchase popup, built from popwindow_buyelective and centered on the
 * activity's root view, where the user picks one of two pay options and can open a purchase
 * prompt. The constructor sets up the window, and initView routes each clickable child to one
 * onClick method. onClick switches the pay selection or passes prompt taps to
 * OnPurchasePackagelistener. Show, dismiss and showAndMiss check isShowing first, so calling them
 * twice does no harm.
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
import com.evlevex.client.model.offlinelessonnew.homepage.Entity_OfflineLessonCombo;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.TextViewUtil;
import com.bradatec.AFiyFrame.utils.dataUtil.ArithmeticUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class PopWindowForByElective implements View.OnClickListener, OnRItemClick {

    /**
     * Held weakly so the popup does not keep a finished Activity in memory. get() returns null
     * once the Activity has been collected, so build and show the popup only while it is alive.
     */
    private WeakReference<Activity> weakReference;
    private View popupView;
    private PopupWindow popupWindow;
    protected OnPurchasePackagelistener onPurchasePackagelistener;
    private TextView tvWeiXinPay, tvAlipay, tvOffer, tvSubmit, tvBuyPrompt;

    private Object tag;

    /**
     * Returns this, so the tag can be set in the same expression that builds the popup.
     */
    public PopWindowForByElective setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }


    public PopWindowForByElective(Activity activity) {
        this.weakReference = new WeakReference<>(activity);
        popupView = LayoutInflater.from(activity).inflate(R.layout.popwindow_buyelective, null);
        // MATCH_PARENT in both directions makes the popup cover the whole screen. The dimmed
        // backdrop is therefore part of popupView, not a touch outside the window.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        // On older Android versions, PopupWindow needs a non-null background before an outside
        // touch or the back key can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        initView();
    }


    private void initView() {
        popupView.setOnClickListener(this);
        tvWeiXinPay = (TextView) popupView.findViewById(R.id.tvWeiXinPay);
        tvAlipay = (TextView) popupView.findViewById(R.id.tvAlipay);
        tvOffer = popupView.findViewById(R.id.tvOffer);
        tvSubmit = popupView.findViewById(R.id.tvSubmit);
        tvBuyPrompt= popupView.findViewById(R.id.tvBuyPrompt);
        TextViewUtil.addButtomLine(tvBuyPrompt);
        // tvToBuyPrompt and tvBuyPrompt share one case in onClick, so tapping either text opens
        // the prompt.
        popupView.findViewById(R.id.tvToBuyPrompt).setOnClickListener(this);
        popupView.findViewById(R.id.tvBuyPrompt).setOnClickListener(this);
        popupView.findViewById(R.id.ivClose).setOnClickListener(this);

        tvWeiXinPay.setOnClickListener(this);
        tvAlipay.setOnClickListener(this);

        popupView.findViewById(R.id.tvSubmit).setOnClickListener(this);
        popupView.findViewById(R.id.llSubmit).setOnClickListener(this);
        // Selects the first pay option at start, so exactly one of the two options is selected
        // from the beginning.
        selectPayWay(true);
    }

    public boolean isShow() {
        return popupWindow.isShowing();
    }

    /**
     * With a full-screen window, CENTER gravity and zero offsets lay the popup over the whole
     * Activity.
     */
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

    @Override
    public void onClick(View v) {
        // Dispatches by view id. A view with no matching case falls through and leaves the popup
        // open.
        switch (v.getId()) {
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.tvWeiXinPay:
                selectPayWay(true);
                break;
            case R.id.tvAlipay:

                selectPayWay(false);
                break;

            case R.id.tvBuyPrompt:
            case R.id.tvToBuyPrompt:
                if (onPurchasePackagelistener != null) {
                    // This popup always passes false here.
                    onPurchasePackagelistener.onOpenPrompt(false);
                }
                break;
        }
    }

    /**
     * Keeps the two options mutually exclusive through the views' selected state. true selects the
     * first option and clears the second; false does the reverse.
     */
    private void selectPayWay(boolean isWx) {
        tvWeiXinPay.setSelected(isWx);
        tvAlipay.setSelected(!isWx);
    }

    private String cash_money;

    public void setData(List<Entity_OfflineLessonCombo> combos, String cash_money) {

    }

    /**
     * Builds the submit button text from a combo's price minus cash_money. A null combo leaves the
     * text unchanged.
     */
    private void setSelectMoney(Entity_OfflineLessonCombo combo) {

        if (combo != null) {

            // Both amounts go through ArithmeticUtils.mul by "1" with scale 2 before the
            // subtraction, which also uses scale 2.
            String combo_price = ArithmeticUtils.mul(combo.getPrice(), "1", 2);

            // Float.valueOf throws NumberFormatException on a non-numeric string. A malformed
            // amount therefore ends the method before the button text changes.
            Float fComboPrice = Float.valueOf(combo_price);

            String cash_price = ArithmeticUtils.mul(cash_money, "1", 2);

            Float fCashMoney = Float.valueOf(cash_price);

            String unCashMoney = ArithmeticUtils.sub(combo_price, cash_price, 2);

            // The text is a fixed prefix, then the RMB string resource, then the difference. get()
            // is dereferenced directly, so the Activity must still be alive.
            String btnStr = "确认支付" + weakReference.get().getString(R.string.RMB) + unCashMoney;

            tvSubmit.setText(btnStr);


        }
    }

    public void setOnPurchasePackagelistener(OnPurchasePackagelistener onPurchasePackagelistener) {
        this.onPurchasePackagelistener = onPurchasePackagelistener;
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int position) {

    }


    /**
     * onClick calls onOpenPrompt. onPurchasePackage carries the popup, a combo id and a pay
     * method.
     */
    public interface OnPurchasePackagelistener {
        void onPurchasePackage(PopWindowForByElective view, int combo_id, int pay_method);

        void onOpenPrompt(boolean b);
    }
}
