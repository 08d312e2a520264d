/*
 * Settings screen that scrolls its content inside a MyScrollViewX bound through the base class and
 * shows an agent section only to agent users. Its single click target opens the first step of the
 * phone-change flow. It registers for EventUpdate but ignores every event, and for responses it
 * only closes the loading dialog and shows the server message for type 20004.
 */
package com.evlevex.client.ui.activity.userCenter.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evlevex.client.R;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ_F;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.scrollView.MyScrollViewX;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import org.greenrobot.eventbus.Subscribe;

public class Activity_WXNotify extends Activity_BaseLSYJ_F implements OnToolBarListener {


    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;
    @ViewInject(R.id.fl_FloatBtn)
    public FrameLayout fl_FloatBtn;
    @ViewInject(R.id.myScrollViewX)
    public MyScrollViewX myScrollViewX;
    @ViewInject(R.id.ll_AgentView)
    public LinearLayout ll_AgentView;


    /**
     * Null contexts are ignored. The animation is set only when the caller is an Activity.
     */
    public static void open(Context context) {
        if (context == null) {
            return;
        }
        Intent mIntent = new Intent(context, Activity_WXNotify.class);
        if (context instanceof Activity) {
            ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
        }
        context.startActivity(mIntent);

    }

    @Override
    protected void DataInit() {
        super.DataInit();
        // Visible only when getIs_agent() is exactly 1; 0 or any other value hides the section and
        // removes it from layout.
        ll_AgentView.setVisibility(UserComm.userInfo.getIs_agent() == 1 ? View.VISIBLE : View.GONE);
        initFloatView(fl_FloatBtn);
        bindScrollView(myScrollViewX);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_wx_notify;
    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
    }


    @ClickEvent({R.id.lv_Tel})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.lv_Tel:
                Activity_AlertTel_StepOne.open(this);
                break;

        }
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

    /**
     * Accepts every EventUpdate but takes no action beyond the null check.
     */
    @Subscribe
    public void eventBus(EventUpdate event) {
        if (event == null) return;


    }


    @Override
    public void onResponseOk(BaseHttpResponse httpResponse) {
        super.onResponseOk(httpResponse);
        // Closes the dialog for every response, including types not handled below.
        showAndDismissLoadDialog(false);
        MLog.d("aaaaa", "个人资料界面==" + httpResponse.getDataByString());
        Response_Comm response = new Response_Comm(httpResponse);
        switch (httpResponse.getRequestTypeId()) {
            case 20004://修改头像
                if (response.succeed()) {

                }
                // Toasted whether or not the request succeeded.
                Toa(response.getErrMsg());
                break;
        }
    }


}
