/*
 * Tests the user's completion certificates and study permit. The first test writes a certificate
 * row for uid 1 directly to the database, logs in and opens the certificate list from the home
 * screen. It then opens the detail, checks the card number derived from the row id, edits the
 * summary, refused when empty and saved otherwise, and checks that both the detail and the list
 * underneath it update. Sharing saves a picture to external storage before the WeChat step, so
 * storage permissions are granted first. The second test opens the study permit and checks the
 * user's name, number and registration time.
 */
package com.evlevex.client.ui.activity.userCenter.completion_certificate;

import static com.evlevex.client.Start.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.EditText;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.Start;
import com.evlevex.client.WithBackend;
import com.evlevex.client.ui.activity.home.Activity_Home;
import com.evlevex.client.ui.activity.userCenter.Activity_StudyPermit;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import server.Server;

/** The user's completion certificates (list, detail, editing the summary, sharing) and study permit. */
@RunWith(RobolectricTestRunner.class)
public class Activity_CertificateOfCompletionTest extends WithBackend {

    /**
     * JUnit 4 makes a new test instance for each test method, so each test gets a fresh Start.
     */
    private final Start app = new Start();

    @Test
    public void aCertificateIsListedShownEditedAndSharedAsAPicture() {
        JsonObject card = new JsonObject();
        card.addProperty("uid", "1");
        card.addProperty("lessons_id", "301");
        card.addProperty("user_content", "收获很大");
        // add stores the row and returns it with the id the database gave it, which the card
        // number is derived from.
        String id = Server.db().add("certificates", card).get("id").getAsString();
        app.launch().agree(); // the agreement lets the app make its picture folder
        app.login("13800000001", "123456");

        Activity_CertificateOfCompletionList.open(home(app));
        // Waiting for exactly one row means the list has loaded the seeded certificate.
        assertTrue(app.until(() -> app.top() instanceof Activity_CertificateOfCompletionList
                && ((Activity_CertificateOfCompletionList) app.top()).rvPurchasedCourses.getChildCount() == 1, 10_000));
        Activity_CertificateOfCompletionList list = (Activity_CertificateOfCompletionList) app.top();
        List<String> row = Start.texts(list.rvPurchasedCourses.getChildAt(0), new ArrayList<>());
        // The row shows the course title of lesson 301 and the seeded summary.
        assertTrue(row.toString(), row.containsAll(List.of("《企业文化第一课》", "感悟：收获很大")));

        list.rvPurchasedCourses.getChildAt(0).performClick();
        assertTrue(app.until(() -> app.top() instanceof Activity_CertificateOfCompletionDetail
                && ((Activity_CertificateOfCompletionDetail) app.top()).tv_CardNo.length() > 0, 10_000));
        Activity_CertificateOfCompletionDetail detail = (Activity_CertificateOfCompletionDetail) app.top();
        // The card number is JY plus the row id padded to six digits; for example, id 7 gives
        // 证号：JY000007.
        assertEquals(String.format("证号：JY%06d", Integer.parseInt(id)), detail.tv_CardNo.getText().toString());
        assertEquals("学员小张学员", detail.tv_NickName.getText().toString());
        assertTrue(detail.tv_Content1.getText().toString().endsWith("完成《企业文化第一课》课程。"));

        // The top bar's right button opens the summary editor.
        detail.topBar.findViewById(R.id.lin_right).performClick();
        assertTrue(app.until(() -> shown(R.id.edit_Note) != null, 2_000));
        ((EditText) shown(R.id.edit_Note)).setText("");
        shown(R.id.tv_Save).performClick();
        // The empty summary is refused at once with a toast; the editor is opened again before the
        // second try.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        detail.topBar.findViewById(R.id.lin_right).performClick();
        assertTrue(app.until(() -> shown(R.id.edit_Note) != null, 2_000));
        ((EditText) shown(R.id.edit_Note)).setText("学以致用");
        shown(R.id.tv_Save).performClick();
        assertTrue(app.until(() -> "学习感悟：学以致用".equals(detail.tv_Content2.getText().toString()), 10_000));
        // The list under the detail shows the new summary too, so the saved edit reaches both
        // screens.
        assertTrue(app.until(() -> Start.texts(list.rvPurchasedCourses, new ArrayList<>()).contains("感悟：学以致用"), 10_000));

        // Both storage permissions are granted before sharing, since sharing writes the picture to
        // shared storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        detail.findViewById(R.id.tv_Share).performClick();
        assertTrue(app.until(() -> shown(R.id.tv_Wechat) != null, 10_000));
        // filePath is read by reflection; the picture must sit under Pictures/EvleVex and exist
        // before WeChat is tapped.
        String picture = ReflectionHelpers.getField(detail, "filePath"); // the shared picture is kept in the album
        assertTrue(picture, picture.contains("/Pictures/EvleVex/") && new File(picture).exists());
        shown(R.id.tv_Wechat).performClick();
        assertEquals("您未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theStudyPermitShowsTheUsersCard() {
        app.login("13800000001", "123456");
        Activity_StudyPermit.open(home(app));
        assertTrue(app.until(() -> app.top() instanceof Activity_StudyPermit
                && ((Activity_StudyPermit) app.top()).tv_StudyNo.length() > 0, 10_000));
        Activity_StudyPermit permit = (Activity_StudyPermit) app.top();
        // The permit shows the nickname as ID, uid 1 as the student number and the seeded
        // registration time.
        assertEquals("ID：学员小张", permit.tv_StudyName.getText().toString());
        assertEquals("学号：1", permit.tv_StudyNo.getText().toString());
        assertEquals("注册时间：2024-01-01 09:00", permit.tv_RegisterTime.getText().toString());
    }

    /** The home screen the login leads to. */
    static Activity_Home home(Start app) {
        // Asserts rather than returns null, so callers get an Activity_Home or a failed test.
        assertTrue(app.until(() -> app.top() instanceof Activity_Home, 10_000));
        return (Activity_Home) app.top();
    }
}
