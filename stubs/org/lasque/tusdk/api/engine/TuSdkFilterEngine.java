// Stand-in for the TuSDK beauty-filter renderer (not served; a renderer, not rebuilt): turns each camera texture into a
// filtered one.
package org.lasque.tusdk.api.engine;

import android.graphics.Bitmap;

import org.lasque.tusdk.core.seles.tusdk.FilterWrap;
import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.core.utils.hardware.CameraConfigs;
import org.lasque.tusdk.core.utils.image.ImageOrientation;

import java.nio.IntBuffer;

public interface TuSdkFilterEngine {
    interface TuSdkFilterEngineListener {
        void onFilterChanged(FilterWrap filter);

        void onPreviewScreenShot(Bitmap bitmap);

        void onPictureDataCompleted(IntBuffer buffer, TuSdkSize surfaceSize);
    }

    /** The editor panel that chooses effects; told when the engine it drives goes away. */
    interface TuSdkMediaEffectDelegate {
        void onEngineReleased(TuSdkFilterEngine engine);
    }

    void setFilterChangedListener(TuSdkFilterEngineListener listener);

    void setMediaEffectDelegate(TuSdkMediaEffectDelegate delegate);

    void setCameraFacing(CameraConfigs.CameraFacing facing);

    void setInputImageOrientation(ImageOrientation orientation);

    void setOutputImageOrientation(ImageOrientation orientation);

    void setEnableLiveSticker(boolean enable);

    void setEnableFaceDetection(boolean enable);

    /** Chooses the filter by its code. */
    void switchFilter(String code);

    void onSurfaceCreated();

    /** Returns the texture to use in place of the input one. */
    int processFrame(int textureId, int width, int height, long timestampNs);

    void release();
}
