/*
 * Logs seeded user 1 in, opens the Me tab and collects every text it shows. It checks that the
 * summary values come from the backend's seed data and which menu entries exist: shown returns
 * null for an entry that is not displayed.
 */
package com.evlevex.client.ui.fragment.home;

import static com.evlevex.client.Start.shown;
import static com.evlevex.client.ui.activity.userCenter.UserCentre.texts;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evlevex.client.R;
import com.evlevex.client.Start;
import com.evlevex.client.WithBackend;
import com.evlevex.client.ui.activity.userCenter.UserCentre;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The "我的" tab sums up the logged-in user from the backend. */
@RunWith(RobolectricTestRunner.class)
public class Fragment_MineV4Test extends WithBackend {

    @Test
    public void myPageShowsTheUsersSummaryAndTheMenuOfANonAgent() {
        Start app = UserCentre.mine("13800000001");
        List<String> texts = texts(app);
        // user 1: 100 points, no orders, five unread station messages, one invitee, no agent
        assertTrue(texts.toString(), texts.containsAll(List.of("学员小张", "100积分", "0个订单", "0个", "0张")));
        // The unread count shows up as a text of its own, "5".
        assertTrue(texts.toString(), texts.contains("5"));
        assertNotNull(shown(R.id.lv_JoinLSYJ));
        assertNotNull(shown(R.id.tv_ToSign));
        assertNotNull(shown(R.id.ll_JiFen));
        // This entry is absent for user 1, who is not an agent.
        assertNull(shown(R.id.lv_HeGuang));
    }
}
