/*
 * RecyclerView that, while IsShowAll is true, measures itself to its full content width instead of
 * a limited one.
 */
package com.bradatec.AFiyFrame.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class MyRecyclerViewH extends RecyclerView {
    public boolean IsShowAll = true;

    public MyRecyclerViewH(Context context) {
        super(context);
    }

    public MyRecyclerViewH(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerViewH(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        if (IsShowAll) {
            // Integer.MAX_VALUE >> 2 still fits the size bits of a MeasureSpec, so AT_MOST with it
            // puts no practical limit on the width.
            widthSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
