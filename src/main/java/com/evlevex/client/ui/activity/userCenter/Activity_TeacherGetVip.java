/*
 * Fragment host where a teacher claims a free VIP. DataInit sets the status bar spacing, sets up
 * the float button and adds two fragments to ll_Container in one transaction, then shows them with
 * a title. A child fragment hands over its scroll view through onChildFragmentEvent so it can be
 * bound. The back key goes to the top fragment first and then to AutoQuitStack. Umeng's UMShareAPI
 * receives activity results and saved state so sharing can finish.
 */
package com.evlevex.client.ui.activity.userCenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import com.evlevex.client.R;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ_F;
import com.evlevex.client.ui.activity.login.Activity_Login;
import com.evlevex.client.ui.fragment.usercenter.teacherGetVip.Fragment_TeacherVipInfo;
import com.evlevex.client.ui.fragment.usercenter.teacherGetVip.Fragment_TeacherVipInput;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.view.scrollView.MyScrollViewX;
import com.umeng.socialize.UMShareAPI;

/**
 * 老师领取Vip
 */

public class Activity_TeacherGetVip extends Activity_BaseLSYJ_F {

    @ViewInject(R.id.ll_Steep)
    public LinearLayout ll_Steep;
    @ViewInject(R.id.fl_FloatBtn)
    public FrameLayout fl_FloatBtn;

    /**
     * Requires a login and sends a logged-out user to the login screen. openByNewTask skips that
     * check and adds FLAG_ACTIVITY_NEW_TASK, which Android needs when starting from a non-Activity
     * context.
     */
    public static void open(Context mContext) {
        if (mContext != null) {
            if (UserComm.IsOnLine()) {
                Intent intent = new Intent(mContext, Activity_TeacherGetVip.class);
                if (mContext instanceof Activity) {
                    ActivityUtil.setActivityAnimation((Activity) mContext, AnimationUtil.MyAnimationType.Breathe);
                }
                mContext.startActivity(intent);
            } else {
                Activity_Login.open(mContext);
            }
        }
    }

    public static void openByNewTask(Context mContext) {
        if (mContext != null) {
            Intent intent = new Intent(mContext, Activity_TeacherGetVip.class);
            if (mContext instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) mContext, AnimationUtil.MyAnimationType.Breathe);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    //region override BaseActivity
    @Override
    protected int getLayoutId() {
        return R.layout.activity_teachergetvip;
    }

    @Override
    protected boolean statusBarTvColorIsDefault() {
        // Returning false tells the base activity not to use the default status bar text color.
        return false;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        AppUtil.AutoSteepProssByHeight(ll_Steep);
        initFloatView(fl_FloatBtn);
        FragmentInit();
    }

    //endregion

    //region fragment 配置

    @Override
    public Object onChildFragmentEvent(BaseFragment fragment, int requestId, Object value) {
        switch (requestId) {
            // child fragment hands over its scroll view
            case AppCommInfo.EventCode.SendScrollView:
                // Binds only when the value is a MyScrollViewX and musicBtnUtil exists; every
                // event returns null.
                if (value != null && musicBtnUtil != null && value instanceof MyScrollViewX) {
                    bindScrollView((MyScrollViewX) value);
                }
                break;
        }
        return null;
    }
    //endregion

    //region Override
    @Override
    protected void onActivityResult(int requestCode, int i, Intent data) {
        super.onActivityResult(requestCode, i, data);
        // Forwards results to Umeng so share callbacks that go through another activity can
        // complete.
        UMShareAPI mShareAPI = UMShareAPI.get(this);
        mShareAPI.onActivityResult(requestCode, i, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The top fragment gets the key first. Back is then handled by AutoQuitStack and consumed,
        // and other keys go to super.
        if (getTopStackFragment().onKeyDown(keyCode, event)) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AutoQuitStack(true);
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * 友盟分享状态保存
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }
    //endregion

    //region Fragment加载

    public void FragmentInit() {
        FragmentTransaction mRFragment = getFM().beginTransaction();
        // Both fragments go into the same container in one transaction, which is committed before
        // the titled show.
        AddFragment(mRFragment, R.id.ll_Container, Fragment_TeacherVipInfo.newInstance(), false);
        AddFragment(mRFragment, R.id.ll_Container, Fragment_TeacherVipInput.newInstance(), false);
        mRFragment.commit();
        ShowFragmentUnAnimation("教师免费领会员");
    }

    //endregion
}
