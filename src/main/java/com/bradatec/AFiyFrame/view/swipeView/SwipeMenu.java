package com.bradatec.AFiyFrame.view.swipeView;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons a SwipeMenuCreator puts behind one row of a SwipeMenuListView, left to right.
 */
public class SwipeMenu {

    private final List<SwipeMenuItem> menuItems = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        // The list itself, not a copy; its order is the order of the buttons, left to right.
        return menuItems;
    }
}
