/*
 * Follows a logged-in user from the home tab's lottery entry to the lottery web page. It then
 * triggers the page's "my prizes" bridge method directly and saves a prize address. The address
 * form must refuse an empty save before it accepts a filled one. At the end, the address is read
 * back from the backend's user row, so the test covers the full path from tap to stored data.
 */
package com.evlevex.client.ui.activity.userCenter;

import static com.evlevex.client.ui.activity.userCenter.UserCentre.sees;
import static com.evlevex.client.ui.activity.userCenter.UserCentre.tap;
import static com.evlevex.client.ui.activity.userCenter.UserCentre.texts;
import static com.evlevex.client.ui.activity.userCenter.UserCentre.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.evlevex.client.R;
import com.evlevex.client.Start;
import com.evlevex.client.WithBackend;
import com.evlevex.client.ui.activity.home.Activity_Home;
import com.evlevex.client.ui.activity.userCenter.choujiang.Activity_AddMyAddress;
import com.evlevex.client.ui.activity.userCenter.choujiang.Activity_MyPriceList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Server;

/** The lottery page from the home tab, its "my prizes" (bridge call) and the prize address. */
@RunWith(RobolectricTestRunner.class)
public class Acitivity_ChouJiangH5Test extends WithBackend {

    @Test
    public void theLotteryLeadsToMyPrizesWhoseAddressIsSaved() {
        Start app = UserCentre.mine("13800000001");
        Activity_Home home = (Activity_Home) app.top();
        // The home tab is selected first so that its fragment, and the lottery entry inside it, is
        // laid out and can show.
        home.findViewById(R.id.fl_homepage).performClick();
        View lottery = home.getFM().findFragmentByTag("首页").getView().findViewById(R.id.tv_ChouJiang);
        assertTrue(app.until(lottery::isShown, 10_000));
        lottery.performClick();
        assertTrue(app.until(() -> app.top() instanceof Acitivity_ChouJiangH5, 10_000));
        Acitivity_ChouJiangH5 page = (Acitivity_ChouJiangH5) app.top();
        // The loaded URL carries the user's id; the phone number 13800000001 belongs to user 1 on
        // the backend, as the last line of the test also shows.
        assertTrue(shadowOf(page.webview).getLastLoadedUrl(), shadowOf(page.webview).getLastLoadedUrl().endsWith("/h5/lottery.html?uid=1"));

        // the page's script calls APP.jumpMyAwards()
        page.jumpMyAwards();
        // The prize list comes from the backend, which holds one prize for this user.
        assertTrue(app.until(() -> app.top() instanceof Activity_MyPriceList, 10_000));
        assertTrue(texts(app).toString(), sees(app, "笔记本一本"));
        tap(R.id.tv_AddAddress);
        assertTrue(app.until(() -> app.top() instanceof Activity_AddMyAddress, 10_000));
        Activity_AddMyAddress address = (Activity_AddMyAddress) app.top();
        // Saving with every field empty is refused, and the first missing field, the name, is
        // named in the toast.
        tap(R.id.tv_Save);
        assertEquals("请输入收货人姓名", toast());
        address.et_Name.setText("张三");
        address.et_Phone.setText("13800000001");
        address.et_Address.setText("北京市东城区示例路2号");
        tap(R.id.tv_Save);
        // The current toast becomes the failure message, so a refusal shows its reason.
        assertTrue(String.valueOf(toast()), app.until(() -> "地址已保存".equals(toast()) && address.isFinishing(), 10_000));
        // The typed address ends up in the prize_address field of user 1's row.
        assertEquals("北京市东城区示例路2号", Server.db().get("users", 1).get("prize_address").getAsString());
    }
}
