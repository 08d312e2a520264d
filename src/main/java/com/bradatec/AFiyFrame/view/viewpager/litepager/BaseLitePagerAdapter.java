/*
 * Supplies MyLitePager with its page count and the view for each position.
 */
package com.bradatec.AFiyFrame.view.viewpager.litepager;

import android.view.View;

public interface BaseLitePagerAdapter {
    int getCount();
    View getLiteItemView(int childPosition);
}
