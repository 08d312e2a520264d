/*
 * Checks the home screen's discovery tabs on a 360×640 dp screen, without a login: each test
 * launches, agrees and then finds a tab's fragment by its tag ("首页", "大师", "严选") in home's
 * fragment manager. Content loads asynchronously, so every check that depends on the backend is
 * polled with app.until. The helpers read the category ViewPagers: titles lists the page titles,
 * page fetches the page fragment and items counts its rows. withText then searches a view tree
 * depth-first for a label, and row climbs from that label to its list row so that the click
 * reaches the row's own listener. tapBanner is public and static so other tests can open a banner
 * target the way a user would.
 */
package com.evlevex.client.ui.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bradatec.AFiyFrame.view.banner.loader.Entity_Banner;
import com.evlevex.client.R;
import com.evlevex.client.Start;
import com.evlevex.client.WithBackend;
import com.evlevex.client.model.home.Entity_Slide;
import com.evlevex.client.ui.activity.home.Activity_Home;
import com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_ClassDetailV3;
import com.evlevex.client.ui.fragment.home.home_class_item.Fragment_Home_YanClass_Item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntSupplier;
import java.util.function.Supplier;
import java.util.stream.IntStream;

import server.Server;

/** The discovery tabs of the home screen: home, masters, strict selection, on a phone-sized screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeTabsTest extends WithBackend {

    /** Banners, day lessons, new, recommended and strict courses, highlight clips, capsule, limited-free block. */
    @Test
    public void homeTabShowsEverySectionFromTheBackend() {
        Start app = new Start().launch();
        Activity_Home home = homeAgreed(app);
        // Home registers each tab fragment under its Chinese tag; a wrong tag yields null and a
        // ClassCastException-free NullPointerException later.
        Fragment_HomePage_V4 tab = (Fragment_HomePage_V4) home.getFM().findFragmentByTag("首页");
        List<String> shown = List.of("国学入门", "王老师：国学入门", "王老师：管理之道", "情绪心理学", "共2门严选课",
                "每日一课 · 共3节", "最近更新", "0人已领取");
        // The sections arrive in separate replies, so all expected texts are polled for together.
        assertTrue(app.until(() -> Start.texts(tab.getView(), new ArrayList<>()).containsAll(shown), 10_000));
        // The seed data has six slides, and all of them reach the banner.
        assertEquals(6, tab.banner.getImageUrls().size());
        assertEquals(View.VISIBLE, tab.banner.getVisibility());
        // The highlight-clip list holds the two seeded clips.
        assertEquals(2, tab.mrv_HomePointVideo.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, tab.riv_BuyVipBanner.getVisibility());
        // With the centre image hidden and the limited-free block shown, both depend on backend
        // data.
        assertEquals(View.GONE, tab.iv_CenterTab.getVisibility());
        assertEquals(View.VISIBLE, tab.fl_TimeFree.getVisibility());

        // The click goes to the enclosing list row, because the title TextView itself has no click
        // listener of its own to open the course.
        row(withText(tab.mrv_NewClass, "国学入门")).performClick();
        assertTrue(app.until(() -> app.top() instanceof Activity_ClassDetailV3, 10_000));
        // The course id reaches the detail screen as the "classId" string extra.
        assertEquals("101", app.top().getIntent().getStringExtra("classId"));
    }

    /** The masters tab lists its categories from the backend; each category page lists its courses. */
    @Test
    public void mastersTabListsCoursesByCategory() {
        Start app = new Start().launch();
        Activity_Home home = homeAgreed(app);
        home.findViewById(R.id.fl_teacher).performClick();
        Fragment_MasterClass tab = (Fragment_MasterClass) home.getFM().findFragmentByTag("大师");
        // The pager only gets its adapter after the categories have loaded.
        assertTrue(app.until(() -> tab.vp_MasterLession.getAdapter() != null, 10_000));
        // "全部" comes first, followed by the backend's categories in their order.
        assertEquals(List.of("全部", "国学", "管理"), titles(tab.vp_MasterLession));
        assertEquals(View.VISIBLE, tab.iv_OpenVip.getVisibility());
        // items returns -1 until a page's RecyclerView exists, so the condition stays false rather
        // than failing while pages are being built.
        assertTrue(app.until(() -> items(tab.vp_MasterLession, 0) == 2 && items(tab.vp_MasterLession, 2) == 1, 10_000));

        // Tapping the label in the tab strip selects the matching page: index 2 for "管理".
        withText(tab.stl_MasterTab, "管理").performClick();
        assertEquals(2, tab.vp_MasterLession.getCurrentItem());
        // The page is fetched through the adapter and its root view is read, so texts can be
        // collected from just that page.
        View page = page(tab.vp_MasterLession, 2).getView();
        assertTrue(app.until(() -> Start.texts(page, new ArrayList<>()).containsAll(List.of("管理之道", "共2节", "860人加入学习")), 10_000));
        row(withText(page, "管理之道")).performClick();
        assertTrue(app.until(() -> app.top() instanceof Activity_ClassDetailV3, 10_000));
        assertEquals("102", app.top().getIntent().getStringExtra("classId"));
    }

    /** A pull on a masters page while the backend is down: the tab reads its categories' saved copy and keeps its tabs. */
    @Test
    public void aPullWhileTheBackendIsDownKeepsTheMastersTabs() throws IOException {
        Start app = new Start().launch();
        Activity_Home home = homeAgreed(app);
        home.findViewById(R.id.fl_teacher).performClick();
        Fragment_MasterClass tab = (Fragment_MasterClass) home.getFM().findFragmentByTag("大师");
        // Wait until the first page has actually loaded its two courses, so the later refresh
        // starts from a fully loaded tab.
        assertTrue(app.until(() -> tab.vp_MasterLession.getAdapter() != null && items(tab.vp_MasterLession, 0) == 2, 10_000));
        // The banner is visible while the backend is up; after the failed pull it must be hidden.
        assertEquals(View.VISIBLE, tab.banner_MasterList.getVisibility());
        int port = Integer.parseInt(System.getProperty("evlevex.server").replaceAll(".*:(\\d+)/", "$1"));
        // With the server stopped, the refresh below cannot reach the backend.
        Server.stop();
        try {
            // A pull-to-refresh is started from code on the "全部" page's list.
            page(tab.vp_MasterLession, 0).mxrv_ClassItem.startRefresh();
            assertTrue("the saved copy has no banner", app.until(() -> tab.banner_MasterList.getVisibility() == View.GONE, 10_000));
            // The category tabs survive the failed pull unchanged.
            assertEquals(List.of("全部", "国学", "管理"), titles(tab.vp_MasterLession));
        } finally {
            // Restarted in finally on the same port even if an assertion fails, so later tests in
            // this run find the backend where the app expects it.
            Server.start(port);
        }
    }

    /** The strict-selection tab lists its categories; each page lists its premium courses with price. */
    @Test
    public void strictTabListsPremiumCoursesByCategory() {
        Start app = new Start().launch();
        Activity_Home home = homeAgreed(app);
        home.findViewById(R.id.fl_Yan).performClick();
        Fragment_YanXuanV2 tab = (Fragment_YanXuanV2) home.getFM().findFragmentByTag("严选");
        assertTrue(app.until(() -> tab.vp_Lession.getAdapter() != null, 10_000));
        // These categories differ from the masters tab's; the strict tab reads its own list.
        assertEquals(List.of("全部", "心理", "职场"), titles(tab.vp_Lession));
        // Page 0 ("全部") lists two courses and page 1 ("心理") lists one.
        assertTrue(app.until(() -> items(tab.vp_Lession, 0) == 2 && items(tab.vp_Lession, 1) == 1, 10_000));

        withText(tab.stl_Tab, "职场").performClick();
        View page = page(tab.vp_Lession, 2).getView();
        // The seeded course is listed with the price text "¥0 / ".
        assertTrue(app.until(() -> Start.texts(page, new ArrayList<>()).containsAll(List.of("职场沟通", "¥0 / ")), 10_000));
        row(withText(page, "职场沟通")).performClick();
        assertTrue(app.until(() -> app.top() instanceof Activity_ClassDetailV3, 10_000));
        assertEquals("202", app.top().getIntent().getStringExtra("classId"));
    }

    /** "查看更多严选" on the home tab, without a login, switches to the strict-selection tab. */
    @Test
    public void moreStrictOnTheHomeTabOpensTheStrictTab() {
        Start app = new Start().launch();
        Activity_Home home = homeAgreed(app);
        Fragment_HomePage_V4 tab = (Fragment_HomePage_V4) home.getFM().findFragmentByTag("首页");
        // Wait until the link is actually on screen; it appears only after the strict section has
        // loaded.
        assertTrue(app.until(() -> tab.tv_MoreYanXuan.isShown(), 10_000));
        tab.tv_MoreYanXuan.performClick();
        // The tab switch happens inside the same activity: home stays on top and the
        // strict-selection tab label is selected.
        assertTrue(app.until(() -> home.getFM().findFragmentByTag("严选").isVisible(), 10_000));
        assertEquals(home, app.top());
        assertTrue(home.findViewById(R.id.tv_Yan).isSelected());
    }

    /** Taps the home tab's banner of this type and target as the user does, once the banner has turned to it. */
    public static void tapBanner(Start app, int type, int targetId) {
        // Every tracked activity is scanned, and the last Activity_Home in the list decides which
        // home tab is used.
        Fragment_HomePage_V4 tab = null;
        for (int i = 0; i < app.activities.size(); i++) {
            if (app.activities.get(i).get() instanceof Activity_Home) {
                tab = (Fragment_HomePage_V4) ((Activity_Home) app.activities.get(i).get()).getFM().findFragmentByTag("首页");
            }
        }
        // The banner's list is read once; the lambdas below see the same list object, and at
        // rescans it on every call.
        List<Entity_Banner> items = tab.banner.getImageUrls();
        // at is the index of the first slide whose target type and id both match, or -1; the
        // banner entries are cast to Entity_Slide, the type the app fills in.
        IntSupplier at = () -> IntStream.range(0, items.size()).filter(i -> ((Entity_Slide) items.get(i)).getTarget_type() == type
                && ((Entity_Slide) items.get(i)).getTarget_id() == targetId).findFirst().orElse(-1);
        // Polls until the slides have arrived and one of them matches.
        assertTrue("no banner " + type + "/" + targetId, app.until(() -> at.getAsInt() >= 0, 10_000));
        ViewPager pager = tab.banner.getViewPager();
        // The banner pager keeps counting past the number of slides, so the current item is
        // rounded down to the start of its cycle before the index is added: current 13 with 6
        // slides gives 13 − 1 + 2 = 14 for index 2.
        int target = pager.getCurrentItem() - pager.getCurrentItem() % items.size() + at.getAsInt();
        // the banner turns by itself meanwhile: turned back to the page each time, until that page is laid out
        Supplier<View> page = () -> {
            // Set without animation on every poll, so an automatic turn in the meantime is undone.
            pager.setCurrentItem(target, false);
            // The page in view is the child whose left edge equals the pager's scroll offset;
            // pages at width 0 are not laid out yet, so none counts.
            return IntStream.range(0, pager.getChildCount()).mapToObj(pager::getChildAt)
                    .filter(v -> pager.getWidth() > 0 && v.getLeft() == pager.getScrollX()).findFirst().orElse(null);
        };
        assertTrue(app.until(() -> page.get() != null, 2_000));
        // page.get() sets the item once more and returns the view in place, which the click then
        // goes to.
        page.get().performClick();
    }

    /**
     * Returns the titles in adapter order, as the adapter supplies them for the tab strip.
     */
    static List<String> titles(ViewPager pager) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            out.add(pager.getAdapter().getPageTitle(i).toString());
        }
        return out;
    }

    /**
     * Assumes a FragmentPagerAdapter whose pages are Fragment_Home_YanClass_Item, as both the
     * masters and the strict tab use.
     */
    static Fragment_Home_YanClass_Item page(ViewPager pager, int i) {
        return (Fragment_Home_YanClass_Item) ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
    }

    /** The courses a category page lists. */
    static int items(ViewPager pager, int i) {
        Fragment_Home_YanClass_Item page = page(pager, i);
        // -1 stands for a page whose list view has not been created yet, which lets callers poll
        // with "== n" safely.
        return page.rv_ClassListItem == null ? -1 : page.rv_ClassListItem.getAdapter().getItemCount();
    }

    /** The list row that holds view v. */
    static View row(View v) {
        // Climbs from v until its parent is a RecyclerView, so the returned view is the row
        // itself; v must lie inside a RecyclerView.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The home screen, once the user has agreed to the privacy agreement the app shows on a first start. */
    static Activity_Home homeAgreed(Start app) {
        // On a first start, agreeing closes the agreement and leaves the home activity on top,
        // which is cast directly.
        app.agree();
        return (Activity_Home) app.top();
    }

    /** The shown view under root whose text is text, or null. */
    static View withText(View root, String text) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so hidden copies
        // of a label never match.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the characters of any CharSequence, including styled text,
        // against the wanted string.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        // Depth-first in child order: the first match found wins.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = withText(((ViewGroup) root).getChildAt(i), text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }
}
