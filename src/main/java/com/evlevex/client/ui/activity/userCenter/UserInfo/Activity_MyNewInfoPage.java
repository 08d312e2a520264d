/*
 * Shows a user's profile page for the uid passed in the intent: a header with avatar, nickname,
 * intro, ID and counts, plus four tabbed lists. DataInit reads the uid, decides whether the page
 * belongs to the logged-in user (isMineDynamic), fills the header from cached user info when it
 * does, and builds the tabs. onBind then requests the dynamic list, and its response refreshes the
 * header from server data. isMineDynamic decides whether the right button edits or follows and
 * whether the live room entry appears. Follow changes are broadcast on EventBus with code 310 so
 * every open page for the same uid updates its button.
 */
package com.evlevex.client.ui.activity.userCenter.UserInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evlevex.client.R;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.live.nolive.Entity_NoLiveStatusInfo;
import com.evlevex.client.model.userCenter.dynamic.Entity_DynamicData;
import com.evlevex.client.request.teacher.Request_attentionMem;
import com.evlevex.client.request.userInfo.dynamic.Request_DynamicList;
import com.evlevex.client.request.userInfo.dynamic.Request_getLatestVideoShort;
import com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_UserPage;
import com.evlevex.client.ui.activity.live.no_live_broadcast.Activity_NoLivePlayer;
import com.evlevex.client.ui.activity.login.Activity_Login;
import com.evlevex.client.ui.activity.userCenter.Activity_MyAttentionList;
import com.evlevex.client.ui.activity.userCenter.Activity_MyFansList;
import com.evlevex.client.ui.fragment.usercenter.userpage.Fragment_MyAttentionList;
import com.evlevex.client.ui.fragment.usercenter.userpage.Fragment_MyFansList;
import com.evlevex.client.ui.fragment.usercenter.userpage.Fragment_MyNoLiveVideo;
import com.evlevex.client.ui.fragment.usercenter.userpage.Fragment_MyNoteList;
import com.bradatec.AFiyFrame.base.activity.BaseFragmentActivity;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.Entity_UserInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.MyCircleImageView;
import com.bradatec.AFiyFrame.view.tablayout.SlidingTabLayout;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Activity_MyNewInfoPage
 * 新版我的个人主页
 * 用户页面
 */
public class Activity_MyNewInfoPage extends BaseFragmentActivity implements OnToolBarListener {
    @ViewInject(R.id.iv_UserHead)
    public MyCircleImageView iv_UserHead;

    @ViewInject(R.id.tv_MyVideoNum)
    public TextView tv_MyVideoNum;
    @ViewInject(R.id.tv_NickName)
    public TextView tv_NickName;
    @ViewInject(R.id.tv_Desc)
    public TextView tv_Desc;
    @ViewInject(R.id.tv_EduNo)
    public TextView tv_EduNo;
    @ViewInject(R.id.tv_FanNum)
    public TextView tv_FanNum;
    @ViewInject(R.id.tv_AttentionNum)
    public TextView tv_AttentionNum;
    @ViewInject(R.id.tv_MyNoteNum)
    public TextView tv_MyNoteNum;
    /**
     * Live room entry; onResponseOk shows it only on the user's own page, and only once a live
     * status has arrived.
     */
    @ViewInject(R.id.tv_MyLiveRoom)
    public TextView tv_MyLiveRoom;
    /**
     * Tab strip; initFragment binds it to vp_UserList with one title per fragment.
     */
    @ViewInject(R.id.stl_Tab)
    public SlidingTabLayout stl_Tab;
    @ViewInject(R.id.vp_UserList)
    public ViewPager vp_UserList;
    @ViewInject(R.id.tv_OtherEduNo)
    public TextView tv_OtherEduNo;
    /**
     * Right-hand button with two roles: "编辑" (edit) on the user's own page, and a follow toggle on
     * anyone else's.
     */
    @ViewInject(R.id.tv_RightBtn)
    public TextView tv_RightBtn;

    @ViewInject(R.id.top_bar)
    public ToolCommBar topBar;


    /**
     * Replaced with a new list in initFragment, so a second call does not append duplicate pages.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();

    /**
     * Does nothing when context is null. The breathe animation is applied only when the context is
     * an Activity. The uid is stored under the key "uid", which DataInit reads back.
     */
    public static void open(Context context, String uid) {
        if (context != null) {
            Intent intent = new Intent(context, Activity_MyNewInfoPage.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            intent.putExtra("uid", uid);
            context.startActivity(intent);
        }
    }

    protected String uid;

    @Override
    protected void DataInit() {
        super.DataInit();

        // The uid must be read before the three init calls, since all of them use it. initDynamic
        // must also run before initUserPage, which depends on the isMineDynamic value it sets.
        uid = getIntent().getStringExtra("uid");

        initDynamic();

        initUserPage();

        initFragment();
    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        // Requests page 1. Its reply, handled under dynamicList in onResponseOk, fills the header
        // for both own and other users' pages.
        getMyLessonsNoteReq(1);
    }

    /**
     * 获取我的课程笔记
     *
     * @param page
     */
    private void getMyLessonsNoteReq(int page) {
        // onResponseOk reads only the member info (getMem) from this reply, not any list content.
        Request_DynamicList request_dynamicList = new Request_DynamicList(page, 1, uid);
        SendRequest(request_dynamicList);
    }

    /**
     * 获取直播状态
     */
    private void getMyLiveIdReq() {
        // The reply is handled under getLatestVideoShort in onResponseOk, which stores it in
        // liveStatusInfo.
        Request_getLatestVideoShort request = new Request_getLatestVideoShort(uid);
        SendRequest(request);
    }


    private void initFragment() {
        fragmentList = new ArrayList<>();
        // Titles must stay in the same order as the fragments added below: video, notes, fans,
        // following.
        String[] tipArray = new String[]{"视频", "笔记", "粉丝", "关注"};
        fragmentList.add(Fragment_MyNoLiveVideo.newInstance(uid));//视频
        fragmentList.add(Fragment_MyNoteList.newInstance(uid));//笔记
        fragmentList.add(Fragment_MyFansList.newInstance(uid));//粉丝
        fragmentList.add(Fragment_MyAttentionList.newInstance(uid));//关注
        stl_Tab.setViewPager(vp_UserList, tipArray, this, fragmentList);
        // A limit of 4 covers every other page of the four tabs, so swiping between tabs keeps all
        // fragments alive instead of recreating them.
        vp_UserList.setOffscreenPageLimit(4);
    }

    @Override
    public Object onChildFragmentEvent(BaseFragment fragment, int code, Object data) {
        switch (code) {
            case AppCommInfo.EventCode.SendData_MyShortVideoNumber://获取视频
                if (this.tv_MyVideoNum != null)
                    this.tv_MyVideoNum.setText(data.toString());
                break;
        }
        return null;
    }

    /**
     * 动态
     */
    protected boolean isMineDynamic;

    private void initDynamic() {
        // IsOnLine is checked first, so getUid is consulted only while a user is logged in.
        isMineDynamic = UserComm.IsOnLine() && UserComm.getUid().equals(uid);
        // On another user's page this label is later overwritten with that user's follow state
        // from the dynamicList reply.
        tv_RightBtn.setText(isMineDynamic ? "编辑" : "关注");
        if (isMineDynamic) {
            getMyLiveIdReq();
            tv_EduNo.setText("ID：" + UserComm.userInfo.getNumber());
        }
    }

    /**
     * Fills the header from the cached UserComm.userInfo only on the user's own page, so it shows
     * before the network reply. Other users' headers stay as laid out until the dynamicList reply
     * arrives.
     */
    private void initUserPage() {
        if (isMineDynamic) {
            AppUtil.setImgByUrl(iv_UserHead, UserComm.userInfo.getHead_pic_id_exp());
            tv_NickName.setText(UserComm.userInfo.getNickname());
            tv_Desc.setText(TextUtils.isEmpty(UserComm.userInfo.getIntro()) ? "这个人很懒，什么都没留下" : UserComm.userInfo.getIntro());
            tv_AttentionNum.setText("" + UserComm.userInfo.getAttention_nums());
            tv_FanNum.setText("" + UserComm.userInfo.getFans_nums());
            tv_MyNoteNum.setText(UserComm.userInfo.getLessons_note_nums());//note_nums
        }
    }

    /**
     * Null until getLatestVideoShort succeeds; while it is null, taps on the live room entry are
     * ignored.
     */
    Entity_NoLiveStatusInfo liveStatusInfo;

    @ClickEvent({R.id.tv_MyLiveRoom, R.id.l_Fans, R.id.ll_Attention, R.id.tv_RightBtn, R.id.tv_EduNo})
    public void click(View view) {
        // tv_EduNo opens the user page only when viewing someone else. The live room opens the
        // player only on the user's own page when is_broad is 1. The right button opens the editor
        // on the user's own page; otherwise it sends a follow request, or opens login when logged
        // out.
        switch (view.getId()) {
            case R.id.l_Fans:
                Activity_MyFansList.open(this, uid);
                break;
            case R.id.ll_Attention:
                Activity_MyAttentionList.open(this, uid);
                break;
            case R.id.tv_EduNo:
                if (!isMineDynamic) {
                    Activity_UserPage.open(this, uid);
                }
                break;
            case R.id.tv_MyLiveRoom:
                if (isMineDynamic && liveStatusInfo != null) {
                    if (liveStatusInfo.getIs_broad() == 1) {//is_broad
                        Activity_NoLivePlayer.open(this, liveStatusInfo.getBroad_id());
                    }
                }
                break;
            case R.id.tv_RightBtn:
                if (isMineDynamic) {
                    Activity_EditMyUserPage.open(this);
                } else {
                    if (UserComm.IsOnLine()) {
                        addAttentionReq();
                    } else {
                        Activity_Login.open(this);
                    }
                }
                break;
        }
    }

    /**
     * Rechecks login, so this method can be called on its own. The loading dialog shown here is
     * dismissed in onResponseOk or onResponseError.
     */
    protected void addAttentionReq() {
        if (!UserComm.IsOnLine()) {
            Activity_Login.open(this);
            return;
        }
        Request_attentionMem request_attentionMem = new Request_attentionMem(uid, 1);
        showAndDismissLoadDialog(true, "正在提交...");
        SendRequest(request_attentionMem);
    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        // The dialog is dismissed for every response type, not only the follow request.
        showAndDismissLoadDialog(false);
        Response_Comm r = new Response_Comm(response);
        switch (response.getRequestTypeId()) {
            case RequestInfo.mRequestType.dynamicList:
                if (r.succeed()) {
                    Entity_DynamicData data = r.getDataToObj(Entity_DynamicData.class);
                    if (data != null) {
                        Entity_UserInfo mem = data.getMem();
                        if (mem != null) {
                            AppUtil.setImgByUrl(iv_UserHead, mem.getHead_pic_exp());
                            tv_NickName.setText(mem.getNickname());
                            tv_Desc.setText(TextUtils.isEmpty(mem.getIntro()) ? "这个人很懒，什么都没留下" : mem.getIntro());
                            // On the user's own page the ID comes from the cached login info
                            // rather than from mem.
                            if (isMineDynamic)
                                tv_EduNo.setText("ID：" + UserComm.userInfo.getNumber());
                            else
                                tv_EduNo.setText("ID：" + mem.getNumber());

                            tv_AttentionNum.setText("" + mem.getAttention_nums());
                            tv_FanNum.setText("" + mem.getFans_nums());
                            tv_MyNoteNum.setText(mem.getLessons_note_nums());//笔记数
                            // Follow state is shown only on other users' pages: is_attention 1
                            // selects the button and shows "已关注" (followed); 0 leaves it
                            // unselected with "关注" (follow).
                            if (!isMineDynamic) {
                                tv_RightBtn.setSelected(mem.getIs_attention() == 1);
                                tv_RightBtn.setText(mem.getIs_attention() == 0 ? "关注" : "已关注");
                            }
                        }
                    }
                } else {
                    Toa(r.getErrMsg());
                }
                break;
            case RequestInfo.mRequestType.getLatestVideoShort:
                if (r.succeed()) {
                    liveStatusInfo = r.getDataToObj(Entity_NoLiveStatusInfo.class);
                    if (liveStatusInfo != null) {
                        // The entry becomes visible only on the user's own page and is enabled
                        // only when is_broad is 1. If the parsed status is null, the view keeps
                        // its current visibility.
                        tv_MyLiveRoom.setVisibility(isMineDynamic ? View.VISIBLE : View.GONE);
                        tv_MyLiveRoom.setEnabled(liveStatusInfo.getIs_broad() == 1);
                    }
                    MLog.e("Zxccc", "data=" + response.getDataByString());
                } else {
                    Toa(r.getErrMsg());
                }
                break;
            case RequestInfo.mRequestType.attentionMem:
                // The server message is shown as a toast whether or not the request succeeded.
                Toa(r.getErrMsg());
                if (r.succeed()) {
                    // A tag of 1 means the user is now followed, and any other value shows "关注".
                    // With default EventBus delivery, the post below also runs this instance's own
                    // Event_LSYJ handler right away, which sets the selection from tag and
                    // replaces the false set here.
                    int tag = r.getResultsByInt("tag");
                    tv_RightBtn.setText(tag == 1 ? "已关注" : "关注");
                    tv_RightBtn.setSelected(false);
                    EventBus.getDefault().post(new Event_LSYJ(310, uid, tag));
                }
                break;
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        // Error replies also dismiss the loading dialog, so it never stays on screen after a
        // failure.
        Toa(response.getErrorMsg());
        showAndDismissLoadDialog(false);
    }

    @Override
    public void onLeftEvent(View view) {
        finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType toolBarType) {

    }

    @Subscribe
    public void eventBus(EventUpdate eventUpdate) {
        // Statuses 7 and 10 both recompute ownership. When the page is now the user's own, live
        // status is requested and the right button label is reset through initDynamic.
        if (eventUpdate != null) {
            switch (eventUpdate.getStatus()) {
                case 7:
                case 10:
                    boolean isMine = UserComm.IsOnLine() && UserComm.getUid().equals(uid);
                    isMineDynamic = isMine;
                    if (isMine) {
                        getMyLiveIdReq();
                    }
                    initDynamic();
                    break;
            }
        }
    }

    @Subscribe
    public void eventBus(Event_LSYJ event) {
        if (event != null) {
            switch (event.getCode()) {
                case 310://关注状态发生改变
                    // Applies only on other users' pages, and only when obj is the matching uid
                    // String and obj1 an Integer tag. For example, tag 1 selects the button and
                    // shows "已关注", while tag 0 clears the selection and shows "关注".
                    if (!isMineDynamic && event.getObj() instanceof String && event.getObj1() instanceof Integer) {
                        if (((String) event.getObj()).equals(uid)) {
                            int tag = (int) event.getObj1();
                            tv_RightBtn.setSelected(tag == 1);
                            tv_RightBtn.setText(tag == 0 ? "关注" : "已关注");
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public boolean getEventBusState() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain every id used by @ViewInject and @ClickEvent in this class.
        return R.layout.activity_my_new_user_info_page;
    }
}
