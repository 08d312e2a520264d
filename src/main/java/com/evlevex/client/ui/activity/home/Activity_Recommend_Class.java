/*
 * Deprecated screen that only inflates its layout and passes ll_Steep to
 * AppUtil.AutoSteepProssByHeight while its data is set up. It has no requests, no click handling
 * and no state of its own.
 */
package com.evlevex.client.ui.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import com.evlevex.client.R;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

@Deprecated
public class Activity_Recommend_Class extends BaseActivity {
    @ViewInject(R.id.ll_Steep)
    public LinearLayout ll_Steep;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recommend_class;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        AppUtil.AutoSteepProssByHeight(ll_Steep);
    }

    /**
     * A null context does nothing; the Breathe transition is set only when the caller is an
     * Activity, before startActivity is called.
     */
    public static void open(Context context) {
        if (context == null) return;
        Intent intent = new Intent(context, Activity_Recommend_Class.class);
        if (context instanceof Activity) {
            ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
        }
        context.startActivity(intent);
    }
}
