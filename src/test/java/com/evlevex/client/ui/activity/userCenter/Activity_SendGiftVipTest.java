/*
 * Follows a VIP card that user 1 gives to user 4. The greeting is written twice, once through the
 * launcher and once from the gift screen, and the second time the length cap is checked. Sending
 * to the user's own number is refused, and a failed Alipay payment leaves an unpaid order and no
 * card. The backend's payOrder then pays the order, which creates the friend's card. Finally the
 * friend logs in, uses the card and sees the extended VIP date.
 */
package com.evlevex.client.ui.activity.userCenter;

import static com.evlevex.client.ui.activity.userCenter.UserCentre.sees;
import static com.evlevex.client.ui.activity.userCenter.UserCentre.tap;
import static com.evlevex.client.ui.activity.userCenter.UserCentre.tapMine;
import static com.evlevex.client.ui.activity.userCenter.UserCentre.texts;
import static com.evlevex.client.ui.activity.userCenter.UserCentre.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.evlevex.client.R;
import com.evlevex.client.Start;
import com.evlevex.client.WithBackend;
import com.evlevex.client.ui.activity.home.Activity_Home;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;

import server.Server;

/** A VIP card bought as a gift for a mobile number, with a greeting; unpaid until billing pays it, then the friend holds it and uses it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Activity_SendGiftVipTest extends WithBackend {

    @Test
    public void aCardGiftedByPhoneReachesTheFriendOnceItIsPaidAndUsedExtendsTheirVip() {
        Start app = UserCentre.mine("13800000001");
        tapMine(R.id.tv_ToInvite);
        assertTrue(app.until(() -> app.top() instanceof Activity_InviteFriends, 10_000));
        tap(R.id.tv_SendCard);
        assertTrue(app.until(() -> app.top() instanceof Activity_SendGiftVip, 10_000));
        // The cards exist only once the pager has an adapter, and the greeting is shown on them.
        assertTrue(app.until(() -> ((ViewPager) app.top().findViewById(R.id.viewPager)).getAdapter() != null, 10_000));
        // the greeting written on its own screen comes back to the gift screen's cards, also when opened by its launcher
        Activity_WriteCardMessage.Companion.open(app.top());
        // The editor opens asynchronously, so the test waits for its field before typing.
        assertTrue(app.until(() -> app.top() instanceof Activity_WriteCardMessage && Start.shown(R.id.et_Content) != null, 10_000));
        ((EditText) Start.shown(R.id.et_Content)).setText("新年快乐");
        tap(R.id.tv_Commit);
        // The committed greeting appears on the cards wrapped in Chinese quotation marks.
        assertTrue(texts(app).toString(), sees(app, "“新年快乐”"));
        tap(R.id.tv_WriteMessage);
        assertTrue(app.until(() -> app.top() instanceof Activity_WriteCardMessage && Start.shown(R.id.et_Content) != null, 10_000));
        ((EditText) Start.shown(R.id.et_Content)).setText("祝你".repeat(16)); // 32 characters: the field keeps 30
        // The counter is computed from the 30 characters kept, so it reads 30 − 30 = 0 rather than
        // a negative number.
        assertEquals("还可以输入0字!", ((TextView) Start.shown(R.id.tv_remaining)).getText().toString());
        ((EditText) Start.shown(R.id.et_Content)).setText("生日快乐");
        tap(R.id.tv_Commit);
        assertTrue(texts(app).toString(), sees(app, "“生日快乐”"));
        tap(R.id.tvSendByPhone);
        EditText phone = app.top().findViewById(R.id.cet_phone);
        phone.setText("13800000001");
        tap(R.id.tv_Commit);
        // The sender's own number is refused with a toast, before any payment screen opens.
        assertEquals("自己不能赠送自己", toast());
        phone.setText("13800000004");
        tap(R.id.tv_Commit);
        assertTrue(app.until(() -> app.top() instanceof Activity_PayGiftVip, 10_000));
        tap(R.id.tv_Alipay);
        tap(R.id.tv_ToPay);
        // The Alipay path ends in the failure toast here; the assertion message shows the last
        // toast if the wait times out.
        assertTrue(String.valueOf(toast()), app.until(() -> "支付失败".equals(toast()), 10_000));
        JsonObject order = Server.db().first("orders", "uid", "1");
        // The order still exists with pay_status 0, and it stores the second greeting, not the
        // first.
        assertEquals(0, order.get("pay_status").getAsInt());
        assertEquals("生日快乐", order.get("send_word").getAsString());
        // No card belongs to uid 4 while the order is unpaid.
        assertTrue(Server.db().where("cards", "uid", "4").isEmpty());

        // payOrder settles the order on the backend by its order_sn; once it has, exactly one card
        // exists for uid 4.
        assertTrue(Server.db().payOrder(order.get("order_sn").getAsString()));
        assertEquals(1, Server.db().where("cards", "uid", "4").size());

        // the friend finds the card in "my cards", uses it, and the "我的" tab shows the month of VIP it added
        app.activities.forEach(a -> {
            // Every activity except home is closed, so the next login starts from the home screen.
            if (!(a.get() instanceof Activity_Home)) {
                a.get().finish();
            }
        });
        assertTrue(app.until(() -> app.top() instanceof Activity_Home, 10_000));
        // User 1's cached user info is cleared before user 4 logs in.
        UserComm.userInfo = null;
        app.login("13800000004", "123456");
        tapMine(R.id.ll_MyCardList);
        assertTrue(app.until(() -> app.top() instanceof Activity_MyCardList, 10_000));
        // The card list must show the monthly card and the note that it can be given away or used
        // oneself.
        assertTrue(texts(app).toString(), sees(app, "月度会员卡", "可赠送好友可自己用"));
        tap(R.id.tv_ToUse);
        tap(R.id.tv_CardSelfUse);
        // Using the card for oneself reports 30 added days.
        assertTrue(String.valueOf(toast()), app.until(() -> "使用成功，会员已延长30天".equals(toast()), 10_000));
        // LocalDate.toString gives yyyy-MM-dd, so for example today plus 30 days reads 2-digit
        // month and day in ISO form.
        String until = "会员有效期至 " + LocalDate.now().plusDays(30);
        // Closing the card list returns to the "我的" tab, where the new expiry date is shown.
        app.top().finish();
        assertTrue(texts(app).toString(), sees(app, until));
    }
}
