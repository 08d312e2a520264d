/*
 * Acts as the app's launch screen and decides where the user goes next. A marker file records
 * whether the guide was already finished. On a first run, four guide images are shown in a pager.
 * On later runs, GoHomePage fires after three seconds. In parallel, DataInit starts the music
 * service if AppCache holds none, binds it one second later, and requests the banner list.
 * onResponseOk stores that banner entity, and GoHomePage later reads it to choose between
 * Activity_OpenSlide and Activity_Home. GoHomePage always creates the marker and finishes, and
 * onDestroy unbinds the service and cancels both pending delays.
 */
package com.evlevex.client.ui.activity.other;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evlevex.client.R;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.home.Entity_OpenSlide;
import com.evlevex.client.request.other.Request_bannerList;
import com.evlevex.client.ui.activity.home.Activity_Home;
import com.cyretro.musicdemo.config.AppCache;
import com.cyretro.musicdemo.service.PlayService;
import com.cyretro.musicdemo.service.Service_MusicReq;
import com.bradatec.AFiyFrame.adapter.comm.Adapter_ViewPagerCoom;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityManageUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.app.ResUtil;
import com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.other.umeng.umengUtil;
import com.bradatec.AFiyFrame.view.BottomOrigin;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Activity_In extends BaseActivity implements ViewPager.OnPageChangeListener {

    @ViewInject(R.id.activity_open)
    public RelativeLayout layout_open;
    @ViewInject(R.id.activity_in_logo)
    public ImageView activity_in_logo;
    @ViewInject(R.id.activity_in_vp)
    public ViewPager vp_in;
    Adapter_ViewPagerCoom adapter_vp;
    @ViewInject(R.id.activity_in_bottomOrigin)
    public BottomOrigin bottomPoint_vp;
    @ViewInject(R.id.activity_in_OpenCharity)
    public TextView tex_OpenCharity;

    protected List<View> list_vp;

    /**
     * Marker whose existence means the guide was completed; only GoHomePage creates it, and
     * DataInit checks it to choose between the guide and the timed exit.
     */
    protected String RunFilePath = AppCommInfo.DiskPath.DiskPath_Data_cache+"/IsRun.om";
    /**
     * Set by onResponseOk from the network, or read back from the saved "slide" copy in GoHomePage
     * when no response has arrived yet.
     */
    protected Entity_OpenSlide entitySlide;
    /**
     * Stays null until bindService runs, which lets onDestroy skip unbinding when no bind was
     * attempted.
     */
    protected ServiceConnection mPlayServiceConnection;
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted with a one-second delay in DataInit and removed in onDestroy, so a bind is not
     * attempted after the activity is gone.
     */
    private Runnable serviceRunnable = new Runnable() {
        @Override
        public void run() {
            bindService();
        }
    };

    /**
     * Created on the main thread, so messages run there; message 1077 is only sent on repeat
     * launches and leads to GoHomePage.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1077){
                GoHomePage();
            }
        }
    };

    @Override
    public boolean getAnnotationSate() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_in;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View decorView = getWindow().getDecorView();
        decorView.setBackgroundResource(R.mipmap.ic_open_logo);
    }

    @Override
    protected void findView() {
        super.findView();

    }

    @Override
    protected void DataInit() {
        UserComm.ReadUserInfo();
        // When the app already has a task and the launcher starts it again, this second copy
        // finishes at once, returning the user to the existing task instead of stacking another
        // launch screen.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }

        // The service is started only when none is cached, but binding is always scheduled so the
        // connection can fill AppCache.
        if(AppCache.getPlayService()==null) {
            startService();
        }
        mHandler.postDelayed(serviceRunnable, 1000);
        getSlideReq();

        umengUtil.userAgreePrivateUMengInit(this);

        // A first launch has no marker and shows the guide; after the last page's button is tapped
        // the marker exists, so the next launch takes the three-second path.
        if (new File(RunFilePath).exists()) {
            handler.sendMessageDelayed(handler.obtainMessage(1077),3000);
        } else {
            VpInit();
        }
    }

    /**
     * Builds the pages from mipmaps named pic_guide_1 to pic_guide_4 by name lookup. The count of
     * 4 must match the last index, 3, checked in onPageSelected.
     */
    public void VpInit() {
        list_vp = new ArrayList<>();
        int len = 4;
        for (int i = 0; i < len; i++) {
            ImageView view = new ImageView(this);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setImageResource(ResUtil.getMipmapId(this, "pic_guide_" + (i + 1)));
            list_vp.add(view);
        }

        adapter_vp = new Adapter_ViewPagerCoom(list_vp);
        vp_in.setAdapter(adapter_vp);
        BottomOrigin.withViewPagerPoint(vp_in, bottomPoint_vp);
        BottomOrigin.OrrelationViewpager(vp_in, bottomPoint_vp);
    }

    @Override
    protected void onBind() {

        vp_in.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Index 3 is the last of the four pages, so the button appears only there and is hidden
        // again when the user swipes back.
        if (position == 3) {
            tex_OpenCharity.setVisibility(View.VISIBLE);
        } else {
            if (tex_OpenCharity.getVisibility() != View.GONE) {
                tex_OpenCharity.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @ClickEvent({R.id.activity_in_OpenCharity})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_in_OpenCharity:
                GoHomePage();
                break;
        }
    }

    /**
     * Reached either from the button on the last guide page or from the delayed 1077 message.
     */
    public void GoHomePage() {
        File IsRunFile = new File(RunFilePath);
        if (!IsRunFile.exists()) {
            try {
                // A failure is only logged, which leaves no marker, so the guide would show again
                // on the next launch.
                IsRunFile.createNewFile();
            } catch (IOException e) {
                MLog.e(e.getMessage());
            }
        }/**引导成功过后，判断是否显示广告*/
        // The banner request may still be pending, so the copy saved on an earlier launch is used
        // instead.
        if (entitySlide == null) {
            entitySlide = SpfUtils.getInstance().ReadByObj("slide", Entity_OpenSlide.class);
        }
        boolean isAgreement = SpfUtils.getInstance(this).ReadBoolean("agreement", false);
        // The slide screen is chosen only when the entity is non-empty (is_empty equals 0), has
        // info, and the stored "agreement" flag is true; otherwise the home screen is chosen.
        if (entitySlide != null && entitySlide.getIs_empty() == 0 && entitySlide.getInfo() != null && isAgreement) {
            // A new slide screen is not opened if one is already tracked, unless this activity is
            // the task root.
            if(isTaskRoot()||!ActivityManageUtil.getInstance().isHasActivity(Activity_OpenSlide.class)){
                /**有广告的话，维持后续闪屏即可*/
                MLog.d("aaaaa","广告加载3");
                Activity_OpenSlide.open(this, entitySlide);
            }
        } else {
            if( isTaskRoot()||!ActivityManageUtil.getInstance().isHasActivity(Activity_Home.class)){
                Activity_Home.open(this);
            }
        }
        // The activity finishes in every branch, even when no next screen was opened because one
        // already existed.
        finish();
    }

    @Override
    public AnimationUtil.MyAnimationType getFinshAnimation() {
        return AnimationUtil.MyAnimationType.Fade_Out;
    }


    private void getSlideReq() {
        Request_bannerList request_bannerList = new Request_bannerList();
        SendRequest(request_bannerList);
    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        Response_Comm response_comm = new Response_Comm(response);
        // Only bannerList responses are handled; saving the entity to storage lets a later launch
        // use it even if this activity finishes before the response arrives.
        if (response.getRequestTypeId() == RequestInfo.mRequestType.bannerList) {
            Entity_OpenSlide entity_opensilde = response_comm.getDataToObj(Entity_OpenSlide.class);
            SpfUtils.getInstance().SaveByObj("slide", entity_opensilde);
            entitySlide = entity_opensilde;
        }
    }

    private void startService()
    {
        Service_MusicReq.openMusicService(this);
    }

    private void bindService()
    {
        try
        {
            Intent intent = new Intent();
            intent.setClass(this, Service_MusicReq.class);
            mPlayServiceConnection = new PlayServiceConnection();
            bindService(intent, mPlayServiceConnection, BIND_AUTO_CREATE);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    private class PlayServiceConnection implements ServiceConnection
    {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            try
            {
                // Expects the binder to be a PlayService.PlayBinder; any failure is printed,
                // leaving AppCache unchanged and posting no event.
                AppCache.setPlayService(((PlayService.PlayBinder) service).getService());
                EventBus.getDefault().post(new Event_LSYJ(102));
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinds only when bindService created a connection object.
        if(mPlayServiceConnection != null){
            unbindService(mPlayServiceConnection);
        }
        try {
            if (serviceRunnable != null) {
                mHandler.removeCallbacks(serviceRunnable);
            }
            // Drops a pending 1077 message so GoHomePage cannot run after destruction.
            handler.removeMessages(1077);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Returns true only when the current process name equals the package name, which Android uses
     * as the default name of the main process; a null name gives false.
     */
    public boolean isAppProcess(){
        String processName = getProcessName();
        if(processName!=null&&processName.equalsIgnoreCase(getPackageName())) {
            return true;
        }
        return false;
    }

    /**
     * Scans the running processes for this pid and returns its name, or null when no entry
     * matches.
     */
    public String getProcessName() {
        int id = android.os.Process.myPid();
        String process = null;
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo procInfo : procInfos) {
            try {
                if (procInfo.pid == id) {
                    process = procInfo.processName;
                    break;
                }
            } catch (Exception e) {
            }
        }
        return process;
    }

    //禁用状态栏字体变化
    @Override
    protected boolean statusBarTvColorIsDefault() {
        return false;
    }
}
