// Stand-in for the app's server: dynamic/* paths (posts, topics, comments, likes, reminders, reports), user/photodel, index/uploadimg.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static backend.Backend.fail;
import static backend.Backend.needUser;
import static backend.Backend.ok;

public class DynamicRoutes implements Backend.Area {

    static final int PAGE = 10;

    @Override
    public void register(Backend b) {
        Store store = b.store();
        b.route("index/uploadimg", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            Backend.Upload img = req.files.get("img");
            return img == null || img.bytes.length == 0 ? fail("请选择图片") : ok(b.serve(img));
        });
        b.route("dynamic/publish", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            String content = req.get("content").trim(), img = req.get("img").trim();
            if (content.isEmpty() && img.isEmpty()) return fail("请输入内容或选择图片");
            if (!req.get("cover").isEmpty()) req.user().put("u_photo", req.get("cover"));
            addPost(store, req.user().getIntValue("u_id"), content, img.isEmpty() ? new String[0] : img.split(","), 0);
            return ok("");
        });
        b.route("dynamic/list", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            int page = req.getInt("page", 1);
            JSONObject info = new JSONObject(true);
            info.put("dynamic", views(store, newest(store.list("posts")), req.user(), page));
            JSONArray topics = new JSONArray();
            if (page <= 1) for (JSONObject t : Store.page(store.list("topics"), 1, 5)) topics.add(topic(store, t));
            info.put("topic", topics);
            info.put("show", reminders(store, req.user()).size() > req.user().getIntValue("remind_seen") ? 1 : 0);
            return ok(info);
        });
        b.route("dynamic/detail", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            JSONObject post = find(store, "posts", "tp_id", req.getInt("tpid", 0));
            if (post == null) return fail("该动态已被删除");
            JSONArray comments = new JSONArray();
            for (JSONObject c : store.where("comments", "tp_id", post.getIntValue("tp_id"))) {
                JSONObject row = new JSONObject(true);
                JSONObject a = store.account(c.getIntValue("u_id")), to = store.account(c.getIntValue("to_uid"));
                row.putAll(c);
                row.put("u_name", a == null ? "" : a.getString("nickName"));
                row.put("u_photo", a == null ? "" : a.getString("u_photo"));
                row.put("to_name", to == null ? "" : to.getString("nickName"));
                comments.add(row);
            }
            JSONObject info = new JSONObject(true);
            info.put("dynamic", view(store, post, req.user()));
            info.put("comment", comments);
            return ok(info);
        });
        b.route("dynamic/comment", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            JSONObject post = find(store, "posts", "tp_id", req.getInt("tpid", 0));
            if (post == null) return fail("该动态已被删除");
            if (req.get("content").trim().isEmpty()) return fail("请输入评论内容");
            JSONObject to = find(store, "comments", "c_id", req.getInt("cid", 0));
            JSONObject c = new JSONObject(true);
            c.put("c_id", store.nextId());
            c.put("tp_id", post.getIntValue("tp_id"));
            c.put("u_id", req.user().getIntValue("u_id"));
            c.put("to_uid", to == null ? 0 : to.getIntValue("u_id"));
            c.put("c_content", req.get("content").trim());
            c.put("c_time", Store.now());
            store.list("comments").add(c);
            return ok("");
        });
        b.route("dynamic/partzan", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            JSONObject post = find(store, "posts", "tp_id", req.getInt("tpid", 0));
            if (post == null) return fail("该动态已被删除");
            int me = req.user().getIntValue("u_id");
            JSONObject like = liked(store, post, me);
            if (like != null) {
                store.list("post_likes").remove(like);
            } else {
                like = new JSONObject(true);
                like.put("tp_id", post.getIntValue("tp_id"));
                like.put("u_id", me);
                like.put("time", Store.now());
                store.list("post_likes").add(like);
            }
            JSONObject info = new JSONObject(true);
            info.put("tp_like", store.where("post_likes", "tp_id", post.getIntValue("tp_id")).size());
            info.put("islike", liked(store, post, me) != null);
            return ok(info);
        });
        b.route("user/photodel", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            JSONObject post = find(store, "posts", "tp_id", req.getInt("tpid", 0));
            if (post == null) return fail("该动态已被删除");
            if (post.getIntValue("u_id") != req.user().getIntValue("u_id")) return fail("只能删除自己的动态");
            store.list("posts").remove(post);
            store.list("comments").removeAll(store.where("comments", "tp_id", post.getIntValue("tp_id")));
            store.list("post_likes").removeAll(store.where("post_likes", "tp_id", post.getIntValue("tp_id")));
            return ok("");
        });
        b.route("dynamic/remind", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            List<JSONObject> all = reminders(store, req.user());
            if (req.getInt("page", 1) <= 1) req.user().put("remind_seen", all.size());
            return ok(Store.page(all, req.getInt("page", 1), PAGE));
        });
        b.route("dynamic/report", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            if (req.get("reason").isEmpty()) return fail("请选择举报理由");
            boolean member = req.getInt("type", 2) == 1;
            if (member ? store.account(req.getInt("id", 0)) == null : find(store, "posts", "tp_id", req.getInt("id", 0)) == null)
                return fail(member ? "该用户不存在" : "该动态已被删除");
            JSONObject r = new JSONObject(true);
            r.put("u_id", req.user().getIntValue("u_id"));
            for (String k : new String[]{"type", "id", "reason", "content"}) r.put(k, req.get(k));
            r.put("time", Store.now());
            store.list("reports").add(r);
            return ok("");
        });
        b.route("dynamic/topiclist", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            JSONArray topics = new JSONArray();
            for (JSONObject t : Store.page(store.list("topics"), req.getInt("page", 1), PAGE)) topics.add(topic(store, t));
            return ok(topics);
        });
        b.route("dynamic/topicview", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            JSONObject t = find(store, "topics", "t_id", req.getInt("tid", 0));
            if (t == null) return fail("该话题不存在");
            JSONObject info = new JSONObject(true);
            info.put("topic", topic(store, t));
            info.put("dynamic", views(store, newest(store.where("posts", "t_id", t.getIntValue("t_id"))), req.user(), req.getInt("page", 1)));
            return ok(info);
        });
    }

    /** A post by account uid (tid 0: no topic); returns it. */
    public static JSONObject addPost(Store store, int uid, String content, String[] images, int tid) {
        JSONObject p = new JSONObject(true);
        p.put("tp_id", store.nextId());
        p.put("u_id", uid);
        p.put("t_id", tid);
        p.put("tp_content", content);
        p.put("tp_img", images);
        p.put("tp_time", Store.now());
        store.list("posts").add(p);
        return p;
    }

    /** A topic the server offers; returns it. */
    public static JSONObject addTopic(Store store, String title) {
        JSONObject t = new JSONObject(true);
        t.put("t_id", store.nextId());
        t.put("t_title", title);
        t.put("t_img", "");
        store.list("topics").add(t);
        return t;
    }

    private static List<JSONObject> newest(List<JSONObject> posts) {
        List<JSONObject> out = new ArrayList<>(posts);
        Collections.reverse(out);
        return out;
    }

    private static JSONArray views(Store store, List<JSONObject> posts, JSONObject me, int page) {
        JSONArray out = new JSONArray();
        for (JSONObject p : Store.page(posts, page, PAGE)) out.add(view(store, p, me));
        return out;
    }

    /** A post as the app's SimpleDynamic reads it, for the viewer me. */
    private static JSONObject view(Store store, JSONObject p, JSONObject me) {
        JSONObject a = store.account(p.getIntValue("u_id"));
        JSONObject t = find(store, "topics", "t_id", p.getIntValue("t_id"));
        JSONObject v = new JSONObject(true);
        v.putAll(p);
        v.put("u_name", a.getString("nickName"));
        v.put("u_photo", a.getString("u_photo"));
        v.put("u_sex", a.getString("gender"));
        v.put("u_vip", a.getIntValue("vip") > 0 ? 1 : 0);
        v.put("u_age", a.getIntValue("age"));
        v.put("u_height", a.getIntValue("height"));
        v.put("u_income", Math.max(1, a.getIntValue("income")));
        v.put("t_title", t == null ? "" : t.getString("t_title"));
        v.put("tp_comment", store.where("comments", "tp_id", p.getIntValue("tp_id")).size());
        v.put("tp_like", store.where("post_likes", "tp_id", p.getIntValue("tp_id")).size());
        v.put("islike", liked(store, p, me.getIntValue("u_id")) != null);
        return v;
    }

    /** A topic as SimpleTopic reads it: posters counted, up to three of their photos. */
    private static JSONObject topic(Store store, JSONObject t) {
        Set<Integer> posters = new LinkedHashSet<>();
        for (JSONObject p : store.where("posts", "t_id", t.getIntValue("t_id"))) posters.add(p.getIntValue("u_id"));
        JSONArray photos = new JSONArray();
        for (int uid : posters) if (photos.size() < 3) photos.add(store.account(uid).getString("u_photo"));
        JSONObject v = new JSONObject(true);
        v.putAll(t);
        v.put("t_number", posters.size());
        v.put("t_photo", photos);
        return v;
    }

    /** Likes and comments of others on my posts, newest first. */
    private static List<JSONObject> reminders(Store store, JSONObject me) {
        List<JSONObject> out = new ArrayList<>();
        int uid = me.getIntValue("u_id");
        for (JSONObject p : store.where("posts", "u_id", uid)) {
            for (String kind : new String[]{"post_likes", "comments"}) {
                for (JSONObject e : store.where(kind, "tp_id", p.getIntValue("tp_id"))) {
                    if (e.getIntValue("u_id") == uid) continue;
                    JSONObject a = store.account(e.getIntValue("u_id"));
                    JSONObject r = new JSONObject(true);
                    r.put("tp_id", p.getIntValue("tp_id"));
                    r.put("u_id", a.getIntValue("u_id"));
                    r.put("u_name", a.getString("nickName"));
                    r.put("u_photo", a.getString("u_photo"));
                    r.put("type", kind.equals("post_likes") ? 1 : 2);
                    r.put("content", e.getString("c_content"));
                    r.put("time", kind.equals("post_likes") ? e.getString("time") : e.getString("c_time"));
                    out.add(r);
                }
            }
        }
        out.sort((x, y) -> y.getString("time").compareTo(x.getString("time")));
        return out;
    }

    private static JSONObject liked(Store store, JSONObject post, int uid) {
        for (JSONObject l : store.where("post_likes", "tp_id", post.getIntValue("tp_id")))
            if (l.getIntValue("u_id") == uid) return l;
        return null;
    }

    private static JSONObject find(Store store, String list, String key, int value) {
        List<JSONObject> found = store.where(list, key, value);
        return found.isEmpty() ? null : found.get(0);
    }
}
