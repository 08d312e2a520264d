package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * The local backend's state, in memory: tables of JSON rows (seeded from the data file, then
 * changed by the calls), marks (who collected, liked, followed, read what), SMS codes and uploads.
 */
public final class Db {

    public final JsonObject settings;
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, Integer> seq = new HashMap<>();
    /** SMS codes by prefix+mobile, as the SMS stand-in sent them. */
    public final Map<String, String> sms = new HashMap<>();
    /** Uploaded files by name (served under /uploads/). */
    final Map<String, byte[]> uploads = new java.util.concurrent.ConcurrentHashMap<>();
    /** What the object storage holds, by key ({@link Oss}). */
    final Map<String, byte[]> objects = new java.util.concurrent.ConcurrentHashMap<>();

    private Db(JsonObject data) {
        settings = data.has("settings") ? data.getAsJsonObject("settings") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : data.entrySet()) {
            if (e.getValue().isJsonArray()) {
                List<JsonObject> rows = new ArrayList<>();
                e.getValue().getAsJsonArray().forEach(r -> rows.add(r.getAsJsonObject()));
                tables.put(e.getKey(), rows);
            }
        }
    }

    static Db load(String path) throws IOException {
        return new Db(JsonParser.parseString(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)).getAsJsonObject());
    }

    public List<JsonObject> all(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    public JsonObject get(String table, Object id) {
        return first(table, "id", id);
    }

    public JsonObject first(String table, String key, Object value) {
        for (JsonObject r : all(table)) {
            if (eq(r, key, value)) {
                return r;
            }
        }
        return null;
    }

    public List<JsonObject> where(String table, String key, Object value) {
        return all(table).stream().filter(r -> eq(r, key, value)).collect(Collectors.toList());
    }

    /** Adds a row with the next free id (and a create time) and returns it. */
    public JsonObject add(String table, JsonObject row) {
        int next = seq.computeIfAbsent(table, k -> all(k).stream().mapToInt(r -> num(r, "id")).max().orElse(0)) + 1;
        seq.put(table, next);
        row.addProperty("id", next);
        if (!row.has("create_time")) {
            row.addProperty("create_time", date(now()));
        }
        all(table).add(row);
        return row;
    }

    public boolean remove(String table, Object id) {
        return all(table).removeIf(r -> eq(r, "id", id));
    }

    // ---- marks: (kind, uid, target) facts such as collect, like, follow, read ----

    public boolean has(String kind, Object uid, Object target) {
        return mark(kind, uid, target) != null;
    }

    private JsonObject mark(String kind, Object uid, Object target) {
        for (JsonObject m : all("marks")) {
            if (eq(m, "kind", kind) && eq(m, "uid", uid) && eq(m, "target", target)) {
                return m;
            }
        }
        return null;
    }

    /** Sets the mark if missing, or removes it; returns whether it is set now. */
    public boolean toggle(String kind, Object uid, Object target) {
        JsonObject m = mark(kind, uid, target);
        if (m != null) {
            all("marks").remove(m);
            return false;
        }
        set(kind, uid, target);
        return true;
    }

    public void set(String kind, Object uid, Object target) {
        JsonObject m = mark(kind, uid, target);
        if (m != null) {
            all("marks").remove(m);
        }
        m = new JsonObject();
        m.addProperty("kind", kind);
        m.addProperty("uid", String.valueOf(uid));
        m.addProperty("target", String.valueOf(target));
        m.addProperty("time", System.nanoTime());
        all("marks").add(m);
    }

    public void unset(String kind, Object uid, Object target) {
        all("marks").removeIf(m -> eq(m, "kind", kind) && eq(m, "uid", uid) && eq(m, "target", target));
    }

    /** How many users set this mark on the target. */
    public int count(String kind, Object target) {
        return (int) all("marks").stream().filter(m -> eq(m, "kind", kind) && eq(m, "target", target)).count();
    }

    /** Targets the user marked, newest first. */
    public List<String> targets(String kind, Object uid) {
        return marksBy(kind, "uid", uid, "target");
    }

    /** Users who marked the target, newest first. */
    public List<String> markers(String kind, Object target) {
        return marksBy(kind, "target", target, "uid");
    }

    private List<String> marksBy(String kind, String key, Object val, String out) {
        List<JsonObject> ms = all("marks").stream().filter(m -> eq(m, "kind", kind) && eq(m, key, val)).collect(Collectors.toList());
        List<String> r = new ArrayList<>();
        for (int i = ms.size() - 1; i >= 0; i--) {
            r.add(str(ms.get(i), out));
        }
        return r;
    }

    /** Billing's only way to mark an order paid: no endpoint calls it; a test may. */
    public boolean payOrder(String orderSn) {
        JsonObject o = first("orders", "order_sn", orderSn);
        if (o == null) {
            return false;
        }
        o.addProperty("pay_status", 1);
        o.addProperty("pay_time", date(now()));
        Orders.paid(this, o);
        return true;
    }

    // ---- helpers ----

    static boolean eq(JsonObject r, String key, Object value) {
        JsonElement e = r.get(key);
        return e != null && !e.isJsonNull() && e.isJsonPrimitive() && Objects.equals(e.getAsString(), String.valueOf(value));
    }

    static String str(JsonObject r, String key) {
        JsonElement e = r == null ? null : r.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject r, String key) {
        try {
            return (int) Double.parseDouble(str(r, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
    }
}
