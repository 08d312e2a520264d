package com.bradatec.AFiyFrame.view.banner.listener;

/**
 * Tap on a banner picture; position indexes the list given to Banner.update.
 */
public interface OnBannerListener {

    /**
     * position is 0-based and the same for every repeat of one item.
     */
    void OnBannerClick(int position);
}
