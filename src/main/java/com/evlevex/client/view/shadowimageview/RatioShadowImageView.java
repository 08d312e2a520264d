package com.evlevex.client.view.shadowimageview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * A MyShadowImageView as high as its picture's ratio makes it for its width; the shadow stays
 * hidden until setVisible().
 */
public class RatioShadowImageView extends MyShadowImageView {

    public RatioShadowImageView(Context context) {
        this(context, null);
    }

    public RatioShadowImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadowVisible = false;
    }

    public void setVisible() {
        shadowVisible = true;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int content = width - getPaddingLeft() - getPaddingRight();
            int height = content * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth() + getPaddingTop() + getPaddingBottom();
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
