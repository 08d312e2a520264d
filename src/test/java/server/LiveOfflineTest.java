/*
 * Drives the local backend over HTTP with the ServerTest helpers: each test logs in fixed phone
 * numbers to get user tokens, posts form fields to endpoints, and checks either the response code
 * or fields of the returned data. Code 0 is expected where an action goes through and code 1 where
 * the same call is refused, often by repeating a call or by making it from another account. A
 * server is started before each test and stopped after it. Payment has no HTTP step here: orders
 * are marked paid through Server.db() directly.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static server.ServerTest.code;
import static server.ServerTest.data;
import static server.ServerTest.login;
import static server.ServerTest.post;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;

/** The local backend's live-room, short-video and offline-lesson rules, through HTTP. */
public class LiveOfflineTest {

    @Before
    public void start() throws IOException {
        // Server.start gets 0 and returns the number that becomes the port in the shared static
        // base URL, which the imported post helper is used against.
        ServerTest.base = "http://127.0.0.1:" + Server.start(0) + "/";
    }

    @After
    public void stop() {
        Server.stop();
    }

    /**
     * Linear scan that returns true on the first element whose id, read as a string, equals id,
     * and false for an empty list. Every element must be an object with an id field, or the scan
     * throws before it finishes.
     */
    private static boolean listed(JsonArray list, String id) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aClosedRoomIsNoLongerLive() throws IOException {
        String viewer = login("13800000001");
        // The first account's broadcast request is refused. The second account's request with
        // lessons 101,201 below is accepted, so later checks run against a room that account owns.
        assertEquals(1, code(post("V4/broad", "user_token", viewer, "lessons_ids", "101")));

        String anchor = login("13800000002");
        String room = data(post("V4/broad", "user_token", anchor, "lessons_ids", "101,201")).get("video_short_id").getAsString();
        assertTrue(listed(data(post("V4/videoShortList", "user_token", viewer, "tab", "0")).getAsJsonArray("data"), room));
        // No token is sent. is_broad for uid 2 reads 1 while the room is open and 0 after the
        // owner stops it.
        assertEquals(1, data(post("V4/getLatestVideoShort", "uid", "2")).get("is_broad").getAsInt());
        String chat = data(post("Chatroom/createRoom", "user_token", viewer, "broad_id", room)).get("id").getAsString();
        // Joining the room's chat is what puts the viewer, seen as user id 1, into the chatroom's
        // user list.
        assertTrue(listed(post("Chatroom/getChatroomUsers", "chatroomId", chat).getAsJsonArray("data"), "1"));

        // A viewer cannot stop a room they do not own. The owner's stop returns a summary whose
        // view_nums is the string "1", the one viewer who joined above.
        assertEquals(1, code(post("V4/stopVideoShort", "user_token", viewer, "id", room)));
        JsonObject summary = data(post("V4/stopVideoShort", "user_token", anchor, "id", room));
        assertEquals("1", summary.get("view_nums").getAsString());
        assertEquals(0, data(post("V4/getLatestVideoShort", "uid", "2")).get("is_broad").getAsInt());
        assertTrue(!listed(data(post("V4/videoShortList", "user_token", viewer, "tab", "0")).getAsJsonArray("data"), room));
        // After a room is stopped, stopping it again is refused.
        assertEquals(1, code(post("V4/stopVideoShort", "user_token", anchor, "id", room)));
    }

    @Test
    public void liveStreamsAreHandedOutOnlyWhileLiveAndPointHere() throws IOException {
        String t = login("13800000001");
        JsonObject token = data(post("Broad/getStream", "user_token", t, "roomName", "room-1", "broad_id", "1"));
        String url = token.get("url").getAsString();
        // Any port is accepted, because the server's port is chosen at start, but the host and the
        // /stream/room-1 path must match.
        assertTrue(url, url.matches("http://127\\.0\\.0\\.1:\\d+/stream/room-1"));
        // Opening the connection really fetches the stream from the test server, so the content
        // type checked is what it serves.
        assertEquals("audio/wav", new java.net.URL(url).openConnection().getContentType());
        assertEquals(0, token.get("type").getAsInt());
        // Broadcast 2 is not handed a stream, and the viewer account cannot create one.
        assertEquals(1, code(post("Broad/getStream", "user_token", t, "roomName", "room-2", "broad_id", "2")));
        assertEquals(1, code(post("Broad/createStream", "user_token", t)));

        assertEquals(0, code(post("Broad/broadAppoint", "user_token", t, "broad_id", "2")));
        assertEquals(1, data(post("Broad/broadAppointDetails", "user_token", t, "id", "2")).get("is_appoint").getAsInt());
        // Booking the same broadcast twice is refused.
        assertEquals(1, code(post("Broad/broadAppoint", "user_token", t, "broad_id", "2")));

        String anchor = login("13800000002");
        JsonObject own = data(post("Broad/createStream", "user_token", anchor));
        String id = own.getAsJsonObject("master_broad").get("id").getAsString();
        assertEquals(0, code(post("Broad/endBroad", "user_token", anchor, "broad_id", id)));
        assertEquals(1, data(post("Broad/broadAppointDetails", "id", id)).get("is_end").getAsInt());
        // Once endBroad has run, is_end reads 1 and the ended broadcast's own room name no longer
        // gets a stream.
        assertEquals(1, code(post("Broad/getStream", "user_token", t, "roomName", own.get("roomName").getAsString(), "broad_id", id)));
    }

    @Test
    public void onlyTheRoomOwnerMutesAndMutedUsersAreListed() throws IOException {
        String viewer = login("13800000001");
        String chat = data(post("Chatroom/createRoom", "user_token", viewer, "broad_id", "1")).get("id").getAsString();
        String other = login("13800000003");
        // The chat is created by the viewer for broadcast 1. Muting from account 13800000003 is
        // refused, while account 13800000002 is accepted.
        assertEquals(1, code(post("Chatroom/addGag", "user_token", other, "uid", "1", "chatroomId", chat, "type", "0")));
        String owner = login("13800000002");
        assertEquals(0, code(post("Chatroom/addGag", "user_token", owner, "uid", "1", "chatroomId", chat, "type", "0")));
        JsonArray gagged = post("Chatroom/gagList", "chatroomId", chat).getAsJsonArray("data");
        assertEquals(1, gagged.get(0).getAsJsonObject().get("is_gag").getAsInt());
        // type 0 adds a mute and type 1 removes it, so the gag list goes from one entry with
        // is_gag 1 to empty.
        assertEquals(0, code(post("Chatroom/addGag", "user_token", owner, "uid", "1", "chatroomId", chat, "type", "1")));
        assertEquals(0, post("Chatroom/gagList", "chatroomId", chat).getAsJsonArray("data").size());
        assertEquals(0, code(post("Chatroom/addBlock", "user_token", owner, "uid", "1", "chatroomId", chat, "type", "0")));
        // After the owner blocks user 1, that user cannot create or join the chat for broadcast 1
        // again.
        assertEquals(1, code(post("Chatroom/createRoom", "user_token", viewer, "broad_id", "1")));
    }

    @Test
    public void videoCommentsAndCollectsShowInLaterReads() throws IOException {
        String t = login("13800000001");
        // Collecting video 5001 with type 30 answers tag 1, and the video then shows on list tab
        // 2.
        assertEquals(1, data(post("V4/shou", "user_token", t, "extend", "5001", "type", "30")).get("tag").getAsInt());
        assertTrue(listed(data(post("V4/videoShortList", "user_token", t, "tab", "2")).getAsJsonArray("data"), "5001"));
        assertEquals(0, code(post("V4/addComments", "user_token", t, "aim_id", "5001", "content", "好", "aim_type", "10")));
        // The comment was added with aim_type 10 but is read back with target_type 1. total counts
        // it as 1.
        JsonObject comments = data(post("V4/commentsList", "user_token", t, "aim_id", "5001", "target_type", "1"));
        assertEquals(1, comments.get("total").getAsInt());
        String id = comments.getAsJsonObject("list").getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        // Only the comment's author may delete it. After the delete, the video's detail, read
        // without a token, shows comments_nums 0.
        assertEquals(1, code(post("V4/delComments", "user_token", login("13800000003"), "id", id)));
        assertEquals(0, code(post("V4/delComments", "user_token", t, "id", id)));
        assertEquals(0, data(post("V4/videoShortDetail", "id", "5001")).get("comments_nums").getAsInt());
    }

    @Test
    public void aBookedOfflineLessonShowsInTheUsersList() throws IOException {
        String t = login("13800000001");
        JsonObject order = data(post("offlinelessons/buyLessonsNew", "user_token", t, "lessons_id", "1",
                "offline_lessons_goods_id", "12", "pay_code", "alipay"));
        // order_amount comes back as the string "2980" for goods 12 of lesson 1.
        assertEquals("2980", order.get("order_amount").getAsString());
        assertEquals(0, data(post("offlinelessons/getmyofflinelessonslist", "user_token", t)).getAsJsonArray("dataset").size());
        // An unpaid order gives the user no ticket, and the purchase-success call for it is
        // refused.
        assertEquals(1, code(post("offlinelessons/buyofflinecombosuccess", "user_token", t, "order_sn", order.get("order_sn").getAsString())));

        // Payment is simulated by marking the order paid in the database. Only after that does the
        // booking list hold one ticket.
        assertTrue(Server.db().payOrder(order.get("order_sn").getAsString()));
        JsonArray mine = data(post("offlinelessons/getmyofflinelessonslist", "user_token", t)).getAsJsonArray("dataset");
        assertEquals(1, mine.size());
        assertEquals("VIP票", mine.get(0).getAsJsonObject().get("goods_name").getAsString());
        String ticket = mine.get(0).getAsJsonObject().get("id").getAsString();
        assertEquals("国学线下研修营", data(post("Offlinelessons/getMyOfflineLessonsDetails", "user_token", t, "id", ticket)).get("lesson_name").getAsString());
        assertEquals(1, data(post("offlinelessons/getnewlessonsdetail", "user_token", t, "id", "1")).get("is_sign").getAsInt());
        // Ticket details are refused to any account other than the buyer.
        assertEquals(1, code(post("Offlinelessons/getMyOfflineLessonsDetails", "user_token", login("13800000003"), "id", ticket)));

        // a reservation-only lesson is reserved, not bought
        assertEquals(1, code(post("offlinelessons/appointofflinelessonslist", "user_token", t, "lessons_id", "1")));
        // Reserving lesson 2 answers num "1", and the lesson's detail then reports is_appoint 1.
        assertEquals("1", data(post("offlinelessons/appointofflinelessonslist", "user_token", t, "lessons_id", "2")).get("num").getAsString());
        assertEquals(1, data(post("offlinelessons/getnewlessonsdetail", "user_token", t, "id", "2")).get("is_appoint").getAsInt());
    }

    @Test
    public void aPaidPackageGivesCouponsThatBecomeTickets() throws IOException {
        String t = login("13800000001");
        JsonObject order = data(post("offlinelessons/buyofflinecombo", "user_token", t, "combo_id", "1", "pay_type", "wxpay"));
        // Before the package order is paid, lesson 1's cash_list is empty.
        assertEquals(0, data(post("offlinelessons/getnewlessonsdetail", "user_token", t, "id", "1")).getAsJsonArray("cash_list").size());
        Server.db().payOrder(order.get("order_sn").getAsString());
        JsonArray cash = data(post("offlinelessons/getnewlessonsdetail", "user_token", t, "id", "1")).getAsJsonArray("cash_list");
        assertEquals(1, cash.size());
        String coupon = cash.get(0).getAsJsonObject().get("order_id").getAsString();
        // The coupon's order_id is sent as catagory_order_card_id. It turns into a ticket once,
        // and a second exchange of the same coupon is refused.
        assertEquals(0, code(post("offlinelessons/exchangeOfflineLessons", "user_token", t, "lessons_id", "1", "catagory_order_card_id", coupon)));
        assertEquals(1, code(post("offlinelessons/exchangeOfflineLessons", "user_token", t, "lessons_id", "1", "catagory_order_card_id", coupon)));
        assertEquals(1, data(post("offlinelessons/getmyofflinelessonslist", "user_token", t)).getAsJsonArray("dataset").size());
    }

    @Test
    public void certificateNeedsEveryChapterFinished() throws IOException {
        String t = login("13800000001");
        // A certificate request for lesson 202 is refused while its chapters are unfinished.
        assertEquals(1, code(post("Certificate/AddCloseLessons", "user_token", t, "lessons_id", "202", "content", "学完了")));
        assertEquals(1, data(post("Lessons/chapterEnd", "user_token", t, "lessons_id", "202", "chapter_id", "2021")).get("num").getAsInt());
        // num goes from 1 to 0 as chapters 2021 and 2022 are finished, and only then is the
        // certificate request accepted.
        assertEquals(0, data(post("Lessons/chapterEnd", "user_token", t, "lessons_id", "202", "chapter_id", "2022")).get("num").getAsInt());
        assertEquals(0, code(post("Certificate/AddCloseLessons", "user_token", t, "lessons_id", "202", "content", "学完了")));
        JsonArray list = data(post("Certificate/closeLessonsList", "user_token", t)).getAsJsonArray("data");
        assertEquals("《职场沟通》", list.get(0).getAsJsonObject().get("lesson_name_exp").getAsString());
        // Ending a chapter again after the certificate exists reports has_close_lessons 1.
        assertEquals(1, data(post("Lessons/chapterEnd", "user_token", t, "lessons_id", "202", "chapter_id", "2022")).get("has_close_lessons").getAsInt());
    }

    @Test
    public void pointsBuyACardThatExtendsVip() throws IOException {
        String t = login("13800000001");
        assertEquals(0, code(post("Tag/signIn", "user_token", t)));
        // A second sign-in in the same test is refused.
        assertEquals(1, code(post("Tag/signIn", "user_token", t)));
        assertEquals("105", data(post("score_card/getScoreCard", "user_token", t)).get("hao_to_use_score").getAsString());
        assertEquals(0, code(post("score_card/changeScoreCard", "user_token", t, "card_id", "1")));
        // Card 1 can be exchanged for points once; a second exchange is refused.
        assertEquals(1, code(post("score_card/changeScoreCard", "user_token", t, "card_id", "1")));
        JsonObject card = data(post("customer/fakerCardList", "user_token", t, "is_get", "0")).getAsJsonArray("dataset").get(0).getAsJsonObject();
        assertEquals(0, data(post("user/CgetUserInfo", "user_token", t)).get("is_buy").getAsInt());
        // Using the unclaimed card changes is_buy from 0 to 1, and using the same order_id again
        // is refused.
        assertEquals(0, code(post("score_card/useCard", "user_token", t, "order_id", card.get("order_id").getAsString())));
        assertEquals(1, data(post("user/CgetUserInfo", "user_token", t)).get("is_buy").getAsInt());
        assertEquals(1, code(post("score_card/useCard", "user_token", t, "order_id", card.get("order_id").getAsString())));
    }
}
