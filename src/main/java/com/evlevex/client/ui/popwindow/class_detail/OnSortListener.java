/*
 * Callback that receives the popup, a numeric sort choice and its label.
 */
package com.evlevex.client.ui.popwindow.class_detail;

import android.widget.PopupWindow;

public interface OnSortListener
{
    void onSort(PopupWindow popWindow, int sort, String sortStr);
}
