package com.gongwen.marqueen.util;

import android.view.View;

/**
 * Replacement for MarqueeView's item click callback: the clicked item view, its data and its
 * position in the data list.
 */
public interface OnItemClickListener<V extends View, E> {

    void onItemClickListener(V mView, E mData, int mPosition);
}
