/*
 * TextView subclass that changes nothing in AppCompatTextView's behavior: every constructor and
 * onMeasure only call the superclass.
 */
package com.evlevex.client.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MyTextViewNew extends AppCompatTextView {
    public MyTextViewNew(Context context) {
        super(context);
    }

    public MyTextViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measurement is left entirely to AppCompatTextView; no size is changed.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);


    }
}
