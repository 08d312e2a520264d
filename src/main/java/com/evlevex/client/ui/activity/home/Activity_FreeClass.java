/*
 * Deprecated activity with a Breathe-animated launcher whose layout id is 0.
 */
package com.evlevex.client.ui.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;

@Deprecated
public class Activity_FreeClass extends BaseActivity {

    public static void open(Context mContext) {
        if (mContext != null) {
            Intent mIntent = new Intent(mContext, Activity_FreeClass.class);
            if (mContext instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) mContext, AnimationUtil.MyAnimationType.Breathe);
            }
            mContext.startActivity(mIntent);
        }
    }

    /**
     * Returns 0 in place of a layout resource id.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }
}
