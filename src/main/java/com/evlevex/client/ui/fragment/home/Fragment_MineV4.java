/*
 * Shows the signed-in user's profile page: avatar, name, counters, VIP state and a set of rows
 * that open other screens. DataInit builds the pull-to-refresh helper, and onBind then registers
 * this fragment as its listener. Each time the page comes to the top, onTopStack (when online)
 * repaints from the cached UserComm.userInfo and asks for a fresh copy. Requests go through the
 * EventUpdate subscriber, which lazily creates one RequestUserInfo, while a FlashUserInfo event
 * only repaints. Shared state lives in UserComm: the userInfo object and the isNeedUpdataUserHead
 * flag that gates reloading the avatar.
 */
package com.evlevex.client.ui.fragment.home;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evlevex.client.R;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.ui.activity.home.Acitivity_HomeActivityH5;
import com.evlevex.client.ui.activity.other.Activity_H5;
import com.evlevex.client.ui.activity.userCenter.Acitivity_JoinUsH5;
import com.evlevex.client.ui.activity.userCenter.Activity_Aboutus;
import com.evlevex.client.ui.activity.userCenter.Activity_Collect;
import com.evlevex.client.ui.activity.userCenter.Activity_Help_Feedback;
import com.evlevex.client.ui.activity.userCenter.Activity_Histroy;
import com.evlevex.client.ui.activity.userCenter.Activity_InviteFriends;
import com.evlevex.client.ui.activity.userCenter.Activity_MemberCentre;
import com.evlevex.client.ui.activity.userCenter.Activity_MessageList;
import com.evlevex.client.ui.activity.userCenter.Activity_MyAttentionList;
import com.evlevex.client.ui.activity.userCenter.Activity_MyCardList;
import com.evlevex.client.ui.activity.userCenter.Activity_MyFansList;
import com.evlevex.client.ui.activity.userCenter.Activity_MyOrderNew;
import com.evlevex.client.ui.activity.userCenter.Activity_StudyPermit;
import com.evlevex.client.ui.activity.userCenter.Activity_TeacherGetVip;
import com.evlevex.client.ui.activity.userCenter.Activity_ToSign;
import com.evlevex.client.ui.activity.userCenter.UserInfo.Activity_DynamicPage;
import com.evlevex.client.ui.activity.userCenter.cache.Activity_CacheLessionList;
import com.evlevex.client.ui.activity.userCenter.completion_certificate.Activity_CertificateOfCompletionList;
import com.evlevex.client.ui.activity.userCenter.heguangtongchen.Activity_HeGuangClassList;
import com.evlevex.client.ui.activity.userCenter.setting.Activity_Setting;
import com.makeramen.roundedimageview.RoundedImageView;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.comm.user.RequestUserInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcNoListRefreshViewUtil;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.OnRefreshViewLintener;
import com.bradatec.AFiyFrame.view.LongView;
import com.bradatec.AFiyFrame.view.MyCircleImageView;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;
import com.bradatec.AFiyFrame.view.immersionbar.ImmersionBar;
import com.bradatec.AFiyFrame.view.scrollView.MyXScrollView;

import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.Subscribe;

/**
 * Lays out against a 355dp-wide design (see isBaseOnWidth and getSizeInDp) and receives pull-down
 * callbacks in onRefreshLoad.
 */
public class Fragment_MineV4 extends BaseFragment implements CustomAdapt, OnRefreshViewLintener {

    /**
     * Handed to the parent in onTopStack, and scrolled to the bottom when a ScrollToBottom event
     * arrives in onEvent.
     */
    @ViewInject(R.id.xsv)
    public MyXScrollView xsv;
    /**
     * Created in DataInit and dereferenced in onBind and onRefreshLoad, so it relies on DataInit
     * having run first.
     */
    protected GcNoListRefreshViewUtil gcNoListRefreshViewUtil;
    @ViewInject(R.id.xmrv_Mine)
    public MyXRefreshView xmrv_Mine;
    @ViewInject(R.id.iv_Head)
    public MyCircleImageView iv_Head; // 头像
    @ViewInject(R.id.tv_UserName)
    public TextView tv_UserName;// 用户名字
    @ViewInject(R.id.iv_ToVIP)
    public ImageView iv_ToVIP; // 是否VIP
    @ViewInject(R.id.ll_JiFen)
    public LinearLayout ll_JiFen;// 每日积分
    @ViewInject(R.id.tv_TodayStudyTime)
    public TextView tv_TodayStudyTime;// 今日学习分钟数
    @ViewInject(R.id.tv_MsgCircle)
    public TextView tv_MsgCircle; //消息小红点
    @ViewInject(R.id.tv_ToSign)
    public TextView tv_ToSign;// 签到按钮
    @ViewInject(R.id.tv_VipDesc)
    public TextView tv_VipDesc;// vip 描述

    @ViewInject(R.id.tv_FanNum)
    public TextView tv_FanNum; //粉丝数量
    @ViewInject(R.id.tv_AttentionNum)
    public TextView tv_AttentionNum; // 关注数量
    @ViewInject(R.id.tv_MyNoteNum)
    public TextView tv_MyNoteNum;// 随记动态
    @ViewInject(R.id.tv_MyCardNum)
    public TextView tv_MyCardNum; // 卡券
    @ViewInject(R.id.tv_MyOrderNum)
    public TextView tv_MyOrderNum; //个人订单
    @ViewInject(R.id.tv_MyIntegralAllNum)
    public TextView tv_MyIntegralAllNum;// 积分
    @ViewInject(R.id.lv_JoinLSYJ)
    public LongView lv_JoinLSYJ; // 加入亮师益教
    @ViewInject(R.id.lv_HeGuang)
    public LongView lv_HeGuang; // 合光同辰
    @ViewInject(R.id.tv_EndCardNum)
    public TextView tv_EndCardNum;   //完课凭证数量

    @ViewInject(R.id.lv_about)
    public LongView lv_about;// 关于

    /**
     * Hidden when the user info has no teacher slide; when shown, its width and height are set
     * from the loaded bitmap in setMyImageUrl.
     */
    @ViewInject(R.id.iv_TeacherSlide)
    public RoundedImageView iv_TeacherSlide;// 轮播图

    @ViewInject(R.id.ll_Steep)
    public LinearLayout ll_Steep;// 沉浸式高度

    /**
     * Takes no arguments, because everything shown is read from UserComm rather than from fragment
     * arguments.
     */
    public static Fragment_MineV4 newInstance() {
        return new Fragment_MineV4();
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        AppUtil.AutoSteepProssByHeight(ll_Steep);
        // TopRefresh mode gives pull-down refresh only, so onRefreshLoad never reads its page
        // index or page size.
        gcNoListRefreshViewUtil = new GcNoListRefreshViewUtil(xmrv_Mine, GcXRefreshMode.TopRefresh, getContext());
    }

    @Override
    public void onBind() {
        super.onBind();
        // From here on, a pull gesture reaches onRefreshLoad.
        gcNoListRefreshViewUtil.setOnRefreshViewLintener(this);
    }

    /**
     * All 25 ids here have a case in the switch below; the switch has no default, so a newly
     * listed id without its own case is silently ignored.
     */
    @ClickEvent({R.id.tv_ToSign, R.id.ll_JiFen,
            R.id.ll_MyNoteList, R.id.tv_StudyLog, R.id.tv_MyStudyCard, R.id.ll_MyCardList, R.id.ll_MyOrder, R.id.tv_MyCollect, R.id.lv_SystemSetting,
            R.id.lv_ExchangeCoupon, R.id.iv_ToVIP,
            R.id.ll_FanList, R.id.ll_Attentionlist,
            R.id.ll_shezhi,
            R.id.tv_DownLoad, R.id.ll_CertificateOfCompletion,
            R.id.lv_JoinLSYJ,
            R.id.lv_FeedBack,
            R.id.lv_XieYi, R.id.lv_about, R.id.iv_TeacherSlide, R.id.fl_UserMsg,
            R.id.lv_HeGuang, R.id.tv_ToInvite, R.id.rl_BuyVip})
    public void onClick(View v) {
        // Some ids share a target: ll_shezhi and ll_MyNoteList both open the dynamic page for the
        // current uid, while iv_ToVIP/rl_BuyVip and ll_JiFen/tv_ToSign fall through to one case
        // each.
        switch (v.getId()) {
            case R.id.fl_UserMsg: //消息按钮
                Activity_MessageList.open(getActivity());
                break;
            case R.id.iv_ToVIP: //至尊
            case R.id.rl_BuyVip: // 去开通
                Activity_MemberCentre.Companion.open(getContext());
                break;
            case R.id.ll_shezhi: // 个人页
                Activity_DynamicPage.open(getFragmentActivity(), UserComm.getUid());
                break;
            case R.id.ll_JiFen: // 个人积分
            case R.id.tv_ToSign: //去签到
                Activity_ToSign.open(getFragmentActivity());
                break;
            case R.id.ll_FanList://粉丝列表
                Activity_MyFansList.open(getFragmentActivity(), UserComm.getUid());
                break;
            case R.id.ll_Attentionlist: // 关注列表
                Activity_MyAttentionList.open(getFragmentActivity(), UserComm.getUid());
                break;
            case R.id.ll_MyNoteList: //随记
                Activity_DynamicPage.open(getFragmentActivity(), UserComm.getUid());
                break;
            case R.id.ll_MyOrder: //我的订单
                Activity_MyOrderNew.open(getFragmentActivity());
                break;
            case R.id.tv_MyStudyCard: //学习卡
                Activity_StudyPermit.open(getActivity());
                break;
            case R.id.ll_MyCardList: // 我的卡卷
                Activity_MyCardList.open(getFragmentActivity());
                break;
            case R.id.tv_MyCollect: // 我的收藏
                Activity_Collect.open(getActivity());
                break;
            case R.id.tv_StudyLog: // 学习记录
                Activity_Histroy.open(getActivity());
                break;
            case R.id.lv_SystemSetting: // 系统设置
                Activity_Setting.open(getActivity());
                break;
            case R.id.lv_ExchangeCoupon: // 兑换码
                // The title is empty and the URL is taken from the cached user info as it was at
                // click time.
                Acitivity_HomeActivityH5.open(getContext(), "", UserComm.userInfo.getChange_code_url());
                break;
            case R.id.tv_DownLoad: // 下载管理
                Activity_CacheLessionList.open(getFragmentActivity());
                break;
            case R.id.ll_CertificateOfCompletion: //完课凭证
                Activity_CertificateOfCompletionList.open(getFragmentActivity());
                break;
            case R.id.lv_XieYi: // 协议
                // Both checks must pass; when offline or when the URL is empty, the click does
                // nothing.
                if (UserComm.IsOnLine()) {
                    if (!TextUtils.isEmpty(UserComm.userInfo.getRegister_agreement_url()))
                        Activity_H5.open(getFragmentActivity(), "", UserComm.userInfo.getRegister_agreement_url(), null);
                }
                break;
            case R.id.lv_JoinLSYJ: // 加入我们
                if (UserComm.IsOnLine()) {
                    // The URL is only tested for emptiness here; the opened screen is given just
                    // the context.
                    if (!TextUtils.isEmpty(UserComm.userInfo.getNew_business_url()))//进入h5
                        Acitivity_JoinUsH5.open(getContext());
                }
                break;
            case R.id.lv_FeedBack: //投诉建议
                Activity_Help_Feedback.open(getActivity());
                break;
            case R.id.lv_about: // 关于
                Activity_Aboutus.open(getFragmentActivity());
                break;
            case R.id.iv_TeacherSlide: // 导师轮播图
                Activity_TeacherGetVip.open(getFragmentActivity());
                break;

            case R.id.lv_HeGuang: // 合光同辰
                Activity_HeGuangClassList.open(getActivity());
                break;
            case R.id.tv_ToInvite: // 邀请
                Activity_InviteFriends.open(getContext());
                break;
        }
    }

    @Override
    public void onTopStack() {
        super.onTopStack();
        // Cached values are painted first, so they show at once while the fetch runs; offline
        // users get neither the repaint nor the request.
        if (UserComm.IsOnLine()) {
            initUserInfoView();
            // The subscriber method is called directly rather than posted, so the request is
            // started synchronously on this thread.
            eventBus(new EventUpdate(EventUpdate.Action_GetUserInfoFromNet));
        }
        SendPrent(AppCommInfo.EventCode.Fragment_ToTop);
        // Gives the parent this page's scroll view, which is what a later ScrollToBottom event
        // acts on.
        SendPrent(AppCommInfo.EventCode.SendScrollView, xsv);
        // A transparent status bar with dark text is re-applied every time this page comes to the
        // top.
        openStatus(true);
    }

    private void openStatus(boolean isDark) {
        try {
            // Any exception from the immersion bar setup is caught here, and the status bar is
            // then left as it was.
            ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(isDark).init();
        } catch (Exception e) {
            String s = e.getMessage();
        }
    }

    @Subscribe
    public void eventBus(EventUpdate eventUpdate) {
        if (eventUpdate == null) return;
        // Only these two statuses are handled; any other EventUpdate status is ignored.
        switch (eventUpdate.getStatus()) {
            case EventUpdate.Action_GetUserInfoFromNet: // 请求用户信息
                // Created once and then reused by this handler, by the Event_LSYJ handler and by
                // pull-to-refresh.
                if (requestUserInfo == null) {
                    requestUserInfo = new RequestUserInfo();
                }
                requestUserInfo.sendGetUserInfo();
                break;
            case EventUpdate.FlashUserInfo: //刷新用户界面信息
                // Repaint only, from the cached user info; no network call is made.
                initUserInfoView();
                break;
        }
    }
    @Subscribe
    public void eventBus(Event_LSYJ evnet_LSYJ) {
        if (evnet_LSYJ == null) return;
        // Code 307 is the only one handled; every other code falls out of the switch.
        switch (evnet_LSYJ.getCode()) {
            case 307: //重新请求个人中心
                if (requestUserInfo == null) {
                    requestUserInfo = new RequestUserInfo();
                }
                requestUserInfo.sendGetUserInfo();
                break;
        }
    }
    /**
     * 初始化用户信息
     */
    private void initUserInfoView() {
        // When offline the method does nothing, so the views keep whatever they showed last.
        if (UserComm.IsOnLine()) {
            String s = UserComm.userInfo.getHead_pic_id_exp();
            // The avatar is reloaded only while the flag is set, then the flag is cleared so later
            // repaints skip the image load; code that changes the avatar has to set it back to
            // true.
            if (UserComm.isNeedUpdataUserHead) {
                AppUtil.setImgByUrl(iv_Head, s, ImageView.ScaleType.CENTER_CROP);
                UserComm.isNeedUpdataUserHead = false;//改变头像状态;
            }
            tv_UserName.setText(UserComm.userInfo.getNickname());// 姓名
            tv_TodayStudyTime.setText(UserComm.userInfo.getLearn_min());// 今日学习分钟数
            tv_VipDesc.setText(UserComm.userInfo.getNew_view_start_exp());//  vip 描述
            int noReadMgNum = UserComm.userInfo.getNo_read_message_nums();
            tv_MsgCircle.setText(noReadMgNum + "");//咨询消息 未读条数
            // Example: 3 unread messages show "3" and the badge is visible; 0 hides the badge,
            // though its text is still set.
            tv_MsgCircle.setVisibility(noReadMgNum > 0 ? View.VISIBLE : View.GONE);
            iv_ToVIP.setSelected(UserComm.userInfo.getIs_buy() == 1);//是否是VIP
            lv_about.setRightMess(UserComm.userInfo.getAbout_us_intro());// 关于 描述
            lv_JoinLSYJ.setRightMess(UserComm.userInfo.getAgent_intro());// 加入亮师益教
            // isShow is true only when the user is neither an agent nor a sub-agent; for example,
            // is_agent=0 and is_son_agent=1 gives false, which hides the join row and the sign
            // button and shows the HeGuang row. The join row and the HeGuang row are therefore
            // never visible together.
            boolean isShow = (!(UserComm.userInfo.getIs_agent() == 1 || UserComm.userInfo.getIs_son_agent() == 1));
            lv_JoinLSYJ.setVisibility(isShow ? View.VISIBLE : View.GONE);
            lv_HeGuang.setLeftCircleMsgNum(UserComm.userInfo.getLight_school_no_nums());// 合光同辰 信息
            lv_HeGuang.setVisibility(isShow ? View.GONE : View.VISIBLE);
            tv_ToSign.setVisibility(isShow ? View.VISIBLE : View.GONE);//签到按钮
            tv_FanNum.setText(UserComm.userInfo.getFans_nums());//粉丝数量
            tv_AttentionNum.setText(UserComm.userInfo.getAttention_nums());//关注
            tv_MyNoteNum.setText(UserComm.userInfo.getLessons_note_nums());//我的随记
            tv_MyCardNum.setText(UserComm.userInfo.getCard_nums_exp());//我的卡卷
            tv_MyIntegralAllNum.setText(UserComm.userInfo.getScore_format() + "积分");// 我的积分
            tv_EndCardNum.setText(UserComm.userInfo.getClose_lessons_nums() + "个");//完课凭证
            tv_MyOrderNum.setText(UserComm.userInfo.getOrder_total_nums() + "个订单");// 个人订单
            // This depends on is_agent alone, so a sub-agent whose is_agent is 0 still sees the
            // points row even though isShow hides the sign button.
            ll_JiFen.setVisibility(UserComm.userInfo.getIs_agent() == 0 ? View.VISIBLE : View.GONE);//加载积分
            //导师轮播图
            iv_TeacherSlide.setVisibility(UserComm.userInfo.getTeacher_slide() == null ? View.GONE : View.VISIBLE);
            if (UserComm.userInfo.getTeacher_slide() != null) {
                setMyImageUrl(UserComm.userInfo.getTeacher_slide().slide_url);
            }
        }
    }

    /**
     * 加载导师轮播图片
     */
    private void setMyImageUrl(String imageUrl) {
        // Loaded as a Bitmap so its pixel width and height are known before the view is sized.
        Glide.with(getContext()).asBitmap()
                .load(imageUrl).
                into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (resource == null) {
                            return;
                        }
                        // A zero width would make the height calculation below divide by zero, so
                        // such a bitmap is dropped without being shown.
                        if (resource.getWidth() == 0) {
                            return;
                        }
                        if (resource.getWidth() != 0) {
                            ViewGroup.LayoutParams layoutParams = iv_TeacherSlide.getLayoutParams();
                            // The target width is the screen width minus 24dp; for example, a
                            // 1080px screen at density 3 gives 1080 - 72 = 1008px.
                            layoutParams.width = DisplayUtil.getScreenWidthPixels((Activity) getContext())- DisplayUtil.dip2px(getContext(),24);
                            // The height keeps the bitmap's aspect ratio, using integer math with
                            // the multiplication first; for example, a 750x300 bitmap at width
                            // 1008 gives 1008*300/750 = 403 (403.2 truncated).
                            layoutParams.height = layoutParams.width * resource.getHeight() / resource.getWidth();
                            try {
                                iv_TeacherSlide.setLayoutParams(layoutParams);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // FIT_XY does not distort the image, because the view's box was just given
                        // the bitmap's own aspect ratio.
                        iv_TeacherSlide.setScaleType(ImageView.ScaleType.FIT_XY);
                        iv_TeacherSlide.setImageBitmap(resource);
                    }
                });
    }

    @Override
    public Object onEvent(int status, Object param) {
        // After scrolling to the bottom, the event is still passed on to the base class.
        if (status == AppCommInfo.EventCode.ScrollToBottom) {
            xsv.fullScroll(View.FOCUS_DOWN);
        }
        return super.onEvent(status, param);
    }

    @Override
    public void onRefreshLoad(XRefreshView xRefreshView, GcXRefreshMode action, int p, int pageSize) {
        // Uses the same fetch path as onTopStack and the 307 event.
        eventBus(new EventUpdate(EventUpdate.Action_GetUserInfoFromNet));
        // The refresh is marked complete as soon as the request is started, so the spinner stops
        // before the response arrives; the views update only when a later FlashUserInfo event
        // repaints them.
        gcNoListRefreshViewUtil.completeRefresh();
    }

    /**
     * Null until the first fetch request, then shared by every fetch path in this fragment.
     */
    protected RequestUserInfo requestUserInfo;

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
        // This layout must contain every id injected above and every id listed in the ClickEvent
        // annotation.
        return R.layout.fragment_person_v4;
    }

    /**
     * 以宽为基准
     */
    @Override
    public boolean isBaseOnWidth() {
        // AutoSize scales this page by screen width rather than height.
        return true;
    }

    @Override
    public float getSizeInDp() {
        // Design width in dp; on a 360dp-wide screen, each design dp is rendered as 360/355, about
        // 1.014 real dp.
        return 355;
    }

}
