/*
 * Plays one video URL in a Jzvd player. open() passes the URL as an extra, and DataInit wraps it
 * in a JZDataSource that also uses the URL as its save key. Pause, resume and destroy are
 * forwarded to Jzvd's static lifecycle helpers, and onBind attaches a listener that only logs the
 * start-button, prepared and start events.
 */
package com.evlevex.client.ui.activity.home.homeClass.classdetail_v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;
import cn.jzvd.OnJzvdPlayListener;

import com.evlevex.client.R;
import com.evlevex.client.view.jzvdLSYJView.JzvdStdLSYJ;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;

public class Activity_MyTestVideoPlayer extends BaseActivity {
    /**
     * Does nothing when context is null; the animation is set only when the caller is an Activity.
     */
    public static void open(Context context, String videoPlayUrl){
        if(context!=null){
            Intent intent=new Intent(context,Activity_MyTestVideoPlayer.class);
            if(context instanceof Activity){
                ActivityUtil.setActivityAnimation((Activity)context, AnimationUtil.MyAnimationType.Breathe);
            }
            intent.putExtra("videoPlayUrl",videoPlayUrl);
            context.startActivity(intent);
        }
    }
    String videoPlayUrl;


    @ViewInject(R.id.jzvdStd)
    public JzvdStdLSYJ jcPlayer;


    @Override
    protected void DataInit() {
        super.DataInit();
        videoPlayUrl=getIntent().getStringExtra("videoPlayUrl");

        JZDataSource dataSource = new JZDataSource(videoPlayUrl, "测试title");
        // The URL doubles as the save key, so two sources with the same URL share one key.
        dataSource.setSaveKey(videoPlayUrl);

        // A currentScreen of -1 becomes 0, and any other value is kept: -1 gives 0, while 1 stays
        // 1.
        jcPlayer.setUp(dataSource,  jcPlayer.currentScreen == -1 ? 0 : jcPlayer.currentScreen,false,false);


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_test_video_player;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Lets the Jzvd player react to the activity pausing.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes this activity to Jzvd so playback can continue on resume.
        Jzvd.goOnPlayOnResume(this);
    }

    @Override
    protected void onDestroy() {
        // Videos are released before super.onDestroy, while the activity is still intact.
        Jzvd.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    protected void onBind() {
        super.onBind();
        // Only the start-button, prepared and start callbacks do anything, and they only log; the
        // other callbacks are empty.
        jcPlayer.setOnJzvdPlayListener(new OnJzvdPlayListener() {
            @Override
            public boolean OnJzvdStartBtn(Jzvd jzvd) {
                MLog.e("--------------------------------------------OnJzvdStartBtn----------------------------------------");
                return false;
            }

            @Override
            public void OnJzvdProgress(Jzvd jzvd) {

            }

            @Override
            public void OnJzvdPause(Jzvd jzvd) {

            }

            @Override
            public void OnJzvdPrepared(Jzvd jzvd) {
                MLog.e("--------------------------------------------OnJzvdPrepared----------------------------------------");
            }

            @Override
            public void OnJzvdStart(Jzvd jzvd) {
                MLog.e("--------------------------------------------OnJzvdStart----------------------------------------");

            }

            @Override
            public void onNetUnstable(Jzvd jzvd, boolean isShowTips) {

            }

            @Override
            public void OnJzvdComplete(Jzvd jzvd) {

            }

            @Override
            public void OnScreenChange(Jzvd jzvd) {

            }

            @Override
            public void onStartTimerTask(Jzvd jzvd, int curPosition) {

            }



        });
    }
}
