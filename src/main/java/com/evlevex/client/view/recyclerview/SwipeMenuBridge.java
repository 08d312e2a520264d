package com.evlevex.client.view.recyclerview;

/**
 * Handed to OnItemMenuClickListener with the tapped menu: closes the item's open menu.
 */
public class SwipeMenuBridge {

    private final SwipeRecyclerView recyclerView;

    SwipeMenuBridge(SwipeRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void closeMenu() {
        recyclerView.closeMenu();
    }
}
