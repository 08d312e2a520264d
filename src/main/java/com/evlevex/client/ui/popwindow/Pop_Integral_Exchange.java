/*
 * Shows a full-screen popup, sliding in at the bottom of the activity's root view, for exchanging
 * points for a card, with three display states chosen by setDataType. setData stores the card and
 * loads its image, and setDataType reads that stored card to fill the confirm text, so call
 * setData before setDataType. Taps go back through onClick: close dismisses, the action button
 * hands the current state to the registered listener, and the points text opens the invite-picture
 * screen only in the not-enough-points state. The activity is held weakly, so the popup does not
 * keep it reachable.
 */
package com.evlevex.client.ui.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.model.userCenter.Entity_Card;
import com.evlevex.client.ui.activity.userCenter.inviteFriend.Activity_Mine_EditInvitePicV2;
import com.bradatec.AFiyFrame.popwind.base.BasePopwindow;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.other.TextColorUtil;
import com.bradatec.AFiyFrame.view.raitioView.RatioImageView;

import java.lang.ref.WeakReference;

public class Pop_Integral_Exchange implements View.OnClickListener {

    //兑换卡包 点击确认兑换
    public static final int Type_ExchangeCard = 0;
    //兑换卡包成功
    public static final int Type_ExchangeCardSucess = 1;
    //积分不足
    public static final int Type_ExchangeCardFail = 2;
    public final String TAG = getClass().getSimpleName();


    /**
     * Read again with get() on each use; after the activity is collected this yields null.
     */
    private WeakReference<Activity> weakReference;
    private BasePopwindow popupWindow;
    private View popupView;
    /**
     * Last value passed to setDataType, and 0 (Type_ExchangeCard) until then; onClick branches on
     * it.
     */
    private int type;
    protected RatioImageView iv_ExchangeCardpic;
    protected ImageView iv_ExchangeSucess;
    protected TextView tv_ExchangeIntegralNum;
    protected TextView tv_ToExchange;
    protected TextView tv_ClosePop;
    protected TextView tv_ExchangeIntegralSucess;



    private Object tag;


    public Pop_Integral_Exchange(Activity context) {

        weakReference = new WeakReference<>(context);
        // Inflating with a null parent drops the root's XML layout params, which matters little
        // since the window itself is MATCH_PARENT in both directions.
        popupView = LayoutInflater.from(context).inflate(R.layout.popwindow_integral_exchange, null);
        popupWindow = new BasePopwindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        // Gives the window a non-null background alongside the outside-touch and focus flags set
        // above.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    private void initView() {

        // Setting a listener makes the root clickable, so taps on the backdrop are consumed;
        // onClick has no case for its id and does nothing with them.
        popupView.setOnClickListener(this);
        iv_ExchangeCardpic = (RatioImageView) popupView.findViewById(R.id.iv_ExchangeCardpic);
        iv_ExchangeSucess = popupView.findViewById(R.id.iv_ExchangeSucess);
        tv_ExchangeIntegralNum = popupView.findViewById(R.id.tv_ExchangeIntegralNum);
        tv_ToExchange = popupView.findViewById(R.id.tv_ToExchange);
        tv_ClosePop = popupView.findViewById(R.id.tv_ClosePop);
        tv_ExchangeIntegralSucess = popupView.findViewById(R.id.tv_ExchangeIntegralSucess);

        tv_ClosePop.setOnClickListener(this);
        tv_ToExchange.setOnClickListener(this);
        // This text is clickable in every state, but onClick acts on it only in
        // Type_ExchangeCardFail.
        tv_ExchangeIntegralNum.setOnClickListener(this);


    }





    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ClosePop:
                dismiss();
                break;
            case R.id.tv_ToExchange:
                if (onIntegralExchangeListener != null) {
                    // The same button means different things per state ("确认兑换", "查看卡包", "积分不足"),
                    // so the listener gets the type to choose its action.
                    onIntegralExchangeListener.onIntegralExchange(this, type);
                }
                break;
            case R.id.tv_ExchangeIntegralNum:
                // Only here does this text carry the "邀请好友" prompt set by setDataType, so taps in
                // the other states are ignored.
                if(type==Type_ExchangeCardFail){
                    Activity_Mine_EditInvitePicV2.open(weakReference.get());
                }


                break;
        }
    }

    //===================================================================================================================================================================================
    //===================================================================弹框类型=============================================================================================================
    //===================================================================================================================================================================================


    private Entity_Card entity_card;

    /**
     * Each known case sets both images, the success text, the button text and the points text's
     * color, so moving between states in any order leaves no view from the previous state showing.
     * Any other value is stored but changes no view.
     */
    public void setDataType(int type) {
        this.type = type;
        MLog.e("aaaaa", "POP设置了type:" + type);
        switch (type) {
            case Type_ExchangeCard:
                tv_ToExchange.setSelected(true);
                tv_ExchangeIntegralNum.setTextColor(Color.parseColor("#cc1D1D1D"));
                // With no card stored, the points text keeps whatever it showed before; only its
                // color changes.
                if (entity_card != null) {
                    TextColorUtil.setColorText(tv_ExchangeIntegralNum, "使用##积分兑换", entity_card.getDesc(), "#7873a5");
                }
                tv_ExchangeIntegralSucess.setVisibility(View.GONE);
                iv_ExchangeCardpic.setVisibility(View.VISIBLE);
                iv_ExchangeSucess.setVisibility(View.GONE);
                tv_ToExchange.setText("确认兑换");

                break;
            case Type_ExchangeCardSucess:
                tv_ToExchange.setSelected(true);
                tv_ExchangeIntegralNum.setTextColor(Color.parseColor("#801D1D1D"));
                tv_ExchangeIntegralNum.setText("可在卡包里查看您的礼品～");
                tv_ExchangeIntegralSucess.setVisibility(View.VISIBLE);
                iv_ExchangeSucess.setVisibility(View.VISIBLE);
                iv_ExchangeCardpic.setVisibility(View.GONE);
                tv_ToExchange.setText("查看卡包");


                break;
            case Type_ExchangeCardFail:

                // The only state where the button is not selected, so its selected-state
                // appearance marks the two usable states.
                tv_ToExchange.setSelected(false);

                tv_ExchangeIntegralSucess.setVisibility(View.GONE);

                iv_ExchangeSucess.setVisibility(View.GONE);
                iv_ExchangeCardpic.setVisibility(View.VISIBLE);

                tv_ExchangeIntegralNum.setTextColor(Color.parseColor("#80000000"));
                TextColorUtil.setColorText(tv_ExchangeIntegralNum, "快去##赚积分吧～", "邀请好友", "#007AFF");
                tv_ToExchange.setText("积分不足");
                break;


        }

    }

    /**
     * A null card is still stored, so getEntity_card then returns null and the confirm state skips
     * its text.
     */
    public void setData(Entity_Card entity_card) {
        this.entity_card = entity_card;

        if (entity_card == null) return;



        AppUtil.setImgByUrl(iv_ExchangeCardpic, entity_card.getCard_url());

    }

    public boolean isShow(){
        return  popupWindow.isShowing();
    }

    /**
     * Shown with bottom gravity and zero offsets; calling it while already showing does nothing.
     */
    public void show() {
        if(!isShow()) {
            Context context = weakReference.get();
            popupWindow.showAtLocation(AppUtil.getRootView((Activity) context), Gravity.BOTTOM, 0, 0);
        }
    }

    public   void dismiss(){
        if(isShow()){
            popupWindow.dismiss();
        }
    }
    /**
     * Toggles: shows when hidden, dismisses when showing.
     */
    public   void showAndMiss(){
        if(!isShow()){
            show();
        }
        else{
            dismiss();
        }
    }

    //===================================================================================================================================================================================
    //===================================================================内部接口回调=============================================================================================================
    //===================================================================================================================================================================================

    public interface OnIntegralExchangeListener {

        /**
         * Receives the popup itself so the handler can read getEntity_card or dismiss it.
         */
        void onIntegralExchange(Pop_Integral_Exchange pop_integralExchange_exchange, int type);

    }


    protected OnIntegralExchangeListener onIntegralExchangeListener;

    public void setOnIntegralExchangeListener(OnIntegralExchangeListener onIntegralExchangeListener) {
        this.onIntegralExchangeListener = onIntegralExchangeListener;
    }

    /**
     * Returns the card from the last setData call, which may be null.
     */
    public Entity_Card getEntity_card() {
        return entity_card;
    }





}
