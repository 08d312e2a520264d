/*
 * Base fragment that ties a shared audio player to a seek bar, two time labels, a play button and
 * a background image. In onBind it asks the parent for a MusicUtil, takes its Service_MusicReq,
 * and registers itself for player and task-complete events. Player callbacks (onPublish,
 * Totaltime, onPlayerStart, onPlayerPause, onStopOneAudio) update the views and pass the playing
 * state to an optional OnBaseMusicListener. User actions (playBtn, seek bar drags, PauseMusic,
 * restartMusic) call the service. Until getMusicUtil succeeds, musicUtil and playService stay null
 * and the control methods do nothing; callbacks such as onPublish read musicUtil directly and
 * assume it is set.
 */
package com.evlevex.client.ui.fragment.home.classDetail;

import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.model.teacher.Entity_Chapter;
import com.evlevex.client.view.musicBtn.MusicUtil;
import com.cyretro.musicdemo.model.audio;
import com.cyretro.musicdemo.service.OnPlayerEventListener;
import com.cyretro.musicdemo.service.Service_MusicReq;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.dataUtil.DateUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class Fragment_BaseMusic  extends BaseFragment implements OnPlayerEventListener, MusicUtil.OnTaskCompleteListener, SeekBar.OnSeekBarChangeListener{

    public static final String TAG="music";

    @ViewInject(R.id.seekbar_play)
    public SeekBar seekbar_play;
    @ViewInject(R.id.tv_ProgressTime)
    public TextView tv_ProgressTime;
    @ViewInject(R.id.tv_AllTime)
    public TextView tv_AllTime;

    @ViewInject(R.id.tv_UpMusic)
    public TextView tv_UpMusic;
    @ViewInject(R.id.iv_PlayBtn)
    public ImageView iv_PlayBtn;
    @ViewInject(R.id.tv_NextMusic)
    public TextView tv_NextMusic;
    @ViewInject(R.id.iv_MusicBg)
    public ImageView iv_MusicBg;

    /**
     * Set only together with musicUtil in getMusicUtil, so where the shown code reaches musicUtil
     * after a non-null check on playService, musicUtil is also set.
     */
    protected Service_MusicReq playService;
    protected MusicUtil musicUtil;


    protected boolean isSameLession=true;

    /**
     * Told true when playback starts, or when onPublish finds the player running while the button
     * is unselected; told false on pause and stop.
     */
    protected OnBaseMusicListener onBaseMusicListener;


    @Override
    protected void DataInit() {
        super.DataInit();
    }

    @Override
    public void onBind() {
        super.onBind();
        getMusicUtil();
        seekbar_play.setOnSeekBarChangeListener(this);

    }

    /**
     * 获取音乐播放工具类
     */
    private void getMusicUtil(){
        // Asks the parent for the shared player. Only a MusicUtil result is taken; anything else
        // leaves both fields unchanged, so playBtn can try again later.
        Object o=SendPrent(AppCommInfo.EventCode.SendData_MusicUtil);
        if(o!=null&&o instanceof MusicUtil){
            musicUtil=(MusicUtil)o;
            playService=musicUtil.getPlayService();
            musicUtil.setOnPlayerEventListener(this);
            musicUtil.setOnTaskCompleteListener(this);
        }
    }


    /**
     * 视频插曲
     * @param audio
     */
    @Deprecated
    public void addMusic(audio audio){
        if(audio==null)return;

        if(playService!=null){
                Entity_Chapter chapter=playService.getPlayingMusic();
                // Swaps the playlist only when a different id is requested. Passing the chapter
                // that is already playing leaves playback as it is.
                if(chapter==null|| !audio.getId().equals(chapter.getId())) {
                    // Resets the views and stops the service before the one-item list replaces the
                    // old playlist.
                    clearMusic();
                    List audios = new ArrayList<>();
                    audios.add(audio);
                    playService.setPlayList(audios);
                }

        }
    }

    /**
     * Resets both labels to 00:00, the bar to 0 and the button to unselected, then stops the
     * service. playService must be non-null here.
     */
    protected void clearMusic(){
        tv_ProgressTime.setText("00:00");
        tv_AllTime.setText("00:00");
        seekbar_play.setProgress(0);
        iv_PlayBtn.setSelected(false);
        playService.stop();
    }

    public void playBtn(){

        // Lazily retries binding in case the parent had no player when onBind ran.
        if(musicUtil ==null){
            getMusicUtil();
        }
        if(playService!=null){
            // A position above -1 means the service already has a current track, so this toggles
            // it; -1 means nothing has played yet, so playback starts at index 0.
            if(playService.getPlayingPosition()>-1)
                playPauseMusic();
            else playNewAudio();

        }
    }


    /**
     * 重新播放
     */
    public void playNewAudio(){
        if(playService!=null){
            // A null or empty playlist makes this a no-op.
            if(playService.getmMusicList()!=null&&playService.getmMusicList().size()>0) {
                playService.play(0);
            }
        }
    }


    /**
     * 播放列表中的 暂停/开始音乐
     */
    public void playPauseMusic() {
        if(playService!=null)
            playService.playPause();
    }


    /**
     * 暂停音乐
     */
    public void PauseMusic() {
        // Acts only while playing. It also hides the floating button through musicUtil.
        if (playService != null && playService.isPlaying()) {
            playService.pause();
            musicUtil.setFloatBtnVisible(false);
        }
    }


    /**
     * 继续播放音乐
     */
    public void restartMusic(long progress,boolean isStart) {

        if (playService != null ) {
            // When paused, a progress of -1 skips the seek, and isStart decides whether to resume.
            // For example, restartMusic(30000, false) seeks but stays paused. When idle, only
            // isStart matters. When playing, only the floating button is hidden.
            if( playService.isPausing()){
                if(progress>-1)
                    playService.seekTo(progress);
                if(isStart)
                    playService.start();
            }else if( playService.isIdle()){
                if(isStart)
                    playService.playPause();
            }
            musicUtil.setFloatBtnVisible(false);
        }
    }

    /**
     * 音乐播放开始或者切换
     * @param audio
     */
    @Override
    public void onChange(audio audio) {

        if(getFragmentActivity()!=null){
            // Reports the new playing position to the activity, then loads the background image
            // from the audio's bg URL.
            getFragmentActivity().onChildFragmentEvent(this, AppCommInfo.EventCode.SendData_ChangeMusicPos,playService.getPlayingPosition() );
        }

        AppUtil.setImgByUrl(iv_MusicBg,audio.getBgUrl());
    }


    /**
     *  MusicUtil 音乐开始播放
     * @param isRestoreState
     */
    @Override
    public void onPlayerStart(boolean isRestoreState) {
        iv_PlayBtn.setSelected(true);
        MLog.d(TAG,"onPlayerStart");
        if(onBaseMusicListener!=null){
            onBaseMusicListener.onMusicPlaying(this,true);
        }
    }

    /**
     *  MusicUtil 音乐暂停
     */
    @Override
    public void onPlayerPause() {
        iv_PlayBtn.setSelected(false);

        MLog.d(TAG,"onPlayerPause");
        if(onBaseMusicListener!=null){
            onBaseMusicListener.onMusicPlaying(this,false);
        }
    }

    @Override
    public void onStopAudio() {
        iv_PlayBtn.setSelected(false);
        MLog.d(TAG,"onStopAudio");
        if(onBaseMusicListener!=null){
            onBaseMusicListener.onMusicPlaying(this,false);
        }
    }


    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onTimer(long time) {
    }


    /**
     *  MusicUtil 音乐更新时间
     * @param time
     */
    @Override
    public void onPublish(long time) {
        // Zero or negative time shows 00:00. The bar gets the same value cast to int, so it shares
        // units with the maximum that Totaltime sets.
        tv_ProgressTime.setText(time>0?DateUtil.getTimeStr((int) time):"00:00");
        seekbar_play.setProgress((int)time);

        // Re-syncs the button and the listener if playback is running but onPlayerStart has not
        // selected the button.
        if(!iv_PlayBtn.isSelected()&& musicUtil.getPlayService().isPlaying()){
            iv_PlayBtn.setSelected(true);
            if(onBaseMusicListener!=null){
                onBaseMusicListener.onMusicPlaying(this,true);
            }
        }
    }

    @Override
    public void onMusicListUpdate() {
        MLog.d("aaaaa","onMusicListUpdate");
        // Reads the current chapter only while playing or paused, and takes it to be non-null
        // then.
        if (musicUtil.isPlaying()||musicUtil.isPauseing()) {
            Entity_Chapter chapter=musicUtil.getPlayService().getPlayingMusic();
            AppUtil.setImgByUrl(iv_MusicBg,chapter.getCover_img());
        }
    }

    /**
     * 总时长
     * @param time
     */
    @Override
    public void Totaltime(long time) {

        tv_AllTime.setText(DateUtil.getTimeStr((int) time));
        // The cast to int wraps for values above Integer.MAX_VALUE. The maximum is reset only when
        // it differs.
        if(seekbar_play.getMax()!=time){
            seekbar_play.setMax((int)time);
        }
    }

    /**
     *  Music  Util  播放完毕
     * @param audio
     */
    @Override
    public void onStopOneAudio(audio audio) {
        iv_PlayBtn.setSelected(false);
        // On completion, the progress label copies the total-time label and the bar is filled to
        // its maximum.
        tv_ProgressTime.setText(tv_AllTime.getText().toString());
        seekbar_play.setProgress(seekbar_play.getMax());
        // Finds the finished chapter's index, reports it as UpdataClassChapterList, then sends
        // ChapterEnd with the audio cast to Entity_Chapter. Any exception, such as a null activity
        // or a failed cast, is printed and swallowed, which also skips any later event.
        try {
            int position=playService.findMusicPosById(audio.getId());
            //变更播放位置
            getFragmentActivity().onChildFragmentEvent(this,AppCommInfo.EventCode.UpdataClassChapterList,position);
            getFragmentActivity().onChildFragmentEvent(this,AppCommInfo.EventCode.SendData_ChapterEnd,(Entity_Chapter)audio);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     *  拖动进度条
     * @param seekBar
     * @param progress
     * @param fromUser
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek. setProgress from onPublish also triggers this with fromUser false,
        // so it does not seek again.
        if (fromUser) {
            if (playService != null)
                playService.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Pauses during a drag so playback does not move under the thumb.
        if(playService!=null&&playService.isPlaying()) {
            playService.playPause();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Resumes whenever the service is paused on release, so a drag that starts while already
        // paused also ends in playback.
        if(playService!=null&&playService.isPausing()){
            playService.playPause();
        }
    }


    public void setOnBaseMusicListener(OnBaseMusicListener onBaseMusicListener) {
        this.onBaseMusicListener = onBaseMusicListener;
    }

    /**
     * False while no MusicUtil is bound.
     */
    public boolean isPause(){
        return musicUtil!=null&&musicUtil.isPauseing();
    }

    public boolean isPlaying(){
        return musicUtil!=null&&musicUtil.isPlaying();
    }

    /**
     * Implemented by hosts that track which music fragment is playing.
     */
    public interface OnBaseMusicListener{
        public void onMusicPlaying(Fragment_BaseMusic fragment, boolean isPlay);
    }
}
