package com.bradatec.AFiyFrame.view.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView with pinch zoom, double-tap zoom and panning (see PhotoViewAttacher). Taps reach the
 * OnPhotoTapListener and the OnClickListener.
 */
public class PhotoView extends AppCompatImageView {

    private PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attacher switches the view to matrix scaling and installs itself as the touch
        // listener; another setOnTouchListener on this view replaces it.
        attacher = new PhotoViewAttacher(this);
    }

    public void setMaximumScale(float maximumScale) {
        attacher.setMaximumScale(maximumScale);
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        attacher.setOnPhotoTapListener(listener);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The attacher consumes every touch, so the view's own click handling never runs. Clicks
        // are delivered by the attacher on confirmed single taps.
        attacher.setOnClickListener(l);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // A new picture resets any zoom and fits it again.
        super.setImageDrawable(drawable);
        // the super constructor may set a drawable before the attacher exists
        if (attacher != null) attacher.update();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change also resets the zoom.
        attacher.update();
    }
}
