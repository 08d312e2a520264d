/*
 * Shows a score total above two tabbed pages held in a ViewPager, and keeps a floating button
 * bound to the RecyclerView of whichever page is visible. DataInit sets up the floating button and
 * builds the two fragments, their tab titles and the pager. onBind then attaches the toolbar and
 * page-change listeners. The second fragment reports the score through onScore. A child fragment
 * event with id 1005 carrying a String replaces the description text.
 */
package com.evlevex.client.ui.activity.userCenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evlevex.client.R;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ_F;
import com.evlevex.client.ui.fragment.usercenter.Fragment_Integral_Detail;
import com.evlevex.client.ui.fragment.usercenter.Fragment_Integral_Huoqu;
import com.evlevex.client.ui.popwindow.PopWindowForIntegral;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.view.tablayout.SlidingTabLayout;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.util.ArrayList;

@Deprecated
public class Activity_Integral extends Activity_BaseLSYJ_F implements OnToolBarListener,
        Fragment_Integral_Huoqu.OnScoreListener, ViewPager.OnPageChangeListener {

    /**
     * A null context does nothing. The transition animation is set only when the caller is an
     * Activity; any other context still starts the screen.
     */
    public static void open(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, Activity_Integral.class);
            if (context instanceof Activity)
                ActivityUtil.setActivityAnimation(((Activity) context), AnimationUtil.MyAnimationType.Breathe);
            context.startActivity(intent);
        }
    }


    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;

    @ViewInject(R.id.tv_IntegralNum)
    public TextView tv_IntegralNum;


    @ViewInject(R.id.tv_Desc)
    public TextView tv_Desc;

    @ViewInject(R.id.stl_Integral)
    public SlidingTabLayout stl_Integral;

    @ViewInject(R.id.vp_Integral)
    public ViewPager vp_Integral;

    @ViewInject(R.id.fl_FloatBtn)
    public FrameLayout fl_FloatBtn;


    /**
     * The order in this list is relied on elsewhere: index 0 must be the detail fragment and index
     * 1 the Huoqu fragment, because onPageSelected casts by position.
     */
    protected ArrayList<Fragment> fragmentList;
    protected String[] title;
    protected Fragment_Integral_Detail fragmentIntegralDetail;

    protected PopWindowForIntegral popWindowForIntegral;

    @Override
    protected void DataInit() {
        super.DataInit();

        // The floating button is set up before the fragments, so it already exists when the detail
        // fragment's callback binds a RecyclerView to it.
        initFloatView(fl_FloatBtn);
        initFragment();

    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        // Every later page change re-targets the floating button through onPageSelected.
        vp_Integral.addOnPageChangeListener(this);


    }

    private void initFragment() {

        fragmentList = new ArrayList<>();

        fragmentIntegralDetail = Fragment_Integral_Detail.newInstance();
        // The detail fragment calls back once its RecyclerView exists. Binding the floating button
        // here covers the first page, which appears without a page change.
        fragmentIntegralDetail.setOnIntegraDetailListener(new Fragment_Integral_Detail.OnIntegraDetailListener() {
            @Override
            public void onIntegraDetail(Fragment_Integral_Detail frgContainer, RecyclerView rv) {
                bindRecyclerViewForFloatBtn(fragmentIntegralDetail.getRv_detail());
            }
        });
        fragmentList.add(fragmentIntegralDetail);
        Fragment_Integral_Huoqu fragmentIntegralHuoqu = Fragment_Integral_Huoqu.newInstance();
        fragmentIntegralHuoqu.setOnScoreListener(this);
        fragmentList.add(fragmentIntegralHuoqu);


        // Each tab title is the fragment's own tag, so every entry must be a BaseFragment or the
        // cast throws. Titles and fragments share indexes, giving two titles for two pages.
        title = new String[fragmentList.size()];
        for (int i = 0; i < fragmentList.size(); i++) {
            title[i] = ((BaseFragment) fragmentList.get(i)).getFragmentTag();

            MLog.d("aaaaa", "title[i]=" + title[i]);
        }
        // The tab strip gets the pager, the titles and the fragments together, so their lengths
        // must match.
        stl_Integral.setViewPager(vp_Integral, title, this, fragmentList);
        // With two titles the limit is 2, which keeps both pages alive, so their RecyclerViews
        // stay available when onPageSelected asks for them.
        vp_Integral.setOffscreenPageLimit(title.length);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral;
    }

    @Override
    public void onLeftEvent(View v) {
        this.finish();
    }

    @Override
    public Object onChildFragmentEvent(BaseFragment fragment, int sourceMsgEventID, Object data) {

        switch (sourceMsgEventID) {
            case 1005:
                if (data != null && data instanceof String) {
                    tv_Desc.setText(data.toString());
                }
                break;
        }


        return null;
    }

    @Override
    public void onRightEvent(View v, ToolBarType toolBarType) {

    }


    @Override
    public void onScore(int score) {
        // The int is turned into text by string concatenation, so a score of 120 shows as "120".
        tv_IntegralNum.setText(score + "");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // This acts only when the list holds exactly the two expected fragments. Position 0 binds
        // the detail list and position 1 binds the Huoqu list; any other position changes nothing.
        if (fragmentList != null && fragmentList.size() == 2) {
            switch (position) {
                case 0:
                    bindRecyclerViewForFloatBtn(((Fragment_Integral_Detail) fragmentList.get(position)).getRv_detail());
                    break;
                case 1:
                    bindRecyclerViewForFloatBtn(((Fragment_Integral_Huoqu) fragmentList.get(position)).getRv_huo());
                    break;

            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


}
