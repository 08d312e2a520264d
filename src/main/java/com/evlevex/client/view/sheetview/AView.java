/*
 * A RelativeLayout that logs the action code of each touch event twice: once when the event is
 * dispatched and once when it reaches onTouchEvent. All handling goes to the parent class, so
 * touches route exactly as in a plain RelativeLayout.
 */
package com.evlevex.client.view.sheetview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.bradatec.AFiyFrame.utils.app.MLog;

public class AView extends RelativeLayout {

    public AView(Context context) {
        super(context);
    }

    public AView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        MLog.d("aaaaa", "AView,onTouchEvent="+ev.getAction());

        return super.onTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        MLog.d("aaaaa","AView,dispatchTouchEvent="+ev.getAction());
        return super.dispatchTouchEvent(ev);
    }
}
