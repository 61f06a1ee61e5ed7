/*
 * Keeps the server's state in maps and lists built from the seed object and works out figures from
 * it on demand. The constructor indexes subjects, stores courses as goods and gives each section
 * four points (a video, then three papers), then passes seeded users through addUser, which needs
 * goods filled first because it rebuilds their orders with newOrder. next() hands out one rising
 * sequence for order, comment, message and coupon-code numbers. Ownership, scores, sales and cards
 * are recomputed from users' SUCCESS orders and the comments list on each call, and order()
 * cancels expired unpaid orders while it searches, giving their coupon back. The store holds no
 * lock of its own; BackendServer synchronizes on it.
 */
package com.melnoto.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Part of the backend replacement: the in-memory state, seeded from seed.json, and the figures that
 * are worked out from it (what a user owns, counts, scores, live state, course cards).
 */
class Store {
    static final long DAY = 24L * 3600 * 1000;
    final JsonObject seed;
    final long started = System.currentTimeMillis();
    final Map<Integer, JsonObject> goods = new LinkedHashMap<>();
    final Map<Integer, JsonObject> points = new HashMap<>();
    final Map<Integer, String> subjects = new LinkedHashMap<>();
    final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final List<JsonObject> comments = new ArrayList<>();
    final List<String> suggestions = new ArrayList<>();
    /** Uploaded pictures by the path imageUpload returned for them. */
    final Map<String, byte[]> images = new HashMap<>();
    final Random random = new Random();
    private int seq = 1000;

    Store(JsonObject seed) {
        this.seed = seed;
        for (JsonElement g : seed.getAsJsonArray("grades")) {
            for (JsonElement s : g.getAsJsonObject().getAsJsonArray("sonSubject")) {
                subjects.put(i(s, "subjectId"), str(s, "subjectName"));
            }
        }
        for (JsonElement e : seed.getAsJsonArray("courses")) {
            JsonObject c = e.getAsJsonObject();
            int id = i(c, "courseId");
            goods.put(id, c);
            if (!c.has("chapters")) continue;
            for (JsonElement ch : c.getAsJsonArray("chapters")) {
                for (JsonElement se : ch.getAsJsonObject().getAsJsonArray("sections")) {
                    // Every section holds the app's four steps: the lecture video, then three papers.
                    JsonObject sec = se.getAsJsonObject();
                    JsonArray list = new JsonArray();
                    String[] names = {"课程讲解", "模仿练习", "教师指导", "强化训练"};
                    for (int k = 0; k < 4; k++) {
                        JsonObject p = obj("courseId", id, "kpointId", i(sec, "kpointId") * 10 + k, "name", names[k],
                                "sectionName", str(sec, "name"));
                        if (k == 0) {
                            p.addProperty("video", str(sec, "video"));
                        } else {
                            p.addProperty("videoUrl", sec.getAsJsonArray("papers").get(k - 1).getAsString());
                        }
                        points.put(i(p, "kpointId"), p);
                        list.add(p);
                    }
                    sec.add("points", list);
                }
            }
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            addUser(e.getAsJsonObject());
        }
    }

    /** Takes a seeded or newly registered user into the store, filling in its lists. */
    JsonObject addUser(JsonObject u) {
        int id = u.has("userId") ? i(u, "userId") : users.size() + 1;
        u.addProperty("userId", id);
        u.addProperty("pwd", md5(str(u, "password")));
        u.remove("password");
        for (String k : new String[]{"showName", "email", "mobile", "picImg", "birthday", "school", "grade", "area"}) {
            if (!u.has(k)) u.addProperty(k, "");
        }
        u.addProperty("displayName", str(u, "showName"));
        for (String k : new String[]{"cart", "favorites", "studied", "profiles", "accountHistory"}) {
            if (!u.has(k)) u.add(k, new JsonArray());
        }
        if (!u.has("balance")) u.addProperty("balance", 0);
        if (!u.has("address")) u.add("address", new JsonObject());
        JsonArray orders = new JsonArray();
        if (u.has("orders")) {
            for (JsonElement o : u.getAsJsonArray("orders")) {
                JsonObject so = o.getAsJsonObject();
                JsonObject order = newOrder(u, ints(so.getAsJsonArray("courseIds")), null, 0,
                        started - i(so, "daysAgo") * DAY);
                order.addProperty("states", "SUCCESS");
                order.addProperty("payType", str(so, "payType"));
                orders.add(order);
            }
        }
        u.add("orders", orders);
        JsonArray coupons = new JsonArray();
        if (u.has("coupons")) {
            for (JsonElement c : u.getAsJsonArray("coupons")) coupons.add(newUserCoupon(c.getAsInt()));
        }
        u.add("coupons", coupons);
        JsonArray msgs = new JsonArray();
        if (u.has("messages")) {
            for (JsonElement m : u.getAsJsonArray("messages")) {
                JsonObject msg = m.getAsJsonObject();
                msg.addProperty("id", next());
                msg.addProperty("status", 0);
                msgs.add(msg);
            }
        }
        u.add("messages", msgs);
        if (u.has("comments")) {
            for (JsonElement c : u.getAsJsonArray("comments")) {
                JsonObject cm = c.getAsJsonObject();
                addComment(u, "2", i(cm, "courseId"), str(cm, "content"), i(cm, "starNum"), str(cm, "addTime"));
            }
            u.remove("comments");
        }
        users.put(id, u);
        return u;
    }

    int next() {
        return ++seq;
    }

    String now() {
        return time(System.currentTimeMillis());
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(ms));
    }

    static long parse(String t) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(t).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String str(JsonElement o, String k) {
        JsonElement e = o.getAsJsonObject().get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int i(JsonElement o, String k) {
        JsonElement e = o.getAsJsonObject().get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static double d(JsonElement o, String k) {
        JsonElement e = o.getAsJsonObject().get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static List<Integer> ints(JsonArray a) {
        List<Integer> l = new ArrayList<>();
        if (a != null) for (JsonElement e : a) l.add(e.getAsInt());
        return l;
    }

    /** Parses "3,7," style id lists; anything that is not a number is left out. */
    static List<Integer> ids(String s) {
        List<Integer> l = new ArrayList<>();
        if (s == null) return l;
        for (String p : s.split(",")) {
            try {
                l.add(Integer.parseInt(p.trim()));
            } catch (NumberFormatException e) {
                // not an id
            }
        }
        return l;
    }

    static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    JsonObject user(String mobileOrEmail) {
        for (JsonObject u : users.values()) {
            if (mobileOrEmail != null && !mobileOrEmail.isEmpty()
                    && (mobileOrEmail.equals(str(u, "mobile")) || mobileOrEmail.equals(str(u, "email")))) {
                return u;
            }
        }
        return null;
    }

    /** Generates, keeps and logs a new 4-digit verify code for the mobile. */
    String newCode(String mobile) {
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(mobile, code);
        System.out.println("[backend] verify code for " + mobile + ": " + code);
        return code;
    }

    /** True when the code is the last one sent to the mobile; a code serves once. */
    boolean checkCode(String mobile, String code) {
        if (mobile == null || code == null || !code.equals(codes.get(mobile))) return false;
        codes.remove(mobile);
        return true;
    }

    String newToken(JsonObject u) {
        String t = Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
        tokens.put(t, i(u, "userId"));
        return t;
    }

    // ---- ownership ----

    /** The last day the user may study the course (through its own order or a package), or 0. */
    long authUntil(JsonObject u, int courseId) {
        long until = 0;
        if (u == null) return 0;
        for (JsonElement o : u.getAsJsonArray("orders")) {
            if (!"SUCCESS".equals(str(o, "states"))) continue;
            for (JsonElement item : o.getAsJsonObject().getAsJsonArray("trxorderDetailList")) {
                int id = i(item, "courseId");
                JsonObject g = goods.get(id);
                if (id == courseId || g != null && ints(g.getAsJsonArray("courseIds")).contains(courseId)) {
                    until = Math.max(until, parse(str(item, "authTime")));
                }
            }
        }
        return until;
    }

    boolean owns(JsonObject u, int courseId) {
        return authUntil(u, courseId) > 0;
    }

    boolean passDue(JsonObject u, int courseId) {
        long until = authUntil(u, courseId);
        return until > 0 && until < System.currentTimeMillis();
    }

    static boolean free(JsonObject c) {
        return d(c, "currentPrice") == 0;
    }

    boolean inCart(JsonObject u, int courseId) {
        if (u != null) for (JsonElement e : u.getAsJsonArray("cart")) if (i(e, "goodsid") == courseId) return true;
        return false;
    }

    boolean favourite(JsonObject u, int courseId) {
        return u != null && ints(u.getAsJsonArray("favorites")).contains(courseId);
    }

    boolean commented(JsonObject u, int courseId) {
        for (JsonObject c : comments) if (u != null && i(c, "userId") == i(u, "userId") && i(c, "otherId") == courseId) return true;
        return false;
    }

    /** The flags every detail page reads about the current user and the course. */
    void userFlags(JsonObject data, JsonObject u, JsonObject c) {
        int id = i(c, "courseId");
        data.addProperty("isBuy", owns(u, id) ? 1 : 0);
        data.addProperty("isFree", free(c) ? 1 : 0);
        data.addProperty("isPassDue", passDue(u, id) ? 1 : 0);
        data.addProperty("isFavorites", favourite(u, id) ? 1 : 0);
        data.addProperty("shopcart", u == null ? 0 : u.getAsJsonArray("cart").size());
        data.addProperty("isComment", commented(u, id) ? 1 : 0);
        data.addProperty("buyNow", 0);
    }

    // ---- comments ----

    JsonObject addComment(JsonObject u, String type, int otherId, String content, int star, String addTime) {
        JsonObject c = obj("commentId", next(), "userId", i(u, "userId"), "type", type, "otherId", otherId,
                "content", content, "starNum", String.valueOf(star), "addTime", addTime);
        c.add("praisers", new JsonArray());
        comments.add(0, c);
        for (JsonElement o : u.getAsJsonArray("orders")) {
            for (JsonElement item : o.getAsJsonObject().getAsJsonArray("trxorderDetailList")) {
                if (i(item, "courseId") == otherId) item.getAsJsonObject().addProperty("commentFlag", 1);
            }
        }
        return c;
    }

    List<JsonObject> commentsOf(int otherId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : comments) if (i(c, "otherId") == otherId) l.add(c);
        return l;
    }

    String score(int courseId) {
        List<JsonObject> l = commentsOf(courseId);
        double sum = 0;
        for (JsonObject c : l) sum += d(c, "starNum");
        return String.format(Locale.US, "%.1f", l.isEmpty() ? 5.0 : sum / l.size());
    }

    // ---- live lessons ----

    /** A live lesson with its times and state worked out against the server's start time. */
    JsonObject lesson(JsonObject c, JsonObject l) {
        JsonObject o = l.deepCopy();
        long begin = started + i(l, "begin") * 60000L, end = begin + i(l, "minutes") * 60000L;
        long now = System.currentTimeMillis();
        boolean ended = now >= end;
        o.addProperty("courseId", i(c, "courseId"));
        o.addProperty("liveBeginTime", time(begin));
        o.addProperty("liveEndTime", time(end));
        o.addProperty("isPlaying", now >= begin && !ended ? 1 : 0);
        o.addProperty("isEnded", ended ? 1 : 0);
        String replay = str(l, "videoUrl");
        o.addProperty("recording", ended && replay != null && !replay.isEmpty() ? "1" : "0");
        return o;
    }

    List<JsonObject> lessons(JsonObject c) {
        List<JsonObject> l = new ArrayList<>();
        if (c.has("lessons")) for (JsonElement e : c.getAsJsonArray("lessons")) l.add(lesson(c, e.getAsJsonObject()));
        return l;
    }

    // ---- cards ----

    JsonArray teachers(JsonObject c) {
        JsonArray a = new JsonArray();
        List<Integer> ids = new ArrayList<>();
        if ("PACKAGE".equals(str(c, "sellType"))) {
            for (int id : ints(c.getAsJsonArray("courseIds"))) ids.addAll(ints(goods.get(id).getAsJsonArray("teacherIds")));
        } else {
            ids.addAll(ints(c.getAsJsonArray("teacherIds")));
        }
        for (JsonElement t : seed.getAsJsonArray("teachers")) {
            if (ids.contains(i(t, "id"))) {
                a.add(obj("id", i(t, "id"), "name", str(t, "name"), "headerPath", str(t, "picPath"), "picPath", str(t, "picPath")));
            }
        }
        return a;
    }

    int lessonCount(JsonObject c) {
        switch (String.valueOf(str(c, "sellType"))) {
            case "PACKAGE":
                int n = 0;
                for (int id : ints(c.getAsJsonArray("courseIds"))) n += lessonCount(goods.get(id));
                return n;
            case "LIVE":
                return c.getAsJsonArray("lessons").size();
            case "MICRO":
                return c.getAsJsonArray("points").size();
            default:
                int s = 0;
                for (JsonElement ch : c.getAsJsonArray("chapters")) s += ch.getAsJsonObject().getAsJsonArray("sections").size();
                return s;
        }
    }

    int sales(int courseId) {
        int n = 0;
        for (JsonObject u : users.values()) {
            for (JsonElement o : u.getAsJsonArray("orders")) {
                if (!"SUCCESS".equals(str(o, "states"))) continue;
                for (JsonElement item : o.getAsJsonObject().getAsJsonArray("trxorderDetailList")) if (i(item, "courseId") == courseId) n++;
            }
        }
        return n;
    }

    /** A course, package, live course or micro-lecture as the lists and detail pages show it. */
    JsonObject card(JsonObject c) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : c.entrySet()) {
            if (!e.getKey().matches("chapters|lessons|points|teacherIds|courseIds|chatRoom")) o.add(e.getKey(), e.getValue());
        }
        int id = i(c, "courseId");
        o.addProperty("subjectName", subjects.get(i(c, "subjectId")));
        o.addProperty("lessionNum", lessonCount(c));
        o.addProperty("pageBuycount", i(c, "pageBuycount") + sales(id));
        o.addProperty("commentNum", commentsOf(id).size());
        o.addProperty("courseScore", score(id));
        o.add("teacherList", teachers(c));
        if ("LIVE".equals(str(c, "sellType"))) {
            int playing = 0;
            for (JsonObject l : lessons(c)) playing |= i(l, "isPlaying");
            o.addProperty("isPlaying", playing);
        }
        return o;
    }

    JsonArray cards(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject c : list) a.add(card(c));
        return a;
    }

    List<JsonObject> goodsOf(String sellType) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : goods.values()) if (sellType == null || sellType.equals(str(c, "sellType"))) l.add(c);
        return l;
    }

    /** The grade (1 primary, 2 junior, 3 senior) a subject belongs to. */
    int gradeOf(int subjectId) {
        for (JsonElement g : seed.getAsJsonArray("grades")) {
            for (JsonElement s : g.getAsJsonObject().getAsJsonArray("sonSubject")) {
                if (i(s, "subjectId") == subjectId) return i(g, "subjectId");
            }
        }
        return 0;
    }

    JsonArray subjectList() {
        JsonArray a = new JsonArray();
        for (Map.Entry<Integer, String> e : subjects.entrySet()) a.add(obj("subjectId", e.getKey(), "subjectName", e.getValue()));
        return a;
    }

    // ---- coupons and orders ----

    JsonObject coupon(int id) {
        for (JsonElement c : seed.getAsJsonArray("coupons")) if (i(c, "id") == id) return c.getAsJsonObject();
        return null;
    }

    JsonObject newUserCoupon(int couponId) {
        JsonObject t = coupon(couponId);
        JsonObject uc = obj("couponId", couponId, "couponCode", "CP" + next(), "status", 1);
        long now = System.currentTimeMillis();
        uc.addProperty("startTime", i(t, "loseType") == 1 ? time(now) : str(t, "startTime"));
        uc.addProperty("endTime", i(t, "loseType") == 1 ? time(now + i(t, "loseTime") * DAY) : str(t, "endTime"));
        return uc;
    }

    int claimed(int couponId) {
        int n = 0;
        for (JsonObject u : users.values()) for (JsonElement c : u.getAsJsonArray("coupons")) if (i(c, "couponId") == couponId) n++;
        return n;
    }

    /** The coupon as the coupon lists show it, with the courses it applies to. */
    JsonObject couponView(JsonObject t, JsonObject uc) {
        JsonObject o = t.deepCopy();
        o.remove("courseIds");
        if (uc != null) for (Map.Entry<String, JsonElement> e : uc.entrySet()) o.add(e.getKey(), e.getValue());
        if (uc != null) o.addProperty("status", status(uc));
        JsonArray courses = new JsonArray();
        for (int id : ints(t.getAsJsonArray("courseIds"))) {
            JsonObject g = goods.get(id);
            courses.add(obj("courseId", id, "courseName", str(g, "courseName"), "sellType", str(g, "sellType")));
        }
        o.add("courses", courses);
        return o;
    }

    /** 1 unused, 2 used, 7 expired (an unused coupon past its end time). */
    static int status(JsonObject uc) {
        int s = i(uc, "status");
        return s == 1 && parse(str(uc, "endTime")) < System.currentTimeMillis() ? 7 : s;
    }

    /** The part of the goods' price that a coupon applies to, or -1 when the coupon does not fit. */
    double couponBase(JsonObject uc, List<Integer> goodsIds) {
        if (status(uc) != 1) return -1;
        JsonObject t = coupon(i(uc, "couponId"));
        List<Integer> only = ints(t.getAsJsonArray("courseIds"));
        double base = 0;
        for (int id : goodsIds) if (goods.containsKey(id) && (only.isEmpty() || only.contains(id))) base += d(goods.get(id), "currentPrice");
        return base > 0 && base >= i(t, "limitAmount") ? base : -1;
    }

    /** Builds an order for the goods; the coupon's amount comes off, never below 0. */
    JsonObject newOrder(JsonObject u, List<Integer> goodsIds, JsonObject uc, double discount, long created) {
        JsonArray items = new JsonArray();
        double sum = 0;
        for (int id : goodsIds) {
            JsonObject g = goods.get(id);
            sum += d(g, "currentPrice");
            items.add(obj("courseId", id, "courseName", str(g, "courseName"), "courseLogo", str(g, "logo"),
                    "currentPrice", d(g, "currentPrice"), "lessonNum", lessonCount(g), "kpointNum", lessonCount(g),
                    "authTime", time(created + i(g, "loseTime") * DAY), "commentFlag", commented(u, id) ? 1 : 0,
                    "sellType", str(g, "sellType")));
        }
        int id = next();
        JsonObject o = obj("orderId", id, "orderNo", "NO" + created + id, "states", "INIT", "orderAmount", money(sum),
                "couponAmount", money(discount), "sumMoney", money(sum - discount), "couponCode", uc == null ? "" : str(uc, "couponCode"),
                "createTime", time(created), "expireTime", time(created + 2 * 3600 * 1000), "payType", "");
        o.add("trxorderDetailList", items);
        return o;
    }

    JsonObject order(JsonObject u, int orderId) {
        for (JsonElement o : u.getAsJsonArray("orders")) {
            JsonObject order = o.getAsJsonObject();
            // An unpaid order lapses at its expiry time and gives its coupon back.
            if ("INIT".equals(str(order, "states")) && parse(str(order, "expireTime")) < System.currentTimeMillis()) cancel(u, order);
            if (i(order, "orderId") == orderId) return order;
        }
        return null;
    }

    void cancel(JsonObject u, JsonObject order) {
        order.addProperty("states", "CANCEL");
        for (JsonElement c : u.getAsJsonArray("coupons")) {
            if (str(c, "couponCode").equals(str(order, "couponCode"))) c.getAsJsonObject().addProperty("status", 1);
        }
    }

    /** A JSON object from name/value pairs. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            if (v instanceof JsonElement) o.add((String) kv[k], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[k], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[k], (Boolean) v);
            else o.addProperty((String) kv[k], v == null ? null : v.toString());
        }
        return o;
    }
}
