/*
 * Screen that shows a description text handed to open under the "desc" extra.
 */
package com.evlevex.client.ui.activity.home.homeClass.DayClass;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.evlevex.client.R;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

@Deprecated
public class Activity_DayClassDesc  extends BaseActivity {
    @ViewInject(R.id.tv_Desc)
    public TextView tv_Desc;
    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;
    public static void open(Context mc, String desc) {
        // A null context is ignored; an Activity gets the Breathe transition, while any other
        // context needs FLAG_ACTIVITY_NEW_TASK to start an activity from outside an activity task.
        if(mc!=null){
            Intent intent =new Intent(mc, Activity_DayClassDesc.class);

            if(mc instanceof Activity){

                ActivityUtil.setActivityAnimation((Activity) mc, AnimationUtil.MyAnimationType.Breathe);
            }else{
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("desc",desc);
            mc.startActivity(intent);
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_dayclassdesc;
    }
    @Override
    protected void DataInit() {
        super.DataInit();
        // Reads the text passed by open; tv_Desc is injected from R.layout.activity_dayclassdesc
        // before DataInit runs.
        String desc = getIntent().getStringExtra("desc");
        tv_Desc.setText(desc);
    }
}
