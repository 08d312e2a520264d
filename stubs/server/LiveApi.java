/*
 * Maps each endpoint name to a handler in register(); every handler reads request values from
 * Call, reads or changes rows and marks in the shared Db, and either returns JSON or throws
 * Call.fail with a message. The "videos" table holds short videos (from_type 0) and NoLive rooms
 * (from_type 1, live while is_broad is 1), while "broads" rows move from status 0 to 1 in
 * createStream and to 2 in endBroad. getStream succeeds only between those two calls, and
 * closeRoom reads the "opened" time that openRoom stores. Chat rooms are keyed "chat-" plus the
 * room id, and membership, muting, admins and blocks are marks on that key.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import static server.Call.o;
import static server.Db.num;
import static server.Db.str;

/**
 * Local backend, live side: short videos and "NoLive" rooms (V4: feed, publish, comment, report,
 * collect, open and close a room), real-time live rooms (Broad: details, appointments, stream URLs
 * that point at this machine, the live shop and shipping addresses), and the chat-room data the IM
 * stand-in connects with (Chatroom: user token, members, muting, admins, blocking).
 */
final class LiveApi {

    private static final SecureRandom RANDOM = new SecureRandom();

    private LiveApi() {
    }

    static void register() {
        Server.route("V4/videoShortList", LiveApi::videoList);
        Server.route("V4/memVideoShortList", c -> c.paged(videos(c, v -> Db.eq(v, "uid", c.need("uid", "缺少用户")) && watchable(v))));
        Server.route("V4/videoShortDetail", c -> video(c, videoRow(c, "id")));
        Server.route("V4/broadMemberlist", LiveApi::liveFollowing);
        Server.route("V4/getLatestVideoShort", LiveApi::latestRoom);
        Server.route("V4/shou", LiveApi::collect);
        Server.route("V4/commentsList", LiveApi::comments);
        Server.route("V4/addComments", LiveApi::addComment);
        Server.route("V4/delComments", LiveApi::delComment);
        Server.route("V4/tipOffComments", c -> {
            JsonObject x = c.db.get("video_comments", c.need("comments_id", "缺少评论"));
            if (x == null) {
                throw Call.fail("评论不存在");
            }
            c.db.add("reports", o("uid", str(c.me(), "id"), "comments_id", str(x, "id"), "content", c.s("content", "")));
            return new Server.Out(null).msg("举报已提交");
        });
        Server.route("V4/addVideoShort", LiveApi::addVideo);
        Server.route("V4/delVideoShort", c -> {
            JsonObject v = ownVideo(c);
            c.db.remove("videos", str(v, "id"));
            return new Server.Out(null).msg("删除成功");
        });
        Server.route("V4/videoShortCoverImgArr", c -> {
            String key = Integer.toHexString(c.need("video_url", "缺少视频").hashCode());
            List<String> r = new ArrayList<>();
            for (int k = 1; k <= 4; k++) {
                r.add("/img/cover-" + key + "-" + k + ".png");
            }
            return r;
        });
        Server.route("V4/videoShortLessonsList", c -> {
            String q = c.s("search_data", "");
            return c.db.all("courses").stream().filter(l -> str(l, "lesson_name").contains(q))
                    .map(l -> {
                        JsonObject r = CourseApi.course(c, l, false);
                        int seconds = 0;
                        for (com.google.gson.JsonElement ch : l.getAsJsonArray("chapters")) {
                            seconds += num(ch.getAsJsonObject(), "seconds");
                        }
                        r.addProperty("total_video_seconds", String.valueOf(seconds));
                        return r;
                    }).collect(Collectors.toList());
        });
        Server.route("V4/beBroad", LiveApi::beBroad);
        Server.route("V4/broad", LiveApi::openRoom);
        Server.route("V4/stopVideoShort", LiveApi::closeRoom);
        Server.route("V4/shoplist", LiveApi::shopList);
        Server.route("Broad/broadAppointDetails", c -> broad(c, broadRow(c, "id")));
        Server.route("Broad/broadAppoint", LiveApi::appoint);
        Server.route("Broad/getBroadList", c -> c.db.all("broads").stream().filter(b -> num(b, "status") == 1)
                .map(b -> broad(c, b)).collect(Collectors.toList()));
        Server.route("Broad/getStream", LiveApi::getStream);
        Server.route("Broad/createStream", LiveApi::createStream);
        Server.route("Broad/createRoomToken", c -> {
            JsonObject b = c.db.first("broads", "roomName", c.need("roomName", "缺少房间"));
            if (b == null || !Db.eq(b, "uid", str(c.me(), "id"))) {
                throw Call.fail("房间不存在");
            }
            return token(c, b, 1);
        });
        Server.route("Broad/endBroad", LiveApi::endBroad);
        Server.route("Broad/signBookAddress", c -> c.db.where("addresses", "uid", str(c.me(), "id")).stream().map(LiveApi::address).collect(Collectors.toList()));
        Server.route("Broad/addAddress", LiveApi::addAddress);
        Server.route("Broad/delAddress", c -> {
            JsonObject a = ownAddress(c, c.need("id", "缺少地址"));
            c.db.remove("addresses", str(a, "id"));
            return new Server.Out(null).msg("删除成功");
        });
        Server.route("Broad/buyProduct", LiveApi::buyProduct);
        Server.route("Chatroom/getUserToken", c -> {
            JsonObject u = c.me();
            if (str(u, "im_token").isEmpty()) {
                u.addProperty("im_token", "im-" + str(u, "id") + "-" + Long.toHexString(RANDOM.nextLong()));
            }
            return o("token", str(u, "im_token"));
        });
        Server.route("Chatroom/createRoom", LiveApi::joinRoom);
        Server.route("Chatroom/getChatroomUsers", c -> roomUsers(c, "room_member"));
        Server.route("Chatroom/gagList", c -> roomUsers(c, "room_gag"));
        Server.route("Chatroom/managerList", c -> roomUsers(c, "room_manager"));
        Server.route("Chatroom/addGag", c -> roomAction(c, "room_gag", c.i("type", 0) == 0, "已禁言", "已解除禁言"));
        Server.route("Chatroom/addManager", c -> roomAction(c, "room_manager", c.i("type", 1) == 1, "已设为管理员", "已取消管理员"));
        Server.route("Chatroom/addBlock", c -> roomAction(c, "room_block", c.i("type", 0) == 0, "已拉黑", "已解除拉黑"));
    }

    // ---- short videos and NoLive rooms (table "videos"; from_type 0 video, 1 room) ----

    private static JsonObject videoRow(Call c, String key) {
        JsonObject v = c.db.get("videos", c.need(key, "缺少视频"));
        if (v == null) {
            throw Call.fail("视频不存在");
        }
        return v;
    }

    private static JsonObject ownVideo(Call c) {
        JsonObject v = videoRow(c, "id");
        if (!Db.eq(v, "uid", str(c.me(), "id"))) {
            throw Call.fail("只能操作自己的视频");
        }
        return v;
    }

    /** Entity_NoLiveVideoData as the caller sees it. */
    static JsonObject video(Call c, JsonObject v) {
        String uid = c.uid();
        String id = str(v, "id");
        JsonObject a = c.db.get("users", str(v, "uid"));
        boolean room = num(v, "from_type") == 1;
        JsonObject l = c.db.get("courses", str(v, "lessons_id"));
        int shou = c.db.count("vshou", id), comments = c.db.where("video_comments", "video_id", id).size();
        boolean follows = c.db.has("follow", uid, str(v, "uid"));
        String media = room ? "/stream/nolive-" + id : "/media/v" + id + "-" + Math.max(1, num(v, "seconds")) + "s.wav";
        return o("id", num(v, "id"), "from_type", room ? 1 : 0, "from_type_text", room ? "直播" : "视频", "type", num(v, "type"),
                "title", str(v, "title"), "uid", str(v, "uid"), "nickname", str(a, "nickname"), "wx_head_pic", str(a, "head"),
                "final_head", str(a, "head"), "head_pic_id", num(a, "id"), "mem_type", num(a, "is_broad"),
                "cover_img", str(v, "cover_img"), "video_url", media, "pull_url", room ? media : "",
                "is_broad", room && num(v, "is_broad") == 1 ? 1 : 0, "broad_id", room ? num(v, "id") : 0,
                "lessons_id", num(v, "lessons_id"), "lesson_name", str(l, "lesson_name"), "master_cover_img", str(a, "head"),
                "shou_nums", shou, "shou_nums_exp", String.valueOf(shou), "is_shou", c.db.has("vshou", uid, id) ? 1 : 0,
                "is_shou_text", c.db.has("vshou", uid, id) ? "已收藏" : "收藏", "comments_nums", comments, "comments_nums_exp", String.valueOf(comments),
                "is_attention", follows ? 1 : 0, "is_attention_text", follows ? "已关注" : "关注", "create_time", str(v, "create_time"),
                "rand_nums", c.db.count("room_member", "chat-" + id), "videoWidth", 720, "videoHeight", 1280,
                "share_title", str(v, "title"), "sub_share_title", str(a, "nickname"),
                "share_info", Call.share(str(v, "title"), str(a, "nickname"), "/h5/video.html?id=" + id, str(v, "cover_img")));
    }

    /** A short video, or a room while it is live. */
    private static boolean watchable(JsonObject v) {
        return num(v, "from_type") == 0 || num(v, "is_broad") == 1;
    }

    private static List<JsonObject> videos(Call c, java.util.function.Predicate<JsonObject> keep) {
        List<JsonObject> r = c.db.all("videos").stream().filter(keep).map(v -> video(c, v)).collect(Collectors.toList());
        Collections.reverse(r);
        return r;
    }

    /** V4/videoShortList: tab 0 everything, 1 from people the user follows, 2 what the user collected. */
    private static Object videoList(Call c) {
        int tab = c.i("tab", 0);
        String uid = tab == 0 ? c.uid() : str(c.me(), "id");
        String q = c.s("search_data");
        return c.paged(videos(c, v -> (q == null || str(v, "title").contains(q)) && watchable(v)
                && (tab != 1 || c.db.has("follow", uid, str(v, "uid")))
                && (tab != 2 || c.db.has("vshou", uid, str(v, "id")))));
    }

    private static Object liveFollowing(Call c) {
        String uid = str(c.me(), "id");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : c.db.all("videos")) {
            if (num(v, "from_type") == 1 && num(v, "is_broad") == 1 && c.db.has("follow", uid, str(v, "uid"))) {
                JsonObject a = c.db.get("users", str(v, "uid"));
                list.add(o("id", num(v, "id"), "nickname", str(a, "nickname"), "head_pic_id", num(a, "id"), "wx_head_pic", str(a, "head"),
                        "final_head", str(a, "head"), "pull_url", "/stream/nolive-" + str(v, "id")));
            }
        }
        return o("total_count", list.size(), "list", Call.arr(list.subList(0, Math.min(list.size(), c.rows()))));
    }

    private static Object latestRoom(Call c) {
        String uid = c.need("uid", "缺少用户");
        for (JsonObject v : c.db.all("videos")) {
            if (Db.eq(v, "uid", uid) && num(v, "from_type") == 1 && num(v, "is_broad") == 1) {
                return o("is_broad", 1, "is_broad_text", "直播中", "pull_url", "/stream/nolive-" + str(v, "id"), "broad_id", num(v, "id"));
            }
        }
        return o("is_broad", 0, "is_broad_text", "未开播", "pull_url", "", "broad_id", 0);
    }

    /** V4/shou: collect a video (type 30) or a room (31) — both rows of "videos" — or a live room (other types). */
    private static Object collect(Call c) {
        String uid = str(c.me(), "id");
        String id = c.need("extend", "缺少收藏对象");
        boolean live = c.i("type", 30) != 30 && c.i("type", 30) != 31;
        if ((live ? c.db.get("broads", id) : c.db.get("videos", id)) == null) {
            throw Call.fail("内容不存在");
        }
        String kind = live ? "bshou" : "vshou";
        boolean on = c.db.toggle(kind, uid, id);
        return new Server.Out(o("tag", on ? 1 : 0, "shou_nums", c.db.count(kind, id))).msg(on ? "收藏成功" : "已取消收藏").put("tag", on ? 1 : 0);
    }

    private static JsonObject commentView(Call c, JsonObject x) {
        JsonObject a = c.db.get("users", str(x, "uid"));
        JsonObject to = c.db.get("users", str(x, "reply_uid"));
        List<JsonObject> kids = c.db.where("video_comments", "parent_id", str(x, "id"));
        return o("id", num(x, "id"), "uid", str(x, "uid"), "nickname", str(a, "nickname"), "name", str(a, "nickname"),
                "wx_head_pic", str(a, "head"), "head_img", str(a, "head"), "head_pic_id", num(a, "id"), "content", str(x, "content"),
                "create_time", str(x, "create_time"), "create_time_text", str(x, "create_time"), "aim_type", num(x, "aim_type"),
                "be_name", str(to, "nickname"), "huifu_nums", kids.size());
    }

    private static Object comments(Call c) {
        String id = str(videoRow(c, "aim_id"), "id");
        List<JsonObject> top = new ArrayList<>();
        for (JsonObject x : c.db.where("video_comments", "video_id", id)) {
            if (num(x, "parent_id") == 0) {
                JsonObject v = commentView(c, x);
                v.add("child", Call.arr(c.db.where("video_comments", "parent_id", str(x, "id")).stream()
                        .map(k -> commentView(c, k)).collect(Collectors.toList())));
                top.add(0, v);
            }
        }
        return o("total", c.db.where("video_comments", "video_id", id).size(), "list", c.paged(top));
    }

    private static Object addComment(Call c) {
        String uid = str(c.me(), "id");
        JsonObject v = videoRow(c, "aim_id");
        JsonObject row = o("video_id", str(v, "id"), "uid", uid, "content", c.need("content", "请输入评论内容"),
                "aim_type", c.i("aim_type", 10), "parent_id", 0, "reply_uid", "");
        if (c.s("comments_id") != null && !"0".equals(c.s("comments_id"))) {
            JsonObject to = c.db.get("video_comments", c.s("comments_id"));
            if (to == null || !Db.eq(to, "video_id", str(v, "id"))) {
                throw Call.fail("评论不存在");
            }
            row.addProperty("parent_id", num(to, "parent_id") == 0 ? str(to, "id") : str(to, "parent_id"));
            row.addProperty("reply_uid", str(to, "uid"));
        }
        c.db.add("video_comments", row);
        return new Server.Out(null).msg("评论成功");
    }

    private static Object delComment(Call c) {
        String uid = str(c.me(), "id");
        JsonObject x = c.db.get("video_comments", c.need("id", "缺少评论"));
        if (x == null) {
            throw Call.fail("评论不存在");
        }
        JsonObject v = c.db.get("videos", str(x, "video_id"));
        if (!Db.eq(x, "uid", uid) && !Db.eq(v, "uid", uid)) {
            throw Call.fail("无权删除该评论");
        }
        c.db.all("video_comments").removeIf(k -> Db.eq(k, "id", str(x, "id")) || Db.eq(k, "parent_id", str(x, "id")));
        return new Server.Out(null).msg("删除成功");
    }

    private static Object addVideo(Call c) {
        JsonObject u = c.me();
        c.db.add("videos", o("uid", str(u, "id"), "from_type", 0, "type", c.i("type", 0), "title", c.need("title", "请输入标题"),
                "video_url", c.need("video_url", "缺少视频"), "cover_img", c.s("cover_img", ""), "lessons_id", c.s("lessons_id", "0"), "seconds", 15));
        return new Server.Out(null).msg("发布成功");
    }

    private static Object beBroad(Call c) {
        JsonObject u = c.me();
        if (num(u, "is_broad") == 1) {
            throw Call.fail("您已经是主播了");
        }
        JsonObject a = c.db.first("broad_applies", "uid", str(u, "id"));
        if (a == null) {
            a = c.db.add("broad_applies", o("uid", str(u, "id"), "status", 0));
        }
        a.addProperty("name", c.need("name", "请输入姓名"));
        a.addProperty("mobile", c.need("mobile", "请输入手机号"));
        return new Server.Out(null).msg("申请已提交，请等待审核");
    }

    /** V4/broad: a broadcaster opens a NoLive room that loops the chosen courses. */
    private static Object openRoom(Call c) {
        JsonObject u = c.me();
        if (num(u, "is_broad") != 1) {
            throw Call.fail("请先申请成为主播");
        }
        String lessons = c.s("lessons_ids", "");
        for (String id : lessons.split(",")) {
            if (!id.isEmpty() && c.db.get("courses", id) == null) {
                throw Call.fail("课程不存在");
            }
        }
        for (JsonObject v : c.db.where("videos", "uid", str(u, "id"))) {
            if (num(v, "from_type") == 1) {
                v.addProperty("is_broad", 0);
            }
        }
        String first = lessons.split(",")[0];
        JsonObject room = c.db.add("videos", o("uid", str(u, "id"), "from_type", 1, "is_broad", 1, "title", str(u, "nickname") + "的直播间",
                "lessons_ids", lessons, "lessons_id", first.isEmpty() ? "0" : first, "master_ids", c.s("master_ids", ""),
                "cover_img", "/img/room-" + str(u, "id") + ".png", "opened", Db.now(),
                "create_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date())));
        return o("video_short_id", str(room, "id"), "pull_url", "/stream/nolive-" + str(room, "id"));
    }

    private static Object closeRoom(Call c) {
        JsonObject v = ownVideo(c);
        if (num(v, "from_type") != 1 || num(v, "is_broad") != 1) {
            throw Call.fail("直播间未开播");
        }
        v.addProperty("is_broad", 0);
        long minutes = (Db.now() - v.get("opened").getAsLong()) / 60;
        List<JsonObject> orders = c.db.where("orders", "broad_id", str(v, "id"));
        double amount = orders.stream().filter(x -> num(x, "pay_status") == 1).mapToDouble(x -> Double.parseDouble(str(x, "order_amount"))).sum();
        return o("liveDate", minutes + "分钟", "view_nums", String.valueOf(c.db.count("room_member", "chat-" + str(v, "id"))),
                "mood_nums", String.valueOf(c.db.count("vshou", str(v, "id"))), "order_nums", String.valueOf(orders.size()),
                "total_order_amount", String.format("%.2f", amount));
    }

    /** V4/shoplist: what a room sells — its courses (type 3), VIP (1), physical products (0) and offline lessons (2). */
    private static Object shopList(Call c) {
        String id = c.need("id", "缺少直播间");
        JsonObject v = c.db.get("videos", id);
        JsonObject b = c.db.get("broads", id);
        if (v == null && b == null) {
            throw Call.fail("直播间不存在");
        }
        JsonObject u = c.user();
        List<JsonObject> goods = new ArrayList<>();
        String lessons = v != null ? str(v, "lessons_ids") : str(b, "lessons_ids");
        for (String lid : lessons.split(",")) {
            JsonObject l = c.db.get("courses", lid);
            if (l != null) {
                JsonObject m = c.db.get("masters", str(l, "master_id"));
                goods.add(o("id", lid, "type", 3, "name", str(l, "lesson_name"), "desc", str(l, "intro"), "cover_img", str(l, "cover_img"),
                        "master_name", str(m, "master_name"), "price", str(l, "price"), "position_type", CourseApi.owns(c.db, u, l) ? 1 : 0));
            }
        }
        JsonObject vip = c.db.settings.getAsJsonObject("vip");
        goods.add(o("id", str(vip, "id"), "type", 1, "name", str(vip, "title"), "desc", str(vip, "title"), "cover_img", "/img/vip.png",
                "master_name", "", "price", str(vip, "price"), "position_type", u != null && AccountApi.vipUntil(u) > Db.now() ? 1 : 0));
        for (JsonObject p : c.db.all("products")) {
            goods.add(o("id", str(p, "id"), "type", 0, "name", str(p, "name"), "desc", str(p, "desc"), "cover_img", str(p, "cover_img"),
                    "master_name", "", "price", str(p, "price"), "position_type", 0));
        }
        for (JsonObject ol : c.db.all("offline_lessons")) {
            JsonObject g = ol.getAsJsonArray("price_list").get(0).getAsJsonObject();
            goods.add(o("id", str(ol, "id"), "type", 2, "name", str(ol, "lesson_name"), "desc", str(ol, "intro"), "cover_img", str(ol, "cover_img"),
                    "master_name", str(c.db.get("masters", str(ol, "master_id")), "master_name"), "price", str(g, "goods_price"),
                    "offline_lessons_goods_id", str(g, "id"), "position_type", u != null && OfflineApi.hasTicket(c.db, str(u, "id"), str(ol, "id")) ? 1 : 0));
        }
        return goods;
    }

    // ---- real-time live rooms (table "broads"; status 0 notice, 1 live, 2 ended) ----

    private static JsonObject broadRow(Call c, String key) {
        JsonObject b = c.db.get("broads", c.need(key, "缺少直播"));
        if (b == null) {
            throw Call.fail("直播不存在");
        }
        return b;
    }

    /** Entity_Live as the caller sees it. */
    static JsonObject broad(Call c, JsonObject b) {
        String uid = c.uid();
        String id = str(b, "id");
        JsonObject m = c.db.get("masters", str(b, "master_id"));
        int status = num(b, "status");
        return o("id", num(b, "id"), "broad_id", num(b, "id"), "roomName", str(b, "roomName"), "title", str(b, "title"), "intro", str(b, "intro"),
                "cover_img", str(b, "cover_img"), "picture_img", str(b, "cover_img"), "master_id", str(b, "master_id"),
                "master_name", str(m, "master_name"), "master_cover_img", str(m, "master_cover_img"), "skill_area", str(m, "skill_area"),
                "status", status, "is_broading", status == 1 ? 1 : 0, "is_broad", status == 1 ? 1 : 0, "is_end", status == 2 ? 1 : 0,
                "online_time", b.has("online_time") ? b.get("online_time").getAsLong() : 0, "online_date", str(b, "online_date"),
                "online_date_text", str(b, "online_date"), "online_date_exp", str(b, "online_date"), "onine_time_exp", str(b, "online_date"),
                "broad_time", str(b, "online_date"), "appoint_nums", c.db.count("appoint", id), "is_appoint", c.db.has("appoint", uid, id) ? 1 : 0,
                "user_nums", String.valueOf(c.db.count("room_member", "chat-" + id)), "video_url", status == 2 ? "/media/replay" + id + "-60s.wav" : "",
                "content_url", "/h5/live.html?id=" + id, "broad_message_url", "/h5/live.html?id=" + id, "create_time", str(b, "create_time"),
                "share_info", Call.share(str(b, "title"), str(b, "intro"), "/h5/live.html?id=" + id, str(b, "cover_img")));
    }

    private static Object appoint(Call c) {
        String uid = str(c.me(), "id");
        JsonObject b = broadRow(c, "broad_id");
        if (num(b, "status") != 0) {
            throw Call.fail(num(b, "status") == 1 ? "直播已开始" : "直播已结束");
        }
        if (c.db.has("appoint", uid, str(b, "id"))) {
            throw Call.fail("您已预约过了");
        }
        c.db.set("appoint", uid, str(b, "id"));
        return new Server.Out(null).msg("预约成功");
    }

    /** Entity_LiveTokenInfo: the stream URL (on this machine), the RTC room and its token; type 1 = the anchor. */
    private static JsonObject token(Call c, JsonObject b, int type) {
        if (str(b, "roomToken").isEmpty()) {
            b.addProperty("roomToken", "rt-" + Long.toHexString(RANDOM.nextLong()));
        }
        return o("url", "/stream/" + str(b, "roomName"), "roomName", str(b, "roomName"), "roomToken", str(b, "roomToken"), "type", type,
                "master_broad", broad(c, b));
    }

    private static Object getStream(Call c) {
        JsonObject b = broadRow(c, "broad_id");
        if (num(b, "status") != 1) {
            throw Call.fail(num(b, "status") == 0 ? "直播尚未开始" : "直播已结束");
        }
        return token(c, b, Db.eq(b, "uid", c.uid()) ? 1 : 0);
    }

    private static Object createStream(Call c) {
        JsonObject u = c.me();
        if (num(u, "is_broad") != 1) {
            throw Call.fail("您还不是主播");
        }
        JsonObject m = c.db.first("masters", "uid", str(u, "id"));
        JsonObject b = null;
        for (JsonObject x : c.db.where("broads", "uid", str(u, "id"))) {
            if (num(x, "status") != 2) {
                b = x;
            }
        }
        if (b == null) {
            b = c.db.add("broads", o("uid", str(u, "id"), "master_id", str(m, "id"), "title", str(u, "nickname") + "的直播",
                    "intro", "", "cover_img", "/img/live-" + str(u, "id") + ".png", "lessons_ids", ""));
            b.addProperty("roomName", "room-" + str(b, "id"));
        }
        b.addProperty("status", 1);
        b.addProperty("online_time", Db.now());
        b.addProperty("online_date", Db.date(Db.now()));
        b.addProperty("fans_at_start", c.db.markers("follow", str(u, "id")).size());
        return token(c, b, 1);
    }

    private static Object endBroad(Call c) {
        JsonObject b = broadRow(c, "broad_id");
        JsonObject u = c.me();
        if (!Db.eq(b, "uid", str(u, "id"))) {
            throw Call.fail("只能结束自己的直播");
        }
        if (num(b, "status") != 1) {
            throw Call.fail("直播未在进行");
        }
        b.addProperty("status", 2);
        int fans = c.db.markers("follow", str(u, "id")).size();
        return o("user_nums", c.db.count("room_member", "chat-" + str(b, "id")), "attention_nums_add", Math.max(0, fans - num(b, "fans_at_start")));
    }

    // ---- shipping addresses and live-shop orders ----

    private static JsonObject address(JsonObject a) {
        return o("id", str(a, "id"), "name", str(a, "name"), "mobile", str(a, "mobile"), "province_id", str(a, "province_id"),
                "province_name", str(a, "province_name"), "city_id", str(a, "city_id"), "city_name", str(a, "city_name"),
                "address", str(a, "address"), "postcode", str(a, "postcode"), "is_default", num(a, "is_default"));
    }

    private static JsonObject ownAddress(Call c, String id) {
        JsonObject a = c.db.get("addresses", id);
        if (a == null || !Db.eq(a, "uid", str(c.me(), "id"))) {
            throw Call.fail("地址不存在");
        }
        return a;
    }

    private static Object addAddress(Call c) {
        String uid = str(c.me(), "id");
        for (String k : new String[]{"name", "mobile", "province_id", "city_id", "address"}) {
            c.need(k, "请填写完整的收货信息");
        }
        JsonObject a = c.s("id") != null && !"0".equals(c.s("id")) ? ownAddress(c, c.s("id")) : c.db.add("addresses", o("uid", uid));
        for (String k : new String[]{"name", "mobile", "province_id", "city_id", "address"}) {
            a.addProperty(k, c.s(k));
        }
        a.addProperty("postcode", c.s("postcode", ""));
        a.addProperty("province_name", AccountApi.regionName(c.db, c.s("province_id")));
        a.addProperty("city_name", AccountApi.regionName(c.db, c.s("city_id")));
        boolean def = c.i("is_default", 0) == 1 || c.db.where("addresses", "uid", uid).size() == 1;
        if (def) {
            c.db.where("addresses", "uid", uid).forEach(x -> x.addProperty("is_default", 0));
        }
        a.addProperty("is_default", def ? 1 : 0);
        return new Server.Out(null).msg("保存成功");
    }

    private static Object buyProduct(Call c) {
        JsonObject u = c.me();
        JsonObject p = c.db.get("products", c.need("product_id", "缺少商品"));
        if (p == null) {
            throw Call.fail("商品不存在");
        }
        JsonObject a = ownAddress(c, c.need("address_id", "请选择收货地址"));
        String pay = c.s("pay_code", "wxpay");
        JsonObject order = Orders.create(c, u, "product", str(p, "id"), str(p, "name"), str(p, "price"), pay);
        order.addProperty("broad_id", c.s("broad_id", ""));
        order.addProperty("address_id", str(a, "id"));
        return Orders.view(order);
    }

    // ---- chat rooms: "chat-" + the room's id; marks kept per room ----

    private static String roomId(Call c) {
        return c.need("chatroomId", "缺少聊天室");
    }

    /** The owner of a chat room: the live room's or the NoLive room's user. */
    private static String roomOwner(Db db, String chatroomId) {
        String id = chatroomId.replace("chat-", "");
        JsonObject b = db.get("broads", id);
        JsonObject v = db.get("videos", id);
        return b != null ? str(b, "uid") : v != null ? str(v, "uid") : "";
    }

    private static Object joinRoom(Call c) {
        String id = c.need("broad_id", "缺少直播");
        if (c.db.get("broads", id) == null && c.db.get("videos", id) == null) {
            throw Call.fail("直播不存在");
        }
        String room = "chat-" + id;
        JsonObject u = c.user();
        if (u != null) {
            if (c.db.has("room_block", str(u, "id"), room)) {
                throw Call.fail("您已被移出该直播间");
            }
            c.db.set("room_member", str(u, "id"), room);
        }
        return o("id", room);
    }

    private static Object roomUsers(Call c, String kind) {
        String room = roomId(c);
        String owner = roomOwner(c.db, room);
        JsonArray r = new JsonArray();
        for (String uid : c.db.markers(kind, room)) {
            JsonObject u = c.db.get("users", uid);
            if (u == null || c.db.has("room_block", uid, room)) {
                continue;
            }
            r.add(o("id", uid, "uid", uid, "nickname", str(u, "nickname"), "wx_head_exp", str(u, "head"),
                    "create_time_exp", Db.date(Db.now()), "type", uid.equals(owner) ? 2 : c.db.has("room_manager", uid, room) ? 1 : 0,
                    "is_gag", c.db.has("room_gag", uid, room) ? 1 : 0));
        }
        return r;
    }

    /** Mute, admin and block: by the room's owner (and, for muting, its admins). */
    private static Object roomAction(Call c, String kind, boolean on, String onMsg, String offMsg) {
        String me = str(c.me(), "id");
        String room = roomId(c);
        String owner = roomOwner(c.db, room);
        boolean admin = me.equals(owner) || "room_gag".equals(kind) && c.db.has("room_manager", me, room);
        if (!admin) {
            throw Call.fail("没有权限");
        }
        String target = c.need("uid", "缺少用户");
        if (target.equals(owner)) {
            throw Call.fail("不能对主播操作");
        }
        if (on) {
            c.db.set(kind, target, room);
        } else {
            c.db.unset(kind, target, room);
        }
        return new Server.Out(null).msg(on ? onMsg : offMsg);
    }
}
