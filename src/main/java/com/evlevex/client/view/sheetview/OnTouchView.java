/*
 * FrameLayout subclass that only passes each of its three constructors on to FrameLayout and
 * overrides nothing, so it lays out children and handles touches exactly as FrameLayout does.
 */
package com.evlevex.client.view.sheetview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@Deprecated
public class OnTouchView extends FrameLayout {
    public OnTouchView(@NonNull Context context) {
        super(context);
    }

    public OnTouchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OnTouchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
