package server;

import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import static server.Call.o;
import static server.Db.num;
import static server.Db.str;

/**
 * Local backend, the rest of the user centre: lottery (tries from sharing, prizes, prize address),
 * completion certificates and the study permit, the company zone's news and files, points cards
 * and sign-in week, gift cards put to use, and the agent application (its fee an unpaid order).
 */
final class MiscApi {

    private MiscApi() {
    }

    static void register() {
        Server.route("Lottery/lotteryShare", c -> lotteryShare(c));
        Server.route("Lottery/getLotteryByScene", c -> lotteryShare(c));
        Server.route("Lottery/addLottery", c -> {
            JsonObject u = c.me();
            u.addProperty("lottery_times", num(u, "lottery_times") + 1);
            return new Server.Out(null).msg("获得一次抽奖机会");
        });
        Server.route("Lottery/prizeList", c -> {
            List<JsonObject> list = c.db.where("prizes", "uid", str(c.me(), "id")).stream()
                    .map(p -> o("name", str(p, "name"), "time", str(p, "create_time"))).collect(Collectors.toList());
            Collections.reverse(list);
            return c.paged(list);
        });
        Server.route("Lottery/addAddress", c -> {
            JsonObject u = c.me();
            u.addProperty("prize_name", c.need("user_name", "请填写收货人"));
            u.addProperty("prize_mobile", c.need("user_mobile", "请填写手机号"));
            u.addProperty("prize_address", c.need("user_address", "请填写地址"));
            return new Server.Out(null).msg("地址已保存");
        });
        Server.route("Certificate/AddCloseLessons", MiscApi::addCertificate);
        Server.route("Certificate/closeLessonsList", c -> {
            List<JsonObject> list = c.db.where("certificates", "uid", str(c.me(), "id")).stream().map(x -> certificate(c, x)).collect(Collectors.toList());
            Collections.reverse(list);
            return c.paged(list);
        });
        Server.route("Certificate/closeLessonsDetails", c -> certificate(c, ownCertificate(c)));
        Server.route("Certificate/editCloseLessons", c -> {
            ownCertificate(c).addProperty("user_content", c.need("user_content", "请填写感言"));
            return new Server.Out(null).msg("修改成功");
        });
        Server.route("Certificate/getStudyCer", MiscApi::studyCard);
        Server.route("Light/directoryIndex", c -> c.pagedSet(c.db.all("news_dirs").stream()
                .map(d -> o("id", num(d, "id"), "name", str(d, "name"))).collect(Collectors.toList()), "dataset"));
        Server.route("Light/index", MiscApi::newsList);
        Server.route("Light/details", c -> {
            JsonObject n = c.db.get("news", c.need("id", "缺少文章"));
            if (n == null) {
                throw Call.fail("文章不存在");
            }
            return article(c, n, true);
        });
        Server.route("Light/addDownloadLog", MiscApi::addDownloads);
        Server.route("Light/downloadLog", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject d : c.db.where("downloads", "uid", str(c.me(), "id"))) {
                JsonObject a = annex(c.db.get("annexes", str(d, "annex_id")));
                a.addProperty("id", str(d, "id"));
                list.add(0, a);
            }
            return c.pagedSet(list, "dataset");
        });
        Server.route("Light/delDownloadLog", c -> {
            String uid = str(c.me(), "id");
            for (String id : c.need("news_annex_download_id", "请选择记录").split(",")) {
                c.db.all("downloads").removeIf(d -> Db.eq(d, "id", id.trim()) && Db.eq(d, "uid", uid));
            }
            return new Server.Out(null).msg("删除成功");
        });
        Server.route("score_card/getScoreCard", MiscApi::scoreCards);
        Server.route("score_card/changeScoreCard", MiscApi::exchangeCard);
        Server.route("score_card/useCard", MiscApi::useCard);
        Server.route("Agent/personalAgentApplyApp", MiscApi::agentApply);
    }

    // ---- lottery ----

    private static Object lotteryShare(Call c) {
        String uid = c.uid();
        return Call.share(str(c.db.settings, "app_name") + "抽奖", "分享即得一次抽奖机会", "/h5/lottery.html?uid=" + uid, "/img/lottery.png");
    }

    // ---- certificates ----

    private static Object addCertificate(Call c) {
        JsonObject u = c.me();
        String uid = str(u, "id");
        JsonObject l = CourseApi.lesson(c, "lessons_id");
        for (com.google.gson.JsonElement e : l.getAsJsonArray("chapters")) {
            if (!c.db.has("end", uid, str(e.getAsJsonObject(), "id"))) {
                throw Call.fail("请先学完全部章节");
            }
        }
        if (c.db.all("certificates").stream().anyMatch(x -> Db.eq(x, "uid", uid) && Db.eq(x, "lessons_id", str(l, "id")))) {
            throw Call.fail("您已领取过结业证书");
        }
        c.db.add("certificates", o("uid", uid, "lessons_id", str(l, "id"), "user_content", c.s("content", "")));
        return new Server.Out(null).msg("恭喜结业，证书已发放");
    }

    private static JsonObject ownCertificate(Call c) {
        JsonObject x = c.db.get("certificates", c.need("id", "缺少证书"));
        if (x == null || !Db.eq(x, "uid", str(c.me(), "id"))) {
            throw Call.fail("证书不存在");
        }
        return x;
    }

    private static JsonObject certificate(Call c, JsonObject x) {
        JsonObject u = c.db.get("users", str(x, "uid"));
        JsonObject l = c.db.get("courses", str(x, "lessons_id"));
        return o("id", str(x, "id"), "number", String.format("JY%06d", num(x, "id")), "nickname", str(u, "nickname"),
                "lessons_id", str(x, "lessons_id"), "lesson_name", str(l, "lesson_name"), "lesson_name_exp", "《" + str(l, "lesson_name") + "》",
                "cover_img", str(l, "cover_img"), "qrcode", "/img/qr-cert-" + str(x, "id") + ".png",
                "send_time_exp", str(x, "create_time").substring(0, 10), "user_content", str(x, "user_content"));
    }

    private static Object studyCard(Call c) {
        JsonObject u = c.me();
        long days = 1;
        try {
            days += ChronoUnit.DAYS.between(LocalDate.parse(str(u, "create_time").substring(0, 10)), LocalDate.now());
        } catch (RuntimeException e) {
            days = 1;
        }
        return o("id", num(u, "id"), "nickname", str(u, "nickname"), "mobile", str(u, "mobile"), "head_pic_id", num(u, "id"),
                "head_pic_url", str(u, "head"), "reg_time", str(u, "create_time"), "study_days", days, "number", num(u, "id"),
                "qrcode_path", "/img/qr-study-" + str(u, "id") + ".png");
    }

    // ---- company news and files ----

    private static JsonObject annex(JsonObject a) {
        return o("id", str(a, "id"), "file_name", str(a, "file_name"), "file_size", str(a, "file_size"), "icon_url", str(a, "icon_url"),
                "file_url", "/files/" + str(a, "file_name"));
    }

    private static JsonObject article(Call c, JsonObject n, boolean full) {
        JsonObject r = o("id", num(n, "id"), "title", str(n, "title"), "cover_img", str(n, "cover_img"), "create_time", str(n, "create_time"),
                "create_time_exp", str(n, "create_time").substring(0, 10), "is_top", num(n, "is_top"), "status", 1, "img_type", 1,
                "img_size_type", 1, "video_nums", 0, "h5_url", "/h5/news-" + str(n, "id") + ".html",
                "cover_img_array", Call.arr(List.of(new com.google.gson.JsonPrimitive(str(n, "cover_img")))));
        if (full) {
            r.add("news_annex", Call.arr(c.db.where("annexes", "news_id", str(n, "id")).stream().map(MiscApi::annex).collect(Collectors.toList())));
        }
        return r;
    }

    /** Light/index: type 2 lists one directory (news_directory_type), otherwise all news. */
    private static Object newsList(Call c) {
        boolean byDir = c.i("type", 1) == 2;
        String dir = c.s("news_directory_type", "");
        List<JsonObject> list = c.db.all("news").stream().filter(n -> !byDir || Db.eq(n, "dir_id", dir))
                .map(n -> article(c, n, false)).collect(Collectors.toList());
        Collections.reverse(list);
        list.sort((a, b) -> b.get("is_top").getAsInt() - a.get("is_top").getAsInt());
        return c.pagedSet(list, "dataset");
    }

    private static Object addDownloads(Call c) {
        String uid = str(c.me(), "id");
        for (String id : c.need("news_annex_id", "缺少文件").split(",")) {
            if (c.db.get("annexes", id.trim()) == null) {
                throw Call.fail("文件不存在");
            }
            c.db.add("downloads", o("uid", uid, "annex_id", id.trim()));
        }
        return null;
    }

    // ---- points cards, sign-in week, gift cards ----

    private static Object scoreCards(Call c) {
        JsonObject u = c.me();
        String uid = str(u, "id");
        LocalDate monday = LocalDate.now(ZoneId.systemDefault()).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        List<JsonObject> days = new ArrayList<>();
        String[] names = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        for (int k = 0; k < 7; k++) {
            days.add(o("day", names[k], "score", num(c.db.settings, "sign_score"), "is_sign", c.db.has("sign", uid, monday.plusDays(k).toString()) ? 1 : 0));
        }
        List<JsonObject> cards = c.db.all("score_cards").stream().map(x -> {
            JsonObject v = Call.copy(x);
            v.addProperty("nums_exp", str(x, "score") + "积分");
            return v;
        }).collect(Collectors.toList());
        List<JsonObject> notes = c.db.where("notes", "uid", uid);
        List<JsonObject> history = c.db.where("history", "uid", uid);
        List<JsonObject> ways = new ArrayList<>();
        ways.add(way(17, "完善个人信息", "填写简介", !str(u, "intro").isEmpty(), 0));
        ways.add(way(2, "回顾课程", "再听一遍学过的课", !history.isEmpty(), history.isEmpty() ? 0 : num(history.get(history.size() - 1), "lessons_id")));
        ways.add(way(3, "分享给朋友", "分享课程给好友", !c.db.targets("share", uid).isEmpty(), 0));
        ways.add(way(16, "回顾笔记", "看看自己的笔记", !notes.isEmpty(), notes.isEmpty() ? 0 : num(notes.get(notes.size() - 1), "lessons_id")));
        return o("hao_to_use_score", str(u, "score"), "score_rule", str(c.db.settings, "score_rule"), "score_extend_rule", "",
                "tomorrow_score", String.valueOf(num(c.db.settings, "sign_score")), "days_list", Call.arr(days), "card_list", Call.arr(cards),
                "score_list", Call.arr(ways));
    }

    private static JsonObject way(int id, String name, String intro, boolean done, int target) {
        return o("id", id, "name", name, "intro", intro, "desc", done ? "已完成" : "去完成", "is_do", done ? 1 : 0, "is_get", done ? 1 : 0, "target_id", target);
    }

    private static Object exchangeCard(Call c) {
        JsonObject u = c.me();
        JsonObject card = c.db.get("score_cards", c.need("card_id", "请选择卡片"));
        if (card == null) {
            throw Call.fail("卡片不存在");
        }
        if (num(u, "score") < num(card, "score")) {
            throw Call.fail("积分不足");
        }
        AccountApi.addScore(c.db, u, -num(card, "score"), "兑换" + str(card, "name"), "积分兑换");
        JsonObject row = Call.copy(card);
        row.remove("id");
        row.addProperty("uid", str(u, "id"));
        row.addProperty("from_uid", "0");
        row.addProperty("is_faker_card", 2);
        row.addProperty("is_use", 0);
        c.db.add("cards", row);
        return new Server.Out(null).msg("兑换成功");
    }

    /** score_card/useCard: a received card (gift or points card) adds its days of VIP. */
    private static Object useCard(Call c) {
        JsonObject u = c.me();
        JsonObject card = c.db.get("cards", c.need("order_id", "缺少卡片"));
        if (card == null || !Db.eq(card, "uid", str(u, "id"))) {
            throw Call.fail("卡片不存在");
        }
        if (num(card, "is_use") == 1) {
            throw Call.fail("该卡已使用");
        }
        card.addProperty("is_use", 1);
        Orders.extendVip(u, num(card, "days"));
        return new Server.Out(null).msg("使用成功，会员已延长" + num(card, "days") + "天");
    }

    // ---- agent application ----

    private static Object agentApply(Call c) {
        JsonObject u = c.me();
        if (num(u, "is_agent") == 1) {
            throw Call.fail("您已是代理");
        }
        JsonObject a = c.db.first("agent_applies", "uid", str(u, "id"));
        if (a == null) {
            a = c.db.add("agent_applies", o("uid", str(u, "id")));
        }
        for (String k : new String[]{"name", "mobile", "province_id", "city_id"}) {
            a.addProperty(k, c.need(k, "请填写完整的申请信息"));
        }
        for (String k : new String[]{"agent_style", "invite_agent_mobile", "payment_voucher_id"}) {
            a.addProperty(k, c.s(k, ""));
        }
        String pay = c.s("pay_type", "wxpay");
        JsonObject order = Orders.create(c, u, "agent", str(a, "id"), "代理加盟费", str(c.db.settings, "agent_fee"), pay);
        a.addProperty("order_sn", str(order, "order_sn"));
        return Orders.view(order);
    }
}
