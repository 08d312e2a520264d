/*
 * Mirrors the state of a shared music play service into optional player widgets that subclasses
 * assign. initService fetches the service from AppCache once during DataInit and registers this
 * activity as its event listener, and onResume registers it again and resyncs the play icon. Each
 * service callback returns early when isSameToService is false, letting a subclass detach its UI
 * from the service without unregistering. The seek bar works both ways: onPublish and Totaltime
 * drive it, and user drags seek the service, pausing during the drag. The status helpers call
 * initService lazily and fall back to fixed defaults when no service is available.
 */
package com.evlevex.client.ui.activity.home.homeClass.DayClass;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.model.teacher.Entity_Chapter;
import com.cyretro.musicdemo.config.AppCache;
import com.cyretro.musicdemo.model.audio;
import com.cyretro.musicdemo.service.OnPlayerEventListener;
import com.cyretro.musicdemo.service.Service_MusicReq;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.dataUtil.DateUtil;

public abstract class Activity_BaseMusic extends BaseActivity implements OnPlayerEventListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Gate checked by every callback; when false the widgets are left untouched.
     */
    protected boolean isSameToService = true;
    protected ImageView playPic, musicPic;
    protected SeekBar seekBar;
    protected Service_MusicReq playService;
    protected TextView tv_MusicName, tv_AllTime, tvProgressTime, tvCollect;
    /**
     * Chooses getCover_img when true and getMaster_cover_img when false.
     */
    protected boolean userCoverImg;
    protected View playRootView;

    @Override
    protected void DataInit() {
        super.DataInit();
        initService();
    }

    protected void initService() {
        // The service is fetched only once; later calls keep the existing reference.
        if (playService == null) {
            playService = (Service_MusicReq) AppCache.getPlayService();
            addPlayListener();
        }
    }

    public void addPlayListener() {
        if (playService != null) {
            playService.setOnPlayEventListener(this);
        }
    }

    @Override
    public void onTimer(long s) {

    }

    @Override
    public void onChange(audio music) {
        if (!isSameToService) return;
        // The callback's audio must be an Entity_Chapter, or this cast throws.
        Entity_Chapter chapter = (Entity_Chapter) music;
        if (musicPic != null) {
            String picUrl = userCoverImg ? chapter.getCover_img() : chapter.getMaster_cover_img();
            AppUtil.setImgByUrl(musicPic, picUrl);
        }
        if (tvCollect != null) {
            // The collect button is selected when getIs_shou() returns 1, and the chapter id is
            // kept as a view tag under R.id.CollectId.
            tvCollect.setSelected(chapter.getIs_shou()==1);
            tvCollect.setSelected(tvCollect.isSelected());
            tvCollect.setText("收藏");
            tvCollect.setTag(R.id.CollectId, chapter.getId());
        }
        if (tv_MusicName != null)
            tv_MusicName.setText(music.getAudioName());
    }

    @Override
    public void onPlayerStart(boolean isFirstPlay) {
        MLog.d("eeeee", "onPlayerStart:" + playService.getPlayingMusic().getLesson_name() + "@isFirstPlay:" + isFirstPlay);
        if (!isSameToService) return;
        // The widgets are filled from the service's current chapter, not from a callback argument.
        Entity_Chapter chapter = playService.getPlayingMusic();
        if (playPic != null) playPic.setSelected(true);
        if (tv_MusicName != null)
            tv_MusicName.setText(chapter.getAudioName());
        if (tvCollect != null) {
            tvCollect.setSelected(chapter.getIs_shou()==1);
            tvCollect.setSelected(tvCollect.isSelected());
            tvCollect.setText("收藏");
            tvCollect.setTag(R.id.CollectId, chapter.getId());
        }
        String picUrl = userCoverImg ? chapter.getCover_img() : chapter.getMaster_cover_img();
        AppUtil.setImgByUrl(musicPic, picUrl);
    }

    @Override
    public void onPlayerPause() {
        if (!isSameToService) return;
        if (playPic != null) playPic.setSelected(false);
    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onSetSpeed(float speed) {

    }

    @Override
    public void onStopAudio() {
        if (!isSameToService) return;
        if (playPic != null) playPic.setSelected(false);
    }

    @Override
    public void onPublish(long time) {
        if (!isSameToService) return;
        // Progress shares units with the max set in Totaltime; a time of 0 or less shows "00:00".
        if (seekBar != null)
            seekBar.setProgress((int) time);
        if (playPic != null && !playPic.isSelected() && playService.isPlaying())
            playPic.setSelected(true);
        if (tvProgressTime != null) {
            tvProgressTime.setText(time > 0 ? DateUtil.getTimeStr((int) time) : "00:00");
        }
    }

    @Override
    public void onMusicListUpdate() {
        if (!isSameToService) return;
        // Cover and collect state are refreshed only while a track is playing or paused.
        if (playService.isPlaying() || playService.isPausing()) {
            Entity_Chapter chapter = playService.getPlayingMusic();
            String picUrl = userCoverImg ? chapter.getCover_img() : chapter.getMaster_cover_img();
            AppUtil.setImgByUrl(musicPic, picUrl);
            if (tvCollect != null) {
                tvCollect.setSelected(chapter.getIs_shou()== 1);
                tvCollect.setSelected(tvCollect.isSelected());
                tvCollect.setText("收藏");
                tvCollect.setTag(R.id.CollectId, chapter.getId());
            }
        }
    }

    @Override
    public void Totaltime(long totaltime) {
        if (!isSameToService) return;
        if (tv_AllTime != null)
            tv_AllTime.setText(DateUtil.getTimeStr((int) totaltime));
        // setMax is called only when the maximum actually changes.
        if (seekBar != null && seekBar.getMax() != totaltime) {
            seekBar.setMax((int) totaltime);
        }

    }

    @Override
    public void onStopOneAudio(audio music) {
        if (!isSameToService) return;
        if (playPic != null) playPic.setSelected(false);
        // When a track finishes, the bar is filled to its maximum.
        if (seekBar != null) seekBar.setProgress(seekBar.getMax());

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!isSameToService) return;
        // Only user drags seek, so setProgress calls from onPublish do not feed back into the
        // service.
        if (fromUser) {
            seekMusicServiceToTime(progress);
        }
    }

    public void seekMusicServiceToTime(long skip) {
        if (playService != null) playService.seekTo(skip);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (!isSameToService) return;
        MLog.d("aaaaa", "onStartTrackingTouch");
        // Playback pauses while dragging and, in onStopTrackingTouch, resumes only if the drag
        // paused it, so a track that was already paused stays paused.
        pausedByDrag = playService != null && playService.isPlaying();
        if (pausedByDrag)
            playService.playPause();
    }

    /**
     * Set when a drag starts and read when it ends.
     */
    protected boolean pausedByDrag;

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (!isSameToService) return;
        MLog.d("aaaaa", "onStopTrackingTouch");
        // Playback resumes only if the drag paused it and the service is still paused.
        if (pausedByDrag && playService != null && playService.isPausing())
            playService.playPause();
    }

    public void clearAllData() {
        if (playService != null) {
          playService. clearAllData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        addPlayListener();
        // Re-registering on resume makes this activity the listener again, and the play icon is
        // resynced with the service.
        resumePlayStatus();
    }

    protected void resumePlayStatus() {
        if (isSameToService && playService != null) {
            if (playPic != null)
                playPic.setSelected(playService.isPlaying());
        }
    }

    /**
     * With no service available, isPlaying returns false, while isPauseing, isIdle and
     * isDayLession return true.
     */
    public boolean isPlaying() {
        if (playService == null) initService();
        if (playService == null) return false;
        return playService.isPlaying();
    }

    public boolean isPauseing() {
        if (playService == null) initService();
        if (playService == null) return true;
        return playService.isPausing();
    }

    public boolean isIdle() {
        if (playService == null) initService();
        if (playService == null) return true;
        return playService.isIdle();
    }

    public boolean isDayLession() {
        if (playService == null) initService();
        if (playService == null) return true;
        return playService.isDayClassMusic();
    }

    /**
     * Returns null when there is no service or nothing is playing.
     */
    public String getNowPlayingMusicId() {
        if (playService == null) initService();
        if (playService == null || playService.getPlayingMusic() == null)
            return null;
        return playService.getPlayingMusic().getId();
    }

    public void reverseServiceList() {
        if (playService == null) initService();
        // Does nothing if the service is still unavailable after initService.
        if (playService == null) return;
        playService.reverseServiceList();
    }

    public int getPlayingPos() {
        // Unlike the helpers above, this does not try initService and returns -1 without a
        // service.
        return playService == null ? -1 : playService.getPlayingPosition();
    }

    public void playPauseMusic() {
        if (null != playService) {
            playService.playPause();
        }
    }
}
