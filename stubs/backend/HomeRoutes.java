// Stand-in for the app's server: index tab and member detail paths (member list, likes, ads, top, search rows, profile, reminders).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import static backend.Backend.answer;
import static backend.Backend.needUser;
import static backend.Backend.ok;

/** Likes are kept in list "likes" as {uid, buid, time}; adverts in "ads" as {id, type, image, url, title}. */
public class HomeRoutes implements Backend.Area {

    @Override
    public void register(Backend b) {
        Store store = b.store();
        b.route("index/likeuser", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            JSONObject me = req.user();
            int uid = me.getIntValue("u_id"), buid = req.getInt("buid", 0);
            if (store.account(buid) == null) return Backend.fail("该用户不存在");
            boolean liked = UserRoutes.likes(store, uid, buid);
            if (liked) {
                for (Iterator<JSONObject> it = store.list("likes").iterator(); it.hasNext(); ) {
                    JSONObject l = it.next();
                    if (l.getIntValue("uid") == uid && l.getIntValue("buid") == buid) it.remove();
                }
            } else {
                JSONObject l = new JSONObject(true);
                l.put("uid", uid);
                l.put("buid", buid);
                l.put("time", Store.now());
                store.list("likes").add(l);
            }
            me.put("u_cur_likecount", store.where("likes", "uid", uid).size());
            JSONObject info = new JSONObject(true);
            info.put("status", liked ? 0 : 1);
            info.put("ismatch", !liked && UserRoutes.likes(store, buid, uid) ? 1 : 0);
            return answer(1, liked ? "已取消喜欢" : "喜欢成功", info);
        });
        b.route("index/adlist", req -> ok(store.where("ads", "type", req.get("type"))));
        b.route("index/searchlist", req -> ok(req.getInt("type", 1) == 1 ? basicRows() : exactRows()));
        b.route("index/userlist", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            JSONObject me = req.user();
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject a : store.accounts()) if (shown(store, me, a) && matches(a, req)) found.add(a);
            found.sort((x, y) -> x.getIntValue("top") != y.getIntValue("top")
                    ? y.getIntValue("top") - x.getIntValue("top") : y.getIntValue("u_id") - x.getIntValue("u_id"));
            JSONArray info = new JSONArray();
            for (JSONObject a : Store.page(found, req.getInt("page", 1), 10)) {
                JSONObject u = simple(store, me, a);
                u.put("showtype", req.getInt("showtype", 1));
                info.add(u);
            }
            return ok(info);
        });
        b.route("index/applytop", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            JSONObject me = req.user();
            if (me.getIntValue("vip") <= 0) return Backend.fail("开通会员后才能申请置顶");
            if (me.getIntValue("top") == 1) return Backend.fail("您已提交过置顶申请");
            me.put("top", 1);
            return answer(1, "申请置顶成功", "");
        });
        b.route("index/userview", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            JSONObject me = req.user(), a = store.account(req.getInt("vuid", 0));
            if (a == null) return Backend.fail("该用户不存在");
            if (a != me) {
                JSONObject v = new JSONObject(true);
                v.put("uid", me.getIntValue("u_id"));
                v.put("buid", a.getIntValue("u_id"));
                v.put("time", Store.now());
                store.list("visits").add(v);
            }
            return ok(full(store, me, a));
        });
        b.route("user/online", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            int uid = req.user().getIntValue("u_id"), ouid = req.getInt("ouid", 0);
            if (store.account(ouid) == null) return Backend.fail("该用户不存在");
            boolean on = reminds(store, uid, ouid);
            if (on) store.list("reminds").removeIf(r -> r.getIntValue("uid") == uid && r.getIntValue("ouid") == ouid);
            else {
                JSONObject r = new JSONObject(true);
                r.put("uid", uid);
                r.put("ouid", ouid);
                store.list("reminds").add(r);
            }
            return ok(on ? 0 : 1);
        });
    }

    private static final String[] EDU = {"不限", "高中及以下", "大专", "本科", "硕士及以上"};
    private static final String[] INCOME = {"不限", "3000以下", "3000-5000", "5000-8000", "8000-12000", "12000以上"};
    private static final String[] HOUSE = {"不限", "已购房", "租房"};
    private static final String[] CAR = {"不限", "已购车", "未购车"};
    private static final String[] HISTORY = {"不限", "未婚", "离异", "丧偶"};
    private static final String[] STAR = {"不限", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
            "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};

    /** Search rows of type 1 (basic, for everyone). */
    private static JSONArray basicRows() {
        JSONArray rows = new JSONArray();
        rows.add(row("user_city", "所在地区", null, false));
        rows.add(row("user_age", "年龄", null, false));
        rows.add(row("user_height", "身高", null, false));
        rows.add(row("user_edu", "学历", EDU, false));
        return rows;
    }

    /** Search rows of type 2: the basic rows, then the exact ones (for members); the look filter reads these alone. */
    private static JSONArray exactRows() {
        JSONArray rows = basicRows();
        rows.add(row("user_income", "月收入", INCOME, true));
        rows.add(row("user_ishouse", "住房情况", HOUSE, true));
        rows.add(row("user_iscar", "购车情况", CAR, true));
        rows.add(row("user_constellation", "星座", STAR, false));
        rows.add(row("user_history", "婚史", HISTORY, true));
        return rows;
    }

    /** A search row; numbered rows carry the option index as vvalue, the others the name. */
    private static JSONObject row(String stype, String name, String[] options, boolean numbered) {
        JSONObject r = new JSONObject(true);
        r.put("stype", stype);
        r.put("name", name);
        JSONArray values = new JSONArray();
        if (options != null) for (int i = 0; i < options.length; i++) {
            JSONObject v = new JSONObject(true);
            v.put("vname", options[i]);
            v.put("vvalue", numbered ? String.valueOf(i) : options[i]);
            values.add(v);
        }
        r.put("value", values);
        return r;
    }

    /** Members in the app (profile done) of the other gender, neither me nor blocked by me. */
    private static boolean shown(Store store, JSONObject me, JSONObject a) {
        int uid = me.getIntValue("u_id");
        if (a.getIntValue("u_id") == uid || a.getIntValue("mark") < 4) return false;
        if (String.valueOf(me.getString("gender")).equals(a.getString("gender"))) return false;
        for (JSONObject x : store.where("blacks", "uid", uid)) if (x.getIntValue("buid") == a.getIntValue("u_id")) return false;
        for (JSONObject x : store.where("dislikes", "uid", uid)) if (x.getIntValue("buid") == a.getIntValue("u_id")) return false;
        return true;
    }

    /** The filter params of index/userlist; empty or 0 means no limit. */
    private static boolean matches(JSONObject a, Backend.Req req) {
        if (!req.get("suid").isEmpty()) return req.get("suid").trim().equals(a.getString("u_id"));
        if (!Store.inArea(a, req.get("cityid"))) return false;
        if (!within(a.getIntValue("age"), req.get("agemin"), req.get("agemax"))) return false;
        if (!within(a.getIntValue("height"), req.get("heightmin"), req.get("heightmax"))) return false;
        if (!req.get("edu").isEmpty() && !req.get("edu").equals(a.getString("edu"))) return false;
        if (!req.get("constellation").isEmpty() && !req.get("constellation").equals(a.getString("constellation"))) return false;
        for (String[] k : new String[][]{{"income", "incomeId"}, {"house", "house"}, {"car", "car"}, {"history", "history"}}) {
            int want = req.getInt(k[0], 0);
            if (want != 0 && want != a.getIntValue(k[1])) return false;
        }
        return true;
    }

    private static boolean within(int value, String min, String max) {
        try {
            if (!min.isEmpty() && value < Integer.parseInt(min)) return false;
            return max.isEmpty() || value <= Integer.parseInt(max);
        } catch (NumberFormatException e) {
            return true;
        }
    }

    private static String name(String[] options, int i) {
        return i > 0 && i < options.length ? options[i] : "";
    }

    /** Online: seen (index/updateuser) within the last 15 minutes. */
    private static int online(JSONObject a) {
        String last = a.getString("lasttime");
        if (last == null) return 0;
        try {
            long t = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(last).getTime();
            return System.currentTimeMillis() - t < 15 * 60 * 1000 ? 1 : 0;
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    /** A member as the index list shows one (bean.SimpleUser). */
    static JSONObject simple(Store store, JSONObject me, JSONObject a) {
        JSONObject u = new JSONObject(true);
        u.put("id", a.getIntValue("u_id"));
        u.put("nickName", a.getString("nickName"));
        u.put("image", a.getString("u_photo"));
        u.put("vip", a.getIntValue("vip"));
        u.put("online", online(a));
        u.put("city", a.getString("location"));
        u.put("age", a.getIntValue("age"));
        u.put("strHeight", String.valueOf(a.getIntValue("height")));
        u.put("income", name(INCOME, a.getIntValue("incomeId")));
        u.put("u_marriage", name(HISTORY, a.getIntValue("history")));
        u.put("info", a.getString("info"));
        u.put("zodiac", a.getString("constellation") == null ? "" : a.getString("constellation"));
        u.put("likeStatus", UserRoutes.likes(store, me.getIntValue("u_id"), a.getIntValue("u_id")) ? 1 : 0);
        u.put("nimAccount", a.getString("nimAccount"));
        u.put("top", a.getIntValue("top") == 1);
        u.put("idTag", a.getIntValue("authsf_status") == 3 ? "实名" : "");
        u.put("academicTag", a.getIntValue("authedu_status") == 3 ? a.getString("edu") : "");
        u.put("carTag", a.getIntValue("authcar_status") == 3 ? "有车" : "");
        u.put("houseTag", a.getIntValue("authhouse_status") == 3 ? "有房" : "");
        return u;
    }

    /** A member's profile as the detail screen reads it (bean.FullUser). */
    private static JSONObject full(Store store, JSONObject me, JSONObject a) {
        int id = a.getIntValue("u_id");
        JSONObject u = simple(store, me, a);
        u.put("height", String.valueOf(a.getIntValue("height")));
        u.put("marriage", u.getString("u_marriage"));
        u.put("wishMarriage", a.getString("wishMarriage"));
        u.put("status", a.getIntValue("status"));
        u.put("likeCount", store.where("likes", "buid", id).size());
        u.put("remind", reminds(store, me.getIntValue("u_id"), id) ? 1 : 0);
        u.put("idStatus", a.getIntValue("authsf_status"));
        u.put("academicStatus", a.getIntValue("authedu_status"));
        u.put("carStatus", a.getIntValue("authcar_status"));
        u.put("houseStatus", a.getIntValue("authhouse_status"));
        JSONArray basic = new JSONArray();
        basic.add(item("年龄", a.getIntValue("age") > 0 ? a.getIntValue("age") + "岁" : ""));
        basic.add(item("身高", a.getIntValue("height") > 0 ? a.getIntValue("height") + "cm" : ""));
        basic.add(item("所在地", a.getString("location")));
        basic.add(item("学历", a.getString("edu")));
        basic.add(item("月收入", u.getString("income")));
        basic.add(item("婚史", u.getString("marriage")));
        basic.add(item("星座", a.getString("constellation")));
        u.put("basic", basic);
        JSONArray advance = new JSONArray();
        advance.add(item("住房情况", name(HOUSE, a.getIntValue("house"))));
        advance.add(item("购车情况", name(CAR, a.getIntValue("car"))));
        u.put("advance", advance);
        JSONArray photos = new JSONArray(), gifts = new JSONArray();
        for (JSONObject p : store.where("photos", "uid", id)) photos.add(p.getString("image"));
        for (JSONObject g : store.where("gifts", "buid", id))
            for (JSONObject c : store.where("gift_catalogue", "g_id", g.getString("gid"))) gifts.add(c.getString("g_img"));
        u.put("photos", photos);
        u.put("gifts", gifts);
        return u;
    }

    private static JSONObject item(String name, String value) {
        JSONObject o = new JSONObject(true);
        o.put("name", name);
        o.put("value", value == null ? "" : value);
        return o;
    }

    private static boolean reminds(Store store, int uid, int ouid) {
        for (JSONObject r : store.where("reminds", "uid", uid)) if (r.getIntValue("ouid") == ouid) return true;
        return false;
    }
}
