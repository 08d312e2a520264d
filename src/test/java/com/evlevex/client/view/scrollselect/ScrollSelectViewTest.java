/*
 * Draws a ScrollSelectView into a 300×60 bitmap and checks the middle column's first and last
 * rows. Both must hold the blue line colour, showing that the lines are drawn and that no
 * background paints over them.
 */
package com.evlevex.client.view.scrollselect;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode is needed for drawing to write real pixels into the bitmap, and the plain
 * Application keeps the app's own Application class from starting.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class ScrollSelectViewTest {

    @Test
    public void theLinesBetweenThePicturesAreDrawnWithoutABackground() {
        Context context = RuntimeEnvironment.getApplication();
        // as in popwindow_addonenote: no background, over the video frames
        FrameLayout parent = new FrameLayout(context);
        parent.addView(new ScrollSelectView(context), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The parent is not attached to a window, so it must be measured and laid out by hand
        // before it can be drawn.
        parent.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 300, 60);
        Bitmap shot = Bitmap.createBitmap(300, 60, Bitmap.Config.ARGB_8888);
        parent.draw(new Canvas(shot));
        // Column 150 is the middle of the 300-pixel width, and rows 0 and 59 are the first and
        // last of the 60-pixel height.
        assertEquals(Color.parseColor("#3D7EFF"), shot.getPixel(150, 0));
        assertEquals(Color.parseColor("#3D7EFF"), shot.getPixel(150, 59));
    }
}
