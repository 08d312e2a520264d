/*
 * RoundedImageView that keeps its measured width and sets height to width / mRatio. The ratio
 * comes from a constructor argument or XML and defaults to 1, a square.
 */
package com.evlevex.client.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;
import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.app.MLog;

public class RatioRoundImage extends RoundedImageView {

    private float mRatio = 1;

    public RatioRoundImage(Context context) {
        super(context);
    }

    /**
     * Sets the ratio from code; for example, 1.5 makes a 600 px wide image 400 px high.
     */
    public RatioRoundImage(Context context, float ratio) {
        super(context);
        mRatio = ratio;
    }

    public RatioRoundImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RatioRoundImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        // An XML view without the attribute gets 1, the same as the field default.
        mRatio = typedArray.getFloat(0, 1);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();


        // A ratio of 0 or less leaves RoundedImageView's own measurement unchanged.
        if (mRatio > 0) {
            int height = (int) (width / mRatio);
            setMeasuredDimension(width, height);
            // Only views tagged "fffff" log their computed size.
            if (getTag() != null && getTag().toString().equals("fffff")) {
                MLog.e("ggggg", "宽=" + width + "@高=" + (width / mRatio));
            }
        }
    }
}
