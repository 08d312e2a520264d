/*
 * Exercises a master's column page against the test backend as a guest, as a member and as a
 * non-member, and from a station message and a home banner. The static helpers tie the tests
 * together. open starts the column for a master id and waits until the master's name is filled in.
 * withText finds the first TextView with a given text by depth-first search, and row climbs from
 * it to the RecyclerView item that holds it, so the tests can click rows by their visible text.
 * Other test classes reuse these helpers, and the tapMessage and tapBanner helpers come from other
 * test classes.
 */
package com.evlevex.client.ui.activity.home.master;

import static com.evlevex.client.Start.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.evlevex.client.R;
import com.evlevex.client.Start;
import com.evlevex.client.WithBackend;
import com.evlevex.client.ui.activity.home.Activity_Home;
import com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_ClassDetailV3;
import com.evlevex.client.ui.activity.loginRegisterV2.Activity_LoginV2;
import com.evlevex.client.ui.activity.userCenter.Activity_MessageListTest;
import com.evlevex.client.ui.fragment.home.HomeTabsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** A master's column page: the master, the courses, the chapter list, the other masters, sharing; opened from a message and a banner. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Activity_MasterDetailTest extends WithBackend {

    @Test
    public void columnShowsTheMasterItsCoursesAndChaptersToAGuest() {
        // The guest walk checks the column content, then the chapter tab, where a paid chapter and
        // a trial chapter behave differently.
        Start app = new Start().launch();
        app.agree();
        Activity_MasterDetail page = open(app, "1");
        List<String> texts = Start.texts(page.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(texts.toString(), texts.containsAll(List.of("国学", "王老师长期从事国学经典的研究与推广。", "深入浅出", "国学入门", "管理之道", "企业文化第一课")));
        // The column lists three courses, and the recommended-teachers pager holds one page.
        assertEquals(3, page.mrv_OnlineClass.getAdapter().getItemCount());
        assertEquals(1, page.vp_RecommentTeacher.getAdapter().getCount());

        // the chapter list: a paid chapter sends a guest to log in, a trial chapter opens its course
        page.stl_Tab.getTitleView(1).performClick();
        RecyclerView chapters = page.findViewById(R.id.rv_classList);
        assertTrue(app.until(() -> chapters.isShown() && chapters.getChildCount() == 6, 10_000));
        row(withText(chapters, "复习的方法")).performClick();
        assertTrue(app.until(() -> app.top() instanceof Activity_LoginV2, 10_000));
        app.top().finish();
        // The result of this wait is not asserted; it only gives the page time to come back before
        // the next row is found on it.
        app.until(() -> app.top() == page, 10_000);
        row(withText(chapters, "学习的乐趣")).performClick();
        assertTrue(app.until(() -> app.top() instanceof Activity_ClassDetailV3, 10_000));
        // The trial chapter opens its course with classId "101" in the intent.
        assertEquals("101", app.top().getIntent().getStringExtra("classId"));
        app.top().finish();
        app.until(() -> app.top() == page, 10_000);

        // the other master's column
        page.vp_RecommentTeacher.getChildAt(0).performClick();
        assertTrue(app.until(() -> app.top() != page && app.top() instanceof Activity_MasterDetail
                && "陈老师".contentEquals(((Activity_MasterDetail) app.top()).tv_MasterName.getText()), 10_000));
        assertEquals("心理学", ((Activity_MasterDetail) app.top()).tv_MasterSkill.getText().toString());
    }

    @Test
    public void aMemberOpensPaidChaptersOthersAreOfferedMembershipAndSharingEndsAtWechat() {
        Start app = new Start().launch();
        app.agree();
        // The member account opens the paid chapter straight into its course (classId "102"). The
        // non-member account later gets a subscription prompt for the same row instead.
        app.login("13800000002", "123456");
        Activity_MasterDetail vip = open(app, "1");
        vip.stl_Tab.getTitleView(1).performClick();
        RecyclerView chapters = vip.findViewById(R.id.rv_classList);
        assertTrue(app.until(() -> chapters.isShown() && chapters.getChildCount() == 6, 10_000));
        row(withText(chapters, "知人善任")).performClick();
        assertTrue(app.until(() -> app.top() instanceof Activity_ClassDetailV3, 10_000));
        assertEquals("102", app.top().getIntent().getStringExtra("classId"));
        app.top().finish();
        vip.finish();

        // The static user info held by UserComm is cleared before the second account logs in, so
        // the second session does not start with the member's data.
        UserComm.userInfo = null;
        app.login("13800000001", "123456");
        Activity_MasterDetail page = open(app, "1");
        page.stl_Tab.getTitleView(1).performClick();
        RecyclerView list = page.findViewById(R.id.rv_classList);
        assertTrue(app.until(() -> list.isShown() && list.getChildCount() == 6, 10_000));
        row(withText(list, "知人善任")).performClick();
        // The prompt is a dialog found through shown(...), and its confirm button appears within a
        // 2-second limit.
        assertTrue(app.until(() -> shown(R.id.dialog_base_btn_confirm) != null, 2_000));
        assertTrue(Start.texts(shown(R.id.dialog_base_btn_confirm).getRootView(), new ArrayList<>()).contains("此课程为付费课程，是否现在订阅？"));

        // The top bar's right view opens the share sheet. The test environment has no WeChat
        // client, so choosing WeChat is expected to end in the "not installed" toast.
        page.topBar.getTvRight().performClick();
        assertTrue(app.until(() -> shown(R.id.tv_Wechat) != null, 10_000));
        shown(R.id.tv_Wechat).performClick();
        assertEquals("您未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    /** A station message of jump type 3 and a home banner of type 3 open the column of the master each names. */
    @Test
    public void aStationMessageAndAHomeBannerOpenTheColumnOfTheirMaster() {
        Start app = Activity_MessageListTest.tapMessage("陈老师的心理学专栏已开通。");
        assertTrue(app.until(() -> app.top() instanceof Activity_MasterDetail
                && "陈老师".contentEquals(((Activity_MasterDetail) app.top()).tv_MasterName.getText()), 10_000));
        // Every tracked activity except the home screen is finished, which leaves home on top for
        // the banner step.
        app.activities.forEach(a -> {
            if (!(a.get() instanceof Activity_Home)) {
                a.get().finish();
            }
        });
        assertTrue(app.until(() -> app.top() instanceof Activity_Home, 10_000));
        // fl_homepage is clicked so the banner is tapped on the home tab.
        app.top().findViewById(R.id.fl_homepage).performClick();
        // The banner has type 3 and target 1, and it must open master "1"'s column, while the
        // message opened the other master's.
        HomeTabsTest.tapBanner(app, 3, 1);
        assertTrue(app.until(() -> app.top() instanceof Activity_MasterDetail
                && "王老师".contentEquals(((Activity_MasterDetail) app.top()).tv_MasterName.getText()), 10_000));
    }

    /** The column of the master, opened as the app's banners and lists open it, once its detail shows. */
    static Activity_MasterDetail open(Start app, String masterId) {
        Activity_MasterDetail.open(app.top(), masterId);
        assertTrue(app.until(() -> app.top() instanceof Activity_MasterDetail
                && ((Activity_MasterDetail) app.top()).tv_MasterName.length() > 0, 10_000));
        return (Activity_MasterDetail) app.top();
    }


    /**
     * Walks up the parent chain until the direct parent is a RecyclerView, and returns that item
     * view. The start view must sit inside a RecyclerView, or the climb reaches a parent that is
     * not a View and the cast fails.
     */
    static View row(View v) {
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * Searches depth-first in pre-order and returns the first TextView whose text matches exactly,
     * or null if none matches. With two rows both containing the text, the one in the earlier
     * child wins.
     */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        // The instanceof check in the loop condition makes a plain View end the loop at i = 0
        // without a cast.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = withText(((ViewGroup) root).getChildAt(i), text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }
}
