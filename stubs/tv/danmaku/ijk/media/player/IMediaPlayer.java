package tv.danmaku.ijk.media.player;

/**
 * Replacement for ijkplayer's player interface: the media player whose end is reported through
 * onCompletion(IMediaPlayer). The app plays through Android's MediaPlayer and passes it as null.
 */
public interface IMediaPlayer {

    void start();

    void pause();

    boolean isPlaying();

    void seekTo(long msec);

    long getCurrentPosition();

    long getDuration();

    void release();
}
