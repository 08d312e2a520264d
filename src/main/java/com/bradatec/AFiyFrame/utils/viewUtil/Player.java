/*
 * Plays a video URL into a SurfaceView through MediaPlayer and keeps a seek bar, two time labels,
 * and optional background, loading and replay views in step. initMediaPlayer runs from
 * surfaceCreated, so the player fields are null until the surface exists; immediatelyPlay() asks
 * surfaceCreated to start the stored URL then. A Timer task fires every 50 ms on its own thread
 * and sends message 0 to handleProgress, which refreshes the labels and seek bar on the handler's
 * thread; onPrepared sends 10000 to clear the loading views and starts playback. play_state goes 1
 * on playUrl or start, 3 on pause, 2 on completion, and 0 on stop. stop releases the player and
 * the timer, and onResume rebuilds the timer.
 */
package com.bradatec.AFiyFrame.utils.viewUtil;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.dataUtil.DateUtil;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class Player implements SurfaceHolder.Callback,MediaPlayer.OnBufferingUpdateListener,MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Null before the first surfaceCreated and again after stop; every public method that uses it
     * checks for null except play.
     */
    public MediaPlayer mediaPlayer;

    private SeekBar skbProgress;

    private SurfaceHolder surfaceHolder;

    private String video_url;

    //加载动画
    private RotateAnimation animation;

    private TextView all_time;

    private TextView start_time;

    private ImageView video_bg;
    private ImageView activity_video_restart;

    private RelativeLayout activity_information_video_restart_parent;

    private RelativeLayout activity_video_loading_parent;
    private ImageView activity_video_loading;
    private TextView activity_video_loading_tv;


    //计时器
    private Timer mTimer = new Timer();

    /**
     * Holds -1 until the first progress tick stores the duration in ms; onStopTrackingTouch uses
     * it to turn a percent into a position.
     */
    private int all_video_time=-1;
    //0--停止 1--播放中 2--播放完毕但不停止 3--暂停
    private int play_state = 0;
    /**
     * The position in ms saved by pause and used once by continueVieo; -1 means there is none.
     */
    private  int current_position = -1;

    //视频宽高
    private int videoWidth;

    private int videoHeight;
    //当前是否加载完毕了视频资源
    public boolean IsLoad = false;

    //是否在播放
    public boolean IsPlaying = false;

    public boolean immediatelyPlay = false;

    public void setVideo_bg(ImageView video_bg){
        this.video_bg = video_bg;
    }


    /**
     * A seek target in ms kept across a re-prepare; onPrepared applies it and resets it to -1.
     */
    protected int nowPosition=-1;

    /**
     * Built when the object is created and scheduled in the constructor; stop sets it to null and
     * onResume replaces it.
     */
    TimerTask mTimerTask = newProgressTask();

    private TimerTask newProgressTask() {
        return new TimerTask() {
        @Override
        public void run() {

            if (mediaPlayer == null){
                return;
            }
            try{
                // Ticks are sent only while playing and while the user is not dragging, so a drag
                // is not overwritten; any exception from the player on this timer thread is logged
                // and that tick is skipped.
                if (mediaPlayer.isPlaying() && skbProgress.isPressed() == false) {
                    handleProgress.sendEmptyMessage(0);
                }
            }catch (Exception e){
                MLog.d(e.toString());
            }

        }
    };
    }


    //设置重播按钮和一些相关设置
    public void setVideo_Restart(RelativeLayout activity_information_video_restart_parent,ImageView activity_video_restart){
        this.activity_information_video_restart_parent = activity_information_video_restart_parent;
        this.activity_video_restart = activity_video_restart;
    }

    //设置播放页面加载资源的相关页面
    public void setVideo_Loading(ImageView activity_video_loading,TextView activity_video_loading_tv,RelativeLayout activity_video_loading_parent){
        this.activity_video_loading = activity_video_loading;
        this.activity_video_loading_tv = activity_video_loading_tv;
        this.activity_video_loading_parent =  activity_video_loading_parent;
        initAnim();
    }


    /**
     * Bound to the looper of the thread that builds the Player; message 10000 clears the loading
     * views, and message 0 refreshes the progress.
     */
    Handler handleProgress = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            int position;
            int duration;
            switch(msg.what){
                case 10000:
                    MLog.d("10000");
                    clearLoadingImg();
                    break;
                case 0:
                    if (mediaPlayer == null){
                        break;
                    }
                    // IsPlaying is set again on every tick, because ticks are only sent while the
                    // player is playing.
                    IsPlaying = true;
                    position = mediaPlayer.getCurrentPosition();
                    duration = mediaPlayer.getDuration();

                    //开始播放后隐藏视频背景图
                    if (position > 0){
                        if (video_bg != null){
                            video_bg.setVisibility(View.GONE);
                        }
                    }

                    // The replay views are hidden on each tick; setRestartIsViewVisible does not
                    // check for null, so this guard is needed.
                    if (activity_video_restart != null){
                        setRestartIsViewVisible(false);
                    }

                    //赋值全部时间
                    all_video_time = duration;
                    //转化为时间字符串
                    all_time.setText(DateUtil.getTimeStr(duration));
                    start_time.setText(DateUtil.getTimeStr(position));

                    //当前播放时间换算成占总进度的比例
                    if (duration > 0) {
                        // The position is scaled to the bar's max; with max 100, a position of
                        // 30000 and a duration of 120000, 100*30000/120000 = 25.
                        long pos = skbProgress.getMax() * position / duration;
                        skbProgress.setProgress((int) pos);
                    }
                    break;
            }
        };
    };

    private void startLoadingImg(){
        // The loading views are optional, and all of them plus the animation from setVideo_Loading
        // must exist before anything is shown.
        if (activity_video_loading_tv == null || activity_video_loading_parent == null || activity_video_loading == null || animation == null){
            return;
        }
        setLoadIsViewVisible(true);
        //加载动画
        activity_video_loading.setAnimation(animation);
        // This hides the replay views too, so those must have been set through setVideo_Restart.
        setRestartIsViewVisible(false);
    }

    /**
     * Has no null checks of its own; callers check the loading views first.
     */
    private void setLoadIsViewVisible(boolean isVisible){
        activity_video_loading.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        activity_video_loading_tv.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        activity_video_loading_parent.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private void setRestartIsViewVisible(boolean isVisible){
        activity_video_restart.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        activity_information_video_restart_parent.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private void clearLoadingImg(){
        if (activity_video_loading_tv == null || activity_video_loading_parent == null || activity_video_loading == null || animation == null){
            return;
        }

        AppUtil.setViewHideByGone(activity_video_loading);
        AppUtil.setViewHideByGone(activity_video_loading_tv);
        AppUtil.setViewHideByGone(activity_video_loading_parent);
    }

    /**
     * One full turn around the view's center every 3 s, repeated forever; fillAfter keeps the
     * transformation once the animation ends.
     */
    private void initAnim(){
        animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f , Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(3000) ;
        animation.setRepeatCount( Animation.INFINITE ) ;
        animation.setFillAfter( true );
    }

    public Player(SurfaceView surfaceView,
                  SeekBar skbProgress,TextView start_time,TextView all_time) {
        this.skbProgress = skbProgress;
        this.start_time = start_time;
        this.all_time = all_time;
        // SURFACE_TYPE_PUSH_BUFFERS is set for the surface type MediaPlayer needs on older
        // platforms; the callback registered here creates the player when the surface appears.
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Progress ticks start at once, every 50 ms, even before a player exists; the null check
        // in the task covers that.
        mTimer.schedule(mTimerTask, 0, 50);
        skbProgress.setOnSeekBarChangeListener(this);
    }

    public void play() {
        // Unlike the other controls, this does not check mediaPlayer for null, so it needs a
        // player that is already prepared.
        mediaPlayer.start();
        IsPlaying = true;
    }

    public void playUrl(String videoUrl) {

        if (videoUrl == null){
            return;
        }

        // The URL is stored before the null check, so a call made before the surface exists still
        // leaves a URL for surfaceCreated to use with immediatelyPlay.
        this.video_url = videoUrl;
        if (mediaPlayer == null){
            return;

        }
        try {
            // reset, setDataSource and prepareAsync must happen in that order; playback itself
            // starts later, in onPrepared.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(videoUrl);
            MLog.d("playUrl");
            mediaPlayer.prepareAsync();

            startLoadingImg();

            // play_state and IsLoad are set as soon as preparation is requested, before onPrepared
            // runs; on any caught exception, neither is changed.
            play_state = 1;

            IsLoad = true;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public void pause() {

        if (mediaPlayer  == null){
            return;
        }

        IsPlaying = false;
        mediaPlayer.pause();
        play_state = 3;
        //暂停了以后记下位置
        current_position  = mediaPlayer.getCurrentPosition();

        clearLoadingImg();
    }

    public void stop() {

        if (mediaPlayer == null){
            return;
        }

        try{
            // stop can throw IllegalStateException in some player states; catching it here still
            // lets release and the reset of state run.
            try{
                mediaPlayer.stop();
            }catch (IllegalStateException e){
                MLog.d(e.toString());
            }
            mediaPlayer.release();
            mediaPlayer = null;
            play_state = 0;
            current_position = -1;
            IsLoad = false;

            // After this, mTimerTask is null until a later onResume builds a new task.
            mTimerTask.cancel();
            mTimerTask = null;
            // Both the task and the timer end, so there are no more ticks until onResume.
            mTimer.cancel();
            mTimer = null;
            IsPlaying = false;
        }
        catch (Exception e){
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        Log.e("mediaPlayer", "surface changed");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // A previous player is released before a new one is bound to the new surface holder.
            if (mediaPlayer != null){
                mediaPlayer.release();
            }
            initMediaPlayer();
            // The request is used once: it is cleared after a single playUrl with the stored URL.
            if (immediatelyPlay){
                playUrl(this.video_url);
                immediatelyPlay = false;
            }
            MLog.d("surface created");
        } catch (Exception e) {
            MLog.d("error"+e.toString());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.e("mediaPlayer", "surface destroyed");
        // With IsLoad false, seekToPositionByUrl will reload through playUrl instead of seeking.
        IsLoad = false;
    }

    public void immediatelyPlay(){
        this.immediatelyPlay = true;
    }

    private void initMediaPlayer(){
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setDisplay(surfaceHolder);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
    }


    public void onPrepared(MediaPlayer arg0) {

        //清除加载动画
        handleProgress.sendEmptyMessage(10000);

        videoWidth = mediaPlayer.getVideoWidth();
        videoHeight = mediaPlayer.getVideoHeight();
        // A width or height of 0, as with an audio-only source, leaves the player prepared but not
        // started.
        if (videoHeight != 0 && videoWidth != 0) {
            arg0.start();

            MLog.d("onPrepared=start");

            IsPlaying = true;

            play_state = 1;

            //有些时候会有从指定位置开始播放的功能，
            if (nowPosition != -1){
                // After a replay, play_state is 1 here, so seekToPosition takes its start-and-seek
                // branch.
                seekToPosition(nowPosition);
                nowPosition = -1;
            }
        }
        Log.e("mediaPlayer", "onPrepared");
    }

    public void onCompletion(MediaPlayer arg0) {
        //播放完成的状态
        if (IsPlaying) {
            play_state = 2;
            if(activity_video_restart!=null){
                setRestartIsViewVisible(true);
                IsPlaying = false;
            }
        }

    }

    public void onBufferingUpdate(MediaPlayer arg0, int bufferingProgress) {
        // Needs both the seek bar and the loading text; a duration of 0 is skipped to avoid
        // dividing by zero.
        if ( this.skbProgress == null || this.activity_video_loading_tv == null){
            return;
        }

        if (mediaPlayer == null || mediaPlayer.getDuration() == 0){
            return;
        }

        // MediaPlayer reports buffering as a percent, which is written straight to the secondary
        // progress.
        skbProgress.setSecondaryProgress(bufferingProgress);
        int currentProgress = skbProgress.getMax()
                * mediaPlayer.getCurrentPosition() / mediaPlayer.getDuration();
        MLog.d(currentProgress + "% play", bufferingProgress + "% buffer");
        int ratio = mediaPlayer.getCurrentPosition() / mediaPlayer.getDuration();
        activity_video_loading_tv.setText("正在加载 ");
    }

    public int getPlay_state(){
        return this.play_state;
    }


    //继续播放
    public void continueVieo(){

        if (mediaPlayer == null){
            return;
        }

        // Playback starts first and then seeks to the saved pause position; with no saved position
        // it simply resumes.
        mediaPlayer.start();
        MLog.d("continueVieo=start");
        IsPlaying = true;

        if (current_position != -1){
            mediaPlayer.seekTo(current_position);
            current_position = -1;
        }
    }

    public void seekToPosition(int position){

        if (mediaPlayer == null){
            return;
        }

        //当播放完的时候继续进行这个操作就需要重新进行初始化播放
        if (play_state == 2){
            nowPosition = position;
            position = -1;
            playUrl(video_url);
            MLog.d("从指定位置进行播放seekToPosition=start");
        }
        else{
            mediaPlayer.start();
            MLog.d("seekToPosition=start");
            IsPlaying = true;
        }
        // In the normal branch, playback starts and the seek follows, so seeking always leaves the
        // video playing.
        if (position != -1){
            mediaPlayer.seekTo(position);
        }
    }

    public void seekToPositionByUrl(int position,String videoUrl){
        if (mediaPlayer == null){//还没有初始化
            return;
        }
        // When nothing is loaded, the URL is played from the start and the position argument is
        // not used.
        if (IsLoad){
            seekToPosition(position);
        }else{
            playUrl(videoUrl);
        }
    }

    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {

    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        // Before the first progress tick the duration is unknown, so the bar snaps back to 0.
        if(all_video_time == -1){
            seekBar.setProgress(0);
            return ;
        }
        int currentProgress = seekBar.getProgress();
        // Progress is read as a percent of 100; a duration of 120000 and progress 25 give 30000
        // ms.
        int position = all_video_time * currentProgress / 100;
        seekToPosition(position);
    }

    public int getCurrentPosition(){
        if (mediaPlayer == null){
            return 0;
        }
        // This returns the current position, not the duration.
        return mediaPlayer.getCurrentPosition();
    }

    /**
     * True before the first surfaceCreated and after stop.
     */
    public boolean isNull(){
        return mediaPlayer == null;
    }

    public void setVideo_url(String videoUrl){
        this.video_url = videoUrl;
    }


    public void onResume() {
        // A TimerTask cannot be scheduled twice, so each call starts a fresh timer and task.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimerTask = newProgressTask();
        // Same schedule as the constructor: no delay, then every 50 ms.
        mTimer.schedule(mTimerTask, 0, 50);
    }


}
