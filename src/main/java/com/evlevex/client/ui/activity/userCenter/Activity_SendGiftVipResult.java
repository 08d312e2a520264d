/*
 * Shows the card for a gifted VIP membership and lets the sender share it. open passes the gift
 * info, tel and order_sn as Intent extras. DataInit fills the card from the gift's order info and
 * reads tel and order_sn. onBind fetches share info quietly through getGiftInfo(false). A tap on
 * tv_Commit shares at once if that info has arrived; otherwise it requests the info again with a
 * loading dialog and tag true, so onResponseOk opens the share popup when the data lands.
 */
package com.evlevex.client.ui.activity.userCenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.model.userCenter.Entity_GiftVipInfo;
import com.evlevex.client.model.userCenter.Entity_OrderInfo;
import com.evlevex.client.request.userInfo.Request_customerGiveShare;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ;
import com.evlevex.client.ui.popwindow.PopWindowForShareOld;
import com.evlevex.client.view.cslibrary.CrazyShadow;
import com.makeramen.roundedimageview.RoundedImageView;
import com.bradatec.AFiyFrame.comm.user.Entity_ShareInfo;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

/**
 * 发送贺卡页面
 */

public class Activity_SendGiftVipResult extends Activity_BaseLSYJ implements OnToolBarListener {


    //region 属性
    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;
    @ViewInject(R.id.sl)
    public RelativeLayout sl;
    @ViewInject(R.id.ivCardBg)
    public RoundedImageView ivCardBg;
    @ViewInject(R.id.tvMobile)
    public TextView tvMobile;
    @ViewInject(R.id.tvDueDate)
    public TextView tvDueDate;
    @ViewInject(R.id.tvWords)
    public TextView tvWords;
    @ViewInject(R.id.tv_prompt_one)
    public TextView tv_prompt_one;
    @ViewInject(R.id.tv_Commit)
    public TextView tv_Commit;

    /**
     * Created on the first share and reused for later ones.
     */
    protected PopWindowForShareOld popWindowForShareOld;
    //endregion

    //region 属性
    protected Entity_GiftVipInfo entity_giftVipInfo;
    /**
     * Stays null until a type 20072 request succeeds; toShare treats null as a reason to fetch
     * again.
     */
    protected Entity_ShareInfo entity_shareInfo;
    protected String tel;
    protected String order_sn;
    //endregion

    public static void open(Context mContext, Entity_GiftVipInfo entity_giftVipInfo, String tel, String order_sn) {
        if (mContext != null) {
            Intent intent = new Intent(mContext, Activity_SendGiftVipResult.class);
            if (mContext instanceof Activity) {
                // The breathe transition is set only when the caller is an Activity.
                ActivityUtil.setActivityAnimation((Activity) mContext, AnimationUtil.MyAnimationType.Breathe);
            }
            intent.putExtra("entity_giftVipInfo", entity_giftVipInfo);
            intent.putExtra("tel", tel);
            intent.putExtra("order_sn", order_sn);
            mContext.startActivity(intent);
        }
    }

    //region BaseActivity
    @Override
    protected int getLayoutId() {
        return R.layout.activity_paygiftvipresult;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        // The card is filled only when the gift extra is present; tel and order_sn are read in
        // either case.
        if (getIntent().hasExtra("entity_giftVipInfo")) {
            entity_giftVipInfo = (Entity_GiftVipInfo) getIntent().getSerializableExtra("entity_giftVipInfo");
            Entity_OrderInfo Info = entity_giftVipInfo.getOrder_info();
            AppUtil.setImgByUrl(ivCardBg, Info.getPicture_url());
            addShadow(sl);
            tvMobile.setText(Info.getNickname());
            tvDueDate.setText(Info.getView_end_time_exp());
            String Word = Info.getSend_word();
            // Falls back from send_word to description. A non-empty result gets curly quotes:
            // "Happy" becomes “Happy”. If both are empty the text is set without quotes.
            if (TextUtils.isEmpty(Word)) Word = Info.getDescription();
            if (!TextUtils.isEmpty(Word)) Word = "“" + Word + "”";
            tvWords.setText(Word);
            tv_prompt_one.setText(Info.getCustomer_give_success_desc());
        }
        tel = getIntent().getStringExtra("tel");
        order_sn = getIntent().getStringExtra("order_sn");
    }

    /**
     * Draws a shadow around the card image ivCardBg. Any exception from the builder is printed and
     * swallowed, so the card still shows without a shadow.
     */
    private void addShadow(RelativeLayout rl) {
        try {
            new CrazyShadow.Builder()
                    .setContext(this)
                    .setDirection(4096)
                    .setBaseShadowColor(Color.parseColor("#807996"))
                    .setShadowRadius(DisplayUtil.dip2px(this, 3))
                    .setCorner(DisplayUtil.dip2px(this, 8))
                    .setBackground(Color.parseColor("#00ffffff"))
                    .setImpl("drawer")
                    .action(ivCardBg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        // Background fetch with no dialog; tag false keeps the response from opening the popup.
        getGiftInfo(false);
    }

    @ClickEvent({R.id.tv_Commit})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_Commit:
                toShare();
                break;
        }
    }

    private void toShare() {
        // With no share info yet, it fetches with toShare true and returns; the success response
        // calls toShare again. If that request fails, nothing opens until the next tap.
        if (entity_shareInfo == null) {
            getGiftInfo(true);
            return;
        }
        if (popWindowForShareOld == null) {
            popWindowForShareOld = new PopWindowForShareOld(this);
        }
        popWindowForShareOld.setShareInfo(entity_shareInfo);
        popWindowForShareOld.showAndMiss();
    }

    private void getGiftInfo(boolean toShare) {
        Request_customerGiveShare request = new Request_customerGiveShare(tel, order_sn);
        if (toShare) showAndDismissLoadDialog(true);
        // The flag comes back as response.requestTag and tells onResponseOk whether to open the
        // popup.
        request.tag = toShare;
        SendRequest(request);
    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        // The dialog is dismissed for every response, including ones started without a dialog.
        showAndDismissLoadDialog(false);
        Response_Comm comm = new Response_Comm(response);
        // Only request type 20072 is handled; any other response passes only through super.
        if (response.getRequestTypeId() == 20072) {
            if (comm.succeed()) {
                entity_shareInfo = comm.getDataToObj(Entity_ShareInfo.class);
                // A tap-started fetch opens the popup right away; the background fetch only stores
                // the info.
                if ((Boolean) response.requestTag) toShare();
            } else {
                Toa(comm.getErrMsg());
            }
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        showAndDismissLoadDialog(false);
        Toa(response.getErrorMsg());
    }
    //endregion

    //region OnToolBarListener
    @Override
    public void onLeftEvent(View view) {
        finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType toolBarType) {

    }
    //endregion
}
