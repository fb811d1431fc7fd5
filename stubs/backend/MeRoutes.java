// Stand-in for the app's server: paths of the Me tab (blacklist, profile, certification, feedback, account).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Iterator;

import static backend.Backend.answer;
import static backend.Backend.fail;
import static backend.Backend.needUser;
import static backend.Backend.ok;

/** Blocks are kept in list "blacks" as {uid, buid, time}. */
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
    }
}
