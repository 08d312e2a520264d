/*
 * Opens personal home pages as different users and checks what each shows. The first test follows
 * another user from that user's page, then walks back through the stack to check the fans list on
 * their side and the follow list on the follower's side. The second opens a note from one's own
 * page and taps its author head, which must open a new copy of one's own page rather than another
 * user's. Each wait allows up to ten seconds, and the text of the whole screen is printed when a
 * check fails.
 */
package com.evlevex.client.ui.activity.userCenter.UserInfo;

import static com.evlevex.client.ui.activity.userCenter.UserCentre.sees;
import static com.evlevex.client.ui.activity.userCenter.UserCentre.tap;
import static com.evlevex.client.ui.activity.userCenter.UserCentre.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.Start;
import com.evlevex.client.WithBackend;
import com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_NoteDetail;
import com.evlevex.client.ui.activity.userCenter.Activity_MyAttentionList;
import com.evlevex.client.ui.activity.userCenter.Activity_MyFansList;
import com.evlevex.client.ui.activity.userCenter.UserCentre;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/** The personal home page (own and another user's), its dynamics, follow, the follow and fans lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Activity_MyNewInfoPageTest extends WithBackend {

    @Test
    public void followingAnotherUserFromTheirPageShowsInBothLists() {
        Start app = UserCentre.mine("13800000001");
        tap(R.id.ll_shezhi);
        assertTrue(texts(app).toString(), app.until(() -> app.top() instanceof Activity_MyNewInfoPage, 10_000)
                && sees(app, "学员小张", "ID：000001", "编辑", "热爱学习"));

        // another user's page, as a note's author link opens it: their videos and notes, and a follow button
        Activity_DynamicPage.open(app.top(), "2");
        assertTrue(texts(app).toString(), sees(app, "王老师", "ID：000002", "关注", "国学讲师", "学而时习之，不亦说乎。"));
        // The video count loads after the page; the wait is followed by a plain assertion so that
        // a timeout still fails with the value shown.
        app.until(() -> "2".equals(((TextView) app.top().findViewById(R.id.tv_MyVideoNum)).getText().toString()), 10_000);
        assertEquals("2", ((TextView) app.top().findViewById(R.id.tv_MyVideoNum)).getText().toString());
        // This user's page has no live-room entry.
        assertNull(Start.shown(R.id.tv_MyLiveRoom));
        tap(R.id.tv_RightBtn);
        // The follow button's text changes to 已关注 once the backend accepts the follow.
        assertTrue(texts(app).toString(), app.until(() -> "已关注".equals(((TextView) app.top().findViewById(R.id.tv_RightBtn)).getText().toString()), 10_000));
        assertEquals("关注成功", UserCentre.toast());

        // their fans list now holds the follower
        tap(R.id.l_Fans);
        assertTrue(app.until(() -> app.top() instanceof Activity_MyFansList, 10_000));
        assertTrue(texts(app).toString(), sees(app, "关注TA的", "学员小张"));
        app.top().finish();
        app.until(() -> app.top() instanceof Activity_MyNewInfoPage, 10_000);

        // the follower's own page counts and lists whom they follow
        app.top().finish();
        app.until(() -> app.top() instanceof Activity_MyNewInfoPage && !"王老师".equals(
                ((TextView) app.top().findViewById(R.id.tv_NickName)).getText().toString()), 10_000);
        // Closing one's own page returns to home, where the follow-list entry is tapped.
        app.top().finish();
        assertTrue(app.until(() -> Start.shown(R.id.ll_Attentionlist) != null, 10_000));
        tap(R.id.ll_Attentionlist);
        assertTrue(app.until(() -> app.top() instanceof Activity_MyAttentionList, 10_000));
        assertTrue(texts(app).toString(), sees(app, "王老师"));
    }

    @Test
    public void theHeadOfOnesOwnNoteOpensOnesOwnPage() {
        Start app = UserCentre.mine("13800000002");
        tap(R.id.ll_shezhi);
        assertTrue(texts(app).toString(), app.until(() -> app.top() instanceof Activity_MyNewInfoPage, 10_000)
                && sees(app, "学而时习之，不亦说乎。"));
        Activity own = app.top();
        UserCentre.tapText("学而时习之，不亦说乎。");
        assertTrue(texts(app).toString(), app.until(() -> app.top() instanceof Activity_NoteDetail, 10_000) && sees(app, "王老师"));

        // the head of one's own note opens one's own page: 编辑, the count of one's videos, and no refused request
        tap(R.id.iv_UseHead);
        // app.top() != own requires a new page instance, not the one opened from "我的".
        boolean mine = app.until(() -> app.top() instanceof Activity_MyNewInfoPage && app.top() != own, 10_000)
                && sees(app, "王老师", "ID：000002", "编辑");
        assertTrue(texts(app) + " toast: " + UserCentre.toast(), mine);
        app.until(() -> "2".equals(((TextView) app.top().findViewById(R.id.tv_MyVideoNum)).getText().toString()), 10_000);
        assertEquals("2", ((TextView) app.top().findViewById(R.id.tv_MyVideoNum)).getText().toString());
        // A 缺少用户 toast would mean the page requested the user's data without a user.
        assertNotEquals("缺少用户", UserCentre.toast());
    }
}
