/*
 * Adds a shadow to one view and lets it be switched on and off. Builder.action turns the direction
 * and radius into per-side room through sides() and makes a ShadowDrawable with no offset. It then
 * either uses the view itself or moves the view into a new padded FrameLayout in the same slot of
 * its parent. The CrazyShadow it returns swaps that view's background between the shadow and the
 * background the view had when it was created.
 */
package com.evlevex.client.view.cslibrary;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evlevex.client.view.ShadowDrawable;

/**
 * 阴影：adds a shadow (ShadowDrawable) to a view on the sides its direction names. "drawer" draws
 * it as the view's own background; "wrapper" (and "float") puts the view into a frame that leaves
 * room for the shadow around it. show() and hide() switch it on and off.
 */
public class CrazyShadow {

    public static final String IMPL_DRAWER = "drawer";
    public static final String IMPL_WRAPPER = "wrapper";
    public static final String IMPL_FLOAT = "float";

    /**
     * Direction bits can be ORed together. Each corner bit adds room on both sides that meet at
     * that corner.
     */
    public static final int LEFT = 1;
    public static final int TOP = 1 << 1;
    public static final int RIGHT = 1 << 2;
    public static final int BOTTOM = 1 << 3;
    public static final int LEFTTOP = 1 << 4;
    public static final int RIGHTTOP = 1 << 5;
    public static final int RIGHTBOTTOM = 1 << 6;
    public static final int LEFTBOTTOM = 1 << 7;
    public static final int ALL = 1 << 12;

    private final View shadowView;
    private final Drawable shadow;
    private final Drawable oldBackground;
    /**
     * Makes repeated show or hide calls do nothing.
     */
    private boolean shown;

    private CrazyShadow(View shadowView, Drawable shadow) {
        this.shadowView = shadowView;
        this.shadow = shadow;
        // Read before show() sets the shadow, so hide() gives back the view's own background.
        this.oldBackground = shadowView.getBackground();
    }

    public void show() {
        if (!shown) {
            shadowView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            shadowView.setBackground(shadow);
            shown = true;
        }
    }

    public void hide() {
        if (shown) {
            shadowView.setBackground(oldBackground);
            shown = false;
        }
    }

    /**
     * The room the shadow takes on each side of the given direction.
     */
    static Rect sides(int direction, int size) {
        // Only a value of exactly ALL gives every side. ALL ORed with other bits goes on to the
        // tests below, where bit 12 matches none of the masks.
        if (direction == ALL) {
            return new Rect(size, size, size, size);
        }
        // For example, LEFTTOP | BOTTOM with size 8 gives Rect(8, 8, 0, 8): left and top come from
        // the corner bit, bottom from its own bit.
        boolean left = (direction & (LEFT | LEFTTOP | LEFTBOTTOM)) != 0;
        boolean top = (direction & (TOP | LEFTTOP | RIGHTTOP)) != 0;
        boolean right = (direction & (RIGHT | RIGHTTOP | RIGHTBOTTOM)) != 0;
        boolean bottom = (direction & (BOTTOM | LEFTBOTTOM | RIGHTBOTTOM)) != 0;
        return new Rect(left ? size : 0, top ? size : 0, right ? size : 0, bottom ? size : 0);
    }

    public static class Builder {
        private Context context;
        /**
         * Defaults: all sides, radius 0 (no room and no blur), white background, and the shadow
         * drawn as the view's own background.
         */
        private int direction = ALL;
        private int shadowColor = Color.parseColor("#33000000");
        private float shadowRadius;
        private float corner;
        private int background = Color.WHITE;
        private String impl = IMPL_DRAWER;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setDirection(int direction) {
            this.direction = direction;
            return this;
        }

        public Builder setBaseShadowColor(int shadowColor) {
            this.shadowColor = shadowColor;
            return this;
        }

        public Builder setShadowRadius(float shadowRadius) {
            this.shadowRadius = shadowRadius;
            return this;
        }

        public Builder setCorner(float corner) {
            this.corner = corner;
            return this;
        }

        public Builder setBackground(int background) {
            this.background = background;
            return this;
        }

        public Builder setImpl(String impl) {
            this.impl = impl;
            return this;
        }

        /**
         * Adds the shadow to view and shows it.
         */
        public CrazyShadow action(View view) {
            Context ctx = context != null ? context : view.getContext();
            // The radius is cut to whole pixels, so 7.8 becomes 7. The corner is cut the same way.
            int size = (int) shadowRadius;
            Rect room = sides(direction, size);
            // The offset is 0, so the shadow spreads evenly into the room on each chosen side.
            Drawable drawable = new ShadowDrawable(background, (int) corner, shadowColor, size, 0, 0, room);
            View shadowView = view;
            // Any impl other than drawer, float included, wraps the view. This only happens when
            // the view's parent is a ViewGroup; otherwise the view itself gets the shadow.
            if (!IMPL_DRAWER.equals(impl) && view.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) view.getParent();
                int index = parent.indexOfChild(view);
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                // The view must leave its parent before the wrapper can take it. index and lp put
                // the wrapper in the view's old slot with the view's old layout params.
                parent.removeViewAt(index);
                FrameLayout wrapper = new FrameLayout(ctx);
                // Padding equal to the room places the view exactly over the shadow's inner
                // rectangle, so the shadow shows only in the padding.
                wrapper.setPadding(room.left, room.top, room.right, room.bottom);
                wrapper.addView(view, new FrameLayout.LayoutParams(lp.width, lp.height));
                parent.addView(wrapper, index, lp);
                shadowView = wrapper;
            }
            CrazyShadow crazyShadow = new CrazyShadow(shadowView, drawable);
            crazyShadow.show();
            return crazyShadow;
        }
    }
}
