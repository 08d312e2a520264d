/*
 * Starts and binds the music playback service for the home screen and relays player state changes
 * to the home fragment. startMusicService does work only when AppCache holds no PlayService: it
 * starts the service and then binds it one second later through a main-looper handler. The
 * connection callback stores the service in AppCache, posts a bus event, calls initServiceSucess
 * and lets musicBtnUtil reattach. The inherited musicBtnUtil is the shared playback helper here.
 * Every state-change callback sends the same update code to the fragment tagged "首页", while the
 * time, buffering, progress and timer callbacks do nothing.
 */
package com.evlevex.client.ui.activity.home;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evlevex.client.R;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ_F;
import com.cyretro.musicdemo.config.AppCache;
import com.cyretro.musicdemo.model.audio;
import com.cyretro.musicdemo.service.OnPlayerEventListener;
import com.cyretro.musicdemo.service.PlayService;
import com.cyretro.musicdemo.service.Service_MusicReq;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.MLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class Activity_Home_Music extends Activity_BaseLSYJ_F implements OnPlayerEventListener {


    /**
     * Bound to the main looper, so the delayed bind runs on the UI thread.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Stays null until bindService runs; stopService and onDestroy unbind only when it is set.
     */
    protected ServiceConnection mPlayServiceConnection;
    @ViewInject(R.id.ll_TabParent)
    public LinearLayout ll_TabParent;
    @ViewInject(R.id.fl_FloatBtn)
    public FrameLayout fl_FloatBtn;

    @Override
    protected void findView() {
        super.findView();

    }

    @Override
    protected void DataInit() {
        super.DataInit();
        // The service is started before the float view is set up, and the listener is attached
        // only if the inherited musicBtnUtil exists.
        startMusicService();
        initFloatView(fl_FloatBtn);
        if (musicBtnUtil != null)
            musicBtnUtil.setOnPlayerEventListener(this);
    }


    /**
     * 启动音乐服务
     **/
    protected void startMusicService() {
        MLog.e("eeeee", "AppCache.getPlayService() == null:::::" + (AppCache.getPlayService() == null));

        // If a PlayService is already cached, nothing is started or bound, so
        // mPlayServiceConnection stays null and onDestroy has nothing to unbind.
        if (AppCache.getPlayService() == null) {
            startService();
            MLog.e("eeeee", "initAllService,startService");
            // The bind waits 1000 ms after the start call.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MLog.e("eeeee", "bindServicebindServicebindService");
                    bindService();
                }
            }, 1000);
        }
    }

    //开启音乐服务
    private void startService() {
        Service_MusicReq.openMusicService(this);
    }

    /**
     * 关闭音乐服务
     */
    @Deprecated
    protected void stopService() {
        // Clears the button state first, then unbinds, then stops the service.
        if (musicBtnUtil != null) musicBtnUtil.clearAllData();
        if (mPlayServiceConnection != null) unbindService(mPlayServiceConnection);
        stopService(new Intent(this, Service_MusicReq.class));
    }

    protected void stopAllMusic() {//停止所有播放动作
        // Unlike stopService, the service keeps running and stays bound.
        if (musicBtnUtil != null) musicBtnUtil.clearAllData();
    }

    //绑定音乐服务
    private void bindService() {
        Intent intent = new Intent();
        intent.setClass(this, Service_MusicReq.class);
        // Each bind makes a new connection object and overwrites the field.
        mPlayServiceConnection = new PlayServiceConnection();
        //BIND_AUTO_CREATE 表示只要绑定存在，service 就会自动创建。
        bindService(intent, mPlayServiceConnection, Service.BIND_AUTO_CREATE);
    }

    //与音乐服务交接
    private class PlayServiceConnection implements ServiceConnection {

        //应用服务回收时 回调
        @Override
        public void onServiceDisconnected(ComponentName name) {
            MLog.e("eeeee", "onServiceDisconnectedonServiceDisconnected");
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder must be a PlayService.PlayBinder; any other binder type throws
            // ClassCastException here.
            PlayService playService = ((PlayService.PlayBinder) service).getService();
            AppCache.setPlayService(playService);
            MLog.e("eeeee", "AppCache.setPlayService(playService);onServiceConnected");
            // The bus event is posted before initServiceSucess and the button helper reattach.
            EventBus.getDefault().post(new Event_LSYJ(102));

            initServiceSucess();
            if (musicBtnUtil != null)
                musicBtnUtil.reRetPlayService();

        }
    }

    @Override
    protected void onDestroy() {
        // Any exception from unbinding is swallowed, so super.onDestroy always runs.
        if (mPlayServiceConnection != null) {
            //解开绑定之后 如果再次去解绑 触发异常 所以catch
            //应用服务未完全回收 就已经解绑  app 继续去解绑 会触发异常Service not registered
            try {
                MLog.e("aaaaa", "调用了unbindService");
                unbindService(mPlayServiceConnection);
            } catch (Exception e) {
            }
        }
        super.onDestroy();
    }

    @Subscribe
    public void eventBusBg(Event_LSYJ event) {
        // Null events are ignored, and only code 115 is acted on; it reruns startMusicService,
        // which does nothing when a service is already cached.
        if (event == null) return;
        switch (event.getCode()) {
            case 115://启动音乐服务
                startMusicService();
                break;
        }
    }


    @Override
    public void onChange(audio music) {
        // Sends no payload; the fragment tagged "首页" gets only the update code and must read the
        // current state itself.
        SendDataByTag("首页", AppCommInfo.EventCode.SendData_UpdataHomeMusicStatus, null);
    }

    @Override
    public void onPlayerStart(boolean isPublish) {
        SendDataByTag("首页", AppCommInfo.EventCode.SendData_UpdataHomeMusicStatus, null);
    }

    @Override
    public void onPlayerPause() {
        SendDataByTag("首页", AppCommInfo.EventCode.SendData_UpdataHomeMusicStatus, null);
    }

    @Override
    public void onStopAudio() {
        SendDataByTag("首页", AppCommInfo.EventCode.SendData_UpdataHomeMusicStatus, null);
    }

    @Override
    public void onMusicListUpdate() {
        SendDataByTag("首页", AppCommInfo.EventCode.SendData_UpdataHomeMusicStatus, null);
    }

    @Override
    public void onStopOneAudio(audio music) {//当前播放音频 被切换暂停时回调
        SendDataByTag("首页", AppCommInfo.EventCode.SendData_UpdataHomeMusicStatus, null);
    }

    @Override
    public void Totaltime(long time) {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onPublish(long progress) {
    }

    @Override
    public void onTimer(long remain) {
    }


    /**
     * Returns null when the inherited musicBtnUtil is null, so callers must check the result.
     */
    public Service_MusicReq getServicePlay() {
        return musicBtnUtil == null ? null : musicBtnUtil.getPlayService();
    }

}
