package com.evlevex.client.view.recyclerview;

/**
 * Builds the swipe menus of the items of one view type.
 */
public interface SwipeMenuCreator {

    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);
}
