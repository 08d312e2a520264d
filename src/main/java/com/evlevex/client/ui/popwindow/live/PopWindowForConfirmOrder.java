/*
 * Shows a full-screen, centred popup where the user confirms the purchase of one goods item. The
 * caller fills it with setGoods and registers a listener. The popup keeps the quantity and total
 * price, the chosen payment method and the shipping address, and hands them to the listener when
 * the pay button is tapped. For address selection it only asks the listener via onSelectAddress.
 * The caller must then push the chosen address back with setSelectAddress, and physical goods
 * (type 0) cannot be paid for until that has happened.
 */
package com.evlevex.client.ui.popwindow.live;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.evlevex.client.R;
import com.evlevex.client.model.live.shop.Entity_Goods;
import com.evlevex.client.model.live.shop.Entity_LiveShippingAddress;
import com.makeramen.roundedimageview.RoundedImageView;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.dataUtil.ArithmeticUtils;

import java.lang.ref.WeakReference;

public class PopWindowForConfirmOrder implements View.OnClickListener {

    protected Entity_Goods entityGoods;
    protected OnConfirmOrderListener onConfirmOrderListener;
    protected RoundedImageView iv_BuyGoodsBg;
    protected TextView tv_BuyMasterName, tv_BuyGoodsName, tv_AllMoney, tv_BuyGoodsIndex, tv_BuyPrice1, tv_BuyPrice;
    protected TextView tv_GoodsNum;
    protected TextView tv_SelectAddress;
    protected TextView tv_Alipay, tv_WXPay, tv_Subtract, tv_Add, tv_Price;
    protected LinearLayout ll_GoodsNum, ll_GoodsMessage, ll_BaoYou;
    /**
     * Stays null until setSelectAddress stores an address. A null value blocks paying for type 0
     * goods in onClick.
     */
    protected Entity_LiveShippingAddress shippingAddress;
    private Object tag;
    private PopupWindow popupWindow;
    /**
     * The activity is held weakly so the popup does not keep it alive. It is dereferenced for
     * inflation, string resources, toasts and the root view used by show.
     */
    private WeakReference<Activity> weakReference;
    private View popupView;

    public PopWindowForConfirmOrder(Activity activity) {
        weakReference = new WeakReference<>(activity);
        // The layout is inflated with no parent, so the popup's size comes only from the
        // PopupWindow constructor below.
        popupView = LayoutInflater.from(weakReference.get()).inflate(R.layout.popwindow_confirm_order, null);
        //下面的参数就是 popWindow 的宽高
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        popupWindow.setOutsideTouchable(true);
        // Focusable and outside-touchable together let the popup take key events such as back, and
        // be closed by a touch outside it.
        popupWindow.setFocusable(true);
        //设置渐显渐隐动画
        popupWindow.setAnimationStyle(R.style.PopAnimation_alpha);
        //下面这个是必须加的，否则点击其它地方PopupWindow 不会 dimiss
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Runs after inflation because every lookup in initView reads from popupView.
        initView();
    }

    private void initView() {

        tv_BuyGoodsName = popupView.findViewById(R.id.tv_BuyGoodsName);
        iv_BuyGoodsBg = popupView.findViewById(R.id.iv_BuyGoodsBg);
        tv_BuyMasterName = popupView.findViewById(R.id.tv_BuyMasterName);
        tv_BuyPrice = popupView.findViewById(R.id.tv_BuyPrice);
        tv_AllMoney = popupView.findViewById(R.id.tv_AllMoney);

        tv_Alipay = popupView.findViewById(R.id.tv_Alipay);
        tv_WXPay = popupView.findViewById(R.id.tv_WXPay);

        tv_Price = popupView.findViewById(R.id.tv_Price);

        tv_Subtract = popupView.findViewById(R.id.tv_Subtract);
        tv_GoodsNum = popupView.findViewById(R.id.tv_GoodsNum);
        tv_Add = popupView.findViewById(R.id.tv_Add);

        ll_GoodsNum = popupView.findViewById(R.id.ll_GoodsNum);
        tv_SelectAddress = popupView.findViewById(R.id.tv_SelectAddress);
        ll_GoodsMessage = popupView.findViewById(R.id.ll_GoodsMessage);
        ll_BaoYou = popupView.findViewById(R.id.ll_BaoYou);

        tv_BuyGoodsIndex = popupView.findViewById(R.id.tv_BuyGoodsIndex);
        tv_BuyPrice1 = popupView.findViewById(R.id.tv_BuyPrice1);

        tv_Alipay.setOnClickListener(this);
        tv_WXPay.setOnClickListener(this);
        tv_Subtract.setOnClickListener(this);
        tv_Add.setOnClickListener(this);
        tv_SelectAddress.setOnClickListener(this);
        popupView.findViewById(R.id.tv_GoPay).setOnClickListener(this);
        popupView.findViewById(R.id.tv_CloseShop).setOnClickListener(this);
        // The close and cancel views have no case of their own in onClick, so they fall through to
        // the default branch, which dismisses the popup.
        popupView.findViewById(R.id.cancle).setOnClickListener(this);

        // The selected state of the two payment views is the only record of the payment method.
        // Pre-selecting Alipay means the pay button always has a choice to report, read later
        // through tv_Alipay.isSelected().
        tv_Alipay.setSelected(true);
    }

    public PopWindowForConfirmOrder setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return this.tag;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_Subtract:
                handleGoodsNum(false);
                break;

            case R.id.tv_Add:
                handleGoodsNum(true);
                break;
            // The two payment views behave like a radio pair: each tap selects one and clears the
            // other, so exactly one stays selected.
            case R.id.tv_Alipay:
                tv_Alipay.setSelected(true);
                tv_WXPay.setSelected(false);
                break;
            case R.id.tv_WXPay:
                tv_Alipay.setSelected(false);
                tv_WXPay.setSelected(true);
                break;
            case R.id.tv_GoPay:
                // Without a listener or a goods item, the pay tap is ignored and the popup stays
                // open.
                if (onConfirmOrderListener == null)
                    break;
                if (entityGoods == null)
                    break;
                // Type 0 needs a shipping address. Types 1 to 3 send null as the address, and any
                // other type does nothing. None of these branches dismiss the popup, so closing it
                // is up to the listener.
                switch (entityGoods.getType()) {
                    case 0:
                        if (shippingAddress == null) {
                            Toast.makeText(weakReference.get(), "请选择收货地址", Toast.LENGTH_LONG).show();
                            // Returning here keeps the popup open with the toast, so the user can
                            // pick an address and tap pay again.
                            return;
                        }
                        onConfirmOrderListener.onPay(tv_Alipay.isSelected(), entityGoods, shippingAddress);
                        break;
                    case 1:
                    case 2:
                    case 3:
                        onConfirmOrderListener.onPay(tv_Alipay.isSelected(), entityGoods, null);

                        break;
                }

                break;
            case R.id.tv_SelectAddress:

                if (onConfirmOrderListener != null) {
                    onConfirmOrderListener.onSelectAddress();
                }

                break;
            default:
                dismiss();
                break;
        }
    }

    /**
     * The quantity lives only in tv_GoodsNum's text and is parsed back on every tap. It never
     * drops below 1: 1 stays 1 on subtract, and 3 becomes 2. The total is the unit price times the
     * quantity with scale 2; for example, price "9.90" and quantity 3 give 29.7 prefixed with the
     * RMB string.
     */
    private void handleGoodsNum(boolean isAdd) {

        int goodsNum = Integer.parseInt(tv_GoodsNum.getText().toString());
        goodsNum = isAdd ? goodsNum + 1 : goodsNum >= 2 ? goodsNum - 1 : 1;
        tv_GoodsNum.setText(goodsNum + "");
        if (this.entityGoods != null) {
            // The price arrives as a string, so a non-numeric value makes Float.valueOf throw
            // NumberFormatException.
            float price = Float.valueOf(entityGoods.getPrice());
            tv_AllMoney.setText(weakReference.get().getString(R.string.RMB) +
                    ArithmeticUtils.mul(price, goodsNum, 2));
        }
    }


    public boolean isShow() {
        return popupWindow.isShowing();
    }

    /**
     * Centres the popup over the activity's root view. It does nothing if the popup is already
     * showing.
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

    public void setOnConfirmOrderListener(OnConfirmOrderListener onConfirmOrderListener) {
        this.onConfirmOrderListener = onConfirmOrderListener;
    }

    /**
     * Fills the popup for one goods item; curIndex is zero-based and shown one-based, e.g. 0 shows
     * "1". The quantity is reset to 1, and the total to a single unit price.
     */
    public void setGoods(Entity_Goods entity_goods, int curIndex) {
        this.entityGoods = entity_goods;
        AppUtil.setImgByUrl(iv_BuyGoodsBg, entity_goods.getCover_img());
        tv_BuyGoodsName.setText(entity_goods.getName());
        tv_BuyMasterName.setText("作者：" + entity_goods.getMaster_name());
        tv_BuyPrice.setText(weakReference.get().getString(R.string.RMB) + entity_goods.getPrice());
        tv_BuyPrice1.setText(weakReference.get().getString(R.string.RMB) + entity_goods.getPrice());
        tv_AllMoney.setText(weakReference.get().getString(R.string.RMB) + entity_goods.getPrice());
        tv_GoodsNum.setText("1");
        tv_BuyGoodsIndex.setText((curIndex + 1) + "");
        // Type 0 shows the quantity, message, free-shipping and address rows and hides
        // tv_BuyPrice. Types 1 and 2 do the reverse. Type 3 and unknown types leave every
        // visibility as the previous call or the layout left it.
        switch (entity_goods.getType()) {
            case 0:
                ll_GoodsNum.setVisibility(View.VISIBLE);
                ll_GoodsMessage.setVisibility(View.VISIBLE);
                ll_BaoYou.setVisibility(View.VISIBLE);
                tv_SelectAddress.setVisibility(View.VISIBLE);
                tv_BuyMasterName.setVisibility(View.VISIBLE);
                tv_BuyPrice.setVisibility(View.GONE);
                break;
            case 1:

            case 2:
                ll_GoodsNum.setVisibility(View.GONE);
                ll_GoodsMessage.setVisibility(View.GONE);
                ll_BaoYou.setVisibility(View.GONE);
                tv_SelectAddress.setVisibility(View.GONE);
                tv_BuyMasterName.setVisibility(View.GONE);
                tv_BuyPrice.setVisibility(View.VISIBLE);
                break;
            case 3:

                break;
        }
    }

    /**
     * A null address is stored as well, which blocks type 0 payment again, but the label keeps
     * whatever text it showed before.
     */
    public void setSelectAddress(Entity_LiveShippingAddress entity_liveShippingAddress) {
        this.shippingAddress = entity_liveShippingAddress;
        if (shippingAddress != null && tv_SelectAddress != null) {
            tv_SelectAddress.setText(shippingAddress.getAddress());
        }
    }

    /**
     * The first onPay argument is true when the Alipay view was selected at the time of the tap.
     */
    public interface OnConfirmOrderListener {
        void onPay(boolean isAlipay, Entity_Goods entity_goods, Entity_LiveShippingAddress entity_shippingAddress);

        void onSelectAddress();
    }


}
