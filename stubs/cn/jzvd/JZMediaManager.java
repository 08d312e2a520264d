package cn.jzvd;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;

/**
 * Part of the cn.jzvd player replacement: the one media engine all players share (jzMediaInterface,
 * MediaPlayer unless set otherwise), the picture it draws into, and the hand-over of the engine's
 * events to the playing player (JzvdMgr's first floor) on the main thread. The picture's surface is kept while its view
 * moves (e.g. to full screen and back).
 */
public class JZMediaManager implements TextureView.SurfaceTextureListener {

    static final int PREPARED = 0, COMPLETION = 1, ERROR = 2, INFO = 3, BUFFERING = 4, SEEK_COMPLETE = 5, VIDEO_SIZE = 6;

    private static JZMediaManager instance;

    public JZMediaInterface jzMediaInterface = new JZMediaSystem();
    public JZTextureView textureView;
    public int currentVideoWidth;
    public int currentVideoHeight;

    private SurfaceTexture savedSurfaceTexture;
    private Surface surface;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static JZMediaManager instance() {
        if (instance == null) instance = new JZMediaManager();
        return instance;
    }

    /** A new picture view for the player about to play; the old surface goes with the old video. */
    JZTextureView newTextureView(Context context) {
        releaseSurface();
        textureView = new JZTextureView(context);
        textureView.setSurfaceTextureListener(this);
        return textureView;
    }

    public void setDataSource(JZDataSource dataSource) {
        jzMediaInterface.jzDataSource = dataSource;
    }

    public JZDataSource getDataSource() {
        return jzMediaInterface.jzDataSource;
    }

    /**
     * Runs on the caller's thread, unlike JiaoZi's JZMediaManager, which hands prepare and release
     * to its own background handler thread.
     */
    public void prepare() {
        currentVideoWidth = 0;
        currentVideoHeight = 0;
        jzMediaInterface.release();
        if (surface != null) jzMediaInterface.setSurface(surface);
        jzMediaInterface.prepare();
    }

    public void releaseMediaPlayer() {
        jzMediaInterface.release();
        currentVideoWidth = 0;
        currentVideoHeight = 0;
        releaseSurface();
    }

    private void releaseSurface() {
        if (surface != null) surface.release();
        surface = null;
        if (savedSurfaceTexture != null) savedSurfaceTexture.release();
        savedSurfaceTexture = null;
    }

    public static void start() {
        instance().jzMediaInterface.start();
    }

    public static void pause() {
        instance().jzMediaInterface.pause();
    }

    public static boolean isPlaying() {
        return instance().jzMediaInterface.isPlaying();
    }

    public static long getDuration() {
        return instance().jzMediaInterface.getDuration();
    }

    public void seekTo(long time) {
        jzMediaInterface.seekTo(time);
    }

    public long getCurrentPosition() {
        return jzMediaInterface.getCurrentPosition();
    }

    /** Hands an engine event to the playing player, on the main thread. */
    void dispatch(final int event, final int arg1, final int arg2) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Jzvd jzvd = JzvdMgr.getFirstFloor();
                if (jzvd == null) return;
                switch (event) {
                    case PREPARED:
                        jzvd.onPrepared();
                        break;
                    case COMPLETION:
                        jzvd.onAutoCompletion();
                        break;
                    case ERROR:
                        jzvd.onError(arg1, arg2);
                        break;
                    case INFO:
                        jzvd.onInfo(arg1, arg2);
                        break;
                    case BUFFERING:
                        jzvd.setBufferProgress(arg1);
                        break;
                    case SEEK_COMPLETE:
                        jzvd.onSeekComplete();
                        break;
                    case VIDEO_SIZE:
                        currentVideoWidth = arg1;
                        currentVideoHeight = arg2;
                        if (textureView != null) textureView.setVideoSize(arg1, arg2);
                        jzvd.onVideoSizeChanged();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        if (savedSurfaceTexture == null) {
            savedSurfaceTexture = surfaceTexture;
            surface = new Surface(surfaceTexture);
            jzMediaInterface.setSurface(surface);
        } else if (textureView != null && textureView.getSurfaceTexture() != savedSurfaceTexture) {
            textureView.setSurfaceTexture(savedSurfaceTexture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // kept for the view's next window (full screen and back); released with the video
        return savedSurfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
