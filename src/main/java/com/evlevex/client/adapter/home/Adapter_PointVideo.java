/*
 * Binds a feed of class videos and drives autoplay for the list. Each row holds a JzvdStdLSYJPoint
 * player plus the master name, avatar and like count. Each bind configures the row's player, tags
 * it with its position, records it in videoMap and remembers the player whose item matches
 * defaultVideoId. playVideo posts a 200ms delayed message; the handler then starts the mapped
 * player unless the activity is paused or the player is already active. As every player's
 * listener, the adapter marks an item as played when its player starts and reports that to
 * OnJzVideoListener.
 */
package com.evlevex.client.adapter.home;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;
import cn.jzvd.OnJzvdPlayListener;

import com.evlevex.client.R;
import com.evlevex.client.model.teacher.Entity_Class;
import com.evlevex.client.view.jzvdLSYJView.JzvdStdLSYJPoint;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//此adapter处理列表中视频的播放逻辑
public class Adapter_PointVideo extends BaseRecycleAdapter<Entity_Class> implements OnJzvdPlayListener {

    public Adapter_PointVideo(Context context, List<Entity_Class> list, Activity activity, int defaultVideoId) {
        super(context, list);
        this.activity = activity;
        this.defaultVideoId = defaultVideoId;
        videoMap = new HashMap<>();
    }

    protected Activity activity;
    /**
     * Player bound to the item whose id equals defaultVideoId, null until that item is bound.
     */
    protected JzvdStdLSYJPoint fistJcPlayer;//第一个播放的视频
    protected boolean isLANDSCAPE;
    protected int defaultVideoId = -1;//开始播放的视频ID
    /**
     * Message what carries the row position; the message is dropped without playing while
     * activityIsPause is true.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!activityIsPause)
                playVideo1(msg.what);
        }
    };
    /**
     * Players by position, filled during binding; playVideo1 looks the player up here.
     */
    protected Map<Integer, JzvdStdLSYJPoint> videoMap;
    /**
     * what of the pending delayed play message, so the next playVideo call can cancel it; -1
     * before the first call.
     */
    protected int lastMessageWhat = -1;

    @Override
    protected int getItemVieRes(int position) {
        return R.layout.adapter_pointvideo;
    }

    @Override
    protected void ViewByDataUp(int position, int ViewType, Entity_Class ec, RViewHold Hold) {
        Hold.setText(R.id.tv_MasterName, ec.getMaster_name())
                .setText(R.id.tv_MasterZan, ec.getZan_nums() + "")
                .setSelect(R.id.tv_MasterZan, ec.getIs_zan() == 1)
                .setSelect(R.id.iv_MasterZan, ec.getIs_zan() == 1)
                .setViewOnlickEvent(R.id.ll_Zan,this)
                .setViewOnlickEvent(R.id.tv_ShareVideo,this)
                .setImageViewUrl(R.id.iv_MaterHead, ec.getMaster_cover_img());

        JzvdStdLSYJPoint jcPlayer = (JzvdStdLSYJPoint) Hold.getView(R.id.jc_player);
        // The position tag lets OnJzvdStart find the item, and readPlayTime copies the item's
        // played-before flag into the player.
        jcPlayer.setTag(position);
        jcPlayer.readPlayTime = ec.isNotFirstPlay();

        initJcPlayer(jcPlayer, ec.getVideo_url(), ec.getTitle(),ec.getCover_img());
        jcPlayer.setVideoInfo(ec.getId() + "",2);
        jcPlayer.setBottomListData(ec.getNums(), ec.getVideo_seconds_exp());

        // If several binds match, the latest one wins; toPlayDefaultJcplay does nothing until the
        // item with defaultVideoId has been bound.
        if (defaultVideoId == ec.getId())
            this.fistJcPlayer = jcPlayer;
        jcPlayer.onResumeDLNA();

        videoMap.put(position, jcPlayer);
    }

    //播放第一个视频
    public void toPlayDefaultJcplay() {
        // Skips a player whose currentState is 3 or 1; otherwise starts it by performing a click
        // on its start button, so the player's own click handling does the start.
        if (fistJcPlayer != null && fistJcPlayer.currentState != 3 && fistJcPlayer.currentState != 1)
            fistJcPlayer.startButton.performClick();
    }

    //初始化jcPlayer
    private void initJcPlayer(JzvdStdLSYJPoint jcPlayer, String url, String text,String coverImg) {
        initVideoHeight(jcPlayer);
        jcPlayer.mRetryLayout.setVisibility(View.INVISIBLE);
        jcPlayer.backButton.setVisibility(View.GONE);
        jcPlayer.titleTextView.setTextSize(12);
        jcPlayer.tv_BottomTitle.setTextSize(12);
        jcPlayer.setUp(new JZDataSource(url, text), 1);
        jcPlayer.topContainer.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(coverImg)){
            jcPlayer.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            AppUtil.setImgByUrl(jcPlayer.thumbImageView,coverImg);
        }
        // Registers this adapter for the player's callbacks, which is how OnJzvdStart sees every
        // row's player.
        jcPlayer.setOnJzvdPlayListener(this);
    }

    //初始化视频高度
    private void initVideoHeight(JzvdStdLSYJPoint jcPlayer) {
        // isSetHeight makes the height calculation run once per player view, however often it is
        // rebound.
        if (!jcPlayer.isSetHeight) {
            // Example: a 1080px-wide screen at 3x density gives 1080 - 108 = 972, and 972 / 1.775
            // = 547.6, cast to a height of 547px.
            int screenWidth = DisplayUtil.getScreenWidthPixels(activity) - DisplayUtil.dip2px(context, 36);
            int height = (int) (screenWidth / 1.775);

            // The cast below requires the player's parent in the row layout to be a FrameLayout.
            ViewGroup.LayoutParams layoutParams = jcPlayer.getLayoutParams();
            ((FrameLayout.LayoutParams) layoutParams).height = height;
            jcPlayer.setLayoutParams(layoutParams);

            jcPlayer.isSetHeight = true;
        }
    }

    //延迟200ms播放，新的请求会取消上一个尚未处理的播放消息
    public void playVideo(int position) {
        // Example: playVideo(2) then playVideo(3) within 200ms removes the pending message for 2,
        // so only position 3 is played.
        handler.removeMessages(lastMessageWhat);
        lastMessageWhat = position;
        handler.sendMessageDelayed(handler.obtainMessage(position), 200);
    }

    /**
     * While true, delayed play messages are dropped and OnJzvdStart issues an extra start-button
     * click.
     */
    protected boolean activityIsPause;

    public void setActivityIsPause(boolean activityIsPause) {
        this.activityIsPause = activityIsPause;
    }

    private void playVideo1(int position) {
        if (null != videoMap) {
            JzvdStdLSYJPoint jcPlayer = videoMap.get(position);
            // Returns without action if the player's currentState is 3 or 1 or its currentScreen
            // is 2; a position with no mapped player is ignored.
            if (jcPlayer != null && (jcPlayer.currentState == 3 || jcPlayer.currentState == 1 || jcPlayer.currentScreen == 2))
                return;

            if (jcPlayer != null) {
                // Refreshes readPlayTime from the item, because OnJzvdStart may have set the flag
                // after this player was last bound.
                jcPlayer.readPlayTime = getItem(position).isNotFirstPlay();
                jcPlayer.startButton.performClick();
            }

        }
    }

    @Override
    public void OnJzvdStart(Jzvd jzvd) {

        // When media is playing and the activity is paused, the start button gets a second click
        // from here.
        if (JZMediaManager.isPlaying() && activityIsPause)
            jzvd.startButton.performClick();

        // Marks the tagged item as played so later binds and playVideo1 give its player
        // readPlayTime true; tags that are not Integer are skipped.
        if (null != jzvd.getTag() && jzvd.getTag() instanceof Integer) {
            Integer positon = (Integer) jzvd.getTag();
            getItem(positon).setNotFirstPlay(true);
        }
        // Reported with videoIsPlay true on each start; nothing in this adapter reports false.
        if (null != onJzVideoListener)
            onJzVideoListener.onVideoClick(this, true);
    }

    @Override
    public void OnJzvdComplete(Jzvd jzvd) {

    }

    @Override
    public void OnJzvdPause(Jzvd jzvd) {

    }

    @Override
    public void OnJzvdProgress(Jzvd jzvd) {

    }

    @Override
    public void OnJzvdPrepared(Jzvd jzvd) {

    }

    @Override
    public boolean OnJzvdStartBtn(Jzvd jzvd) {
        return false;
    }

    @Override
    public void OnScreenChange(Jzvd jzvd) {

    }


    protected OnJzVideoListener onJzVideoListener;

    public interface OnJzVideoListener {
        void onVideoClick(Adapter_PointVideo adapter_pointVideo, boolean videoIsPlay);
    }

    public void setOnJzVideoListener(OnJzVideoListener onJzVideoListener) {
        this.onJzVideoListener = onJzVideoListener;
    }

    public void removeHandlerMsg() {
    }

    public boolean isLANDSCAPE() {
        return isLANDSCAPE;
    }

    public void setLANDSCAPE(boolean LANDSCAPE) {
        isLANDSCAPE = LANDSCAPE;
    }

    @Override
    public void onStartTimerTask(Jzvd jzvd, int scheduledExecutionRate) {
    }

    @Override
    public void onNetUnstable(Jzvd jzvd, boolean isUnstal) {

    }

}
