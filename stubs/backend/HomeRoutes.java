// Stand-in for the app's server: index tab and member detail paths (member list, likes, ads, top, search rows, profile, reminders).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Iterator;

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
    }
}
