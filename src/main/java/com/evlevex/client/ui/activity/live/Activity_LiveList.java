/*
 * Shows a deprecated two-tab live list, though its static open actually starts
 * Activity_LiveListV2. Each tab holds a Fragment_LiveList created with its index, all inside one
 * ViewPager. The start-live button appears only for online users whose is_broad is 1. Tapping it
 * sends offline users to login; otherwise it asks for storage, camera and audio permissions and,
 * on the callback, posts a delayed message whose handler requests the push URL.
 */
package com.evlevex.client.ui.activity.live;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evlevex.client.R;
import com.evlevex.client.request.live.RequestQiNiuLive;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ_F;
import com.evlevex.client.ui.activity.login.Activity_Login;
import com.evlevex.client.ui.fragment.live.Fragment_LiveList;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.app.PermissUtils;
import com.bradatec.AFiyFrame.view.tablayout.SlidingTabLayout;

import java.util.ArrayList;

/**
 * 直播列表界面
 *
 */
@Deprecated
public class Activity_LiveList extends Activity_BaseLSYJ_F{



    /**
     * It starts Activity_LiveListV2, not this class, so this screen is not reached through open.
     */
    public static void open(Context context){
        context.startActivity(new Intent(context,Activity_LiveListV2.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_list_v2;
    }

    @ViewInject(R.id.fl_Steep)
    public FrameLayout fl_Steep;

    @ViewInject(R.id.tv_StartLive)
    public TextView tv_StartLive;

    @ViewInject(R.id.stl_Tab)
    public SlidingTabLayout stl_Tab;

    @ViewInject(R.id.vp_LiveList)
    public ViewPager vp_LiveList;

    @Override
    protected void DataInit() {
        super.DataInit();

        AppUtil.AutoSteepProssByHeight(fl_Steep);
        InitTab();
        // The button is GONE rather than INVISIBLE for anyone else, so it takes up no space.
        tv_StartLive.setVisibility(UserComm.IsOnLine() && UserComm.userInfo.getIs_broad() == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onBind() {
        super.onBind();

    }


    /**
     * The handler ignores the message contents; any message it receives triggers sendGetPushUrl on
     * RequestQiNiuLive.
     */
    private Handler handler= new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RequestQiNiuLive.getInstance().sendGetPushUrl();
        }
    };

    @ClickEvent({R.id.iv_Back,R.id.tv_StartLive})
    public void click(View view) {
        switch (view.getId()){
            case R.id.iv_Back:
                finish();
                return;
            case R.id.tv_StartLive:

                if(!UserComm.IsOnLine()){
                    Activity_Login.open(this);
                }else {

                    // The push URL request does not run inside this callback. It is deferred by
                    // posting what=100 with a 100 ms delay, which the handler above turns into
                    // sendGetPushUrl.
                    PermissUtils.applyMorePermiss(getContext(), "您拒绝了部分权限，无法进行直播。", PermissUtils.getStorageCameraAudioPermissList(), 0, new PermissUtils.OnPermissListener() {
                        @Override
                        public void onPermissResult(Object object) {
                            MLog.e("vavava", "线程=" + Thread.currentThread().getName());
                            handler.sendEmptyMessageDelayed(100, 100);
                        }
                    });
                }
                return;
        }
    }

    private void InitTab() {
        // Tab titles and fragments are paired by position, and each fragment gets its index, 0 or
        // 1, from newInstance.
        String[] Tabs = {"直播","预告"};
        ArrayList<Fragment> fragArr = new ArrayList<>();
        for (int i = 0; i < Tabs.length; i++){
            Fragment_LiveList fragment_liveList = Fragment_LiveList.newInstance(i);
            // Inserting at index i into a list that holds i items is the same as appending.
            fragArr.add(i,fragment_liveList);
        }

        stl_Tab.setViewPager(vp_LiveList,Tabs,this, fragArr);
        // Setting the offscreen limit to the tab count keeps both pages alive when switching
        // between them.
        vp_LiveList.setOffscreenPageLimit(Tabs.length);
    }

    @Override
    public Object onChildFragmentEvent(BaseFragment fragment, int fragmentCode, Object data) {
        // No child fragment events are handled; each one returns null.
        return null;
    }
}
