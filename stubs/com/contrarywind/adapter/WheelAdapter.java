package com.contrarywind.adapter;

/**
 * Replacement for the wheel picker's adapter: the items a WheelView shows.
 */
public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
