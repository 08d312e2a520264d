/*
 * Attaches GcNoListRefreshViewUtil to an XRefreshView with one plain child, lays it out at 1080 by
 * 1920 and feeds it synthetic drags. Each drag is a down, ten evenly spaced moves 16 ms apart and
 * an up, then a run of the main looper so posted work fires. The listener records only the mode it
 * is called with. The tests check which pulls start a load or a refresh and which start nothing.
 */
package com.bradatec.AFiyFrame.utils.xRefreshViewUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.andview.refreshview.XRefreshView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A pull on the refresh container reaches the page's OnRefreshViewLintener with the right mode. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GcNoListRefreshViewUtilTest {

    private XRefreshView refreshView;
    private final List<GcXRefreshMode> calls = new ArrayList<>();

    @Before
    public void setUp() {
        refreshView = new XRefreshView(RuntimeEnvironment.getApplication());
        refreshView.addView(new View(RuntimeEnvironment.getApplication()));
    }

    private void attach(GcXRefreshMode mode) {
        GcNoListRefreshViewUtil util = new GcNoListRefreshViewUtil(refreshView, mode, RuntimeEnvironment.getApplication());
        // The listener is set before measure and layout, so it is in place before the first drag.
        util.setOnRefreshViewLintener((view, m, page, size) -> calls.add(m));
        // Exact specs give the view its full size, so drags between y 300 and 1500 land inside it.
        refreshView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        refreshView.layout(0, 0, 1080, 1920);
    }

    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Move i is at fromY plus i tenths of the distance; from 1500 to 300 each step is 120
            // px up, and the last one ends at 300.
            float y = fromY + (toY - fromY) * i / 10;
            refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 500, y, 0));
        }
        refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 500, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pullUpAtTheEndLoadsMoreAndPullDownRefreshes() {
        attach(GcXRefreshMode.All);
        // A 1200 px upward finger move is a pull up, expected to report BottomLoad once.
        drag(1500, 300);
        assertEquals(1, calls.size());
        assertEquals(GcXRefreshMode.BottomLoad, calls.get(0));
        // Ends the load before the next pull, and idling lets any work queued by stopping run.
        refreshView.stopLoadMore();
        shadowOf(Looper.getMainLooper()).idle();

        // A 1200 px downward finger move, reported as TopRefresh.
        drag(300, 1500);
        assertEquals(2, calls.size());
        assertEquals(GcXRefreshMode.TopRefresh, calls.get(1));
    }

    @Test
    public void shortPullOrDisabledLoadStartsNothing() {
        // In TopRefresh mode a pull up starts nothing.
        attach(GcXRefreshMode.TopRefresh);
        drag(1500, 300);
        // A second util in All mode on the same view adds to the same list; its 40 px upward move
        // (1000 to 960) is too short to start anything.
        attach(GcXRefreshMode.All);
        drag(1000, 960);
        assertTrue(calls.isEmpty());
    }
}
