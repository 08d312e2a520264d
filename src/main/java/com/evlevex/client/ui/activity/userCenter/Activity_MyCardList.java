/*
 * Hosts two tabs of card lists in a ViewPager with a SlidingTabLayout, each tab a
 * Fragment_MyCardList created with its tab index. When the activity is opened with an
 * Entity_SysMsg, DataInit stores it before InitTab. Each fragment then receives that message as
 * well as its index. The toolbar's left button closes the screen.
 */
package com.evlevex.client.ui.activity.userCenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evlevex.client.R;
import com.evlevex.client.model.userCenter.Entity_SysMsg;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ_F;
import com.evlevex.client.ui.fragment.usercenter.card_list.Fragment_MyCardList;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.view.tablayout.SlidingTabLayout;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.util.ArrayList;

public class Activity_MyCardList extends Activity_BaseLSYJ_F implements OnToolBarListener {

    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;
    @ViewInject(R.id.vp_CardList)
    public ViewPager vp_CardList;
    @ViewInject(R.id.stl_Tab)
    public SlidingTabLayout stl_Tab;
    /**
     * Null unless the activity was started with a "taskData" extra; InitTab uses it to choose
     * which fragment factory to call.
     */
    protected Entity_SysMsg taskData;

    public static void open(Context context) {
        Intent intent = new Intent(context, Activity_MyCardList.class);
        context.startActivity(intent);
    }

    public static void open(Context context, Entity_SysMsg taskData) {
        Intent intent = new Intent(context, Activity_MyCardList.class);
        // Entity_SysMsg is put as a Serializable extra and read back with getSerializableExtra in
        // DataInit.
        intent.putExtra("taskData", taskData);
        context.startActivity(intent);
    }

    /**
     * A null context returns without starting anything; NEW_TASK lets a non-Activity context start
     * this screen. No taskData is passed, so both tabs are built without it.
     */
    public static void openByNewTask(Context context) {
        if (null == context) return;
        Intent intent = new Intent(context, Activity_MyCardList.class);
        if (context instanceof Activity) {
            ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mycardlist;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        // The hasExtra check keeps taskData null for the plain open overloads, which selects
        // newInstance(i) in InitTab.
        if (getIntent().hasExtra("taskData"))
            taskData = (Entity_SysMsg) getIntent().getSerializableExtra("taskData");
        // InitTab must follow the taskData read, or every fragment would be built without the
        // message.
        InitTab();
    }


    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
    }

    private void InitTab() {
        String[] mTitles = {"未使用", "已使用"};
        ArrayList<Fragment> mFragments = new ArrayList<>();
        // The loop index is both the tab position and the fragment's argument, e.g. i = 1 builds
        // the second tab's fragment with index 1.
        for (int i = 0; i < mTitles.length; i++) {
            if (taskData == null)
                mFragments.add(i, Fragment_MyCardList.newInstance(i));
            else
                mFragments.add(i, Fragment_MyCardList.newInstance(i, taskData));
        }
        stl_Tab.setViewPager(vp_CardList, mTitles, this, mFragments);
        // With two tabs, a limit of 2 keeps both fragments retained while the user switches
        // between them.
        vp_CardList.setOffscreenPageLimit(2);

    }

    @Override
    public Object onChildFragmentEvent(BaseFragment baseFragment, int requestId, Object obj) {
        // Child fragment events are not handled; null is returned for every request id.
        return null;
    }

    @Override
    public void onLeftEvent(View view) {
        this.finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType type) {

    }
}
