/*
 * Click callback for a list item, given its adapter, view and position.
 */
package com.bradatec.AFiyFrame.listener.recycleListener;

import android.view.View;

import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;

public interface OnRItemClick {
    void OnRItemClick(BaseRecycleAdapter<?> adapter, View item, int position);
}
