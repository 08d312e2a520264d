package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import static server.Call.o;
import static server.Db.num;
import static server.Db.str;

/**
 * Local backend, offline (in-person) lessons: home page, list and detail, reservation and sign-up,
 * tickets bought per lesson (orders left unpaid), lesson packages whose paid coupons are exchanged
 * for tickets, the user's tickets and their detail.
 */
final class OfflineApi {

    /** Cash vouchers (代金券) taken off a price: this backend issues none. */
    private static final String NO_VOUCHER = "0";

    private OfflineApi() {
    }

    static void register() {
        Server.route("offlinelessons/gethomepagenew", OfflineApi::homePage);
        Server.route("offlinelessons/getnewlessonslist", c -> {
            List<JsonObject> all = lessons(c);
            int from = (c.page() - 1) * c.rows();
            return all.subList(Math.min(from, all.size()), Math.min(from + c.rows(), all.size()));
        });
        Server.route("offlinelessons/getnewlessonsdetail", c -> detail(c, row(c, "id")));
        Server.route("offlinelessons/appointofflinelessonslist", OfflineApi::reserve);
        Server.route("Offlinelessons/offlineLessonsSign", OfflineApi::signUp);
        Server.route("offlinelessons/buyLessonsNew", OfflineApi::buyLesson);
        Server.route("offlinelessons/buyofflinecombo", c -> {
            JsonObject combo = c.db.get("offline_combos", c.need("combo_id", "请选择套餐"));
            if (combo == null) {
                throw Call.fail("套餐不存在");
            }
            return Orders.view(Orders.create(c, c.me(), "combo", str(combo, "id"), str(combo, "title"), str(combo, "price"), payCode(c, "pay_type")));
        });
        Server.route("offlinelessons/buyofflinecombosuccess", OfflineApi::orderResult);
        Server.route("offlinelessons/exchangeOfflineLessons", OfflineApi::exchange);
        Server.route("offlinelessons/getmyofflinelessonslist", c -> {
            String uid = str(c.me(), "id");
            List<JsonObject> list = c.db.where("offline_tickets", "uid", uid).stream().map(t -> ticket(c, t)).collect(Collectors.toList());
            return c.pagedSet(list, "dataset");
        });
        Server.route("Offlinelessons/getMyOfflineLessonsDetails", c -> ticket(c, ownTicket(c, c.need("id", "缺少课程券"))));
        Server.route("offlinelessons/getOfflineorderdetail", OfflineApi::orderDetail);
        Server.route("offlinelessons/shareofflinelessons", c -> {
            JsonObject l = c.db.get("offline_lessons", c.need("team_id", "缺少课程"));
            if (l == null) {
                throw Call.fail("课程不存在");
            }
            return o("img_url", "/img/offline-share-" + str(l, "id") + ".png", "share_info", share(l, c.s("share_uid", c.uid())));
        });
    }

    private static JsonObject row(Call c, String key) {
        JsonObject l = c.db.get("offline_lessons", c.need(key, "缺少课程"));
        if (l == null) {
            throw Call.fail("课程不存在");
        }
        return l;
    }

    private static String payCode(Call c, String key) {
        String p = c.s(key, "wxpay");
        p = p.equals("1") ? "alipay" : p.equals("2") ? "wxpay" : p; // PopWindowForPurchasePackage: 1 Alipay, 2 WeChat
        if (!p.equals("wxpay") && !p.equals("alipay")) {
            throw Call.fail("不支持的支付方式");
        }
        return p;
    }

    private static JsonObject share(JsonObject l, String uid) {
        return Call.share(str(l, "lesson_name"), str(l, "intro"), "/h5/offline.html?id=" + str(l, "id") + "&uid=" + uid, str(l, "cover_img"));
    }

    static boolean hasTicket(Db db, String uid, String lessonId) {
        return db.where("offline_tickets", "uid", uid).stream().anyMatch(t -> Db.eq(t, "lesson_id", lessonId));
    }

    private static String time(JsonObject l) {
        return Db.date(l.get("start_time_stamp").getAsLong()) + " 至 " + Db.date(l.get("end_time_stamp").getAsLong()).substring(5);
    }

    /** Entity_OfflineLesson (list item). */
    private static JsonObject item(Call c, JsonObject l) {
        JsonObject m = c.db.get("masters", str(l, "master_id"));
        boolean signed = c.db.has("offline_sign", c.uid(), str(l, "id")) || hasTicket(c.db, c.uid(), str(l, "id"));
        return o("id", num(l, "id"), "lesson_name", str(l, "lesson_name"), "intro", str(l, "intro"), "city_name", str(l, "city_name"),
                "start_time_stamp", Db.date(l.get("start_time_stamp").getAsLong()), "lesson_pic_url", str(l, "cover_img"), "video_url", videoUrl(l),
                "is_video", num(l, "is_video"), "master_name", str(m, "master_name"), "master_cover_img", str(m, "master_cover_img"),
                "skill_area", str(m, "skill_area"), "goods_price", str(firstPrice(l), "goods_price"), "is_sign", signed ? 1 : 0,
                "lessons_button_desc", num(l, "is_sell") == 1 ? "立即购买" : "立即预约");
    }

    private static String videoUrl(JsonObject l) {
        return num(l, "is_video") == 1 ? "/media/offline" + str(l, "id") + "-20s.wav" : "";
    }

    private static JsonObject firstPrice(JsonObject l) {
        return l.getAsJsonArray("price_list").get(0).getAsJsonObject();
    }

    private static List<JsonObject> lessons(Call c) {
        return c.db.all("offline_lessons").stream().map(l -> item(c, l)).collect(Collectors.toList());
    }

    /** Offline lessons as Entity_Class (home page, master page, collections). */
    static List<JsonObject> asClasses(Call c) {
        return c.db.all("offline_lessons").stream().map(l -> asClass(c, l)).collect(Collectors.toList());
    }

    static JsonObject asClass(Call c, JsonObject l) {
        JsonObject m = c.db.get("masters", str(l, "master_id"));
        return o("id", num(l, "id"), "lessons_id", num(l, "id"), "lesson_name", str(l, "lesson_name"), "cover_img", str(l, "cover_img"),
                "lesson_pic_url", str(l, "cover_img"), "intro", str(l, "intro"), "master_id", str(l, "master_id"), "master_name", str(m, "master_name"),
                "master_cover_img", str(m, "master_cover_img"), "skill_area", str(m, "skill_area"), "city_name", str(l, "city_name"),
                "province_name", str(l, "province_name"), "time_exp", time(l), "area_exp", str(l, "province_name") + " " + str(l, "city_name"),
                "price", str(firstPrice(l), "goods_price"), "price_exp", "¥" + str(firstPrice(l), "goods_price"), "line_type", 3,
                "start_time_stamp", num(l, "start_time_stamp"), "end_time_stamp", num(l, "end_time_stamp"),
                "join_num", c.db.where("offline_tickets", "lesson_id", str(l, "id")).size(), "max_num", str(l, "max_num"));
    }

    private static List<JsonObject> coupons(Call c) {
        String uid = c.uid();
        return c.db.where("offline_coupons", "uid", uid).stream().filter(x -> num(x, "is_use") == 0).collect(Collectors.toList());
    }

    private static Object homePage(Call c) {
        List<JsonObject> all = lessons(c);
        JsonObject s = c.db.settings.getAsJsonObject("offline");
        JsonObject r = Call.copy(s);
        r.add("offline_lessons_List", Call.arr(all.subList(0, Math.min(3, all.size()))));
        r.addProperty("more_offline_lessons", all.size() > 3 ? 1 : 0);
        r.addProperty("cash_money", NO_VOUCHER);
        r.add("offline_lessons_combo", Call.arr(c.db.all("offline_combos").stream().map(Call::copy).collect(Collectors.toList())));
        List<JsonObject> students = new ArrayList<>();
        for (JsonObject t : c.db.all("offline_tickets")) {
            JsonObject u = c.db.get("users", str(t, "uid"));
            if (u != null && students.stream().noneMatch(x -> str(x, "uid").equals(str(u, "id")))) {
                students.add(o("uid", str(u, "id"), "head_pic_url", str(u, "head"), "realname_exp", str(u, "nickname"), "position", str(u, "intro"), "sign", "已报名"));
            }
        }
        r.add("student_list", Call.arr(students));
        r.add("share_info", Call.share("线下课", str(s, "offline_home_page_title"), "/h5/offline.html", str(s, "offline_home_page_cover_img")));
        return r;
    }

    private static JsonObject reservation(Call c, JsonObject l) {
        int n = c.db.count("appoint_offline", str(l, "id"));
        return o("num", String.valueOf(n), "cash", String.valueOf(coupons(c).size()), "share_info", share(l, c.uid()));
    }

    /** Entity_OfflineLessonDetail as the caller sees it. */
    private static JsonObject detail(Call c, JsonObject l) {
        String uid = c.uid();
        String id = str(l, "id");
        JsonObject m = c.db.get("masters", str(l, "master_id"));
        JsonArray prices = new JsonArray();
        for (JsonElement e : l.getAsJsonArray("price_list")) {
            JsonObject p = Call.copy(e.getAsJsonObject());
            p.addProperty("lesson_id", num(l, "id"));
            p.addProperty("price_exp", "¥" + str(p, "goods_price"));
            prices.add(p);
        }
        // one card per package the user holds unused coupons of; order_id names the coupon an exchange uses
        List<JsonObject> cash = new ArrayList<>();
        for (JsonObject x : coupons(c)) {
            JsonObject combo = c.db.get("offline_combos", str(x, "combo_id"));
            if (cash.stream().noneMatch(k -> str(k, "combo_id").equals(str(combo, "id")))) {
                cash.add(o("order_id", num(x, "id"), "combo_id", str(combo, "id"), "price_name", str(combo, "title"), "ori_price", str(combo, "price"),
                        "is_vip", 0, "description", "可兑换任一线下课"));
            }
        }
        List<JsonObject> appointers = new ArrayList<>();
        for (String a : c.db.markers("appoint_offline", id)) {
            JsonObject u = c.db.get("users", a);
            if (u != null) {
                appointers.add(o("nickname", str(u, "nickname"), "lessons_id", num(l, "id"), "head_pic_id", num(u, "id"),
                        "appoint_desc", str(u, "nickname") + " 预约了课程", "appoint_cover_img", str(u, "head")));
            }
        }
        boolean appointed = c.db.has("appoint_offline", uid, id);
        JsonObject r = o("id", num(l, "id"), "master_id", num(l, "master_id"), "lesson_name", str(l, "lesson_name"), "master_name", str(m, "master_name"),
                "start_time_stamp", num(l, "start_time_stamp"), "end_time_stamp", num(l, "end_time_stamp"), "start_time_exp", time(l),
                "address", str(l, "address"), "picture_img", str(l, "cover_img"), "capsule_img", str(l, "cover_img"), "video_url", videoUrl(l),
                "is_video", num(l, "is_video"), "is_sell", num(l, "is_sell"), "goods_price", str(firstPrice(l), "goods_price"),
                "ori_price", str(firstPrice(l), "ori_price"), "price_list", prices, "cash_list", Call.arr(cash), "cash_type", cash.size() >= 2 ? 3 : cash.size(),
                "cash_money", NO_VOUCHER, "cash_lessons_money", NO_VOUCHER,
                "is_sign", c.db.has("offline_sign", uid, id) || hasTicket(c.db, uid, id) ? 1 : 0,
                "is_appoint", appointed ? 1 : 0, "appoint_num", c.db.count("appoint_offline", id), "appoint_list", Call.arr(appointers),
                "appoint_data", appointed ? reservation(c, l) : null,
                "offline_details_h5", "/h5/offline.html?id=" + id, "relation_offline_details_h5", "/h5/offline.html?id=" + id,
                "buy_offline_lessons_h5", "/h5/offline.html?id=" + id, "buy_offline_lessons_one_h5", "/h5/offline.html?id=" + id,
                "relation_content", str(l, "intro"), "share_info", share(l, uid),
                "offline_lessons_combo", Call.arr(c.db.all("offline_combos").stream().map(Call::copy).collect(Collectors.toList())));
        return r;
    }

    private static Object reserve(Call c) {
        String uid = str(c.me(), "id");
        JsonObject l = row(c, "lessons_id");
        if (num(l, "is_sell") == 1) {
            throw Call.fail("该课程需购买报名");
        }
        c.db.set("appoint_offline", uid, str(l, "id"));
        return new Server.Out(reservation(c, l)).msg("预约成功");
    }

    private static Object signUp(Call c) {
        String uid = str(c.me(), "id");
        JsonObject l = row(c, "offline_lessons_id");
        if (c.db.has("offline_sign", uid, str(l, "id"))) {
            throw Call.fail("您已报名");
        }
        c.db.add("offline_signs", o("uid", uid, "lesson_id", str(l, "id"), "name", c.need("name", "请填写姓名"),
                "reason", c.s("reason", ""), "desc", c.s("desc", "")));
        c.db.set("offline_sign", uid, str(l, "id"));
        return new Server.Out(null).msg("报名成功");
    }

    private static JsonObject goods(JsonObject l, String goodsId) {
        for (JsonElement e : l.getAsJsonArray("price_list")) {
            if (str(e.getAsJsonObject(), "id").equals(goodsId)) {
                return e.getAsJsonObject();
            }
        }
        throw Call.fail("票种不存在");
    }

    private static Object buyLesson(Call c) {
        JsonObject u = c.me();
        JsonObject l = row(c, "lessons_id");
        JsonObject g = goods(l, c.need("offline_lessons_goods_id", "请选择票种"));
        JsonObject order = Orders.create(c, u, "offline", str(l, "id"), str(l, "lesson_name") + " " + str(g, "price_name"),
                str(g, "goods_price"), payCode(c, "pay_code"));
        order.addProperty("goods_id", str(g, "id"));
        return Orders.view(order);
    }

    /** A coupon of a paid package becomes a ticket: no payment, the order is settled at once. */
    private static Object exchange(Call c) {
        JsonObject u = c.me();
        JsonObject l = row(c, "lessons_id");
        JsonObject coupon = c.db.get("offline_coupons", c.need("catagory_order_card_id", "请选择兑换券"));
        if (coupon == null || !Db.eq(coupon, "uid", str(u, "id")) || num(coupon, "is_use") == 1) {
            throw Call.fail("兑换券不可用");
        }
        JsonObject g = firstPrice(l);
        JsonObject order = Orders.create(c, u, "offline", str(l, "id"), str(l, "lesson_name") + " " + str(g, "price_name"), "0", "coupon");
        order.addProperty("goods_id", str(g, "id"));
        order.addProperty("pay_status", 1);
        order.addProperty("pay_time", Db.date(Db.now()));
        coupon.addProperty("is_use", 1);
        addTicket(c.db, u, order);
        return Orders.view(order);
    }

    /** What a paid order gives: a ticket for a lesson, or a package's coupons. */
    static void addTicket(Db db, JsonObject u, JsonObject order) {
        if ("combo".equals(str(order, "kind"))) {
            JsonObject combo = db.get("offline_combos", str(order, "target"));
            for (int k = 0; k < Math.max(1, num(combo, "credits")); k++) {
                db.add("offline_coupons", o("uid", str(u, "id"), "combo_id", str(combo, "id"), "order_sn", str(order, "order_sn"), "is_use", 0));
            }
            return;
        }
        db.add("offline_tickets", o("uid", str(u, "id"), "lesson_id", str(order, "target"), "goods_id", str(order, "goods_id"),
                "order_id", str(order, "id"), "order_sn", str(order, "order_sn"), "is_use", 0));
    }

    private static JsonObject ownTicket(Call c, String id) {
        JsonObject t = c.db.get("offline_tickets", id);
        if (t == null || !Db.eq(t, "uid", str(c.me(), "id"))) {
            throw Call.fail("课程券不存在");
        }
        return t;
    }

    /** Entity_PurchasedLesson / Entity_CouponDetail: a ticket (is_valid 1 expired, 2 valid). */
    private static JsonObject ticket(Call c, JsonObject t) {
        JsonObject l = c.db.get("offline_lessons", str(t, "lesson_id"));
        JsonObject m = c.db.get("masters", str(l, "master_id"));
        JsonObject g = goods(l, str(t, "goods_id"));
        JsonObject order = c.db.get("orders", str(t, "order_id"));
        boolean ended = l.get("end_time_stamp").getAsLong() < Db.now();
        return o("id", num(t, "id"), "order_group_id", num(t, "order_id"), "uid", num(t, "uid"), "lesson_id", num(l, "id"),
                "lesson_name", str(l, "lesson_name"), "cover_img", str(l, "cover_img"), "master_name", str(m, "master_name"),
                "skill_area", str(m, "skill_area"), "start_time_stamp", num(l, "start_time_stamp"), "end_time_stamp", num(l, "end_time_stamp"),
                "time_exp", time(l), "province_name", str(l, "province_name"), "city_name", str(l, "city_name"),
                "province_city_name", str(l, "province_name") + " " + str(l, "city_name"), "address", str(l, "address"),
                "goods_name", str(g, "price_name"), "goods_price", str(g, "goods_price"), "pay_status", 1, "order_type", 1,
                "order_sn", str(t, "order_sn"), "pay_order_amount", str(order, "order_amount"), "is_use", num(t, "is_use"),
                "is_end", ended ? 1 : 0, "is_valid", ended ? 1 : 2, "is_show_qrcode", 1, "qrcode_img", "/img/ticket-" + str(t, "id") + ".png",
                "ticket_exp", num(t, "is_use") == 1 ? "已使用" : "未使用", "start_intro", ended ? "已结束" : "未开始",
                "valid_time_exp", "有效期至 " + Db.date(l.get("end_time_stamp").getAsLong()), "pay_status_exp", "已支付");
    }

    /** An offline order in the order list (Entity_MyOrder, type 3). */
    static JsonObject ticketOrder(Call c, JsonObject order) {
        JsonObject t = c.db.first("offline_tickets", "order_id", str(order, "id"));
        JsonObject v = t == null ? new JsonObject() : ticket(c, t);
        v.addProperty("lessons_id", v.has("lesson_id") ? v.get("lesson_id").getAsInt() : 0);
        v.addProperty("order_group_id", num(order, "id"));
        v.addProperty("order_id", t == null ? 0 : num(t, "id"));
        return v;
    }

    private static Object orderResult(Call c) {
        JsonObject order = c.db.first("orders", "order_sn", c.need("order_sn", "缺少订单号"));
        if (order == null || !Db.eq(order, "uid", str(c.me(), "id"))) {
            throw Call.fail("订单不存在");
        }
        if (num(order, "pay_status") != 1) {
            throw Call.fail("订单未支付");
        }
        boolean combo = "combo".equals(str(order, "kind"));
        int coupons = c.db.where("offline_coupons", "order_sn", str(order, "order_sn")).size();
        return o("type", combo ? 2 : 1, "title", combo ? "套餐购买成功" : "报名成功", "desc", str(order, "title"),
                "cash_nums", String.valueOf(coupons), "erweima_img_url", "/img/qr-" + str(order, "order_sn") + ".png",
                "erweima_number", str(order, "order_sn"));
    }

    private static Object orderDetail(Call c) {
        JsonObject order = c.db.get("orders", c.need("order_group_id", "缺少订单"));
        if (order == null || !Db.eq(order, "uid", str(c.me(), "id")) || !"offline".equals(str(order, "kind"))) {
            throw Call.fail("订单不存在");
        }
        JsonObject l = c.db.get("offline_lessons", str(order, "target"));
        JsonObject m = c.db.get("masters", str(l, "master_id"));
        JsonObject g = goods(l, str(order, "goods_id"));
        JsonObject goods = o("lesson_name", str(l, "lesson_name"), "cover_img", str(l, "cover_img"), "master_name", str(m, "master_name"),
                "skill_area", str(m, "skill_area"), "area_exp", str(l, "province_name") + " " + str(l, "city_name"), "time_exp", time(l),
                "order_type", 1, "price_exp", "¥" + str(g, "goods_price"), "goods_type_exp", str(g, "price_name"), "team_price", str(g, "goods_price"),
                "team_info", o("id", num(l, "id"), "lesson_id", num(l, "id"), "max_num", str(l, "max_num"), "h5_url", "/h5/offline.html?id=" + str(l, "id"),
                        "share_info", share(l, c.uid())));
        return o("id", num(order, "id"), "order_sn", str(order, "order_sn"), "uid", num(order, "uid"), "order_type", 1,
                "order_amount", str(order, "order_amount"), "pay_order_amount", str(order, "order_amount"),
                "pay_order_amount_exp", "¥" + str(order, "order_amount"), "pay_status", num(order, "pay_status"), "pay_code", str(order, "pay_code"),
                "create_time", str(order, "create_time"), "order_goods_list", Call.arr(List.of(goods)));
    }
}
