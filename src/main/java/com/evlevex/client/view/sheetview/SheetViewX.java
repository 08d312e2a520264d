/*
 * FrameLayout that can swallow touch input. While openInterceptTouch is true, dispatchTouchEvent
 * reports every event as handled without passing it to itself or its children; otherwise normal
 * FrameLayout dispatch runs.
 */
package com.evlevex.client.view.sheetview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SheetViewX extends FrameLayout {
    public SheetViewX(@NonNull Context context) {
        super(context);
    }

    public SheetViewX(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    protected boolean openInterceptTouch;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (openInterceptTouch) {
            // Claiming ACTION_DOWN this way makes this view the target of the whole gesture, so
            // neither children nor the parent's own touch handling act on it.
            return  true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean isOpenInterceptTouch() {
        return openInterceptTouch;
    }

    public void setOpenInterceptTouch(boolean openInterceptTouch) {
    }
}
