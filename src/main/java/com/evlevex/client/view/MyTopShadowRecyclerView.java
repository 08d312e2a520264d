/*
 * RecyclerView whose bottom fading edge is switched off, while the top edge keeps RecyclerView's
 * default strength.
 */
package com.evlevex.client.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class MyTopShadowRecyclerView extends RecyclerView {


    public MyTopShadowRecyclerView(@NonNull Context context) {
        super(context);
    }

    public MyTopShadowRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTopShadowRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A strength of 0 means the bottom fading edge is never drawn, whatever the scroll position.
     */
    @Override
    protected float getBottomFadingEdgeStrength() {
        //取消底边阴影
        return 0;
    }
}
