/*
 * Menu screen for notification settings. It sends its two rows to Activity_WXNotify and
 * Activity_AppNotify and closes when the toolbar's left button is pressed.
 */
package com.evlevex.client.ui.activity.userCenter.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.evlevex.client.R;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

public class Activity_NotifySetting extends Activity_BaseLSYJ implements OnToolBarListener
{

    /**
     * Launch helper: a null context does nothing, and the breathe transition is set only when the
     * context is an Activity.
     */
    public static void open(Context context)
    {
        if (context != null)
        {
            Intent intent = new Intent(context, Activity_NotifySetting.class);
            if (context instanceof Activity)
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);

            context.startActivity(intent);
        }
    }

    @ViewInject(R.id.fl_FloatBtn)
    public FrameLayout fl_FloatBtn;

    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;

    @Override
    protected void DataInit()
    {
        super.DataInit();

        // With this activity as the toolbar listener, the left button runs finish() and the right
        // button does nothing.
        topBar.setOnToolBarListener(this);
    }

    @Override
    protected void onBind()
    {
        super.onBind();
    }

    @ClickEvent({R.id.lv_WXNotify, R.id.lv_AppNotify})
    public void click(View v)
    {

        // Each row opens its screen with this activity as the context. Activity_AppNotify.open
        // therefore applies its breathe transition, because the context it receives is an
        // Activity.
        switch (v.getId())
        {
            case R.id.lv_WXNotify:
                Activity_WXNotify.open(Activity_NotifySetting.this);
                break;

            case R.id.lv_AppNotify:
                Activity_AppNotify.open(Activity_NotifySetting.this);
                break;
        }
    }

    @Override
    public void onLeftEvent(View v)
    {
        finish();
    }

    @Override
    public void onRightEvent(View v, ToolBarType enumType)
    {

    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_notifysetting;
    }
}
