/*
 * Checks the swipe-to-delete list with synthetic touch events on a list of five plain text rows.
 * Swiping a row left shifts it to reveal its menu; a tap in the row's middle only closes it, while
 * a tap at the right edge calls the delete listener with the row's position and closes the row.
 * Each gesture ends by idling the main looper so that the row's animation finishes before its
 * translation is read.
 */
package com.evlevex.client.view.swipeRecyclerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlevex.client.view.recyclerview.SwipeRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MySwipeMenuRecyclerViewTest {

    /**
     * Rows are 100 px high in a 1000 px square list, so all five rows fit and row 1 spans y 100 to
     * 200.
     */
    private static final int ROW = 100;
    private static final int WIDTH = 1000;

    @Test
    public void aRowSwipedOpenIsDeletedByItsMenuAndATapElsewhereOnlyClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MySwipeMenuRecyclerView list = new MySwipeMenuRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new Rows());
        final List<Integer> deleted = new ArrayList<>();
        list.setRecyclerDelListener(new RecyclerDelListener() {
            @Override
            public void onDel(SwipeRecyclerView recyclerView, int position) {
                deleted.add(position);
            }
        });
        // The list is measured and laid out by hand so that its rows exist before any touch is
        // sent.
        activity.setContentView(list, new ViewGroup.LayoutParams(WIDTH, WIDTH));
        list.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, WIDTH, WIDTH);
        View row = list.getChildAt(1);

        // y 150 is the middle of row 1.
        swipeLeft(list, ROW + ROW / 2);
        assertTrue(row.getTranslationX() < 0);
        // x 500 lies in the row's content, away from the revealed menu, so this tap closes the row
        // without deleting.
        tap(list, WIDTH / 2, ROW + ROW / 2);
        assertEquals(0f, row.getTranslationX(), 0f);
        assertTrue(deleted.isEmpty());

        swipeLeft(list, ROW + ROW / 2);
        // x 998 is at the right edge, where the revealed menu sits, so this tap deletes row 1.
        tap(list, WIDTH - 2, ROW + ROW / 2);
        assertEquals(1, deleted.size());
        assertEquals(1, (int) deleted.get(0));
        // The adapter still holds five rows, and the row is shifted back after the delete.
        assertEquals(0f, row.getTranslationX(), 0f);
    }

    private static void swipeLeft(View list, int y) {
        long down = SystemClock.uptimeMillis();
        // The drag goes down at x 900, moves to 880, 840 and so on down to 520 in ten steps, and
        // lifts at 500, a 400 px left swipe.
        touch(list, down, MotionEvent.ACTION_DOWN, WIDTH - 100, y);
        for (int x = WIDTH - 120; x >= WIDTH / 2; x -= 40) {
            touch(list, down, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(list, down, MotionEvent.ACTION_UP, WIDTH / 2, y);
        settle();
    }

    private static void tap(View list, int x, int y) {
        long down = SystemClock.uptimeMillis();
        touch(list, down, MotionEvent.ACTION_DOWN, x, y);
        touch(list, down, MotionEvent.ACTION_UP, x, y);
        settle();
    }

    private static void settle() {
        // Idling 500 ms runs posted work and lets the open or close animation finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void touch(View view, long downTime, int action, float x, float y) {
        // Every event of one gesture shares its down time so the list treats them as one gesture;
        // meta state is 0.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event is recycled once dispatched, as MotionEvent.obtain expects.
        event.recycle();
    }

    private static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ROW));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("collected " + position);
        }

        @Override
        public int getItemCount() {
            return 5;
        }
    }
}
