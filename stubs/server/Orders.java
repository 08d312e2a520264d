package server;

import com.google.gson.JsonObject;

import static server.Call.o;
import static server.Db.num;
import static server.Db.str;

/**
 * Orders of the local backend. Payment is billing, which is not rebuilt: an order is made unpaid
 * and stays so; only {@link Db#payOrder} (a test's own call) marks it paid, and then what was bought
 * is handed over here.
 */
final class Orders {

    private Orders() {
    }

    static JsonObject create(Call c, JsonObject u, String kind, String target, String title, String amount, String payCode) {
        String sn = "SN" + System.currentTimeMillis() + (c.db.all("orders").size() + 1);
        return c.db.add("orders", o("order_sn", sn, "uid", str(u, "id"), "kind", kind, "target", target, "title", title,
                "order_amount", amount, "pay_code", payCode, "pay_status", 0));
    }

    /** Entity_CreateOrder: what the app hands to the payment SDK (which, as a stand-in, leaves it unpaid). */
    static JsonObject view(JsonObject order) {
        String sn = str(order, "order_sn");
        boolean wx = "wxpay".equals(str(order, "pay_code"));
        return o("id", str(order, "id"), "order_sn", sn, "uid", str(order, "uid"), "title", str(order, "title"), "body", str(order, "title"),
                "order_amount", str(order, "order_amount"), "pay_code", str(order, "pay_code"), "pay_status", str(order, "pay_status"),
                "is_pay_success", num(order, "pay_status"), "create_time", str(order, "create_time"),
                "alipay_sign_info", wx ? "" : "out_trade_no=" + sn + "&total_amount=" + str(order, "order_amount"),
                "wx_pay_info", wx ? o("appid", "", "partnerid", "", "prepayid", sn, "package", "Sign=WXPay", "noncestr", sn,
                        "timestamp", Db.now(), "sign", "") : null);
    }

    /** Hands over what a paid order bought. */
    static void paid(Db db, JsonObject order) {
        JsonObject u = db.get("users", str(order, "uid"));
        String target = str(order, "target");
        switch (str(order, "kind")) {
            case "lesson":
                db.set("buy", str(u, "id"), target);
                break;
            case "vip":
                extendVip(u, 365);
                break;
            case "card":
                JsonObject card = db.get("vip_cards", target);
                JsonObject to = str(order, "give_mobile").isEmpty() ? null : db.first("users", "mobile", str(order, "give_mobile"));
                JsonObject row = Call.copy(card);
                row.remove("id");
                row.addProperty("card_id", target);
                row.addProperty("uid", to == null ? "" : str(to, "id"));
                row.addProperty("from_uid", str(u, "id"));
                row.addProperty("order_sn", str(order, "order_sn"));
                row.addProperty("send_word", str(order, "send_word"));
                // the kinds "my cards" reads: 1 a virtual card its buyer passes on, 2 a card its holder may use
                row.addProperty("is_faker_card", to == null ? 1 : 2);
                row.addProperty("is_use", 0);
                db.add("cards", row);
                break;
            case "offline":
            case "combo":
                OfflineApi.addTicket(db, u, order);
                break;
            case "agent":
                u.addProperty("is_agent", 1);
                break;
            default:
                break;
        }
    }

    static void extendVip(JsonObject u, int days) {
        long from = Math.max(Db.now(), AccountApi.vipUntil(u));
        u.addProperty("vip_until", from + days * 86400L);
    }
}
