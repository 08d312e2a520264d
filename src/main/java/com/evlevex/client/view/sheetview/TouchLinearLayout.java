/*
 * LinearLayout subclass that passes its three constructors on to LinearLayout and declares a
 * protected isDisanbleTouch flag for subclasses. It overrides no touch handling, so it behaves
 * exactly as LinearLayout.
 */
package com.evlevex.client.view.sheetview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

@Deprecated
public class TouchLinearLayout extends LinearLayout {

    protected boolean isDisanbleTouch;

    public TouchLinearLayout(Context context) {
        super(context);
    }

    public TouchLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
