/*
 * Runs the app's main screen: four tab fragments share one container, and `bottomPosition` (0 to
 * 3) records which one is chosen. The tab can change from a tab click, a launch or new-intent
 * extra, a child-fragment event or an EventBus event, and `checkBottomTab` restyles the labels to
 * match. Startup runs in this order: `DataInit` reads the extras and shows the first fragment,
 * then `onBind` asks for user info and checks the stored "agreement" flag. With that flag set it
 * starts the SDKs and permissions; without it a delayed message asks for agreement. Push binding
 * goes out once per login, guarded by `isBindJGSucess`. A pending `wxH5ExtroInfo` waits for a
 * login result on request code 12000 before its page opens.
 */
package com.evlevex.client.ui.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;

import com.andview.refreshview.XScrollView;
import com.evlevex.client.R;
import com.evlevex.client.app.SingleUtil;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.home.Entity_Slide;
import com.evlevex.client.request.live.RequestQiNiuLive;
import com.evlevex.client.request.live.RequestRongIm;
import com.evlevex.client.request.other.Request_BindJG;
import com.evlevex.client.ui.activity.home.homeClass.Activity_BuyClass;
import com.evlevex.client.ui.activity.home.homeClass.Activity_BuyOfflineClass;
import com.evlevex.client.ui.activity.home.offlineClass.Activity_OfflineLessonDetailNew;
import com.evlevex.client.ui.activity.home.offlineClass.Activity_OfflineLessonHomePageNew;
import com.evlevex.client.ui.activity.live.Activity_Live;
import com.evlevex.client.ui.activity.live.Activity_LiveEnd;
import com.evlevex.client.ui.activity.live.Activity_LiveList;
import com.evlevex.client.ui.activity.live.Activity_LiveListV2;
import com.evlevex.client.ui.activity.live.Activity_LiveNotice;
import com.evlevex.client.ui.activity.live.Activity_ShareLivePoster;
import com.evlevex.client.ui.activity.live.no_live_broadcast.Activity_ApplyLiver;
import com.evlevex.client.ui.activity.live.no_live_broadcast.Activity_MyCommonCollectVideoList;
import com.evlevex.client.ui.activity.live.no_live_broadcast.Activity_NoLiveBroadcastHome;
import com.evlevex.client.ui.activity.live.no_live_broadcast.Activity_NoLivePlayer;
import com.evlevex.client.ui.activity.live.no_live_broadcast.Activity_NoLiveRecorderVideoPreview;
import com.evlevex.client.ui.activity.live.no_live_broadcast.Activity_PublishNoLiveBroadcast;
import com.evlevex.client.ui.activity.live.no_live_broadcast.Activity_PublishNoLiveVideo;
import com.evlevex.client.ui.activity.live.no_live_broadcast.Activity_SelectNoLivePic;
import com.evlevex.client.ui.activity.live.no_live_broadcast.Activity_SelectPublishLinkLession;
import com.evlevex.client.ui.activity.live.no_live_broadcast.Activity_SelectVideoScreenPic;
import com.evlevex.client.ui.activity.live.no_live_broadcast.Activity_ToOpenNoLive;
import com.evlevex.client.ui.activity.login.Activity_ForgerPwd;
import com.evlevex.client.ui.activity.login.Activity_Login;
import com.evlevex.client.ui.activity.loginRegisterV2.Activity_LoginV2;
import com.evlevex.client.ui.activity.userCenter.Acitivity_ChouJiangH5;
import com.evlevex.client.ui.activity.userCenter.Activity_Aboutus;
import com.evlevex.client.ui.activity.userCenter.Activity_Collect;
import com.evlevex.client.ui.activity.userCenter.Activity_Help;
import com.evlevex.client.ui.activity.userCenter.Activity_Help_Tucao;
import com.evlevex.client.ui.activity.userCenter.Activity_Histroy;
import com.evlevex.client.ui.activity.userCenter.Activity_Integral;
import com.evlevex.client.ui.activity.userCenter.Activity_MemberCentre;
import com.evlevex.client.ui.activity.userCenter.Activity_MyCardList;
import com.evlevex.client.ui.activity.userCenter.Activity_MyInviteList;
import com.evlevex.client.ui.activity.userCenter.Activity_MyLiveOrder;
import com.evlevex.client.ui.activity.userCenter.Activity_Note;
import com.evlevex.client.ui.activity.userCenter.Activity_PayGiftVip;
import com.evlevex.client.ui.activity.userCenter.Activity_PayResultV3;
import com.evlevex.client.ui.activity.userCenter.Activity_SendGiftVip;
import com.evlevex.client.ui.activity.userCenter.Activity_SendGiftVipResult;
import com.evlevex.client.ui.activity.userCenter.Activity_TeacherGetVip;
import com.evlevex.client.ui.activity.userCenter.Activity_VirtualCard;
import com.evlevex.client.ui.activity.userCenter.Activity_WriteCardMessage;
import com.evlevex.client.ui.activity.userCenter.UserInfo.Activity_AlertNickName;
import com.evlevex.client.ui.activity.userCenter.UserInfo.Activity_AlertPwd;
import com.evlevex.client.ui.activity.userCenter.UserInfo.Activity_AlertTel;
import com.evlevex.client.ui.activity.userCenter.UserInfo.Activity_Person_Setting;
import com.evlevex.client.ui.activity.userCenter.inviteFriend.Activity_Mine_EditInvitePic;
import com.evlevex.client.ui.activity.userCenter.inviteFriend.Activity_Mine_EditInviteWords;
import com.evlevex.client.ui.activity.userCenter.inviteFriend.Activity_Mine_InviteFriends;
import com.evlevex.client.ui.activity.userCenter.inviteFriend.Activity_Mine_ShareFriends;
import com.evlevex.client.ui.activity.userCenter.inviteFriend.Activity_Mine_ShareFriendsV2;
import com.evlevex.client.ui.fragment.home.Fragment_HomePage_V4;
import com.evlevex.client.ui.fragment.home.Fragment_MasterClass;
import com.evlevex.client.ui.fragment.home.Fragment_MineV4;
import com.evlevex.client.ui.fragment.home.Fragment_YanXuanV2;
import com.evlevex.client.ui.popwindow.Pop_UserProtect;
import com.evlevex.client.util.WXExtroInfoUtil;
import com.evlevex.client.util.download.LessionDownLoadUtil;
import com.evlevex.client.util.ijkMediaplayer.JZMediaIjkplayer;
import com.evlevex.client.util.jiGuang.JPushUtil;
import com.evlevex.client.util.rongyun.RongUtil;
import com.cyretro.musicdemo.config.Notifier;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.Entity_UserInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.mRequest.Request_GetUserInfo;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityManageUtil;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.other.appUpdata.AppUpUtil;
import com.bradatec.AFiyFrame.view.scrollView.MyScrollViewX;

import org.greenrobot.eventbus.Subscribe;

/**
 * Fields and helpers used here but not declared, such as `ll_TabParent`, `musicBtnUtil`,
 * `openPermissApply` and the fragment show methods, come from `Activity_HomePop`. This class
 * overrides that base's lifecycle hooks.
 */
public class Activity_Home extends Activity_HomePop {

    /**
     * `checkBottomTab` sets the selected state and bold typeface of the four tab labels from
     * `bottomPosition`, and `getSelectViewId` reads that selected state back.
     */
    @ViewInject(R.id.tv_Yan)
    public TextView tv_Yan;
    @ViewInject(R.id.tv_person)
    public TextView tv_person;
    @ViewInject(R.id.tv_teacher)
    public TextView tv_teacher;
    @ViewInject(R.id.tv_homepage)
    public TextView tv_homepage;


    /**
     * Badge that shows the user's `getLight_school_no_nums` count. It is visible only when the
     * count is above zero, is refreshed on `FlashUserInfo` and is hidden on every logout path.
     */
    @ViewInject(R.id.msgCircle)
    public TextView msgCircle;


    @ViewInject(R.id.iv_HomeBottom)
    public ImageView iv_HomeBottom;

    /**
     * `RadioClick` switches on the ids of these tab containers. The `myEventBus` handler for code
     * 112 also passes `fl_person` to `RadioClick` directly.
     */
    @ViewInject(R.id.fl_person)
    public FrameLayout fl_person;
    @ViewInject(R.id.fl_teacher)
    public FrameLayout fl_teacher;
    @ViewInject(R.id.fl_homepage)
    public FrameLayout fl_homepage;
    @ViewInject(R.id.fl_Msg)
    public FrameLayout fl_Msg;

    /**
     * Extra waiting to be opened. It is set from the launch intent in `DataInit` or from
     * `onNewIntent`. After a login result with request code 12000 and `RESULT_OK`, it goes to
     * `WXExtroInfoUtil.openPage` and is set to null, so it opens at most once.
     */
    String wxH5ExtroInfo;


    protected Entity_Slide slide;
    /**
     * Chosen tab: 0 is "首页", 1 is "大师", 2 is "严选" and 3 is "个人页". Position 3 needs a logged-in
     * user. `DataInit` resets any other launch value to 0.
     */
    protected int bottomPosition;

    /**
     * Runs delayed steps. Message 10 calls `getAgreementReq` and is posted 2000 ms after
     * `initAgreement` finds no stored agreement. Message 11 tries push binding and is posted 1000
     * ms after a permission result.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 10:
                    getAgreementReq();
                    break;
                case 11:
                    // Reads the flag again when the message arrives, because the stored value can
                    // change during the one-second delay.
                    boolean isAgree=SpfUtils.getInstance(Activity_Home.this).ReadBoolean("agreement", false);
                    if (UserComm.IsOnLine()&&isAgree) {
                        bingJG(0);
                    }
                    break;

            }
        }
    };


    /**
     * Starts the home activity from any context and does nothing for a null context. The Breathe
     * transition is applied only when the caller is an `Activity`, since it needs an activity to
     * act on.
     */
    public static void open(Context from) {
        MLog.d("RongUtil", "打开Activity_Home----------------aaaaaa");
        if (from != null) {
            MLog.d("RongUtil", "打开Activity_Home----------------bbbbbbb");
            Intent intent = new Intent(from, Activity_Home.class);
            if (from instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) from, AnimationUtil.MyAnimationType.Breathe);
            }
            from.startActivity(intent);
            MLog.d("RongUtil", "打开Activity_Home----------------ccccc");
        }
    }

    /**
     * A null or empty `ExtroInfo` adds no extra, so `DataInit` leaves `wxH5ExtroInfo` unset and no
     * login is forced.
     */
    public static void open(Context from, String ExtroInfo) {
        if (from != null) {
            Intent intent = new Intent(from, Activity_Home.class);
            if (from instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) from, AnimationUtil.MyAnimationType.Breathe);
            }
            if (!TextUtils.isEmpty(ExtroInfo)) {

                intent.putExtra("wxH5ExtroInfo", ExtroInfo);
            }

            from.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MLog.d("RongUtil", this.getClass().getSimpleName() + "----------------1111111111111");
        super.onCreate(savedInstanceState);
    }

    public static void open(Context from, Entity_Slide slide) {
        if (from != null) {
            Intent intent = new Intent(from, Activity_Home.class);
            if (from instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) from, AnimationUtil.MyAnimationType.Breathe);
            }

            intent.putExtra("slide", slide);
            from.startActivity(intent);
        }
    }

    /**
     * Works like `open(Context, int)` but adds `FLAG_ACTIVITY_NEW_TASK`, which Android requires
     * when an activity is started from a context that is not an `Activity`, such as a service or
     * the application context.
     */
    public static void openByNewTask(Context from, int bottomPosition) {
        if (from != null) {
            Intent intent = new Intent(from, Activity_Home.class);
            if (from instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) from, AnimationUtil.MyAnimationType.Breathe);
            }

            intent.putExtra("bottomPosition", bottomPosition);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            from.startActivity(intent);
        }
    }

    /**
     * `DataInit` uses the `bottomPosition` extra to choose the first tab. `onNewIntent` uses it to
     * switch tabs, but only when it differs from the current position.
     */
    public static void open(Context from, int bottomPosition) {
        if (from != null) {
            Intent intent = new Intent(from, Activity_Home.class);
            if (from instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) from, AnimationUtil.MyAnimationType.Breathe);
            }

            intent.putExtra("bottomPosition", bottomPosition);
            from.startActivity(intent);
        }
    }

    /**
     * Exceptions thrown by the superclass while it saves state are caught and printed, so a
     * failure there does not end the activity.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        try {
            super.onSaveInstanceState(outState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void findView() {
        super.findView();
        // Copies the stored agreement flag into the shared `AFiyFrame.clickLoginAgreement`.
        // `onBind`, `RadioClick` and `onAgreeProtect` check it before opening login, and
        // `onResume` refreshes it.
        AFiyFrame.clickLoginAgreement=SpfUtils.getInstance(this).ReadBoolean("agreement", false);
        MLog.e("bczxczxc","111111AFiyFrame.clickLoginAgreement="+AFiyFrame.clickLoginAgreement);
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        MLog.i("RongUtil", this.getClass().getSimpleName() + "---------------DataInit");
        if (getIntent().hasExtra("wxH5ExtroInfo")) {
            wxH5ExtroInfo = getIntent().getStringExtra("wxH5ExtroInfo");
        }
        // Clamps the saved playback speed before any player reads it.
        initSpeedSp();
        // Defaults to 0 when the extra is absent. For example, a launch with 3 while logged out
        // falls to the else branch: "首页" from `FragmentInit` stays visible and the position is
        // reset to 0.
        bottomPosition = getIntent().getIntExtra("bottomPosition", 0);
        setActivityBackType(true);
        // Must run before any `ShowFragmentUnAnimation` call, because it adds all four fragments
        // and shows "首页" first.
        FragmentInit();
        if (bottomPosition == 1) {
            ShowFragmentUnAnimation("大师");
        } else if (bottomPosition == 2) {
            ShowFragmentUnAnimation("严选");
        } else if (bottomPosition == 3 && UserComm.IsOnLine()) {
            ShowFragmentUnAnimation("个人页");
        } else {
            bottomPosition = 0;
        }

        // Sets the media engine on the shared `JZMediaManager` instance, so every `Jzvd` player in
        // the process uses ijkplayer from here on.
        JZMediaManager.instance().jzMediaInterface = new JZMediaIjkplayer();  //使用ijkplayer
        // Runs after `bottomPosition` has its final value, so the bold, selected label matches the
        // fragment on screen.
        checkBottomTab();
        Jzvd.SAVE_PROGRESS = true;   //是否记忆播放进度
    }


    /**
     * Logs screen metrics. The diagonal in inches is sqrt((width/dpi)² + (height/dpi)²); for
     * example, 1080×1920 at 480 dpi gives sqrt(2.25² + 4²) ≈ 4.59.
     */
    private void getScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        float density = dm.density;
        double screenInches = Math.sqrt(Math.pow(dm.widthPixels / (double) dm.densityDpi, 2) + Math.pow(dm.heightPixels / (double) dm.densityDpi, 2));
        String h = "height:" + height + "\n" + "width:" + width + "\n" + "density:" + density + "\n" + "screenInches:" + screenInches + " \n" + "dm:" + dm;
        MLog.e("eeeee","屏幕信息："+h);
    }

    /**
     * 这里控制切换跳转主界面哪一个Tab
     */
    private void skipTab(int bottomPosition) {
        // The position is stored before the switch, so a value outside 0 to 3 is kept even though
        // `fragName` stays null and no fragment changes.
        this.bottomPosition = bottomPosition;
        int selectId = R.id.tv_homepage;
        String fragName = null;
        switch (bottomPosition) {
            case 0:
                //首页
                fragName = "首页";
                break;
            case 1:
                //大师
                selectId = R.id.tv_teacher;
                fragName = "大师";
                break;
            case 2:
                //严选
                selectId = R.id.tv_Yan;
                fragName = "严选";
                break;
            case 3:
                //个人主页
                if (UserComm.IsOnLine()) {
                    this.bottomPosition = 3;
                    selectId = R.id.tv_person;
                    fragName = "个人页";
                } else {
                    checkBottomTab();
                    Activity_Login.open(this);
                }
                break;
        }
        // Nothing is shown when the top fragment already carries this tag. The transition used
        // here allows state loss, unlike the one in `RadioClick`.
        if (fragName != null && !getTopStackFragment().getFragmentTag().equals(fragName)) {
            ShowFragmentAnimationByAllowingStateLoss(fragName);
            if (getSelectViewId() != selectId) {
                checkBottomTab();
            }
        }

    }


    @Override
    protected void onBind() {
        super.onBind();

        // The reply is handled in `onResponseOk` under `GetUserInfo`, which stores the user and
        // fires `FlashUserInfo`.
        getUserInfoReq();

        initAgreement();
        // A pending extra with no logged-in user opens login for request code 12000, but only when
        // the agreement flag is set. Otherwise `onAgreeProtect` runs the same check once the user
        // agrees.
        if (!TextUtils.isEmpty(wxH5ExtroInfo)) {
            if (!UserComm.IsOnLine()) {
                if (AFiyFrame.clickLoginAgreement) {
                    Activity_LoginV2.openForResult(this, 12000);
                }
            }
        }
    }

    /**
     * With agreement stored, this checks the app version (unless `openPermissApply` is set),
     * starts the third-party SDKs and asks for permissions; `getPermissSucess` then schedules push
     * binding. Without agreement, message 10 fires after 2000 ms. Event 6002 calls this method
     * again.
     */
    private void initAgreement() {
        boolean isAgree = SpfUtils.getInstance(this).ReadBoolean("agreement", false);
        MLog.e("qweqwe", "initAgreement,,,agreement===" + isAgree);
        MLog.e("RongUtil", "initAgreement,,,agreement===" + isAgree);
        if (isAgree) {
            if (!openPermissApply){
                AppUpUtil.getInstance(this).detectionAppVersion(Color.parseColor("#FF0F0F"));
            }
            MLog.i("RongUtil", "---------------initThirdSdk");
            initThirdSdk();
            toGetPermiss();
        } else {
            handler.sendEmptyMessageDelayed(10, 2000);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            if (intent.hasExtra("bottomPosition")) {
                // Uses the current `bottomPosition` as the default, so an extra that is present
                // but unreadable leaves the tab unchanged.
                int position = intent.getIntExtra("bottomPosition", bottomPosition);
                if (bottomPosition != position) {
                    skipTab(position);
                }

            }

            if (intent.hasExtra("wxH5ExtroInfo")) {
                // This login for request code 12000 does not check `clickLoginAgreement`; the one
                // in `onBind` does.
                wxH5ExtroInfo = intent.getStringExtra("wxH5ExtroInfo");
                if (!TextUtils.isEmpty(wxH5ExtroInfo)) {
                    if (!UserComm.IsOnLine()) {
                        Activity_LoginV2.openForResult(this, 12000);
                    }
                }
            }

        }
    }

    @Override
    public Object onChildFragmentEvent(BaseFragment childFragment, int eventCode, Object data) {
        super.onChildFragmentEvent(childFragment, eventCode, data);
        switch (eventCode) {
            case AppCommInfo.EventCode.SendScrollView:
                if (data != null) {


                    // Scroll views are bound only when `musicBtnUtil` exists, and only for the two
                    // listed types; other data is ignored.
                    if (musicBtnUtil != null) {
                        if (data instanceof XScrollView) {
                            bindScrollView((XScrollView) data);

                        } else if (data instanceof MyScrollViewX) {
                            bindScrollView((MyScrollViewX) data);
                        }
                    }

                }
                break;
            case AppCommInfo.EventCode.HomeChangePosTo:
                if (data != null && data instanceof Integer) {
                    int tabIndex = (int) data;
                    // Taps the child at this index of `ll_TabParent` in code, so its click handler
                    // runs just as for a user tap, including any login check.
                    ll_TabParent.getChildAt(tabIndex).performClick();
                }
                break;
            case AppCommInfo.EventCode.CheckServiceMusic:
                if (data != null && data instanceof String) {
                    String dayClassId = data.toString();
                    // Asks the play service whether this day-class id is already in its list. Only
                    // when it is missing does the service refresh that list from the network.
                    if (!TextUtils.isEmpty(dayClassId) && getPlayService() != null) {
                        boolean hasDayClass = getPlayService().isHasMusicByIdInDayClass(dayClassId);
                        MLog.e("eeeee", "该日课是否已经存在：" + hasDayClass);
                        if (!hasDayClass) {
                            getPlayService().getNotifyRefreshNetListFromOther(true, null, null);
                        }
                    }
                }
                break;

        }
        return null;
    }

    /**
     * Adds all four fragments to `R.id.container` in one transaction and commits it before showing
     * "首页". Later switches pass "首页", "大师", "严选" or "个人页" and compare them with `getFragmentTag`
     * of the top fragment.
     */
    public void FragmentInit() {
        FragmentTransaction transaction = getFM().beginTransaction();
        AddFragment(transaction, R.id.container, Fragment_HomePage_V4.newInstance(), false);// 首页fragment页面
        AddFragment(transaction, R.id.container, Fragment_MasterClass.newInstance(), false);// 大师fragment页面
        AddFragment(transaction, R.id.container, Fragment_YanXuanV2.newInstance(), false);// 严选fragment页面
        AddFragment(transaction, R.id.container, Fragment_MineV4.newInstance(), false);// 我的fragment页面
        transaction.commit();
        ShowFragmentUnAnimation("首页");
    }


    @ClickEvent({R.id.fl_Live})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.fl_Live:
                // Live needs a logged-in user. Otherwise the V2 login screen opens and the live
                // home stays closed.
                if (!UserComm.IsOnLine()) {
                    Activity_LoginV2.open(this);
                    return;
                }
                Activity_NoLiveBroadcastHome.open(this);
                break;
        }
    }


    @ClickEvent({R.id.fl_Yan, R.id.fl_homepage, R.id.fl_person, R.id.fl_teacher})
    public void RadioClick(View view) {
        String fragName = null;
        switch (view.getId()) {
            case R.id.fl_homepage:
                bottomPosition = 0;
                fragName = "首页";
                break;
            case R.id.fl_teacher:
                bottomPosition = 1;
                fragName = "大师";
                break;
            case R.id.fl_person:
                if (UserComm.IsOnLine()) {
                    bottomPosition = 3;
                    fragName = "个人页";

                } else {
                    checkBottomTab();
                    if (!AFiyFrame.clickLoginAgreement){
                        AFiyFrame.clickLoginAgreement=SpfUtils.getInstance(this).ReadBoolean("agreement", false);
                    }
                    Activity_Login.open(this);
                }
                break;
            case R.id.fl_Yan:
                bottomPosition = 2;
                fragName = "严选";
                break;
        }
        if (fragName != null && !getTopStackFragment().getFragmentTag().equals(fragName)) {
            ShowFragmentUnAnimation(fragName);
            if (getSelectViewId() != view.getId()) {
                checkBottomTab();
            }
        }
    }

    /**
     * With `bottomPosition` from 0 to 3 exactly one label is selected and bold. Any other value
     * leaves all four labels normal and unselected.
     */
    private void checkBottomTab() {
        tv_homepage.setSelected(bottomPosition == 0 ? true : false);
        tv_teacher.setSelected(bottomPosition == 1 ? true : false);
        tv_Yan.setSelected(bottomPosition == 2 ? true : false);
        tv_person.setSelected(bottomPosition == 3 ? true : false);
        tv_homepage.setTypeface(bottomPosition == 0 ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        tv_teacher.setTypeface(bottomPosition == 1 ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        tv_Yan.setTypeface(bottomPosition == 2 ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        tv_person.setTypeface(bottomPosition == 3 ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    /**
     * Checks `tv_homepage`, `tv_teacher` and `tv_person` in that order, returns the id of the
     * first selected one, and returns -1 when none is selected.
     */
    private int getSelectViewId() {
        if (tv_homepage.isSelected()) {
            return tv_homepage.getId();
        }
        if (tv_teacher.isSelected()) {
            return tv_teacher.getId();
        }
        if (tv_person.isSelected()) {
            return tv_person.getId();
        }
        return -1;
    }

    @Override
    protected ActivityManageUtil.ACTIVITY_START_TYPE setLaunchType() {
        return ActivityManageUtil.ACTIVITY_START_TYPE.SingleTask;
    }

    @Subscribe
    public void eventBus(EventUpdate msg) {
        if (msg != null) {
            switch (msg.getStatus()) {
                case EventUpdate.LoginSussceful:
                    // Binding after login; `bingJG` itself skips the request when it is already
                    // bound or no user is online.
                    bingJG(1);
                    break;
                case EventUpdate.FlashUserInfo:
                    if (UserComm.IsOnLine()) {
                        msgCircle.setText("" + UserComm.userInfo.getLight_school_no_nums());
                        msgCircle.setVisibility(
                                UserComm.userInfo.getLight_school_no_nums() > 0 ? View.VISIBLE
                                        : View.GONE);
                    }
                    // Requests a RongIM login on every user-info refresh, whether or not the user
                    // is online at that moment.
                    RequestRongIm.getInstance().loginRongImService();
                    break;
                case EventUpdate.LoginOtherDevice:
                case EventUpdate.LoginOutTime:
                    // When the session ends on another device or times out, this closes the listed
                    // account screens and shows the event's message, then falls through to the
                    // `LoginOut` steps.
                    ActivityManageUtil.getInstance().finishListActivity(Activity_PayResultV3.class, Activity_MemberCentre.class,
                            Activity_VirtualCard.class, Activity_WriteCardMessage.class, Activity_SendGiftVip.class,
                            Activity_Help.class, Activity_Help_Tucao.class, Activity_Person_Setting.class,
                            Activity_Aboutus.class, Activity_Integral.class, Activity_ShareLivePoster.class,
                            Activity_Histroy.class, Activity_Collect.class, Activity_Note.class,
                            Activity_ForgerPwd.class, Activity_AlertPwd.class, Activity_AlertNickName.class,
                            Activity_OfflineLessonHomePageNew.class, Activity_OfflineLessonDetailNew.class,
                            Activity_AlertTel.class, Activity_MyInviteList.class, Activity_Live.class,
                            Activity_LiveList.class, Activity_LiveEnd.class, Activity_MyLiveOrder.class,
                            Activity_LiveNotice.class, Activity_MyCardList.class, Activity_BuyOfflineClass.class,
                            Activity_TeacherGetVip.class, Activity_PayGiftVip.class, Activity_LiveListV2.class,
                            Activity_SendGiftVipResult.class, Activity_Mine_InviteFriends.class,
                            Activity_Mine_EditInviteWords.class, Activity_Mine_EditInvitePic.class,
                            Activity_Mine_ShareFriends.class, Activity_Mine_ShareFriendsV2.class,
                            Activity_BuyClass.class, Activity_ApplyLiver.class, Activity_NoLiveBroadcastHome.class,
                            Activity_NoLivePlayer.class, Activity_NoLiveRecorderVideoPreview.class,
                            Activity_PublishNoLiveBroadcast.class, Activity_PublishNoLiveVideo.class,
                            Activity_SelectNoLivePic.class, Activity_SelectPublishLinkLession.class,
                            Activity_SelectVideoScreenPic.class, Activity_ToOpenNoLive.class,
                            Activity_ShareLivePoster.class, Activity_MyCommonCollectVideoList.class);
                    if (msg.getData() != null) {
                        Toa(msg.getData().toString());
                    }
                    // 继续执行退出登录的处理
                case EventUpdate.LoginOut:
                    // Logout steps: hide the badge, log out of Rong and clear the user. If
                    // `Fragment_MineV4` is on top, the "首页" tab is restored.
                    msgCircle.setVisibility(View.GONE);
                    RongUtil.logout();
                    UserComm.OutLogin();
                    BaseFragment topFragment = getTopStackFragment();
                    if (topFragment != null && topFragment instanceof Fragment_MineV4) {
                        ShowFragmentAnimationByAllowingStateLoss("首页");
                        bottomPosition = 0;
                        checkBottomTab();
                    }
                    // Errors while stopping push are caught, so the flag reset and the music stop
                    // below still run.
                    try {
                        JPushUtil.getInstance().clearAllNotifications();
                        JPushUtil.getInstance().StopJPush();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Cleared so the next login's `bingJG` sends a fresh registration.
                    isBindJGSucess = false;
                    stopAllMusic();
                    break;
            }
        }
    }


    @Subscribe
    public void myEventBus(Event_LSYJ msg) {
        if (msg != null) {
            switch (msg.getCode()) {
                case 703:
                    getAgreementReq();
                    break;

                case 6002:
                    ActivityManageUtil.getInstance().finishOtherActivity(Activity_Home.class);
                    initAgreement();
                    break;
                case 112:
                    ActivityManageUtil.getInstance().finishOtherActivity(Activity_Home.class);
                    RadioClick(fl_person);
                    break;
            }
        }
    }


    /**
     * Set true only when the server confirms the push binding in `onResponseOk`, and cleared on
     * logout. `bingJG` checks it to avoid re-sending the binding once it has succeeded.
     */
    private boolean isBindJGSucess;


    /**
     * Resumes push and sends the JPush registration id with the user id turned into text. Nothing
     * is sent when already bound or logged out.
     */
    private void bingJG(int type) {
        if (!isBindJGSucess && UserComm.IsOnLine()) {
            JPushUtil.getInstance().ResumJPush();
            String id = "" + UserComm.getUid();
            Request_BindJG request_bindJG = new Request_BindJG(JPushUtil.getInstance().getRegistrationID(), id);
            SendRequest(request_bindJG);
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Push follows the login state only after agreement. A logged-in user is bound and
            // push resumes if running; a logged-out user's notifications are cleared and push
            // stops. Exceptions are caught so the rest of `onResume` still runs.
            AFiyFrame.clickLoginAgreement=SpfUtils.getInstance(this).ReadBoolean("agreement", false);
            if (AFiyFrame.clickLoginAgreement) {
            if (UserComm.IsOnLine()) {
                bingJG(2);
                if (JPushUtil.getInstance().IsJPushRunState()) {
                    JPushUtil.getInstance().ResumJPush();
                }
            } else {
                JPushUtil.getInstance().clearAllNotifications();
                JPushUtil.getInstance().StopJPush();
            }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (UserComm.IsOnLine()) {
            // A logged-in user whose tag flag is 0 is sent to `Activity_MySelectTag` on every
            // resume until the flag changes.
            if (UserComm.userInfo.getIs_lessons_mem_tag_user()==0) {
                Activity_MySelectTag.open(this);
            }
        }

        // Asks the "首页" fragment to refresh its music status each time the activity resumes.
        SendDataByTag("首页",AppCommInfo.EventCode.SendData_UpdataHomeMusicStatus,null);
    }


    @Override
    public void onResponseOk(BaseHttpResponse request_Res) {
        super.onResponseOk(request_Res);
        // Wraps the raw response so `succeed()` and `getDataToObj` can be used for each request
        // type below.
        Response_Comm res_comm = new Response_Comm(request_Res);
        switch (request_Res.getRequestTypeId()) {
            case RequestInfo.mRequestType.bandJpushRegid://绑定极光返回
                if (res_comm.succeed()) {
                    isBindJGSucess = true;
                }
                break;
            case RequestInfo.mRequestType.GetUserInfo:
                if (res_comm.succeed()) {
                    // Stores the parsed user, then calls the `FlashUserInfo` branch of `eventBus`
                    // directly to refresh the badge and the Rong login.
                    UserComm.SetUserInfo(res_comm.getDataToObj(Entity_UserInfo.class));
                    eventBus(new EventUpdate(EventUpdate.FlashUserInfo));
                }
                break;
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse request_Res) {
        super.onResponseError(request_Res);
        // Hides the loading dialog for any failed request. Only `appAgreement` failures show their
        // error message as a toast.
        showAndDismissLoadDialog(false);
        switch (request_Res.getRequestTypeId()) {
            case RequestInfo.mRequestType.appAgreement:
                Toa(request_Res.getErrorMsg());
                break;
        }
    }


    private void initSpeedSp() {
        // Reads the stored speed as text, defaulting to "1.0". Values above 2 are reset to 1.0, so
        // "2.5" becomes 1.0 while "2.0" stays. A stored value that is not a number makes
        // `Float.valueOf` throw `NumberFormatException`.
        if (Float.valueOf(SpfUtils.getInstance(this, "PlaySpeed").Read("PlaySpeed", "1.0")) > 2) {
            SpfUtils.getInstance(this, "PlaySpeed").SaveByObj("PlaySpeed", 1.0);
        }
    }


    @Override
    protected void onDestroy() {
        MLog.d("RongUtil", this.getClass().getSimpleName() + "-------onDestroy");
        // Before calling super, releases every video player, cancels notifications and tears down
        // the Rong, QiNiu live, download and framework helpers.
        Jzvd.releaseAllVideos();
        Notifier.cancelAll();
        RequestRongIm.getInstance().onDestory();
        RequestQiNiuLive.getInstance().onDestory();

        SingleUtil.onDestory();
        RongUtil.onDestory();
        AFiyFrame.onAllDestory();
        LessionDownLoadUtil.getInstance().onDestory();
        super.onDestroy();


    }

    @Override
    protected void getPermissSucess(boolean isSucess) {
        super.getPermissSucess(isSucess);
        handler.sendEmptyMessageDelayed(11, 1000);
        AppUpUtil.getInstance(this).detectionAppVersion(Color.parseColor("#FF0F0F"));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 9000 refreshes the music list. 12000 with `RESULT_OK` opens the pending
        // extra once. 11000 opens `Acitivity_ChouJiangH5`. 11001 opens the member centre only when
        // `getIs_buy` is not 1. 11002 opens the tag screen.
        switch (requestCode) {
            case 9000:
                if (musicBtnUtil != null) {
                    musicBtnUtil.getNotifyRefreshNetListFromOther(true, null, null);
                }
                break;
            case 12000:
                if (resultCode == RESULT_OK) {
                    if (!TextUtils.isEmpty(wxH5ExtroInfo)) {
                        WXExtroInfoUtil.openPage(wxH5ExtroInfo, this);
                        wxH5ExtroInfo = null;
                    }
                }
                break;
            case 11000:
                if (resultCode == RESULT_OK) {
                    Acitivity_ChouJiangH5.open(getContext());
                }
                break;
            case 11001:
                if (resultCode == RESULT_OK) {
                    if (UserComm.userInfo.getIs_buy() != 1) {
                        Activity_MemberCentre.Companion.open(getContext());
                    }
                }
                break;
            case 11002:
                if (resultCode == RESULT_OK) {
                    //跳转第一次登录选择标签界面
                    Activity_MySelectTag.open(this);
                }
                break;
        }
    }

    @Override
    protected void getUserInfoReq() {
        SendRequest(new Request_GetUserInfo());
    }

    @Override
    public void onAgreeProtect(Pop_UserProtect popUserProtect) {
        super.onAgreeProtect(popUserProtect);
        if (!TextUtils.isEmpty(wxH5ExtroInfo)) {
            if (!UserComm.IsOnLine()) {
                if (AFiyFrame.clickLoginAgreement){
                    Activity_LoginV2.openForResult(this, 12000);
                }
            }
        }
    }

    @Override
    protected boolean authPermiss() {
        return true;
    }

    @Override
    public void onSetSpeed(float speed) {

    }

    @Override
    public boolean getEventBusState() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected boolean statusBarTvColorIsDefault() {
        return false;
    }

    @Override
    protected boolean openStatusBarByImmersionBar() {
        return false;
    }
}
