/*
 * Wallet screen that shows the user's formatted score balance and routes taps on its rows to other
 * user-center screens. The base-class hooks do the setup: DataInit prepares the floating button,
 * and onBind wires the toolbar and fills the balance from the shared UserComm.userInfo. After
 * that, the balance only changes when an EventUpdate with status 10 reaches the @Subscribe
 * handler, and getEventBusState returns true for this screen. A response with request type 20004
 * shows the server's message whether or not it succeeded.
 */
package com.evlevex.client.ui.activity.userCenter.walt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ_F;
import com.evlevex.client.ui.activity.home.Acitivity_HomeActivityH5;
import com.evlevex.client.ui.activity.home.pintuan.Activity_PinTuan;
import com.evlevex.client.ui.activity.userCenter.Activity_MyCardList;
import com.evlevex.client.ui.activity.userCenter.Activity_MyInviteList;
import com.evlevex.client.ui.activity.userCenter.Activity_MyOrderNew;
import com.evlevex.client.ui.activity.userCenter.bill.Activity_MyBill;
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
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import org.greenrobot.eventbus.Subscribe;

/**
 * 我的钱包
 */
public class Activity_MyWalt extends Activity_BaseLSYJ_F implements OnToolBarListener {

    /**
     * Does nothing for a null context. The Breathe transition is set only when the caller is an
     * Activity, because setActivityAnimation takes an Activity. The screen then starts with no
     * extras.
     */
    public static void open(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, Activity_MyWalt.class);

            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }

            context.startActivity(intent);
        }
    }

    @ViewInject(R.id.tv_LbNum)
    public TextView tv_LbNum;
    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;

    @ViewInject(R.id.fl_FloatBtn)
    public FrameLayout fl_FloatBtn;

    @Override
    protected void DataInit() {
        super.DataInit();

        // Sets up the floating button container through a helper inherited from the base activity.
        initFloatView(fl_FloatBtn);
    }

    @Override
    protected void onBind() {
        super.onBind();
        // Routes the toolbar's left and right events to onLeftEvent and onRightEvent of this
        // activity.
        topBar.setOnToolBarListener(this);

        // Read once at bind time from the shared user info; later changes reach this view only
        // through an EventUpdate with status 10.
        tv_LbNum.setText(UserComm.userInfo.getScore_format());
    }

    @ClickEvent({R.id.lv_CardList, R.id.lv_GiveLog, R.id.lv_BuyLog, R.id.lv_Ticket,
            R.id.lv_ExchangeCoupon, R.id.tv_WithDraw, R.id.tvRecharge, R.id.lv_PinTuan})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.lv_CardList:
                Activity_MyCardList.open(this);
                break;
            case R.id.lv_Ticket://跳转到新门票卡界面
                Activity_MyOrderNew.open(this);
                break;
            case R.id.lv_GiveLog:
                Activity_MyInviteList.open(this);
                break;
            case R.id.lv_BuyLog:
                Activity_MyBill.open(this);
                break;
            case R.id.lv_ExchangeCoupon:
                // Passes an empty string and the change-code URL held in the shared user info.
                Acitivity_HomeActivityH5.open(this, "", UserComm.userInfo.getChange_code_url());
                break;
            case R.id.tvRecharge:
                //充值
                Activity_Rechange.open(this);
                break;
            case R.id.tv_WithDraw:
                //提现
                Activity_WithDraw.open(this);
                break;
            case R.id.lv_PinTuan://拼团套餐
                Activity_PinTuan.open(this);
                break;
        }
    }

    /**
     * The toolbar's left button simply closes this screen.
     */
    @Override
    public void onLeftEvent(View view) {
        finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType toolBarType) {

    }

    /**
     * No child fragment events are handled, so null is returned for all of them.
     */
    @Override
    public Object onChildFragmentEvent(BaseFragment baseFragment, int i, Object o) {
        return null;
    }

    @Subscribe
    public void eventBus(EventUpdate eventUpdate) {
        if (eventUpdate != null) {
            // Status 10 rereads the balance from UserComm.userInfo rather than from the event, so
            // the event only signals that the shared user info has changed; other statuses are
            // ignored.
            if (eventUpdate.getStatus() == 10) {
                //刷新粮币余额
                tv_LbNum.setText(UserComm.userInfo.getScore_format());
            }
        }
    }

    @Override
    public void onResponseOk(BaseHttpResponse r) {
        super.onResponseOk(r);
        // The loading dialog is dismissed for every response before its type is checked.
        showAndDismissLoadDialog(false);
        MLog.d("aaaaa", "个人资料界面==" + r.getDataByString());

        Response_Comm response = new Response_Comm(r);

        // Only request type 20004 is handled here; the result of succeed() is discarded, so the
        // error message is toasted on success and failure alike.
        if (r.getRequestTypeId() == 20004) {
            response.succeed();
            Toa(response.getErrMsg());
        }
    }

    @Override
    public boolean getEventBusState() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_walt;
    }

}
