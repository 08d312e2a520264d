/*
 * Lets the user pick or type the words for an invite card, previews the card, and passes the
 * result on to the share screen. open starts the screen only when the current user has invite
 * info, and it passes an Entity_InviteIntentData as an extra. DataInit reads that extra back and
 * draws the name, words, author line, background and QR image. Two child pages share one container
 * and are switched by the radio buttons. onBind fetches a list that goes to the first page, child
 * events rewrite the preview text, and the create button copies that text into the intent data
 * before opening the share screen.
 */
package com.evlevex.client.ui.activity.userCenter.inviteFriend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.evlevex.client.R;
import com.evlevex.client.model.other.Entity_InviteIntentData;
import com.evlevex.client.model.userCenter.inviter.Entity_InviteInfo;
import com.evlevex.client.model.userCenter.inviter.Entity_InvitePic;
import com.evlevex.client.model.userCenter.inviter.Entity_InvitePicList;
import com.evlevex.client.request.userInfo.invite.Request_inviteDesc;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ_F;
import com.evlevex.client.ui.fragment.usercenter.inviteFriends.Fragment_InputWords;
import com.evlevex.client.ui.fragment.usercenter.inviteFriends.Fragment_SelectGoldWords;
import com.makeramen.roundedimageview.RoundedImageView;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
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
import com.bradatec.AFiyFrame.view.scrollView.MyScrollViewX;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

public class Activity_Mine_EditInviteWords extends Activity_BaseLSYJ_F implements OnToolBarListener {
    @ViewInject(R.id.iv_QrCode)
    public ImageView iv_QrCode;

    @ViewInject(R.id.fl_FloatBtn)
    public FrameLayout fl_FloatBtn;

    @ViewInject(R.id.tv_Name)
    public TextView tv_Name;
    @ViewInject(R.id.tv_Content)
    public TextView tv_Content;
    @ViewInject(R.id.tv_Teacher)
    public TextView tv_Teacher;
    @ViewInject(R.id.riv_PicBg)
    public RoundedImageView riv_PicBg;

    @ViewInject(R.id.radioGroup)
    public RadioGroup radioGroup;

    @ViewInject(R.id.msvx)
    public MyScrollViewX msvx;
    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;

    /**
     * Intent data received from open and filled in DataInit; the create button writes the final
     * words and author into it before it is passed on.
     */
    protected Entity_InviteIntentData intentData;


    /**
     * Returns without starting anything, and without any error, when the current user has no
     * invite info. The transition animation is set only when the caller is an Activity, because
     * the helper takes an Activity.
     */
    public static void open(final Context context, Entity_InviteIntentData entityInviteIntentData) {
        if (UserComm.userInfo.getInvite_info() == null) {
            return;
        }

        Intent intent = new Intent(context, Activity_Mine_EditInviteWords.class);

        if (context instanceof Activity) {
            ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
        }
        // The key "intentData" must match the key read back in DataInit.
        intent.putExtra("intentData", entityInviteIntentData);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_editinvitewords;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        initFloatView(fl_FloatBtn);
        intentData = (Entity_InviteIntentData) getIntent().getSerializableExtra("intentData");

        tv_Name.setText("我是：" + UserComm.userInfo.getNickname());

        Entity_InviteInfo entityInviteInfo = intentData.getEntityInviteInfo();
        if (entityInviteInfo != null) {
            tv_Content.setText(entityInviteInfo.getDescription());
            tv_Teacher.setText(entityInviteInfo.getMaster_name());

            // A local file, when set, takes precedence over the picture URL as the preview
            // background.
            if (intentData.getFile() == null) {
                AppUtil.setImgByUrl(riv_PicBg, intentData.getPicUrl());
            } else {
                riv_PicBg.setImageURI(FileUtil.getFileUri(intentData.getFile()));
            }
            // The QR image always comes from the nested invite info, whichever background source
            // was used.
            AppUtil.setImgByUrl(iv_QrCode, entityInviteInfo.getInvite_img());
        }
        bindScrollView(msvx);
        FragmentInit();
    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        getInviteInfo();
    }


    /**
     * Both pages are added to the same container in one transaction and committed before the first
     * one is shown by tag. The tag strings used here, in RadioClick and in onResponseOk must stay
     * identical, or the page lookups will not match.
     */
    public void FragmentInit() {
        FragmentTransaction ft = getFM().beginTransaction();
        AddFragment(ft, R.id.container, Fragment_SelectGoldWords.newInstance(), false);
        AddFragment(ft, R.id.container, Fragment_InputWords.newInstance(), false);
        ft.commit();
        ShowFragmentUnAnimation("选金句");
    }


    @Override
    public Object onChildFragmentEvent(BaseFragment baseFragment, int state, Object obj) {

        // 1005: text typed by the user, 1009: a quote picked from the list
        switch (state) {
            case 1005:
                String str = "";
                // A null payload clears the preview words rather than leaving the old text.
                if (obj != null) {
                    str = obj.toString();
                }
                tv_Content.setText(str);
                // Typed words have no author, so the author line is blanked.
                tv_Teacher.setText("");
                break;
            case 1009:
                // Payloads of any other type are ignored, and the preview stays as it was.
                if (obj != null && obj instanceof Entity_InvitePic) {
                    Entity_InvitePic entity_invitePic = (Entity_InvitePic) obj;
                    tv_Content.setText(entity_invitePic.getDescription());
                    tv_Teacher.setText(entity_invitePic.getMaster_name());
                }
                break;
        }
        // Always returns null; callers get no value back from either case.
        return null;
    }


    @ClickEvent({R.id.tv_ToCreate})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_ToCreate:
                // Whatever the preview currently shows, trimmed, becomes the words and author that
                // are shared, whether they were picked or typed. When the intent data is null, the
                // tap does nothing.
                if (intentData != null) {
                    intentData.setWork(tv_Content.getText().toString().trim());
                    intentData.setMaster(tv_Teacher.getText().toString().trim());
                    Activity_Mine_ShareFriends.open(this, intentData);
                }

                break;

        }

    }


    /**
     * The loading dialog opened here is closed in both response callbacks.
     */
    private void getInviteInfo() {
        Request_inviteDesc request = new Request_inviteDesc();
        showAndDismissLoadDialog(true);
        SendRequest(request);
    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        // The dialog is closed before the request type is checked, so it closes on any response.
        showAndDismissLoadDialog(false);
        Response_Comm responseComm = new Response_Comm(response);

        // Responses of other request types fall through untouched.
        if (response.getRequestTypeId() == RequestInfo.mRequestType.inviteDesc) {
            if (responseComm.succeed()) {
                Entity_InvitePicList picListData = responseComm.getDataToObj(Entity_InvitePicList.class);
                if (picListData != null) {
                    // Sends the parsed list to the first page by tag with code 1005. If parsing
                    // yields null, nothing is sent and that page gets no list.
                    SendDataByTag("选金句", 1005, picListData);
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


    @ClickEvent({R.id.rb_Select, R.id.rb_Input, R.id.tv_ToCreate})
    public void RadioClick(View v) {
        // tv_ToCreate is bound here as well but leaves tag null, so only click acts on it.
        String tag = null;
        switch (v.getId()) {
            case R.id.rb_Select:
                tag = "选金句";
                break;
            case R.id.rb_Input:
                tag = "自己写";
                break;
        }

        // Nothing happens when the requested page is already on top.
        if (tag != null && !getTopStackFragment().getFragmentTag().equals(tag)) {
            ShowFragmentUnAnimation(tag);
            // If the group's checked id differs from the tapped button, the group is cleared and
            // the tapped button is checked, which keeps the radio state in step with the page
            // shown.
            if (radioGroup.getCheckedRadioButtonId() != v.getId()) {
                radioGroup.clearCheck();
                ((RadioButton) (v)).setChecked(true);
            }

        }

    }


}
