/*
 * Builds and runs a full-screen lesson purchase popup. The constructor inflates the layout, wraps
 * it in a BasePopwindow and binds the views; setClassData then fills them from an Entity_Class.
 * vip_type decides which prices and badge show, and the points row is enabled only for an online
 * user with is_buy 1 when the lesson allows score exchange. onClick keeps one of three payment
 * options (WeChat, Alipay, points) selected and rewrites the confirm text to match. Confirming
 * passes the chosen option to the registered listener as 0, 1 or 2.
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
import com.evlevex.client.view.RatioRoundImage;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.popwind.base.BasePopwindow;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

import java.lang.ref.WeakReference;

public class PopWindowForBuyYanXuanLesson implements View.OnClickListener {
    private View popupView;
    private BasePopwindow popupWindow;
    /**
     * The host activity is held weakly; show and getPriceStr read it back with get(), so they need
     * the activity to still be alive.
     */
    private WeakReference<Activity> weakReference;
    private TextView tvConfirmPay;
    private TextView tvWeiXinPay;
    private TextView tvAlipay;
    private TextView tvTitle;
    private TextView tvDesc;

    private TextView tv_PopChapterInfo;
    private TextView tv_PopDiscountInfo;
    private TextView tv_PopYanPriceUnit;
    private TextView tv_PopYanPrice;
    private TextView tv_PopVipPriceUnit;
    private TextView tv_PopVipPrice;
    private TextView tv_PopMasterDesc;
    private TextView tv_Popbuy_nums_exp;
    private ImageView iv_PopVipTip;
    /**
     * Caller-owned value kept only for getTag; setTag returns this so it can be chained after
     * construction.
     */
    private Object tag;


    private RatioRoundImage ivIcon;
    private TextView tvBrowse;

    /**
     * Lesson last accepted by setClassData; getPriceStr and the payment clicks read it and fall
     * back to the plain prefix texts while it is null.
     */
    private Entity_Class entity_class;

    /**
     * type is 0 when Alipay is selected, 1 when WeChat is, and 2 otherwise, which covers the
     * points option.
     */
    public interface OnYanXuanClickListener {
        void onYanXuanClick(PopWindowForBuyYanXuanLesson popWindowForBuyYanXuanLesson, int type);
    }

    protected void setData() {


    }

    public PopWindowForBuyYanXuanLesson setTag(Object tag) {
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

        // Shows only when hidden, so repeated calls do not show the window again; it is centered
        // on the activity's root view.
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
     * Inflates the layout without a parent and wraps it at full width and height; initView runs
     * last, so every view field is bound before setClassData can use it.
     */
    public PopWindowForBuyYanXuanLesson(Activity activity) {

        weakReference = new WeakReference(activity);
        popupView = LayoutInflater.from(activity).inflate(R.layout.popwindow_buyyanxuanlesson, null);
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
     * Does nothing for null data or when ivIcon was not found in the layout; in both cases the
     * previously stored lesson stays in place.
     */
    public void setClassData(Entity_Class data) {
        if (data == null)
            return;

        if (ivIcon == null)
            return;
        entity_class = data;
        AppUtil.setImgByUrl(ivIcon, data.getPicture_vertical_img());
        tvBrowse.setText(data.getNums_exp());
        tvTitle.setText(data.getLesson_name());
        tvDesc.setText(data.getLesson_area());
        // Must follow the entity_class assignment because getPriceStr reads that field; this
        // resets the confirm text to the price even if the points option was selected.
        tvConfirmPay.setText(getPriceStr());

        setText(tv_PopChapterInfo, "共" + data.getChapter_total_nums() + "节");
        setText(tv_PopYanPrice, data.getPrice());

        setText(tv_PopMasterDesc, data.getMaster_name_intro());
        setText(tv_Popbuy_nums_exp, data.getBuy_nums_exp() + "人已购");

        if (data.getLessons_details_exp() != null) {
            Entity_Class_VipInfo entity_class_vipInfo = data.getLessons_details_exp();
            // 0 shows the normal price with the member-free badge, 1 shows normal and member price
            // with the member-price badge, and 2 hides both prices and shows the free badge. Any
            // other value changes no views and leaves what an earlier call set.
            switch (entity_class_vipInfo.getVip_type()) {
                case 0:
                    setViewVisbleByGone(tv_PopYanPriceUnit, true);
                    setViewVisbleByGone(tv_PopYanPrice, true);
                    setViewVisbleByGone(tv_PopVipPriceUnit, false);
                    setViewVisbleByGone(tv_PopVipPrice, false);
                    setViewVisbleByGone(iv_PopVipTip, true);
                    setImageViewSrcRes(iv_PopVipTip, R.mipmap.ic_yanlist__vipfree);
                    break;
                case 1:
                    setViewVisbleByGone(tv_PopYanPriceUnit, true);
                    setViewVisbleByGone(tv_PopYanPrice, true);
                    setViewVisbleByGone(tv_PopVipPriceUnit, true);
                    setViewVisbleByGone(tv_PopVipPrice, true);
                    setText(tv_PopVipPrice, entity_class_vipInfo.getPrice_exp());
                    setViewVisbleByGone(iv_PopVipTip, true);
                    setImageViewSrcRes(iv_PopVipTip, R.mipmap.ic_yanlist_vipprice);
                    break;
                case 2://全免
                    setViewVisbleByGone(tv_PopYanPriceUnit, false);
                    setViewVisbleByGone(tv_PopYanPrice, false);
                    setViewVisbleByGone(tv_PopVipPriceUnit, false);
                    setViewVisbleByGone(tv_PopVipPrice, false);
                    setViewVisbleByGone(iv_PopVipTip, true);
                    setImageViewSrcRes(iv_PopVipTip, R.mipmap.ic_yanlist_free);
                    break;
            }
        } else {
            // Without VIP details only the member price and badge are hidden; the normal price
            // keeps its earlier visibility.
            setViewVisbleByGone(tv_PopVipPriceUnit, false);
            setViewVisbleByGone(tv_PopVipPrice, false);
            setViewVisbleByGone(iv_PopVipTip, false);
        }

        // Points exchange needs all three: user online, userInfo.is_buy equal to 1 and the
        // lesson's is_can_score_change equal to 1; otherwise the label tells the user that VIP
        // members can exchange points.
        boolean isVip = UserComm.IsOnLine() && UserComm.userInfo.getIs_buy() == 1;
        boolean is_can_score_change = data.getIs_can_score_change() == 1;
        tvJiFenExchangeRight.setEnabled(isVip && is_can_score_change);
        tvJiFenExchangeRight.setText(isVip && is_can_score_change ? "剩余" + UserComm.userInfo.getScore_format() + "积分" : "VIP会员可积分兑换");
        llJiFenExchange.setEnabled(isVip && is_can_score_change);
        // The discount text is always written but shown only when the lesson allows score
        // exchange.
        setViewVisbleByGone(tv_PopDiscountInfo, data.getIs_can_score_change() == 1);
        setText(tv_PopDiscountInfo, data.getIs_can_score_change_desc());
    }

    /**
     * These null-checking setters let a layout without one of the optional views still be filled
     * without failing.
     */
    private void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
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

    /**
     * With no lesson or no VIP details the result is the prefix alone; otherwise it is the prefix,
     * the R.string.RMB text and a price chosen by vip_type. For example, with price 99 and
     * price_exp 49 under vip_type 1, an online user with is_buy 1 gets prefix+RMB+49 and anyone
     * else gets prefix+RMB+99. vip_type 2 adds no price.
     */
    private String getPriceStr() {
        String str = "确认支付";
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
     * Binds each view once from the inflated layout and sends the close, WeChat, Alipay, confirm
     * and points-row clicks to onClick.
     */
    private void initView() {

        popupView.setOnClickListener(this);
        ivIcon = popupView.findViewById(R.id.ivIcon);
        tvBrowse = popupView.findViewById(R.id.tvBrowse);
        // This id comes from the framework module's R class, not the app's, so the layout must use
        // that id.
        tvTitle = popupView.findViewById(com.bradatec.AFiyFrame.R.id.tvTitle);
        tvDesc = popupView.findViewById(R.id.tvDesc);
        tv_PopChapterInfo = popupView.findViewById(R.id.tv_PopChapterInfo);
        tv_PopDiscountInfo = popupView.findViewById(R.id.tv_PopDiscountInfo);
        tv_PopYanPriceUnit = popupView.findViewById(R.id.tv_PopYanPriceUnit);
        tv_PopVipPriceUnit = popupView.findViewById(R.id.tv_PopVipPriceUnit);
        tv_PopVipPrice = popupView.findViewById(R.id.tv_PopVipPrice);
        iv_PopVipTip = popupView.findViewById(R.id.iv_PopVipTip);
        tvWeiXinPay = popupView.findViewById(R.id.tvWeiXinPay);
        tv_Popbuy_nums_exp = popupView.findViewById(R.id.tv_Popbuy_nums_exp);
        tv_PopMasterDesc = popupView.findViewById(R.id.tv_PopMasterDesc);
        tvAlipay = popupView.findViewById(R.id.tvAlipay);
        tvConfirmPay = popupView.findViewById(R.id.tvConfirmPay);
        tv_PopYanPrice = popupView.findViewById(R.id.tv_PopYanPrice);
        tvJiFenExchange = popupView.findViewById(R.id.tvJiFenExchange);
        llJiFenExchange = popupView.findViewById(R.id.llJiFenExchange);
        tvJiFenExchangeRight = popupView.findViewById(R.id.tvJiFenExchangeRight);

        View view = popupView.findViewById(R.id.ivClose);
        view.setOnClickListener(this);
        tvWeiXinPay.setOnClickListener(this);
        tvAlipay.setOnClickListener(this);
        tvConfirmPay.setOnClickListener(this);
        llJiFenExchange.setOnClickListener(this);
        // WeChat starts selected, so confirming reports type 1 until the user picks another
        // option.
        tvWeiXinPay.setSelected(true);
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
                    // Alipay is checked before WeChat; when neither is selected, as after choosing
                    // the points row, type is 2.
                    onYanXuanClickListener.onYanXuanClick(this, tvAlipay.isSelected() ? 0 : (tvWeiXinPay.isSelected() ? 1 : 2));
                }
                break;
            // A disabled view delivers no clicks, so after setClassData disables the row this case
            // is not reached.
            case R.id.llJiFenExchange:
                tvWeiXinPay.setSelected(false);
                tvAlipay.setSelected(false);
                tvJiFenExchange.setSelected(true);
                tvJiFenExchangeRight.setSelected(true);
                if (entity_class != null) {
                    // The confirm text shows the points cost instead of a price; picking WeChat or
                    // Alipay rebuilds the price text.
                    tvConfirmPay.setText("确认支付" + entity_class.getIs_can_score_change_nums() + "积分");
                }
                break;
        }

    }
}
