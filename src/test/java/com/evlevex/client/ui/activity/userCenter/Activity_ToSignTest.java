/*
 * Two user-centre journeys checked on screen and in the backend's database. User 1 signs in from
 * "我的", spends points on a 3-day card, uses it from "my cards", and the users row shows both the
 * point balance and a VIP expiry. User 2 gets a paid month-card order seeded straight into the
 * database, opens the card as a virtual card and saves its image to the album. Each wait allows up
 * to ten seconds.
 */
package com.evlevex.client.ui.activity.userCenter;

import static com.evlevex.client.ui.activity.userCenter.UserCentre.sees;
import static com.evlevex.client.ui.activity.userCenter.UserCentre.tap;
import static com.evlevex.client.ui.activity.userCenter.UserCentre.tapMine;
import static com.evlevex.client.ui.activity.userCenter.UserCentre.tapText;
import static com.evlevex.client.ui.activity.userCenter.UserCentre.texts;
import static com.evlevex.client.ui.activity.userCenter.UserCentre.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bradatec.AFiyFrame.comm.net.NetCommInfo;
import com.evlevex.client.R;
import com.evlevex.client.Start;
import com.evlevex.client.WithBackend;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import server.Server;

/** The daily sign-in, points exchanged for a VIP card, the card used from "my cards"; a bought card saved to the album. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Activity_ToSignTest extends WithBackend {

    @Test
    public void signingInEarnsPointsThatBuyACardWhichExtendsTheVip() {
        Start app = UserCentre.mine("13800000001");
        tapMine(R.id.tv_ToSign);
        // Opening the sign-in screen signs the user in at once; the toast confirms it.
        assertTrue(app.until(() -> app.top() instanceof Activity_ToSign && "签到成功".equals(toast()), 10_000));
        assertTrue(texts(app).toString(), sees(app, "105", "3天会员卡"));

        tapText("3天会员卡");
        assertTrue(texts(app).toString(), sees(app, "确认兑换"));
        tap(R.id.tv_ToExchange);
        assertTrue(texts(app).toString(), sees(app, "查看卡包"));
        // The balance falls from the 105 shown to 5, so the 3-day card costs 105 − 5 = 100 points.
        assertEquals(5, Server.db().get("users", 1).get("score").getAsInt());

        // After the exchange the same button reads 查看卡包 and opens the card list.
        tap(R.id.tv_ToExchange);
        assertTrue(app.until(() -> app.top() instanceof Activity_MyCardList, 10_000));
        assertTrue(texts(app).toString(), sees(app, "3天会员卡", "可赠送好友可自己用"));
        tap(R.id.tv_ToUse);
        tap(R.id.tv_CardSelfUse);
        assertTrue(String.valueOf(toast()), app.until(() -> "使用成功，会员已延长3天".equals(toast()), 10_000));
        // Only the presence of an expiry is checked, not its date.
        assertTrue(Server.db().get("users", 1).has("vip_until"));
    }

    @Test
    public void aVirtualCardBoughtForOneselfIsSavedToTheAlbum() {
        JsonObject order = new JsonObject(); // a month card (vip_cards 1) bought for oneself: paid, it is a virtual card to pass on
        order.addProperty("order_sn", "SN-CARD");
        order.addProperty("uid", "2");
        order.addProperty("kind", "card");
        order.addProperty("target", "1");
        Server.db().add("orders", order);
        assertTrue(Server.db().payOrder("SN-CARD"));
        Start app = UserCentre.mine("13800000002");
        tapMine(R.id.ll_MyCardList);
        assertTrue(app.until(() -> app.top() instanceof Activity_MyCardList, 10_000));
        assertTrue(texts(app).toString(), sees(app, "月度会员卡"));
        tap(R.id.tv_ToUse);
        assertTrue(app.until(() -> app.top() instanceof Activity_VirtualCard, 10_000));
        // Storage is allowed before saving so that the save goes ahead and writes the file.
        UserCentre.storageAllowed();
        tap(R.id.tv_right); // 保存
        tap(R.id.tv_sure);
        // The result of this wait is not asserted; the next line reports the actual toast if the
        // wait timed out.
        app.until(() -> String.valueOf(toast()).startsWith("保存成功至："), 10_000);
        assertEquals("保存成功至：Pictures/EvleVex/card-month.png", toast());
        // The file must exist under NetCommInfo.DCIM_PHOTOPath, not only be announced by the
        // toast.
        assertTrue(new File(NetCommInfo.DCIM_PHOTOPath, "card-month.png").exists());
    }
}
