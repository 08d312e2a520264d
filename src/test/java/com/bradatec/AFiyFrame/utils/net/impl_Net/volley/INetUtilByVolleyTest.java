/*
 * Sends a request the normal way against a JDK HttpServer on a free loopback port. The server
 * records the method, path, content type and body of each request, and answers with the status and
 * body the test sets. setUp points the framework's base URL at this server, installs the factory
 * config and the callback extension, and registers a bus subscriber. send waits on the main looper
 * until the callback records a result. The tests check the signed form, the parsed reply, the
 * logout event on an expired-login code and the error path on HTTP 500.
 */
package com.bradatec.AFiyFrame.utils.net.impl_Net.volley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.comm.user.Entity_UserInfo;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.mRequest.Request_GetUserInfo;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.dataUtil.MD5Util;
import com.bradatec.AFiyFrame.utils.net.NetUtilFactory;
import com.bradatec.AFiyFrame.utils.net.impl_Core.DefalutNetConfig;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Ext.callBackEx.NEx_CallBackEx;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetEvent;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A request sent the way every screen sends it (NetUtilFactory → Volley engine) against a local HTTP server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class INetUtilByVolleyTest {

    private HttpServer server;
    /**
     * Written on the server's own handler thread and read by the test thread, hence volatile.
     * status and reply decide the next answer; the other four hold what the last request carried.
     */
    private volatile int status = 200;
    private volatile String reply;
    private volatile String method, path, contentType, body;

    /**
     * Filled by the callback while send idles the main looper on the test thread; send stops
     * waiting once either list has an entry.
     */
    private final List<BaseHttpResponse> ok = new ArrayList<>();
    private final List<BaseHttpResponse> err = new ArrayList<>();
    private final List<EventUpdate> events = new ArrayList<>();

    private final INetEvent callback = new INetEvent() {
        @Override
        public void onResponseOk(BaseHttpResponse resp) {
            ok.add(resp);
            new Response_Comm(resp).succeed(); // what every screen does first with a reply
        }

        @Override
        public void onResponseError(BaseHttpResponse resp) {
            err.add(resp);
        }

        @Override
        public void onResponseComple(IRequest r) {
        }

        @Override
        public void onCancel(BaseHttpResponse resp) {
        }
    };

    public class Subscriber {
        @Subscribe
        public void on(EventUpdate e) {
            events.add(e);
        }
    }

    private final Subscriber subscriber = new Subscriber();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, read back through getAddress; a backlog of 0
        // uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            // The whole body is read before replying; it is the url-encoded form the first test
            // parses.
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // reply has no default, so each test sets it before sending.
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            // The length is the byte count of the UTF-8 reply, not its character count, which
            // matters for the Chinese message in the expiry test.
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        // The framework's static application reference is set by hand, because only a plain
        // Application runs under this configuration.
        AFiyFrame.Instance = new SoftReference<>(app);
        AFiyFrame.initAppSetting("/", "http://127.0.0.1:" + server.getAddress().getPort());
        // Config and extension go onto the shared factory before any send; tearDown destroys it,
        // so each test starts from this same state.
        NetUtilFactory.$().setCurrNetConfig(new DefalutNetConfig());
        NetUtilFactory.$().registerExtMode(new NEx_CallBackEx());
        EventBus.getDefault().register(subscriber);
    }

    @After
    public void tearDown() {
        // Unregistering first stops events from reaching the lists of a finished test; stop(0)
        // closes the server with no delay.
        EventBus.getDefault().unregister(subscriber);
        INetUtilByVolley.getInstance().onDestory();
        NetUtilFactory.getInstance().onDestory();
        server.stop(0);
    }

    private void send(IRequest request) throws InterruptedException {
        NetUtilFactory.getInstance().getNetUtil().SendRequest(request, callback);
        // Waits at most 15 seconds. Each round runs what is queued on the main looper, so posted
        // callbacks can run, then sleeps 20 ms. On timeout it returns quietly and the assertions
        // report the failure.
        long end = System.currentTimeMillis() + 15000;
        while (ok.isEmpty() && err.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static String param(Uri form, String key) {
        return form.getQueryParameter(key);
    }

    @Test
    public void requestGoesOutAsSignedFormAndReplyReachesCallerByTypeId() throws Exception {
        // Code 0 is a success reply, and its data block is read into Entity_UserInfo further down.
        reply = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"id\":\"7\",\"user_token\":\"tok-7\",\"nickname\":\"Tester\",\"is_buy\":1}}";
        send(new Request_GetUserInfo("7"));

        assertEquals("POST", method);
        assertEquals("/user/CgetUserInfo", path);
        assertTrue(contentType, contentType.startsWith("application/x-www-form-urlencoded"));
        // A dummy URL is prefixed so Uri can split and decode the form body as a query string.
        Uri form = Uri.parse("http://x/?" + body);
        assertEquals("7", param(form, "uid"));
        assertEquals("Android", param(form, "client"));
        assertNull("no token while logged out", param(form, "user_token"));
        // The signature is recomputed from the sent time, random and app code fields plus a fixed
        // suffix, then hashed with MD5. Its length of 32 fits two hex characters for each byte of
        // the 16-byte digest.
        String sign = MD5Util.Md5ByteToStr(MD5Util.md5(param(form, "Request_time") + param(form, "Request_rand")
                + param(form, "APP_code") + "LsYj2019"));
        assertEquals(sign, param(form, "Request_sign"));
        assertEquals(32, sign.length());

        assertEquals(1, ok.size());
        assertTrue(err.isEmpty());
        // The reply carries request type id 10031. The error test expects the same id on a failed
        // reply, so one callback can tell replies apart by it.
        assertEquals(10031, ok.get(0).getRequestTypeId());
        Response_Comm comm = new Response_Comm(ok.get(0));
        assertTrue(comm.succeed());
        Entity_UserInfo user = comm.getDataToObj(Entity_UserInfo.class);
        assertNotNull(user);
        assertEquals("tok-7", user.getUser_token());
        assertEquals(1, user.getIs_buy());
        // A successful reply posts no EventUpdate.
        assertTrue(events.isEmpty());
    }

    @Test
    public void expiredLoginCodePostsLogoutEvent() throws Exception {
        // Code 1000002 still reaches onResponseOk, but succeed is false and a LoginOutTime event
        // carries the server's message.
        reply = "{\"code\":1000002,\"msg\":\"登录已过期\",\"data\":null}";
        send(new Request_GetUserInfo("7"));

        assertEquals(1, ok.size());
        assertFalse(new Response_Comm(ok.get(0)).succeed());
        assertFalse(events.isEmpty());
        EventUpdate e = events.get(0);
        assertEquals(EventUpdate.LoginOutTime, e.getStatus());
        assertEquals("登录已过期", e.getData());
    }

    @Test
    public void httpErrorGoesToOnResponseErrorWithTypeId() throws Exception {
        // A 500 status with a non-JSON body goes to onResponseError instead of onResponseOk.
        status = 500;
        reply = "oops";
        send(new Request_GetUserInfo("7"));

        assertTrue(ok.isEmpty());
        assertEquals(1, err.size());
        assertEquals(10031, err.get(0).getRequestTypeId());
    }
}
