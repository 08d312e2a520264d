/*
 * Presents the personal settings screen from the cached UserComm.userInfo and opens the editors
 * for nickname, phone and password. The head picture and address are picked through the
 * Activity_BaseAddress base class. For the head picture, showSelectHeadPop leads to
 * uploadPicSucess, which sends Request_UpdateHeadPic. On success, SetUserHeadImg writes the new
 * path into the cache and posts EventUpdate(10), and this screen and the user page redraw from
 * that cache. A chosen address calls selectAllAddressSucess, which sends Request_editMemberInfo
 * and posts EventUpdate(10001) on success. Confirming logout posts EventUpdate(27) and closes the
 * screen.
 */
package com.evlevex.client.ui.activity.userCenter.UserInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.request.userInfo.userInfo.Request_UpdateHeadPic;
import com.evlevex.client.request.userInfo.userInfo.Request_editMemberInfo;
import com.evlevex.client.ui.activity.other.Activity_BaseAddress;
import com.evlevex.client.util.upLoadFile.Entity_LoadPic;
import com.bradatec.AFiyFrame.BuildConfig;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.popwind.PopWindLayout;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.LongView;
import com.bradatec.AFiyFrame.view.scrollView.MyScrollViewX;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 个人设置界面
 */
public class Activity_Person_Setting extends Activity_BaseAddress implements OnToolBarListener, PopWindLayout.OnLayoutListener {
    @ViewInject(R.id.top_bar)
    public ToolCommBar topBar;

    @ViewInject(R.id.tv_Logout)
    public TextView tv_Logout;

    @ViewInject(R.id.tv_UserName)
    public TextView tv_UserName;

    @ViewInject(R.id.mxvx)
    public MyScrollViewX mxvx;

    @ViewInject(R.id.lv_AlertNickname)
    public LongView lv_AlertNickname;

    @ViewInject(R.id.lv_Tel)
    public LongView lv_Tel;

    @ViewInject(R.id.lv_Address)
    public LongView lv_Address;

    @ViewInject(R.id.lv_AlertPwd)
    public LongView lv_AlertPwd;
    @ViewInject(R.id.tv_Version)
    public TextView tv_Version;

    @ViewInject(R.id.fl_FloatBtn)
    public FrameLayout fl_FloatBtn;


    @ViewInject(R.id.iv_Head)
    public ImageView iv_Head;

    /**
     * The logout confirmation popup, created on the first tap on logout. This activity is its
     * listener.
     */
    protected PopWindLayout popWindLayout;

    /**
     * Opens this screen; a null context does nothing, and the animation is applied only when the
     * context is an Activity.
     */
    public static void open(Context context) {
        if (context != null) {
            Intent i = new Intent(context, Activity_Person_Setting.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            context.startActivity(i);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_shezhi;
    }

    @Override
    protected void DataInit() {
        super.DataInit();

        initFloatView(fl_FloatBtn);

        selectArea = false;

        initUserInfoView();
        // The version label is read from the installed app's version name at runtime.
        tv_Version.setText("示例学堂 版本号" + AppUtil.getAppVersionName());

        // Builds that have MLOG set mark the logout button as a test build.
        if (BuildConfig.MLOG) {
            tv_Logout.setText("退出（测试版）");
        }

        bindScrollView(mxvx);

    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);

    }

    @ClickEvent({R.id.lv_AlertNickname, R.id.lv_Tel, R.id.lv_AlertPwd, R.id.cv_Logout, R.id.lv_Address, R.id.iv_Head})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.iv_Head: {
                // The two strings are the rationale texts for the camera and storage permissions,
                // in that order.
                showSelectHeadPop("需要使用您的相机权限，用于拍摄照片设置用户头像。", "需要使用您的存储权限，用来展示手机的图片用于您选择图片设置头像。");

                break;
            }

            case R.id.cv_Logout: {

                if (popWindLayout == null) {
                    popWindLayout = new PopWindLayout(this);
                    popWindLayout.setOnLayoutListener(this);
                }
                // Logout only happens through onLayout, after the user confirms in this popup.
                popWindLayout.showAndMiss();

                break;
            }
            case R.id.lv_AlertNickname: {
                Activity_AlertNickName.open(this);
                break;
            }
            case R.id.lv_Tel: {
                Activity_AlertTel.open(this);

                break;
            }
            case R.id.lv_AlertPwd: {
                Activity_AlertPwd.open(this);

                break;
            }

            case R.id.lv_Address: {

                clickAddress(0);
                break;
            }

        }
    }

    @Override
    public void onLeftEvent(View view) {
        finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType type) {

    }

    //退出登录
    @Override
    public void onLayout(PopWindLayout popWindLayout, TextView tv) {
        EventBus.getDefault().post(new EventUpdate(27));
        finish();
    }


    @Override
    public boolean getEventBusState() {
        return true;
    }


    @Subscribe
    public void eventBus(EventUpdate eventBean) {
        if (eventBean != null) {
            switch (eventBean.getStatus()) {
                // This class posts status 10 itself after a head update, so every field is redrawn
                // from the cache, not just the picture.
                case 10: {
                    initUserInfoView();
                    break;
                }
            }
        }
    }

    @Override
    protected void uploadPicSucess(Entity_LoadPic picInfo, Object tag) {
        // A null upload result is ignored and no request is sent.
        if (null != picInfo) {
            updataUserHead(picInfo);
        }
    }


    /**
     * 初始化用户信息
     */
    private void initUserInfoView() {

        // When offline, the views keep their layout defaults.
        if (UserComm.IsOnLine()) {

            AppUtil.setImgByUrl(iv_Head, UserComm.userInfo.getHead_pic_id_exp());

            tv_UserName.setText(UserComm.userInfo.getNickname());
            lv_AlertNickname.setRightMess(UserComm.userInfo.getNickname());
            lv_Tel.setRightMess(UserComm.userInfo.getMobile());
            lv_Address.setRightMess(UserComm.userInfo.getProvince_city_name());
            // The password row's left title shows text that depends on whether a password has been
            // set.
            lv_AlertPwd.setLeftTitle(UserComm.userInfo.getIs_set_password_exp());

        }
    }

    /***
     * 请求修改地址
     *
     * @param provinceId
     * @param cityId
     */
    private void sendAlertInfoReq(String provinceId, String cityId) {
        // Only the province and city are sent; the area and town picked are dropped.
        Request_editMemberInfo request_editMemberInfo = new Request_editMemberInfo();
        request_editMemberInfo.province_id = provinceId;
        request_editMemberInfo.city_id = cityId;

        showAndDismissLoadDialog(true, "正在提交......");
        SendRequest(request_editMemberInfo);

    }

    protected void updataUserHead(Entity_LoadPic entity_loadPic) {
        Request_UpdateHeadPic request = new Request_UpdateHeadPic(entity_loadPic.getId());
        // The upload result rides in the tag so that the response handler knows which path to
        // store.
        request.tag = entity_loadPic;

        showAndDismissLoadDialog(true);
        SendRequest(request);
    }


    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);

        showAndDismissLoadDialog(false);
        // Logs the raw response body for every request type.
        MLog.d("aaaaa", "个人资料界面==" + response.getDataByString());

        Response_Comm response_comm = new Response_Comm(response);

        switch (response.getRequestTypeId()) {
            //修改个人信息
            case RequestInfo.mRequestType.editMemberInfo:

                Toa(response_comm.getErrMsg());

                if (response_comm.succeed()) {
                    // Status 10001 is posted only after the server accepts the change.
                    EventBus.getDefault().post(new EventUpdate(10001));

                }

                break;
            //修改头像
            case RequestInfo.mRequestType.SetUserHeadImg:
                if (response_comm.succeed()) {
                    // Only a tag of type Entity_LoadPic is acted on; any other tag leaves the
                    // cache as it is.
                    if (null != response.requestTag && response.requestTag instanceof Entity_LoadPic) {

                        Entity_LoadPic entity_loadPic = (Entity_LoadPic) response.requestTag;
                        // The cache is updated before the event is posted, so subscribers that
                        // read UserComm.userInfo see the new path.
                        UserComm.userInfo.setHead_pic_id_exp(entity_loadPic.getPath());
                        AppUtil.setImgByUrl(iv_Head, entity_loadPic.getPath());
                        UserComm.isNeedUpdataUserHead = true;
                        EventBus.getDefault().post(new EventUpdate(10));
                    }
                }
                // The server message is toasted whether the head update succeeded or not.
                Toa(response_comm.getErrMsg());
                break;
        }
    }

    //选取地址成功回调
    @Override
    protected void selectAllAddressSucess(String provinceId, String cityId, String areaId, String townId, Object tag) {
        super.selectAllAddressSucess(provinceId, cityId, areaId, townId, tag);
        // The base handler runs first, then only the province and city ids are submitted.
        sendAlertInfoReq(provinceId, cityId);
    }

    @Override
    public Object onChildFragmentEvent(BaseFragment fragment, int i, Object o) {
        return null;
    }
}
