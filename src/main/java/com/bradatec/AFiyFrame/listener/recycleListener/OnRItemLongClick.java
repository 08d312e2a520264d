/*
 * Long-click callback for a list item, given its adapter, view and position; it returns a boolean.
 */
package com.bradatec.AFiyFrame.listener.recycleListener;

import android.view.View;

import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;

public interface OnRItemLongClick {
    boolean OnRItemLongClick(BaseRecycleAdapter<?> adapter, View item, int position);
}
