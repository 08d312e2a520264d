package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * One call to the local backend: its form fields, the user its token names, and the shared helpers
 * of the answers (paging in the app's two shapes, JSON building, share info).
 */
final class Call {

    /** The app's code for an expired login (it logs out on it). */
    static final int EXPIRED = 1000002;

    final Db db;
    final Map<String, Object> p;

    Call(Db db, Map<String, Object> p) {
        this.db = db;
        this.p = p;
    }

    /** A text field, or null when absent or empty. */
    String s(String k) {
        Object v = p.get(k);
        return v instanceof String && !((String) v).isEmpty() ? (String) v : null;
    }

    String s(String k, String def) {
        String v = s(k);
        return v == null ? def : v;
    }

    int i(String k, int def) {
        try {
            return s(k) == null ? def : (int) Double.parseDouble(s(k));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    String need(String k, String what) {
        String v = s(k);
        if (v == null) {
            throw fail(what);
        }
        return v;
    }

    byte[] file(String k) {
        Object v = p.get(k);
        return v instanceof byte[] ? (byte[]) v : null;
    }

    /** The user the token names; null without a token; an unknown token is an expired login. */
    JsonObject user() {
        String token = s("user_token");
        if (token == null) {
            return null;
        }
        JsonObject u = db.first("users", "user_token", token);
        if (u == null) {
            throw new Server.Fail(EXPIRED, "登录已过期，请重新登录");
        }
        return u;
    }

    /** The logged-in user; refuses the call when nobody is logged in. */
    JsonObject me() {
        JsonObject u = user();
        if (u == null) {
            throw fail("请先登录");
        }
        return u;
    }

    /** The logged-in user's id, or "0" for a visitor. */
    String uid() {
        JsonObject u = user();
        return u == null ? "0" : Db.str(u, "id");
    }

    static Server.Fail fail(String msg) {
        return new Server.Fail(1, msg);
    }

    // ---- paging: page (from 1) and list_rows (default 10) ----

    int page() {
        return Math.max(1, i("page", 1));
    }

    int rows() {
        int r = i("list_rows", 10);
        return r > 0 ? r : 10;
    }

    private JsonArray slice(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        int from = (page() - 1) * rows();
        for (int k = from; k < Math.min(items.size(), from + rows()); k++) {
            a.add(items.get(k));
        }
        return a;
    }

    private JsonObject info(int total) {
        return o("total", String.valueOf(total), "per_page", String.valueOf(rows()),
                "current_page", String.valueOf(page()), "last_page", Math.max(1, (total + rows() - 1) / rows()));
    }

    /** The paginator shape: {total, per_page, current_page, last_page, data:[..]}. */
    JsonObject paged(List<? extends JsonElement> items) {
        JsonObject o = info(items.size());
        o.add("data", slice(items));
        return o;
    }

    /** The wrapper shape: {key:[..], pageInfo:{..}}. */
    JsonObject pagedSet(List<? extends JsonElement> items, String key) {
        return o(key, slice(items), "pageInfo", info(items.size()));
    }

    // ---- JSON building ----

    /** An object from key, value pairs (values: JSON, String, Number, Boolean, lists, or null). */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            o.add((String) kv[k], Server.GSON.toJsonTree(kv[k + 1]));
        }
        return o;
    }

    static JsonObject copy(JsonObject r) {
        return r == null ? null : r.deepCopy();
    }

    static JsonArray arr(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    /** Entity_ShareInfo: what the share sheet shows and links to. */
    static JsonObject share(String title, String desc, String url, String image) {
        return o("share_title", title, "share_description", desc, "share_url", url, "share_image", image,
                "image", image, "share_type", 0, "is_share", 1, "is_open", 1);
    }
}
