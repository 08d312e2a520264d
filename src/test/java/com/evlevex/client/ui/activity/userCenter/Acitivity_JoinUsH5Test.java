/*
 * Walks the agent path. The "join us" page hands its form to agentApply, which creates an
 * application and an unpaid order, and the test's payment fails. Once the backend marks that order
 * paid, the personal tab swaps the join entry for the company zone. The test then visits that
 * zone's course list, a news article, the download of two attachments and the task centre. Every
 * step waits on app.until and the backend's tables, so each check depends on the state left by the
 * step before it.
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
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bradatec.AFiyFrame.comm.net.NetCommInfo;
import com.evlevex.client.R;
import com.evlevex.client.Start;
import com.evlevex.client.WithBackend;
import com.evlevex.client.ui.activity.home.Activity_Home;
import com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_ClassDetailV3;
import com.evlevex.client.ui.activity.userCenter.heguangtongchen.Activity_CompanyNewsDownload;
import com.evlevex.client.ui.activity.userCenter.heguangtongchen.Activity_CompanyNewsH5;
import com.evlevex.client.ui.activity.userCenter.heguangtongchen.Activity_CompanyNewsList;
import com.evlevex.client.ui.activity.userCenter.heguangtongchen.Activity_HeGuangClassList;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import server.Server;

/** The "join us" application (its fee an unpaid order); a paid agent gets the company zone: courses, tasks, news, files. */
@RunWith(RobolectricTestRunner.class)
public class Acitivity_JoinUsH5Test extends WithBackend {

    @Test
    public void theApplicationsFeeStaysUnpaidUntilBillingPaysItThenTheCompanyZoneOpens() throws IOException {
        Start app = UserCentre.mine("13800000001");
        // tapMine taps an entry on the "我的" tab.
        tapMine(R.id.lv_JoinLSYJ);
        assertTrue(app.until(() -> app.top() instanceof Acitivity_JoinUsH5, 10_000));
        Acitivity_JoinUsH5 page = (Acitivity_JoinUsH5) app.top();

        // the page's script hands the form to APP.agentApply
        page.agentApply("{\"mobile\":\"13800000001\",\"name\":\"张三\",\"pay_type\":\"alipay\",\"province_id\":\"1\",\"city_id\":\"11\"}");
        // The wait ends once the application row exists and a payment toast is shown; its result
        // is not asserted, because the next lines check the toast and the rows themselves.
        app.until(() -> Server.db().first("agent_applies", "uid", "1") != null && toast() != null && toast().contains("支付"), 10_000);
        assertEquals("支付失败", toast());
        JsonObject apply = Server.db().first("agent_applies", "uid", "1");
        assertEquals("张三", apply.get("name").getAsString());
        // The order is found through the order_sn stored on the application row.
        JsonObject order = Server.db().first("orders", "order_sn", apply.get("order_sn").getAsString());
        // A pay_status of 0 means the order is unpaid, so the fee was not taken.
        assertEquals(0, order.get("pay_status").getAsInt());
        // A user row without an is_agent field counts as 0, that is, not an agent.
        assertEquals(0, Server.db().get("users", 1).has("is_agent") ? Server.db().get("users", 1).get("is_agent").getAsInt() : 0);

        // The backend marks the order paid the way billing would, and the test requires payOrder
        // to report true.
        assertTrue(Server.db().payOrder(order.get("order_sn").getAsString()));
        page.finish();
        app.until(() -> app.top() instanceof Activity_Home, 10_000);
        // Switching to the home tab and back puts the personal tab on screen again.
        app.top().findViewById(R.id.fl_homepage).performClick();
        app.top().findViewById(R.id.fl_person).performClick();
        View heGuang = mine(app, R.id.lv_HeGuang);
        assertTrue(app.until(heGuang::isShown, 10_000));
        // Once the user is an agent, the join entry no longer shows.
        assertTrue(!mine(app, R.id.lv_JoinLSYJ).isShown());
        heGuang.performClick();
        assertTrue(app.until(() -> app.top() instanceof Activity_HeGuangClassList, 10_000));
        // "(今日已完成 0/2)" counts the two tasks that the task centre lists later, with none done yet.
        assertTrue(texts(app).toString(), sees(app, "企业文化第一课", "学习企业文化第一课", "(今日已完成 0/2)"));

        // the company news, an article and its attachments
        tap(R.id.tv_CompanyNews);
        assertTrue(app.until(() -> app.top() instanceof Activity_CompanyNewsList, 10_000));
        assertTrue(texts(app).toString(), sees(app, "员工手册（新版）"));
        tapText("员工手册（新版）");
        // The article has loaded when the download icon shows and the WebView that is first child
        // of frame_Container has a URL.
        assertTrue(app.until(() -> app.top() instanceof Activity_CompanyNewsH5 && Start.shown(R.id.iv_DownLoad) != null // the article loaded
                && ((WebView) ((ViewGroup) app.top().findViewById(R.id.frame_Container)).getChildAt(0)).getUrl() != null, 10_000));
        tap(R.id.iv_DownLoad);
        assertTrue(app.until(() -> app.top() instanceof Activity_CompanyNewsDownload, 10_000));
        assertTrue(texts(app).toString(), sees(app, "handbook.pdf", "forms.doc"));
        // both files, 全选 then 下载 (storage allowed): they download, and the download record lists them
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tapText("全选");
        tap(R.id.tv_DownLoad);
        assertTrue(texts(app).toString(), sees(app, "下载记录", "handbook.pdf", "forms.doc"));
        // A downloaded file is written into NetCommInfo.EvleVex_File with the body the backend
        // served.
        assertEquals("File forms.doc\n", new String(Files.readAllBytes(Paths.get(NetCommInfo.EvleVex_File, "forms.doc")), StandardCharsets.UTF_8));
        // One download row is kept per file, so two files give two rows for user 1.
        assertEquals(2, Server.db().where("downloads", "uid", "1").size());

        // the task centre routes a course task to the course
        while (!(app.top() instanceof Activity_HeGuangClassList)) {
            app.top().finish();
            app.until(() -> app.top() instanceof Activity_HeGuangClassList, 1_000);
        }
        tap(R.id.tv_TaskCenter);
        assertTrue(app.until(() -> app.top() instanceof Activity_HeGuangTask, 10_000));
        assertTrue(texts(app).toString(), sees(app, "学习企业文化第一课", "分享公司新闻"));
        tapText("学习企业文化第一课");
        // A non-empty title shows that the course detail has loaded its data, not just that the
        // screen was opened.
        assertTrue(app.until(() -> app.top() instanceof Activity_ClassDetailV3
                && ((Activity_ClassDetailV3) app.top()).tv_TopByTitle.getText().length() > 0, 10_000));
    }

    /**
     * Finds a view in the personal tab, the fragment tagged "个人页"; it casts the top screen to
     * Activity_Home, so it only works while the home screen is on top.
     */
    static View mine(Start app, int id) {
        return ((Activity_Home) app.top()).getFM().findFragmentByTag("个人页").getView().findViewById(id);
    }
}
