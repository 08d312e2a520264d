/*
 * Shows how many invited members have paid and how many have not, and offers four buttons that
 * lead to invite-related screens. onBind attaches the toolbar and sends one getCustomer request
 * behind a loading dialog. onResponseOk and onResponseError both close that dialog. On success,
 * the reply is parsed into Entity_VipList and its two counts are written into the labels.
 */
package com.evlevex.client.ui.activity.userCenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.model.userCenter.inviter.Entity_VipList;
import com.evlevex.client.request.userInfo.Request_getCustomer;
import com.evlevex.client.ui.activity.userCenter.inviteFriend.Activity_Mine_EditInvitePicV2;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

public class Activity_InviteFriends extends BaseActivity implements OnToolBarListener {

    /**
     * A null context does nothing; the animation is applied only for an Activity caller.
     */
    public static void open(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, Activity_InviteFriends.class);
            if (context instanceof Activity)
                ActivityUtil.setActivityAnimation(((Activity) context), AnimationUtil.MyAnimationType.Breathe);
            context.startActivity(intent);
        }
    }


    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;

    /**
     * Although the field is named tv_AlreadyPay, it is bound to R.id.tv_VipNum and shows the paid
     * count (fu_nums).
     */
    @ViewInject(R.id.tv_VipNum)
    public TextView tv_AlreadyPay;

    @ViewInject(R.id.tv_NoPay)
    public TextView tv_NoPay;

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        getInfoReq();
    }

    private void getInfoReq() {
        // The request is built with 1 and list_rows is set to 1, so the returned member list stays
        // as small as possible. initData only reads the two count fields from it.
        Request_getCustomer req = new Request_getCustomer(1);
        req.list_rows = 1;
        // The dialog opened here is closed in onResponseOk and onResponseError.
        showAndDismissLoadDialog(true);
        SendRequest(req);
    }


    /**
     * Each of the four ids opens its own screen. Ids not listed in the annotation never reach this
     * method, so the switch has no default.
     */
    @ClickEvent({R.id.tv_SendPoster, R.id.tv_InviteList, R.id.tv_SendMyQrcode, R.id.tv_SendCard})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_SendPoster:
                Activity_Mine_EditInvitePicV2.open(this);
                break;
            case R.id.tv_InviteList:
                Activity_MyInviteList.open(getContext());
                break;
            case R.id.tv_SendMyQrcode:
                Activity_Mine_QrCode.open(getContext());
                break;
            case R.id.tv_SendCard:
                Activity_SendGiftVip.Companion.open(this);
                break;
        }
    }


    @Override
    public void onResponseOk(BaseHttpResponse hr) {
        super.onResponseOk(hr);
        // The dialog is dismissed before the request type is checked, so it closes for every
        // successful transport reply.
        showAndDismissLoadDialog(false);
        Response_Comm response = new Response_Comm(hr);
        // Only the getCustomer reply is handled. A reply the server marks as failed shows its
        // error message and leaves the labels unchanged.
        switch (hr.getRequestTypeId()) {
            case RequestInfo.mRequestType.getCustomer:
                if (response.succeed()) {
                    Entity_VipList data = response.getDataToObj(Entity_VipList.class);
                    initData(data);
                } else {
                    Toa(response.getErrMsg());
                }
                break;
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse hr) {
        super.onResponseError(hr);
        showAndDismissLoadDialog(false);
        // Transport failures close the dialog and show the error text; the labels keep their
        // layout values.
        Toa(hr.getErrorMsg());
    }

    private void initData(Entity_VipList data) {
        // The counts are written only when the member list is present, even though the list itself
        // is not shown. String concatenation turns a count of 3 into "3".
        if (data != null && data.getMemebr_list() != null) {
            tv_AlreadyPay.setText(data.getFu_nums() + "");
            tv_NoPay.setText(data.getNofu_nums() + "");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_friends;
    }

    @Override
    public void onLeftEvent(View v) {
        this.finish();
    }

    @Override
    public void onRightEvent(View v, ToolBarType toolBarType) {

    }
}
