/*
 * Video player view that keeps JzvdStd's measured width and sets height to width divided by a
 * ratio from XML. For example, width 720 and ratio 1.78 give height 404.
 */
package com.evlevex.client.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

import com.bradatec.AFiyFrame.R;

@Deprecated
public class MyJzvdStd extends JzvdStd {
    private float mRatio = 1;

    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        // The attribute default is 0, not the field's 1, so an XML view without the ratio keeps
        // JzvdStd's own height. The code-only constructor skips init and keeps ratio 1, which
        // gives a square.
        mRatio = typedArray.getFloat(0, 0);
        typedArray.recycle();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        if (mRatio > 0) {
            int height = (int) (width / mRatio);
            setMeasuredDimension(width, height);
        }
    }
}
