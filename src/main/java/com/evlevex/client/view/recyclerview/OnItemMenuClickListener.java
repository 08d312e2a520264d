package com.evlevex.client.view.recyclerview;

/**
 * A tap on an item's swipe menu; position is the item's adapter position.
 */
public interface OnItemMenuClickListener {

    void onItemClick(SwipeMenuBridge menuBridge, int position);
}
