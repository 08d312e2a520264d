/*
 * Connects one screen's floating music button to a shared playback service taken from AppCache.
 * The instance registers itself with that service under its hash code and as its player-event
 * listener. Service events update the float view's cover, title, progress and total time, and are
 * passed on to an optional OnPlayerEventListener. Public wrappers call the service only when it
 * exists and otherwise return defaults. onResume and initUpAppFloatState rebuild the float's
 * visibility and contents from the playlist, the play state, saved progress and a saved lesson.
 * When a chapter that is not day-class audio ends, a study-end popup collects text that is sent
 * through addCloseLessonsReq.
 */
package com.evlevex.client.view.musicBtn;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.jzvd.JZUtils;

import com.evlevex.client.model.teacher.Entity_Chapter;
import com.evlevex.client.model.teacher.Entity_Class;
import com.evlevex.client.request.teacher.Request_History;
import com.evlevex.client.ui.activity.home.Activity_Home;
import com.evlevex.client.ui.activity.home.homeClass.DayClass.Activity_DayclassDetailNew;
import com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_ClassDetailV3;
import com.evlevex.client.ui.popwindow.PopWindowForStudyEnd;
import com.cyretro.musicdemo.config.AppCache;
import com.cyretro.musicdemo.model.audio;
import com.cyretro.musicdemo.service.OnPlayerEventListener;
import com.cyretro.musicdemo.service.OnServiceMusicReqListener;
import com.cyretro.musicdemo.service.Service_MusicReq;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.app.ActivityManageUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds player-event handling and study-end popup handling to the float view and requests inherited
 * from MusicReqUtil.
 */
public class MusicUtil extends MusicReqUtil implements OnPlayerEventListener, PopWindowForStudyEnd.OnStudyListLitener {


    protected String TAG = "MusicUtil";
    protected Service_MusicReq playService;
    protected OnPlayerEventListener onPlayerEventListener;
    protected OnTaskCompleteListener onTaskCompleteListener;
    protected OnMusicUtilListener onMusicUtilListener;
    protected OnMusicFloatListener onMusicFloatListener;
    /**
     * Key under which this instance is registered with the service. It stays -1 until a
     * constructor sets it.
     */
    protected int hashcode = -1;
    /**
     * Float visibility used on playback start when the service is playing day-class audio. For any
     * other audio the float is shown unconditionally.
     */
    protected boolean floatBtnVisible_DayLessionSameToCommon = true;

    /**
     * Created on first use in showStudyEndPop and then reused for later chapter ends.
     */
    protected PopWindowForStudyEnd popWindowForStudyEnd;


    /**
     * hashcode is assigned before initService because the service registration keys on it.
     */
    public MusicUtil(Activity ctx) {
        super(ctx);
        hashcode = this.hashCode();
        initService();
    }

    public MusicUtil(Activity ctx, ViewGroup myLayoutFloat) {
        super(ctx, myLayoutFloat);
        hashcode = this.hashCode();
        initService();

    }

    /**
     * Runs only while playService is null, so repeated calls are cheap. If AppCache has no service
     * yet, the field stays null and the next call tries again.
     */
    public void initService() {
        if (playService == null) {
            playService = (Service_MusicReq) AppCache.getPlayService();
            MLog.e(TAG, "hashcode=" + hashcode);
            if (playService != null) {
                playService.putMusicUtil(hashcode, this);
            }
            addPlayListener();
        }

    }

    private void addPlayListener() {
        if (playService != null) {
            // Called again from onResume, initMusicStatus and reRetPlayService, so the service's
            // callbacks come back to this instance each time the screen becomes active.
            playService.setOnPlayEventListener(this);
        }
    }


    public void playPauseMusic() {
        if (playService != null) {
            playService.playPause();
        }

    }

    /**
     * Shows the new track's cover and name on the float before forwarding the change.
     */
    @Override
    public void onChange(audio music) {
        if (myFloatView != null) {
            myFloatView.setHeadPic(music.getBgUrl());
            myFloatView.setMusicTitle(music.getAudioName());
        }
        if (this.onPlayerEventListener != null) {
            onPlayerEventListener.onChange(music);
        }

    }

    /**
     * On every start, saves the float's open state, shows the float, syncs the play button,
     * records chapter history and pushes the service's default speed to the listener.
     */
    @Override
    public void onPlayerStart(boolean isFromResume) {
        saveFloatBtnOpenStateBySp();
        // For example, if the service reports day-class audio, the field decides visibility.
        // Otherwise the float is shown.
        setFloatBtnVisible(playService.isDayClassMusic() ? floatBtnVisible_DayLessionSameToCommon : true);
        setPlayStatusBtnSelect(isPlaying());
        // Resumed playback does not report a status change. Only a fresh start sends true.
        if (onMusicUtilListener != null && !isFromResume) {
            this.onMusicUtilListener.onMusicStatusChange(true);
        }

        if (this.onPlayerEventListener != null) {
            this.onPlayerEventListener.onPlayerStart(isFromResume);
        }
        // The same visibility rule is applied again if the float is still hidden after the
        // listener has run.
        if (myFloatView != null) {
            if (!(myFloatView.getVisibility() == View.VISIBLE))
                setFloatBtnVisible(playService.isDayClassMusic() ? floatBtnVisible_DayLessionSameToCommon : true);
        }

        // getPlayService is used here so that a missing service is looked up again before reading
        // the playing chapter.
        Entity_Chapter playingMusic = getPlayService().getPlayingMusic();
        if (playingMusic != null) {
            // History is keyed by the chapter's parent id as a string plus the chapter id.
            Request_History.CreateObj().addChapterHistory(playingMusic.getParentId() + "", playingMusic.getId());
        }

        //播放前设置倍速到音频层
        if (this.onPlayerEventListener != null) {
            this.onPlayerEventListener.onSetSpeed(playService.getDefaultSpeed());
        }

    }


    /**
     * Notifies false first, then forwards, then sets the button from the real playing state.
     */
    @Override
    public void onPlayerPause() {
        if (onMusicUtilListener != null)
            this.onMusicUtilListener.onMusicStatusChange(false);
        if (this.onPlayerEventListener != null)
            this.onPlayerEventListener.onPlayerPause();
        setPlayStatusBtnSelect(isPlaying());
    }

    /**
     * A full stop hides the float, but only if it is currently visible.
     */
    @Override
    public void onStopAudio() {
        if (this.onPlayerEventListener != null)
            this.onPlayerEventListener.onStopAudio();
        if (myFloatView != null) {
            if (myFloatView.getVisibility() == View.VISIBLE) {
                setFloatBtnVisible(false);
            }
        }
    }

    /**
     * Progress values go straight to the float and to the listener, unconverted.
     */
    @Override
    public void onPublish(long progress) {
        if (myFloatView != null) {
            myFloatView.setNowTime(progress);
        }
        if (this.onPlayerEventListener != null)
            this.onPlayerEventListener.onPublish(progress);
    }

    @Override
    public void onBufferingUpdate(int percent) {
        if (this.onPlayerEventListener != null)
            this.onPlayerEventListener.onBufferingUpdate(percent);
    }

    @Override
    public void onTimer(long remain) {
        if (this.onPlayerEventListener != null)
            this.onPlayerEventListener.onTimer(remain);
    }

    @Override
    public void onMusicListUpdate() {
        if (this.onPlayerEventListener != null)
            this.onPlayerEventListener.onMusicListUpdate();
    }

    @Override
    public void Totaltime(long totaltime) {
        if (myFloatView != null)
            myFloatView.setTotaltime(totaltime);
        if (this.onPlayerEventListener != null)
            this.onPlayerEventListener.Totaltime(totaltime);
    }

    /**
     * Chapter end is reported only for audio that is not day-class, and only when the top activity
     * is not Activity_ClassDetailV3. The cast assumes the ended item is an Entity_Chapter.
     */
    @Override
    public void onStopOneAudio(audio music) {
        MLog.d(TAG, "onStopOneAudio=" +music.getParentId() + "@=" + music.getAudioName());
        if (this.onPlayerEventListener != null) {
            this.onPlayerEventListener.onStopOneAudio(music);
        }


        if (!isDayClassMusic()) {
            if (ActivityManageUtil.getInstance().getTopActivity() instanceof Activity_ClassDetailV3) {

                return;
            }
            chapterEndReq("" + music.getParentId(), music.getId(), ((Entity_Chapter) music).getLesson_name());
        }
    }

    /**
     * The speed argument is not used. The listener always receives the service's default speed.
     */
    @Override
    public void onSetSpeed(float speed) {
        if (this.onPlayerEventListener != null)
            this.onPlayerEventListener.onSetSpeed(playService.getDefaultSpeed());
    }

    /**
     * Reads the position and playing state without using them, then re-registers this instance as
     * the listener.
     */
    public void initMusicStatus() {
        if (this.playService != null) {
            this.playService.getPlayingPosition();
            this.playService.isPlaying();
        }
        addPlayListener();
    }


    @Override
    public void onResume() {
        super.onResume();


        // getPlayService runs initService, which can fill in the field here.
        if (this.playService == null) {
            getPlayService();
        }

        if (this.playService != null) {
            boolean show = false;

            if (this.playService.getmMusicList() != null && this.playService.getmMusicList().size() > 0) {
                if (isPauseing() || isPlaying()) {
                    show = true;
                }
            }

            if (!this.playService.isDayClassMusic()) {
                if (this.playService.isVideoIsOpen()) {
                    if (show || this.playService.isVideoIsOpen()) {
                        show = true;
                    } else
                        show = false;
                }
            }

            setFloatBtnVisible(show && this.playService.getmMusicList() != null && this.playService.getmMusicList().size() > 0);
        } else
            setFloatBtnVisible(false);

        // The play button is refreshed only while the float is visible.
        if (FloatBtnIsVisible()) {
            setPlayStatusBtnSelect(isPlaying());
        }

        // This call can hide the float again when the playing position is invalid, so it runs
        // after the visibility decision. The open state from shared preferences is restored last.
        initMusicInfo();

        addPlayListener();

        initFloatBtnOpenStateBySp();
    }

    /**
     * Fills the float from the chapter at the playing position. The cast assumes the list holds
     * Entity_Chapter items.
     */
    private void initMusicInfo() {
        if (this.playService == null || this.playService.getmMusicList() == null || this.playService.getmMusicList().size() <= 0) {
            setFloatBtnVisible(false);
            return;
        }
        List list = this.playService.getmMusicList();

        int nowPos = this.playService.getPlayingPosition();
        // A position of -1, or one past the end of the list, hides the float instead of showing
        // stale data.
        if (list != null && nowPos > -1 && nowPos < list.size()) {
            Entity_Chapter chapter = (Entity_Chapter) list.get(nowPos);
            if (myFloatView != null) {
                myFloatView.setHeadPic(chapter.getBgUrl());
                myFloatView.setMusicTitle(chapter.getAudioName());
                // Saved progress is looked up by the chapter's audio URL, the same key that
                // initUpAppFloatState uses.
                long savedProgress = JZUtils.getSavedMusicProgress(context.get(), chapter.getAudioUrl());
                // Total time is set only when it is positive, so a zero length keeps the float's
                // existing value.
                if (chapter.getMusicAllTime() > 0) {
                    long all = chapter.getMusicAllTime();
                    myFloatView.setTotaltime(all);
                }
                MLog.e("hhhhhh", "initMusicInfo=" + savedProgress);
                myFloatView.setNowTime(savedProgress);
            }
        } else
            setFloatBtnVisible(false);
    }

    /**
     * Tries the lazy lookup first, so it can still return null when AppCache has no service.
     */
    public Service_MusicReq getPlayService() {
        initService();
        return playService;
    }





    public void setOnMusicUtilListener(OnMusicUtilListener onMusicUtilListener) {
        this.onMusicUtilListener = onMusicUtilListener;
    }


    /**
     * Tapping the float opens the detail page of the playing chapter: the day-class page when
     * is_day_audio is 1, otherwise the class detail page. Nothing opens when class detail is
     * already the top activity.
     */
    @Override
    public void onOnFClick(View view) {
        super.onOnFClick(view);

        if (!(ActivityManageUtil.getInstance().getTopActivity() instanceof Activity_ClassDetailV3))
            if (playService != null) {
                Entity_Chapter chapter = playService.getPlayingMusic();
                if (chapter != null) {
                    if (chapter.getIs_day_audio() == 1) {
                        Activity_DayclassDetailNew.open(context.get(), chapter);
                    } else {
                        Activity_ClassDetailV3.open(context.get(), chapter.getParentId() + "", playService.isHeGuangClass());
                    }
                }
            }
    }


    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        this.onPlayerEventListener = listener;
    }

    //外部设置播放列表
    public <Music extends audio> void setMusicList(List<Music> musicList, final boolean isAll) {
        // Keeps only Entity_Chapter items. When isAll is false, only chapters with is_shi equal to
        // 1 are kept. Example: is_shi values 1,0,0,1,0 with isAll false give a two-item playlist.
        // An empty result is still passed to the service.
        if (musicList == null) return;
        if (playService != null) {
            List newSetList = new ArrayList<>();
            for (int i = 0; i < musicList.size(); i++) {
                Music music = musicList.get(i);
                if (music instanceof Entity_Chapter) {
                    Entity_Chapter entity_CoursePackage = (Entity_Chapter) music;
                    if (isAll) {
                        newSetList.add(music);
                    } else if (!isAll && entity_CoursePackage.getIs_shi() == 1) {
                        newSetList.add(music);
                    }
                }

            }
            playService.setPlayList(newSetList);
        }
    }

    //播放指定音频
    public void playMusicPos(int currentPosition) {
        // Positions outside 0 to size minus 1 are ignored silently.
        if (playService != null && currentPosition > -1 && currentPosition < playService.getMusicSize())
            playService.play(currentPosition);

    }

    //播放下一首
    public void playNextMusic() {
        if (playService != null) {
            int playPos = playService.getPlayingPosition();
            // With 4 tracks, position 2 plays track 3. Position 3, or -1, shows the "no more
            // audio" toast.
            if (playPos > -1 && playPos < playService.getMusicSize() - 1) {
                playMusicPos(playPos + 1);
            } else {
                Toast.makeText(context.get(), "没有音频了", Toast.LENGTH_LONG).show();
            }
        }
    }

    //播放上一首
    public void playUpMusic() {
        if (playService != null) {
            int playPos = playService.getPlayingPosition();
            // Positions 0 and -1 both show the "already first" toast.
            if (playPos > 0) {
                playMusicPos(playPos - 1);
            } else {
                Toast.makeText(context.get(), "当前已经是第一首音频了~", Toast.LENGTH_LONG).show();
            }
        }
    }

    public boolean isPlaying() {
        if (playService != null)
            return playService.isPlaying();
        return false;
    }

    public boolean isPauseing() {
        if (playService != null)
            return playService.isPausing();
        return false;
    }

    public boolean isIdle() {
        if (playService != null)
            return playService.isIdle();
        return false;
    }

    //获取当前播放
    public int getPlayingPos() {
        // -1 means no position, the same value the bounds checks above reject.
        if (playService != null)
            return playService.getPlayingPosition();
        return -1;
    }

    /**
     * Returns null when there is no service or the list is empty. The cast assumes Entity_Chapter
     * items.
     */
    public Entity_Chapter getFirstMusic() {
        if (playService != null && playService.getmMusicList() != null && playService.getmMusicList().size() > 0)
            return (Entity_Chapter) playService.getmMusicList().get(0);
        return null;
    }

    /**
     * A null model is ignored.
     */
    public void clearNotSameMusicList(Entity_Chapter musicModel) {
        if (musicModel != null)
            clearNotSameMusicList(musicModel.getLessons_id());
    }

    /**
     * Clears the service only while audio is playing or paused and the first item belongs to
     * another lesson. Example: lesson 12 loaded, asked for 15, so it is cleared. When idle,
     * nothing is cleared. playService cannot be null here because the state checks return false
     * without it.
     */
    public void clearNotSameMusicList(int lesson_id) {
        if (isPauseing() || isPlaying()) {

            Entity_Chapter musicModel = getFirstMusic();
            if (musicModel != null) {
                //如果当前专属音频不为要播放的音频，则清空
                if (lesson_id != musicModel.getLessons_id()) {
                    playService.clearAllData();
                }
            }
        }
    }

    /**
     * Also resets the video flag, so onResume's open-video rule no longer forces the float
     * visible.
     */
    public void clearAllData() {
        if (playService != null) {
            playService.clearAllData();
            playService.setVideoIsOpen(false);
        }
    }

    /**
     * When a float listener is set, the listener alone handles the close. Otherwise playback data
     * is cleared and the float is hidden.
     */
    @Override
    public void onPauseClose(View v) {
        super.onPauseClose(v);
        if (onMusicFloatListener != null)
            onMusicFloatListener.onMusicBtn(v);
        else {
            clearAllData();

            if (myFloatView != null) {
                if (myFloatView.getVisibility() == View.VISIBLE) {
                    setFloatBtnVisible(false);

                }
            }
        }
    }

    /**
     * Toggles play and pause when no video is open. With a video open, it opens the class detail
     * for the current track instead. Any exception is only printed.
     */
    @Override
    public void onPlayPauseClose(View v) {
        super.onPlayPauseClose(v);
        if (playService != null) {

            if (!this.playService.isVideoIsOpen()) {
                playService.playPause();
            } else {
                try {
                    int nowPos = getPlayingPos();
                    audio music = playService.getMusicByPosition(nowPos);

                    if (music != null) {
                        Activity_ClassDetailV3.open(context.get(), music.getParentId() + "", playService.isHeGuangClass());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setSpeed(float speed) {
        if (playService != null) {
            playService.setSpeed(speed);
        }
    }

    /**
     * Seeks only while playing or paused, and only if the target stays strictly before the total
     * duration. Example: duration 60000, current 50000. Forward 15000 gives 65000, which is
     * ignored. Forward 5000 seeks to 55000.
     */
    public void setToForwardTime(long forwardTime) {
        if (playService != null && (isPlaying() || isPauseing())) {
            if ((playService.getAllDuration() - (getCurrentPosition() + forwardTime)) > 0) {
                long forward = getCurrentPosition() + forwardTime;
                playService.seekTo(forward);
            }
        }
    }

    /**
     * The target is clamped at 0. Example: current 3000, back 10000, so it seeks to 0.
     */
    public void setToBackTime(long backTime) {
        if (playService != null && (isPlaying() || isPauseing())) {
            long back = getCurrentPosition() - backTime;
            if (back < 0)
                back = 0;
            playService.seekTo(back);
        }

    }

    /**
     * Returns 0 when no service exists, which the seek methods then use as the current position.
     */
    public long getCurrentPosition() {
        if (playService == null) {
            return 0;
        }
        return playService.getCurrentPosition();
    }

    public void setOnMusicFloatListener(OnMusicFloatListener onMusicFloatListener) {
        this.onMusicFloatListener = onMusicFloatListener;
    }

    //设置浮窗背景图片
    public void setFloatBgPic(String url) {

        if (myFloatView != null) {
            myFloatView.setHeadPic(url);
        }
    }

    public void setFloatMusicTotalTime(long totalTime) {
        if (myFloatView != null) {
            myFloatView.setTotaltime(totalTime);
        }
    }

    public void setFloatMusicNowTime(long time) {
        if (myFloatView != null) {
            MLog.e("hhhhhh", "setFloatMusicNowTime=" + time);
            myFloatView.setNowTime(time);
        }
    }

    public void setFloatMusicNowTimeByStr(String time) {
        if (myFloatView != null) {
            myFloatView.setNowTimeByStrTime(time);
        }
    }

    public void setFloatMusicTitle(String musicTitle) {
        if (myFloatView != null) {
            myFloatView.setMusicTitle(musicTitle);
        }
    }

    public interface OnTaskCompleteListener {
        void onTaskComplete();
    }

    /**
     * The first getPlayService call can initialise the service. The minutes value is passed
     * through unchanged.
     */
    public void startTimerClose(int min) {
        if (getPlayService() != null) {
            getPlayService().startTimerClose(min);
        }
    }

    public void startOneMusicComplete() {
        if (getPlayService() != null) {
            getPlayService().startOneMusicComplete();
        }
    }

    public void clearAllCloseTast() {
        if (getPlayService() != null) {
            getPlayService().clearAllCloseTast();
        }
    }

    /**
     * Removes only the hash-code registration. The event-listener registration is left as it is.
     */
    public void onDestory() {
        if (playService != null) {
            playService.removeMusicUtil(hashcode);
        }

    }

    public void setOnTaskCompleteListener(OnTaskCompleteListener onTaskCompleteListener) {
        this.onTaskCompleteListener = onTaskCompleteListener;
    }

    /**
     * Unlike initService, this always fetches the service again from AppCache and registers again,
     * even when the field is already set.
     */
    public void reRetPlayService() {
        playService = (Service_MusicReq) AppCache.getPlayService();
        if (playService != null) {
            playService.putMusicUtil(hashCode(), this);
        }
        addPlayListener();
    }

    /**
     * Returns false when no service can be found.
     */
    @Override
    public boolean isDayClassMusic() {
        initService();
        return (playService != null && playService.isDayClassMusic());
    }

    //获取当前正在播放的音频id
    public String getNowPlayingMusicId() {
        if (this.playService == null) {
            initService();
        }
        if (this.playService != null && this.playService.getPlayingMusic() != null) {
            return this.playService.getPlayingMusic().getId();
        }

        return null;
    }

    /**
     * Returns 2 as the sort value when no service exists.
     */
    public int getServiceSort() {
        if (this.playService == null) {
            initService();
        }
        if (this.playService == null)
            return 2;
        return this.playService.getNowSort();

    }

    public void setServiceSort(int sort) {
        if (this.playService == null) {
            initService();
        }
        if (this.playService != null)
            this.playService.setNowSort(sort);

    }

    //通知服务那边刷新下列表
    public void getNotifyRefreshNetListFromOther(boolean isEnlarge, OnServiceMusicReqListener onServiceMusicReqListener, String from) {
        if (this.playService == null) {
            initService();
        }
        if (this.playService != null)
            this.playService.getNotifyRefreshNetListFromOther(isEnlarge, onServiceMusicReqListener, from);
    }


    @Override
    protected Entity_Chapter getNowPlayingMusic() {
        if (playService != null)
            return playService.getPlayingMusic();
        return null;
    }


    @Override
    public boolean videoIsOpen() {
        boolean videoIsOpent = false;
        if (playService != null) {
            videoIsOpent = playService.isVideoIsOpen();
        }
        return videoIsOpent;
    }

    /**
     * When the saved lesson is marked open, fills the float from it and shows it. For day-class
     * audio on Activity_Home, it selects the saved chapter without playing. Otherwise, outside
     * class detail, it restores the video flag and requests class detail for the lesson.
     */
    @Override
    protected void initUpAppFloatState(Entity_SaveNowLession lession) {
        boolean isOpen = lession.isOpen();
        boolean isHome = context.get() instanceof Activity_Home;
        if (isOpen) {
            boolean isDayClass = lession.isDayClass();
            Entity_Chapter nowLession;
            long allTime = 0;
            long progress = 0;
            nowLession = lession.getChapterClass();
            setFloatBgPic(nowLession.getBgUrl());
            setFloatMusicTitle(nowLession.getAudioName());
            // audio_seconds is in seconds and is converted to ms. "0" falls back to
            // getMusicAllTime. A null, empty or non-numeric value also falls back to it.
            if ("0".equals(nowLession.getAudio_seconds())) {
                allTime = nowLession.getMusicAllTime();
            } else {
                try {
                    // For example, "90" gives 90000.
                    allTime = Long.valueOf(nowLession.getAudio_seconds()) * 1000;
                } catch (NumberFormatException e) {
                    allTime = nowLession.getMusicAllTime();
                }
            }
            setFloatMusicTotalTime(allTime);
            String audioUrl = nowLession.getAudioUrl();
            // Progress is read by audio URL, so a URL with no saved entry shows whatever JZUtils
            // returns for it.
            progress = JZUtils.getSavedMusicProgress(context.get(), audioUrl);
            MLog.e("kkkkk","allTime="+allTime+"@progress="+progress+"@audioUrl="+audioUrl);
            setFloatMusicNowTime(progress);
            setFloatBtnVisible(true);

            if (playService != null) {
                if (isDayClass) {
                    //只有在首页判断对比id
                    if (isHome) {
                        // Position is matched by chapter id, and the chapter is only selected, not
                        // played.
                        int pos = playService.findMusicPosById(nowLession.getId());
                        playService.setPlayPosNoPlay(pos);
                    }

                } else {
                    if (context != null && !(context.get() instanceof Activity_ClassDetailV3)) {

                        boolean videoIsOpent = lession.isVideoIsOpen();
                        this.playService.setVideoIsOpen(videoIsOpent);
                        getClassDetailReq("" + nowLession.getLessons_id(), videoIsOpent, nowLession.getId(), playService.isHeGuangClass());
                    }

                }
            }

        }
    }

    /**
     * Returns true when every chapter may be queued. The qualifying cases are: line_type is not 2
     * and the class is bought; line_type is 2 and is_pay is 1; line_type is 2, bought and vip_type
     * 0; or line_type is 2, bought, the user is an online agent and vip_type is 1. vipType stays
     * -1 unless line_type is 2 and expiry details exist. Example: line_type 2, bought, unpaid,
     * vip_type 1, not an agent, so the result is false.
     */
    private boolean ifPlayAllMusic(Entity_Class ClassEntity) {
        if (ClassEntity == null)
            return false;
        boolean isFree = ClassEntity.getLine_type() == 2;
        boolean isBuy = ClassEntity.getIs_buy() == 1;
        boolean isPay = ClassEntity.getIs_pay() == 1;
        boolean isAgent = UserComm.IsOnLine() && UserComm.userInfo.getIs_agent() == 1;
        int vipType = -1;
        if (isFree && ClassEntity.getLessons_details_exp() != null) {
            vipType = ClassEntity.getLessons_details_exp().getVip_type();
        }

        return ((!isFree && isBuy) || (isFree && isPay) || (isFree && isBuy && vipType == 0) || (isFree && isBuy && isAgent && vipType == 1));
    }

    @Override
    public void getClassDetailReqResult(Entity_Class ec, String chapterId) {
        if (ec != null) {
            setMusicList(ec.getChapter_list(), ifPlayAllMusic(ec));
            int pos = playService.findMusicPosById(chapterId);

            playService.setPlayPosNoPlay(pos);
        }

    }


    /**
     * The chapter id becomes the popup's tag, which onStudy later sends with the entered text.
     */
    @Override
    public void oneChapterEnd(String title, String id) {
        showStudyEndPop(title, id);
    }

    //学习结束后输入完成课程内容
    private void showStudyEndPop(String title, String tag) {
        // The popup is bound to the context at first creation and reused afterwards. Any exception
        // while showing it is swallowed.
        try {
            if (popWindowForStudyEnd == null) {
                popWindowForStudyEnd = new PopWindowForStudyEnd(context.get());
                popWindowForStudyEnd.setOnStudyListLitener(this);
            }
            popWindowForStudyEnd.setTag(tag);
            popWindowForStudyEnd.setTitle(title);
            popWindowForStudyEnd.show();
        } catch (Exception e) {
        }

    }

    @Override
    public void onResContent(PopWindowForStudyEnd popWindow, String content) {

    }

    /**
     * Empty text shows a toast and sends nothing. Otherwise the tag and text go to
     * addCloseLessonsReq.
     */
    @Override
    public void onStudy(PopWindowForStudyEnd popWindow, String content) {
        if (TextUtils.isEmpty(content)) {

            Toast.makeText(context.get(), "请输入内容", Toast.LENGTH_LONG).show();
        } else {
            addCloseLessonsReq(popWindow.getTag().toString(), content);
        }
    }

    /**
     * Exceptions from dismiss are swallowed, including the case where the popup was never created.
     */
    @Override
    public void addStudyCardSucess() {
        try {
            popWindowForStudyEnd.dismiss();

        } catch (Exception e) {

        }
    }


    /**
     * Receives true on a fresh playback start and false on every pause.
     */
    public interface OnMusicUtilListener {
        void onMusicStatusChange(boolean isPlay);
    }

    /**
     * Returns 0 when no service exists.
     */
    public int getMusicCount() {
        return playService == null ? 0 : playService.getMusicSize();
    }

    public void seekToNowSavePos() {
        if (playService != null)
            playService.seekToNowSavePos();
    }

}
