package com.cyretro.musicdemo.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyretro.musicdemo.config.AppCache;
import com.cyretro.musicdemo.config.Notifier;
import com.cyretro.musicdemo.model.audio;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils;

import java.util.List;

import cn.jzvd.JZUtils;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 音乐播放服务：plays the items of one list (course or day-class audio) with android.media.MediaPlayer,
 * one at a time, and reports every change to the one listener set with setOnPlayEventListener.
 * An item that plays to its end is followed by the next one of the list; after the last one, or
 * when "stop after this item" is set, playback stops. The position reached in an item is kept
 * per audio URL (JZUtils' saved music progress), so an item started again resumes there.
 */
public class PlayService extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener, AudioManager.OnAudioFocusChangeListener {

    public static final String ACTION_MEDIA_PLAY_PAUSE = "com.lsyj.client.music.ACTION_MEDIA_PLAY_PAUSE";
    public static final String ACTION_MEDIA_NEXT = "com.lsyj.client.music.ACTION_MEDIA_NEXT";
    public static final String ACTION_MEDIA_PREVIOUS = "com.lsyj.client.music.ACTION_MEDIA_PREVIOUS";

    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSE = 3;
    /**
     * 进度刷新间隔 (ms)
     */
    private static final long TIME_UPDATE = 300L;

    protected List<audio> mMusicList;
    protected MediaPlayer mPlayer;
    protected int mPlayState = STATE_IDLE;
    protected int mPlayingPosition = -1;
    protected audio mPlayingMusic;
    protected OnPlayerEventListener mListener;
    /**
     * 单集播完关闭: the item now playing is the last one; cleared once it has stopped playback.
     */
    protected boolean openPlayThisCompleteToStop;
    protected float mSpeed = 1f;

    private final Handler mPublishHandler = new Handler(Looper.getMainLooper());
    private AudioManager mAudioManager;

    /**
     * Sends an action (ACTION_MEDIA_*) to the music service that is running; without one there is
     * nothing to control.
     */
    public static void startCommand(Context context, String action) {
        PlayService service = AppCache.getPlayService();
        if (context == null || service == null) {
            return;
        }
        Intent intent = new Intent(context, service.getClass());
        intent.setAction(action);
        context.startService(intent);
    }

    public class PlayBinder extends Binder {
        public PlayService getService() {
            return PlayService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mPlayer = new MediaPlayer();
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnBufferingUpdateListener(this);
        mPlayer.setOnErrorListener(this);
        Notifier.init(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new PlayBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                case ACTION_MEDIA_PLAY_PAUSE:
                    playPause();
                    break;
                case ACTION_MEDIA_NEXT:
                    next();
                    break;
                case ACTION_MEDIA_PREVIOUS:
                    prev();
                    break;
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        stop();
        mPublishHandler.removeCallbacksAndMessages(null);
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        Notifier.cancel();
        if (AppCache.getPlayService() == this) {
            AppCache.setPlayService(null);
        }
        super.onDestroy();
    }

    //播放列表 ****************************************

    /**
     * Replaces the list without stopping playback: the item now playing keeps playing and its
     * position is looked up (by id) in the new list, -1 when the new list lacks it.
     */
    public void setPlayList(List list) {
        mMusicList = list;
        mPlayingPosition = -1;
        if (mPlayingMusic != null && list != null) {
            for (int i = 0; i < mMusicList.size(); i++) {
                audio music = mMusicList.get(i);
                if (music != null && TextUtils.equals(music.getId(), mPlayingMusic.getId())) {
                    mPlayingPosition = i;
                    break;
                }
            }
        }
        if (mListener != null) {
            mListener.onMusicListUpdate();
        }
    }

    public List<audio> getmMusicList() {
        return mMusicList;
    }

    public boolean hasMusicList() {
        return mMusicList != null && mMusicList.size() > 0;
    }

    public int getMusicSize() {
        return mMusicList == null ? 0 : mMusicList.size();
    }

    public audio getMusicByPosition(int position) {
        if (position < 0 || position >= getMusicSize()) {
            return null;
        }
        return mMusicList.get(position);
    }

    public audio getMusicByMusicId(String id) {
        if (TextUtils.isEmpty(id) || mMusicList == null) {
            return null;
        }
        for (audio music : mMusicList) {
            if (music != null && id.equals(music.getId())) {
                return music;
            }
        }
        return null;
    }

    public int getPlayingPosition() {
        return mPlayingPosition;
    }

    public audio getPlayingMusic() {
        return mPlayingMusic;
    }

    /**
     * Makes the item at position the current one without playing it, so a later playPause() starts
     * it. Another item that is playing or paused is stopped first; the current one goes on as it is.
     */
    public void setPlayPosNoPlay(int position) {
        if (position < 0 || position >= getMusicSize()) {
            return;
        }
        if (position == mPlayingPosition && mPlayingMusic != null
                && TextUtils.equals(mMusicList.get(position).getId(), mPlayingMusic.getId())) {
            return;
        }
        stop();
        mPlayingPosition = position;
        mPlayingMusic = mMusicList.get(position);
    }

    //播放控制 ****************************************

    /**
     * Starts the item at position from the list (from its saved position); out-of-range positions
     * are ignored.
     */
    public void play(int position) {
        if (position < 0 || position >= getMusicSize()) {
            return;
        }
        audio music = mMusicList.get(position);
        if (mPlayer == null || music == null) {
            return;
        }
        if (isPlaying() || isPausing()) {
            saveProgress();
        }
        mPublishHandler.removeCallbacks(mPublishRunnable);
        mPlayingPosition = position;
        mPlayingMusic = music;
        try {
            mPlayer.reset();
            mPlayer.setDataSource(music.getAudioUrl());
            mPlayer.prepareAsync();
            mPlayState = STATE_PREPARING;
        } catch (Exception e) {
            MLog.e("PlayService", "play: " + e.getMessage());
            mPlayer.reset();
            mPlayState = STATE_IDLE;
            Toast.makeText(this, "当前音频无法播放", Toast.LENGTH_SHORT).show();
            return;
        }
        onChangeMusic(music);
        if (mListener != null) {
            mListener.onChange(music);
        }
        Notifier.showPlay(music);
    }

    /**
     * Toggles: preparing stops, playing pauses, paused resumes, idle plays the current item.
     */
    public void playPause() {
        if (isPreparing()) {
            stop();
        } else if (isPlaying()) {
            pause();
        } else if (isPausing()) {
            start();
        } else {
            play(getPlayingPosition());
        }
    }

    /**
     * Starts a prepared item or resumes a paused one; in any other state it does nothing.
     */
    public void start() {
        if (!isPreparing() && !isPausing()) {
            return;
        }
        boolean isFromResume = isPausing();
        if (mAudioManager != null) {
            mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        mPlayer.start();
        mPlayState = STATE_PLAYING;
        applySpeed();
        mPublishHandler.post(mPublishRunnable);
        Notifier.showPlay(mPlayingMusic);
        onStartMusic();
        if (mListener != null) {
            mListener.onPlayerStart(isFromResume);
        }
    }

    public void pause() {
        if (!isPlaying()) {
            return;
        }
        mPlayer.pause();
        mPlayState = STATE_PAUSE;
        mPublishHandler.removeCallbacks(mPublishRunnable);
        saveProgress();
        Notifier.showPause(mPlayingMusic);
        if (mListener != null) {
            mListener.onPlayerPause();
        }
    }

    /**
     * Ends playback of the current item (kept as the current one); the player goes back to idle.
     */
    public void stop() {
        if (isIdle()) {
            return;
        }
        mPublishHandler.removeCallbacks(mPublishRunnable);
        if (isPlaying() || isPausing()) {
            saveProgress();
        }
        mPlayer.reset();
        mPlayState = STATE_IDLE;
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(this);
        }
        Notifier.cancel();
        if (mListener != null) {
            mListener.onStopAudio();
        }
    }

    protected void next() {
        if (mPlayingPosition > -1 && mPlayingPosition < getMusicSize() - 1) {
            play(mPlayingPosition + 1);
        }
    }

    protected void prev() {
        if (mPlayingPosition > 0 && mPlayingPosition < getMusicSize()) {
            play(mPlayingPosition - 1);
        }
    }

    /**
     * Seeks the loaded item (ms); without one it does nothing.
     */
    public void seekTo(long msec) {
        if (isPlaying() || isPausing()) {
            mPlayer.seekTo((int) msec);
            saveProgress();
            if (mListener != null) {
                mListener.onPublish(msec);
            }
        }
    }

    /**
     * Seeks the loaded item to the position saved for its URL (e.g. reached by the video of the same
     * chapter).
     */
    public void seekToNowSavePos() {
        if ((isPlaying() || isPausing()) && mPlayingMusic != null) {
            long saved = JZUtils.getSavedMusicProgress(this, mPlayingMusic.getAudioUrl());
            if (saved > 0 && saved < getAllDuration()) {
                seekTo(saved);
            }
        }
    }

    /**
     * 倍速: applied now when playing, else at the next start; kept in the "PlaySpeed" setting
     * that the next item reads.
     */
    public void setSpeed(float speed) {
        if (speed <= 0) {
            return;
        }
        mSpeed = speed;
        SpfUtils.getInstance(this, "PlaySpeed").SaveByObj("PlaySpeed", speed);
        if (isPlaying()) {
            applySpeed();
        }
        if (mListener != null) {
            mListener.onSetSpeed(speed);
        }
    }

    private void applySpeed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                mPlayer.setPlaybackParams(mPlayer.getPlaybackParams().setSpeed(mSpeed));
            } catch (Exception e) {
                MLog.e("PlayService", "setSpeed: " + e.getMessage());
            }
        }
    }

    public long getCurrentPosition() {
        if (isPlaying() || isPausing()) {
            return mPlayer.getCurrentPosition();
        }
        return 0;
    }

    public long getAllDuration() {
        if (isPlaying() || isPausing()) {
            return mPlayer.getDuration();
        }
        return 0;
    }

    public boolean isPlaying() {
        return mPlayState == STATE_PLAYING;
    }

    public boolean isPausing() {
        return mPlayState == STATE_PAUSE;
    }

    public boolean isPreparing() {
        return mPlayState == STATE_PREPARING;
    }

    public boolean isIdle() {
        return mPlayState == STATE_IDLE;
    }

    public void setOnPlayEventListener(OnPlayerEventListener listener) {
        mListener = listener;
    }

    public OnPlayerEventListener getOnPlayEventListener() {
        return mListener;
    }

    public void setIfOpenPlayThisCompleteToStop(boolean open) {
        openPlayThisCompleteToStop = open;
    }

    //子类扩展 ****************************************

    /**
     * A new item was set to play.
     */
    protected void onChangeMusic(audio music) {
    }

    /**
     * The item was prepared and is about to start.
     */
    protected void onPreparedSucess() {
    }

    /**
     * Playback started or resumed.
     */
    protected void onStartMusic() {
    }

    /**
     * Playback stopped after an item because "stop after this item" was set.
     */
    public void onOpenPlayThisCompleteToStop() {
    }

    /**
     * An item played to its end: it is reported; then the next item plays, unless it was the last one
     * or "stop after this item" is set; then its saved position is marked finished (after play() or
     * stop() have saved the position reached, so the mark stays).
     * iMediaPlayer is null: the player here is android.media.MediaPlayer.
     */
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        audio finished = mPlayingMusic;
        mPublishHandler.removeCallbacks(mPublishRunnable);
        if (mListener != null && finished != null) {
            mListener.onStopOneAudio(finished);
        }
        if (openPlayThisCompleteToStop) {
            openPlayThisCompleteToStop = false;
            stop();
            onOpenPlayThisCompleteToStop();
        } else if (mPlayingPosition > -1 && mPlayingPosition < getMusicSize() - 1) {
            play(mPlayingPosition + 1);
        } else {
            stop();
        }
        if (finished != null) {
            JZUtils.saveMusicProgress(this, finished.getAudioUrl(), JZUtils.FINISHED);
        }
    }

    //MediaPlayer ****************************************

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (!isPreparing()) {
            return;
        }
        long saved = mPlayingMusic == null ? 0 : JZUtils.getSavedMusicProgress(this, mPlayingMusic.getAudioUrl());
        if (saved > 0 && saved < mp.getDuration()) {
            mp.seekTo((int) saved);
        }
        onPreparedSucess();
        if (mListener != null) {
            mListener.Totaltime(mp.getDuration());
        }
        start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (isPlaying()) {
            onCompletion((IMediaPlayer) null);
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (mListener != null) {
            mListener.onBufferingUpdate(percent);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        MLog.e("PlayService", "onError what=" + what + " extra=" + extra);
        mPublishHandler.removeCallbacks(mPublishRunnable);
        mp.reset();
        mPlayState = STATE_IDLE;
        Notifier.cancel();
        if (mListener != null) {
            mListener.onStopAudio();
        }
        return true;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            pause();
        }
    }

    private void saveProgress() {
        if (mPlayingMusic != null) {
            JZUtils.saveMusicProgress(this, mPlayingMusic.getAudioUrl(), mPlayer.getCurrentPosition());
        }
    }

    private final Runnable mPublishRunnable = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                long position = mPlayer.getCurrentPosition();
                if (mPlayingMusic != null) {
                    JZUtils.saveMusicProgress(PlayService.this, mPlayingMusic.getAudioUrl(), position);
                }
                if (mListener != null) {
                    mListener.onPublish(position);
                }
                mPublishHandler.postDelayed(this, TIME_UPDATE);
            }
        }
    };
}
