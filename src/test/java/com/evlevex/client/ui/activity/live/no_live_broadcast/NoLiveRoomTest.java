/*
 * Covers the live room reached from the feed, reusing openFeed, row, texts and windows from
 * NoLiveFeedTest. openRoom opens the feed as a given account and taps row 0's live-room link. From
 * there the tests drive chat, following the host, the broadcaster application and buying a
 * product. One test acts as a broadcaster who opens a room on chosen courses and closes it. Each
 * result is checked on screen and in the Server.db() table the action writes to.
 */
package com.evlevex.client.ui.activity.live.no_live_broadcast;

import static com.evlevex.client.Start.shown;
import static com.evlevex.client.ui.activity.live.no_live_broadcast.NoLiveFeedTest.openFeed;
import static com.evlevex.client.ui.activity.live.no_live_broadcast.NoLiveFeedTest.row;
import static com.evlevex.client.ui.activity.live.no_live_broadcast.NoLiveFeedTest.texts;
import static com.evlevex.client.ui.activity.live.no_live_broadcast.NoLiveFeedTest.windows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlevex.client.R;
import com.evlevex.client.Start;
import com.evlevex.client.WithBackend;
import com.contrarywind.adapter.WheelAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;

import java.util.List;

import server.Server;

/**
 * Watching a NoLive room from the feed, with its chat; applying to become a broadcaster from the room.
 */
@RunWith(RobolectricTestRunner.class)
public class NoLiveRoomTest extends WithBackend {

    /** The feed's live room (row 0, 王老师's) opened by a tap, as user mobile. */
    static Activity_NoLivePlayer openRoom(Start app, String mobile) {
        // Row 0 is the live room; the feed lists it first.
        Activity_NoLiveBroadcastHome home = openFeed(app, mobile);
        RecyclerView feed = home.fragemntNoLiveRecommend.rv_Recommend;
        assertTrue(app.until(() -> feed.getAdapter().getItemCount() == 3, 10_000));
        row(app, feed, 0).findViewById(R.id.ll_ToNoLiveRoom).performClick();
        assertTrue(app.until(() -> app.top() instanceof Activity_NoLivePlayer, 10_000));
        return (Activity_NoLivePlayer) app.top();
    }

    /** The first city the picker's middle wheel offers (loaded after the provinces; a blank until then). */
    public static Object firstCity(View wheel) {
        // Reads the wheel's "adapter" field by reflection. It is null, or holds no items, until
        // the city list has loaded, so callers can poll on a null result. Otherwise the first item
        // is returned.
        WheelAdapter<?> adapter = ReflectionHelpers.getField(wheel, "adapter");
        return adapter == null || adapter.getItemsCount() == 0 ? null : adapter.getItem(0);
    }

    @Test
    public void aViewerWatchesTheRoomAndAppliesToBroadcast() {
        Start app = new Start();
        Activity_NoLivePlayer room = openRoom(app, "13800000001");
        View screen = room.getWindow().getDecorView();
        // Waits up to 20 seconds for the host's name, the follow button and the entry message for
        // the account that joined. On timeout it throws with every window's text.
        if (!app.until(() -> texts(screen).containsAll(List.of("王老师", "关注", "学员小张：进入了直播间")), 20_000)) {
            throw new AssertionError(windows());
        }

        // chat: the message goes out to the room and shows in the list
        EditText say = room.findViewById(R.id.et_SendMsg);
        say.setText("老师好");
        // onEditorAction with IME_ACTION_SEND acts as the keyboard's send key. The message must
        // appear in the chat list, prefixed with the sender's name, and the field must be cleared.
        say.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(texts(screen).toString(), app.until(() -> texts(screen).contains("学员小张：老师好"), 10_000));
        assertEquals("", say.getText().toString());

        // follow the host
        room.findViewById(R.id.tv_AttentionMaster).performClick();
        // The follow button's text changes once the follow succeeds.
        assertTrue(app.until(() -> texts(screen).contains("已关注"), 10_000));

        // apply to become a broadcaster: name and phone are required
        room.findViewById(R.id.tv_ToApplyLiver).performClick();
        assertTrue(app.until(() -> app.top() instanceof Activity_ApplyLiver, 10_000));
        app.top().findViewById(R.id.tv_ToApply).performClick();
        assertTrue(app.until(() -> shown(R.id.tv_ToSubmitApply) != null, 2_000));
        // Submitting an empty form is refused, and the name is checked first.
        shown(R.id.tv_ToSubmitApply).performClick();
        assertEquals("请输入用户姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) shown(R.id.et_ApplyName)).setText("张三");
        ((EditText) shown(R.id.et_ApplyPhone)).setText("13800000001");
        shown(R.id.tv_ToSubmitApply).performClick();
        // Success shows the result dialog's close button and removes the submit button.
        assertTrue(windows(), app.until(() -> shown(R.id.iv_CloseApplyResult) != null && shown(R.id.tv_ToSubmitApply) == null, 10_000));
        // The application is stored under uid 1, the account logged in by this test.
        assertEquals("张三", Server.db().first("broad_applies", "uid", "1").get("name").getAsString());
    }

    @Test
    public void aBroadcasterOpensARoomOnChosenCoursesAndClosesIt() {
        Start app = new Start();
        Activity_NoLiveBroadcastHome home = openFeed(app, "13800000004");
        // Grants camera, microphone and storage permissions before publishing, so no permission
        // prompt interrupts the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View publish = home.findViewById(R.id.iv_PublishVideo);
        // The publish button shows only once the feed has settled for this broadcaster account.
        assertTrue(app.until(publish::isShown, 10_000));
        publish.performClick();
        assertTrue(windows(), app.until(() -> app.top() instanceof Activity_PublishNoLiveBroadcast, 10_000));

        // starting a NoLive broadcast: no course chosen, then two of them
        app.top().findViewById(R.id.tv_OpenLive).performClick();
        assertTrue(app.until(() -> app.top() instanceof Activity_ToOpenNoLive, 10_000));
        Activity_ToOpenNoLive open = (Activity_ToOpenNoLive) app.top();
        // Five courses are offered.
        assertTrue(app.until(() -> open.rv_SelectLession.getAdapter().getItemCount() == 5, 10_000));
        // With no course chosen, opening is refused with a toast.
        open.findViewById(R.id.tv_ToOpen).performClick();
        assertEquals("请选择至少一个课程！", ShadowToast.getTextOfLatestToast());
        row(app, open.rv_SelectLession, 0).performClick();
        row(app, open.rv_SelectLession, 2).performClick();
        // Choosing rows 0 and 2 makes the total duration label read 3 minutes.
        assertEquals("直播时长3分", open.tv_AllPlayTime.getText().toString());
        open.findViewById(R.id.tv_ToOpen).performClick();
        assertTrue(windows(), app.until(() -> app.top() instanceof Activity_NoLivePlayer, 10_000));
        // The new room is the last entry in "videos", and it records the chosen course ids
        // comma-joined.
        JsonObject room = Server.db().all("videos").get(Server.db().all("videos").size() - 1);
        assertEquals("101,201", room.get("lessons_ids").getAsString());
        View screen = app.top().getWindow().getDecorView();
        assertTrue(windows(), app.until(() -> texts(screen).contains("陈老师"), 10_000));
        // the host sees how long the room is open
        TextView timer = app.top().findViewById(R.id.tv_timer);
        // The host's timer has only just started.
        assertTrue(timer.getText().toString(), timer.getText().toString().startsWith("00:0"));

        // the host closes the room from its settings: the end page with the room's figures
        app.top().findViewById(R.id.iv_LiveMore).performClick();
        assertTrue(app.until(() -> shown(R.id.tv_ExitLiveRoom) != null, 2_000));
        shown(R.id.tv_ExitLiveRoom).performClick();
        assertTrue(windows(), app.until(() -> app.top() instanceof Activity_NoLiveEnd, 10_000));
        List<String> end = texts(app.top().getWindow().getDecorView());
        // The end page shows the room's figures, with 0.00 earned and a duration that starts like
        // the timer's.
        assertTrue(end.toString(), end.contains("0.00") && end.stream().anyMatch(t -> t.startsWith("直播时长： 00:0")));
        // After closing, the room record's is_broad must be 0.
        assertEquals(0, room.get("is_broad").getAsInt());
    }

    /** A product of the room bought with a new shipping address; the payment stand-in leaves the order unpaid. */
    @Test
    public void aViewerBuysAProductOfTheRoomWithANewShippingAddress() {
        Start app = new Start();
        Activity_NoLivePlayer room = openRoom(app, "13800000001");
        // The shop icon exists only once the room has loaded.
        assertTrue(app.until(() -> room.findViewById(R.id.iv_Shop) != null, 10_000));
        room.findViewById(R.id.iv_Shop).performClick();
        assertTrue(app.until(() -> shown(R.id.rv_Goods) != null && ((RecyclerView) shown(R.id.rv_Goods)).getChildCount() > 0, 10_000));
        // Row 3 of the goods list, scrolled into view, is the notebook checked here.
        View notebook = row(app, (RecyclerView) shown(R.id.rv_Goods), 3);
        assertTrue(texts(notebook).toString(), texts(notebook).containsAll(List.of("国学笔记本", "¥39")));
        notebook.findViewById(R.id.tv_ToBuy).performClick();
        assertTrue(app.until(() -> shown(R.id.tv_GoPay) != null, 2_000));
        // two of it, then closed: bought again, it is one at one price
        shown(R.id.tv_Add).performClick();
        shown(R.id.tv_CloseShop).performClick();
        notebook.findViewById(R.id.tv_ToBuy).performClick();
        assertEquals(List.of("1", "¥39"), List.of(((TextView) shown(R.id.tv_GoodsNum)).getText().toString(),
                ((TextView) shown(R.id.tv_AllMoney)).getText().toString()));
        shown(R.id.tv_GoPay).performClick();
        // Paying without an address is refused.
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());

        // no address yet: add one (region from the picker)
        shown(R.id.tv_SelectAddress).performClick();
        // This account has no address yet, so the empty state is shown.
        assertTrue(app.until(() -> shown(R.id.tv_NoAddress) != null, 10_000));
        shown(R.id.tv_ToAddAddress).performClick();
        assertTrue(app.until(() -> shown(R.id.et_ContactName) != null, 2_000));
        ((EditText) shown(R.id.et_ContactName)).setText("张三");
        ((EditText) shown(R.id.et_ContactTel)).setText("13800000001");
        ((EditText) shown(R.id.et_ContactAddress)).setText("人民路1号");
        shown(R.id.tv_ToAddAddress).performClick();
        // Submitting a new address without a region is refused.
        assertEquals("请输选择地区", ShadowToast.getTextOfLatestToast());
        shown(R.id.tv_SelectContactAddress).performClick();
        // Waits until the picker's city wheel has data, so confirm takes a real default region
        // rather than a blank.
        assertTrue(app.until(() -> shown(R.id.centerWeelView) != null && "北京市".equals(firstCity(shown(R.id.centerWeelView))), 10_000));
        shown(R.id.confirm).performClick();
        shown(R.id.tv_ToAddAddress).performClick();
        if (!app.until(() -> shown(R.id.rv_AddressList) != null
                && texts(shown(R.id.rv_AddressList)).containsAll(List.of("张三", "13800000001", "人民路1号")), 10_000)) {
            // On timeout, the message includes the last toast, the stored addresses and every
            // window's text.
            throw new AssertionError(ShadowToast.getTextOfLatestToast() + Server.db().all("addresses") + windows());
        }
        RecyclerView addresses = (RecyclerView) shown(R.id.rv_AddressList);

        // pick it and pay: an order for the room, unpaid
        addresses.getChildAt(0).performClick();
        shown(R.id.tv_GoPay).performClick();
        // Payment reports failure, but the order already exists: tied to room 5003 and to the
        // address just added, with pay_status 0.
        assertTrue(app.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        JsonObject order = Server.db().first("orders", "kind", "product");
        assertEquals("5003", order.get("broad_id").getAsString());
        assertEquals(Server.db().first("addresses", "uid", "1").get("id").getAsString(), order.get("address_id").getAsString());
        assertEquals(0, order.get("pay_status").getAsInt());
    }
}
