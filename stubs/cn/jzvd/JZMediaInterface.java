/*
 * Subclasses implement playback, and each protected on... hook forwards its event and arguments to
 * the shared JZMediaManager's dispatch.
 */
package cn.jzvd;

import android.view.Surface;

/**
 * Part of the cn.jzvd player replacement: the media engine the players drive through
 * JZMediaManager. An engine plays jzDataSource and reports back through the on... methods, from
 * any thread.
 */
public abstract class JZMediaInterface {

    public JZDataSource jzDataSource;

    public abstract void prepare();

    public abstract void start();

    public abstract void pause();

    public abstract boolean isPlaying();

    public abstract void seekTo(long time);

    public abstract void release();

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract void setSurface(Surface surface);

    public abstract void setSpeed(float speed);

    protected void onPrepared() {
        JZMediaManager.instance().dispatch(JZMediaManager.PREPARED, 0, 0);
    }

    protected void onCompletion() {
        JZMediaManager.instance().dispatch(JZMediaManager.COMPLETION, 0, 0);
    }

    protected void onError(int what, int extra) {
        JZMediaManager.instance().dispatch(JZMediaManager.ERROR, what, extra);
    }

    protected void onInfo(int what, int extra) {
        JZMediaManager.instance().dispatch(JZMediaManager.INFO, what, extra);
    }

    protected void onBufferingUpdate(int percent) {
        JZMediaManager.instance().dispatch(JZMediaManager.BUFFERING, percent, 0);
    }

    protected void onSeekComplete() {
        JZMediaManager.instance().dispatch(JZMediaManager.SEEK_COMPLETE, 0, 0);
    }

    protected void onVideoSizeChanged(int width, int height) {
        JZMediaManager.instance().dispatch(JZMediaManager.VIDEO_SIZE, width, height);
    }
}
