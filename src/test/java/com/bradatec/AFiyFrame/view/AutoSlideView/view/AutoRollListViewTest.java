/*
 * Starts an AutoRollListView over three rows of 60 px, waits until a slide has moved the inner
 * list's top margin past -20, then stops it and checks that the margin is back at 0 after more
 * than a slide's time.
 */
package com.bradatec.AFiyFrame.view.AutoSlideView.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradatec.AFiyFrame.base.adapter.CommViewHoldView;
import com.bradatec.AFiyFrame.base.adapter.MyBaseAdpter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AutoRollListViewTest {

    /**
     * The slide is read from the inner list's top margin, which goes negative as rows move up; the
     * cast expects margin layout params.
     */
    private static int topMargin(View view) {
        return ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin;
    }

    /** Runs the main looper frame by frame (the slide's frames follow its clock) for ms or until done holds. */
    private static void frames(long ms, BooleanSupplier done) {
        // Steps of 16 ms, about one frame at 60 Hz; done is checked before each step, so the loop
        // ends as soon as the state is reached and ms bounds it otherwise.
        for (long t = 0; t < ms && !done.getAsBoolean(); t += 16) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void stopDuringASlideLeavesTheListAtRest() {
        Context context = RuntimeEnvironment.getApplication();
        AutoRollListView roll = new AutoRollListView(context);
        roll.setAdpter(new MyBaseAdpter<String>(context, new ArrayList<>(Arrays.asList("a", "b", "c"))) {
            @Override
            protected View getItemView(int itemType, int position, LayoutInflater lif) {
                View row = new View(context);
                row.setMinimumHeight(60);
                return row;
            }

            @Override
            protected void ViewByDataUp(int postion, int itemType, String s, CommViewHoldView mView) {
            }
        });
        // With the Choreographer paused, frames are posted on the main looper's clock, so idling
        // the looper advances the animation.
        ShadowChoreographer.setPaused(true); // frames follow the looper's clock
        roll.start();
        // -20 px is a third of a 60 px row, far enough to show that the first slide is moving.
        frames(8000, () -> topMargin(roll.myListView) < -20); // the first slide is under way
        assertTrue(topMargin(roll.myListView) < -20);

        roll.stop();
        // A condition that never holds runs the full 3000 ms, so any pending slide or restart
        // would have time to show.
        frames(3000, () -> false); // longer than a slide
        // A margin of 0 after that wait shows that stop() left no slide half done and started none
        // again.
        assertEquals(0, topMargin(roll.myListView));
    }
}
