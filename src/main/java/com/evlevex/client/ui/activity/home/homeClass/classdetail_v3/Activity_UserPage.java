/*
 * Shows another member's profile, loaded by the userId passed to open. onBind sends
 * Request_memberIntro, and its reply fills the header, counters, personal details and tag chips.
 * The follow button needs a logged-in user and sends Request_attentionMem; the tag in its reply
 * sets the button text and the stored userPage and is posted on EventBus with the userId. The
 * fans, attention and notes counters open the list screens for that same userId.
 */
package com.evlevex.client.ui.activity.home.homeClass.classdetail_v3;

import am.widget.wraplayout.WrapLayout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.userCenter.menberinfo.Entity_UserPage;
import com.evlevex.client.request.teacher.Request_attentionMem;
import com.evlevex.client.request.userInfo.userInfo.Request_memberIntro;
import com.evlevex.client.ui.activity.login.Activity_Login;
import com.evlevex.client.ui.activity.userCenter.Activity_MyAttentionList;
import com.evlevex.client.ui.activity.userCenter.Activity_MyFansList;
import com.evlevex.client.ui.activity.userCenter.Activity_MyNoteList;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.Entity_UserTag;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.MyCircleImageView;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 其他用户主页
 */
public class Activity_UserPage extends BaseActivity implements OnToolBarListener {

    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;
    @ViewInject(R.id.iv_UserHead)
    public MyCircleImageView iv_UserHead;
    @ViewInject(R.id.tv_NickName)
    public TextView tv_NickName;
    @ViewInject(R.id.tv_Desc)
    public TextView tv_Desc;
    @ViewInject(R.id.tv_NoteNum)
    public TextView tv_NoteNum;
    @ViewInject(R.id.tv_AttentionNum)
    public TextView tv_AttentionNum;
    @ViewInject(R.id.tv_FanNum)
    public TextView tv_FanNum;
    @ViewInject(R.id.tv_EduNo)
    public TextView tv_EduNo;

    @ViewInject(R.id.tv_RightBtn)
    public TextView tv_RightBtn;

    @ViewInject(R.id.tv_BirthDay)
    public TextView tv_BirthDay;
    @ViewInject(R.id.tv_Gender)
    public TextView tv_Gender;
    @ViewInject(R.id.tv_City)
    public TextView tv_City;
    @ViewInject(R.id.tv_Edu)
    public TextView tv_Edu;
    @ViewInject(R.id.tv_UserFavour)
    public TextView tv_UserFavour;
    @ViewInject(R.id.tv_UserTagBaoMi)
    public TextView tv_UserTagBaoMi;
    @ViewInject(R.id.wl_UserTab)
    public WrapLayout wl_UserTab;



    /**
     * A null context does nothing; the "userId" key must match the one DataInit reads.
     */
    public static void open(Context context, String userId) {
        if (context != null) {
            Intent intent = new Intent(context, Activity_UserPage.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context,AnimationUtil.MyAnimationType.Breathe);
            }
            intent.putExtra("userId", userId);
            context.startActivity(intent);
        }
    }

    /**
     * 会员Id
     */
    protected String userId;

    protected Entity_UserPage userPage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_page;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        userId = getIntent().getStringExtra("userId");
    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        getMemberIntroReq();
    }

    /**
     * The right button checks login here and again in addAttentionReq, so a logged-out user is
     * always sent to the login screen and no request goes out.
     */
    @ClickEvent({R.id.l_Fans, R.id.ll_Attention, R.id.ll_Note,R.id.tv_RightBtn})
    public void click(View view) {
        int id = view.getId();
        if (id == R.id.l_Fans) {
            Activity_MyFansList.open(this,userId);
        } else if (id == R.id.ll_Attention) {
            Activity_MyAttentionList.open(this,userId);
        } else if (id == R.id.ll_Note) {
            Activity_MyNoteList.open(this,userId);
        } else if (id == R.id.tv_RightBtn) {

            if(!UserComm.IsOnLine()){
                Activity_Login.open(this);
                return;
            }
            addAttentionReq();

        }
    }

    protected void addAttentionReq(){

        if(!UserComm.IsOnLine()){
            Activity_Login.open(this);
            return;
        }
        // The second argument is always 1, and the tag in the reply decides which state the button
        // shows.
        Request_attentionMem request_base=new Request_attentionMem(userId,1);
        showAndDismissLoadDialog(true,"正在提交...");
        SendRequest(request_base);
    }

    protected void getMemberIntroReq() {
        Request_memberIntro request_base = new Request_memberIntro(userId);
        // Called once from onBind, so the profile is fetched each time the activity is created,
        // behind a loading dialog.
        showAndDismissLoadDialog(true);
        SendRequest(request_base);
    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        //响应正确
        showAndDismissLoadDialog(false);
        Response_Comm responseComm = new Response_Comm(response);

        switch (response.getRequestTypeId()) {
            case RequestInfo.mRequestType.memberIntro:
                if (responseComm.succeed()) {
                    userPage = responseComm.getDataToObj(Entity_UserPage.class);
                    initUserPage();
                } else {
                    // A failed profile reply shows response.getErrorMsg, while the follow branch
                    // below shows responseComm.getErrMsg.
                    Toa(response.getErrorMsg());
                }
                break;

            case RequestInfo.mRequestType.attentionMem:
                 MLog.e("aaaaa", "关注=" + response.getDataByString());
                // The server message is shown for the follow reply whether or not it succeeded.
                Toa(responseComm.getErrMsg());
                if (responseComm.succeed()) {
                    // A tag of 1 shows "取消关注" and any other value shows "关注", the same rule
                    // initUserPage uses for getIs_attention.
                    int tag = responseComm.getResultsByInt("tag");
                    if (userPage != null) {
                        // Stored only if the profile has already loaded, so a later refill of the
                        // page keeps the new state.
                        userPage.setIs_attention(tag);
                    }
                    tv_RightBtn.setText(tag==1?"取消关注":"关注");
                    MLog.e("aaaaa", "关注tag=" + tag);
                    // The event carries code 310 along with userId and tag.
                    EventBus.getDefault().post(new Event_LSYJ(310,userId,tag));
                }
                break;
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
        //      请求响应错误
        super.onResponseError(response);
        Toa(response.getErrorMsg());
        // The dialog is closed after the toast, so it does not stay open whichever request failed.
        showAndDismissLoadDialog(false);
    }

    private void initUserPage() {
        // With no profile parsed nothing is filled and every view keeps its layout text.
        if (userPage != null) {
            //数据填充
            AppUtil.setImgByUrl(iv_UserHead, userPage.getHead_pic_exp());
            tv_NickName.setText(userPage.getNickname());
            tv_Desc.setText(userPage.getIntro());
            // Appending "" turns the numeric counts into text, so setText is never passed an int.
            tv_NoteNum.setText(userPage.getLessons_note_nums() + "");
            tv_AttentionNum.setText(userPage.getAttention_nums() + "");
            tv_FanNum.setText(userPage.getFans_nums() + "");
            tv_EduNo.setText("学号：" + userPage.getNumber());
            tv_RightBtn.setText(userPage.getIs_attention() == 1 ? "取消关注" : "关注");
            // Sex 0 shows "男", 1 "女" and any other value "保密", as the gender picker does.
            tv_Gender.setText(userPage.getSex() == 0 ? "男" : (userPage.getSex() == 1 ? "女" : "保密"));
            tv_BirthDay.setText(userPage.getBirthday());
            tv_Edu.setText(userPage.getEducation() );
            tv_UserFavour.setText(userPage.getHobby());
            String provinceName =userPage.getProvince_name();
            String cityName =userPage.getCity_name();
            // If the province is empty the city view is left untouched; if the province and city
            // are equal the city is dropped, so "X" and "X" show "X", while "A" and "B" show "AB".
            if(!TextUtils.isEmpty(provinceName)){
                if(provinceName.equals(cityName)){
                    cityName="";
                }
                tv_City.setText(provinceName + cityName);
            }
            // The chips get 12dp side padding, 5dp top padding and 6dp bottom padding.
            initWrapLayoutHot(userPage.getLessons_mem_tag_user(), 12, 5);
        }
    }

    private void initWrapLayoutHot(List<Entity_UserTag> list, int left, int top) {
        // A null or empty list shows the placeholder view and returns before any chips are
        // removed, so chips from an earlier call would stay.
        boolean enableWrapLayout = list != null && list.size() != 0;
        tv_UserTagBaoMi.setVisibility(enableWrapLayout ?  View.GONE:View.VISIBLE );
        if(!enableWrapLayout){
            return;
        }

        // Old chips are cleared before adding, so refilling does not duplicate them.
        wl_UserTab.removeAllViews();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                final Entity_UserTag itemData = list.get(i);
                TextView textView = new TextView(getContext());
                textView.setText(itemData.getName());
                textView.setGravity(Gravity.CENTER);
                textView.setBackgroundResource(R.drawable.shape_f8f7f8);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.setTextColor(Color.parseColor("#323233"));
                textView.setPadding(DisplayUtil.dip2px(this, left), DisplayUtil.dip2px(this, top), DisplayUtil.dip2px(this, left), DisplayUtil.dip2px(this, top + 1));
                // Each chip holds its tag id as the view tag, and all chips share one view id, so
                // a chip can only be told apart by that tag.
                textView.setTag(itemData.getId());
                textView.setId(R.id.CONTENT_VIEW_ID1);
                wl_UserTab.addView(textView);
            }
        }
    }


    @Override
    public void onLeftEvent(View view) {
        // Leaves right away with no confirmation, since nothing on this page is edited.
        finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType toolBarType) {
    }
}
