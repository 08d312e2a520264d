package com.evlevex.client.view.recyclerview;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one side's swipe menu, in the order they are shown.
 */
public class SwipeMenu {

    private final List<SwipeMenuItem> menuItems = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }

    public boolean hasMenuItems() {
        return !menuItems.isEmpty();
    }
}
