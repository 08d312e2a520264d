/*
 * Shows the user's collected items as tabbed pages. Each category gets one Fragment_MyCollect,
 * added to fl_Container, and a CommonTabLayout switches between them. DataInit wires the toolbar
 * and builds the fragments and tabs; onBind hooks up the tab listener and the floating button. Tab
 * titles double as fragment tags: the first title is shown right after the commit, and onTabSelect
 * maps a position back to its title. Child fragments report their RecyclerView through
 * onChildFragmentEvent so the floating button can track its scrolling.
 */
package com.evlevex.client.ui.activity.userCenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.evlevex.client.R;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ_F;
import com.evlevex.client.ui.fragment.usercenter.collect.Fragment_MyCollect;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.view.tablayout.CommonTabLayout;
import com.bradatec.AFiyFrame.view.tablayout.TabEntity;
import com.bradatec.AFiyFrame.view.tablayout.listener.CustomTabEntity;
import com.bradatec.AFiyFrame.view.tablayout.listener.OnTabSelectListener;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.util.ArrayList;

public class Activity_Collect extends Activity_BaseLSYJ_F implements OnToolBarListener, OnTabSelectListener {
    /**
     * A null context is ignored. The transition animation is set only when the caller is an
     * Activity, and it is set before startActivity.
     */
    public static void open(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, Activity_Collect.class);
            //设置跳转动画
            if (context instanceof Activity)
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            context.startActivity(intent);
        }
    }

    @Override
    public boolean getEventBusState() {
        return true;
    }

    @ViewInject(R.id.stl_Tab)
    public CommonTabLayout stl_Tab;

    @ViewInject(R.id.fl_FloatBtn)
    public FrameLayout fl_FloatBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect;
    }

    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;

    @Override
    protected void DataInit() {
        super.DataInit();
        topBar.setOnToolBarListener(this);
        initFragment();
    }

    @Override
    protected void onBind() {
        super.onBind();
        stl_Tab.setOnTabSelectListener(this);

        initFloatView(fl_FloatBtn);
    }

    /**
     * Fragments are added with arguments 0, 3, 2, 4 and then 5, and the tabs are listed in the
     * same order. So the tab at position n belongs to the nth added fragment; for example, the
     * second tab belongs to newInstance(3).
     */
    private void initFragment() {
        FragmentTransaction ft = getFM().beginTransaction();
        AddFragment(ft, R.id.fl_Container, Fragment_MyCollect.newInstance(0), false);
        AddFragment(ft, R.id.fl_Container, Fragment_MyCollect.newInstance(3), false);
        AddFragment(ft, R.id.fl_Container, Fragment_MyCollect.newInstance(2), false);
        AddFragment(ft, R.id.fl_Container, Fragment_MyCollect.newInstance(4), false);
        // The fifth fragment and the fifth tab use the same online-and-agent check. The two
        // conditions must stay identical or tab positions and fragments fall out of step.
        if (UserComm.IsOnLine() && UserComm.userInfo.getIs_agent() == 1)
            AddFragment(ft, R.id.fl_Container, Fragment_MyCollect.newInstance(5), false);
        ft.commit();
        // Runs after the commit so the first category is the one shown when the page opens.
        ShowFragmentUnAnimation("24+大师课");

        ArrayList<CustomTabEntity> list = new ArrayList<>();
        list.add(new TabEntity("24+大师课"));
        list.add(new TabEntity("线下课程"));
        list.add(new TabEntity("一朝一夕"));
        list.add(new TabEntity("严选课"));
        if (UserComm.IsOnLine() && UserComm.userInfo.getIs_agent() == 1)
            list.add(new TabEntity("和光同尘"));
        stl_Tab.setTabData(list);
    }

    @Override
    public Object onChildFragmentEvent(BaseFragment childFragment, int fuctionCode, Object data) {
        // Only SendScrollView events carrying a RecyclerView are handled, and only when
        // musicBtnUtil is set. Every event, handled or not, returns null.
        if (fuctionCode == AppCommInfo.EventCode.SendScrollView && data != null && musicBtnUtil != null) {
            if (data instanceof RecyclerView) {
                bindRecyclerViewForFloatBtn((RecyclerView) data);
            }
        }
        return null;
    }

    @Override
    public void onLeftEvent(View view) {
        finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType type) {

    }

    @Override
    public void onTabSelect(int position) {
        String title = null;
        // Position 4 exists only when the agent tab was added. Any position outside 0 to 4 leaves
        // title null, and the tap does nothing.
        switch (position) {
            case 0:
                title = "24+大师课";
                break;
            case 1:
                title = "线下课程";
                break;
            case 2:
                title = "一朝一夕";
                break;
            case 3:
                title = "严选课";
                break;
            case 4:
                title = "和光同尘";
                break;
        }
        // Skips the switch when the fragment on top already carries that tag, so reselecting the
        // current page does not show it again.
        if (title != null && !getTopStackFragment().getFragmentTag().equals(title))
            ShowFragmentUnAnimation(title);
    }

    @Override
    public void onTabReselect(int position) {

    }
}
