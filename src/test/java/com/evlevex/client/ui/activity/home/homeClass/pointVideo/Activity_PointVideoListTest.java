/*
 * Drives one logged-out-then-logged-in session through the home tab's highlight clips against the
 * test backend. A guest opens the list and sees the first clip with zero likes, and liking it
 * diverts to the login screen. After logging in, the user likes the clip, opens its page and
 * collects it. Reopening the clip checks that the collection was kept. Every step reuses the same
 * launched app and backend state, so the steps only pass in this order. Each wait is an app.until
 * poll with a 10-second limit.
 */
package com.evlevex.client.ui.activity.home.homeClass.pointVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.Start;
import com.evlevex.client.WithBackend;
import com.evlevex.client.ui.activity.home.Activity_Home;
import com.evlevex.client.ui.activity.loginRegisterV2.Activity_LoginV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The highlight clips from the home tab: the list, liking a clip (login first), a clip's page and collecting it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Activity_PointVideoListTest extends WithBackend {

    @Test
    public void clipsAreListedLikedAndCollected() {
        Start app = new Start().launch();
        app.agree();
        app.top().findViewById(R.id.tv_MorePointVideo).performClick();
        // The click on the home screen's "more" link only starts the list; the cast on the next
        // line is safe only once this wait has seen the list on top.
        assertTrue(app.until(() -> app.top() instanceof Activity_PointVideoList, 10_000));
        Activity_PointVideoList guest = (Activity_PointVideoList) app.top();
        // The adapter count alone is not enough: getChildAt(0) below needs a row that has been
        // laid out, so the wait also requires at least one child view.
        assertTrue(app.until(() -> guest.rv_PointVideo.getAdapter().getItemCount() == 2 && guest.rv_PointVideo.getChildCount() > 0, 10_000));
        View first = guest.rv_PointVideo.getChildAt(0);
        List<String> texts = Start.texts(first, new ArrayList<>());
        // The texts collected from the row must hold the master's name and a like count of "0";
        // the count rises to "1" after the logged-in like further down.
        assertTrue(texts.toString(), texts.containsAll(List.of("王老师", "0")));

        // Pressing like as a guest is expected to open the login screen rather than send a like.
        first.findViewById(R.id.ll_Zan).performClick();
        assertTrue("a guest must log in to like", app.until(() -> app.top() instanceof Activity_LoginV2, 10_000));
        // The login screen opened by the like is closed before app.login signs the user in, so the
        // later top-activity checks do not see it.
        app.top().finish();
        app.login("13800000001", "123456");
        // the login ends on the home screen; the user opens the clips again
        assertTrue(app.until(() -> app.top() instanceof Activity_Home, 10_000));
        app.top().findViewById(R.id.tv_MorePointVideo).performClick();
        assertTrue(app.until(() -> app.top() instanceof Activity_PointVideoList, 10_000));
        // This is a fresh list instance, so its rows are read from it and not from the guest's
        // list.
        Activity_PointVideoList list = (Activity_PointVideoList) app.top();
        assertTrue(app.until(() -> list.rv_PointVideo.getChildCount() > 0, 10_000));
        list.rv_PointVideo.getChildAt(0).findViewById(R.id.ll_Zan).performClick();
        assertTrue(app.until(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        TextView zan = list.rv_PointVideo.getChildAt(0).findViewById(R.id.tv_MasterZan);
        // The count traced from the guest row goes 0 → 1, and the like view is marked selected.
        assertEquals("1", zan.getText().toString());
        assertTrue(zan.isSelected());

        list.rv_PointVideo.getChildAt(0).performClick();
        assertTrue(app.until(() -> app.top() instanceof Activity_PointVideoClass, 10_000));
        Activity_PointVideoClass clip = (Activity_PointVideoClass) app.top();
        assertTrue(app.until(() -> "国学入门".contentEquals(clip.tv_PointVideoTitle.getText()), 10_000)); // the layout's placeholder until the clip loads
        assertEquals("国学入门", clip.tv_LessionTitle.getText().toString());
        assertEquals("一分钟读懂学习的乐趣。", clip.tv_Lessionintro.getText().toString());
        // String.valueOf keeps a null URL from throwing, so a missing source fails the contains
        // check instead.
        assertTrue(String.valueOf(clip.jcPlayer.jzDataSource.getCurrentUrl()).contains("/media/"));
        clip.tv_Collect.performClick();
        assertTrue(app.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        assertTrue(clip.tv_Collect.isSelected());
        clip.finish();

        // Finishing the clip page must bring back the very same list instance, not a new one.
        assertTrue(app.until(() -> app.top() == list, 10_000));
        list.rv_PointVideo.getChildAt(0).performClick();
        // The extra `!= clip` check stops the finished page from satisfying the wait while it is
        // still on top.
        assertTrue(app.until(() -> app.top() instanceof Activity_PointVideoClass && app.top() != clip, 10_000));
        Activity_PointVideoClass again = (Activity_PointVideoClass) app.top();
        // A newly loaded page shows the collection as selected only if the backend stored it; the
        // title check makes sure the clip has loaded before the flag is read.
        assertTrue("the backend kept the collection", app.until(() -> again.tv_PointVideoTitle.length() > 0 && again.tv_Collect.isSelected(), 10_000));
    }
}
