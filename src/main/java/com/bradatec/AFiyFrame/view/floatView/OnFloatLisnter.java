/*
 * Callbacks for a floating view's close presses, taps and finished touches.
 */
package com.bradatec.AFiyFrame.view.floatView;

import android.view.View;

public interface OnFloatLisnter {
    void onPlayPauseClose(View v);

    void onPauseClose(View v);

    void onOnFClick(View v);

    void onTouchEnd();
}
