/*
 * CoordinatorLayout subclass that passes its two constructors on to CoordinatorLayout and
 * overrides nothing, so it behaves exactly as CoordinatorLayout.
 */
package com.evlevex.client.view.sheetview.float_view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class MySheetCoordinatorLayout extends CoordinatorLayout {
    public MySheetCoordinatorLayout(Context context) {
        super(context);
    }

    public MySheetCoordinatorLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
