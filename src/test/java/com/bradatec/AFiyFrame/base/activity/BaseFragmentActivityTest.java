package com.bradatec.AFiyFrame.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import com.bradatec.AFiyFrame.base.fragment.BaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab fragments and the push / back stack, the way screens such as Activity_Home and Activity_TeacherGetVip use them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseFragmentActivityTest {

    /**
     * Any id works so long as the root built in classInit carries the same one, since every page
     * is added into it.
     */
    static final int CONTAINER = 0x7f0fff01;
    /**
     * Static so pages made by the fragment manager can write to it; cleared at the start of the
     * test.
     */
    static final List<String> log = new ArrayList<>();

    public static class Page extends BaseFragment {
        String tag;

        /**
         * The fragment manager may re-create fragments through a public no-argument constructor,
         * so one must exist.
         */
        public Page() {
        }

        static Page of(String tag) {
            Page p = new Page();
            p.tag = tag;
            return p;
        }

        @Override
        public View getLayoutView() {
            return new FrameLayout(getActivity());
        }

        @Override
        public int getLayoutId() {
            return 0;
        }

        @Override
        public String getFragmentTag() {
            return tag;
        }

        @Override
        public void onTopStack() {
            // views exist when the top changes, so a page can load its data here
            log.add("top:" + tag + ":" + (getView() != null));
        }

        @Override
        public void onQuitTopStack() {
            log.add("quit:" + tag);
        }

        @Override
        public Object onEvent(int state, Object object) {
            log.add("event:" + tag + ":" + state);
            return tag;
        }
    }

    public static class Host extends BaseFragmentActivity {
        @Override
        protected int getLayoutId() {
            return 0;
        }

        @Override
        protected void classInit() {
            FrameLayout root = new FrameLayout(this);
            root.setId(CONTAINER);
            setContentView(root);
        }

        @Override
        protected void DataInit() {
            super.DataInit();
            FragmentTransaction ft = getFM().beginTransaction();
            // Both tabs go into one commit; which one shows is chosen by the call after it.
            AddFragment(ft, CONTAINER, Page.of("首页"), false);
            AddFragment(ft, CONTAINER, Page.of("大师"), false);
            ft.commit();
            ShowFragmentUnAnimation("首页");
        }
    }

    @Test
    public void tabsSwitchInPlaceAndPushedPagesPopOnBack() {
        log.clear();
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // Runs the posted fragment transactions and top-stack callbacks before anything is
        // asserted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("首页", host.getTopStackFragment().getFragmentTag());
        // The log is the failure message, so a miss shows every callback that did run.
        assertTrue(log.toString(), log.contains("top:首页:true"));
        assertTrue(host.getTopStackFragment().isVisible());
        assertTrue(host._map_fragment.get("大师").isHidden());

        // a tab switch replaces the top: back then leaves the screen
        host.ShowFragmentUnAnimation("大师");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("大师", host.getTopStackFragment().getFragmentTag());
        assertTrue(host._map_fragment.get("首页").isHidden());
        assertTrue(log.toString(), log.containsAll(List.of("quit:首页", "top:大师:true")));
        // SendDataByTag hands back what the page's onEvent returned, here its own tag.
        assertEquals("大师", host.SendDataByTag("大师", 1022, null));
        assertTrue(log.contains("event:大师:1022"));

        // a pushed page goes back to the one below it
        host.PushFragmentStack("首页");
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(host._map_fragment.get("首页"), host.getTopStackFragment());
        host.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("大师", host.getTopStackFragment().getFragmentTag());
        assertFalse(host.isFinishing());

        // With only the tab left, back finishes the activity; isFinishing is set at once, so no
        // idle is needed.
        host.onBackPressed();
        assertTrue(host.isFinishing());
    }
}
