/*
 * Shows the app-notification settings page. The agent section is shown only for users whose
 * is_agent flag is 1, and the phone row opens Activity_AlertTel_StepOne. DataInit sets up the
 * floating button and the scroll view through base-class helpers, and onBind connects the toolbar.
 * onResponseOk hides the loading dialog for each network reply and, for request type 20004 only,
 * shows the reply's message as a toast. Child fragment events are answered with null.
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

/**
 * description：应用消息通知
 */
public class Activity_AppNotify extends Activity_BaseLSYJ_F implements OnToolBarListener
{

    /**
     * Same launch helper as the other setting screens: a null context does nothing, and the
     * breathe transition is set only for an Activity context.
     */
    public static void open(Context context)
    {
        if (context != null)
        {
            Intent intent = new Intent(context, Activity_AppNotify.class);
            if (context instanceof Activity)
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);

            context.startActivity(intent);
        }
    }

    @ViewInject(R.id.myScrollViewX)
    public MyScrollViewX myScrollViewX;

    @ViewInject(R.id.ll_AgentLayout)
    public LinearLayout ll_AgentLayout;

    @ViewInject(R.id.fl_FloatBtn)
    public FrameLayout fl_FloatBtn;

    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;

    @Override
    protected void DataInit()
    {
        super.DataInit();

        // Reads UserComm.userInfo, so that object must already be set when this screen is built.
        // Only a value of exactly 1 shows the agent block; any other value hides it with GONE, so
        // it takes no space.
        ll_AgentLayout.setVisibility(UserComm.userInfo.getIs_agent() == 1 ? View.VISIBLE : View.GONE);

        initFloatView(fl_FloatBtn);
        bindScrollView(myScrollViewX);
    }

    @Override
    protected void onBind()
    {
        super.onBind();
        topBar.setOnToolBarListener(this);
    }

    @ClickEvent({R.id.lv_Tel})
    public void click(View v)
    {

        switch (v.getId())
        {
            case R.id.lv_Tel:
                // Passes this activity as the context, so the step-one screen opens from here.
                Activity_AlertTel_StepOne.open(Activity_AppNotify.this);
                break;
        }
    }

    @Override
    public void onLeftEvent(View v)
    {
        finish();
    }

    @Override
    public void onRightEvent(View v, ToolBarType enumType)
    {

    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_app_notify;
    }

    @Override
    public boolean getEventBusState()
    {
        return true;
    }

    @Subscribe
    public void eventBus(EventUpdate eventUpdate)
    {

        if (eventUpdate == null)
            return;

        switch (eventUpdate.getStatus())
        {

        }
    }

    @Override
    public void onResponseOk(BaseHttpResponse response)
    {
        super.onResponseOk(response);
        // The loading dialog is closed for every reply, before the request type is checked.
        showAndDismissLoadDialog(false);
        MLog.d("aaaaa", "个人资料界面==" + response.getDataByString());
        // The reply is wrapped for every request type, but the wrapper is only read for type
        // 20004.
        Response_Comm comm = new Response_Comm(response);

        if (response.getRequestTypeId() == 20004)
        {
            // succeed() is called on the wrapper before the error message is read. The message is
            // shown as a toast whatever succeed() returns.
            comm.succeed();
            Toa(comm.getErrMsg());
        }
    }

    @Override
    public Object onChildFragmentEvent(BaseFragment fragment, int eventId, Object parameter)
    {
        // No child fragment event is handled; null is returned for each one.
        return null;
    }
}
