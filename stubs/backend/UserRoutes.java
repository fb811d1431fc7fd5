// Stand-in for the app's server: User/* paths (mutual likes, pull-wire requests, greetings).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Random;

import static backend.Backend.answer;
import static backend.Backend.fail;
import static backend.Backend.needUser;
import static backend.Backend.ok;

/** Likes are kept in list "likes" as {uid, buid, time}; pull-wire requests in "qianxian"; greetings in "greets". */
public class UserRoutes implements Backend.Area {

    private final Random random = new Random();

    @Override
    public void register(Backend b) {
        Store store = b.store();
        List<JSONObject> samples = store.list("greet_samples");
        for (String s : new String[]{"你好，看了你的资料觉得很投缘，可以认识一下吗？", "嗨，我们好像有很多共同爱好，聊聊吧！",
                "你的照片很有气质，想和你交个朋友。", "周末一般喜欢做什么呢？"}) {
            JSONObject o = new JSONObject();
            o.put("content", s);
            samples.add(o);
        }

        b.route("User/matchinglist", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            int me = req.user().getIntValue("u_id");
            JSONArray info = new JSONArray();
            for (JSONObject like : store.where("likes", "uid", me)) {
                int other = like.getIntValue("buid");
                JSONObject a = store.account(other);
                if (a == null || !likes(store, other, me)) continue;
                JSONObject m = Store.card(a);
                m.put("v_uid", other);
                m.put("m_uid2", other);
                m.put("time", like.getString("time"));
                info.add(m);
            }
            return ok(Store.page(info, req.getInt("page", 1), 10));
        });
        b.route("User/qxlist", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            JSONArray info = new JSONArray();
            for (JSONObject q : store.where("qianxian", "q_uid", req.user().getIntValue("u_id"))) {
                JSONObject row = new JSONObject(true);
                JSONObject other = store.account(q.getIntValue("q_buid"));
                if (other != null) row.putAll(Store.card(other));
                row.putAll(q);
                info.add(row);
            }
            return ok(Store.page(info, req.getInt("page", 1), 10));
        });
        b.route("User/qianxian", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            JSONObject me = req.user();
            int buid = req.getInt("buid", 0);
            if (store.account(buid) == null) return fail("该用户不存在");
            for (JSONObject q : store.where("qianxian", "q_uid", me.getIntValue("u_id")))
                if (q.getIntValue("q_buid") == buid && !"3".equals(q.getString("q_status")))
                    return fail("您已向TA发起过牵线，请耐心等待");
            if (me.getIntValue("u_matching") <= 0) return answer(5, "您的牵线次数不足", "");
            me.put("u_matching", me.getIntValue("u_matching") - 1);
            JSONObject q = new JSONObject(true);
            q.put("q_id", store.nextId());
            q.put("q_uid", me.getIntValue("u_id"));
            q.put("q_buid", buid);
            q.put("q_status", "1");
            q.put("q_addtime", Store.now());
            q.put("q_updatetime", "");
            store.list("qianxian").add(q);
            return answer(1, "牵线请求已发送", "");
        });
        b.route("User/confirmqx", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            for (JSONObject q : store.where("qianxian", "q_id", req.getInt("qid", 0))) {
                if (q.getIntValue("q_uid") != req.user().getIntValue("u_id")) break;
                q.put("q_status", "3");
                q.put("q_updatetime", Store.now());
                JSONObject info = new JSONObject();
                info.put("q_updatetime", q.getString("q_updatetime"));
                return ok(info);
            }
            return fail("牵线记录不存在");
        });
        b.route("User/randommsg", req -> ok(samples.get(random.nextInt(samples.size())).getString("content")));
        b.route("User/sendmsg", req -> greet(store, req, req.get("uidarr").split(",")));
        b.route("User/onesendmsg", req -> greet(store, req, new String[]{req.get("buid")}));
    }

    static boolean likes(Store store, int uid, int buid) {
        for (JSONObject l : store.where("likes", "uid", uid)) if (l.getIntValue("buid") == buid) return true;
        return false;
    }

    /** Keeps a greeting to each id; empty content sends the sender's saved greeting or a sample. */
    private JSONObject greet(Store store, Backend.Req req, String[] ids) {
        JSONObject err = needUser(req);
        if (err != null) return err;
        JSONObject me = req.user();
        String content = req.get("content");
        if (content.isEmpty()) content = me.getString("greet_content");
        if (content == null || content.isEmpty()) {
            List<JSONObject> samples = store.list("greet_samples");
            content = samples.get(random.nextInt(samples.size())).getString("content");
        }
        int sent = 0;
        for (String id : ids) {
            JSONObject to;
            try {
                to = store.account(Integer.parseInt(id.trim()));
            } catch (NumberFormatException e) {
                continue;
            }
            if (to == null || !store.where("blacks", "uid", to.getIntValue("u_id")).stream()
                    .noneMatch(x -> x.getIntValue("buid") == me.getIntValue("u_id"))) continue;
            JSONObject g = new JSONObject(true);
            g.put("id", store.nextId());
            g.put("uid", me.getIntValue("u_id"));
            g.put("buid", to.getIntValue("u_id"));
            g.put("content", content);
            g.put("time", Store.now());
            store.list("greets").add(g);
            sent++;
        }
        return sent == 0 ? fail("请选择打招呼的对象") : answer(1, "打招呼成功", "");
    }
}
