/*
 * A callback that fills the given SwipeMenu, for example by adding menu items.
 */
package com.bradatec.AFiyFrame.view.swipeView;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);

}
