/*
 * Shows the user's invite card together with the invite rules, and leads to editing and sharing
 * that card. open starts the screen only when the current user has invite info. DataInit turns the
 * stored rule text into list rows, and onBind requests the card data (words, author, picture, QR
 * image) into entityInviteInfo. Tapping the card opens the picture editor, while the invite button
 * builds or reuses an Entity_InviteIntentData for the share screen. An event-bus message with code
 * 106 replaces that intent data and redraws the card, so the next share uses it directly.
 */
package com.evlevex.client.ui.activity.userCenter.inviteFriend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evlevex.client.R;
import com.evlevex.client.adapter.userCenter.Adapter_InviteRule;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.other.Entity_InviteIntentData;
import com.evlevex.client.model.userCenter.inviter.Entity_InviteInfo;
import com.evlevex.client.request.userInfo.invite.Request_inviteVip;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ;
import com.evlevex.client.ui.activity.userCenter.Activity_MyInviteList;
import com.makeramen.roundedimageview.RoundedImageView;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.diskUtil.FileUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.MyRecyclerView;
import com.bradatec.AFiyFrame.view.scrollView.MyScrollViewX;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.util.Arrays;

import org.greenrobot.eventbus.Subscribe;

public class Activity_Mine_InviteFriends extends Activity_BaseLSYJ implements OnToolBarListener {

    @ViewInject(R.id.iv_QrCode)
    public ImageView iv_QrCode;
    @ViewInject(R.id.mrv_GuiZe)
    public MyRecyclerView mrv_GuiZe;
    @ViewInject(R.id.tv_Name)
    public TextView tv_Name;
    @ViewInject(R.id.tv_Content)
    public TextView tv_Content;
    @ViewInject(R.id.tv_Teacher)
    public TextView tv_Teacher;
    @ViewInject(R.id.riv_PicBg)
    public RoundedImageView riv_PicBg;
    @ViewInject(R.id.msvx)
    public MyScrollViewX msvx;
    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;

    protected Adapter_InviteRule adapterInviteRule;
    /**
     * Card data from the last successful inviteVip response; it stays null until one arrives or if
     * parsing fails.
     */
    protected Entity_InviteInfo entityInviteInfo;
    /**
     * Data handed to the share screen. It is set by the event bus or built on the first invite
     * tap, then reused on later taps.
     */
    protected Entity_InviteIntentData entityInviteIntentData;

    /**
     * Returns silently when the current user has no invite info. The animation is set only for an
     * Activity caller, because the helper needs an Activity.
     */
    public static void open(final Context context) {
        if (UserComm.userInfo.getInvite_info() == null) {
            return;
        }
        Intent intent = new Intent(context, Activity_Mine_InviteFriends.class);
        if (context instanceof Activity) {
            ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
        }

        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_invitefriends;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        tv_Name.setText("我是：" + UserComm.userInfo.getNickname());
        mrv_GuiZe.setLayoutManager(new LinearLayoutManager(this));

        String invite_desc = UserComm.userInfo.getInvite_desc();
        if (invite_desc != null) {
            // The split pattern is CRLF, so each CRLF-separated line becomes one rule row; for
            // example "a\r\nb" gives rows "a" and "b", while text using lone "\n" stays one row. A
            // null description leaves the list without an adapter.
            String[] strings = invite_desc.split("\r\n");
            if (strings != null && strings.length > 0) {
                adapterInviteRule = new Adapter_InviteRule(this, Arrays.asList(strings));
                mrv_GuiZe.setAdapter(adapterInviteRule);
            }
        }

    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        getInviteInfo();
        bindScrollView(msvx);
    }


    /**
     * The loading dialog opened here is closed in both response callbacks.
     */
    private void getInviteInfo() {
        Request_inviteVip request = new Request_inviteVip();
        showAndDismissLoadDialog(true);
        SendRequest(request);
    }

    @ClickEvent({R.id.tv_ToInvite, R.id.riv_PicBg, R.id.tv_Content, R.id.tv_Teacher, R.id.tv_InviteList})
    public void click(View v) {

        switch (v.getId()) {
            case R.id.riv_PicBg:
            case R.id.tv_Content:
            case R.id.tv_Teacher:
                // The editor receives whatever info is held at the time of the tap, which is null
                // if the response has not arrived.
                Activity_Mine_EditInvitePic.open(this, entityInviteInfo);
                break;
            case R.id.tv_InviteList:
                Activity_MyInviteList.open(this);
                break;
            case R.id.tv_ToInvite:
                // With no intent data yet, it is built from the server info and kept for later
                // taps. If that info is still missing, the tap does nothing.
                if (entityInviteIntentData == null) {

                    if (entityInviteInfo != null) {
                        if (entityInviteIntentData == null) {
                            entityInviteIntentData = new Entity_InviteIntentData();
                        }
                        entityInviteIntentData.setEntityInviteInfo(entityInviteInfo);
                        // The shared card starts from the server's picture URL, author and words.
                        entityInviteIntentData.setPicUrl(entityInviteInfo.getPicture_url());
                        entityInviteIntentData.setMaster(entityInviteInfo.getMaster_name());
                        entityInviteIntentData.setWork(entityInviteInfo.getDescription());


                        Activity_Mine_ShareFriends.open(this, entityInviteIntentData);
                    }

                } else {
                    // Reuses the data from an earlier tap or from the event bus unchanged.
                    Activity_Mine_ShareFriends.open(this, entityInviteIntentData);
                }
                break;
        }


    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        // The dialog is closed before the type check, so it closes on any response.
        showAndDismissLoadDialog(false);
        Response_Comm responseComm = new Response_Comm(response);

        // Only inviteVip responses update the card; any other type is ignored here.
        if (response.getRequestTypeId() == RequestInfo.mRequestType.inviteVip) {
            if (responseComm.succeed()) {
                // Overwrites the held info on every success; a null result leaves the card views
                // as they were.
                entityInviteInfo = responseComm.getDataToObj(Entity_InviteInfo.class);
                if (entityInviteInfo != null) {
                    tv_Content.setText(entityInviteInfo.getDescription());
                    tv_Teacher.setText(entityInviteInfo.getMaster_name());
                    AppUtil.setImgByUrl(riv_PicBg, entityInviteInfo.getPicture_url());
                    AppUtil.setImgByUrl(iv_QrCode, entityInviteInfo.getInvite_img());

                }
            } else {
                Toa(responseComm.getErrMsg());
            }
        }


    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        showAndDismissLoadDialog(false);
        Toa(response.getErrorMsg());
    }

    @Override
    public void onRightEvent(View v, ToolBarType toolBarType) {

    }

    @Override
    public void onLeftEvent(View v) {
        finish();
    }


    @Override
    public boolean getEventBusState() {
        // Returns true to put this screen on the event bus, which the subscriber below needs in
        // order to receive events.
        return true;
    }


    @Subscribe
    public void eventBus(Event_LSYJ event) {
        // Only code 106 with an Entity_InviteIntentData payload is handled; every other event is
        // ignored.
        if (event != null && event.getObj() != null && event.getObj() instanceof Entity_InviteIntentData && event.getCode() == 106) {
            // Replacing the cached data means the next invite tap shares these values instead of
            // the server's.
            entityInviteIntentData = (Entity_InviteIntentData) event.getObj();
            if (entityInviteIntentData != null) {
                tv_Content.setText(entityInviteIntentData.getWork());
                tv_Teacher.setText(entityInviteIntentData.getMaster());

                // A local file takes precedence over the picture URL, matching the preview on the
                // editing screen.
                if (entityInviteIntentData.getFile() == null) {
                    AppUtil.setImgByUrl(riv_PicBg, entityInviteIntentData.getPicUrl());
                } else {
                    riv_PicBg.setImageURI(FileUtil.getFileUri(entityInviteIntentData.getFile()));
                }
                // The QR image is read from the nested invite info, so the event data must carry
                // one.
                AppUtil.setImgByUrl(iv_QrCode, entityInviteIntentData.getEntityInviteInfo().getInvite_img());
            }
        }

    }

}
