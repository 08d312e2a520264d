/*
 * A callback that receives the list and the row position when a swipe-menu item is tapped.
 */
package com.evlevex.client.view.swipeRecyclerView;

import com.evlevex.client.view.recyclerview.SwipeRecyclerView;

public interface RecyclerDelListener {
    void onDel(SwipeRecyclerView recyclerView, int position);
}
