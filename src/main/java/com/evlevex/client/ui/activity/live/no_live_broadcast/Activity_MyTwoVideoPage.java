/*
 * Plays a single video URL from the launch intent, using a player view built on the Qiniu QPlayer.
 * DataInit starts playback right away through startPlayUrl, and onBind toggles between pause and
 * resume from the play button. onDestroy releases the player. The window flags set in classInit
 * let the screen show over the lock screen and keep it on.
 */
package com.evlevex.client.ui.activity.live.no_live_broadcast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evlevex.client.R;
import com.evlevex.client.view.live.MyPLVideoView2;
import com.qiniu.qmedia.component.player.QPlayerState;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;

public class Activity_MyTwoVideoPage extends BaseActivity {
    final  String TAG = "Activity_MyOneVideoPageaaa";
    /**
     * The URL goes into the "url" extra, which both DataInit and the click handler read back; the
     * transition is set only when the context is an activity.
     */
    public static void open(Context context,String url) {
        if (context != null) {
            Intent intent = new Intent(context, Activity_MyTwoVideoPage.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            intent.putExtra("url",url);
            context.startActivity(intent);
        }
    }

    @ViewInject(R.id.myPLVideoView)
    public MyPLVideoView2 myPLVideoView ;

    @ViewInject(R.id.fl_Steep)
    public FrameLayout fl_Steep;

    @ViewInject(R.id.iv_PlayBtn)
    public ImageView iv_PlayBtn;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_two_video_detail;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        // Adjusts the status bar spacer with the framework helper.
        AppUtil.AutoSteepProssByHeight(fl_Steep);
        MLog.e("czccc", "url=" + getIntent().getStringExtra("url"));
        // Passes false and two nulls straight to the view, so playback begins as soon as the
        // screen's data setup runs.
        myPLVideoView.startPlayUrl(getIntent().getStringExtra("url"),false,null, null);


    }

    @Override
    protected void onBind() {
        super.onBind();
        myPLVideoView.getIvPlayBtn().setVisibility(View.VISIBLE);
        myPLVideoView.getIvPlayBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A playing video pauses, and resume is used only from the PAUSED_RENDER state, so
                // taps in any other state do nothing.
                if(myPLVideoView.isPlaying()){
                    MLog.e("zxcvvzzz","1111111");
                    myPLVideoView.pause();
                }else if(myPLVideoView.getPlayerState() == QPlayerState.PAUSED_RENDER){
                    myPLVideoView.resumeStart();
                    MLog.d("zxcvvzzz","进行了开始操作="+myPLVideoView.getPlayerState());
                }
            }
        });
    }


    @Override
    protected void classInit() {
        super.classInit();
        Window window = getWindow();
        // These flags let the video show over the keyguard, turn the screen on and stop it from
        // sleeping while this window is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    @Override
    public void onDestroy() {
        // Frees the player before the base teardown runs.
        myPLVideoView.release();
        super.onDestroy();
    }

   @ClickEvent({R.id.iv_back,2131296705})
   public void click(View view){
       if (view.getId() == R.id.iv_back) {
           myPLVideoView.startPlayUrl(getIntent().getStringExtra("url"),false,null, null);

       }
   }
}
