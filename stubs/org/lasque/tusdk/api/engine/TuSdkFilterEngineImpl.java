// Stand-in for the TuSDK beauty-filter renderer (not served; a renderer, not rebuilt): keeps the chosen filter and the
// frame's orientation, draws nothing and hands each input texture back unchanged.
package org.lasque.tusdk.api.engine;

import org.lasque.tusdk.core.seles.tusdk.FilterWrap;
import org.lasque.tusdk.core.utils.hardware.CameraConfigs;
import org.lasque.tusdk.core.utils.image.ImageOrientation;

public class TuSdkFilterEngineImpl implements TuSdkFilterEngine {
    private final boolean outputToBuffer;
    private final boolean textureInput;
    private TuSdkFilterEngineListener listener;
    private TuSdkMediaEffectDelegate delegate;
    private CameraConfigs.CameraFacing cameraFacing = CameraConfigs.CameraFacing.Front;
    private ImageOrientation inputOrientation = ImageOrientation.Up;
    private ImageOrientation outputOrientation = ImageOrientation.Up;
    private boolean liveSticker;
    private boolean faceDetection;
    private boolean surfaceCreated;
    private FilterWrap filter;

    public TuSdkFilterEngineImpl(boolean outputToBuffer, boolean textureInput) {
        this.outputToBuffer = outputToBuffer;
        this.textureInput = textureInput;
    }

    @Override
    public void setFilterChangedListener(TuSdkFilterEngineListener listener) {
        this.listener = listener;
    }

    @Override
    public void setMediaEffectDelegate(TuSdkMediaEffectDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void setCameraFacing(CameraConfigs.CameraFacing facing) {
        this.cameraFacing = facing;
    }

    @Override
    public void setInputImageOrientation(ImageOrientation orientation) {
        this.inputOrientation = orientation;
    }

    @Override
    public void setOutputImageOrientation(ImageOrientation orientation) {
        this.outputOrientation = orientation;
    }

    @Override
    public void setEnableLiveSticker(boolean enable) {
        this.liveSticker = enable;
    }

    @Override
    public void setEnableFaceDetection(boolean enable) {
        this.faceDetection = enable;
    }

    @Override
    public void switchFilter(String code) {
        filter = new FilterWrap(code);
        if (listener != null) {
            listener.onFilterChanged(filter);
        }
    }

    @Override
    public void onSurfaceCreated() {
        surfaceCreated = true;
    }

    @Override
    public int processFrame(int textureId, int width, int height, long timestampNs) {
        // Ignores the size, the timestamp, the filter and the orientations kept above; TuSDK draws
        // the filtered frame into its own texture.
        return textureId;
    }

    @Override
    public void release() {
        surfaceCreated = false;
        if (delegate != null) {
            delegate.onEngineReleased(this);
        }
    }
}
