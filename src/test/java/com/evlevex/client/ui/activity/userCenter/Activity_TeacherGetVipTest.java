package com.evlevex.client.ui.activity.userCenter;

import static com.evlevex.client.ui.activity.userCenter.UserCentre.sees;
import static com.evlevex.client.ui.activity.userCenter.UserCentre.tap;
import static com.evlevex.client.ui.activity.userCenter.UserCentre.tapMine;
import static com.evlevex.client.ui.activity.userCenter.UserCentre.texts;
import static com.evlevex.client.ui.activity.userCenter.UserCentre.toast;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.evlevex.client.R;
import com.evlevex.client.Start;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

import server.Server;

/** J60: the teacher authentication form from the "我的" banner; a field typed in its input page; an incomplete form is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Activity_TeacherGetVipTest {

    @BeforeClass
    public static void startBackend() throws IOException {
        Start.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Start.stopBackend();
    }

    @Test
    public void aTypedNameFillsTheFormAndAnIncompleteFormIsRefused() {
        Start app = UserCentre.mine("13800000001");
        tapMine(R.id.iv_TeacherSlide);
        assertTrue(app.until(() -> app.top() instanceof Activity_TeacherGetVip, 10_000));
        assertTrue(app.until(() -> UserCentre.shown(R.id.iiv_Name) != null, 10_000));

        tap(R.id.iiv_Name);
        assertTrue(app.until(() -> UserCentre.shown(R.id.et_Input) != null, 10_000));
        ((EditText) UserCentre.shown(R.id.et_Input)).setText("张老师");
        tap(R.id.tv_Save);
        assertTrue(texts(app).toString(), app.until(() -> UserCentre.shown(R.id.et_Input) == null, 10_000) && sees(app, "张老师"));

        tap(R.id.tv_Commit);
        assertTrue(String.valueOf(toast()), app.until(() -> "请完善认证信息".equals(toast()), 10_000));
        assertNull(Server.db().first("teacher_auths", "uid", "1"));
    }
}
