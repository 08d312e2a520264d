/*
 * Top-level settings screen. It shows the installed version name on the update row and sends taps
 * to account security, cache clearing, an update check or a logout popup. The logout popup is
 * created on the first tap and kept in popWindLayout for reuse. When the popup's onLayout callback
 * fires, an EventUpdate with status 27 is posted on the default event bus and this screen
 * finishes, so any reaction to that status belongs to the event's subscribers.
 */
package com.evlevex.client.ui.activity.userCenter.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.popwind.PopWindLayout;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.other.appUpdata.AppUpUtil;
import com.bradatec.AFiyFrame.view.LongView;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import org.greenrobot.eventbus.EventBus;

/**
 * description：设置
 */
public class Activity_Setting extends Activity_BaseLSYJ implements OnToolBarListener, PopWindLayout.OnLayoutListener
{

    /**
     * A null context is ignored, and the breathe transition is set only when the caller is an
     * Activity.
     */
    public static void open(Context context)
    {
        if (context != null)
        {
            Intent intent = new Intent(context, Activity_Setting.class);
            if (context instanceof Activity)
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);

            context.startActivity(intent);
        }
    }

    @ViewInject(R.id.fl_FloatBtn)
    public FrameLayout fl_FloatBtn;

    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;

    @ViewInject(R.id.lv_AppUpdate)
    public LongView lv_AppUpdate;


    @Override
    protected void DataInit()
    {
        super.DataInit();

        topBar.setOnToolBarListener(this);

        // The version text is built once here, so it shows the version name read when the screen
        // was set up.
        lv_AppUpdate.setRightMess("当前版本" + AppUtil.getAppVersionName());
    }

    @Override
    protected void onBind()
    {
        super.onBind();
    }

    @ClickEvent({R.id.tv_Logout, R.id.lv_AnQuan, R.id.lv_ClearCache, R.id.lv_AppUpdate})
    public void click(View v)
    {

        switch (v.getId())
        {
            case R.id.tv_Logout:
                // The popup is built and given this activity as its listener on the first tap
                // only. Later taps reuse the same popup and call showAndMiss on it again.
                if (popWindLayout == null)
                {
                    popWindLayout = new PopWindLayout(Activity_Setting.this);
                    popWindLayout.setOnLayoutListener(Activity_Setting.this);
                }
                popWindLayout.showAndMiss();
                break;
            case R.id.lv_AnQuan:
                Activity_AccountSafe.open(Activity_Setting.this);
                break;
            case R.id.lv_ClearCache:
                Activity_ClearCache.open(Activity_Setting.this);
                break;

            case R.id.lv_AppUpdate:
                // setShowNoUpdateToa(true) turns on the no-update toast for this check. The colour
                // is passed through to detectionAppVersion unchanged, and the toast on the next
                // line is shown whatever the check finds.
                AppUpUtil.getInstance(Activity_Setting.this).setShowNoUpdateToa(true).detectionAppVersion(Color.parseColor("#FF0F0F"));
                Toa("正在检查更新");
                break;
        }
    }

    /**
     * Stays null until the first logout tap. It is protected, so subclasses see and reuse the same
     * popup instance.
     */
    protected  PopWindLayout popWindLayout;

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
        return R.layout.activity_setting;
    }


    @Override
    public void onLayout(PopWindLayout popWindLayout, TextView v)
    {
        // The event is posted before this screen finishes. Which code reacts to status 27 is
        // decided by the subscribers that receive it.
        EventBus.getDefault().post(new EventUpdate(27));
        finish();
    }
}
