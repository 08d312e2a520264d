/*
 * Routes a content string to the matching page depending on login state. A logged-in user gets the
 * home activity opened first if it is not already running, then, after a 100 ms pause, the page
 * that WXExtroInfoUtil picks from the content; this activity then finishes. Otherwise the saved
 * agreement flag is loaded and the content is handed to the home activity instead.
 */
package com.evlevex.client.ui.activity.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evlevex.client.R;
import com.evlevex.client.ui.activity.home.Activity_Home;
import com.evlevex.client.util.WXExtroInfoUtil;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.app.ActivityManageUtil;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils;

public class Activity_H5OpenPage extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_h5_open_page;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        // Reads the saved user info before IsOnLine is checked below.
        UserComm.ReadUserInfo();
        String content = getIntent().getStringExtra("content");
        if (UserComm.IsOnLine()) {
            MLog.d("RongUtil", "Activity_Home是否存在："+ ActivityManageUtil.getInstance().isHasActivity(Activity_Home.class));
            if (!ActivityManageUtil.getInstance().isHasActivity(Activity_Home.class)) {
                MLog.d("RongUtil", "打开Activity_Home----------------");
                Activity_Home.open(this);
                try {
                    // The pause sits between starting home and opening the target page, keeping
                    // that launch order.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            WXExtroInfoUtil.openPage(content,this);
            finish();
        } else {
            // The flag is read from preferences only while it is still false, so a true value
            // already in memory is kept.
            if (!AFiyFrame.clickLoginAgreement) {
                AFiyFrame.clickLoginAgreement = SpfUtils.getInstance(this).ReadBoolean("agreement", false);
            }
            Activity_Home.open(this,content);
        }
    }

    /**
     * Ignores a null context; the content extra is read back in DataInit.
     */
    public static void open(Context context, String content) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, Activity_H5OpenPage.class);
        if (context instanceof Activity) {
            ActivityUtil.setActivityAnimation((Activity) context,
                    AnimationUtil.MyAnimationType.Breathe);
        }
        intent.putExtra("content", content);
        context.startActivity(intent);
    }
}
