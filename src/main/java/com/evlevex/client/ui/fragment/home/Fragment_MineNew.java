/*
 * Shows the signed-in user's profile screen. It sizes the header and the membership banner from
 * the screen width, fills the nickname, avatar and counters from the shared UserComm.userInfo, and
 * sends taps on each row to the matching screen. Each time the fragment comes to the top it
 * redraws from the cached user info and then asks RequestUserInfo for a fresh copy. EventUpdate
 * posts either redraw the views (FlashUserInfo) or start another fetch. Layout sizing runs once in
 * DataInit, while onTopStack and the bus handler can run many times and share the lazily created
 * requestUserInfo.
 */
package com.evlevex.client.ui.fragment.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.ui.activity.userCenter.Acitivity_JoinUsH5;
import com.evlevex.client.ui.activity.userCenter.Activity_Aboutus;
import com.evlevex.client.ui.activity.userCenter.Activity_Collect;
import com.evlevex.client.ui.activity.userCenter.Activity_Help_Tucao;
import com.evlevex.client.ui.activity.userCenter.Activity_Histroy;
import com.evlevex.client.ui.activity.userCenter.Activity_MemberCentre;
import com.evlevex.client.ui.activity.userCenter.Activity_MessageList;
import com.evlevex.client.ui.activity.userCenter.Activity_MyCardList;
import com.evlevex.client.ui.activity.userCenter.Activity_MyInviteList;
import com.evlevex.client.ui.activity.userCenter.Activity_PurchasedOfflineLesson;
import com.evlevex.client.ui.activity.userCenter.Activity_SendGiftVip;
import com.evlevex.client.ui.activity.userCenter.Activity_TeacherGetVip;
import com.evlevex.client.ui.activity.userCenter.UserInfo.Activity_Person_Setting;
import com.evlevex.client.ui.activity.userCenter.integral.Activity_IntegralV2;
import com.evlevex.client.ui.activity.userCenter.inviteFriend.Activity_Mine_EditInvitePicV2;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.comm.user.Entity_UserInfo;
import com.bradatec.AFiyFrame.comm.user.RequestUserInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.dataUtil.ArithmeticUtils;
import com.bradatec.AFiyFrame.view.LongView;
import com.bradatec.AFiyFrame.view.MyCircleImageView;
import com.bradatec.AFiyFrame.view.scrollView.MyScrollViewX;

import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.Subscribe;

/**
 * 个人页面
 */
public class Fragment_MineNew extends BaseFragment implements CustomAdapt {


    public static Fragment_MineNew newInstance() {
        return new Fragment_MineNew();
    }


    @ViewInject(R.id.xsv)
    public MyScrollViewX xsv;

    @ViewInject(R.id.iv_Head)
    public MyCircleImageView iv_Head;

    @ViewInject(R.id.tv_UserName)
    public TextView tv_UserName;

    @ViewInject(R.id.ll_OpenVip)
    public RelativeLayout ll_OpenVip;

    @ViewInject(R.id.lv_GiftVip)
    public LongView lv_GiftVip;

    @ViewInject(R.id.tv_HistoryNum)
    public TextView tv_HistoryNum;

    @ViewInject(R.id.tv_CollectNum)
    public TextView tv_CollectNum;

    @ViewInject(R.id.iv_Invite)
    public ImageView iv_Invite;

    @ViewInject(R.id.tv_JiFenNum)
    public TextView tv_JiFenNum;

    @ViewInject(R.id.tv_MsgCircle)
    public TextView tv_MsgCircle;

    @ViewInject(R.id.tv_Version)
    public TextView tv_Version;

    @ViewInject(R.id.tv_VipTitle)
    public TextView tv_VipTitle;

    @ViewInject(R.id.tv_VipDesc)
    public TextView tv_VipDesc;

    @ViewInject(R.id.lv_MyOfflineLesson)
    public LinearLayout lvMyOfflineLesson;



    @ViewInject(R.id.ll_TopContent)
    public LinearLayout ll_TopContent;

    @ViewInject(R.id.ll_Steep)
    public LinearLayout ll_Steep;

    @ViewInject(R.id.iv_TopBg)
    public ImageView iv_TopBg;

    /**
     * Runs after base setup so the injected views exist. The header height follows the screen
     * width and the banner height follows the header, so both scale together. For example, a
     * 1080-pixel-wide screen divided by 1.46 gives a header of about 739 pixels, and 739 times
     * 0.202 gives a banner of about 149 pixels. The casts require ll_TopContent to sit in a
     * RelativeLayout and ll_OpenVip in a LinearLayout, or a ClassCastException is thrown.
     */
    @Override
    protected void DataInit() {
        super.DataInit();

        AppUtil.AutoSteepProssByHeight(ll_Steep);

        RelativeLayout.LayoutParams LayPar = (RelativeLayout.LayoutParams) ll_TopContent.getLayoutParams();
        LayPar.height =  (int) ArithmeticUtils.div(DisplayUtil.getScreenWidth(getContext()), 1.46, 2);
        ll_TopContent.setLayoutParams(LayPar);


        //适配 开通会员竖向布局位置


        LinearLayout.LayoutParams par = (LinearLayout.LayoutParams) ll_OpenVip.getLayoutParams();
        par.height = (int) (ArithmeticUtils.mul(LayPar.height, 0.202, 2));
        ll_OpenVip.setLayoutParams(par);

    }


    /**
     * Created on the first fetch request and reused afterwards, so repeated visits do not build
     * new requesters.
     */
    protected RequestUserInfo requestUserInfo;


    @Override
    public boolean getEventBusState() {
        return true;
    }

    @Override
    public void onBind() {
        super.onBind();
        // The label reads as the app name, the fixed text 版本号 and the installed version name,
        // rebuilt on every bind.
        tv_Version.setText(getString(R.string.app_name) + " 版本号 " + AppUtil.getAppVersionName());
    }

    @Override
    public String getFragmentTag() {
        return "个人页";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personnew;
    }


    /**
     * Sizes the banner from the top background image. measure(0, 0) passes UNSPECIFIED specs, so
     * the measured height is the image's natural height. The banner gets 20% of that height and a
     * top padding of 4%, so a 500-pixel image gives a 100-pixel banner with 20 pixels of padding.
     * Nothing happens when iv_TopBg was not injected.
     */
    private void initOpenViewheight() {
        if (iv_TopBg != null) {

            iv_TopBg.measure(0, 0);
            float topheight = iv_TopBg.getMeasuredHeight();
            //设置 开通会员 的高度

            float top = topheight * 0.20f;
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ll_OpenVip.getLayoutParams();
            lp.height = (int) top;
            ll_OpenVip.setPadding(ll_OpenVip.getPaddingLeft(), (int) (topheight * 0.040f), -1, -1);
            MLog.e("aaaaa", "设置的高度=" + top + "@=" + DisplayUtil.px2dip(getmContext(), top));
            ll_OpenVip.setLayoutParams(lp);
        }
    }

    /**
     * One handler serves every id listed in the annotation, and each case opens its own screen.
     * The join entry opens only when a user is online and the cached business URL is non-empty;
     * otherwise the tap does nothing.
     */
    @ClickEvent({R.id.ll_OpenVip, R.id.lv_TeacherVip, R.id.fl_UserMsg, R.id.ll_JiFen, R.id.lv_about, R.id.lv_FeedBack, R.id.lv_JoinLSYJ,
            R.id.ll_histroy, R.id.ll_collect, R.id.ll_shezhi, R.id.iv_Invite
            ,R.id.lv_MyInviteList,R.id.lv_MyOfflineLesson,R.id.lv_GiftVip,R.id.lv_MyCard})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_OpenVip:
                Activity_MemberCentre.Companion.open(getContext());
                break;
            case R.id.lv_TeacherVip:
                Activity_TeacherGetVip.open(getContext());
                break;
            case R.id.ll_JiFen:
                Activity_IntegralV2.open(getActivity());
                break;
            case R.id.fl_UserMsg:
                Activity_MessageList.open(getActivity());
                break;
            case R.id.ll_shezhi:
                Activity_Person_Setting.open(getActivity());
                break;
            case R.id.lv_about:
                Activity_Aboutus.open(getActivity());
                break;
            case R.id.lv_FeedBack:
                Activity_Help_Tucao.open(getActivity());
                break;
            case R.id.lv_JoinLSYJ:
                if (UserComm.IsOnLine()) {
                    if (!TextUtils.isEmpty(UserComm.userInfo.getNew_business_url())) {
                        Acitivity_JoinUsH5.open(getContext());
                    }
                }
                break;
            case R.id.ll_histroy:
                Activity_Histroy.open(getActivity());
                break;
            case R.id.ll_collect:
                Activity_Collect.open(getActivity());
                break;
            case R.id.iv_Invite:
                Activity_Mine_EditInvitePicV2.open(getContext());
                break;
            case R.id.lv_MyCard:
                Activity_MyCardList.open(getContext());
                break;
            case R.id.lv_MyOfflineLesson:
                Activity_PurchasedOfflineLesson.open(getContext());
                break;
            case R.id.lv_GiftVip:
                Activity_SendGiftVip.Companion.open(getContext());
                break;
            case R.id.lv_MyInviteList:
                Activity_MyInviteList.open(getContext());
                break;
        }
    }


    /**
     * Runs whenever this page becomes the visible one. With a user online, the cached data is
     * drawn at once and a fetch is then started through the same handler the bus uses. With no
     * user online, both steps are skipped. The parent is always told the fragment came to the top
     * and is handed the scroll view.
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
    }


    /**
     * A null event and any status other than the two below are ignored. FlashUserInfo only redraws
     * from cached data, while Action_GetUserInfoFromNet starts a fetch and does not redraw by
     * itself.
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
     * Does nothing when no user is online. The avatar reloads only while the shared
     * isNeedUpdataUserHead flag is set, and clearing the flag here means whichever screen draws
     * first consumes it. The invite image shows only when invite info exists. The unread badge
     * shows only for a count above zero, so 0 hides it and 3 shows "3".
     */
    private void initUserInfoView() {


        if (UserComm.IsOnLine()) {
            String headUrl = UserComm.userInfo.getHead_pic_id_exp();
            if (UserComm.isNeedUpdataUserHead) {
                AppUtil.setImgByUrl(iv_Head, headUrl, ImageView.ScaleType.CENTER_CROP);
                UserComm.isNeedUpdataUserHead = false;
            }

            tv_UserName.setText(UserComm.userInfo.getNickname());

            String viewStartTime = UserComm.userInfo.getView_start_exp();
            Entity_UserInfo.Entity_Invite invite = UserComm.userInfo.getInvite_info();
            if (invite != null) {
                iv_Invite.setVisibility(View.VISIBLE);
            } else {
                iv_Invite.setVisibility(View.GONE);
            }

            tv_VipTitle.setText(UserComm.userInfo.getIs_renew_exp());
            tv_VipDesc.setText(UserComm.userInfo.getView_start_exp());
            if (UserComm.userInfo.getInvite_info() != null) {
                lv_GiftVip.setRightMess(UserComm.userInfo.getInvite_info().getInvite_content());
            }

            tv_HistoryNum.setText(UserComm.userInfo.getLessons_record_nums());
            tv_CollectNum.setText(UserComm.userInfo.getLessons_shou_nums());

            tv_JiFenNum.setText(UserComm.userInfo.getScore_format());
            int msgNum = UserComm.userInfo.getNo_read_message_nums();
            tv_MsgCircle.setText(msgNum + "");
            tv_MsgCircle.setVisibility(msgNum > 0 ? View.VISIBLE : View.GONE);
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
