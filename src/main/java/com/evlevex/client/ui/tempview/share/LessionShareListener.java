/*
 * Callback a share view calls with itself and a ShareCode action.
 */
package com.evlevex.client.ui.tempview.share;

import com.evlevex.client.ui.popwindow.PopWindowForShareAndGive;

public interface LessionShareListener {

    void toShareLession(PopWindowForShareAndGive popWin, TempView_Share view, int shareCode);
}
