package com.bradatec.AFiyFrame.view.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * Zoom and pan of an ImageView: the picture is fitted into the view, pinching scales it between
 * 1x and the maximum scale, a double tap toggles 2x, dragging pans a zoomed picture (and leaves the
 * swipe to a parent pager at the picture's edge), and a single tap is reported as a tap on the
 * photo, with its relative position, or outside it.
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    public interface OnPhotoTapListener {
        /**
         * @param x, y position of the tap in the picture, 0..1 from its left / top edge
         */
        void onPhotoTap(View view, float x, float y);

        void onOutsidePhotoTap();
    }

    /**
     * Target of a double tap, never above maxScale.
     */
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final ImageView imageView;
    /**
     * baseMatrix fits the picture into the view, suppMatrix holds the user's zoom and pan, and
     * drawMatrix is base followed by supp. drawMatrix is reused to avoid allocating on every
     * event.
     */
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /**
     * Never below 1; see setMaximumScale.
     */
    private float maxScale = 3f;
    private OnPhotoTapListener onPhotoTapListener;
    private View.OnClickListener onClickListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        // setImageMatrix only takes effect with the MATRIX scale type.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Clamps the resulting zoom to 1..maxScale. For example, at 2.5x with a factor of
                // 1.5, the target is 3.75, which is cut to 3, so the factor becomes 1.2.
                float target = Math.max(1f, Math.min(maxScale, getScale() * factor));
                factor = target / getScale();
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // No panning while a pinch is in progress; the scale step already moves the
                // picture.
                if (scaleDetector.isInProgress()) return false;
                // The distance is the previous position minus the current one, so it is negated to
                // move the picture with the finger.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                RectF rect = getDisplayRect();
                ViewParent parent = PhotoViewAttacher.this.imageView.getParent();
                if (rect != null && parent != null && Math.abs(distanceX) > Math.abs(distanceY)) {
                    int width = PhotoViewAttacher.this.imageView.getWidth();
                    // The edge is reached on the side the finger moves away from, with half a
                    // pixel of tolerance for rounding. The parent may then intercept again, so a
                    // pager can take the swipe.
                    boolean atEdge = (distanceX < 0 && rect.left >= -0.5f) || (distanceX > 0 && rect.right <= width + 0.5f);
                    if (atEdge) parent.requestDisallowInterceptTouchEvent(false);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Below 2x, a double tap zooms in to 2x (or to maxScale if that is smaller). At 2x
                // or more it returns to 1x. For example, at 3x the factor is 1/3.
                float target = getScale() < DOUBLE_TAP_SCALE ? Math.min(DOUBLE_TAP_SCALE, maxScale) : 1f;
                float factor = target / getScale();
                suppMatrix.postScale(factor, factor, e.getX(), e.getY());
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onPhotoTapListener != null) {
                    RectF rect = getDisplayRect();
                    if (rect != null && rect.contains(e.getX(), e.getY())) {
                        onPhotoTapListener.onPhotoTap(PhotoViewAttacher.this.imageView,
                                (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                    } else {
                        onPhotoTapListener.onOutsidePhotoTap();
                    }
                }
                // The click listener is called after the photo tap listener, for taps both on and
                // off the picture.
                if (onClickListener != null) onClickListener.onClick(PhotoViewAttacher.this.imageView);
                return true;
            }
        });
    }

    public void setMaximumScale(float maximumScale) {
        // Raises values below 1 to 1. The current zoom is not reduced if it is above the new
        // maximum.
        maxScale = Math.max(1f, maximumScale);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener onPhotoTapListener) {
        this.onPhotoTapListener = onPhotoTapListener;
    }

    void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * suppMatrix only receives uniform postScale and postTranslate, so MSCALE_X is the zoom over
     * the fitted size, with 1 meaning fitted.
     */
    public float getScale() {
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Fits the picture into the view again, unzoomed; call it when the picture or the size changes.
     */
    public void update() {
        Drawable drawable = imageView.getDrawable();
        // Padding is excluded from the area the picture is fitted into.
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        baseMatrix.reset();
        suppMatrix.reset();
        // Without a picture, before layout (size 0), or for drawables with no intrinsic size, the
        // base stays the identity.
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            // CENTER keeps the aspect ratio, fits the picture inside and centres it. For example,
            // 2000x1000 into 1000x1000 gives scale 0.5 and a 1000x500 picture 250 px from the top.
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /**
     * Where the picture is drawn in the view, or null without a picture.
     */
    public RectF getDisplayRect() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) return null;
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        // The picture's bounds after both the fit and the user's zoom and pan.
        drawMatrix.mapRect(rect);
        return rect;
    }

    /**
     * Keeps the picture centred along an axis where it is smaller than the view, and without gaps
     * at the edges where it is larger.
     */
    private void applyMatrix() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            // The correction is added to suppMatrix, so it carries into the following gestures.
            float dx = shift(rect.left, rect.right, imageView.getWidth());
            float dy = shift(rect.top, rect.bottom, imageView.getHeight());
            suppMatrix.postTranslate(dx, dy);
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
    }

    private static float shift(float start, float end, int size) {
        // For example, with a view 1000 wide and a 500-wide picture starting at 100, the shift is
        // 150, which puts the picture at 250..750. For a larger picture, a gap at the start is
        // closed first, then a gap at the end.
        if (end - start <= size) return (size - (end - start)) / 2f - start;
        if (start > 0) return -start;
        if (end < size) return size - end;
        return 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Decided once per gesture on the first touch.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && v.getParent() != null) {
            // a zoomed picture keeps the drag; an unzoomed one lets a pager swipe
            v.getParent().requestDisallowInterceptTouchEvent(getScale() > 1f);
        }
        // The scale detector runs first, so isInProgress is current when onScroll runs.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this listener.
        return true;
    }
}
