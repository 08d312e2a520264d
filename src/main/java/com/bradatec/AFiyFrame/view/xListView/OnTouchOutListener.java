package com.bradatec.AFiyFrame.view.xListView;

import android.view.MotionEvent;

/**
 * Hands every touch event of MyListView / MyGridView to their owner before the list handles it.
 */
public interface OnTouchOutListener {

    /**
     * Gets each event before the list processes it. It returns nothing, so it cannot consume the
     * event.
     */
    void OnTouchOut(MotionEvent ev);
}
