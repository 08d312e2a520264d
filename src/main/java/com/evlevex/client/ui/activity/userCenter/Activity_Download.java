/*
 * Download screen with two pages in a ViewPager driven by a SlidingTabLayout:
 * Fragment_Download_Finish first, then Fragment_Download. DataInit passes ll_Steep to
 * AppUtil.AutoSteepProssByHeight and then builds the pages, taking each tab title from the
 * fragment's own tag. The only click handled is the back icon, which finishes the activity.
 */
package com.evlevex.client.ui.activity.userCenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evlevex.client.R;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ;
import com.evlevex.client.ui.fragment.usercenter.Fragment_Download;
import com.evlevex.client.ui.fragment.usercenter.Fragment_Download_Finish;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.view.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class Activity_Download extends Activity_BaseLSYJ {

    public static void open(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, Activity_Download.class);
            //设置跳转动画
            if (context instanceof Activity)
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download;
    }

    @ViewInject(R.id.ll_Steep)
    public LinearLayout ll_Steep;

    @ViewInject(R.id.stl_Tab)
    public SlidingTabLayout stl_Tab;
    @ViewInject(R.id.vp_Download)
    public ViewPager vp_Download;

    protected ArrayList<Fragment> fragmentList;
    protected String[] title;

    @Override
    protected void DataInit() {
        super.DataInit();
        AppUtil.AutoSteepProssByHeight(ll_Steep);

        initFragment();
    }

    private void initFragment() {
        fragmentList = new ArrayList<>();
        fragmentList.add(Fragment_Download_Finish.newInstance());
        fragmentList.add(Fragment_Download.newInstance());

        // Titles are read from the fragments themselves, so the array matches the list in length
        // and order. Each fragment must be a BaseFragment or the cast throws ClassCastException.
        title = new String[fragmentList.size()];
        for (int i = 0; i < fragmentList.size(); i++) {
            title[i] = ((BaseFragment) fragmentList.get(i)).getFragmentTag();
        }

        stl_Tab.setViewPager(vp_Download, title, this, fragmentList);
        // The offscreen limit equals the page count, 2 here, so ViewPager keeps both pages alive
        // rather than recreating one on each switch.
        vp_Download.setOffscreenPageLimit(title.length);
    }

    @ClickEvent(R.id.iv_FinishThis)
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_FinishThis:
                finish();
                break;
        }
    }
}
