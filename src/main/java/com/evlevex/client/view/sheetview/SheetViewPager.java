/*
 * ViewPager subclass that passes its two constructors on to ViewPager. It declares protected
 * touch-position fields, a ScrollMinY threshold and an isToRight flag for subclasses, and
 * overrides no ViewPager behaviour.
 */
package com.evlevex.client.view.sheetview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

@Deprecated
public class SheetViewPager extends ViewPager {

    /**
     * 按下点的X坐标
     */
    protected float downX = -1;
    /**
     * 按下点的Y坐标
     */
    protected float downY = -1;

    /**
     * 按下点 当前 X坐标
     */
    protected float currentX;
    /**
     * 按下点 当前 Y坐标
     */
    protected float currentY;


    protected int ScrollMinY = 220;
    protected boolean isToRight;

    public SheetViewPager(@NonNull Context context) {
        super(context);
    }

    public SheetViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
