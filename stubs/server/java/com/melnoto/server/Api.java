package com.melnoto.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.melnoto.server.Store.d;
import static com.melnoto.server.Store.i;
import static com.melnoto.server.Store.ids;
import static com.melnoto.server.Store.ints;
import static com.melnoto.server.Store.money;
import static com.melnoto.server.Store.obj;
import static com.melnoto.server.Store.str;

/**
 * Part of the backend replacement: one handler per endpoint of MyApi and of the full URLs the
 * screens build. Replies are the entities' envelope {code, message, data}.
 */
class Api {
    /** One request: the endpoint, the path segments after it, the query and form fields, the caller. */
    static class Request {
        String key;
        List<String> args = new ArrayList<>();
        Map<String, String> params;
        /** The bytes of each file part, by its part name. */
        Map<String, byte[]> files = new HashMap<>();
        JsonObject user;
        String token;
        String newToken;

        String p(String name) {
            String v = params.get(name);
            return v == null ? null : v.trim();
        }

        int n(String name, int def) {
            try {
                return (int) Double.parseDouble(p(name));
            } catch (NumberFormatException | NullPointerException e) {
                return def;
            }
        }

        int arg() {
            try {
                return Integer.parseInt(args.get(0));
            } catch (RuntimeException e) {
                return -1;
            }
        }
    }

    /** Endpoints whose path has more than one segment; the rest are the first segment. */
    static final List<String> KEYS = Arrays.asList("appversion/0/getByType", "coursePackage/courseList", "coursePackage/listPage",
            "coupon/getMyCouponListPage", "coupon/getAccessableCoupon", "coupon/getCoupon", "coupon/getCouponToCreateOrder",
            "microLecture/getDetailsById", "microLecture/toMicroLectureIndex", "microLecture/queryAllMicroLectures",
            "guestTeacher/toGuestTeacherIndex");

    /** Endpoints that answer "401" when the request carries no valid token. */
    static final Set<String> NEED_USER = new HashSet<>(Arrays.asList("logout", "getUser", "updateUser", "imageUpload",
            "updateImg", "getUserAddress", "updateUserAddress", "thirdPartList", "bindThirdPart", "unbindThirdPart", "myFront",
            "frontLearnData", "loginChatInfo", "courseFavorites", "myFavoritesListPage", "addShopcart", "shopcartListPage",
            "deleteShopcart", "preAddOrder", "addOrder", "orderListPage", "getOrderById", "cancelOrder", "prePayOrder",
            "coupon/getCoupon", "coupon/getMyCouponListPage", "coupon/getCouponToCreateOrder", "userAccount", "userAccounthistory",
            "addComment", "praise", "addStudyhis", "myCourseListPage", "msgListPage", "deleteMsg", "addSuggestion", "paper",
            "verifyMobileOrEmail", "bindMobileOrEmail"));

    static final String[][] ACCOUNT_TYPES = {{"全部", ""}, {"消费", "SALES"}, {"账户充值", "CASHLOAD"}, {"充值卡充值", "VMLOAD"},
            {"余额提现", "DRAWMONEY"}, {"返现", "BACKMONEY"}};

    private final Store s;

    Api(Store s) {
        this.s = s;
    }

    static JsonObject reply(String code, String message, Object data) {
        return obj("code", code, "message", message, "data", data);
    }

    static JsonObject ok(Object data) {
        return reply("200", "成功", data);
    }

    /** The slice of the list that currentPage/pageSize ask for (all of it without pageSize). */
    static JsonArray page(JsonArray all, Request r) {
        int size = r.n("pageSize", Integer.MAX_VALUE), from = (r.n("currentPage", 1) - 1) * size;
        JsonArray a = new JsonArray();
        for (int k = Math.max(from, 0); k < all.size() && k - from < size; k++) a.add(all.get(k));
        return a;
    }

    JsonObject handle(Request r) {
        JsonObject u = r.user;
        if (u == null && NEED_USER.contains(r.key)) return reply("401", "请先登录", null);
        JsonObject c = null;
        switch (r.key) {
            // ---- start ----
            case "initImage":
                return ok(s.seed.get("splash"));
            case "appversion/0/getByType":
                return ok(s.seed.get("appVersion"));

            // ---- accounts ----
            case "getVerifyCode":
                if (r.p("mobile") == null || !r.p("mobile").matches("1\\d{10}")) return reply("404", "请输入正确的手机号", null);
                s.newCode(r.p("mobile"));
                return reply("200", "验证码已发送", null);
            case "register": {
                String mobile = r.p("mobile"), pwd = r.p("password");
                if (s.user(mobile) != null) return reply("404", "该手机号已注册", null);
                if (pwd == null || pwd.isEmpty() || !pwd.equals(r.p("confirmPwd"))) return reply("404", "两次密码不一致", null);
                if (!s.checkCode(mobile, r.p("registerCode"))) return reply("404", "验证码错误", null);
                JsonObject nu = s.addUser(obj("mobile", mobile, "password", pwd, "email", r.p("email") == null ? "" : r.p("email"),
                        "showName", r.p("showName") == null || r.p("showName").isEmpty() ? mobile : r.p("showName")));
                return signIn(r, nu, "201", "注册成功");
            }
            case "login": {
                JsonObject lu = s.user(r.p("account"));
                String pwd = r.p("password");
                if ("phone".equals(r.p("type"))) {
                    if (lu == null || !s.checkCode(r.p("account"), pwd)) return reply("404", "验证码错误", null);
                } else if (lu == null || pwd == null || !pwd.equalsIgnoreCase(Store.md5(r.p("account") + str(lu, "pwd")))) {
                    return reply("404", "账号或密码错误", null);
                }
                return signIn(r, lu, "200", "登录成功");
            }
            case "thirdPartLogin": {
                JsonObject tu = byProfile(r.p("profiletype"), r.p("openId"));
                return tu == null ? reply("202", "请绑定账号", null) : signIn(r, tu, "200", "登录成功");
            }
            case "thirdPartLoginBind": {
                JsonObject tu = s.user(r.p("account"));
                boolean good = tu != null && ("phone".equals(r.p("type")) ? s.checkCode(r.p("account"), r.p("password"))
                        : String.valueOf(r.p("password")).equalsIgnoreCase(Store.md5(r.p("account") + str(tu, "pwd"))));
                if (!good) return reply("404", "账号或密码错误", null);
                bindProfile(tu, r);
                return signIn(r, tu, "200", "绑定成功");
            }
            case "thirdPartLoginRegister": {
                String mobile = r.p("mobile");
                if (s.user(mobile) != null) return reply("404", "该手机号已注册", null);
                if (r.p("password") == null || !r.p("password").equals(r.p("confirmPwd"))) return reply("404", "两次密码不一致", null);
                if (!s.checkCode(mobile, r.p("registerCode"))) return reply("404", "验证码错误", null);
                JsonObject nu = s.addUser(obj("mobile", mobile, "password", r.p("password"), "showName", mobile));
                bindProfile(nu, r);
                return signIn(r, nu, "201", "注册成功");
            }
            case "logout":
                s.tokens.remove(r.token);
                return reply("200", "已退出", null);
            case "resetPwd": {
                JsonObject pu = s.user(r.p("account"));
                if (pu == null) return reply("404", "账号不存在", null);
                if (r.p("nPwd") == null || r.p("nPwd").isEmpty() || !r.p("nPwd").equals(r.p("confirmPwd"))) {
                    return reply("404", "两次密码不一致", null);
                }
                if (!s.checkCode(r.p("account"), r.p("verifyCode"))) return reply("404", "验证码错误", null);
                pu.addProperty("pwd", Store.md5(r.p("nPwd")));
                return reply("201", "密码修改成功", null);
            }
            case "verifyMobileOrEmail":
                if (!String.valueOf(r.p("account")).equals(str(u, "mobile")) && !String.valueOf(r.p("account")).equals(str(u, "email"))) return reply("404", "账号不符", null);
                return s.checkCode(r.p("account"), r.p("verifyCode")) ? reply("200", "验证成功", null) : reply("404", "验证码错误", null);
            case "bindMobileOrEmail": {
                JsonObject other = s.user(r.p("account"));
                if (other != null && other != u) return reply("404", "该账号已被绑定", null);
                if (!s.checkCode(r.p("account"), r.p("verifyCode"))) return reply("404", "验证码错误", null);
                u.addProperty("email".equals(r.p("type")) ? "email" : "mobile", r.p("account"));
                return reply("201", "绑定成功", null);
            }
            case "getUser":
                return ok(obj("user", userView(u), "userAddress", u.get("address")));
            case "updateUser":
                for (String k : new String[]{"showName", "birthday", "area", "school", "grade"}) if (r.p(k) != null) u.addProperty(k, r.p(k));
                u.addProperty("displayName", str(u, "showName"));
                return reply("201", "修改成功", null);
            case "imageUpload": {
                if (r.files.get("uploadfile") == null) return reply("404", "请选择图片", null);
                String path = "/images/upload/head/" + i(u, "userId") + "_" + s.next() + ".jpg";
                s.images.put(path, r.files.get("uploadfile"));
                return reply("201", "上传成功", obj("filePath", path));
            }
            case "updateImg":
                u.addProperty("picImg", r.p("picImg"));
                return reply("201", "头像已更新", null);
            case "getUserAddress":
                return ok(obj("userAddress", u.get("address")));
            case "updateUserAddress": {
                JsonObject a = new JsonObject();
                for (String k : new String[]{"name", "mobile", "province", "city", "county", "address"}) {
                    if (r.p(k) == null || r.p(k).isEmpty()) return reply("404", "请填写完整的地址", null);
                    a.addProperty(k, r.p(k));
                }
                u.add("address", a);
                return reply("201", "地址已保存", null);
            }
            case "thirdPartList":
                return ok(obj("userProfileList", u.get("profiles")));
            case "bindThirdPart":
                if (byProfile(r.p("profiletype"), r.p("openId")) != null) return reply("404", "该账号已被绑定", null);
                bindProfile(u, r);
                return reply("201", "绑定成功", null);
            case "unbindThirdPart":
                for (JsonElement e : u.getAsJsonArray("profiles")) {
                    if (i(e, "id") == r.arg()) {
                        u.getAsJsonArray("profiles").remove(e);
                        return reply("204", "解绑成功", null);
                    }
                }
                return reply("404", "未绑定", null);
            case "myFront": {
                int unread = 0, orders = 0;
                for (JsonElement m : u.getAsJsonArray("messages")) if (i(m, "status") == 0) unread++;
                for (JsonElement o : u.getAsJsonArray("orders")) if (!"CANCEL".equals(str(o, "states"))) orders++;
                return ok(obj("shopcart", u.getAsJsonArray("cart").size(), "studyhistory", owned(u, null).size(),
                        "mircoCourse", owned(u, "MICRO").size(), "msg", unread, "favorite", u.getAsJsonArray("favorites").size(),
                        "order", orders, "setting", 0, "member", 0, "account", d(u, "balance"), "user", userView(u)));
            }

            // ---- catalogue ----
            case "front": {
                JsonArray sections = new JsonArray();
                sections.add(obj("title", "推荐课程", "list", s.cards(filter(s.goodsOf("COURSE"), "recomend"))));
                sections.add(obj("title", "最新课程", "list", s.cards(filter(s.goodsOf("COURSE"), "newCourse"))));
                JsonObject learn = u == null ? new JsonObject() : learnData(u);
                return ok(obj("course", sections, "learnData", learn, "imagesList", s.seed.get("banners"),
                        "package", s.cards(s.goodsOf("PACKAGE"))));
            }
            case "frontLearnData": {
                JsonObject data = obj("learnData", learnData(u));
                JsonObject last = lastPoint(u, 0);
                if (last != null) s.userFlags(data, u, s.goods.get(i(last, "courseId")));
                return ok(data);
            }
            case "courseListPage": {
                JsonArray grades = new JsonArray();
                for (JsonElement g : s.seed.getAsJsonArray("grades")) {
                    grades.add(obj("subject", str(g, "subjectName"), "subjectId", i(g, "subjectId"), "sonSubject", g.getAsJsonObject().get("sonSubject")));
                }
                return ok(obj("subjectList", grades, "courseList", page(s.cards(bySubject(s.goodsOf("COURSE"), r.n("subjectId", 0))), r)));
            }
            case "courseInfo":
                if ((c = s.goods.get(r.arg())) == null) return reply("404", "课程不存在", null);
                return ok(detail(u, c));
            case "courseKpointList":
                if ((c = s.goods.get(r.arg())) == null || !c.has("chapters")) return reply("404", "课程不存在", null);
                return ok(obj("kpointList", kpoints(u, c)));
            case "isFavorites":
                return ok(obj("isFavorites", s.favourite(u, r.arg()) ? 1 : 0));
            case "coursePackage/courseList": {
                if ((c = s.goods.get(r.arg())) == null || !c.has("courseIds")) return reply("404", "课程包不存在", null);
                JsonArray list = new JsonArray();
                for (int id : ints(c.getAsJsonArray("courseIds"))) {
                    JsonObject g = s.goods.get(id);
                    list.add(obj("courseId", id, "courseName", str(g, "courseName"), "online", i(g, "online"),
                            "onlineTime", str(g, "onlineTime"), "sellType", str(g, "sellType"), "logo", str(g, "logo")));
                }
                return ok(obj("courseList", list));
            }
            case "coursePackage/listPage": {
                JsonArray tabs = new JsonArray();
                tabs.add(obj("name", "全部", "value", "0"));
                Set<Integer> seen = new HashSet<>();
                for (JsonObject p : s.goodsOf("PACKAGE")) {
                    if (seen.add(i(p, "subjectId"))) tabs.add(obj("name", s.subjects.get(i(p, "subjectId")), "value", String.valueOf(i(p, "subjectId"))));
                }
                return ok(obj("packageSubjectList", tabs, "courseList", page(s.cards(bySubject(s.goodsOf("PACKAGE"), r.n("subjectId", 0))), r)));
            }
            case "liveIndex": {
                List<JsonObject> lives = s.goodsOf("LIVE");
                return ok(obj("bannerCourseList", s.cards(lives), "recomendCourseList", s.cards(filter(lives, "recomend"))));
            }
            case "getLiveList": {
                List<JsonObject> lives = new ArrayList<>();
                for (JsonObject l : bySubject(byName(s.goodsOf("LIVE"), r.p("courseName")), r.n("subjectId", 0))) {
                    JsonObject card = s.card(l);
                    // liveState: 1 on air, 2 not yet on air
                    if (r.n("liveState", 0) == 0 || (r.n("liveState", 0) == 1) == (i(card, "isPlaying") == 1)) lives.add(l);
                }
                return ok(obj("subjectList", s.subjectList(), "courseList", page(s.cards(lives), r)));
            }
            case "liveInfo": {
                if ((c = s.goods.get(r.arg())) == null || !c.has("lessons")) return reply("404", "直播不存在", null);
                JsonObject data = detail(u, c);
                JsonArray list = new JsonArray();
                for (JsonObject l : s.lessons(c)) list.add(l);
                data.add("kpointList", list);
                return ok(data);
            }
            case "loginChatInfo": {
                if ((c = s.goods.get(r.arg())) == null || !c.has("lessons")) return reply("404", "直播不存在", null);
                if (!s.owns(u, i(c, "courseId")) && !Store.free(c)) return reply("404", "请先购买课程", null);
                String id = "user_" + i(u, "userId");
                return ok(obj("identifier", id, "sdkAppID", "1400000001", "userSig", Store.md5(id + str(c, "chatRoom")),
                        "avChatRoomId", str(c, "chatRoom")));
            }
            case "microLecture/toMicroLectureIndex": {
                JsonArray banners = new JsonArray();
                for (JsonObject m : s.goodsOf("MICRO")) banners.add(obj("courseId", i(m, "courseId"), "bannerImg", str(m, "bannerImg")));
                return ok(obj("bannerCourses", banners, "courseList", s.cards(s.goodsOf("MICRO"))));
            }
            case "microLecture/queryAllMicroLectures": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject m : s.goodsOf("MICRO")) if (r.n("type", 0) == 0 || s.gradeOf(i(m, "subjectId")) == r.n("type", 0)) list.add(m);
                return ok(obj("dataList", page(s.cards(list), r)));
            }
            case "microLecture/getDetailsById": {
                c = s.goods.get(r.n("courseId", -1));
                if (c == null || !c.has("points")) return reply("404", "微课不存在", null);
                JsonObject data = detail(u, c);
                data.add("kpointList", c.get("points"));
                return ok(data);
            }
            case "guestTeacher/toGuestTeacherIndex": {
                JsonArray banners = new JsonArray(), teachers = new JsonArray();
                for (JsonElement t : s.seed.getAsJsonArray("teachers")) {
                    if (i(t, "banner") == 1) banners.add(obj("id", i(t, "id"), "picPath", str(t, "picPath")));
                    if (teachers.size() < 3) teachers.add(teacher(t.getAsJsonObject()));
                }
                return ok(obj("bannerTeachers", banners, "teacherList", teachers, "recommends", s.cards(filter(s.goodsOf("COURSE"), "recomend"))));
            }
            case "teacherListPage": {
                JsonArray all = new JsonArray();
                for (JsonElement t : s.seed.getAsJsonArray("teachers")) all.add(teacher(t.getAsJsonObject()));
                return ok(obj("teacherList", page(all, r)));
            }
            case "teacher":
                for (JsonElement t : s.seed.getAsJsonArray("teachers")) if (i(t, "id") == r.arg()) return ok(obj("teacher", teacher(t.getAsJsonObject())));
                return reply("404", "老师不存在", null);
            case "aCourseListPage":
                return ok(obj("courseList", page(s.cards(byTeacher(r.n("teacherId", -1))), r)));
            case "tCourseListPage": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject g : bySubject(s.goodsOf("COURSE"), r.n("subjectId", 0))) if (g.getAsJsonArray("teacherIds").size() > 0) list.add(g);
                return reply("200", "加载成功", obj("subjectList", subjectsWithAll(), "courseList", page(s.cards(list), r)));
            }
            case "allCourseListPage":
                return ok(search(r));
            case "paper":
                for (JsonElement p : s.seed.getAsJsonArray("papers")) {
                    if (i(p, "paperId") != r.arg()) continue;
                    // Doing a lesson's paper makes it the lesson studied last, which the app's "next step" walks from.
                    JsonObject k = s.points.get(r.n("kpointId", -1));
                    if (k != null && i(k, "courseId") == r.n("courseId", -1)) {
                        u.getAsJsonArray("studied").remove(new JsonPrimitive(i(k, "kpointId")));
                        u.getAsJsonArray("studied").add(i(k, "kpointId"));
                    }
                    return ok(obj("qstList", p.getAsJsonObject().get("questions")));
                }
                return reply("404", "试卷不存在", null);

            // ---- the user's things ----
            case "courseFavorites": {
                int id = r.n("courseId", -1);
                if (!s.goods.containsKey(id)) return reply("404", "课程不存在", null);
                JsonArray fav = u.getAsJsonArray("favorites");
                for (JsonElement e : fav) {
                    if (e.getAsInt() == id) {
                        fav.remove(e);
                        return reply("204", "已取消收藏", null);
                    }
                }
                fav.add(id);
                return reply("201", "收藏成功", null);
            }
            case "myFavoritesListPage": {
                List<JsonObject> list = new ArrayList<>();
                for (int id : ints(u.getAsJsonArray("favorites"))) {
                    if (r.args.isEmpty() || r.args.get(0).equals(str(s.goods.get(id), "sellType"))) list.add(s.goods.get(id));
                }
                return ok(obj("favoriteList", page(s.cards(list), r)));
            }
            case "addShopcart": {
                int id = r.n("goodsid", -1);
                if ((c = s.goods.get(id)) == null) return reply("404", "课程不存在", "课程不存在");
                if (s.owns(u, id)) return reply("404", "您已购买该课程", "您已购买该课程");
                if (Store.free(c)) return reply("404", "免费课程无需购买", "免费课程无需购买");
                if (s.inCart(u, id)) return reply("404", "购物车中已有该课程", "购物车中已有该课程");
                u.getAsJsonArray("cart").add(obj("id", s.next(), "goodsid", id, "type", r.p("type")));
                return reply("201", "已加入购物车", "已加入购物车");
            }
            case "shopcartListPage": {
                JsonArray list = new JsonArray();
                for (JsonElement e : u.getAsJsonArray("cart")) {
                    JsonObject g = s.goods.get(i(e, "goodsid"));
                    JsonObject item = e.getAsJsonObject().deepCopy();
                    item.addProperty("price", String.valueOf(d(g, "currentPrice")));
                    item.addProperty("isPassDue", i(g, "online") == 1 ? 0 : 1);
                    item.add("course", s.card(g));
                    list.add(item);
                }
                return ok(obj("shopcartList", page(list, r)));
            }
            case "deleteShopcart":
                for (JsonElement e : u.getAsJsonArray("cart")) {
                    if (i(e, "id") == r.arg()) {
                        u.getAsJsonArray("cart").remove(e);
                        return reply("204", "删除成功", null);
                    }
                }
                return reply("404", "购物车中没有该项", null);
            case "preAddOrder": {
                List<JsonObject> items = orderItems(u, r);
                if (items.isEmpty()) return reply("404", "没有可购买的课程", null);
                JsonArray list = new JsonArray();
                double sum = 0;
                for (JsonObject item : items) {
                    JsonObject g = s.goods.get(i(item, "goodsid"));
                    sum += d(g, "currentPrice");
                    item.addProperty("price", String.valueOf(d(g, "currentPrice")));
                    item.add("course", s.card(g));
                    list.add(item);
                }
                return reply("201", "成功", obj("sumMoney", money(sum), "userAddress", u.get("address"), "shopcartList", list));
            }
            case "addOrder":
                return addOrder(u, r);
            case "orderListPage": {
                JsonArray list = new JsonArray();
                JsonArray orders = u.getAsJsonArray("orders");
                s.order(u, -1);
                for (int k = orders.size() - 1; k >= 0; k--) {
                    if (r.p("states") == null || r.p("states").equals(str(orders.get(k), "states"))) list.add(orders.get(k));
                }
                return ok(obj("orderList", page(list, r)));
            }
            case "getOrderById": {
                JsonObject o = s.order(u, r.arg());
                if (o == null) return reply("404", "订单不存在", null);
                JsonObject a = u.getAsJsonObject("address").deepCopy();
                if (a.has("address")) a.addProperty("address", str(a, "province") + str(a, "city") + str(a, "county") + str(a, "address"));
                return ok(obj("order", o, "orderAddress", a));
            }
            case "cancelOrder": {
                JsonObject o = s.order(u, r.arg());
                if (o == null || !"INIT".equals(str(o, "states"))) return reply("404", "订单不能取消", null);
                s.cancel(u, o);
                return reply("201", "订单已取消", null);
            }
            case "prePayOrder": {
                JsonObject o = s.order(u, r.n("orderId", -1));
                if (o == null || !"INIT".equals(str(o, "states"))) return reply("404", "订单不能支付", null);
                String no = str(o, "orderNo"), nonce = Store.md5(no + s.next()).substring(0, 16);
                String stamp = String.valueOf(System.currentTimeMillis() / 1000);
                // The pay request the payment SDKs take; this server never learns of a payment.
                String reStr = "out_trade_no=" + no + "&total_amount=" + d(o, "sumMoney") + "&subject=melnoto&pay_type=" + r.p("payType");
                JsonObject map = obj("appid", "wx_melnoto", "partnerid", "1000001", "prepayid", "wx" + no, "noncestr", nonce,
                        "timestamp", stamp, "sign", Store.md5(no + nonce + stamp).toUpperCase());
                return reply("201", "成功", obj("reStr", reStr + "&sign=" + Store.md5(reStr), "paramMap", map));
            }
            case "coupon/getAccessableCoupon": {
                JsonArray list = new JsonArray();
                int id = r.n("courseId", -1);
                for (JsonElement e : s.seed.getAsJsonArray("coupons")) {
                    JsonObject t = e.getAsJsonObject();
                    List<Integer> only = ints(t.getAsJsonArray("courseIds"));
                    if (!only.isEmpty() && !only.contains(id) || Store.parse(str(t, "endTime")) < System.currentTimeMillis()) continue;
                    JsonObject v = s.couponView(t, null);
                    v.addProperty("runout", s.claimed(i(t, "id")) >= i(t, "total"));
                    v.addProperty("hasCoupon", held(u, i(t, "id")));
                    list.add(v);
                }
                return ok(obj("coupons", list));
            }
            case "coupon/getCoupon": {
                JsonObject t = s.coupon(r.n("couponId", -1));
                if (t == null) return reply("404", "优惠券不存在", null);
                if (held(u, i(t, "id"))) return reply("404", "您已领取过该优惠券", null);
                if (s.claimed(i(t, "id")) >= i(t, "total")) return reply("404", "优惠券已领完", null);
                u.getAsJsonArray("coupons").add(s.newUserCoupon(i(t, "id")));
                return reply("200", "领取成功", null);
            }
            case "coupon/getMyCouponListPage": {
                JsonArray list = new JsonArray();
                for (JsonElement e : u.getAsJsonArray("coupons")) {
                    if (Store.status(e.getAsJsonObject()) == r.n("status", 1)) list.add(s.couponView(s.coupon(i(e, "couponId")), e.getAsJsonObject()));
                }
                return ok(obj("couponList", page(list, r)));
            }
            case "coupon/getCouponToCreateOrder": {
                JsonArray list = new JsonArray();
                for (JsonElement e : u.getAsJsonArray("coupons")) {
                    if (s.couponBase(e.getAsJsonObject(), ids(r.p("goodids"))) > 0) {
                        JsonObject v = s.couponView(s.coupon(i(e, "couponId")), e.getAsJsonObject());
                        v.addProperty("checked", false);
                        list.add(v);
                    }
                }
                return ok(list);
            }
            case "userAccount":
                return ok(obj("userAccount", obj("userId", i(u, "userId"), "balance", d(u, "balance"))));
            case "userAccounthistory": {
                JsonArray types = new JsonArray(), list = new JsonArray();
                for (String[] t : ACCOUNT_TYPES) types.add(obj("name", t[0], "value", t[1]));
                String type = r.p("actHistoryType");
                JsonArray all = u.getAsJsonArray("accountHistory");
                for (int k = all.size() - 1; k >= 0; k--) {
                    if (type == null || type.isEmpty() || type.equals(str(all.get(k), "actHistoryType"))) list.add(all.get(k));
                }
                return ok(obj("typeList", types, "accounthistoryList", page(list, r)));
            }
            case "addComment": {
                int id = r.n("otherId", -1), star = r.n("starNum", 0);
                if ((c = s.goods.get(id)) == null) return reply("404", "课程不存在", null);
                if (!s.owns(u, id) && !Store.free(c)) return reply("404", "购买后才能评论", null);
                if (s.commented(u, id)) return reply("404", "您已评论过", null);
                if (r.p("content") == null || r.p("content").isEmpty() || star < 1 || star > 5) return reply("404", "请评分并填写内容", null);
                s.addComment(u, r.p("type"), id, r.p("content"), star, s.now());
                return reply("201", "评论成功", null);
            }
            case "commentListPage": {
                // Goods ids are unique across courses, live courses and micro-lectures, so the target
                // id alone picks the comments.
                List<JsonObject> all = s.commentsOf(r.n("otherId", -1));
                JsonArray list = new JsonArray();
                int good = 0;
                for (JsonObject cm : all) {
                    JsonObject author = s.users.get(i(cm, "userId"));
                    JsonObject v = obj("commentId", i(cm, "commentId"), "content", str(cm, "content"), "addTime", str(cm, "addTime"),
                            "starNum", str(cm, "starNum"), "displayName", str(author, "showName"), "picImg", str(author, "picImg"),
                            "praiseCount", cm.getAsJsonArray("praisers").size(),
                            "isPraise", u != null && ints(cm.getAsJsonArray("praisers")).contains(i(u, "userId")) ? 1 : 0);
                    list.add(v);
                    if (d(cm, "starNum") >= 4) good++;
                }
                String rate = all.isEmpty() ? "100%" : Math.round(100.0 * good / all.size()) + "%";
                return ok(obj("commentList", page(list, r), "commentNum", all.size(), "praiseRate", rate));
            }
            case "praise":
                for (JsonObject cm : s.comments) {
                    if (i(cm, "commentId") != r.n("targetId", -1)) continue;
                    JsonArray praisers = cm.getAsJsonArray("praisers");
                    for (JsonElement e : praisers) {
                        if (e.getAsInt() == i(u, "userId")) {
                            praisers.remove(e);
                            return reply("204", "已取消点赞", null);
                        }
                    }
                    praisers.add(i(u, "userId"));
                    return reply("201", "点赞成功", null);
                }
                return reply("404", "评论不存在", null);
            case "addStudyhis": {
                JsonObject p = s.points.get(r.n("kpointId", -1));
                if (p == null || i(p, "courseId") != r.n("courseId", -1)) return reply("404", "课时不存在", null);
                JsonArray h = u.getAsJsonArray("studied");
                h.remove(new JsonPrimitive(i(p, "kpointId")));
                h.add(i(p, "kpointId"));
                return reply("200", "成功", null);
            }
            case "myCourseListPage": {
                JsonArray list = new JsonArray();
                for (JsonObject g : owned(u, r.args.isEmpty() ? null : r.args.get(0))) {
                    JsonObject card = s.card(g);
                    JsonObject last = lastPoint(u, i(g, "courseId"));
                    card.addProperty("hlKpointName", last == null ? "" : str(last, "sectionName"));
                    List<JsonObject> lessons = s.lessons(g);
                    if (!lessons.isEmpty()) {
                        JsonObject next = lessons.get(lessons.size() - 1);
                        for (JsonObject l : lessons) {
                            if (i(l, "isEnded") == 0) {
                                next = l;
                                break;
                            }
                        }
                        card.addProperty("isEnded", i(next, "isEnded"));
                        card.addProperty("renderLiveBeginTime", str(next, "liveBeginTime"));
                    }
                    list.add(card);
                }
                return ok(obj("myCourseList", page(list, r)));
            }
            case "msgListPage": {
                JsonArray list = new JsonArray(), all = u.getAsJsonArray("messages");
                for (int k = all.size() - 1; k >= 0; k--) list.add(all.get(k).getAsJsonObject().deepCopy());
                for (JsonElement m : all) m.getAsJsonObject().addProperty("status", 1);
                return ok(obj("msgList", page(list, r)));
            }
            case "deleteMsg":
                for (JsonElement m : u.getAsJsonArray("messages")) {
                    if (i(m, "id") == r.arg()) {
                        u.getAsJsonArray("messages").remove(m);
                        return reply("204", "删除成功", null);
                    }
                }
                return reply("404", "消息不存在", null);
            case "addSuggestion":
                if (r.p("content") == null || r.p("content").isEmpty()) return reply("404", "请输入内容", null);
                s.suggestions.add(r.p("content"));
                return reply("201", "感谢您的反馈", null);
            default:
                return reply("404", "接口不存在: " + r.key, null);
        }
    }

    private JsonObject signIn(Request r, JsonObject u, String code, String message) {
        r.newToken = s.newToken(u);
        return reply(code, message, obj("user", userView(u)));
    }

    private JsonObject userView(JsonObject u) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"userId", "mobile", "email", "showName", "displayName", "picImg", "birthday", "school", "grade", "area"}) {
            v.add(k, u.get(k));
        }
        return v;
    }

    private JsonObject byProfile(String type, String openId) {
        for (JsonObject u : s.users.values()) {
            for (JsonElement p : u.getAsJsonArray("profiles")) {
                if (String.valueOf(type).equals(str(p, "profiletype")) && String.valueOf(openId).equals(str(p, "openId"))) return u;
            }
        }
        return null;
    }

    private void bindProfile(JsonObject u, Request r) {
        u.getAsJsonArray("profiles").add(obj("id", s.next(), "profiletype", r.p("profiletype"), "openId", r.p("openId"),
                "unionid", r.p("unionid")));
    }

    private boolean held(JsonObject u, int couponId) {
        if (u != null) for (JsonElement e : u.getAsJsonArray("coupons")) if (i(e, "couponId") == couponId) return true;
        return false;
    }

    private JsonObject teacher(JsonObject t) {
        JsonObject v = t.deepCopy();
        List<JsonObject> courses = byTeacher(i(t, "id"));
        int students = 0, lessons = 0;
        for (JsonObject c : courses) {
            students += i(s.card(c), "pageBuycount");
            lessons += s.lessonCount(c);
        }
        v.addProperty("studentNum", students);
        v.addProperty("subjectNum", courses.size());
        v.addProperty("lessonNum", lessons);
        return v;
    }

    private List<JsonObject> byTeacher(int id) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : s.goods.values()) if (ints(c.getAsJsonArray("teacherIds")).contains(id)) l.add(c);
        return l;
    }

    private static List<JsonObject> filter(List<JsonObject> list, String flag) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : list) if (i(c, flag) == 1) l.add(c);
        return l;
    }

    /** Subject 0 means all; a grade id takes all of its subjects. */
    private List<JsonObject> bySubject(List<JsonObject> list, int subjectId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : list) {
            if (subjectId == 0 || i(c, "subjectId") == subjectId || s.gradeOf(i(c, "subjectId")) == subjectId) l.add(c);
        }
        return l;
    }

    private static List<JsonObject> byName(List<JsonObject> list, String name) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : list) if (name == null || str(c, "courseName").contains(name)) l.add(c);
        return l;
    }

    private JsonObject search(Request r) {
        List<JsonObject> list = new ArrayList<>();
        String type = r.p("courseType");
        for (JsonObject c : bySubject(byName(new ArrayList<>(s.goods.values()), r.p("courseName")), r.n("subjectId", 0))) {
            if (type == null || type.isEmpty() ? !"MICRO".equals(str(c, "sellType")) : type.equals(str(c, "sellType"))) list.add(s.card(c));
        }
        String order = String.valueOf(r.p("order"));
        Comparator<JsonObject> cmp = null;
        if ("SALE".equals(order)) cmp = Comparator.comparingInt(c -> -i(c, "pageBuycount"));
        if ("ASCENDING".equals(order)) cmp = Comparator.comparingDouble(c -> d(c, "currentPrice"));
        if ("DESCENDING".equals(order)) cmp = Comparator.comparingDouble(c -> -d(c, "currentPrice"));
        if (cmp != null) Collections.sort(list, cmp);
        JsonArray types = new JsonArray(), cards = new JsonArray();
        for (String[] t : new String[][]{{"全部", ""}, {"课程", "COURSE"}, {"直播", "LIVE"}, {"课程包", "PACKAGE"}}) types.add(obj("name", t[0], "value", t[1]));
        for (JsonObject c : list) cards.add(c);
        return obj("subjectMap", obj("subjectList", subjectsWithAll()), "courseTypeMap", obj("courseTypeList", types),
                "courseList", page(cards, r));
    }

    /** The subject filter rows, the first (subject 0) meaning all. */
    private JsonArray subjectsWithAll() {
        JsonArray all = new JsonArray();
        all.add(obj("subjectId", 0, "subjectName", "全部"));
        all.addAll(s.subjectList());
        return all;
    }

    /** The course detail (course, live course, package or micro-lecture) with the user's state. */
    private JsonObject detail(JsonObject u, JsonObject c) {
        JsonObject data = obj("course", s.card(c));
        s.userFlags(data, u, c);
        return data;
    }

    /** Chapters, sections and lessons, each lesson marked 0 not studied, 1 studied, 2 studied last. */
    private JsonArray kpoints(JsonObject u, JsonObject c) {
        List<Integer> studied = u == null ? Collections.<Integer>emptyList() : ints(u.getAsJsonArray("studied"));
        JsonObject last = u == null ? null : lastPoint(u, i(c, "courseId"));
        JsonArray chapters = new JsonArray();
        for (JsonElement ch : c.getAsJsonArray("chapters")) {
            JsonArray sections = new JsonArray();
            for (JsonElement se : ch.getAsJsonObject().getAsJsonArray("sections")) {
                JsonArray points = new JsonArray();
                for (JsonElement pe : se.getAsJsonObject().getAsJsonArray("points")) {
                    JsonObject p = pe.getAsJsonObject().deepCopy();
                    int id = i(p, "kpointId");
                    p.addProperty("isStudy", last != null && i(last, "kpointId") == id ? 2 : studied.contains(id) ? 1 : 0);
                    if (p.has("video")) p.addProperty("videolist", videolist(p));
                    points.add(p);
                }
                sections.add(obj("kpointId", i(se, "kpointId"), "name", str(se, "name"), "kpointDesc", str(se, "kpointDesc"),
                        "onlineStatus", str(se, "onlineStatus"), "kpointList", points));
            }
            chapters.add(obj("courseId", i(c, "courseId"), "kpointId", i(ch, "kpointId"), "name", str(ch, "name"), "videoUrl", "",
                    "kpointList", sections));
        }
        return chapters;
    }

    private static String videolist(JsonObject p) {
        String v = str(p, "video");
        return obj("hd", v + "_hd.mp4", "org", v + ".mp4", "sd", v + "_sd.mp4", "kpointId", String.valueOf(i(p, "kpointId")),
                "title", str(p, "sectionName")).toString();
    }

    /** The lesson the user studied last (in the given course, or in any with 0). */
    private JsonObject lastPoint(JsonObject u, int courseId) {
        List<Integer> h = ints(u.getAsJsonArray("studied"));
        for (int k = h.size() - 1; k >= 0; k--) {
            JsonObject p = s.points.get(h.get(k));
            if (p != null && (courseId == 0 || i(p, "courseId") == courseId)) return p;
        }
        return null;
    }

    private JsonObject learnData(JsonObject u) {
        JsonObject p = lastPoint(u, 0);
        if (p == null) return new JsonObject();
        JsonObject c = s.goods.get(i(p, "courseId"));
        return obj("courseId", String.valueOf(i(c, "courseId")), "courseName", str(c, "courseName"), "logo", str(c, "logo"),
                "kpointId", String.valueOf(i(p, "kpointId")), "kpointName", str(p, "name"), "hlKpointName", str(p, "sectionName"),
                "videoList", p.has("video") ? videolist(p) : null, "videoUrl", str(p, "videoUrl"));
    }

    /** Everything the user owns of a sell type (null for all), bought directly or in a package. */
    private List<JsonObject> owned(JsonObject u, String sellType) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject g : s.goodsOf(sellType)) if (s.owns(u, i(g, "courseId"))) l.add(g);
        return l;
    }

    /** The cart items (shopcartIds) or the single course (courseId) an order is for, less what the user owns. */
    private List<JsonObject> orderItems(JsonObject u, Request r) {
        List<JsonObject> items = new ArrayList<>();
        List<Integer> cartIds = ids(r.p("shopcartIds"));
        if (!cartIds.isEmpty()) {
            for (JsonElement e : u.getAsJsonArray("cart")) {
                if (cartIds.contains(i(e, "id")) && !s.owns(u, i(e, "goodsid"))) items.add(e.getAsJsonObject().deepCopy());
            }
        } else {
            int id = r.n("courseId", r.n("otherId", -1));
            JsonObject g = s.goods.get(id);
            if (g != null && !s.owns(u, id) && !Store.free(g)) items.add(obj("id", 0, "goodsid", id, "type", "1"));
        }
        return items;
    }

    private JsonObject addOrder(JsonObject u, Request r) {
        List<Integer> goodsIds = new ArrayList<>();
        for (JsonObject item : orderItems(u, r)) goodsIds.add(i(item, "goodsid"));
        if (goodsIds.isEmpty()) return reply("1002", "没有可购买的课程", null);
        JsonObject uc = null;
        double discount = 0;
        String code = r.p("couponcode");
        if (code != null && !code.isEmpty()) {
            for (JsonElement e : u.getAsJsonArray("coupons")) if (code.equals(str(e, "couponCode"))) uc = e.getAsJsonObject();
            double base = uc == null ? -1 : s.couponBase(uc, goodsIds);
            if (base < 0) return reply("1002", "优惠券不可用", null);
            discount = Math.min(base, i(s.coupon(i(uc, "couponId")), "amount"));
            uc.addProperty("status", 2);
        }
        JsonObject order = s.newOrder(u, goodsIds, uc, discount, System.currentTimeMillis());
        order.addProperty("des", r.p("des"));
        u.getAsJsonArray("orders").add(order);
        JsonArray cart = u.getAsJsonArray("cart");
        for (int k = cart.size() - 1; k >= 0; k--) if (goodsIds.contains(i(cart.get(k), "goodsid"))) cart.remove(k);
        StringBuilder courseIds = new StringBuilder();
        for (int id : goodsIds) courseIds.append(courseIds.length() == 0 ? "" : ",").append(id);
        JsonObject data = obj("balance", d(u, "balance"), "courseIds", courseIds.toString(),
                "order", obj("orderId", i(order, "orderId"), "orderNo", str(order, "orderNo"), "sumMoney", str(order, "sumMoney")));
        if (d(order, "sumMoney") == 0) {
            // Nothing to pay: the order is complete at once.
            order.addProperty("states", "SUCCESS");
            order.addProperty("payType", "ACCOUNT");
            return reply("1003", "购买成功", data);
        }
        return reply("201", "下单成功", data);
    }
}
