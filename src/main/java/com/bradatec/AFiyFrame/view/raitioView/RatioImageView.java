/*
 * Measures an ImageView so its height is its width divided by mRatio whenever mRatio is positive,
 * otherwise measuring it normally.
 */
package com.bradatec.AFiyFrame.view.raitioView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bradatec.AFiyFrame.R;

/**
 * ImageView whose height follows its width: height = width / ratio. The ratio comes from the
 * RatioImageView attribute (index 0) or the constructor; 0 or less keeps the normal measuring.
 */
public class RatioImageView extends AppCompatImageView {

    private float mRatio = 0;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, float ratio) {
        super(context);
        mRatio = ratio;
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        // Reads the styleable's first attribute as a float, defaulting to 0.
        mRatio = typedArray.getFloat(0, 0);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an exact width, the height spec is replaced before measuring, e.g. width 300 and
        // ratio 1.5 give an exact height of 200.
        if (mRatio > 0 && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (width / mRatio), MeasureSpec.EXACTLY));
            return;
        }
        // Other width modes measure normally first, then overwrite the height from the measured
        // width; the int cast drops fractions.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mRatio > 0) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, (int) (width / mRatio));
        }
    }
}
