/*
 * Deprecated callback asking to start a timer task of a given type.
 */
package com.evlevex.client.view.jzvdLSYJView;

 @Deprecated
public interface OnJzvdStdLSYJListener {
    void onStartTimerTask(int type);
}
