/*
 * A callback interface for being told that a lesson has ended.
 */
package com.evlevex.client.ui.fragment.home.classDetail;

public interface OnLessionEndListener {
    public void onLessionEnd();
}
