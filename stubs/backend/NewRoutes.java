// Stand-in for the app's server: New/* paths (matchmaker, matching tags, chat permission).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static backend.Backend.fail;
import static backend.Backend.needUser;
import static backend.Backend.ok;

public class NewRoutes implements Backend.Area {

    private final Random random = new Random();

    @Override
    public void register(Backend b) {
        Store store = b.store();
        b.route("New/surplus", req -> {
            JSONObject err = needUser(req);
            return err != null ? err : ok(String.valueOf(surplus(req.user())));
        });
        b.route("New/matchmaker", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            JSONObject me = req.user();
            if (surplus(me) <= 0) return fail("今日月老算缘分次数已用完");
            List<JSONObject> found = candidates(store, me, req.get("city"), req.get("age"));
            if (found.isEmpty()) return fail("平台暂时没有符合您要求的用户");
            me.put("u_matching", surplus(me) - 1);
            return ok(found.get(random.nextInt(found.size())).getString("nimAccount"));
        });
        b.route("New/omatching", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            JSONArray lists = new JSONArray();
            for (JSONObject a : candidates(store, req.user(), req.get("city"), req.get("age"))) lists.add(Store.card(a));
            JSONObject info = new JSONObject();
            info.put("ident", lists.isEmpty() ? "0" : "1");
            info.put("lists", lists.size() > 10 ? lists.subList(0, 10) : lists);
            return ok(info);
        });
        b.route("New/ischat", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            int me = req.user().getIntValue("u_id"), other = req.getInt("buid", 0);
            boolean mutual = UserRoutes.likes(store, me, other) && UserRoutes.likes(store, other, me);
            return ok(mutual || req.user().getIntValue("vip") > 0 ? "1" : "0");
        });
    }

    /** Matchmaker uses left: the account's u_matching. */
    private static int surplus(JSONObject me) {
        return me.getIntValue("u_matching");
    }

    /** Other members of the other gender, in the area ("p-c", Store.inArea) and age range ("a-b") given. */
    private static List<JSONObject> candidates(Store store, JSONObject me, String city, String age) {
        List<JSONObject> found = new ArrayList<>();
        int min = 0, max = 200;
        age = age.replace(" ", "");
        if (age.matches("\\d+-\\d+")) {
            min = Integer.parseInt(age.split("-")[0]);
            max = Integer.parseInt(age.split("-")[1]);
        }
        for (JSONObject a : store.accounts()) {
            if (a.getIntValue("u_id") == me.getIntValue("u_id")) continue;
            if (a.getString("gender") != null && a.getString("gender").equals(me.getString("gender"))) continue;
            if (!Store.inArea(a, city)) continue;
            int years = a.getIntValue("age");
            if (years != 0 && (years < min || years > max)) continue;
            found.add(a);
        }
        return found;
    }
}
