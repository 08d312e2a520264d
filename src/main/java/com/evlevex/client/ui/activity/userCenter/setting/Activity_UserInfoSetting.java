/*
 * Shows the signed-in user's profile (head picture, nickname, place, intro, gender, birthday) and
 * sends each edit to the server. Clicks either open other editing screens or start an in-page
 * picker: a photo chooser, the inherited address picker, a gender popup or a date wheel. Each
 * picker's callback builds a request carrying only the changed fields and sends it through the
 * base class. onResponseOk then updates the cached UserComm.userInfo or posts an EventUpdate. An
 * EventUpdate with status 10, including the one this screen posts after a head change, makes
 * initUserInfoView re-read the cache.
 */
package com.evlevex.client.ui.activity.userCenter.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.evlevex.client.R;
import com.evlevex.client.request.userInfo.userInfo.Request_UpdateHeadPic;
import com.evlevex.client.request.userInfo.userInfo.Request_editMemberInfo;
import com.evlevex.client.ui.activity.other.Activity_BaseAddress;
import com.evlevex.client.ui.activity.userCenter.UserInfo.Activity_AlertNickName;
import com.evlevex.client.ui.activity.userCenter.UserInfo.Activity_AlertPwd;
import com.evlevex.client.ui.activity.userCenter.UserInfo.Activity_AlertTel;
import com.evlevex.client.ui.popwindow.PopWindowForSelectGender;
import com.evlevex.client.util.upLoadFile.Entity_LoadPic;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.dataUtil.DateUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.LongView;
import com.bradatec.AFiyFrame.view.MyCircleImageView;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class Activity_UserInfoSetting extends Activity_BaseAddress implements OnToolBarListener {


    @ViewInject(R.id.fl_FloatBtn)
    public FrameLayout fl_FloatBtn;
    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;
    @ViewInject(R.id.iv_Head)
    public MyCircleImageView iv_Head;
    @ViewInject(R.id.lv_NickName)
    public LongView lv_NickName;
    @ViewInject(R.id.lv_Place)
    public LongView lv_Place;
    @ViewInject(R.id.tv_UserDesc)
    public TextView tv_UserDesc;
    @ViewInject(R.id.lv_Gender)
    public LongView lv_Gender;
    @ViewInject(R.id.lv_Birthday)
    public LongView lv_Birthday;


    /**
     * A null context is ignored. The transition animation is only applied when the context is an
     * Activity, because ActivityUtil needs one.
     */
    public static void open(Context context) {
        if (context == null) {
            return;
        }
        Intent mIntent = new Intent(context, Activity_UserInfoSetting.class);
        if (context instanceof Activity) {
            ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
        }
        context.startActivity(mIntent);

    }

    @Override
    protected void DataInit() {
        super.DataInit();
        // selectArea is an inherited flag that is reset here on every DataInit, before the views
        // are filled from the cached user.
        initFloatView(fl_FloatBtn);

        selectArea = false;
        initUserInfoView();

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_setting;
    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
    }


    /**
     * Head image and head row share one action. The intro row and the nickname row open the same
     * screen, and the extra true argument selects the intro variant.
     */
    @ClickEvent({R.id.iv_Head, R.id.ll_UserHead, R.id.ll_UserDesc, R.id.lv_NickName, R.id.lv_Place, R.id.lv_Tel, R.id.lv_Gender, R.id.lv_Birthday, R.id.lv_AlertPwd})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_Head:
            case R.id.ll_UserHead:
                //头像 Head
                showSelectHeadPop("需要使用您的相机权限，用于拍摄照片设置用户头像。",
                        "需要使用您的存储权限，用来展示手机的图片用于您选择图片设置头像。");
                break;
            case R.id.ll_UserDesc:
                //个人介绍 DESC
                Activity_AlertNickName.open(this, true);
                break;
            case R.id.lv_NickName:
                //昵称 NickName
                Activity_AlertNickName.open(this);
                break;
            case R.id.lv_Place:
                //设置地址
                clickAddress(0);

                break;
            case R.id.lv_Tel:
                //手机号
                Activity_AlertTel.open(this);
                break;
            case R.id.lv_Gender:
                //性别 Gender
                if (popWindowForSelectGender == null) {
                    popWindowForSelectGender = new PopWindowForSelectGender(this);
                    popWindowForSelectGender.setOnSelectGenderListener(new PopWindowForSelectGender.OnSelectGenderListener() {
                        @Override
                        public void onSelectGender(PopWindowForSelectGender view, int gender) {
                            sendAlertGenderInfoReq(gender);
                        }
                    });
                }
                popWindowForSelectGender.show();


                break;
            case R.id.lv_Birthday:
                //生日 Birthday
                showBirthdayPick();

                break;
            case R.id.lv_AlertPwd:
                //修改或 设置密码
                Activity_AlertPwd.open(this);
                break;
        }
    }

    /**
     * Stays null until the gender row is first clicked.
     */
    protected PopWindowForSelectGender popWindowForSelectGender;


    /**
     * A new picker is built on every click. Only year, month and day wheels are shown. The range
     * runs from 1950-01-01 (Calendar months are 0-based, so 0 is January) to the current moment,
     * and the wheel starts at today.
     */
    protected void showBirthdayPick() {

        //时间选择器
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(1950, 0, 1);
        endDate.setTime(new Date());
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                // The chosen date is sent as text; for example, 3 May 1990 becomes "1990-05-03".
                String time2 = DateUtil.TimeParse(date, "yyyy-MM-dd");
                sendAlerBirthDayInfoReq(time2);
                MLog.d("aaaaa", "time2=" + time2);
            }
        })

                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", null, null, null)
                .setContentTextSize(15)
                .setGravity(Gravity.CENTER)
                .isCyclic(true)
                .setSubCalSize(14)
                .setOutSideCancelable(false)
                .isCenterLabel(true)
                .setSubmitColor(Color.parseColor("#A697B9"))
                .setCancelColor(Color.parseColor("#A697B9"))
                .setTitleBgColor(Color.parseColor("#ffffff"))//标题背景颜色
                .setRangDate(startDate, endDate)
                .setLineSpacingMultiplier(2f)
                .build();
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }


    @Override
    public void onRightEvent(View view, ToolBarType type) {

    }

    @Override
    public void onLeftEvent(View view) {
        finish();
    }

    @Override
    public boolean getEventBusState() {
        return true;
    }

    @Override
    public Object onChildFragmentEvent(BaseFragment currentFragment, int requestType, Object requestObj) {
        return null;
    }

    @Subscribe
    public void eventBus(EventUpdate event) {
        // Only status 10 refreshes the views, from the cache already updated by whoever posted it.
        // Other statuses, such as the 10001 posted after a profile edit, are ignored here.
        if (event == null) return;
        if (event.getStatus() == 10) {
            initUserInfoView();
        }
    }

    @Override
    protected void uploadPicSucess(Entity_LoadPic menu_content, Object replaceParam0) {
        // A null upload result sends no request, so no loading dialog is opened.
        if (menu_content == null) return;
        updataUserHead(menu_content);


    }

    private void initUserInfoView() {
        // When no user is online the views keep their layout defaults.
        if (!UserComm.IsOnLine()) return;
        AppUtil.setImgByUrl(iv_Head, UserComm.userInfo.getHead_pic_id_exp());
        lv_NickName.setRightMess(UserComm.userInfo.getNickname());
        lv_Place.setRightMess(UserComm.userInfo.getProvince_city_name());
        String desc = UserComm.userInfo.getIntro();
        if (TextUtils.isEmpty(desc)) {
            desc = "这个人很懒,什么都没留下。";
        }
        tv_UserDesc.setText(desc);
        // Sex 0 maps to the first label, and any other value maps to the second.
        lv_Gender.setRightMess(UserComm.userInfo.getSex() == 0 ? "男" : "女");
        lv_Birthday.setRightMess(UserComm.userInfo.getBirthday());


    }

    /**
     * Only province and city are set, so the other editable fields stay unset in this request.
     */
    private void sendAlertInfoReq(String proviceId, String cityId) {
        Request_editMemberInfo request = new Request_editMemberInfo();
        request.province_id = proviceId;
        request.city_id = cityId;
        showAndDismissLoadDialog(true, "正在提交......");
        SendRequest(request);
    }

    private void sendAlertGenderInfoReq(int gender) {
        Request_editMemberInfo request = new Request_editMemberInfo();
        request.sex = gender;
        showAndDismissLoadDialog(true, "正在提交......");
        SendRequest(request);
    }

    private void sendAlerBirthDayInfoReq(String birthday) {
        Request_editMemberInfo request = new Request_editMemberInfo();

        request.birthday = birthday;
        showAndDismissLoadDialog(true, "正在提交......");
        SendRequest(request);
    }

    protected void updataUserHead(Entity_LoadPic path) {
        // The uploaded picture's id is what the server receives. The whole entity rides along as
        // the request tag so onResponseOk can read its path without keeping extra state.
        Request_UpdateHeadPic rq = new Request_UpdateHeadPic(path.getId());
        rq.tag = path;
        showAndDismissLoadDialog(true);
        SendRequest(rq);
    }

    @Override
    public void onResponseOk(BaseHttpResponse httpResponse) {
        super.onResponseOk(httpResponse);
        // The loading dialog opened by each send method is closed here for every response type,
        // successful or not.
        showAndDismissLoadDialog(false);
        MLog.d("aaaaa", "个人资料界面==" + httpResponse.getDataByString());
        Response_Comm response = new Response_Comm(httpResponse);
        switch (httpResponse.getRequestTypeId()) {
            case RequestInfo.mRequestType.editMemberInfo://（修改个人昵称等基本信息）
                // The server message is toasted whether the edit succeeded or failed.
                Toa(response.getErrMsg());
                if (response.succeed()) {
                    EventBus.getDefault().post(new EventUpdate(10001));

                }
                break;
            case RequestInfo.mRequestType.SetUserHeadImg://修改头像
                if (response.succeed()) {
                    // The tag set in updataUserHead is needed here. Without an Entity_LoadPic tag
                    // nothing is updated locally, even on success.
                    if (httpResponse.requestTag != null && httpResponse.requestTag instanceof Entity_LoadPic) {
                        Entity_LoadPic d = (Entity_LoadPic) httpResponse.requestTag;
                        UserComm.userInfo.setHead_pic_id_exp(d.getPath());
                        AppUtil.setImgByUrl(iv_Head, d.getPath());
                        // The cached head path is changed before status 10 is posted, so
                        // subscribers that re-read UserComm.userInfo see the new picture.
                        UserComm.isNeedUpdataUserHead = true;
                        EventBus.getDefault().post(new EventUpdate(10));
                    }

                }
                Toa(response.getErrMsg());
                break;
        }
    }

    @Override
    protected void selectAllAddressSucess(String proviceId, String cityId, String countryId, String gzOrTown, Object replaceParm) {
        super.selectAllAddressSucess(proviceId, cityId, countryId, gzOrTown, replaceParm);
        // County and town from the picker are dropped; only province and city ids reach the
        // request.
        sendAlertInfoReq(proviceId, cityId);

    }
}
