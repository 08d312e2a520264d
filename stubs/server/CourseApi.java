package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import static server.Call.o;
import static server.Db.num;
import static server.Db.str;

/**
 * Local backend, courses: home page, course lists and search, course detail with chapters (media it
 * serves itself), collect and like, play history and progress, day lessons, highlight clips,
 * masters, share-to-unlock, orders for courses and VIP (left unpaid), points purchase, home pop-ups.
 */
final class CourseApi {

    private CourseApi() {
    }

    static void register() {
        Server.route("lessons/bannerList", CourseApi::bannerList);
        Server.route("Lessons/lessonsHomeVersionNew", CourseApi::homeOne);
        Server.route("Lessons/lessonsHomeVersionNewSecond", CourseApi::homeTwo);
        Server.route("lessons/updatemodal", c -> {
            String uid = str(c.me(), "id");
            slides(c.db, "modal").forEach(s -> c.db.set("modal_seen", uid, str(s, "id")));
            return null;
        });
        Server.route("lessons/getLessonsList", CourseApi::lessonsList);
        Server.route("Lessons/searchLessonsNew", CourseApi::search);
        Server.route("Lessons/searchRecord", c -> o("list_history", Call.arr(c.db.where("searches", "uid", c.uid()).stream()
                .map(s -> o("key_name", str(s, "key_name"))).collect(Collectors.toList())), "hot_keys", c.db.settings.get("hot_keys")));
        Server.route("Lessons/clearSearchRecord", c -> {
            c.db.all("searches").removeIf(s -> Db.eq(s, "uid", str(c.me(), "id")));
            return null;
        });
        Server.route("Strict/getStrictDetails", c -> course(c, lesson(c, "lessons_id"), true));
        Server.route("Tag/lightLessonsDetails", c -> course(c, lesson(c, "lessons_id"), true));
        Server.route("lessons/lessonsShou", CourseApi::collect);
        Server.route("Lessons/zan", CourseApi::zan);
        Server.route("lessons/addChapterHis", CourseApi::addHistory);
        Server.route("Lessons/lessonsRecordNew", CourseApi::historyList);
        Server.route("Lessons/recordFileTime", CourseApi::recordTime);
        Server.route("Lessons/chapterEnd", CourseApi::chapterEnd);
        Server.route("lessons/lessonsShare", c -> shareLesson(c, lesson(c, "lessons_id"), c.s("chapter_id")));
        Server.route("Strict/chapterShare", c -> shareLesson(c, lesson(c, "lessons_id"), c.need("chapter_id", "缺少章节")));
        Server.route("Strict/chapterShareEnd", CourseApi::chapterShareEnd);
        Server.route("Strict/getLessonsShareNums", c -> {
            JsonObject l = lesson(c, "lessons_id");
            int n = c.db.count("share", str(l, "id"));
            return o("id", str(l, "id"), "share_nums", String.valueOf(n), "share_nums_exp", n + "人分享");
        });
        Server.route("Lessons/giveLessons", CourseApi::giveLessons);
        Server.route("Lessons/groupGiveLessons", c -> groupGive(c));
        Server.route("lessons/newdayLessonsList", CourseApi::dayList);
        Server.route("lessons/dayLesssonsDetails", c -> day(c, dayRow(c)));
        Server.route("lessons/dayLessonsRead", c -> {
            c.db.set("day_read", str(c.me(), "id"), str(dayRow(c), "id"));
            return null;
        });
        Server.route("lessons/dayListShare", c -> {
            JsonObject d = dayRow(c);
            c.db.set("share", c.uid(), "day" + str(d, "id"));
            return Call.share(str(d, "chapter_name"), str(d, "chapter_intro"), "/h5/day.html?id=" + str(d, "id"), str(d, "cover_img"));
        });
        Server.route("Lessons/highlightDetails", c -> highlight(c, highlightRow(c)));
        Server.route("Lessons/highlightZan", c -> {
            boolean on = c.db.toggle("zan", str(c.me(), "id"), "h" + str(highlightRow(c), "id"));
            return new Server.Out(null).msg(on ? "点赞成功" : "已取消点赞").put("type", on ? 1 : 0);
        });
        Server.route("Master/getMasterDetail", CourseApi::masterDetail);
        Server.route("master/masterShare", c -> {
            JsonObject m = master(c.db, c.need("master_id", "缺少讲师"));
            return Call.share(str(m, "master_name"), str(m, "intro"), "/h5/master.html?id=" + str(m, "id"), str(m, "master_cover_img"));
        });
        Server.route("lessons/lessonsPay", CourseApi::vipPay);
        Server.route("Strict/lessonsPay", CourseApi::lessonPay);
        Server.route("Strict/lessonsPayByScore", CourseApi::payByScore);
        Server.route("lessons/paysuccessresult", CourseApi::paySuccess);
        Server.route("Strict/myOrderList", CourseApi::myOrders);
        Server.route("Strict/homeActivityModal", c -> {
            JsonObject u = c.user();
            for (JsonObject s : slides(c.db, "activity")) {
                // 27 = claim VIP days, 28 = claim the friend card: shown until the user has claimed it
                String claim = num(s, "target_type") == 28 ? "friend_card" : "activity_vip";
                if (u == null || !c.db.has(claim, str(u, "id"), "1")) {
                    return slide(s);
                }
            }
            return null;
        });
        Server.route("Strict/homeActivityVip", c -> claimOnce(c, "activity_vip", () -> Orders.extendVip(c.me(), num(c.db.settings, "activity_vip_days"))));
        Server.route("Strict/getFriendCard", c -> claimOnce(c, "friend_card", () -> {
            JsonObject card = Call.copy(c.db.get("vip_cards", str(c.db.settings, "friend_card_id")));
            card.remove("id");
            card.addProperty("uid", str(c.me(), "id"));
            card.addProperty("from_uid", "0");
            card.addProperty("is_faker_card", 2);
            card.addProperty("is_use", 0);
            c.db.add("cards", card);
        }));
        Server.route("Strict/getFriendCash", c -> claimOnce(c, "friend_cash", () ->
                AccountApi.addScore(c.db, c.me(), num(c.db.settings, "friend_cash_score"), "亲友礼金", "活动领取")));
        Server.route("Strict/activityShare", c -> Call.share(str(c.db.settings, "app_name"), "邀请好友一起学习",
                "/h5/activity.html?gid=" + c.s("gid", "") + "&uid=" + c.uid(), "/img/activity.png"));
        Server.route("Strict/bookH5Share", c -> Call.share(str(c.db.settings, "app_name"), "预约好课", "/h5/book.html?uid=" + c.uid(), "/img/book.png"));
    }

    // ---- rows ----

    static JsonObject lesson(Call c, String key) {
        JsonObject l = c.db.get("courses", c.need(key, "缺少课程"));
        if (l == null) {
            throw Call.fail("课程不存在");
        }
        return l;
    }

    static JsonObject master(Db db, String id) {
        JsonObject m = db.get("masters", id);
        if (m == null) {
            throw Call.fail("讲师不存在");
        }
        return m;
    }

    private static JsonObject dayRow(Call c) {
        JsonObject d = c.db.get("days", c.need("lessons_id", "缺少日课"));
        if (d == null) {
            throw Call.fail("日课不存在");
        }
        return d;
    }

    private static JsonObject highlightRow(Call c) {
        JsonObject h = c.db.get("highlights", c.need("id", "缺少片段"));
        if (h == null) {
            throw Call.fail("片段不存在");
        }
        return h;
    }

    static List<JsonObject> slides(Db db, String place) {
        return db.where("slides", "place", place);
    }

    static JsonObject slide(JsonObject s) {
        JsonObject v = Call.copy(s);
        v.addProperty("slide_url", str(s, "picture_url"));
        v.addProperty("slide_title", str(s, "title"));
        v.add("share_info", Call.share(str(s, "title"), "", str(s, "target_url"), str(s, "picture_url")));
        return v;
    }

    // ---- course (Entity_Class) and chapter (Entity_Chapter) ----

    /** Whether the user may play the whole course: bought, free, or a VIP on a master course. */
    static boolean owns(Db db, JsonObject u, JsonObject l) {
        if (num(l, "price") == 0) {
            return true;
        }
        if (u == null) {
            return false;
        }
        return db.has("buy", str(u, "id"), str(l, "id"))
                || "master".equals(str(l, "line")) && AccountApi.vipUntil(u) > Db.now();
    }

    static JsonObject course(Call c, JsonObject l, boolean full) {
        Db db = c.db;
        JsonObject u = c.user();
        String uid = u == null ? "0" : str(u, "id");
        String id = str(l, "id");
        JsonObject m = db.get("masters", str(l, "master_id"));
        JsonArray chapters = l.getAsJsonArray("chapters");
        int seconds = 0;
        for (JsonElement e : chapters) {
            seconds += num(e.getAsJsonObject(), "seconds");
        }
        boolean owns = owns(db, u, l);
        int shou = db.count("shou", "c" + id), zan = db.count("zan", "c" + id), share = db.count("share", id);
        int buyers = (int) db.all("marks").stream().filter(k -> Db.eq(k, "kind", "buy") && Db.eq(k, "target", id)).count();
        JsonObject r = o("id", num(l, "id"), "lessons_id", num(l, "id"), "lesson_name", str(l, "lesson_name"), "title", str(l, "lesson_name"),
                "cover_img", str(l, "cover_img"), "picture_vertical_img", str(l, "cover_img"), "intro", str(l, "intro"),
                "lesson_desc", str(l, "intro"), "lesson_intro", str(l, "intro"), "update_intro", "共" + chapters.size() + "节",
                "line_type", "strict".equals(str(l, "line")) ? 2 : 0, "type_name", typeName(db, str(l, "type_id")),
                "master_id", str(l, "master_id"), "master_name", str(m, "master_name"), "master_cover_img", str(m, "master_cover_img"),
                "master_picture_img", str(m, "cover_img"), "skill_area", str(m, "skill_area"), "master_name_intro", str(m, "master_name") + " " + str(m, "skill_area"),
                "price", str(l, "price"), "ori_price", str(l, "ori_price"), "price_exp", "¥" + str(l, "price"),
                "is_new", num(l, "is_new"), "nums", str(l, "nums"), "nums_exp", str(l, "nums"),
                "chapter_nums", String.valueOf(chapters.size()), "chapter_total_nums", String.valueOf(chapters.size()),
                "chapter_total_nums_exp", "共" + chapters.size() + "节", "lessons_chapter_total_nums", String.valueOf(chapters.size()),
                "total_minute", String.valueOf(seconds / 60), "sum_audio_seconds_minute", String.valueOf(seconds / 60),
                "is_buy", owns ? 1 : 0, "is_pay", db.has("buy", uid, id) ? 1 : 0, "buy_nums", String.valueOf(buyers), "buy_nums_exp", String.valueOf(buyers),
                "is_shou", db.has("shou", uid, "c" + id) ? 1 : 0, "shou_nums", String.valueOf(shou), "shou_nums_exp", String.valueOf(shou),
                "is_zan", db.has("zan", uid, "c" + id) ? 1 : 0, "zan_nums", String.valueOf(zan), "zan_nums_exp", String.valueOf(zan),
                "share_nums", String.valueOf(share), "share_nums_exp", share + "人分享",
                "is_attention", m != null && db.has("follow", uid, str(m, "uid")) ? 1 : 0,
                "is_can_score_change", num(l, "score_price") > 0 ? 1 : 0, "is_can_score_change_nums", str(l, "score_price"),
                "is_can_score_change_desc", num(l, "score_price") > 0 ? str(l, "score_price") + "积分兑换" : "",
                "lessons_note_nums", db.where("notes", "lessons_id", id).size(),
                "share_info", Call.share(str(l, "lesson_name"), str(l, "intro"), "/h5/lesson.html?id=" + id, str(l, "cover_img")));
        if (full) {
            JsonArray list = new JsonArray();
            for (JsonElement e : chapters) {
                list.add(chapter(c, l, e.getAsJsonObject(), owns));
            }
            r.add("chapter_list", list);
            r.addProperty("lessons_details_desc", str(l, "intro"));
            r.addProperty("lessons_details_intro", "¥" + str(db.settings.getAsJsonObject("vip"), "price") + "/年");
            r.addProperty("lessons_details_description", str(l, "intro"));
            r.addProperty("use_days", "365");
            r.addProperty("use_days_money", str(db.settings.getAsJsonObject("vip"), "price"));
            r.add("lessons_details_exp", o("vip_type", "strict".equals(str(l, "line")) ? 0 : 1, "desc", "开通VIP", "price_exp", "¥" + str(l, "price")));
            r.addProperty("master_desc_url", "/h5/master.html?id=" + str(l, "master_id"));
            r.addProperty("study_detail_url", "/h5/lesson.html?id=" + id);
            r.addProperty("think_detail_url", "/h5/lesson.html?id=" + id);
            r.addProperty("view_start_exp", owns ? "已解锁" : "未购买");
            List<JsonObject> notes = db.where("notes", "lessons_id", id);
            r.add("note_list", Call.arr(notes.stream().limit(3).map(n -> TagApi.note(c, n)).collect(Collectors.toList())));
            r.add("poster_list", Call.arr(List.of(o("url", str(l, "cover_img")))));
            r.addProperty("lesson_erweima", "/img/qr-lesson-" + id + ".png");
            r.addProperty("lesson_master_intro", str(m, "master_name") + " " + str(m, "skill_area"));
            r.add("icon_list", new JsonArray());
        }
        return r;
    }

    static JsonObject chapter(Call c, JsonObject l, JsonObject ch, boolean owns) {
        Db db = c.db;
        String uid = c.uid();
        String id = str(ch, "id");
        JsonObject m = db.get("masters", str(l, "master_id"));
        int sec = num(ch, "seconds");
        boolean open = owns || num(ch, "is_shi") == 1 || db.has("unlock", uid, id);
        String audio = "/media/ch" + id + "-" + sec + "s.wav";
        return o("id", num(ch, "id"), "lessons_id", num(l, "id"), "chapter_name", str(ch, "chapter_name"), "lesson_name", str(l, "lesson_name"),
                "cover_img", str(l, "cover_img"), "chapter_intro", str(ch, "chapter_intro"), "chapter_desc", str(ch, "chapter_intro"),
                "audio_url", open ? audio : "", "video_url", open && ch.has("video") ? audio : "", "audio_seconds", String.valueOf(sec),
                "audio_seconds_exp", sec / 60 + ":" + String.format("%02d", sec % 60), "new_audio_seconds_exp", sec / 60 + "分钟",
                "audio_info", o("size", 44 + 8000L * sec, "realname", "ch" + id + ".wav"),
                "master_id", str(l, "master_id"), "master_name", str(m, "master_name"), "master_cover_img", str(m, "master_cover_img"),
                "skill_area", str(m, "skill_area"), "is_shi", open ? 1 : 0, "is_share_chapter", num(ch, "is_share_chapter"),
                "is_share_chapter_exp", num(ch, "is_share_chapter") == 1 ? "分享解锁" : "", "lock_share_nums", "1",
                "is_end", db.has("end", uid, id) ? 1 : 0, "is_shou", db.has("shou", uid, "c" + str(l, "id")) ? 1 : 0,
                "share_info", Call.share(str(ch, "chapter_name"), str(l, "lesson_name"), "/h5/lesson.html?id=" + str(l, "id") + "&chapter_id=" + id, str(l, "cover_img")));
    }

    static String typeName(Db db, String typeId) {
        JsonObject t = db.first("types", "type_id", typeId);
        return t == null ? "" : str(t, "name");
    }

    /** A day lesson (日课) as Entity_Chapter. */
    static JsonObject day(Call c, JsonObject d) {
        String uid = c.uid();
        String id = str(d, "id");
        JsonObject m = c.db.get("masters", str(d, "master_id"));
        int sec = num(d, "seconds");
        return o("id", num(d, "id"), "lessons_id", num(d, "id"), "chapter_name", str(d, "chapter_name"), "lesson_name", str(d, "chapter_name"),
                "chapter_intro", str(d, "chapter_intro"), "chapter_details", str(d, "chapter_intro"), "cover_img", str(d, "cover_img"),
                "audio_url", "/media/day" + id + "-" + sec + "s.wav", "audio_seconds", String.valueOf(sec),
                "audio_seconds_exp", sec / 60 + ":" + String.format("%02d", sec % 60), "is_day_audio", 1,
                "master_id", str(d, "master_id"), "master_name", str(m, "master_name"), "master_cover_img", str(m, "master_cover_img"),
                "skill_area", str(m, "skill_area"), "create_time_exp", str(d, "create_time"), "create_time_intro", str(d, "create_time"),
                "day_details_url", "/h5/day.html?id=" + id, "is_read", c.db.has("day_read", uid, id) ? 1 : 0,
                "is_read_exp", c.db.has("day_read", uid, id) ? "已读" : "未读", "is_shou", c.db.has("shou", uid, "d" + id) ? 1 : 0,
                "nums", String.valueOf(c.db.count("day_read", id)), "is_shi", 1,
                "share_info", Call.share(str(d, "chapter_name"), str(d, "chapter_intro"), "/h5/day.html?id=" + id, str(d, "cover_img")));
    }

    /** A highlight clip (Entity_HightVideo; also listed as Entity_Class). */
    static JsonObject highlight(Call c, JsonObject h) {
        String uid = c.uid();
        String id = str(h, "id");
        JsonObject l = c.db.get("courses", str(h, "lessons_id"));
        JsonObject m = l == null ? null : c.db.get("masters", str(l, "master_id"));
        int zan = c.db.count("zan", "h" + id);
        return o("id", num(h, "id"), "title", str(h, "title"), "intro", str(h, "intro"), "lesson_name", str(l, "lesson_name"),
                "lessons_id", num(h, "lessons_id"), "master_name", str(m, "master_name"), "master_cover_img", str(m, "master_cover_img"),
                "skill_area", str(m, "skill_area"), "cover_img", str(h, "cover_img"), "video_url", "/media/hl" + id + "-" + num(h, "seconds") + "s.wav",
                "video_seconds_exp", num(h, "seconds") / 60 + ":" + String.format("%02d", num(h, "seconds") % 60),
                "nums", String.valueOf(zan), "zan_nums", String.valueOf(zan), "is_zan", c.db.has("zan", uid, "h" + id) ? 1 : 0,
                "is_shou", c.db.has("shou", uid, "h" + id) ? 1 : 0, "lesson_outline", str(h, "intro"), "lesson_intro", str(h, "intro"),
                "highlight_h5_url", "/h5/highlight.html?id=" + id,
                "share_info", Call.share(str(h, "title"), str(h, "intro"), "/h5/highlight.html?id=" + id, str(h, "cover_img")));
    }

    private static List<JsonObject> courses(Call c, String line) {
        return c.db.all("courses").stream().filter(l -> line == null || line.equals(str(l, "line")))
                .map(l -> course(c, l, false)).collect(Collectors.toList());
    }

    // ---- home ----

    private static Object bannerList(Call c) {
        List<JsonObject> s = slides(c.db, "open");
        int offline = c.db.all("offline_lessons").isEmpty() ? 0 : 1;
        return s.isEmpty() ? o("is_empty", 1, "is_empty_exp", "无广告", "is_start_new_offline", offline)
                : o("is_empty", 0, "is_empty_exp", "", "info", slide(s.get(0)), "is_start_new_offline", offline);
    }

    private static Object homeOne(Call c) {
        String uid = c.uid();
        List<JsonObject> days = c.db.all("days").stream().map(d -> day(c, d)).collect(Collectors.toList());
        java.util.Collections.reverse(days);
        List<JsonObject> modals = slides(c.db, "modal").stream().filter(s -> !c.db.has("modal_seen", uid, str(s, "id")))
                .map(CourseApi::slide).collect(Collectors.toList());
        List<JsonObject> fresh = c.db.all("courses").stream().filter(l -> num(l, "is_new") == 1).map(l -> course(c, l, false)).collect(Collectors.toList());
        return o("slide_list", Call.arr(slides(c.db, "home").stream().map(CourseApi::slide).collect(Collectors.toList())),
                "day_list", Call.arr(days.subList(0, Math.min(3, days.size()))), "re_list", Call.arr(days),
                "new_lessons_list", Call.arr(fresh), "modal_list", Call.arr(modals),
                "highlightlist", Call.arr(c.db.all("highlights").stream().map(h -> highlight(c, h)).collect(Collectors.toList())),
                "day_nums_intro", "每日一课 · 共" + days.size() + "节", "new_desc", "最近更新", "new_intro", "新课上线",
                "group_give_lessons", groupGiveOrNull(c), "is_start_new_offline", c.db.all("offline_lessons").isEmpty() ? 0 : 1);
    }

    private static Object homeTwo(Call c) {
        List<JsonObject> strict = courses(c, "strict");
        JsonObject vip = c.db.settings.getAsJsonObject("vip");
        return o("recommend_lessons_list", Call.arr(courses(c, "master")), "strict_data", strict.isEmpty() ? null : strict.get(0),
                "strict_total_nums_exp", "共" + strict.size() + "门严选课",
                "highlightlist", Call.arr(c.db.all("highlights").stream().map(h -> highlight(c, h)).collect(Collectors.toList())),
                "xia_shixiu_list", Call.arr(OfflineApi.asClasses(c)),
                "capsule_list_top", o("vip_cover_img", "/img/vip-banner.png", "type", 1, "type_exp", str(vip, "title"), "target_url", "/h5/vip.html"),
                "capsule_list_center", null, "is_start_new_offline", c.db.all("offline_lessons").isEmpty() ? 0 : 1);
    }

    private static JsonObject groupGiveOrNull(Call c) {
        return c.db.get("courses", str(c.db.settings, "group_give_lessons_id")) == null ? null : groupGive(c);
    }

    private static JsonObject groupGive(Call c) {
        JsonObject l = c.db.get("courses", str(c.db.settings, "group_give_lessons_id"));
        if (l == null) {
            throw Call.fail("暂无限免课程");
        }
        JsonObject r = course(c, l, false);
        List<String> takers = c.db.markers("buy", str(l, "id"));
        r.addProperty("group_give_lessons_nums", String.valueOf(takers.size()));
        r.add("group_give_lessons_mem_img", Call.arr(takers.stream().limit(5)
                .map(u -> o("img", str(c.db.get("users", u), "head"))).collect(Collectors.toList())));
        r.addProperty("group_picture_img", str(l, "cover_img"));
        r.addProperty("group_give_desc", "邀请好友免费领取");
        r.addProperty("group_give_lessons_h5", "/h5/pintuan.html?id=" + str(l, "id"));
        r.addProperty("count_down_time", 7 * 86400);
        return r;
    }

    // ---- lists and search ----

    private static Object lessonsList(Call c) {
        List<JsonObject> list;
        switch (c.i("type", 4)) {
            case 1:
                list = c.db.all("courses").stream().filter(l -> num(l, "price") == 0).map(l -> trial(c, l)).collect(Collectors.toList());
                break;
            case 5:
                list = c.db.all("highlights").stream().map(h -> highlight(c, h)).collect(Collectors.toList());
                break;
            default:
                JsonObject vip = c.db.settings.getAsJsonObject("vip");
                JsonObject u = c.user();
                boolean isVip = u != null && AccountApi.vipUntil(u) > Db.now();
                JsonObject r = c.pagedSet(courses(c, "master"), "dataset");
                r.add("catagory_info", o("id", num(vip, "id"), "catagory_name", str(vip, "title"), "cover_img", "/img/vip-banner.png",
                        "description", "开通会员，畅听全部大师课", "price", str(vip, "price"), "is_buy", isVip ? 1 : 0,
                        "view_start_exp", isVip ? "会员有效期至 " + Db.date(AccountApi.vipUntil(u)).substring(0, 10) : "未开通"));
                return r;
        }
        return c.pagedSet(list, "dataset");
    }

    /** A free course with its first chapter as the trial video that Activity_Free plays. */
    private static JsonObject trial(Call c, JsonObject l) {
        JsonObject r = course(c, l, false);
        JsonObject ch = chapter(c, l, l.getAsJsonArray("chapters").get(0).getAsJsonObject(), true);
        r.addProperty("video_id", num(ch, "id"));
        r.addProperty("video_url", str(ch, "audio_url"));
        r.addProperty("chapter_name", str(ch, "chapter_name"));
        r.addProperty("video_seconds_exp", str(ch, "audio_seconds_exp"));
        return r;
    }

    private static Object search(Call c) {
        String key = c.need("key_name", "请输入搜索内容").trim();
        JsonObject u = c.user();
        if (u != null) {
            c.db.all("searches").removeIf(s -> Db.eq(s, "uid", str(u, "id")) && Db.eq(s, "key_name", key));
            c.db.all("searches").add(0, o("uid", str(u, "id"), "key_name", key));
        }
        String k = key.toLowerCase(Locale.ROOT);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject l : c.db.all("courses")) {
            JsonObject m = c.db.get("masters", str(l, "master_id"));
            String text = (str(l, "lesson_name") + " " + str(l, "intro") + " " + str(m, "master_name")).toLowerCase(Locale.ROOT);
            // a hit opens the course at its first chapter whose name holds the key, else at its first chapter
            JsonObject ch = l.getAsJsonArray("chapters").get(0).getAsJsonObject();
            for (JsonElement e : l.getAsJsonArray("chapters")) {
                if (str(e.getAsJsonObject(), "chapter_name").toLowerCase(Locale.ROOT).contains(k)) {
                    ch = e.getAsJsonObject();
                    break;
                }
            }
            if ((text.contains(k) || str(ch, "chapter_name").toLowerCase(Locale.ROOT).contains(k)) && !"light".equals(str(l, "line"))) {
                JsonObject hit = course(c, l, false);
                hit.addProperty("id", num(ch, "id"));
                hit.addProperty("chapter_name", str(ch, "chapter_name"));
                hits.add(hit);
            }
        }
        return c.pagedSet(hits, "dataset");
    }

    // ---- collect, like, history, progress ----

    /** The collect mark's target: courses, highlight clips (type 1), day lessons (2), offline lessons (3). */
    private static String collectKey(int type, String id) {
        return (type == 1 ? "h" : type == 2 ? "d" : type == 3 ? "o" : "c") + id;
    }

    private static Object collect(Call c) {
        String uid = str(c.me(), "id");
        int type = c.i("type", 0);
        String id = c.need("lessons_id", "缺少课程");
        String table = type == 1 ? "highlights" : type == 2 ? "days" : type == 3 ? "offline_lessons" : "courses";
        if (c.db.get(table, id) == null) {
            throw Call.fail("内容不存在");
        }
        boolean on = c.db.toggle("shou", uid, collectKey(type, id));
        return new Server.Out(null).msg(on ? "收藏成功" : "已取消收藏").put("type", on ? 1 : 0)
                .put("shou_nums_exp", String.valueOf(c.db.count("shou", collectKey(type, id))));
    }

    /** customer/newLessonsShouList: the user's collections of one tab (Fragment_MyCollect's types). */
    static Object collectList(Call c) {
        String uid = str(c.me(), "id");
        int type = c.i("type", 0);
        List<JsonObject> list = new ArrayList<>();
        for (String t : c.db.targets("shou", uid)) {
            String id = t.substring(1);
            JsonObject item = null;
            if (t.charAt(0) == 'c' && (type == 0 || type == 4 || type == 5)) {
                JsonObject l = c.db.get("courses", id);
                String want = type == 4 ? "strict" : type == 5 ? "light" : "master";
                item = l != null && want.equals(str(l, "line")) ? course(c, l, false) : null;
            } else if (t.charAt(0) == 'h' && type == 1 && c.db.get("highlights", id) != null) {
                item = highlight(c, c.db.get("highlights", id));
            } else if (t.charAt(0) == 'd' && type == 2 && c.db.get("days", id) != null) {
                item = day(c, c.db.get("days", id));
            } else if (t.charAt(0) == 'o' && type == 3 && c.db.get("offline_lessons", id) != null) {
                item = OfflineApi.asClass(c, c.db.get("offline_lessons", id));
            }
            if (item != null) {
                item.addProperty("type", type);
                item.addProperty("lessons_id", Integer.parseInt(id));
                list.add(item);
            }
        }
        return c.pagedSet(list, "dataset");
    }

    private static Object zan(Call c) {
        String id = str(lesson(c, "lessons_id"), "id");
        boolean on = c.db.toggle("zan", str(c.me(), "id"), "c" + id);
        return new Server.Out(null).msg(on ? "点赞成功" : "已取消点赞").put("type", on ? 1 : 0)
                .put("zan_nums_exp", String.valueOf(c.db.count("zan", "c" + id)));
    }

    private static Object addHistory(Call c) {
        String uid = str(c.me(), "id");
        JsonObject l = lesson(c, "lessons_id");
        c.db.all("history").removeIf(h -> Db.eq(h, "uid", uid) && Db.eq(h, "lessons_id", str(l, "id")));
        c.db.add("history", o("uid", uid, "lessons_id", str(l, "id"), "chapter_id", c.s("chapter_id", "")));
        return null;
    }

    private static Object historyList(Call c) {
        String uid = str(c.me(), "id");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject h : c.db.where("history", "uid", uid)) {
            JsonObject l = c.db.get("courses", str(h, "lessons_id"));
            if (l == null) {
                continue;
            }
            JsonObject v = course(c, l, false);
            for (JsonElement e : l.getAsJsonArray("chapters")) {
                if (str(e.getAsJsonObject(), "id").equals(str(h, "chapter_id"))) {
                    v.addProperty("chapter_id", num(h, "chapter_id"));
                    v.addProperty("chapter_name", str(e.getAsJsonObject(), "chapter_name"));
                }
            }
            v.addProperty("create_time_exp", str(h, "create_time"));
            // where the last chapter heard was left, as the player last reported it
            JsonObject at = c.db.where("progress", "uid", uid).stream().filter(p -> Db.eq(p, "target_id", str(h, "chapter_id")))
                    .reduce((a, b) -> b).orElse(null);
            v.addProperty("look_nums", at == null ? "00:00" : str(at, "record_time"));
            v.addProperty("type", v.get("line_type").getAsInt() == 2 ? 4 : 0);
            list.add(0, v);
        }
        return c.pagedSet(list, "dataset");
    }

    private static Object recordTime(Call c) {
        String uid = str(c.me(), "id");
        String target = c.need("target_id", "缺少播放内容");
        String type = c.s("type", "");
        c.db.all("progress").removeIf(p -> Db.eq(p, "uid", uid) && Db.eq(p, "target_id", target) && Db.eq(p, "type", type));
        c.db.add("progress", o("uid", uid, "target_id", target, "type", type, "record_time", c.s("record_time", "0"),
                "record_status", c.i("record_status", 0), "end_status", c.i("end_status", 0), "play_type", c.i("play_type", 0)));
        return null;
    }

    private static Object chapterEnd(Call c) {
        String uid = str(c.me(), "id");
        JsonObject l = lesson(c, "lessons_id");
        String chapterId = c.need("chapter_id", "缺少章节");
        c.db.set("end", uid, chapterId);
        int left = 0;
        for (JsonElement e : l.getAsJsonArray("chapters")) {
            left += c.db.has("end", uid, str(e.getAsJsonObject(), "id")) ? 0 : 1;
        }
        boolean card = c.db.all("certificates").stream().anyMatch(x -> Db.eq(x, "uid", uid) && Db.eq(x, "lessons_id", str(l, "id")));
        return o("num", left, "has_close_lessons", card ? 1 : 0);
    }

    // ---- share, unlock, give ----

    private static Object shareLesson(Call c, JsonObject l, String chapterId) {
        c.db.set("share", c.uid(), str(l, "id"));
        String url = "/h5/lesson.html?id=" + str(l, "id") + (chapterId == null ? "" : "&chapter_id=" + chapterId) + "&uid=" + c.uid();
        return Call.share(str(l, "lesson_name"), str(l, "intro"), url, str(l, "cover_img"));
    }

    private static Object chapterShareEnd(Call c) {
        String uid = str(c.me(), "id");
        JsonObject l = lesson(c, "lessons_id");
        String chapterId = c.need("chapter_id", "缺少章节");
        for (JsonElement e : l.getAsJsonArray("chapters")) {
            JsonObject ch = e.getAsJsonObject();
            if (str(ch, "id").equals(chapterId)) {
                if (num(ch, "is_share_chapter") != 1) {
                    throw Call.fail("该章节不支持分享解锁");
                }
                c.db.set("unlock", uid, chapterId);
                return new Server.Out(null).msg("解锁成功");
            }
        }
        throw Call.fail("章节不存在");
    }

    private static Object giveLessons(Call c) {
        JsonObject u = c.me();
        JsonObject l = lesson(c, "lessons_id");
        int limit = num(c.db.settings, "give_limit");
        int used = c.db.where("gifts", "uid", str(u, "id")).size();
        boolean can = AccountApi.vipUntil(u) > Db.now() && used < limit;
        JsonObject share = Call.share("送你一门课：" + str(l, "lesson_name"), str(l, "intro"),
                "/h5/give.html?id=" + str(l, "id") + "&uid=" + str(u, "id"), str(l, "cover_img"));
        if (can && c.i("type", 0) == 1) {
            // type 1: the user gave the course (shared the gift link); type 0 only asks how many are left
            c.db.add("gifts", o("uid", str(u, "id"), "lessons_id", str(l, "id")));
            used++;
        }
        return o("is_can_use", can ? 1 : 0, "is_share", can ? 1 : 0, "diff_lesson_nums", Math.max(0, limit - used),
                "desc", can ? "还可赠送" + (limit - used) + "门课" : AccountApi.vipUntil(u) > Db.now() ? "赠送次数已用完" : "开通VIP后可赠送课程", "share_url", str(share, "share_url"), "share_info", share);
    }

    // ---- day lessons ----

    private static Object dayList(Call c) {
        List<JsonObject> list = c.db.all("days").stream().map(d -> day(c, d)).collect(Collectors.toList());
        if (c.i("sort", 0) == 0) {
            java.util.Collections.reverse(list);
        }
        JsonObject r = c.pagedSet(list, "dataset");
        r.addProperty("sum", list.size());
        r.addProperty("day_description_url", "/h5/day.html");
        return r;
    }

    // ---- masters ----

    private static Object masterDetail(Call c) {
        JsonObject m = master(c.db, c.need("master_id", "缺少讲师"));
        String id = str(m, "id");
        List<JsonObject> own = c.db.where("courses", "master_id", id).stream().map(l -> course(c, l, false)).collect(Collectors.toList());
        List<JsonObject> others = c.db.all("masters").stream().filter(x -> !Db.eq(x, "id", id))
                .map(x -> o("id", str(x, "id"), "master_name", str(x, "master_name"), "cover_img", str(x, "cover_img"),
                        "picture_vertical_img", str(x, "cover_img"), "skill_area", str(x, "skill_area"), "intro", str(x, "intro")))
                .collect(Collectors.toList());
        JsonObject r = Call.copy(m);
        // the column's course list names each course as catagory_xia_name
        r.add("catagory_list", Call.arr(own.stream().map(l -> o("id", num(l, "id"), "catagory_xia_name", str(l, "lesson_name"))).collect(Collectors.toList())));
        r.add("recommend_lessons_list", Call.arr(own));
        r.add("recommend_master_list", Call.arr(others));
        r.add("line_xia_list", Call.arr(OfflineApi.asClasses(c).stream().filter(x -> str(x, "master_id").equals(id)).collect(Collectors.toList())));
        // the column's chapters (its courses' chapters); is_buy: a VIP holds every master course
        JsonObject u = c.user();
        JsonArray chapters = new JsonArray();
        for (JsonObject l : c.db.where("courses", "master_id", id)) {
            boolean owns = owns(c.db, u, l);
            l.getAsJsonArray("chapters").forEach(ch -> chapters.add(chapter(c, l, ch.getAsJsonObject(), owns)));
        }
        r.add("chapter_list", chapters);
        r.addProperty("is_buy", u != null && AccountApi.vipUntil(u) > Db.now() ? 1 : 0);
        r.add("comments_list", new JsonArray());
        r.addProperty("picture_vertical_img", str(m, "cover_img"));
        r.add("master_share", Call.share(str(m, "master_name"), str(m, "intro"), "/h5/master.html?id=" + id, str(m, "master_cover_img")));
        return r;
    }

    // ---- paying (orders stay unpaid) and points ----

    private static String payCode(Call c) {
        String p = c.s("pay_type", "wxpay");
        if (!p.equals("wxpay") && !p.equals("alipay")) {
            throw Call.fail("不支持的支付方式");
        }
        return p;
    }

    private static Object vipPay(Call c) {
        JsonObject u = c.me();
        JsonObject vip = c.db.settings.getAsJsonObject("vip");
        if (!str(vip, "id").equals(c.s("catagory_id"))) {
            throw Call.fail("商品不存在");
        }
        return Orders.view(Orders.create(c, u, "vip", str(vip, "id"), str(vip, "title"), str(vip, "price"), payCode(c)));
    }

    private static Object lessonPay(Call c) {
        JsonObject u = c.me();
        JsonObject l = lesson(c, "lessons_id");
        if (num(l, "price") == 0 || c.db.has("buy", str(u, "id"), str(l, "id"))) {
            throw Call.fail("您已拥有该课程");
        }
        JsonObject order = Orders.create(c, u, "lesson", str(l, "id"), str(l, "lesson_name"), str(l, "price"), payCode(c));
        order.addProperty("broad_id", c.s("broad_id", ""));
        return Orders.view(order);
    }

    private static Object payByScore(Call c) {
        JsonObject u = c.me();
        JsonObject l = lesson(c, "lessons_id");
        int cost = num(l, "score_price");
        if (cost <= 0) {
            throw Call.fail("该课程不支持积分兑换");
        }
        if (c.db.has("buy", str(u, "id"), str(l, "id"))) {
            throw Call.fail("您已拥有该课程");
        }
        if (num(u, "score") < cost) {
            throw Call.fail("积分不足");
        }
        AccountApi.addScore(c.db, u, -cost, "兑换课程", str(l, "lesson_name"));
        JsonObject order = Orders.create(c, u, "lesson", str(l, "id"), str(l, "lesson_name"), "0", "score");
        order.addProperty("pay_status", 1);
        order.addProperty("pay_time", Db.date(Db.now()));
        Orders.paid(c.db, order);
        return new Server.Out(null).msg("兑换成功");
    }

    private static Object paySuccess(Call c) {
        JsonObject u = c.me();
        boolean vip = AccountApi.vipUntil(u) > Db.now();
        return o("title", vip ? "支付成功" : "等待支付", "desc", vip ? "欢迎成为会员" : "订单尚未支付", "pay_success_desc", vip ? "开通成功" : "未支付",
                "is_hide", 1, "vip_desc", vip ? "会员有效期至" : "", "vip_desc_date", vip ? Db.date(AccountApi.vipUntil(u)).substring(0, 10) : "",
                "activity_h5", "/h5/activity.html", "master_list", new JsonArray(), "lessons_comments", new JsonArray(),
                "share_info", Call.share(str(c.db.settings, "app_name"), str(c.db.settings, "app_intro"), "/h5/invite.html?uid=" + str(u, "id"), "/img/logo.png"));
    }

    /** Strict/myOrderList: paid orders, by tab (0 all, 1 master courses, 2 strict courses, 3 offline lessons). */
    private static Object myOrders(Call c) {
        String uid = str(c.me(), "id");
        int tab = c.i("type", 0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject order : c.db.where("orders", "uid", uid)) {
            if (num(order, "pay_status") != 1) {
                continue;
            }
            JsonObject v;
            int type;
            if ("lesson".equals(str(order, "kind")) && c.db.get("courses", str(order, "target")) != null) {
                JsonObject l = c.db.get("courses", str(order, "target"));
                v = course(c, l, false);
                type = "strict".equals(str(l, "line")) ? 2 : 1;
                v.addProperty("view_end_time_exp", "永久有效");
            } else if ("offline".equals(str(order, "kind"))) {
                v = OfflineApi.ticketOrder(c, order);
                type = 3;
            } else {
                continue;
            }
            if (tab != 0 && tab != type) {
                continue;
            }
            v.addProperty("id", num(order, "id"));
            if (!v.has("order_id")) {
                v.addProperty("order_id", num(order, "id"));
            }
            v.addProperty("type", type);
            v.addProperty("order_sn", str(order, "order_sn"));
            v.addProperty("order_amount", str(order, "order_amount"));
            v.addProperty("pay_status", 1);
            v.addProperty("pay_time_exp", str(order, "pay_time"));
            v.addProperty("create_time_exp", str(order, "create_time"));
            list.add(0, v);
        }
        return c.paged(list);
    }

    private static Object claimOnce(Call c, String what, Runnable grant) {
        String uid = str(c.me(), "id");
        if (c.db.has(what, uid, "1")) {
            throw Call.fail("您已领取过了");
        }
        grant.run();
        c.db.set(what, uid, "1");
        return new Server.Out(null).msg("领取成功");
    }
}
