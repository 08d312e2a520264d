/*
 * Registers each account and customer-area path with Server.route. Each handler reads request
 * fields through Call, reads and changes the user and other records held by Db, and returns a JSON
 * object, a list or a Server.Out carrying a message; it throws Call.fail with the Chinese error
 * text when a field is missing or a check fails. Requests that act on the caller go through
 * c.me().
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static server.Call.o;
import static server.Db.num;
import static server.Db.str;

/**
 * Local backend, account side: app version, SMS codes (a stand-in of the SMS service that keeps the
 * code and prints it to the log), login, password reset, register, WeChat binding, profile, regions, uploads,
 * station messages, and the customer area (agreement, feedback, points, invites, gift cards,
 * collections, teacher authentication).
 */
final class AccountApi {

    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountApi() {
    }

    static void register() {
        Server.route("Program/versionCheck", AccountApi::versionCheck);
        Server.route("common/getPrefix", c -> c.db.all("prefixes"));
        Server.route("common/sendSms", AccountApi::sendSms);
        Server.route("Users/Clogin", AccountApi::login);
        Server.route("Users/forgetPassword", AccountApi::forgetPassword);
        Server.route("User/Cregister", AccountApi::registerUser);
        Server.route("users/Cwxlogin", AccountApi::wxLogin);
        Server.route("user/wxBindMobile", AccountApi::wxBindMobile);
        Server.route("user/CgetUserInfo", c -> info(c, c.me()));
        Server.route("users/bandJpushCustomer", c -> set(c.me(), "jpush_id", c.need("jpush_id", "缺少推送id")));
        Server.route("member/editHeadPic", AccountApi::editHeadPic);
        Server.route("Member/editMemberInfo", AccountApi::editMemberInfo);
        Server.route("Region/getCityList", AccountApi::cityList);
        Server.route("Resource/uploadPic", AccountApi::uploadPic);
        Server.route("Messages/stationMessages", AccountApi::stationMessages);
        Server.route("customer/cgetAgreement", c -> o("agreement_url", "/h5/agreement.html", "app_agreement_url", "/h5/privacy.html"));
        Server.route("Customer/appAgreement", c -> set(c.me(), "is_app_agreement", 1));
        Server.route("customer/addFeedBack", AccountApi::addFeedBack);
        Server.route("customer/CaddUserScore", c -> {
            addScore(c.db, c.me(), num(c.db.settings, "share_score"), "分享奖励", "分享课程");
            return null;
        });
        Server.route("customer/getUserScore", AccountApi::userScore);
        Server.route("Customer/inviteBannerNew", AccountApi::inviteBanners);
        Server.route("Customer/inviteBannerVip", c -> o("invite_img", "/img/invite-" + str(c.me(), "id") + "-" + c.i("id", 0) + ".png"));
        Server.route("customer/myCustomer", AccountApi::myCustomer);
        Server.route("customer/newLessonsShouList", CourseApi::collectList);
        Server.route("lessons/cardlist", c -> c.db.all("vip_cards"));
        Server.route("customer/customerGiveLessons", AccountApi::giveCard);
        Server.route("customer/fakercardpay", AccountApi::giveCard);
        Server.route("customer/customerGive", AccountApi::giftInfo);
        Server.route("customer/fakercard", c -> o("img_url", "/img/card-" + paidGift(c).get("order_sn").getAsString() + ".png"));
        Server.route("customer/customerGiveShare", c -> {
            JsonObject order = paidGift(c);
            return Call.share("送你一张会员卡", str(order, "send_word"), "/h5/gift.html?order_sn=" + str(order, "order_sn"), "/img/card.png");
        });
        Server.route("customer/fakerCardList", AccountApi::cardList);
        Server.route("customer/teacherAuthData", c -> c.db.settings.get("teacher_auth"));
        Server.route("customer/teacherAuthDetails", c -> c.db.first("teacher_auths", "uid", str(c.me(), "id")));
        Server.route("customer/submitTeacherAuth", AccountApi::submitTeacherAuth);
    }

    // ---- the user object (Entity_UserInfo) ----

    static JsonObject info(Call c, JsonObject u) {
        Db db = c.db;
        String id = str(u, "id");
        JsonObject r = Call.copy(u);
        r.remove("password");
        boolean vip = vipUntil(u) > Db.now();
        String head = str(u, "head");
        r.addProperty("head_pic_id_exp", head);
        r.addProperty("head_pic_exp", head);
        r.addProperty("is_bind_wx", str(u, "unionid").isEmpty() ? 1 : 0);
        r.addProperty("is_set_password", str(u, "password").isEmpty() ? 0 : 1);
        r.addProperty("is_buy", vip ? 1 : 0);
        r.addProperty("is_pay", vip ? 1 : 0);
        r.addProperty("view_start_exp", vip ? "会员有效期至 " + Db.date(vipUntil(u)).substring(0, 10) : "未开通会员");
        r.addProperty("new_view_start_exp", str(r, "view_start_exp")); // the "我的" tab's line
        r.addProperty("catagory_id", str(db.settings.getAsJsonObject("vip"), "id"));
        r.addProperty("number", String.format("%06d", num(u, "id")));
        r.addProperty("score_format", str(u, "score"));
        r.addProperty("province_city_name", (regionName(db, str(u, "province_id")) + " " + regionName(db, str(u, "city_id"))).trim());
        r.addProperty("attention_nums", String.valueOf(db.targets("follow", id).size()));
        r.addProperty("fans_nums", String.valueOf(db.markers("follow", id).size()));
        r.addProperty("lessons_note_nums", String.valueOf(db.where("notes", "uid", id).size()));
        r.addProperty("lessons_shou_nums", String.valueOf(db.targets("shou", id).size()));
        r.addProperty("lessons_record_nums", String.valueOf(db.where("history", "uid", id).size()));
        r.addProperty("close_lessons_nums", String.valueOf(db.where("certificates", "uid", id).size()));
        r.addProperty("order_total_nums", String.valueOf(db.where("orders", "uid", id).size()));
        r.addProperty("no_read_message_nums", (int) messages(db, id).stream().filter(m -> !db.has("read", id, str(m, "id"))).count());
        r.addProperty("light_school_no_nums", (int) db.all("missions").stream().filter(m -> !db.has("mission", id, str(m, "id"))).count());
        r.addProperty("card_nums_exp", db.where("cards", "uid", id).size() + "张");
        int streak = 0;
        while (db.has("sign", id, java.time.LocalDate.now().minusDays(streak).toString())) {
            streak++;
        }
        r.addProperty("continue_atten", String.valueOf(streak));
        r.addProperty("learn_min", String.valueOf(db.where("progress", "uid", id).stream().mapToInt(p -> num(p, "record_time")).sum() / 60));
        List<String> tagIds = Arrays.asList(str(u, "tag_ids").split(","));
        List<JsonObject> tags = db.all("mem_tags").stream()
                .map(t -> o("id", num(t, "id"), "name", str(t, "name"), "cover_url", str(t, "cover_url"), "select", tagIds.contains(str(t, "id"))))
                .collect(Collectors.toList());
        r.add("all_tags", Call.arr(tags));
        r.add("education_arr", db.settings.get("education_arr"));
        JsonObject s = db.settings;
        r.addProperty("about_us_url", "/h5/about.html");
        r.addProperty("register_agreement_url", "/h5/agreement.html");
        r.addProperty("lottery_h5", "/h5/lottery.html?uid=" + id);
        r.addProperty("invite_h5_url", "/h5/invite.html?uid=" + id);
        r.addProperty("customer_give_url", "/h5/gift.html");
        r.addProperty("new_business_url", "/h5/join.html");
        r.addProperty("change_code_url", "/h5/exchange.html");
        r.addProperty("lsyj_kefu_wx", str(s, "kefu_wx"));
        r.add("teacher_slide", o("slide_url", "/img/teacher-slide.png"));
        r.add("invite_info", o("invite_title", str(s, "app_name") + "邀请", "invite_content", str(u, "nickname") + "邀请你一起学习"));
        r.add("share_info", Call.share(str(s, "app_name"), str(s, "app_intro"), "/h5/invite.html?uid=" + id, "/img/logo.png"));
        return r;
    }

    static long vipUntil(JsonObject u) {
        return u.has("vip_until") ? u.get("vip_until").getAsLong() : 0;
    }

    /** The small user card of lists (Entity_Note_Zan / Entity_UserPage), seen by the viewer. */
    static JsonObject card(Db db, JsonObject u, String viewer) {
        String id = str(u, "id");
        return o("id", id, "uid", id, "nickname", str(u, "nickname"), "intro", str(u, "intro"), "head_pic_exp", str(u, "head"),
                "head_pic_id", str(u, "head"), "wx_head_pic", str(u, "head"), "sex", num(u, "sex"),
                "is_attention", db.has("follow", viewer, id) ? 1 : 0, "is_fans", db.has("follow", id, viewer) ? 1 : 0,
                "is_fans_exp", db.has("follow", viewer, id) ? "已关注" : "关注");
    }

    private static Object set(JsonObject u, String key, Object value) {
        u.add(key, Server.GSON.toJsonTree(value));
        return null;
    }

    static String regionName(Db db, String id) {
        JsonObject r = db.first("regions", "region_id", id);
        return r == null ? "" : str(r, "region_name");
    }

    static void addScore(Db db, JsonObject u, int score, String title, String intro) {
        u.addProperty("score", num(u, "score") + score);
        db.add("scores", o("uid", str(u, "id"), "title", title, "score", score, "score_intro", intro, "create_time_exp", Db.date(Db.now())));
    }

    // ---- app version ----

    /** The latest release; the app itself compares its serverlevel with its version code. */
    private static Object versionCheck(Call c) {
        return c.db.settings.getAsJsonObject("release");
    }

    // ---- SMS codes and login ----

    private static String prefix(Call c) {
        return c.s("prefix", "86").replace("+", "");
    }

    private static String mobile(Call c, String key) {
        String m = c.need(key, "请输入手机号");
        if (!m.matches("\\d{5,15}")) {
            throw Call.fail("手机号格式不正确");
        }
        return m;
    }

    private static Object sendSms(Call c) {
        String mobile = mobile(c, "mobile");
        String type = c.s("type", "5");
        JsonObject u = c.db.first("users", "mobile", mobile);
        if ("1".equals(type) && u != null) {
            throw Call.fail("该手机号已注册");
        }
        if ("2".equals(type) && u == null) {
            throw Call.fail("该手机号未注册");
        }
        String code = String.format("%04d", RANDOM.nextInt(10000));
        c.db.sms.put(prefix(c) + mobile, code);
        // No text message is sent. This printed line is the only place the code leaves the server,
        // so whoever tests a login or registration reads it from standard output. checkCode later
        // looks the code up in db.sms under the bare prefix joined to the number: with no prefix
        // given, a code for 13800000000 is kept under 8613800000000.
        System.out.println("[sms] +" + prefix(c) + " " + mobile + " type " + type + " code " + code);
        return new Server.Out(null).msg("验证码已发送");
    }

    /** Checks and uses up the SMS code sent to this number. */
    private static void checkCode(Call c, String mobile) {
        String verify = c.need("verify", "请输入验证码");
        if (!verify.equals(c.db.sms.get(prefix(c) + mobile))) {
            throw Call.fail("验证码错误");
        }
        c.db.sms.remove(prefix(c) + mobile);
    }

    /** A new login: a fresh token, which ends the user's earlier one. */
    static JsonObject loginAs(Call c, JsonObject u) {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder t = new StringBuilder();
        for (byte x : b) {
            t.append(String.format("%02x", x));
        }
        u.addProperty("user_token", t.toString());
        return info(c, u);
    }

    private static JsonObject newUser(Call c, String mobile) {
        JsonObject u = o("mobile", mobile, "prefix", prefix(c), "password", c.s("password", ""),
                "nickname", c.s("nickname", "用户" + mobile.substring(Math.max(0, mobile.length() - 4))),
                "head", c.s("wx_head_pic", "/img/head-" + mobile + ".png"), "sex", 0, "intro", "", "score", 0,
                "is_app_agreement", 1, "is_lessons_mem_tag_user", 0, "tag_ids", "", "invite_uid", c.s("uid", ""));
        return c.db.add("users", u);
    }

    private static Object login(Call c) {
        String mobile = mobile(c, "username");
        JsonObject u = c.db.first("users", "mobile", mobile);
        if (c.s("verify") != null) {
            checkCode(c, mobile);
            if (u == null) {
                u = newUser(c, mobile);
            }
        } else {
            if (u == null) {
                throw Call.fail("该手机号未注册");
            }
            String pw = c.need("password", "请输入密码");
            if (!pw.equals(str(u, "password"))) {
                throw Call.fail("密码错误");
            }
        }
        return new Server.Out(loginAs(c, u)).msg("登录成功");
    }

    private static Object forgetPassword(Call c) {
        String mobile = mobile(c, "mobile");
        JsonObject u = c.db.first("users", "mobile", mobile);
        if (u == null) {
            throw Call.fail("该手机号未注册");
        }
        String pwd = c.need("pwd", "请输入新密码");
        checkCode(c, mobile);
        u.addProperty("password", pwd);
        return new Server.Out(null).msg("密码已重置");
    }

    private static Object registerUser(Call c) {
        String mobile = mobile(c, "username");
        if (c.db.first("users", "mobile", mobile) != null) {
            throw Call.fail("该手机号已注册");
        }
        c.need("password", "请输入密码");
        checkCode(c, mobile);
        JsonObject u = newUser(c, mobile);
        bindWx(c, u);
        return new Server.Out(loginAs(c, u)).msg("注册成功");
    }

    private static void bindWx(Call c, JsonObject u) {
        if (c.s("unionid") != null) {
            u.addProperty("unionid", c.s("unionid"));
            u.addProperty("wx_openid", c.s("app_openid", ""));
            u.addProperty("wx_nickname", c.s("nickname", ""));
        }
    }

    private static Object wxLogin(Call c) {
        JsonObject u = c.db.first("users", "unionid", c.need("unionid", "缺少微信信息"));
        return u == null ? o("is_bind", "0", "is_bind_exp", "未绑定手机号", "user_info", null)
                : o("is_bind", "1", "is_bind_exp", "已绑定", "user_info", loginAs(c, u));
    }

    private static Object wxBindMobile(Call c) {
        String mobile = mobile(c, "username");
        c.need("unionid", "缺少微信信息");
        checkCode(c, mobile);
        JsonObject u = c.db.first("users", "mobile", mobile);
        if (u == null) {
            u = newUser(c, mobile);
        }
        bindWx(c, u);
        return new Server.Out(loginAs(c, u)).msg("绑定成功");
    }

    // ---- profile ----

    private static Object editHeadPic(Call c) {
        JsonObject u = c.me();
        JsonObject pic = c.db.get("uploads", c.need("pic_id", "请选择图片"));
        if (pic == null) {
            throw Call.fail("图片不存在");
        }
        u.addProperty("head", str(pic, "path"));
        return new Server.Out(null).msg("头像已更新");
    }

    private static Object editMemberInfo(Call c) {
        JsonObject u = c.me();
        String mobile = c.s("mobile");
        if (mobile != null && !mobile.equals(str(u, "mobile"))) {
            mobile(c, "mobile");
            JsonObject other = c.db.first("users", "mobile", mobile);
            if (other != null) {
                throw Call.fail("该手机号已被使用");
            }
            checkCode(c, mobile);
            u.addProperty("mobile", mobile);
            u.addProperty("prefix", prefix(c));
        }
        for (String k : new String[]{"nickname", "sex", "intro", "province_id", "city_id", "birthday", "email"}) {
            if (c.s(k) != null) {
                u.addProperty(k, c.s(k));
            }
        }
        return new Server.Out(null).msg("修改成功");
    }

    private static Object cityList(Call c) {
        String type = c.s("region_type", "1");
        String parent = c.s("parent_id", "0");
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject g : c.db.where("regions", "region_type", type)) {
            if ("1".equals(type) || str(g, "parent_id").equals(parent)) {
                r.add(o("region_id", str(g, "region_id"), "region_name", str(g, "region_name")));
            }
        }
        return r;
    }

    private static Object uploadPic(Call c) {
        byte[] f = c.file("file");
        if (f == null || f.length == 0) {
            throw Call.fail("请选择图片");
        }
        JsonObject row = c.db.add("uploads", o("uid", c.uid()));
        String name = str(row, "id") + (f.length > 3 && f[1] == 'P' ? ".png" : ".jpg");
        c.db.uploads.put(name, f);
        row.addProperty("path", "/uploads/" + name);
        return o("id", str(row, "id"), "path", "/uploads/" + name);
    }

    // ---- station messages: the user's and everybody's; listing marks them read ----

    static List<JsonObject> messages(Db db, String uid) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject m : db.all("messages")) {
            if (str(m, "uid").equals(uid) || str(m, "uid").equals("0")) {
                r.add(0, m);
            }
        }
        return r;
    }

    private static Object stationMessages(Call c) {
        String uid = str(c.me(), "id");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : messages(c.db, uid)) {
            JsonObject v = Call.copy(m);
            v.addProperty("is_read", c.db.has("read", uid, str(m, "id")) ? 1 : 0);
            v.addProperty("push_time", str(m, "create_time"));
            list.add(v);
        }
        JsonObject page = c.pagedSet(list, "dataset");
        for (JsonElement e : page.getAsJsonArray("dataset")) {
            c.db.set("read", uid, str(e.getAsJsonObject(), "id"));
        }
        return page;
    }

    // ---- customer area ----

    private static Object addFeedBack(Call c) {
        String text = c.need("fb_content", "请填写反馈内容");
        c.db.add("feedback", o("uid", c.uid(), "type", c.s("type", ""), "fb_content", text, "pic_ids", c.s("pic_ids", ""),
                "email", c.s("email", ""), "mobile", c.s("mobile", "")));
        return new Server.Out(null).msg("感谢您的反馈");
    }

    private static Object userScore(Call c) {
        JsonObject u = c.me();
        List<JsonObject> log = c.db.where("scores", "uid", str(u, "id"));
        java.util.Collections.reverse(log);
        JsonObject r = c.pagedSet(log, "dataset");
        r.addProperty("customer_score_total", num(u, "score"));
        r.addProperty("score_intro", str(c.db.settings, "score_rule"));
        return r;
    }

    private static Object inviteBanners(Call c) {
        String uid = str(c.me(), "id");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : c.db.all("invite_pics")) {
            JsonObject v = Call.copy(p);
            v.addProperty("invite_h5_url", "/h5/invite.html?uid=" + uid);
            list.add(v);
        }
        return c.pagedSet(list, "dataset");
    }

    private static Object myCustomer(Call c) {
        String uid = str(c.me(), "id");
        List<JsonObject> invited = new ArrayList<>();
        int paying = 0;
        for (JsonObject u : c.db.where("users", "invite_uid", uid)) {
            boolean vip = vipUntil(u) > Db.now();
            paying += vip ? 1 : 0;
            invited.add(o("nickname", str(u, "nickname"), "wx_head_pic", str(u, "head"), "create_time", str(u, "create_time"),
                    "pay_exp", vip ? "已开通会员" : "未开通会员"));
        }
        return o("left_intro", "已邀请", "right_intro", "已开通会员", "total_nums", invited.size(), "fu_nums", paying,
                "nofu_nums", invited.size() - paying, "member_list", c.pagedSet(invited, "dataset"));
    }

    /** A VIP card bought as a gift (to a mobile, or as a virtual card): an unpaid order. */
    private static Object giveCard(Call c) {
        JsonObject u = c.me();
        JsonObject card = c.db.get("vip_cards", c.need("card_id", "请选择会员卡"));
        if (card == null) {
            throw Call.fail("会员卡不存在");
        }
        String to = c.s("mobile", "");
        if (c.p.containsKey("customer_mobile")) {
            mobile(c, "mobile");
        }
        JsonObject order = Orders.create(c, u, "card", str(card, "id"), str(card, "name"), str(card, "price"), c.s("pay_type", "wxpay"));
        order.addProperty("give_mobile", to);
        order.addProperty("send_word", c.s("send_word", ""));
        return Orders.view(order);
    }

    /** The gift order named by order_sn, once it is paid. */
    private static JsonObject paidGift(Call c) {
        JsonObject order = c.db.first("orders", "order_sn", c.need("order_sn", "缺少订单号"));
        if (order == null || !"card".equals(str(order, "kind"))) {
            throw Call.fail("订单不存在");
        }
        if (num(order, "pay_status") != 1) {
            throw Call.fail("订单未支付");
        }
        return order;
    }

    private static Object giftInfo(Call c) {
        JsonObject order = paidGift(c);
        JsonObject card = c.db.get("vip_cards", str(order, "target"));
        JsonObject buyer = c.db.get("users", str(order, "uid"));
        String desc = "已成功赠送给 " + c.s("mobile", str(order, "give_mobile"));
        return o("desc", str(card, "description"), "customer_give_success_desc", desc,
                "order_info", o("nickname", str(buyer, "nickname"), "picture_url", str(card, "picture_url"), "description", str(card, "description"),
                        "send_word", str(order, "send_word"), "customer_give_success_desc", desc,
                        "view_end_time_exp", "有效期 " + num(card, "days") + " 天"));
    }

    /** customer/fakerCardList: the user's cards on a tab of "my cards" (is_get 0: unused, 1: used or given away). */
    private static Object cardList(Call c) {
        String uid = str(c.me(), "id");
        boolean usedTab = c.i("is_get", 0) == 1;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject card : c.db.all("cards")) {
            boolean mine = Db.eq(card, "uid", uid);
            boolean sent = !mine && Db.eq(card, "from_uid", uid);
            boolean done = mine ? num(card, "is_use") == 1 : !str(card, "uid").isEmpty();
            if (!(mine || sent) || done != usedTab) {
                continue;
            }
            JsonObject v = Call.copy(card);
            v.addProperty("is_get", done ? 1 : 0);
            v.addProperty("get_status", sent ? 1 : 0);
            v.addProperty("is_send", sent ? 1 : 0);
            v.addProperty("is_get_exp", sent ? "已赠送" : done ? "已使用" : "未使用");
            v.addProperty("is_can_use", mine && !done ? 0 : 1); // the app reads 0 as "the holder may use it", 1 as "gift only"
            v.addProperty("order_id", num(card, "id"));
            v.addProperty("uid", num(card, "uid")); // the app reads a number: 0 for a card not passed on yet
            list.add(0, v);
        }
        return c.pagedSet(list, "dataset");
    }

    private static Object submitTeacherAuth(Call c) {
        String uid = str(c.me(), "id");
        String[] keys = {"name", "sex", "birthday", "nation", "id_card", "certification", "subject_id", "picture_id",
                "qualification_id", "province_id", "city_id"};
        for (String k : keys) {
            c.need(k, "请完善认证信息"); // an incomplete form leaves no record
        }
        JsonObject a = c.db.first("teacher_auths", "uid", uid);
        if (a == null) {
            a = c.db.add("teacher_auths", o("uid", uid));
        }
        for (String k : keys) {
            a.addProperty(k, c.s(k));
        }
        a.addProperty("sex", c.i("sex", 0));
        a.addProperty("check_status", 0);
        a.addProperty("check_status_exp", "审核中");
        a.addProperty("fail_reason", "");
        a.addProperty("nation_exp", c.s("nation"));
        a.addProperty("province_name", regionName(c.db, c.s("province_id")));
        a.addProperty("city_name", regionName(c.db, c.s("city_id")));
        JsonObject pic = c.db.get("uploads", c.s("picture_id"));
        a.addProperty("picture_img", str(pic, "path"));
        a.addProperty("subject_id_exp", c.s("subject_id")); // the app sends the subject typed in, not an id of the list
        a.addProperty("qualification_id_exp", authName(c.db, "qualification", c.s("qualification_id")));
        return new Server.Out(null).msg("提交成功，请等待审核");
    }

    private static String authName(Db db, String list, String id) {
        JsonArray a = db.settings.getAsJsonObject("teacher_auth").getAsJsonArray(list);
        for (JsonElement e : a) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return str(e.getAsJsonObject(), "name");
            }
        }
        return "";
    }
}
