/*
 * Shows a compact full-screen purchase popup for a lesson and reports the chosen payment method.
 * The constructor inflates the layout, wraps it in a BasePopwindow and binds the views.
 * setClassData writes the title, purchase count, price and a VIP label picked by vip_type, and
 * enables the points row only for an online user with is_buy 1 when the lesson allows score
 * exchange. onClick keeps one of WeChat, Alipay or points selected, updates the confirm text and
 * passes 0, 1 or 2 to the listener.
 */
package com.evlevex.client.ui.popwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.model.home.yan_list.Entity_Class_VipInfo;
import com.evlevex.client.model.teacher.Entity_Class;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.popwind.base.BasePopwindow;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

import java.lang.ref.WeakReference;

public class PopWindowForBuyYanXuanLessonV2 implements View.OnClickListener {
    private View popupView;
    private BasePopwindow popupWindow;
    /**
     * Read back in show, getPriceStr and setClassData, which all need the activity to still be
     * alive.
     */
    private WeakReference<Activity> weakReference;
    private TextView tvConfirmPay;
    private TextView tvWeiXinPay;
    private TextView tvAlipay;
    private TextView tvTitle;

    private TextView tv_PopVipPrice;
    private TextView tv_Popbuy_nums_exp;
    private Object tag;

    /**
     * Text label whose visibility and wording follow the lesson's vip_type.
     */
    private TextView tv_PopVipLogo;

    /**
     * Lesson last accepted by setClassData; the payment clicks rebuild the confirm text from it
     * only when it is set.
     */
    private Entity_Class entity_class;

    /**
     * type is 0 when Alipay is selected, 1 when WeChat is, and 2 otherwise, which covers the
     * points option.
     */
    public interface OnYanXuanClickListener {
        void onYanXuanClick(PopWindowForBuyYanXuanLessonV2 popWindowForBuyYanXuanLesson, int type);
    }

    protected void setData() {


    }

    public PopWindowForBuyYanXuanLessonV2 setTag(Object tag) {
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

        // Shows only when hidden, centered on the activity's root view.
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

    /**
     * Toggles visibility: hidden becomes shown, shown becomes dismissed.
     */
    public void showAndMiss() {

        if (!isShow()) {
            show();
        } else {
            dismiss();
        }
    }


    /**
     * Uses the v2 layout; initView runs last so every view field is bound before setClassData can
     * run.
     */
    public PopWindowForBuyYanXuanLessonV2(Activity activity) {

        weakReference = new WeakReference(activity);
        popupView = LayoutInflater.from(activity).inflate(R.layout.popwindow_buyyanxuanlesson_v2, null);
        popupWindow = new BasePopwindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置弹出窗体可点击
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        // 设置弹出窗体动画效果
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);

        // 设置弹出窗体的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        initView();

    }

    protected OnYanXuanClickListener onYanXuanClickListener;
    private TextView tvJiFenExchange;
    private LinearLayout llJiFenExchange;
    private TextView tvJiFenExchangeRight;

    public void setOnYanXuanClickListener(OnYanXuanClickListener onYanXuanClickListener) {
        this.onYanXuanClickListener = onYanXuanClickListener;
    }

    /**
     * Returns without storing anything for null data or when tvTitle was not found in the layout.
     */
    public void setClassData(Entity_Class data) {
        if (data == null)
            return;

        if (tvTitle == null)
            return;
        entity_class = data;

        tvTitle.setText(data.getLesson_name());
        // Must follow the entity_class assignment because getPriceStr reads that field; this
        // resets the confirm text to the price even if the points option was selected.
        tvConfirmPay.setText(getPriceStr());

        setText(tv_Popbuy_nums_exp, data.getBuy_nums_exp() + "人已购买");

        data.getIs_buy();
        data.getIs_pay();


        // Without VIP details the logo and points label keep whatever an earlier call set.
        if (data.getLessons_details_exp() != null) {
            Entity_Class_VipInfo entity_class_vipInfo = data.getLessons_details_exp();
            // 0 shows the logo as member-free; 1 and 2 hide it, and 1 also labels the points
            // option with vip_score followed by the exchange suffix. Any other value changes
            // nothing.
            switch (entity_class_vipInfo.getVip_type()) {
                case 0:
                    setViewVisbleByGone(tv_PopVipLogo, true);
                    setText(tv_PopVipLogo, "会员免费");
                    break;
                case 1:
                    setViewVisbleByGone(tv_PopVipLogo, false);
                    setText(tv_PopVipLogo, "VIP积分兑换");
                    setText(tvJiFenExchange, entity_class_vipInfo.getVip_score() + "积分兑换");
                    break;
                case 2://全免
                    setViewVisbleByGone(tv_PopVipLogo, false);
                    setText(tv_PopVipLogo, "免费");
                    break;
            }
        }

        // The normal price is always shown with the RMB prefix, whatever vip_type is.
        setText(tv_PopVipPrice,  weakReference.get().getString(R.string.RMB)+ data.getPrice());


        // Points exchange needs the user online, userInfo.is_buy equal to 1 and
        // is_can_score_change equal to 1; otherwise the right-hand label is empty and the row is
        // disabled.
        boolean isVip = UserComm.IsOnLine() && UserComm.userInfo.getIs_buy() == 1;
        boolean is_can_score_change = data.getIs_can_score_change() == 1;
        tvJiFenExchangeRight.setEnabled(isVip && is_can_score_change);
        tvJiFenExchangeRight.setText(isVip && is_can_score_change ? "当前积分：" + UserComm.userInfo.getScore_format() : "");
        llJiFenExchange.setEnabled(isVip && is_can_score_change);
    }

    private void setTextViewStr(TextView textView, String content) {
        if (textView != null) {
            textView.setText(content);
        }
    }

    private void setViewVisbleByGone(View view, boolean isShow) {
        if (view != null) {
            view.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    private void setImageViewSrcRes(ImageView imageView, int iconRes) {
        if (imageView != null) {
            imageView.setImageResource(iconRes);
        }
    }

    private void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }

    /**
     * With no lesson or no VIP details the result is the prefix alone; otherwise it is the prefix,
     * the RMB text and a price chosen by vip_type. For example, with price 99 and price_exp 49
     * under vip_type 1, an online user with is_buy 1 gets prefix+RMB+49 and anyone else
     * prefix+RMB+99. vip_type 2 adds no price.
     */
    private String getPriceStr() {
        String str = "确认购买";
        if (entity_class == null || entity_class.getLessons_details_exp() == null) {
            return str;
        }
        str += weakReference.get().getString(R.string.RMB);
        Entity_Class_VipInfo entity_class_vipInfo = entity_class.getLessons_details_exp();
        switch (entity_class_vipInfo.getVip_type()) {
            case 0:
                str += entity_class.getPrice();
                break;
            case 1:
                boolean isVip = UserComm.IsOnLine() && UserComm.userInfo.getIs_buy() == 1;
                //取会员价格
                str += (isVip ? entity_class_vipInfo.getPrice_exp() : entity_class.getPrice());
                break;
            case 2:
                break;
        }
        return str;
    }

    /**
     * Binds each view once and sends the close, WeChat, Alipay, confirm and points-row clicks to
     * onClick.
     */
    private void initView() {

        popupView.setOnClickListener(this);
        // This id comes from the framework module's R class, not the app's.
        tvTitle = popupView.findViewById(com.bradatec.AFiyFrame.R.id.tvTitle);

        tv_PopVipPrice = popupView.findViewById(R.id.tv_PopVipPrice);


        tv_PopVipLogo = popupView.findViewById(R.id.tv_PopVipLogo);

        tvWeiXinPay = popupView.findViewById(R.id.tvWeiXinPay);
        tv_Popbuy_nums_exp = popupView.findViewById(R.id.tv_Popbuy_nums_exp);

        tvAlipay = popupView.findViewById(R.id.tvAlipay);
        tvConfirmPay = popupView.findViewById(R.id.tvConfirmPay);

        tvJiFenExchange = popupView.findViewById(R.id.tvJiFenExchange);
        llJiFenExchange = popupView.findViewById(R.id.llJiFenExchange);
        tvJiFenExchangeRight = popupView.findViewById(R.id.tvJiFenExchangeRight);

        View view = popupView.findViewById(R.id.ivClose);
        view.setOnClickListener(this);
        tvWeiXinPay.setOnClickListener(this);
        tvAlipay.setOnClickListener(this);
        tvConfirmPay.setOnClickListener(this);
        llJiFenExchange.setOnClickListener(this);
        // Alipay starts selected here, so confirming reports type 0 until the user picks another
        // option.
        tvAlipay.setSelected(true);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ivClose:
                dismiss();
                break;
            // Choosing a cash method clears the other options and restores the price text that the
            // points option replaces.
            case R.id.tvWeiXinPay:
                tvWeiXinPay.setSelected(true);
                tvAlipay.setSelected(false);
                tvJiFenExchange.setSelected(false);
                tvJiFenExchangeRight.setSelected(false);

                if (entity_class != null) {
                    tvConfirmPay.setText(getPriceStr());
                }
                break;
            case R.id.tvAlipay:
                tvWeiXinPay.setSelected(false);
                tvAlipay.setSelected(true);
                tvJiFenExchange.setSelected(false);
                tvJiFenExchangeRight.setSelected(false);

                if (entity_class != null) {
                    tvConfirmPay.setText(getPriceStr());
                }
                break;
            case R.id.tvConfirmPay:
                if (onYanXuanClickListener != null) {
                    // Alipay is checked before WeChat; with neither selected, as after choosing
                    // the points row, type is 2.
                    onYanXuanClickListener.onYanXuanClick(this, tvAlipay.isSelected() ? 0 : (tvWeiXinPay.isSelected() ? 1 : 2));
                }
                break;
            // Disabled views deliver no clicks, so once setClassData disables the row this case is
            // not reached.
            case R.id.llJiFenExchange:
                tvWeiXinPay.setSelected(false);
                tvAlipay.setSelected(false);
                tvJiFenExchange.setSelected(true);
                tvJiFenExchangeRight.setSelected(true);
                if (entity_class != null) {
                    // The confirm text shows the points cost instead of a price until a cash
                    // method is picked again.
                    tvConfirmPay.setText("确认购买" + entity_class.getIs_can_score_change_nums() + "积分");
                }
                break;
        }

    }
}
