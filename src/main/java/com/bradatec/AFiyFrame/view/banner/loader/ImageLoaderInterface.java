package com.bradatec.AFiyFrame.view.banner.loader;

import android.content.Context;
import android.view.View;

/**
 * Makes the view of one banner page and shows an item's picture in it.
 */
public interface ImageLoaderInterface<T extends View> {

    /**
     * Called once for every page the pager instantiates; the result fills that page.
     */
    T createImageView(Context context);

    void displayImage(Context context, Entity_Banner path, T imageView);
}
