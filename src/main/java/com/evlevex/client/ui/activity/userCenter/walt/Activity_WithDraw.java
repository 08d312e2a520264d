/*
 * Withdraw screen that reuses the recharge adapter, filled with six default-constructed package
 * entities, so the list shows rows without any network request. Setup follows the same base-class
 * hooks: DataInit prepares the floating button and the list, and onBind wires the toolbar. A
 * shared click handler sends a subset of the wallet's row ids to other screens. A response with
 * request type 20004 shows the server's message whether or not it succeeded.
 */
package com.evlevex.client.ui.activity.userCenter.walt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlevex.client.R;
import com.evlevex.client.adapter.userCenter.walt.Adapter_Recharge;
import com.evlevex.client.model.userCenter.liangbi.Entity_LiangBi;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ_F;
import com.evlevex.client.ui.activity.home.Acitivity_HomeActivityH5;
import com.evlevex.client.ui.activity.home.pintuan.Activity_PinTuan;
import com.evlevex.client.ui.activity.userCenter.Activity_MyCardList;
import com.evlevex.client.ui.activity.userCenter.Activity_MyInviteList;
import com.evlevex.client.ui.activity.userCenter.Activity_MyOrderNew;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class Activity_WithDraw extends Activity_BaseLSYJ_F implements OnToolBarListener {

    /**
     * Does nothing for a null context. The transition animation is set only when the caller is an
     * Activity, and the screen starts with no extras.
     */
    public static void open(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, Activity_WithDraw.class);

            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }

            context.startActivity(intent);
        }
    }


    @ViewInject(R.id.rv_LBList)
    public RecyclerView rv_LBList;
    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;
    @ViewInject(R.id.tv_LBNum)
    public TextView tv_LBNum;

    @ViewInject(R.id.fl_FloatBtn)
    public FrameLayout fl_FloatBtn;

    /**
     * Holds a fixed local list built in DataInit; nothing in this class replaces its contents
     * afterwards.
     */
    protected Adapter_Recharge adapterRecharge;

    @Override
    protected void DataInit() {
        super.DataInit();

        initFloatView(fl_FloatBtn);

        rv_LBList.setLayoutManager(new LinearLayoutManager(this));

        // Six blank entities give the adapter six rows; each row shows whatever the entity's
        // no-argument constructor leaves in its fields.
        List<Entity_LiangBi> list = new ArrayList<>();
        list.add(new Entity_LiangBi());
        list.add(new Entity_LiangBi());
        list.add(new Entity_LiangBi());
        list.add(new Entity_LiangBi());
        list.add(new Entity_LiangBi());
        list.add(new Entity_LiangBi());

        adapterRecharge = new Adapter_Recharge(this, list);
        rv_LBList.setAdapter(adapterRecharge);
    }


    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
    }


    /**
     * Only these five ids are registered here. lv_BuyLog opens the order screen in this class,
     * whereas the wallet screen sends it to the bill screen.
     */
    @ClickEvent({R.id.lv_CardList, R.id.lv_GiveLog, R.id.lv_BuyLog,
            R.id.lv_ExchangeCoupon, R.id.lv_PinTuan})
    public void click(View view) {

        switch (view.getId()) {
            case R.id.lv_CardList:
                Activity_MyCardList.open(this);
                break;
            case R.id.lv_BuyLog:
                Activity_MyOrderNew.open(this);
                break;
            case R.id.lv_GiveLog:
                // getContext() is passed here while the other cases pass this; open only needs a
                // non-null Context.
                Activity_MyInviteList.open(getContext());
                break;
            case R.id.lv_ExchangeCoupon:
                Acitivity_HomeActivityH5.open(this, "", UserComm.userInfo.getChange_code_url());
                break;
            case R.id.lv_PinTuan://拼团套餐
                Activity_PinTuan.open(this);
                break;
        }
    }

    /**
     * The toolbar's left button closes this screen.
     */
    @Override
    public void onLeftEvent(View view) {
        finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType toolBarType) {

    }

    /**
     * No child fragment events are handled, so null is returned.
     */
    @Override
    public Object onChildFragmentEvent(BaseFragment baseFragment, int i, Object o) {
        return null;
    }

    @Subscribe
    public void eventBus(EventUpdate eventUpdate) {
        // The status is read, but no branch acts on it, so bus events leave this screen unchanged.
        if (eventUpdate != null) {
            eventUpdate.getStatus();
        }
    }

    @Override
    public void onResponseOk(BaseHttpResponse r) {
        super.onResponseOk(r);
        // The loading dialog is dismissed for every response before the request type is checked.
        showAndDismissLoadDialog(false);
        MLog.d("aaaaa", "个人资料界面==" + r.getDataByString());

        Response_Comm response = new Response_Comm(r);

        // Only request type 20004 is handled; the result of succeed() is discarded, so its message
        // is toasted on success and failure alike.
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
        // activity_withdraw supplies the ids injected above and the ones registered in
        // @ClickEvent.
        return R.layout.activity_withdraw;
    }

}
