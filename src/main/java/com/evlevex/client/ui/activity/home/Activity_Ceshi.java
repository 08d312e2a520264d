/*
 * Deprecated screen that inflates R.layout.activity_ceshi and closes when the toolbar's left
 * button is pressed. Its lifecycle overrides only call the base class, and the list and adapter
 * fields are not assigned in this class.
 */
package com.evlevex.client.ui.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evlevex.client.R;
import com.evlevex.client.adapter.classDetail.Adapter_Vertical;
import com.evlevex.client.adapter.classDetail.VerticalAdapter;
import com.evlevex.client.model.teacher.Entity_Class;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;

import java.util.List;

@Deprecated
public class Activity_Ceshi extends BaseActivity implements OnToolBarListener{

    protected List<Entity_Class> classList;
    protected VerticalAdapter verticalAdapter;
    protected Adapter_Vertical adapterVertical;

    /**
     * A null context is ignored, and the Breathe transition applies only when launching from an
     * Activity.
     */
    public static void open(Context mContext) {
        if (mContext != null) {
            Intent mIntent = new Intent(mContext, Activity_Ceshi.class);
            if (mContext instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) mContext, AnimationUtil.MyAnimationType.Breathe);
            }
            mContext.startActivity(mIntent);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_ceshi;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
    }

    @Override
    protected void findView() {
        super.findView();
    }

    @Override
    protected void classInit() {
        super.classInit();


    }

    /**
     * The left button finishes the screen; the right button does nothing.
     */
    @Override
    public void onLeftEvent(View v) {
        finish();
    }

    @Override
    public void onRightEvent(View v, ToolBarType toolBarType) {

    }
}
