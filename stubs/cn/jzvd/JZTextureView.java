/*
 * Shrinks one side so the measured size keeps the video's aspect ratio: 1920x1080 in 1000x1000
 * measures 1000x562.
 */
package cn.jzvd;

import android.content.Context;
import android.view.TextureView;

/**
 * Part of the cn.jzvd player replacement: the video picture, sized to the video's aspect ratio
 * inside the room its player gives it.
 */
public class JZTextureView extends TextureView {

    private int videoWidth;
    private int videoHeight;

    public JZTextureView(Context context) {
        super(context);
    }

    public void setVideoSize(int width, int height) {
        if (width != videoWidth || height != videoHeight) {
            videoWidth = width;
            videoHeight = height;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0) {
            if ((long) videoWidth * height > (long) width * videoHeight) {
                height = (int) ((long) width * videoHeight / videoWidth);
            } else {
                width = (int) ((long) height * videoWidth / videoHeight);
            }
        }
        setMeasuredDimension(width, height);
    }
}
