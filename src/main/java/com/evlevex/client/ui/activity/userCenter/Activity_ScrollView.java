/*
 * Screen that loads activity_scrollview and, in DataInit, hands myCeshi a reference to the
 * myCeshiScroll view so the two custom views work together.
 */
package com.evlevex.client.ui.activity.userCenter;

import android.content.Context;
import android.content.Intent;

import com.evlevex.client.R;
import com.evlevex.client.view.viewpager.MyCeshi;
import com.evlevex.client.view.viewpager.MyCeshiScroll;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;

public class Activity_ScrollView extends BaseActivity {

    @ViewInject(R.id.myCeshiScroll)
    public MyCeshiScroll myCeshiScroll;
    @ViewInject(R.id.myCeshi)
    public MyCeshi myCeshi;

    public static void open(Context context) {
        context.startActivity(new Intent(context, Activity_ScrollView.class));

    }


    @Override
    protected void DataInit() {
        super.DataInit();
        myCeshi.setScrollView(myCeshiScroll);
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_scrollview;
    }

}
