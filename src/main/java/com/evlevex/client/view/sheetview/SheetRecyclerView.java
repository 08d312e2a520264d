/*
 * RecyclerView that logs each dispatched and intercepted touch action and claims every touch
 * stream for itself. It intercepts every event before its item views see it, and reports every
 * event as handled while still letting RecyclerView process it.
 */
package com.evlevex.client.view.sheetview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bradatec.AFiyFrame.utils.app.MLog;

public class SheetRecyclerView extends RecyclerView {
    public SheetRecyclerView(Context context) {
        super(context);
    }

    public SheetRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SheetRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // RecyclerView still runs its own scrolling on the event; only the result is replaced by
        // true, so parents never treat the event as unhandled.
        super.onTouchEvent(ev);
        return true;
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        MLog.e("CustomAppbarLayoutBehavior","SheetRecyclerView,dispatchTouchEvent@ev="+ev.getAction());
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        MLog.e("CustomAppbarLayoutBehavior","SheetRecyclerView,onInterceptTouchEvent@ev="+e.getAction() );
        // Returning true for every action, ACTION_DOWN included, routes the whole gesture to this
        // view's onTouchEvent instead of to its item views.
        return true;
    }
}
