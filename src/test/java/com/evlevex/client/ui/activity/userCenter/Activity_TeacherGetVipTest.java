/*
 * Fills the teacher authentication form field by field through its input pages and pickers. A
 * partial form, and one whose photo was removed, are both refused with the same toast and leave no
 * row; the complete form is then submitted and the backend's teacher_auths row for uid 1 is read
 * back field by field. The helpers type, pick and photo each end with the form page on top again.
 * photo plays both the camera and the crop app: it writes image files where the form asked and
 * hands results back through Robolectric's activity shadow to the page reference taken when the
 * form opened.
 */
package com.evlevex.client.ui.activity.userCenter;

import static com.evlevex.client.ui.activity.userCenter.UserCentre.sees;
import static com.evlevex.client.ui.activity.userCenter.UserCentre.tap;
import static com.evlevex.client.ui.activity.userCenter.UserCentre.tapMine;
import static com.evlevex.client.ui.activity.userCenter.UserCentre.tapText;
import static com.evlevex.client.ui.activity.userCenter.UserCentre.texts;
import static com.evlevex.client.ui.activity.userCenter.UserCentre.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.bradatec.AFiyFrame.utils.diskUtil.FileUtil;
import com.evlevex.client.R;
import com.evlevex.client.Start;
import com.evlevex.client.WithBackend;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import server.Server;

/** The teacher authentication form from the "我的" banner: an incomplete form is refused, the whole one is kept. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the form shows the photo from its file (ImageView.setImageURI)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Activity_TeacherGetVipTest extends WithBackend {

    @Test
    public void anIncompleteFormIsRefusedAndTheWholeFormWithItsPhotoIsKept() throws IOException {
        Start app = UserCentre.mine("13800000001");
        tapMine(R.id.iv_TeacherSlide);
        assertTrue(app.until(() -> app.top() instanceof Activity_TeacherGetVip, 10_000));
        Activity_TeacherGetVip page = (Activity_TeacherGetVip) app.top();
        // The form's fields appear only after the page has loaded, so nothing is tapped before the
        // name field shows.
        assertTrue(app.until(() -> Start.shown(R.id.iiv_Name) != null, 10_000));

        type(app, R.id.iiv_Name, "张老师");
        tap(R.id.tv_Commit);
        assertTrue(String.valueOf(toast()), app.until(() -> "请完善认证信息".equals(toast()), 10_000));
        assertNull(Server.db().first("teacher_auths", "uid", "1"));

        pick(app, R.id.iiv_Gender, "女");
        pick(app, R.id.iiv_Nationality, "回族");
        pick(app, R.id.iiv_qualifications, "中学教师资格证");
        type(app, R.id.iiv_Subject, "语文");
        type(app, R.id.iiv_CardId, "110101198001010011");
        type(app, R.id.iiv_CertificateNumber, "20201100001");
        tap(R.id.iiv_Place);
        // The place picker is a fragment found by its tag; it can be confirmed only after its
        // cityList field, read here by reflection, has been filled.
        Object form = page.getFM().findFragmentByTag("教师免费领会员");
        assertTrue(app.until(() -> ReflectionHelpers.getField(form, "cityList") != null, 10_000));
        tap(R.id.confirm);
        tap(R.id.iiv_Birth);
        tapText("确定");
        assertTrue(texts(app).toString(), sees(app, "张老师", "女", "回族", "中学教师资格证", "语文", "北京 北京市"));

        // the certificate photo from the camera, cropped; a removed one is not sent
        photo(app, page);
        tap(R.id.tv_DelPic);
        // The earlier refusal toast is cleared so that the wait below can only pass on a new
        // refusal caused by the missing photo.
        ShadowToast.reset();
        tap(R.id.tv_Commit);
        assertTrue(String.valueOf(toast()), app.until(() -> "请完善认证信息".equals(toast()), 10_000));
        photo(app, page);

        tap(R.id.tv_Commit);
        // The 友情提醒 dialog appears only after a successful submit.
        assertTrue(texts(app).toString(), sees(app, "友情提醒"));
        JsonObject kept = Server.db().first("teacher_auths", "uid", "1");
        assertEquals("张老师", kept.get("name").getAsString());
        // Picking 女 is stored as sex 2.
        assertEquals(2, kept.get("sex").getAsInt());
        assertEquals("回族", kept.get("nation").getAsString());
        assertEquals("语文", kept.get("subject_id_exp").getAsString());
        assertEquals("中学教师资格证", kept.get("qualification_id_exp").getAsString());
        assertEquals("110101198001010011", kept.get("id_card").getAsString());
        assertEquals("20201100001", kept.get("certification").getAsString());
        assertEquals("北京 北京市", kept.get("province_name").getAsString() + " " + kept.get("city_name").getAsString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), kept.get("birthday").getAsString());
        // A path under /uploads/ shows the photo went to the backend rather than keeping a local
        // path.
        assertTrue(kept.toString(), kept.get("picture_img").getAsString().startsWith("/uploads/"));
    }

    /** Takes the certificate photo with the camera and crops it. */
    static void photo(Start app, Activity_TeacherGetVip page) throws IOException {
        // Granted before the tap because started() below expects the camera intent to be queued at
        // once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(R.id.iv_AddTeacherPic);
        tap(R.id.dialog_account_info_alterForPhoto);
        Intent camera = started(page);
        // The picture goes to the file FileUtil.getCarchFile names, where the app reads the
        // camera's output; the result then comes back as RESULT_OK with no data.
        try (OutputStream os = new FileOutputStream(FileUtil.getCarchFile())) {
            picture().compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, null);
        // The second started intent is the crop; its EXTRA_OUTPUT URI is where the cropped picture
        // must be written.
        Intent crop = started(page);
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream os = page.getContentResolver().openOutputStream(out)) {
            picture().compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        shadowOf(page).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(out));
        // The 证件照片 label showing marks the photo as attached to the form.
        assertTrue(app.until(() -> sees(app, "证件照片"), 10_000));
    }

    /** Types the text into a field of the form through its input page. */
    static void type(Start app, int field, String text) {
        tap(field);
        assertTrue(app.until(() -> Start.shown(R.id.et_Input) != null, 10_000));
        ((EditText) Start.shown(R.id.et_Input)).setText(text);
        tap(R.id.tv_Save);
        assertTrue(texts(app).toString(), app.until(() -> Start.shown(R.id.et_Input) == null, 10_000) && sees(app, text));
    }

    /** Picks the item from the list a field of the form opens. */
    static void pick(Start app, int field, String item) {
        tap(field);
        assertTrue(texts(app).toString(), sees(app, item));
        tapText(item);
    }

    /** The next intent the page started for a result (no app of this one answers it). */
    static Intent started(Activity page) {
        Intent intent = shadowOf(page).getNextStartedActivityForResult().intent;
        // The same start is popped from the application's queue too, so the next call to started()
        // does not return this intent again.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent;
    }

    static Bitmap picture() {
        // The image is a 200 by 200 bitmap filled with one colour, which the callers compress to
        // JPEG at quality 90.
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF3366AA);
        return b;
    }
}
