/*
 * Shows the user's live orders in a sliding tab bar over a ViewPager, with one list fragment per
 * status tab. Both open methods check the login state first and send users who are offline to the
 * login screen instead. DataInit reads the optional starting tab and then builds the tabs.
 */
package com.evlevex.client.ui.activity.userCenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evlevex.client.R;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ_F;
import com.evlevex.client.ui.activity.login.Activity_Login;
import com.evlevex.client.ui.fragment.usercenter.Fragment_MyLiveOrderList;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.view.tablayout.SlidingTabLayout;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.util.ArrayList;

public class Activity_MyLiveOrder extends Activity_BaseLSYJ_F implements OnToolBarListener {


    public static void open(Context context) {
        if (UserComm.IsOnLine()) {
            Intent intent = new Intent(context, Activity_MyLiveOrder.class);
            context.startActivity(intent);
        } else {
            Activity_Login.open(context);
        }
    }

    /**
     * Same login check as above, but also passes the tab to show first as the "index" extra.
     */
    public static void open(Context context, int index) {
        if (UserComm.IsOnLine()) {
            Intent intent = new Intent(context, Activity_MyLiveOrder.class);
            intent.putExtra("index", index);
            context.startActivity(intent);
        } else {
            Activity_Login.open(context);
        }
    }

    @ViewInject(R.id.topbar)
    public ToolCommBar topbar;



    @ViewInject(R.id.stl_Tab)
    public SlidingTabLayout stl_Tab;
    @ViewInject(R.id.vp_Order)
    public ViewPager vp_Order;

    /**
     * Tab order matters: position i in this array is also the index given to the fragment built
     * for it.
     */
    protected String[] titles = {"全部","待支付","待收货","已完成"};
    protected int index;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_live_order;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        // Without the extra, index is 0, the first tab.
        index=getIntent().getIntExtra("index",0);
        InitTab();
    }

    private void InitTab() {
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            // Each fragment is created with its own tab position, so fragment i lists the orders
            // for titles[i].
            fragmentList.add(i, Fragment_MyLiveOrderList.newInstance(i));
        }
        stl_Tab.setViewPager(vp_Order, titles, this, fragmentList);
        // A limit equal to the tab count keeps all four pages alive, so fragments are not rebuilt
        // when tabs are switched.
        vp_Order.setOffscreenPageLimit(titles.length);
        // Tab 0 is already the initial page of the ViewPager, so the tab is changed only for a
        // nonzero index.
        if(index!=0){
            stl_Tab.setCurrentTab(index);
        }
    }


    @Override
    protected void onBind() {
        super.onBind();
        topbar.setOnToolBarListener(this);
    }


    @Override
    public Object onChildFragmentEvent(BaseFragment baseFragment, int i, Object o) {
        return null;
    }

    @Override
    public void onLeftEvent(View v) {
        finish();
    }

    @Override
    public void onRightEvent(View v, ToolBarType toolBarType) {

    }
}
