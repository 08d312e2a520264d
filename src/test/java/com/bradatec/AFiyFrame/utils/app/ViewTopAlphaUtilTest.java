/*
 * Lays out a ListView of 20 rows, each 100 px tall, scrolls it so that row 3 starts 20 px above
 * the top, and checks the scrolled height that ViewTopAlphaUtil reports through ShowPross.
 */
package com.bradatec.AFiyFrame.utils.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A top bar that fades in as the list under it scrolls. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewTopAlphaUtilTest {

    @Test
    public void scrollOffsetCountsEveryRowAboveTheFirstVisibleOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(activity);
        String[] rows = new String[20];
        // getView is overridden, so resource id 0 is never inflated; the array of 20 nulls only
        // sets the row count.
        list.setAdapter(new ArrayAdapter<String>(activity, 0, rows) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = new TextView(parent.getContext());
                // A fixed 100 px row height makes the expected offset an exact number.
                row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return row;
            }
        });
        activity.setContentView(list);
        // An array lets the anonymous listener write the value; -1 would show that ShowPross never
        // ran.
        final double[] scrolled = {-1};
        // The test reads only the height argument of ShowPross; the other two callbacks are left
        // empty.
        new ViewTopAlphaUtil(new View(activity), list, Color.WHITE, 10.0).setScrollEvent(new ViewTopAlphaUtil.onScrollEvent() {
            public void ShowPross(View scrollView, double pross, double height) {
                scrolled[0] = height;
            }

            public void ShowAllOk(View scrollView) {
            }

            public void ShowAllPross(View scrollView, double pross, double height) {
            }
        });

        // The selection takes effect at the next layout, which is why measure and layout follow
        // before the asserts.
        list.setSelectionFromTop(3, -20);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        assertEquals(3, list.getFirstVisiblePosition());
        // 320 = 3 rows × 100 px above the first visible row, plus the 20 px of row 3 already
        // scrolled off.
        assertEquals(320, scrolled[0], 0);
    }
}
