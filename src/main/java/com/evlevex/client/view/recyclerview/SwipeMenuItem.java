package com.evlevex.client.view.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

/**
 * One button of a swipe menu: text and/or icon (icon above the text). A width of WRAP_CONTENT fits
 * the content; a height of MATCH_PARENT (the default) takes the item's height.
 */
public class SwipeMenuItem {

    private final Context context;
    String text;
    Drawable drawable;
    int textColor = Color.WHITE;
    float textSizePx;
    int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    int height = ViewGroup.LayoutParams.MATCH_PARENT;
    int gravity = Gravity.CENTER;
    int paddingRight;

    public SwipeMenuItem(Context context) {
        this.context = context;
        textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics());
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setDrawId(int resId) {
        this.drawable = ContextCompat.getDrawable(context, resId);
        return this;
    }

    public SwipeMenuItem setTextColorResource(int colorRes) {
        this.textColor = ContextCompat.getColor(context, colorRes);
        return this;
    }

    /**
     * In sp.
     */
    public SwipeMenuItem setTextSize(int sp) {
        this.textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
        return this;
    }

    /**
     * In px, or WRAP_CONTENT.
     */
    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    /**
     * In px, or MATCH_PARENT.
     */
    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }

    public SwipeMenuItem setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public SwipeMenuItem setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
        return this;
    }
}
