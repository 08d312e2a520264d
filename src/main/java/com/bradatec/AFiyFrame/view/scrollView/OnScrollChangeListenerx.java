/*
 * A callback that receives a view's new and old horizontal and vertical scroll offsets.
 */
package com.bradatec.AFiyFrame.view.scrollView;

import android.view.View;

public interface OnScrollChangeListenerx {
        void onScrollChange(View v, int sx, int sy, int osx, int osy);
}
