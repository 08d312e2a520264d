/*
 * Tests the local backend directly over HTTP, without the app or Robolectric. Every test starts
 * Server on a free port before it runs and stops it afterwards; base holds the URL that post
 * builds requests from. post sends form fields as the app does, asserts HTTP 200 with a JSON
 * content type and returns the parsed reply. code reads its "code" field, and data also asserts
 * that this code is 0 before returning "data". The tests cover login and token replacement, SMS
 * codes, password reset, paging, collecting, following, notes, orders paid from the test side, and
 * picture upload.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The local backend's account, course and user-centre rules, through HTTP. */
public class ServerTest {

    /**
     * Static, so the static post helper can reach it; it is reset by start() before every test.
     */
    static String base;

    @Before
    public void start() throws IOException {
        // Port 0 lets the server pick a free port; Server.start returns the port it chose.
        base = "http://127.0.0.1:" + Server.start(0) + "/";
    }

    @After
    public void stop() {
        Server.stop();
    }

    /** POSTs form fields (key, value, ...) as the app does and returns the parsed reply. */
    static JsonObject post(String path, String... kv) throws IOException {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            // kv holds keys at even indexes and their values after them; only values are
            // URL-encoded, and the first pair gets no "&".
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // The backend answers refusals with HTTP 200 as well; success or failure lies only in the
        // JSON code.
        assertEquals(200, c.getResponseCode());
        assertEquals("application/json; charset=utf-8", c.getContentType());
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static int code(JsonObject r) {
        return r.get("code").getAsInt();
    }

    static JsonObject data(JsonObject r) {
        // On failure, the whole reply appears in the message.
        assertEquals(r.toString(), 0, code(r));
        return r.getAsJsonObject("data");
    }

    static String login(String mobile) throws IOException {
        return data(post("Users/Clogin", "username", mobile, "password", "123456")).get("user_token").getAsString();
    }

    @Test
    public void loginChecksThePasswordAndTheTokenIdentifiesItsUser() throws IOException {
        JsonObject wrong = post("Users/Clogin", "username", "13800000001", "password", "654321");
        // A wrong password gives code 1 with a JSON null for data.
        assertEquals(1, code(wrong));
        assertTrue(wrong.get("data").isJsonNull());
        assertEquals(1, code(post("Users/Clogin", "username", "13899999999", "password", "123456")));

        String token = login("13800000001");
        JsonObject me = data(post("user/CgetUserInfo", "user_token", token));
        assertEquals("1", me.get("id").getAsString());
        assertEquals("学员小张", me.get("nickname").getAsString());
        // The avatar URL points back to the local server's /img/ path.
        assertTrue(me.get("head_pic_id_exp").getAsString().matches("http://127\\.0\\.0\\.1:\\d+/img/.+"));
        // An upper-case path still reaches the same endpoint, and user 2's token resolves to id 2.
        assertEquals("2", data(post("USER/cgetuserinfo", "user_token", login("13800000002"))).get("id").getAsString());

        // a new login ends the old token: the app logs out on 1000002
        String again = login("13800000001");
        // Each login issues a new token.
        assertNotEquals(token, again);
        assertEquals(1000002, code(post("user/CgetUserInfo", "user_token", token)));
        // A request with no token at all gets code 1, not the 1000002 of a replaced token.
        assertEquals(1, code(post("user/CgetUserInfo")));
    }

    @Test
    public void smsCodeLogsInAndRegistersANewNumber() throws IOException {
        // The backend prints the code it sends to System.out; stdout is captured while sending and
        // restored in finally, even if the send fails.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true, "UTF-8"));
        try {
            assertEquals(0, code(post("common/sendSms", "mobile", "13912345678", "type", "5", "prefix", "86")));
        } finally {
            System.setOut(out);
        }
        // The four digits after "code" in the printed line are the code the backend expects.
        Matcher m = Pattern.compile("13912345678 type 5 code (\\d{4})\\b").matcher(log.toString("UTF-8"));
        assertTrue(log.toString("UTF-8"), m.find());
        // A wrong code is picked so that it can never equal the real one: "1111" if the real one
        // is "0000", otherwise "0000".
        String wrongCode = m.group(1).equals("0000") ? "1111" : "0000";
        assertEquals(1, code(post("Users/Clogin", "username", "13912345678", "verify", wrongCode, "prefix", "86")));
        // An unknown number logging in with a valid code gets a new account with that mobile.
        JsonObject u = data(post("Users/Clogin", "username", "13912345678", "verify", m.group(1), "prefix", "86"));
        assertEquals("13912345678", u.get("mobile").getAsString());
        // the code is used up
        assertEquals(1, code(post("Users/Clogin", "username", "13912345678", "verify", m.group(1), "prefix", "86")));
        assertEquals(1, code(post("common/sendSms", "mobile", "13800000001", "type", "1")));
    }

    /** A forgotten password is reset with the number's SMS code, once; an unknown number or a wrong code is refused. */
    @Test
    public void forgetPasswordSetsItWithTheCode() throws IOException {
        // An unseeded number is refused before any code has been sent for it.
        assertEquals(1, code(post("Users/forgetPassword", "mobile", "13899999999", "pwd", "abc123", "verify", "0000", "prefix", "86")));
        assertEquals(0, code(post("common/sendSms", "mobile", "13800000002", "type", "2", "prefix", "86")));
        // The sent code is read from the backend's sms map, keyed by prefix plus number.
        String sent = Server.db().sms.get("8613800000002");
        assertEquals(1, code(post("Users/forgetPassword", "mobile", "13800000002", "pwd", "abc123", "verify", sent.equals("0000") ? "1111" : "0000", "prefix", "86")));
        assertEquals(0, code(post("Users/forgetPassword", "mobile", "13800000002", "pwd", "abc123", "verify", sent, "prefix", "86")));
        // The same code does not work a second time, so a reset consumes it.
        assertEquals(1, code(post("Users/forgetPassword", "mobile", "13800000002", "pwd", "xyz789", "verify", sent, "prefix", "86")));
        // After the reset the old password fails and the new one works.
        assertEquals(1, code(post("Users/Clogin", "username", "13800000002", "password", "123456")));
        assertEquals(0, code(post("Users/Clogin", "username", "13800000002", "password", "abc123")));
    }

    @Test
    public void listsPageByPageAndListRows() throws IOException {
        // Category 100 has two lessons; one row per page gives last_page 2, and "total" is a
        // string while "last_page" is a number.
        JsonObject p1 = data(post("Tag/getNewMasterLessonsList", "type_id", "100", "page", "1", "list_rows", "1")).getAsJsonObject("list");
        assertEquals("2", p1.get("total").getAsString());
        assertEquals(2, p1.get("last_page").getAsInt());
        assertEquals(1, p1.getAsJsonArray("data").size());
        JsonObject p2 = data(post("Tag/getNewMasterLessonsList", "type_id", "100", "page", "2", "list_rows", "1")).getAsJsonObject("list");
        // The two pages return different lessons, so page 2 does not repeat page 1.
        assertNotEquals(p1.getAsJsonArray("data").get(0).getAsJsonObject().get("id"), p2.getAsJsonArray("data").get(0).getAsJsonObject().get("id"));
        // A page past the last one comes back empty with code 0, not as an error.
        assertEquals(0, data(post("Tag/getNewMasterLessonsList", "type_id", "100", "page", "3", "list_rows", "1"))
                .getAsJsonObject("list").getAsJsonArray("data").size());

        // Search replies with a different envelope: "pageInfo" and "dataset" instead of "list".
        JsonObject set = data(post("Lessons/searchLessonsNew", "key_name", "国学", "page", "1", "list_rows", "10"));
        assertEquals("1", set.getAsJsonObject("pageInfo").get("total").getAsString());
        assertEquals("国学入门", set.getAsJsonArray("dataset").get(0).getAsJsonObject().get("lesson_name").getAsString());
    }

    @Test
    public void collectFollowAndNotesChangeWhatLaterReadsReturn() throws IOException {
        String t = login("13800000001");
        // Collecting is a toggle, and its result "type" sits at the top level of the reply, not
        // under data: 1 after the first call, 0 after the second.
        JsonObject on = post("lessons/lessonsShou", "user_token", t, "lessons_id", "201", "type", "4");
        assertEquals(1, on.get("type").getAsInt());
        JsonArray collected = data(post("customer/newLessonsShouList", "user_token", t, "type", "4")).getAsJsonArray("dataset");
        assertEquals(201, collected.get(0).getAsJsonObject().get("lessons_id").getAsInt());
        // The detail endpoint's is_shou follows the collect state for the same user.
        assertEquals(1, data(post("Strict/getStrictDetails", "user_token", t, "lessons_id", "201")).get("is_shou").getAsInt());
        assertEquals(0, post("lessons/lessonsShou", "user_token", t, "lessons_id", "201", "type", "4").get("type").getAsInt());
        assertEquals(0, data(post("customer/newLessonsShouList", "user_token", t, "type", "4")).getAsJsonArray("dataset").size());

        // The follow result is read from the top-level "tag" field.
        assertEquals(1, post("Tag/attentionMem", "user_token", t, "attention_id", "1", "type", "0").get("tag").getAsInt());
        // The fans list for uid 2 is then expected to start with user 1.
        JsonArray fans = data(post("Tag/fans", "user_token", t, "uid", "2")).getAsJsonArray("data");
        assertEquals("1", fans.get(0).getAsJsonObject().get("id").getAsString());

        assertEquals(0, code(post("Tag/uploadNote", "user_token", t, "lessons_id", "101", "chapter_id", "1011", "content", "温故知新", "type", "1")));
        JsonArray notes = data(post("Tag/myLessonsNote", "user_token", t)).getAsJsonArray("data");
        String noteId = notes.get(0).getAsJsonObject().get("id").getAsString();
        // Another user's comment, here from user 3, is attached to the note and returned in its
        // details.
        assertEquals(0, code(post("Tag/lessonsNoteComment", "user_token", login("13800000003"), "lessons_note_id", noteId, "content", "赞")));
        JsonObject note = data(post("Tag/lessonsNoteDetails", "user_token", t, "lessons_note_id", noteId));
        assertEquals("温故知新", note.get("content").getAsString());
        assertEquals("赞", note.getAsJsonArray("comments_list").get(0).getAsJsonObject().get("content").getAsString());
        // only the author deletes a note
        assertEquals(1, code(post("Tag/lessonsNoteDel", "user_token", login("13800000002"), "id", noteId)));

        // Changing the intro also changes the nickname that CgetUserInfo returns.
        assertEquals(0, code(post("Tag/editIntro", "user_token", t, "nickname", "新名字")));
        assertEquals("新名字", data(post("user/CgetUserInfo", "user_token", t)).get("nickname").getAsString());
    }

    @Test
    public void anOrderStaysUnpaidUntilATestPaysIt() throws IOException {
        String t = login("13800000001");
        JsonObject order = data(post("Strict/lessonsPay", "user_token", t, "lessons_id", "201", "pay_type", "wxpay"));
        // Creating the order reports the lesson's amount as the string "299" and leaves it unpaid.
        assertEquals("299", order.get("order_amount").getAsString());
        assertEquals(0, order.get("is_pay_success").getAsInt());
        assertEquals(0, data(post("Strict/getStrictDetails", "user_token", t, "lessons_id", "201")).get("is_buy").getAsInt());
        // Unpaid orders do not appear in the type 0 order list.
        assertEquals(0, data(post("Strict/myOrderList", "user_token", t, "type", "0")).getAsJsonArray("data").size());
        JsonObject chapters = data(post("Strict/getStrictDetails", "user_token", t, "lessons_id", "201"));
        // Before purchase, the second chapter's audio_url is an empty string.
        assertEquals("", chapters.getAsJsonArray("chapter_list").get(1).getAsJsonObject().get("audio_url").getAsString());

        // payOrder on the backend database marks the order paid from the test side and returns
        // true when it finds the order.
        assertTrue(Server.db().payOrder(order.get("order_sn").getAsString()));
        JsonObject bought = data(post("Strict/getStrictDetails", "user_token", t, "lessons_id", "201"));
        assertEquals(1, bought.get("is_buy").getAsInt());
        // Once bought, the same chapter's audio URL is filled in with a .wav file.
        assertTrue(bought.getAsJsonArray("chapter_list").get(1).getAsJsonObject().get("audio_url").getAsString().endsWith(".wav"));
        // The paid order then appears first in the type 2 order list.
        JsonArray orders = data(post("Strict/myOrderList", "user_token", t, "type", "2")).getAsJsonArray("data");
        assertEquals(order.get("order_sn").getAsString(), orders.get(0).getAsJsonObject().get("order_sn").getAsString());

        // points pay at once, and only with enough points
        assertEquals(1, code(post("Strict/lessonsPayByScore", "user_token", t, "lessons_id", "101")));
    }

    @Test
    public void uploadedPictureBecomesTheAvatar() throws IOException {
        String t = login("13800000001");
        // The multipart body is built by hand: a user_token text field, then the file part, then
        // the closing boundary, with CRLF line ends as multipart requires.
        String boundary = "b0undary";
        // Seven bytes starting with the PNG signature; only the length is compared after serving,
        // so the content need not be a valid image.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"user_token\"\r\n\r\n" + t + "\r\n--" + boundary
                + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.png\"\r\nContent-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(png);
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        HttpURLConnection c = (HttpURLConnection) new URL(base + "Resource/uploadPic").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        c.getOutputStream().write(body.toByteArray());
        // The upload reply carries the picture's id and path; data() asserts code 0 first.
        JsonObject pic = data(JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject());
        // The uploaded picture is set as the avatar by its id.
        assertEquals(0, code(post("member/editHeadPic", "user_token", t, "pic_id", pic.get("id").getAsString())));
        String head = data(post("user/CgetUserInfo", "user_token", t)).get("head_pic_id_exp").getAsString();
        // The avatar URL the user info reports is exactly the path the upload returned.
        assertEquals(pic.get("path").getAsString(), head);
        byte[] served = new URL(head).openStream().readAllBytes();
        // Fetching that URL serves a file of the uploaded length, 7 bytes.
        assertEquals(png.length, served.length);
    }
}
