/*
 * Plays back a recorded live session that arrives as a serialized Entity_Live extra, filling the
 * header views from it and giving its video URL to the PLVideoView. The static open method builds
 * the launching intent, and DataInit reads the same "entityLive" key back. onBind registers this
 * activity as the player's error and info listener. A tap on the play button toggles playback,
 * then posts two handler messages: 100 syncs the button's selected state and 101 hides the button.
 * onPause pauses the player and onDestroy stops it.
 */
package com.evlevex.client.ui.activity.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.model.live.Entity_Live;
import com.evlevex.client.ui.popwindow.PopWindowForShareOld;
import com.evlevex.client.util.BannerClick;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.widget.PLVideoView;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.view.MyCircleImageView;

public class Activity_LiveReplay extends BaseActivity implements PLOnErrorListener, PLOnInfoListener {

    @ViewInject(R.id.pLVideoView)
    public PLVideoView pLVideoView;

    @ViewInject(R.id.iv_Play)
    public ImageView iv_Play;

    @ViewInject(R.id.iv_Head)
    public MyCircleImageView iv_Head;

    @ViewInject(R.id.tv_Title)
    public TextView tv_Title;

    @ViewInject(R.id.tv_MasterName)
    public TextView tv_MasterName;

    @ViewInject(R.id.tv_LiveTime)
    public TextView tv_LiveTime;

    @ViewInject(R.id.tv_Slide)
    public TextView tv_Slide;

    protected Entity_Live entityLive;

    protected PopWindowForShareOld popWindowForShareOld;

    @ViewInject(R.id.ll_Slide)
    public LinearLayout ll_Slide;

    /**
     * Does nothing when context is null. The transition animation is set only when context is an
     * Activity. The entity goes under the "entityLive" key, which DataInit reads back.
     */
    public static void open(Context context, Entity_Live entityLive) {
        if (context != null) {
            Intent intent = new Intent(context, Activity_LiveReplay.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            intent.putExtra("entityLive", entityLive);
            context.startActivity(intent);
        }
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        // If the extra is missing, entityLive is null, the views keep their layout defaults and
        // the player never gets a path.
        Entity_Live entityLive = (Entity_Live) this.getIntent().getSerializableExtra("entityLive");
        this.entityLive = entityLive;
        if (entityLive != null) {
            tv_Title.setText(entityLive.getTitle());
            tv_MasterName.setText(entityLive.getMaster_name());
            tv_LiveTime.setText(entityLive.getOnine_time_exp());
            AppUtil.setImgByUrl(iv_Head, entityLive.getMaster_cover_img());
            if (entityLive != null && entityLive.getSlide_info() != null) {
                tv_Slide.setText(entityLive.getSlide_info().getSlide_title());
            }
            if (entityLive != null) {
                initPlPlayer(entityLive.getVideo_url());
            }
            // The slide row is hidden when there is no slide info, so its click case can only fire
            // when slide info exists.
            ll_Slide.setVisibility(entityLive != null && entityLive.getSlide_info() != null ? View.VISIBLE : View.GONE);

        }
    }

    /**
     * Only configures the player and sets its path. start() is called only from the play button
     * case in click. The open is retried up to 5 times, and the timeout is 10 * 1000, that is
     * 10000.
     */
    private void initPlPlayer(String videoPath) {
        AVOptions options = new AVOptions();
        options.setInteger("open-retry-times", 5);
        options.setInteger("log-level", -1);
        options.setInteger("timeout", 10 * 1000);
        pLVideoView.setAVOptions(options);
        pLVideoView.setVideoPath(videoPath);
        pLVideoView.setDisplayAspectRatio(2);
    }

    @ClickEvent({R.id.iv_Play
            , R.id.flVideo
            , R.id.tv_Close
            , R.id.ll_Slide
            , R.id.tv_Share})
    public void click(View v) {
        // Receives the views listed in @ClickEvent and dispatches on the view id.
        switch (v.getId()) {
            case R.id.iv_Play:
                if (pLVideoView.isPlaying()) {
                    pLVideoView.pause();
                } else {
                    pLVideoView.start();
                }
                // The selected state is read 100 ms after the toggle rather than at once. Earlier
                // queued messages are not removed, so repeated taps can hide the button sooner
                // than 2000 ms after the latest tap.
                handler.sendMessageDelayed(handler.obtainMessage(100), 100);
                handler.sendMessageDelayed(handler.obtainMessage(101), 2000);
                break;
            case R.id.flVideo:
                // Only toggles visibility. A pending 101 message can still hide a button that was
                // just shown here.
                iv_Play.setVisibility(iv_Play.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.tv_Close:
                finish();
                break;
            case R.id.ll_Slide:
                if (entityLive != null && entityLive.getSlide_info() != null) {
                    BannerClick.bannerClick(this, entityLive.getSlide_info().getTarget_type()
                            , entityLive.getSlide_info().getSlide_title()
                            , entityLive.getSlide_info().getTarget_url()
                            , entityLive.getSlide_info().getTarget_id()
                            , entityLive.getSlide_info().getShare_info()
                            , entityLive.getSlide_info().getIs_share());
                }
                break;
            case R.id.tv_Share:
                if (entityLive != null && entityLive.getShare_info() != null) {
                    // The share popup is created on first use and then reused. The share info is
                    // applied after show().
                    if (popWindowForShareOld == null) {
                        popWindowForShareOld = new PopWindowForShareOld(this);
                    }
                    popWindowForShareOld.show();
                    popWindowForShareOld.setShareInfo(entityLive.getShare_info());
                }
                break;
        }
    }

    @Override
    protected void onBind() {
        super.onBind();
        pLVideoView.setOnErrorListener(this);
        pLVideoView.setOnInfoListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_replay;
    }

    @Override
    protected boolean statusBarTvColorIsDefault() {
        return true;
    }

    /**
     * Created with no Looper argument, so it binds to the thread that constructs the activity.
     * Message 100 mirrors isPlaying into the play button's selected state, and message 101 hides
     * the button.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    iv_Play.setSelected(pLVideoView.isPlaying());
                    break;
                case 101:
                    iv_Play.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // The null checks guard the player before its calls when the lifecycle runs.
        if (pLVideoView != null) {
            pLVideoView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pLVideoView != null) {
            pLVideoView.stopPlayback();
        }
    }

    /**
     * Removing both pending messages stops a queued 101 from hiding the play button that is shown
     * here. Setting selected to false resets the button to the not-playing state.
     */
    @Override
    public boolean onError(int i) {
        Toa("数据加载中");
        handler.removeMessages(100);
        handler.removeMessages(101);
        iv_Play.setVisibility(View.VISIBLE);
        iv_Play.setSelected(false);
        return false;
    }

    /**
     * Info events are ignored.
     */
    @Override
    public void onInfo(int i, int i1) {

    }
}
