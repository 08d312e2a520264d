package com.contrarywind.listener;

/**
 * Replacement for the wheel picker's callback: the index the wheel settled on after a scroll.
 */
public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
