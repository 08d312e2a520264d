/*
 * Shows a profile screen with order, card, certificate, study and invite sections. It fills the
 * nickname, avatar and many counters from the shared UserComm.userInfo, shows or hides the
 * agent-only rows, and sends taps on each entry to its screen. Whenever the fragment reaches the
 * top, it redraws from the cached user info and starts a fresh fetch through the shared
 * requestUserInfo. It then informs the parent and applies a transparent status bar with dark
 * icons. Bus posts trigger a redraw (FlashUserInfo) or a new fetch (Action_GetUserInfoFromNet, or
 * an Event_LSYJ with code 307).
 */
package com.evlevex.client.ui.fragment.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.ui.activity.home.Acitivity_HomeActivityH5;
import com.evlevex.client.ui.activity.home.pintuan.Activity_PinTuan;
import com.evlevex.client.ui.activity.userCenter.Acitivity_ChouJiangH5;
import com.evlevex.client.ui.activity.userCenter.Acitivity_JoinUsH5;
import com.evlevex.client.ui.activity.userCenter.Activity_Aboutus;
import com.evlevex.client.ui.activity.userCenter.Activity_Collect;
import com.evlevex.client.ui.activity.userCenter.Activity_Help_Tucao;
import com.evlevex.client.ui.activity.userCenter.Activity_Histroy;
import com.evlevex.client.ui.activity.userCenter.Activity_MemberCentre;
import com.evlevex.client.ui.activity.userCenter.Activity_MessageList;
import com.evlevex.client.ui.activity.userCenter.Activity_Mine_QrCode;
import com.evlevex.client.ui.activity.userCenter.Activity_MyCardList;
import com.evlevex.client.ui.activity.userCenter.Activity_MyInviteList;
import com.evlevex.client.ui.activity.userCenter.Activity_MyOrderNew;
import com.evlevex.client.ui.activity.userCenter.Activity_PurchasedOfflineLessonV3;
import com.evlevex.client.ui.activity.userCenter.Activity_SendGiftVip;
import com.evlevex.client.ui.activity.userCenter.Activity_StudyPermit;
import com.evlevex.client.ui.activity.userCenter.Activity_TeacherGetVip;
import com.evlevex.client.ui.activity.userCenter.UserInfo.Activity_Person_Setting;
import com.evlevex.client.ui.activity.userCenter.completion_certificate.Activity_CertificateOfCompletionList;
import com.evlevex.client.ui.activity.userCenter.heguangtongchen.Activity_HeGuangClassList;
import com.evlevex.client.ui.activity.userCenter.integral.Activity_IntegralV2;
import com.evlevex.client.ui.activity.userCenter.inviteFriend.Activity_Mine_EditInvitePicV2;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.comm.user.RequestUserInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.view.LongView;
import com.bradatec.AFiyFrame.view.MyCircleImageView;
import com.bradatec.AFiyFrame.view.immersionbar.ImmersionBar;
import com.bradatec.AFiyFrame.view.scrollView.MyScrollViewX;

import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.Subscribe;

/**
 * 个人页面
 * 个人页面v3
 */
@Deprecated
public class Fragment_MineV3 extends BaseFragment implements CustomAdapt {

    public static Fragment_MineV3 newInstance() {
        return new Fragment_MineV3();
    }

    @ViewInject(R.id.xsv)
    public MyScrollViewX xsv;

    @ViewInject(R.id.iv_Head)
    public MyCircleImageView iv_Head;

    @ViewInject(R.id.tv_UserName)
    public TextView tv_UserName;


    @ViewInject(R.id.tv_CardNum)
    public TextView tv_CardNum;

    @ViewInject(R.id.tv_OpenClassTime)
    public TextView tv_OpenClassTime;

    @ViewInject(R.id.tv_VipDesc)
    public TextView tv_VipDesc;

    @ViewInject(R.id.tv_InviteNum)
    public TextView tv_InviteNum;


    @ViewInject(R.id.tv_studyNum)
    public TextView tv_studyNum;
    @ViewInject(R.id.tv_CloseLessionNum)
    public TextView tv_CloseLessionNum;


    @ViewInject(R.id.tv_CollectNum)
    public TextView tv_CollectNum;

    @ViewInject(R.id.tv_JiFenNum)
    public TextView tv_JiFenNum;

    @ViewInject(R.id.tv_OrderNum)
    public TextView tv_OrderNum;


    @ViewInject(R.id.tv_MsgCircle)
    public TextView tv_MsgCircle;


    @ViewInject(R.id.lv_GiftVip)
    public LongView lv_GiftVip;

    @ViewInject(R.id.lv_JoinLSYJ)
    public LongView lv_JoinLSYJ;

    @ViewInject(R.id.lv_HeGuang)
    public LongView lv_HeGuang;

    @ViewInject(R.id.lv_about)
    public LongView lv_about;






    @ViewInject(R.id.ll_JiFen)
    public LinearLayout ll_JiFen;

    @ViewInject(R.id.ll_Steep)
    public LinearLayout ll_Steep;



    /**
     * Only the ll_Steep spacer is adjusted here, once, after base setup has injected the views.
     */
    @Override
    protected void DataInit() {

        super.DataInit();
        AppUtil.AutoSteepProssByHeight(ll_Steep);
    }


    /**
     * Created on the first fetch request from either bus handler and then reused, so every refresh
     * goes through one requester.
     */
    protected RequestUserInfo requestUserInfo;


    @Override
    public boolean getEventBusState() {
        return true;
    }

    @Override
    public void onBind() {
        super.onBind();
    }

    @Override
    public String getFragmentTag() {
        return "个人页";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_person_v3;
    }


    /**
     * Every annotated id has a case here, and each case opens one screen.
     */
    @ClickEvent({R.id.ll_userInfo,R.id.iv_Head,R.id.tv_MakePoster, R.id.ll_MyOrder, R.id.ll_MyCardList, R.id.tv_MyStudyCard, R.id.tv_XuFei, R.id.ll_CertificateOfCompletion,
            R.id.ll_MyCollect, R.id.ll_JiFen, R.id.ll_StudyLog, R.id.ll_MyOfflineLession, R.id.iv_RecommendFriends, R.id.ll_InviteLog,R.id.tv_ChouJiang
            , R.id.lv_about, R.id.lv_FeedBack, R.id.lv_JoinLSYJ, R.id.lv_HeGuang, R.id.fl_UserMsg, R.id.iv_Teacher, R.id.tv_PinTuan, R.id.lv_GiftVip,R.id.lv_ExchangeCoupon
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_MakePoster:
                //制作海报
                Activity_Mine_EditInvitePicV2.open(getContext());
                break;
            case R.id.ll_MyOrder:
                Activity_MyOrderNew.open(getContext());
                //我的订单
                break;
            case R.id.ll_MyCardList:
                Activity_MyCardList.open(getContext());
                //我的服务卡
                break;
            case R.id.tv_MyStudyCard:
                //我的学习卡
                Activity_StudyPermit.open(getActivity());

                break;
            case R.id.tv_XuFei:
                //权益续费
                Activity_MemberCentre.Companion.open(getContext());

                break;
            case R.id.ll_CertificateOfCompletion:
                //我的结课证书
                Activity_CertificateOfCompletionList.open(getActivity());
                break;
            case R.id.ll_MyCollect:
                Activity_Collect.open(getActivity());
                //我的收藏
                break;
            case R.id.ll_JiFen:
                //我的积分
                Activity_IntegralV2.open(getActivity());
                break;
            case R.id.ll_StudyLog:
                //我的学习记录
                Activity_Histroy.open(getActivity());
                break;
            case R.id.ll_MyOfflineLession:
                //我的线下课
                Activity_PurchasedOfflineLessonV3.open(getContext());
                break;
            case R.id.iv_RecommendFriends:
                //推荐朋友

                Activity_Mine_QrCode.open(getContext());
                break;
            case R.id.ll_InviteLog:
                //推荐记录
                Activity_MyInviteList.open(getContext());
                break;
            case R.id.tv_ChouJiang:
                //抽奖
                Acitivity_ChouJiangH5.open(getActivity());
                break;

            case R.id.lv_about:
                Activity_Aboutus.open(getActivity());
                break;
            case R.id.lv_FeedBack:
                Activity_Help_Tucao.open(getActivity());
                break;
            // Passes an empty string and the change-code URL read from the cached user info at tap
            // time. Unlike the join entry, this case does not check IsOnLine first.
            case R.id.lv_ExchangeCoupon://兑换课程
                Acitivity_HomeActivityH5.open(getContext(),"",UserComm.userInfo.getChange_code_url());
                break;
            // Opens only when a user is online and the cached business URL is non-empty; otherwise
            // the tap does nothing.
            case R.id.lv_JoinLSYJ:
                if (UserComm.IsOnLine()) {
                    if (!TextUtils.isEmpty(UserComm.userInfo.getNew_business_url())) {
                        Acitivity_JoinUsH5.open(getContext());
                    }
                }
                break;
            // The avatar and the user-info block share this case, so both open the settings
            // screen.
            case R.id.iv_Head:
            case R.id.ll_userInfo:
                Activity_Person_Setting.open(getActivity());
                break;
            case R.id.fl_UserMsg:
                Activity_MessageList.open(getActivity());
                break;
            case R.id.iv_Teacher:
                Activity_TeacherGetVip.open(getContext());
                break;
            case R.id.tv_PinTuan:

                Activity_PinTuan.open(getActivity());
                break;
            case R.id.lv_HeGuang:
                Activity_HeGuangClassList.open(getActivity());
                break;
            case R.id.lv_GiftVip:
                Activity_SendGiftVip.Companion.open(getContext());
                break;

        }
    }


    /**
     * Runs each time the page becomes visible. With a user online, the cached data is drawn at
     * once and a fetch is started through the bus handler. The parent is then told the fragment
     * came to the top and is handed the scroll view. The status bar style is applied last, on
     * every visit rather than only the first.
     */
    @Override
    public void onTopStack() {
        super.onTopStack();

        if (UserComm.IsOnLine()) {

            initUserInfoView();

            eventBus(new EventUpdate(EventUpdate.Action_GetUserInfoFromNet));
        }
        SendPrent(AppCommInfo.EventCode.Fragment_ToTop);


        SendPrent(AppCommInfo.EventCode.SendScrollView, xsv);

        openStatus(true);
    }

    /**
     * Makes the status bar transparent, with dark icons when isBlackFront is true and light icons
     * otherwise. Any exception from ImmersionBar is caught and dropped, so a failure leaves the
     * bar unchanged and does not stop onTopStack.
     */
    private void openStatus(boolean isBlackFront) {
        try {
            ImmersionBar.with(this)
                    .transparentStatusBar()
                    .statusBarDarkFont(isBlackFront)
                    .init();
        } catch (Exception e) {
            e.getMessage();
        }

    }


    /**
     * A null event and any status other than the two below are ignored. FlashUserInfo only redraws
     * from cached data, while Action_GetUserInfoFromNet starts a fetch.
     */
    @Subscribe
    public void eventBus(EventUpdate event) {

        if (event != null) {
            switch (event.getStatus()) {
                case EventUpdate.FlashUserInfo:
                    initUserInfoView();
                    break;
                case EventUpdate.Action_GetUserInfoFromNet:
                    if (requestUserInfo == null) {
                        requestUserInfo = new RequestUserInfo();
                    }
                    requestUserInfo.sendGetUserInfo();
                    break;
            }
        }
    }


    /**
     * Only code 307 starts a user-info fetch, reusing or creating the shared requester. Null
     * events and other codes are ignored.
     */
    @Subscribe
    public void eventBus(Event_LSYJ event) {
        if (event != null) {

            if (event.getCode() == 307) {
                if (requestUserInfo == null) {
                    requestUserInfo = new RequestUserInfo();
                }
                requestUserInfo.sendGetUserInfo();
            }
        }
    }

    /**
     * Leaves the views unchanged when no user is online. The head image reloads only while
     * isNeedUpdataUserHead is set, and clearing the flag here makes later draws skip the reload
     * until something sets it again.
     */
    private void initUserInfoView() {


        if (UserComm.IsOnLine()) {

            String headUrl = UserComm.userInfo.getHead_pic_id_exp();
            if (UserComm.isNeedUpdataUserHead) {
                AppUtil.setImgByUrl(iv_Head, headUrl, ImageView.ScaleType.CENTER_CROP);
                UserComm.isNeedUpdataUserHead = false;
            }


            tv_UserName.setText(UserComm.userInfo.getNickname());
            tv_VipDesc.setText(UserComm.userInfo.getNew_view_start_exp());
            tv_CollectNum.setText(UserComm.userInfo.getLessons_shou_nums());

            String currenPoint = UserComm.userInfo.getScore_format();
            // The score string gets the 积分 suffix, so a score of "120" reads "120积分".
            tv_JiFenNum.setText(currenPoint + "积分");


            // 消息 数目
            int msgNum = UserComm.userInfo.getNo_read_message_nums();
            tv_studyNum.setText(UserComm.userInfo.getLessons_record_nums());
            tv_MsgCircle.setText(msgNum + "");
            // The badge shows only for a positive unread count, so 0 hides it.
            tv_MsgCircle.setVisibility(msgNum > 0 ? View.VISIBLE : View.GONE);

            //我的服务卡数目
            tv_CardNum.setText(UserComm.userInfo.getCard_nums_exp());

            tv_OpenClassTime.setText(UserComm.userInfo.getOffline_lessons_start_time_exp());
            tv_InviteNum.setText(UserComm.userInfo.getRecommend_nums_exp());
            tv_CloseLessionNum.setText(UserComm.userInfo.getClose_lessons_nums());


            lv_GiftVip.setRightMess(UserComm.userInfo.getCard_intro());

            lv_JoinLSYJ.setRightMess(UserComm.userInfo.getAgent_intro());

            //关于我们
            lv_about.setRightMess(UserComm.userInfo.getAbout_us_intro());

            // The order count gets the 个订单 suffix, so 5 becomes "5个订单".
            tv_OrderNum.setText(UserComm.userInfo.getOrder_total_nums()+"个订单");
            lv_HeGuang.setLeftCircleMsgNum(UserComm.userInfo.getLight_school_no_nums());

            // Despite its name, this flag drives the join and HeGuang rows, which show when either
            // agent flag is 1. ll_JiFen instead shows only when getIs_agent is 0. For example,
            // is_agent 0 and is_son_agent 1 shows all three rows. is_agent 1 shows the two rows
            // and hides ll_JiFen. Both flags at 0 shows only ll_JiFen.
            boolean isShowJiFen = UserComm.userInfo.getIs_agent()==1||UserComm.userInfo.getIs_son_agent()==1;  //是否是代理人
            lv_JoinLSYJ.setVisibility(isShowJiFen?View.VISIBLE:View.GONE);
            lv_HeGuang.setVisibility(isShowJiFen?View.VISIBLE:View.GONE);
            ll_JiFen.setVisibility(UserComm.userInfo.getIs_agent()==0?View.VISIBLE:View.GONE);

        }

    }


    /**
     * ScrollToBottom scrolls the page to its end. Every event, handled or not, is then passed to
     * the base class and its result is returned.
     */
    @Override
    public Object onEvent(int EventCode, Object Object) {

        switch (EventCode) {
            case AppCommInfo.EventCode.ScrollToBottom:
                xsv.fullScroll(View.FOCUS_DOWN);
                break;
        }
        return super.onEvent(EventCode, Object);
    }


    /**
     * Through AndroidAutoSize's CustomAdapt, this screen scales by width against the 355 dp design
     * width returned by getSizeInDp.
     */
    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

    @Override
    public float getSizeInDp() {
        return 355f;
    }
}
