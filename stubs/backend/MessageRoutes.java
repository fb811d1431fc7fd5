// Stand-in for the app's server: message tab paths (counters, visitors, who liked me, my likes, notifications).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Backend.fail;
import static backend.Backend.needUser;
import static backend.Backend.ok;

/** Visits are in list "visits" as {uid, buid, time} (uid opened buid's profile); "seen"/l_status/read mark what was shown. */
public class MessageRoutes implements Backend.Area {

    @Override
    public void register(Backend b) {
        Store store = b.store();
        b.route("user/message", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            int me = req.user().getIntValue("u_id");
            JSONObject info = new JSONObject(true);
            info.put("visitor", unseen(store.where("visits", "buid", me), "seen"));
            info.put("like", unseen(store.where("likes", "buid", me), "l_status"));
            info.put("matching", unseen(mutual(store, me), "mseen"));
            info.put("qx", unseen(store.where("qianxian", "q_uid", me), "seen"));
            info.put("push", unseen(store.where("push", "uid", me), "read"));
            return ok(info);
        });
        b.route("user/ignore", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            int me = req.user().getIntValue("u_id");
            mark(store.where("visits", "buid", me), "seen");
            mark(store.where("likes", "buid", me), "l_status");
            mark(mutual(store, me), "mseen");
            mark(store.where("qianxian", "q_uid", me), "seen");
            mark(store.where("push", "uid", me), "read");
            return ok("");
        });
        b.route("user/pushlist", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            JSONArray rows = new JSONArray();
            for (JSONObject p : store.where("push", "uid", req.user().getIntValue("u_id"))) {
                if (!req.get("type").equals(p.getString("type"))) continue;
                JSONObject n = new JSONObject(true);
                for (String k : new String[]{"id", "title", "time", "content"}) n.put(k, p.get(k));
                n.put("read", p.getBooleanValue("read"));
                rows.add(0, n);
            }
            return ok(Store.page(rows, req.getInt("page", 1), 10));
        });
        b.route("user/pushread", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            JSONObject p = mine(store, req, req.getInt("pushid", 0));
            if (p == null) return fail("通知不存在");
            p.put("read", true);
            return ok("");
        });
        b.route("user/pushdel", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            JSONObject p = mine(store, req, req.getInt("pushid", 0));
            if (p == null) return fail("通知不存在");
            store.list("push").remove(p);
            return ok("");
        });
        b.route("user/visitor", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            Map<Integer, List<JSONObject>> by = new LinkedHashMap<>();
            List<JSONObject> visits = store.where("visits", "buid", req.user().getIntValue("u_id"));
            for (int i = visits.size() - 1; i >= 0; i--)
                by.computeIfAbsent(visits.get(i).getIntValue("uid"), k -> new ArrayList<>()).add(visits.get(i));
            List<JSONObject> rows = new ArrayList<>();
            for (Map.Entry<Integer, List<JSONObject>> e : by.entrySet()) {
                JSONObject a = store.account(e.getKey());
                if (a == null) continue;
                JSONObject g = row(a, e.getValue().get(0));
                g.put("u_status", unseen(e.getValue(), "seen") > 0 ? "0" : "1");
                g.put("v_num", "来访" + e.getValue().size() + "次");
                rows.add(g);
            }
            List<JSONObject> page = Store.page(rows, req.getInt("page", 1), 10);
            for (JSONObject g : page) mark(by.get(g.getIntValue("id")), "seen");
            return ok(page);
        });
        b.route("user/visitordel", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            List<JSONObject> gone = store.where("visits", "uid", req.getInt("vid", 0));
            gone.removeIf(v -> v.getIntValue("buid") != req.user().getIntValue("u_id"));
            if (gone.isEmpty()) return fail("访客记录不存在");
            store.list("visits").removeAll(gone);
            return ok("");
        });
        b.route("user/blike", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            int me = req.user().getIntValue("u_id");
            List<JSONObject> likes = store.where("likes", "buid", me);
            List<JSONObject> rows = new ArrayList<>();
            for (int i = likes.size() - 1; i >= 0; i--) {
                JSONObject a = store.account(likes.get(i).getIntValue("uid"));
                if (a == null) continue;
                JSONObject h = row(a, likes.get(i));
                h.put("toUserId", me);
                h.put("islike", UserRoutes.likes(store, me, a.getIntValue("u_id")) ? "1" : "0");
                h.put("l_status", likes.get(i).getIntValue("l_status"));
                rows.add(h);
            }
            List<JSONObject> page = Store.page(rows, req.getInt("page", 1), 10);
            for (JSONObject h : page)
                for (JSONObject l : likes) if (l.getIntValue("uid") == h.getIntValue("id")) l.put("l_status", 1);
            return ok(page);
        });
        b.route("user/likedel", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            int me = req.user().getIntValue("u_id"), lid = req.getInt("lid", 0);
            boolean gone = store.list("likes").removeIf(l -> l.getIntValue("uid") == lid && l.getIntValue("buid") == me);
            return gone ? ok("") : fail("记录不存在");
        });
        b.route("user/mylike", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            int me = req.user().getIntValue("u_id");
            Map<String, JSONArray> days = new LinkedHashMap<>();
            List<JSONObject> likes = store.where("likes", "uid", me);
            for (int i = likes.size() - 1; i >= 0; i--) {
                JSONObject a = store.account(likes.get(i).getIntValue("buid"));
                if (a == null) continue;
                JSONObject d = new JSONObject(true);
                d.put("l_likeuid", a.getIntValue("u_id"));
                d.put("u_name", a.getString("nickName"));
                d.put("u_photo", a.getString("u_photo"));
                String status = "";
                for (JSONObject q : store.where("qianxian", "q_uid", me))
                    if (q.getIntValue("q_buid") == a.getIntValue("u_id")) status = q.getString("q_status");
                d.put("q_status", status);
                days.computeIfAbsent(likes.get(i).getString("time").substring(0, 10), k -> new JSONArray()).add(d);
            }
            JSONArray groups = new JSONArray();
            for (Map.Entry<String, JSONArray> e : days.entrySet()) {
                JSONObject g = new JSONObject(true);
                g.put("date", e.getKey());
                g.put("data", e.getValue());
                groups.add(g);
            }
            return ok(Store.page(groups, req.getInt("page", 1), 10));
        });
    }

    /** A list row for member a from record r: the keys of bean Guest / Heart. */
    private static JSONObject row(JSONObject a, JSONObject r) {
        JSONObject g = new JSONObject(true);
        g.put("id", a.getIntValue("u_id"));
        g.put("fromUserId", a.getIntValue("u_id"));
        g.put("image", a.getString("u_photo"));
        g.put("name", a.getString("nickName"));
        g.put("age", a.getIntValue("age"));
        g.put("u_info", a.getString("info"));
        for (String k : new String[]{"income", "zodiac", "u_marriage"}) g.put(k, a.getString(k) == null ? "" : a.getString(k));
        g.put("time", r.getString("time"));
        g.put("u_yx_user", a.getString("nimAccount"));
        return g;
    }

    /** Likes of other members to me that I return: the mutual pairs. */
    private static List<JSONObject> mutual(Store store, int me) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject l : store.where("likes", "buid", me)) if (UserRoutes.likes(store, me, l.getIntValue("uid"))) found.add(l);
        return found;
    }

    private static int unseen(List<JSONObject> records, String flag) {
        int n = 0;
        for (JSONObject r : records) if (!r.getBooleanValue(flag)) n++;
        return n;
    }

    private static void mark(List<JSONObject> records, String flag) {
        for (JSONObject r : records) r.put(flag, 1);
    }

    /** The signed-in user's notification of that id; null otherwise. */
    private static JSONObject mine(Store store, Backend.Req req, int id) {
        for (JSONObject r : store.where("push", "id", id))
            if (r.getIntValue("uid") == req.user().getIntValue("u_id")) return r;
        return null;
    }
}
