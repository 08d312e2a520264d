/*
 * A test screen that only inflates its layout and injects a vertical view pager; its data setup
 * adds nothing beyond the base class.
 */
package com.evlevex.client.ui.activity.live.no_live_broadcast;

import com.evlevex.client.view.viewpager.VerticalViewPager;
import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;

public class Activity_MyNoliveTest extends BaseActivity {
    @ViewInject(R.id.viewPager)
    public VerticalViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return com.evlevex.client.R.layout.activity_mytest_nolive;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
    }
}
