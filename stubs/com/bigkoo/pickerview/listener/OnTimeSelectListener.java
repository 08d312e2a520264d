package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Replacement for Android-PickerView's date callback: the date chosen on submit and the view that
 * was clicked.
 */
public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
