/*
 * Help screen with a toolbar, a help card and a complaint link. Tapping cv_Help shows a
 * PopWindowForPhone, built on the first tap and reused afterwards; tv_tucao opens
 * Activity_Help_Tucao. open ignores a null context and applies the transition animation only when
 * the caller is an Activity.
 */
package com.evlevex.client.ui.activity.userCenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evlevex.client.R;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ;
import com.evlevex.client.ui.popwindow.PopWindowForPhone;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

public class Activity_Help extends Activity_BaseLSYJ implements OnToolBarListener {
    public static void open(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, Activity_Help.class);
            //设置跳转动画
            if (context instanceof Activity)
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;

    protected PopWindowForPhone popWindowForPhone;

    @Override
    protected void DataInit() {
        super.DataInit();
        // With the toolbar listener set in DataInit, the back button finishes the activity through
        // onLeftEvent.
        topBar.setOnToolBarListener(this);
    }


    @ClickEvent({R.id.cv_Help, R.id.tv_tucao})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cv_Help:
                // Lazy creation keeps one popup per activity, so repeated taps reuse it instead of
                // building another.
                if (popWindowForPhone == null) {
                    popWindowForPhone = new PopWindowForPhone(this);
                }
                popWindowForPhone.showAndMiss();

                break;
            case R.id.tv_tucao:
                Activity_Help_Tucao.open(this);
                break;
        }
    }

    @Override
    public void onLeftEvent(View view) {
        finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType type) {

    }
}
