/*
 * Callbacks for taps on the toolbar's left text and on right-side elements.
 */
package com.bradatec.AFiyFrame.view.toolBar;

import android.view.View;

public interface OnToolBarListener {
    void onLeftEvent(View view);
    void onRightEvent(View view, ToolBarType type);
}
