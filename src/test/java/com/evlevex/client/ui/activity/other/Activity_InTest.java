/*
 * Tests the two ways the app starts. On a start with the guide already seen, the launcher leads to
 * the home screen with an agreement pop-up. The "agreement" flag in SpfUtils only turns true after
 * the pop-up is accepted, and the home tab then shows courses that come from the backend. A start
 * after deleting the IsRun.om marker shows the four-page guide, whose last page's button moves on.
 * A second Start instance, acting as a new process, then skips the guide and goes straight to the
 * home screen.
 */
package com.evlevex.client.ui.activity.other;

import static com.evlevex.client.Start.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils;
import com.evlevex.client.R;
import com.evlevex.client.Start;
import com.evlevex.client.WithBackend;
import com.evlevex.client.ui.activity.home.Activity_Home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The start: from the launcher, past the guide and the privacy agreement, to the home tab filled from the backend. */
@RunWith(RobolectricTestRunner.class)
public class Activity_InTest extends WithBackend {

    /**
     * The accepted agreement is checked both in storage and by the pop-up's absence, and the home
     * tab must hold all four backend texts.
     */
    @Test
    public void launcherLeadsPastTheAgreementToTheHomeTabWithTheBackendsCourses() {
        Start app = new Start().launch();
        assertTrue("agreement pop-up", app.until(() -> shown(R.id.tv_ToAgree) != null, 10_000));
        // The newest entry in app.activities is taken as the home screen while the pop-up still
        // covers it.
        Activity_Home home = (Activity_Home) app.activities.get(app.activities.size() - 1).get();
        // Nothing has been stored before the tap, so the flag reads as its default of false.
        assertFalse(SpfUtils.getInstance(home).ReadBoolean("agreement", false));

        shown(R.id.tv_ToAgree).performClick();
        // The home tab is the fragment tagged "首页"; its view is the root that Start.texts searches
        // for the course texts.
        View homeTab = home.getFM().findFragmentByTag("首页").getView();
        List<String> courses = List.of("国学入门", "从论语开始读懂国学。", "王老师：国学入门", "王老师：管理之道");
        // The result of until is not asserted here: the next lines check the pop-up, the flag and
        // the texts one at a time, so a failure shows which part is missing and prints the texts
        // found.
        app.until(() -> shown(R.id.tv_ToAgree) == null && Start.texts(homeTab, new ArrayList<>()).containsAll(courses), 10_000);
        assertNull(shown(R.id.tv_ToAgree));
        assertTrue(SpfUtils.getInstance(home).ReadBoolean("agreement", false));
        List<String> texts = Start.texts(homeTab, new ArrayList<>());
        assertTrue(texts.toString(), texts.containsAll(courses));
    }

    /** A first start shows the four guide pages, the last one's button goes on; a later start skips the guide. */
    @Test
    public void aFirstStartShowsTheGuideWhoseLastPageGoesOnAndALaterStartSkipsIt() {
        // Without this marker file in the data cache, the launch counts as a new install, and
        // Activity_In shows its guide.
        new File(AppCommInfo.DiskPath.DiskPath_Data_cache, "IsRun.om").delete(); // a new install
        Start app = new Start();
        Application a = RuntimeEnvironment.getApplication();
        app.start(a.getPackageManager().getLaunchIntentForPackage(a.getPackageName()));
        Activity_In in = (Activity_In) app.top();
        // until returns false when its condition never holds within 4 seconds, so the guide is
        // still on top once the splash time has passed.
        assertFalse("the guide stays past the splash", app.until(() -> app.top() != in, 4_000));
        assertEquals(4, in.vp_in.getAdapter().getCount());
        // The button that moves on stays hidden until the last of the four pages, index 3, is
        // shown.
        assertEquals(View.GONE, in.tex_OpenCharity.getVisibility());
        in.vp_in.setCurrentItem(3);
        assertTrue(in.tex_OpenCharity.isShown());
        in.tex_OpenCharity.performClick();
        // The last page's button leads to the same agreement pop-up as the first test.
        assertTrue(app.until(() -> shown(R.id.tv_ToAgree) != null, 10_000));

        Start later = new Start(); // a new process
        later.start(a.getPackageManager().getLaunchIntentForPackage(a.getPackageName()));
        // A null adapter shows that the later start built no guide pages at all.
        assertNull(((Activity_In) later.top()).vp_in.getAdapter());
        assertTrue(later.until(() -> later.top() instanceof Activity_Home, 10_000));
    }
}
