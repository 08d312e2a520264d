/*
 * Plays a single video URL passed in the launch intent, using a player view built on the Pili
 * player. The window flags set in classInit let the screen show over the lock screen and keep it
 * on. DataInit configures the player for looping on-demand playback, sets the path and starts it,
 * and onBind wires the play button to toggle between pause and resume. The player is stopped in
 * onDestroy before the base class tears the screen down.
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
import com.evlevex.client.view.live.MyPLVideoView;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PlayerState;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;

public class Activity_MyOneVideoPage extends BaseActivity {
    final  String TAG = "Activity_MyOneVideoPageaaa";
    /**
     * Passes the URL as the "url" extra, which DataInit reads back; the transition is set only
     * when the context is an activity.
     */
    public static void open(Context context,String url) {
        if (context != null) {
            Intent intent = new Intent(context, Activity_MyOneVideoPage.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            intent.putExtra("url",url);

            context.startActivity(intent);
        }
    }

    @ViewInject(R.id.myPLVideoView)
    public MyPLVideoView myPLVideoView ;

  @ViewInject(R.id.fl_Steep)
  public FrameLayout fl_Steep;

  @ViewInject(R.id.iv_PlayBtn)
  public ImageView iv_PlayBtn;

  @ViewInject(R.id.iv_CoverImage)
  public ImageView iv_CoverImage;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_one_video_detail;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        // Adjusts the status bar spacer with the framework helper before the player is prepared.
        AppUtil.AutoSteepProssByHeight(fl_Steep);
        // Player options must be set before the path below, so that the looping and on-demand
        // settings apply to this source.
        initVideoPlayer(myPLVideoView);
        MLog.e("czccc", "url=" + getIntent().getStringExtra("url"));

        // Sets the URL from the intent together with a fixed image address and a third argument of
        // -999, then starts playback.
        myPLVideoView.setVideoPath(getIntent().getStringExtra("url"),"http://cdn.example/upload/picture/20221125/363c31951c77a64f932a8e668f76fa49.jpg",-999);
        myPLVideoView.start(false);
    }

    @Override
    protected void onBind() {
        super.onBind();
        myPLVideoView.getIvPlayBtn().setVisibility(View.VISIBLE);
        myPLVideoView.getIvPlayBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the PLAYING and PAUSED states react, so a tap in any other state, such as
                // while preparing, is ignored.
                if(myPLVideoView.getPlayerState() == PlayerState.PLAYING){
                    MLog.e("zxcvvzzz","1111111");
                    myPLVideoView.pause();
                }else if(myPLVideoView.getPlayerState() == PlayerState.PAUSED){
                    myPLVideoView.start(false);
                    MLog.d("zxcvvzzz","进行了开始操作="+myPLVideoView.getPlayerState());
                }
            }
        });
    }

    private void initVideoPlayer(MyPLVideoView mVideoView){
        mVideoView.setDisplayAspectRatio(1);

        AVOptions options = new AVOptions();
        // A live-streaming value of 0 marks the source as on-demand for the Pili player, and
        // looping restarts the video when it reaches the end.
        options.setInteger("live-streaming", 0);
        mVideoView.setAVOptions(options);

        mVideoView.setLooping(true);

        // The size listener is empty, so size changes have no effect on this screen.
        mVideoView.setOnSizeListener(new MyPLVideoView.OnSizeListener(){
            @Override
            public void onVideoSizeChanged(MyPLVideoView myPLVideoView, int i, int i1) {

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
        // Stops playback before the base teardown, so the player does not keep running after the
        // screen closes.
        myPLVideoView.stopPlayback();
        super.onDestroy();
    }

   @ClickEvent({R.id.iv_back,2131296705})
   public void click(View view){
       // Only the back id finishes the screen; the other listed id reaches this method but has no
       // branch.
       if (view.getId() == R.id.iv_back) {
           finish();
       }
   }
}
