/*
 * Builds the personal page: each listed row opens its own screen, and the header shows the cached
 * UserComm.userInfo. When it comes to the top of the stack with the user online, it draws the
 * header from the cache and then asks RequestUserInfo to fetch user info from the network by
 * calling its own eventBus handler. A FlashUserInfo event redraws the header; offline, the header
 * is left as it is.
 */
package com.evlevex.client.ui.fragment.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.ui.activity.userCenter.Activity_Aboutus;
import com.evlevex.client.ui.activity.userCenter.Activity_Collect;
import com.evlevex.client.ui.activity.userCenter.Activity_GiftVip;
import com.evlevex.client.ui.activity.userCenter.Activity_Help_Tucao;
import com.evlevex.client.ui.activity.userCenter.Activity_Histroy;
import com.evlevex.client.ui.activity.userCenter.Activity_Integral;
import com.evlevex.client.ui.activity.userCenter.Activity_MemberCentre;
import com.evlevex.client.ui.activity.userCenter.Activity_Mine_QrCode;
import com.evlevex.client.ui.activity.userCenter.Activity_MyInviteList;
import com.evlevex.client.ui.activity.userCenter.Activity_Note;
import com.evlevex.client.ui.activity.userCenter.Activity_TeacherGetVip;
import com.evlevex.client.ui.activity.userCenter.UserInfo.Activity_Person_Setting;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.comm.user.Entity_UserInfo;
import com.bradatec.AFiyFrame.comm.user.RequestUserInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.view.MyCircleImageView;

import org.greenrobot.eventbus.Subscribe;

@Deprecated
public class Fragment_Mine extends BaseFragment {


    @ViewInject(R.id.iv_Head)
    public MyCircleImageView iv_Head;

    @ViewInject(R.id.tv_UserName)
    public TextView tv_UserName;

    @ViewInject(R.id.tv_InviteTitle)
    public TextView tv_InviteTitle;
    @ViewInject(R.id.tv_InviteDesc)
    public TextView tv_InviteDesc;

    @ViewInject(R.id.tv_VipTitle)
    public TextView tv_VipTitle;
    @ViewInject(R.id.tv_VipDesc)
    public TextView tv_VipDesc;
    @ViewInject(R.id.ll_Invite)
    public LinearLayout ll_Invite;

    @ViewInject(R.id.st_top)
    public LinearLayout ll_Steep;

    public static Fragment_Mine newInstance() {
        return new Fragment_Mine();
    }


    @Override
    protected void DataInit() {
        super.DataInit();
        AppUtil.AutoSteepProssByHeight(ll_Steep);

    }


    /**
     * Each id in this list has a matching case below; an id added here without a case does nothing
     * when clicked.
     */
    @ClickEvent({R.id.ll_OpenVip,R.id.ll_Invite
            ,R.id.ll_MyInviteList,R.id.ll_GiftVip,R.id.ll_TeacherVip
            , R.id.ll_collect, R.id.ll_histroy, R.id.ll_download, R.id.ll_note
            , R.id.ll_integral, R.id.ll_help, R.id.ll_shezhi,R.id.ll_about})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_OpenVip:
                Activity_MemberCentre.Companion.open(getContext());
                break;
            case R.id.ll_Invite:
                Activity_Mine_QrCode.open(getContext());
                break;
            case R.id.ll_MyInviteList:
                Activity_MyInviteList.open(getContext());
                break;
            case R.id.ll_GiftVip:
                Activity_GiftVip.open(getContext());
                break;
            case R.id.ll_TeacherVip:
                Activity_TeacherGetVip.open(getContext());
                break;
            case R.id.ll_collect:
                Activity_Collect.open(getActivity());
                break;
            case R.id.ll_histroy:
                Activity_Histroy.open(getActivity());
                break;
            case R.id.ll_download:
                // The download row opens no screen and only shows a toast.
                Toa("敬请期待...");
                break;
            case R.id.ll_note:
                Activity_Note.open(getActivity());
                break;
            case R.id.ll_integral:
                Activity_Integral.open(getActivity());
                break;
            case R.id.ll_about:
                Activity_Aboutus.open(getActivity());
                break;
            case R.id.ll_help:
                Activity_Help_Tucao.open(getActivity());
                break;
            case R.id.ll_shezhi:
                Activity_Person_Setting.open(getActivity());
                break;
        }
    }

    @Override
    public boolean getEventBusState() {
        return true;
    }

    @Override
    public String getFragmentTag() {
        return "个人页";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_person;
    }


    @Override
    public void onTopStack() {
        super.onTopStack();
        // Offline users get neither a redraw nor a network request here.
        if (UserComm.IsOnLine()) {
            initUserInfoView();
            // Calls the handler directly instead of posting through the event bus, so the request
            // goes out right away.
            eventBus(new EventUpdate(EventUpdate.Action_GetUserInfoFromNet));
        }
        SendPrent(AppCommInfo.EventCode.Fragment_ToTop);
    }



    @Subscribe
    public void eventBus(EventUpdate event) {
        if (null == event) return;
        int type = event.getStatus();
        switch (type) {
            case EventUpdate.FlashUserInfo: {
                initUserInfoView();
                break;
            }
            case EventUpdate.Action_GetUserInfoFromNet: {
                // Created on first use and reused by later requests.
                if (null == requestUserInfo) {
                    requestUserInfo = new RequestUserInfo();
                }
                requestUserInfo.sendGetUserInfo();
                break;
            }
        }
    }


    protected RequestUserInfo requestUserInfo;


    private void initUserInfoView() {
        if(UserComm.IsOnLine()) {
            AppUtil.setImgByUrl(iv_Head, UserComm.userInfo.getHead_pic_id_exp());
            tv_UserName.setText(UserComm.userInfo.getNickname());
            String vip = UserComm.userInfo.getView_start_exp();
            Entity_UserInfo.Entity_Invite invite = UserComm.userInfo.getInvite_info();
            // The invite row is hidden when the user info has no invite data.
            if (null != invite) {
                tv_InviteTitle.setText(invite.getInvite_title());
                tv_InviteDesc.setText(invite.getInvite_content());
                ll_Invite.setVisibility(View.VISIBLE);
            } else {
                ll_Invite.setVisibility(View.GONE);
            }
            // The title shows is_renew_exp and the description shows view_start_exp.
            tv_VipTitle.setText(UserComm.userInfo.getIs_renew_exp());
            tv_VipDesc.setText(UserComm.userInfo.getView_start_exp());
        }

    }
}
