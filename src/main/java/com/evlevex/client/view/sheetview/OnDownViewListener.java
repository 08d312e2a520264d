/*
 * Receives a close request after a downward pull passes the threshold.
 */
package com.evlevex.client.view.sheetview;

import android.view.View;

public interface OnDownViewListener {

    public void onCloseView(View view , boolean isClose);

}
