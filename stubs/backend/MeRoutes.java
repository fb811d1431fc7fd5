// Stand-in for the app's server: paths of the Me tab (blacklist, profile, certification, feedback, account).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import static backend.Backend.answer;
import static backend.Backend.fail;
import static backend.Backend.needUser;
import static backend.Backend.ok;

/** Blocks are kept in list "blacks" as {uid, buid, time}; feedback in "feedback"; posts are DynamicRoutes'. */
public class MeRoutes implements Backend.Area {

    @Override
    public void register(Backend b) {
        Store store = b.store();
        b.route("index/blackuser", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            int me = req.user().getIntValue("u_id"), buid = req.getInt("buid", 0);
            if (store.account(buid) == null) return fail("该用户不存在");
            boolean blocked = false;
            for (Iterator<JSONObject> it = store.list("blacks").iterator(); it.hasNext(); ) {
                JSONObject x = it.next();
                if (x.getIntValue("uid") != me || x.getIntValue("buid") != buid) continue;
                if (req.getInt("type", 1) == 2) it.remove();
                else blocked = true;
            }
            if (req.getInt("type", 1) == 2) return answer(1, "已移出黑名单", new JSONObject());
            if (!blocked) {
                JSONObject x = new JSONObject(true);
                x.put("uid", me);
                x.put("buid", buid);
                x.put("time", Store.now());
                store.list("blacks").add(x);
            }
            return answer(1, "已加入黑名单", new JSONObject());
        });
        b.route("user/blacklist", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            JSONArray info = new JSONArray();
            for (JSONObject x : store.where("blacks", "uid", req.user().getIntValue("u_id"))) {
                JSONObject a = store.account(x.getIntValue("buid"));
                if (a == null) continue;
                JSONObject c = Store.card(a);
                c.put("time", x.getString("time"));
                info.add(c);
            }
            return ok(Store.page(info, req.getInt("page", 1), 10));
        });
        b.route("user/editinfo", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            JSONObject me = req.user();
            for (String k : new String[]{"username", "occupation", "school", "hometown", "home_rand", "myinfo", "speak", "img", "cityid", "quyuid", "cityname"}) {
                if (!req.params.containsKey(k)) continue;
                String v = req.get(k).trim();
                if (v.isEmpty() && (k.equals("username") || k.equals("img") || k.equals("cityid"))) return fail("请输入内容");
                if (k.equals("username")) me.put("nickName", v);
                else if (k.equals("img")) {
                    me.put("u_photo", v);
                    me.put("imageStatus", 0);
                } else me.put(k, v);
                if (k.equals("cityname")) me.put("location", v);
            }
            return answer(1, "修改成功", "");
        });
        b.route("user/otherauth", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            int type = req.getInt("type", 0);
            if (type < 1 || type > 3) return fail("认证类型错误");
            if (req.get("img").isEmpty()) return fail("请上传证件照");
            String key = CERTS[type - 1];
            req.user().put(key + "Status", 2);
            req.user().put(key + "Img", req.get("img"));
            return answer(1, "提交成功，请等待审核", "");
        });
        b.route("user/photolist", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            JSONArray info = new JSONArray();
            for (JSONObject p : newest(store.where("posts", "u_id", req.user().getIntValue("u_id"))))
                for (Object img : p.getJSONArray("tp_img")) info.add(photo(p, String.valueOf(img)));
            return ok(Store.page(info, req.getInt("page", 1), 12));
        });
        b.route("user/zan", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            JSONArray info = new JSONArray();
            for (JSONObject like : newest(store.where("post_likes", "u_id", req.user().getIntValue("u_id")))) {
                List<JSONObject> posts = store.where("posts", "tp_id", like.getIntValue("tp_id"));
                if (posts.isEmpty()) continue;
                JSONArray imgs = posts.get(0).getJSONArray("tp_img");
                JSONObject a = store.account(posts.get(0).getIntValue("u_id"));
                info.add(photo(posts.get(0), imgs.isEmpty() ? a.getString("u_photo") : imgs.getString(0)));
            }
            return ok(Store.page(info, req.getInt("page", 1), 12));
        });
        b.route("user/feedback", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            if (req.get("content").trim().isEmpty()) return fail("请输入反馈内容");
            JSONObject f = new JSONObject(true);
            f.put("uid", req.user().getIntValue("u_id"));
            f.put("content", req.get("content"));
            f.put("img", req.get("img"));
            f.put("time", Store.now());
            store.list("feedback").add(f);
            return ok("");
        });
        b.route("greet/setcontent", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            req.user().put("greet_content", req.get("content").trim());
            return answer(1, "设置成功", "");
        });
        b.route("user/signout", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            JSONObject me = req.user();
            JSONObject s = new JSONObject(true);
            s.put("uid", me.getIntValue("u_id"));
            s.put("u_tel", me.getString("u_tel"));
            s.put("type", req.get("type"));
            s.put("time", Store.now());
            store.list("signouts").add(s);
            store.removeAccount(me.getIntValue("u_id"));
            return ok("");
        });
        b.route("user/logout", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            req.user().put("logouttime", Store.now());
            return ok("");
        });
    }

    private static final String[] CERTS = {"academic", "house", "car"};
    private static final String[] STATES = {"未认证", "已认证", "审核中", "未通过"};

    /** The keys user/userinfo derives from what an account holds: certification texts, posts, completeness. */
    static void derive(Store store, JSONObject info) {
        if (!info.containsKey("imageStatus")) info.put("imageStatus", 1);
        info.put("idDesc", STATES[Math.min(3, info.getIntValue("authsf_status"))]);
        String[] auth = {"authedu_status", "authhouse_status", "authcar_status"};
        for (int i = 0; i < 3; i++) {
            int status = Math.min(3, info.getIntValue(CERTS[i] + "Status"));
            if (status == 0 && info.getIntValue(auth[i]) == 1) status = 1;
            info.put(CERTS[i] + "Status", status);
            info.put(CERTS[i] + "Desc", STATES[status]);
            info.put(auth[i], status == 1 ? 1 : 0);
        }
        info.put("dynamicCount", store.where("posts", "u_id", info.getIntValue("u_id")).size());
        String[] keys = {"nickName", "u_photo", "birth", "location", "occupation", "school", "hometown", "myinfo", "speak", "home_rand"};
        int filled = 0;
        for (String k : keys) if (info.getString(k) != null && !info.getString(k).isEmpty()) filled++;
        info.put("u_complete", filled * 100 / keys.length);
    }

    private static List<JSONObject> newest(List<JSONObject> items) {
        List<JSONObject> out = new ArrayList<>(items);
        Collections.reverse(out);
        return out;
    }

    private static JSONObject photo(JSONObject post, String image) {
        JSONObject p = new JSONObject(true);
        p.put("id", post.getIntValue("tp_id"));
        p.put("image", image);
        return p;
    }
}
