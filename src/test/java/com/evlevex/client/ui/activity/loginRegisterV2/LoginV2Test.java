/*
 * Exercises the login screens under Robolectric, checked against Server.db(): password login from
 * the Me tab, SMS-code login that creates an account, WeChat login with and without the WeChat
 * package, binding a phone number to a WeChat account, registering and resetting a password. Some
 * tests start from the launcher; others open one screen directly with an Intent that carries the
 * extras it needs. Codes are read from Server.db().sms, keyed by the number with 86 in front, so
 * tests can type the code the server sent. Login state is checked through UserComm's static
 * IsOnLine, getUid, getToken and userInfo.
 */
package com.evlevex.client.ui.activity.loginRegisterV2;

import static com.evlevex.client.Start.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.evlevex.client.R;
import com.evlevex.client.Start;
import com.evlevex.client.WithBackend;
import com.evlevex.client.model.other.Entity_Bindinfo;
import com.evlevex.client.ui.activity.home.Activity_Home;
import com.evlevex.client.ui.activity.login.Activity_Register;
import com.evlevex.client.ui.fragment.home.Fragment_MineV4;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Server;

/**
 * The account jobs of the login screens: password, SMS code, WeChat, register, forgotten
 * password.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginV2Test extends WithBackend {

    /**
     * JUnit makes a new instance for each test method, so every test gets its own Start.
     */
    private final Start app = new Start();

    /**
     * Password login (and the "Me" tab): the Me tab asks a guest to log in, once the agreement is accepted; a wrong password is
     * refused, the right one logs in.
     */
    @Test
    public void passwordLoginFromTheMeTab() {
        app.launch();
        assertTrue(app.until(() -> shown(R.id.tv_ToAgree) != null, 10_000));
        Activity_Home home = (Activity_Home) app.top();
        home.findViewById(R.id.fl_person).performClick();
        // Before the agreement is accepted, the Me tab only shows a toast. The next line checks
        // for a full second that home stays on top.
        assertEquals("请阅读并同意用户隐私协议", ShadowToast.getTextOfLatestToast());
        assertFalse(app.until(() -> app.top() != home, 1_000));
        shown(R.id.tv_ToAgree).performClick();
        home.findViewById(R.id.fl_person).performClick();
        assertTrue(app.until(() -> app.top() instanceof Activity_LoginV2, 10_000));
        Activity_LoginV2 entry = (Activity_LoginV2) app.top();
        entry.findViewById(R.id.tv_phone).performClick();
        // The login entry screen asks for a second consent, given by ticking tv_AgreementSelect.
        assertEquals("请阅读并同意 《隐私协议》及《服务条款》", ShadowToast.getTextOfLatestToast());
        entry.tv_AgreementSelect.performClick();
        entry.findViewById(R.id.tv_phone).performClick();
        assertTrue(app.until(() -> app.top() instanceof Activity_Login_Page_V2, 10_000));

        Activity_Login_Page_V2 page = (Activity_Login_Page_V2) app.top();
        page.rb_PwdLogin.setChecked(true);
        page.et_Name.setText("13800000001");
        page.et_Pwd.setText("654321");
        page.tv_login.performClick();
        // A wrong password shows an error and leaves the user logged out.
        assertTrue(app.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        assertFalse(UserComm.IsOnLine());

        page.et_Pwd.setText("123456");
        page.tv_login.performClick();
        // Success returns to the same home instance, and the client's token equals the user_token
        // stored for that number.
        assertTrue(app.until(() -> app.top() == home, 10_000));
        assertEquals("欢迎回来，学员小张", ShadowToast.getTextOfLatestToast());
        assertEquals(Server.db().first("users", "mobile", "13800000001").get("user_token").getAsString(), UserComm.getToken());
        home.findViewById(R.id.fl_person).performClick();
        assertTrue(app.until(() -> home.getTopStackFragment() instanceof Fragment_MineV4, 10_000));

        // The user and the agreement must come from storage, so the Me tab shows the name and no
        // agreement button.
        Start again = new Start().launch(); // a new process: the user and the agreement come from storage
        assertTrue(again.until(() -> again.top() instanceof Activity_Home, 10_000));
        again.top().findViewById(R.id.fl_person).performClick();
        assertTrue(again.until(() -> shown(R.id.tv_UserName) != null, 10_000));
        assertEquals("学员小张", ((TextView) shown(R.id.tv_UserName)).getText().toString());
        assertNull(shown(R.id.tv_ToAgree));
    }

    /** Code mode sends a code; a wrong code is refused; the right one makes the new number an account and logs in. */
    @Test
    public void smsCodeLoginMakesANewAccount() {
        app.start(new Intent(RuntimeEnvironment.getApplication(), Activity_Login_Page_V2.class));
        Activity_Login_Page_V2 page = (Activity_Login_Page_V2) app.top();
        // The login page opens in code mode by default.
        assertTrue(page.rb_CodeLogin.isChecked());
        page.et_Name.setText("13900000009");
        page.tv_login.performClick();
        assertTrue(app.until(() -> app.top() instanceof Activity_InputCode, 10_000));
        Activity_InputCode input = (Activity_InputCode) app.top();
        // The server keeps the last code sent, keyed by the number with 86 in front, e.g.
        // "8613900000009".
        String code = Server.db().sms.get("8613900000009");
        assertEquals(4, code.length());

        // Types a code that cannot be right: "1111" when the real code is "0000", otherwise
        // "0000".
        codeField(input).setText(code.equals("0000") ? "1111" : "0000");
        input.tv_login.performClick();
        assertTrue(app.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        assertFalse(UserComm.IsOnLine());

        codeField(input).setText(code);
        assertTrue(input.tv_login.isEnabled());
        input.tv_login.performClick();
        assertTrue(app.until(UserComm::IsOnLine, 10_000));
        // Logging in with the right code created a user for the new number, and the client holds
        // that user's id.
        JsonObject user = Server.db().first("users", "mobile", "13900000009");
        assertNotNull(user);
        assertEquals(user.get("id").getAsString(), UserComm.getUid());
        // no WeChat bound yet: the app offers to bind it; "not now" goes home
        assertTrue(app.until(() -> shown(R.id.tv_CancelBindWechat) != null, 10_000));
        shown(R.id.tv_CancelBindWechat).performClick();
        assertTrue(app.until(this::homeOpen, 10_000));
    }

    /** WeChat login needs the WeChat app; with it, the sign-in stand-in's refusal is reported and no one logs in. */
    @Test
    public void weChatLoginEndsInTheSignInAnswer() {
        app.launch();
        Activity_Home home = homeAgreed(app);
        home.findViewById(R.id.fl_person).performClick();
        assertTrue(app.until(() -> app.top() instanceof Activity_LoginV2, 10_000));
        Activity_LoginV2 entry = (Activity_LoginV2) app.top();
        entry.tv_AgreementSelect.performClick();
        entry.findViewById(R.id.tv_wechat).performClick();
        // Without the WeChat package, the button only shows a toast.
        assertEquals("您未安装微信客户端", ShadowToast.getTextOfLatestToast());

        // Installing a package named com.tencent.mm in the shadow package manager makes the app
        // see WeChat as installed.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        entry.findViewById(R.id.tv_wechat).performClick();
        // Authorization then fails: no one is logged in and the entry screen stays on top.
        assertTrue(app.until(() -> "微信授权失败".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        assertFalse(UserComm.IsOnLine());
        assertEquals(entry, app.top());
    }

    /** A WeChat account not bound yet binds a phone number by SMS code and is logged in as that number. */
    @Test
    public void weChatAccountBindsAPhone() {
        // The bind info extra stands for a WeChat sign-in that has no linked phone number yet.
        app.start(new Intent(RuntimeEnvironment.getApplication(), Activity_BindTel_V2.class)
                .putExtra("entity_bindinfo", weChatUser("wx-union-8")));
        Activity_BindTel_V2 bind = (Activity_BindTel_V2) app.top();
        bind.et_Name.setText("13800000003");
        bind.tv_Next.performClick();
        assertTrue(app.until(() -> app.top() instanceof Activity_InputCode, 10_000));
        Activity_InputCode input = (Activity_InputCode) app.top();
        codeField(input).setText(Server.db().sms.get("8613800000003"));
        input.tv_login.performClick();
        assertTrue(app.until(UserComm::IsOnLine, 10_000));
        // 13800000003 already belongs to user 3, so binding logs in as that user and stores the
        // unionid on it.
        assertEquals("3", UserComm.getUid());
        assertEquals("wx-union-8", Server.db().get("users", "3").get("unionid").getAsString());
        // The client's is_bind_wx still reads 0 after binding.
        assertEquals(0, UserComm.userInfo.getIs_bind_wx());
        assertTrue(app.until(this::homeOpen, 10_000));
    }

    /** The register screen (WeChat mode, as the login page opens it for an unbound WeChat account) registers the number. */
    @Test
    public void registerANewNumber() {
        // The bindinfo extra opens the register screen in WeChat mode, which hides the password
        // input.
        app.start(new Intent(RuntimeEnvironment.getApplication(), Activity_Register.class).putExtra("bindinfo", weChatUser("wx-union-9")));
        Activity_Register reg = (Activity_Register) app.top();
        assertEquals(View.GONE, reg.ll_InputPwd.getVisibility());
        reg.et_Name.setText("13900000010");
        reg.findViewById(R.id.tv_Commit).performClick();
        // Committing without a code is refused before any request.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        reg.tv_GetCode.performClick();
        // Waits until the server has stored a code for the number, since tapping tv_GetCode only
        // starts the send.
        assertTrue(app.until(() -> Server.db().sms.containsKey("8613900000010"), 10_000));
        reg.et_Code.setText(Server.db().sms.get("8613900000010"));
        reg.findViewById(R.id.tv_Commit).performClick();
        assertTrue(app.until(UserComm::IsOnLine, 10_000));
        JsonObject user = Server.db().first("users", "mobile", "13900000010");
        // The new user carries the unionid from the bind info, and the client holds its token.
        assertEquals("wx-union-9", user.get("unionid").getAsString());
        assertEquals(user.get("user_token").getAsString(), UserComm.getToken());
        // The register screen closes itself after success.
        assertTrue(app.until(() -> reg.isDestroyed(), 10_000));
    }

    /**
     * "Forgot password" takes the number, refuses an unknown one, sends a code to a known one and asks for it; the
     * code goes on to the new password, which is set and brings back the login page: the new password logs in, the old
     * one is refused.
     */
    @Test
    public void forgottenPasswordSetsANewOne() {
        app.start(new Intent(RuntimeEnvironment.getApplication(), Activity_Login_Page_V2.class));
        app.top().findViewById(R.id.tv_forgetPwd).performClick();
        assertTrue(app.until(() -> app.top() instanceof Activity_ForgetPwd_V2, 10_000));
        Activity_ForgetPwd_V2 forget = (Activity_ForgetPwd_V2) app.top();
        forget.et_Name.setText("13900000011");
        forget.tv_Next.performClick();
        // An unknown number is refused, and the screen stays on top.
        assertTrue(app.until(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        assertEquals(forget, app.top());

        forget.et_Name.setText("13800000004");
        forget.tv_Next.performClick();
        assertTrue(app.until(() -> app.top() instanceof Activity_InputCode, 10_000));
        Activity_InputCode input = (Activity_InputCode) app.top();
        // The code screen names the number with its +86 prefix and the code length.
        assertEquals("我们已向 +8613800000004 发送了一个 4 位验证码", input.tv_SendTel.getText().toString());
        codeField(input).setText(Server.db().sms.get("8613800000004"));
        input.tv_login.performClick();
        assertTrue(app.until(() -> app.top() instanceof Activity_SetNewPwd, 10_000));
        Activity_SetNewPwd set = (Activity_SetNewPwd) app.top();
        set.et_Pwd.setText("new-654321");
        set.tv_SetPwd.performClick();
        // Setting the new password returns to the login page with a toast.
        assertTrue(app.until(() -> app.top() instanceof Activity_Login_Page_V2, 10_000));
        assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());

        Activity_Login_Page_V2 page = (Activity_Login_Page_V2) app.top();
        page.rb_PwdLogin.setChecked(true);
        page.et_Name.setText("13800000004");
        page.et_Pwd.setText("123456");
        page.tv_login.performClick();
        // The old password is now refused and the new one logs in as user 4.
        assertTrue(app.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        page.et_Pwd.setText("new-654321");
        page.tv_login.performClick();
        assertTrue(app.until(UserComm::IsOnLine, 10_000));
        assertEquals("4", UserComm.getUid());
    }

    boolean homeOpen() {
        // Checks every tracked activity, not just the top one, so a prompt above home still
        // counts. instanceof is false when get() returns null.
        return app.activities.stream().anyMatch(a -> a.get() instanceof Activity_Home);
    }

    static Entity_Bindinfo weChatUser(String unionid) {
        // The openid is built from the unionid, e.g. "wx-union-8" gives "openid-wx-union-8".
        Entity_Bindinfo info = new Entity_Bindinfo();
        info.setWx_openid("openid-" + unionid);
        info.setUnionid(unionid);
        info.setNickname("微信用户");
        info.setThird_head_url("/img/wx.png");
        return info;
    }

    /** The hidden field the code boxes type into. */
    static EditText codeField(Activity_InputCode input) {
        // Returns the first EditText child of the code boxes; that is where typed codes land.
        for (int i = 0; i < input.phone_CodeEdittext.getChildCount(); i++) {
            if (input.phone_CodeEdittext.getChildAt(i) instanceof EditText) {
                return (EditText) input.phone_CodeEdittext.getChildAt(i);
            }
        }
        // Fails loudly if the layout no longer has such a child.
        throw new AssertionError("no code field");
    }

    static Activity_Home homeAgreed(Start app) {
        // Needs app.launch() first. The cast fails if something other than home is on top after
        // agreeing.
        app.agree();
        return (Activity_Home) app.top();
    }
}
