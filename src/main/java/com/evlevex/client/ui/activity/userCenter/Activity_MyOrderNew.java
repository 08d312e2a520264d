/*
 * Shows the user's orders as a sliding tab bar over a ViewPager, with one Fragment_MyOrderList per
 * title, each made with its tab index. Both open methods check login first and show the login
 * screen instead when no one is logged in. An optional "index" extra picks the tab that is
 * selected at start.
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
import com.evlevex.client.ui.fragment.usercenter.Fragment_MyOrderList;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.view.tablayout.SlidingTabLayout;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.util.ArrayList;

/*
 * 我的订单
 */
public class Activity_MyOrderNew extends Activity_BaseLSYJ_F implements OnToolBarListener
{
    @ViewInject(2131298175)
    public ToolCommBar topbar;
    @ViewInject(R.id.stl_Tab)
    public SlidingTabLayout stl_Tab;
    @ViewInject(R.id.vp_Order)
    public ViewPager vp_Order;

    /**
     * The order of these titles sets each tab's index, and that index is passed to the fragment of
     * that tab; the tab count and the offscreen limit both follow this array's length.
     */
    protected String[] titles = {"全部", "24+大师课", "严选课", "实修课", "兑换码"};
    protected int index;

    public static void open(Context context) {
        if (UserComm.IsOnLine())
            context.startActivity(new Intent(context, Activity_MyOrderNew.class));
        else
            Activity_Login.open(context);
    }

    /**
     * index is a position in titles, so for example 2 opens on the third tab.
     */
    public static void open(Context context, int index) {
        if (UserComm.IsOnLine()) {
            Intent intent = new Intent(context, Activity_MyOrderNew.class);
            intent.putExtra("index", index);
            context.startActivity(intent);
        } else {
            Activity_Login.open(context);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myorder_new;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        // Defaults to 0, the first tab, when the extra is absent.
        index = getIntent().getIntExtra("index", 0);
        InitTab();
    }

    private void InitTab() {
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        for (int i = 0; i < titles.length; i++)
            fragments.add(i, Fragment_MyOrderList.newInstance(i));
        stl_Tab.setViewPager(vp_Order, titles, this, fragments);
        // With five tabs the limit of 5 covers all the others, so once a page has been created it
        // is kept rather than rebuilt when the user switches tabs.
        vp_Order.setOffscreenPageLimit(titles.length);
        // The ViewPager already starts on the first page, so only a non-zero index needs an
        // explicit switch.
        if (index != 0)
        {
            stl_Tab.setCurrentTab(index);
        }
    }

    @Override
    protected void onBind() {
        super.onBind();
        topbar.setOnToolBarListener(this);
    }

    @Override
    public void onLeftEvent(View view) {
        finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType toolBarType) {

    }

    @Override
    public Object onChildFragmentEvent(BaseFragment fragment, int type, Object object) {
        // No child fragment event is handled here; null is returned for each.
        return null;
    }
}
