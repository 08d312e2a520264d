package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import static server.Call.o;
import static server.Db.num;
import static server.Db.str;

/**
 * Local backend, the "Tag" controller: notes with their comments and likes, follow and fans,
 * personal pages and dynamics, profile and interest tags, the master and strict-selection tabs,
 * the company zone's courses and tasks, daily sign-in, WeChat unbinding and account deletion.
 */
final class TagApi {

    private TagApi() {
    }

    static void register() {
        Server.route("Tag/getTypeList", TagApi::typeList);
        Server.route("Tag/getNewMasterLessonsList", c -> o("list", c.paged(typeCourses(c, "master"))));
        Server.route("Tag/getStrictLessonsList", c -> o("list", c.paged(typeCourses(c, "strict"))));
        Server.route("Tag/lightLessons", c -> c.pagedSet(typeCourses(c, "light"), "dataset"));
        Server.route("Tag/lightSchoolFirstList", TagApi::lightSchool);
        Server.route("Tag/lightSchoolMissionList", c -> c.paged(missions(c)));
        Server.route("Tag/lightSchoolMissionShare", TagApi::missionDone);
        Server.route("Tag/getLessonsMemTagList", c -> Call.copy(AccountApi.info(c, c.me())).get("all_tags"));
        Server.route("Tag/updateMemTag", c -> {
            JsonObject u = c.me();
            u.addProperty("tag_ids", c.need("tag_ids", "请选择标签"));
            u.addProperty("is_lessons_mem_tag_user", 1);
            return new Server.Out(null).msg("保存成功");
        });
        Server.route("Tag/lessonsMemTagOpen", c -> {
            c.me().addProperty("is_lessons_mem_tag_user", 1);
            return null;
        });
        Server.route("Tag/editIntro", TagApi::editIntro);
        Server.route("Tag/memberIntro", TagApi::memberIntro);
        Server.route("Tag/attentionMem", TagApi::follow);
        Server.route("Tag/myAttentionMem", c -> users(c, c.db.targets("follow", owner(c))));
        Server.route("Tag/fans", c -> users(c, c.db.markers("follow", owner(c))));
        Server.route("Tag/dynamicList", TagApi::dynamics);
        Server.route("Tag/uploadNote", TagApi::uploadNote);
        Server.route("Tag/getCutImg", TagApi::cutImages);
        Server.route("Tag/lessonsNoteList", TagApi::noteList);
        Server.route("Tag/myLessonsNote", c -> {
            List<JsonObject> notes = c.db.where("notes", "uid", owner(c));
            Collections.reverse(notes);
            return c.paged(notes.stream().map(n -> note(c, n)).collect(Collectors.toList()));
        });
        Server.route("Tag/lessonsNoteDetails", c -> {
            JsonObject n = note(c, noteRow(c, "lessons_note_id"));
            n.add("entity_chapter", null);
            return n;
        });
        Server.route("Tag/lessonsNoteDel", c -> deleteNote(c, "id"));
        Server.route("Lessons/clearNotes", c -> deleteNote(c, "note_id"));
        Server.route("Tag/lessonsNoteZan", c -> {
            String id = str(noteRow(c, "lessons_note_id"), "id");
            boolean on = c.db.toggle("note_zan", str(c.me(), "id"), id);
            return new Server.Out(null).msg(on ? "点赞成功" : "已取消点赞").put("type", on ? 1 : 0).put("zan_nums", c.db.count("note_zan", id));
        });
        Server.route("Tag/lessonsNoteComment", c -> comment(c, c.s("comments_id"))); // comments_id: a reply to that comment
        Server.route("Tag/huifuComments", c -> comment(c, c.need("comments_id", "缺少回复对象")));
        Server.route("Tag/getCommentsChild", c -> {
            JsonObject top = c.db.get("note_comments", c.need("comments_id", "缺少评论"));
            if (top == null) {
                throw Call.fail("评论不存在");
            }
            return o("list", c.paged(children(c, top)));
        });
        Server.route("Tag/signIn", TagApi::signIn);
        Server.route("Tag/unbindWx", TagApi::bindWx);
        Server.route("Tag/memLogout", c -> {
            JsonObject u = c.me();
            c.db.remove("users", str(u, "id"));
            c.db.all("marks").removeIf(m -> Db.eq(m, "uid", str(u, "id")) || Db.eq(m, "target", str(u, "id")));
            return new Server.Out(null).msg("账号已注销");
        });
    }

    /** The user a list is about: the uid field, else the caller. */
    private static String owner(Call c) {
        String uid = c.s("uid");
        return uid != null && c.db.get("users", uid) != null ? uid : str(c.me(), "id");
    }

    /** Whom the viewer is: login_uid, else the caller's token. */
    private static String viewer(Call c) {
        return c.s("login_uid", c.uid());
    }

    // ---- tabs: masters (type 0), strict selection (type 1), company zone ----

    private static Object typeList(Call c) {
        int type = c.i("type", 0);
        String kind = type == 1 ? "strict" : "master";
        List<JsonObject> types = c.db.where("types", "line", kind).stream()
                .map(t -> o("type_id", num(t, "type_id"), "name", str(t, "name"))).collect(Collectors.toList());
        return o("list", Call.arr(types), "slide_list", Call.arr(CourseApi.slides(c.db, kind).stream().map(CourseApi::slide).collect(Collectors.toList())));
    }

    private static List<JsonObject> typeCourses(Call c, String line) {
        String typeId = c.s("type_id", "");
        JsonObject t = c.db.first("types", "type_id", typeId);
        boolean all = t == null || num(t, "all") == 1;
        return c.db.where("courses", "line", line).stream().filter(l -> all || Db.eq(l, "type_id", typeId))
                .map(l -> CourseApi.course(c, l, false)).collect(Collectors.toList());
    }

    private static List<JsonObject> missions(Call c) {
        String uid = c.uid();
        return c.db.all("missions").stream().map(m -> {
            JsonObject v = Call.copy(m);
            v.addProperty("is_deal", c.db.has("mission", uid, str(m, "id")) ? 1 : 0);
            v.addProperty("push_time", str(m, "create_time"));
            return v;
        }).collect(Collectors.toList());
    }

    private static Object lightSchool(Call c) {
        List<JsonObject> ms = missions(c);
        List<JsonObject> types = c.db.where("types", "line", "light").stream().map(t -> o("type_id", num(t, "type_id"), "type_name", str(t, "name"),
                "lessons_list", Call.arr(c.db.where("courses", "type_id", str(t, "type_id")).stream()
                        .map(l -> CourseApi.course(c, l, false)).collect(Collectors.toList())))).collect(Collectors.toList());
        return o("slide_list", Call.arr(CourseApi.slides(c.db, "light").stream().map(CourseApi::slide).collect(Collectors.toList())),
                "mission_list", Call.arr(ms), "type_list", Call.arr(types), "mission_nums", ms.size(),
                "is_deal_nums", (int) ms.stream().filter(m -> num(m, "is_deal") == 1).count());
    }

    private static Object missionDone(Call c) {
        JsonObject u = c.me();
        JsonObject m = c.db.get("missions", c.need("mission_id", "缺少任务"));
        if (m == null) {
            throw Call.fail("任务不存在");
        }
        if (!c.db.has("mission", str(u, "id"), str(m, "id"))) {
            c.db.set("mission", str(u, "id"), str(m, "id"));
            AccountApi.addScore(c.db, u, num(m, "score"), "完成任务", str(m, "title"));
        }
        return new Server.Out(null).msg("任务已完成");
    }

    // ---- profile, people, follow ----

    private static Object editIntro(Call c) {
        JsonObject u = c.me();
        if (c.s("head_pic_id") != null) {
            JsonObject pic = c.db.get("uploads", c.s("head_pic_id"));
            if (pic == null) {
                throw Call.fail("图片不存在");
            }
            u.addProperty("head", str(pic, "path"));
        }
        for (String k : new String[]{"nickname", "intro", "sex", "province_id", "city_id", "education", "address", "tag_ids", "hobby", "birthday"}) {
            if (c.s(k) != null) {
                u.addProperty(k, c.s(k));
            }
        }
        return new Server.Out(null).msg("保存成功");
    }

    private static Object memberIntro(Call c) {
        JsonObject u = c.db.get("users", c.need("attention_id", "缺少用户"));
        if (u == null) {
            throw Call.fail("用户不存在");
        }
        String id = str(u, "id");
        JsonObject r = AccountApi.card(c.db, u, c.uid());
        List<String> tagIds = Arrays.asList(str(u, "tag_ids").split(","));
        r.add("lessons_mem_tag_user", Call.arr(c.db.all("mem_tags").stream().filter(t -> tagIds.contains(str(t, "id")))
                .map(t -> o("id", num(t, "id"), "name", str(t, "name"), "select", true)).collect(Collectors.toList())));
        for (String k : new String[]{"birthday", "education", "hobby"}) {
            r.addProperty(k, str(u, k));
        }
        r.addProperty("number", String.format("%06d", num(u, "id")));
        r.addProperty("province_name", AccountApi.regionName(c.db, str(u, "province_id")));
        r.addProperty("city_name", AccountApi.regionName(c.db, str(u, "city_id")));
        r.addProperty("attention_nums", String.valueOf(c.db.targets("follow", id).size()));
        r.addProperty("fans_nums", String.valueOf(c.db.markers("follow", id).size()));
        r.addProperty("lessons_note_nums", String.valueOf(c.db.where("notes", "uid", id).size()));
        return r;
    }

    private static Object follow(Call c) {
        String me = str(c.me(), "id");
        String target = c.need("attention_id", "缺少关注对象");
        if (c.i("type", 1) == 0) {
            target = str(CourseApi.master(c.db, target), "uid");
        }
        if (c.db.get("users", target) == null) {
            throw Call.fail("用户不存在");
        }
        if (target.equals(me)) {
            throw Call.fail("不能关注自己");
        }
        boolean on = c.db.toggle("follow", me, target);
        return new Server.Out(null).msg(on ? "关注成功" : "已取消关注").put("tag", on ? 1 : 0);
    }

    private static Object users(Call c, List<String> ids) {
        List<JsonObject> list = new ArrayList<>();
        for (String id : ids) {
            JsonObject u = c.db.get("users", id);
            if (u != null) {
                list.add(AccountApi.card(c.db, u, viewer(c)));
            }
        }
        return c.paged(list);
    }

    /** Tag/dynamicList: what the user did, newest first — notes (1), collected courses (2), studied courses (3). */
    private static Object dynamics(Call c) {
        JsonObject u = c.db.get("users", owner(c));
        String uid = str(u, "id");
        List<JsonObject> list = new ArrayList<>();
        List<JsonObject> notes = c.db.where("notes", "uid", uid);
        Collections.reverse(notes);
        for (JsonObject n : notes) {
            JsonObject v = note(c, n);
            list.add(dynamic(u, 1, "发布了笔记", str(n, "id"), str(n, "create_time"), o("type", 1, "is_top", num(n, "is_top"), "zan_nums", String.valueOf(v.get("zan_nums").getAsInt()),
                    "is_zan", v.get("is_zan").getAsInt(), "comments_nums", String.valueOf(v.get("comments_nums").getAsInt()), "content", str(n, "content"),
                    "lesson_name", str(v, "lesson_name"), "picture_vertical_img", str(v, "cover_img"), "master_name", str(v, "master_name")), v.get("share_info")));
        }
        for (String t : c.db.targets("shou", uid)) {
            JsonObject l = t.startsWith("c") ? c.db.get("courses", t.substring(1)) : null;
            if (l != null) {
                list.add(courseDynamic(c, u, 2, "收藏了课程", l, ""));
            }
        }
        List<JsonObject> history = c.db.where("history", "uid", uid);
        Collections.reverse(history);
        for (JsonObject h : history) {
            JsonObject l = c.db.get("courses", str(h, "lessons_id"));
            if (l != null) {
                list.add(courseDynamic(c, u, 3, "学习了课程", l, str(h, "create_time")));
            }
        }
        JsonObject mem = AccountApi.info(c, u);
        for (String k : new String[]{"user_token", "mobile", "prefix", "unionid", "wx_openid", "jpush_id", "vip_until"}) {
            mem.remove(k);
        }
        mem.addProperty("is_attention", c.db.has("follow", viewer(c), uid) ? 1 : 0);
        return o("mem", mem, "list", c.paged(list));
    }

    private static JsonObject courseDynamic(Call c, JsonObject u, int type, String what, JsonObject l, String time) {
        JsonObject v = CourseApi.course(c, l, false);
        return dynamic(u, type, what, str(l, "id"), time, o("type", type, "lesson_name", str(v, "lesson_name"),
                "picture_vertical_img", str(v, "cover_img"), "master_name", str(v, "master_name")), v.get("share_info"));
    }

    private static JsonObject dynamic(JsonObject u, int type, String what, String extend, String time, JsonObject info, JsonElement share) {
        return o("uid", str(u, "id"), "nickname", str(u, "nickname"), "head_pic_exp", str(u, "head"), "type", type, "type_exp", what,
                "extend", extend, "create_time_exp_new", time, "info", info, "share_info", share);
    }

    // ---- notes ----

    private static JsonObject noteRow(Call c, String key) {
        JsonObject n = c.db.get("notes", c.need(key, "缺少笔记"));
        if (n == null) {
            throw Call.fail("笔记不存在");
        }
        return n;
    }

    /** Entity_Note, with its likes and comments as the caller sees them. */
    static JsonObject note(Call c, JsonObject n) {
        String uid = c.uid();
        String id = str(n, "id");
        JsonObject author = c.db.get("users", str(n, "uid"));
        JsonObject l = c.db.get("courses", str(n, "lessons_id"));
        JsonObject m = l == null ? null : c.db.get("masters", str(l, "master_id"));
        List<JsonObject> top = c.db.where("note_comments", "note_id", id).stream().filter(x -> num(x, "parent_id") == 0).collect(Collectors.toList());
        Collections.reverse(top);
        List<JsonObject> comments = new ArrayList<>();
        for (JsonObject t : top) {
            List<JsonObject> kids = children(c, t);
            JsonObject v = commentView(c, t);
            v.add("child", o("list", Call.arr(kids.subList(0, Math.min(2, kids.size()))), "nums", kids.size()));
            comments.add(v);
        }
        List<JsonObject> zans = new ArrayList<>();
        for (String z : c.db.markers("note_zan", id)) {
            JsonObject zu = c.db.get("users", z);
            if (zu != null) {
                zans.add(AccountApi.card(c.db, zu, uid));
            }
        }
        int type = num(n, "type");
        return o("id", id, "uid", str(n, "uid"), "nickname", str(author, "nickname"), "head_pic_exp", str(author, "head"),
                "lessons_id", str(n, "lessons_id"), "chapter_id", str(n, "chapter_id"), "lesson_name", str(l, "lesson_name"),
                "cover_img", str(l, "cover_img"), "master_name", str(m, "master_name"), "content", str(n, "content"),
                "type", type, "type_exp", type == 2 ? "画笔" : "笔记", "cut_type", num(n, "cut_type"), "period", num(n, "period"),
                "start", str(n, "start"), "end", str(n, "end"), "time_note", str(n, "start"), "time_note_date", str(n, "create_time"),
                "video_url", type == 2 ? "/media/note" + id + "-" + Math.max(1, num(n, "period")) + "s.wav" : "",
                "is_top", num(n, "is_top"), "status", 1, "create_time_exp", str(n, "create_time"),
                "is_zan", c.db.has("note_zan", uid, id) ? 1 : 0, "zan_nums", zans.size(), "zan_list", Call.arr(zans),
                "comments_nums", c.db.where("note_comments", "note_id", id).size(), "comments_list", Call.arr(comments),
                "share_info", Call.share(str(author, "nickname") + "的笔记", str(n, "content"), "/h5/note.html?id=" + id, str(l, "cover_img")));
    }

    private static JsonObject commentView(Call c, JsonObject x) {
        JsonObject a = c.db.get("users", str(x, "uid"));
        JsonObject to = c.db.get("users", str(x, "reply_uid"));
        return o("id", str(x, "id"), "uid", str(x, "uid"), "nickname", str(a, "nickname"), "head_pic_exp", str(a, "head"),
                "content", str(x, "content"), "create_time_exp_new", str(x, "create_time"), "aim_type", num(x, "aim_type"),
                "be_name", str(to, "nickname"));
    }

    private static List<JsonObject> children(Call c, JsonObject top) {
        return c.db.where("note_comments", "parent_id", str(top, "id")).stream().map(x -> commentView(c, x)).collect(Collectors.toList());
    }

    private static Object uploadNote(Call c) {
        String uid = str(c.me(), "id");
        String content = c.need("content", "请输入笔记内容");
        JsonObject n;
        if (c.s("id") != null && !"0".equals(c.s("id"))) {
            n = noteRow(c, "id");
            if (!Db.eq(n, "uid", uid)) {
                throw Call.fail("只能修改自己的笔记");
            }
        } else {
            JsonObject l = CourseApi.lesson(c, "lessons_id");
            n = c.db.add("notes", o("uid", uid, "lessons_id", str(l, "id"), "is_top", 0));
        }
        n.addProperty("content", content);
        for (String k : new String[]{"chapter_id", "start", "end", "type", "cut_type", "period"}) {
            if (c.s(k) != null) {
                n.addProperty(k, c.s(k));
            }
        }
        return new Server.Out(null).msg("保存成功");
    }

    private static Object deleteNote(Call c, String key) {
        JsonObject n = noteRow(c, key);
        if (!Db.eq(n, "uid", str(c.me(), "id"))) {
            throw Call.fail("只能删除自己的笔记");
        }
        c.db.remove("notes", str(n, "id"));
        c.db.all("note_comments").removeIf(x -> Db.eq(x, "note_id", str(n, "id")));
        return new Server.Out(null).msg("删除成功");
    }

    private static Object noteList(Call c) {
        String lessons = str(CourseApi.lesson(c, "lessons_id"), "id");
        String chapter = c.s("chapter_id");
        List<JsonObject> list = c.db.where("notes", "lessons_id", lessons).stream()
                .filter(n -> chapter == null || "0".equals(chapter) || Db.eq(n, "chapter_id", chapter))
                .map(n -> note(c, n)).collect(Collectors.toList());
        Collections.reverse(list);
        list.sort((a, b) -> b.get("is_top").getAsInt() - a.get("is_top").getAsInt());
        return c.paged(list);
    }

    /** Frame images of a clip, one a second between start_time and end_time (at most 10). */
    private static Object cutImages(Call c) {
        int from = c.i("start_time", 0), to = Math.max(from, c.i("end_time", from));
        List<String> r = new ArrayList<>();
        for (int t = from; t <= to && r.size() < 10; t++) {
            r.add("/img/cut-" + c.s("chapter_id", "0") + "-" + t + ".png");
        }
        return r;
    }

    private static Object comment(Call c, String replyTo) {
        String uid = str(c.me(), "id");
        JsonObject n = noteRow(c, "lessons_note_id");
        String content = c.need("content", "请输入评论内容");
        JsonObject row = o("note_id", str(n, "id"), "uid", uid, "content", content, "parent_id", 0, "reply_uid", "");
        if (replyTo != null) {
            JsonObject target = c.db.get("note_comments", replyTo);
            if (target == null || !Db.eq(target, "note_id", str(n, "id"))) {
                throw Call.fail("评论不存在");
            }
            row.addProperty("parent_id", num(target, "parent_id") == 0 ? str(target, "id") : str(target, "parent_id"));
            row.addProperty("reply_uid", str(target, "uid"));
            row.addProperty("aim_type", num(target, "parent_id") == 0 ? 6 : 7); // 6: answers the comment, 7: another reply
        }
        c.db.add("note_comments", row);
        return new Server.Out(null).msg("评论成功");
    }

    // ---- sign-in, WeChat, account ----

    private static Object signIn(Call c) {
        JsonObject u = c.me();
        String today = Db.date(Db.now()).substring(0, 10);
        if (c.db.has("sign", str(u, "id"), today)) {
            throw Call.fail("今天已经签到过了");
        }
        c.db.set("sign", str(u, "id"), today);
        AccountApi.addScore(c.db, u, num(c.db.settings, "sign_score"), "每日签到", "签到奖励");
        return new Server.Out(null).msg("签到成功");
    }

    /** Tag/unbindWx: type 1 unbinds WeChat, type 0 binds the given WeChat account. */
    private static Object bindWx(Call c) {
        JsonObject u = c.me();
        if (c.i("type", 1) == 1) {
            u.addProperty("unionid", "");
            return new Server.Out(null).msg("已解除绑定");
        }
        String unionid = c.need("unionid", "缺少微信信息");
        JsonObject other = c.db.first("users", "unionid", unionid);
        if (other != null && other != u) {
            throw Call.fail("该微信已绑定其他账号");
        }
        u.addProperty("unionid", unionid);
        u.addProperty("wx_openid", c.s("app_openid", ""));
        u.addProperty("wx_nickname", c.s("wx_nickname", ""));
        return new Server.Out(null).msg("绑定成功");
    }
}
