// Stand-in for the app's server: Gift/* paths (beans wallet, gifts, contact details).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import static backend.Backend.answer;
import static backend.Backend.fail;
import static backend.Backend.needUser;
import static backend.Backend.ok;

/** Gifts given are kept in list "gifts" as {id, gid, uid, buid, time}; bean moves in "bean_log". */
public class GiftRoutes implements Backend.Area {

    @Override
    public void register(Backend b) {
        Store store = b.store();
        int[][] beans = {{10, 1}, {60, 6}, {128, 12}};
        for (int[] p : beans) {
            JSONObject o = new JSONObject(true);
            o.put("b_id", store.nextId());
            o.put("b_num", p[0]);
            o.put("b_price", String.valueOf(p[1]));
            o.put("b_name", p[0] + "爱心豆");
            store.list("beans").add(o);
        }
        String[] names = {"玫瑰", "巧克力", "钻戒"};
        int[] prices = {1, 5, 50};
        for (int i = 0; i < names.length; i++) {
            JSONObject g = new JSONObject(true);
            g.put("g_id", String.valueOf(store.nextId()));
            g.put("g_name", names[i]);
            g.put("g_price", prices[i]);
            g.put("g_img", "");
            store.list("gift_catalogue").add(g);
        }

        b.route("Gift/bean", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            JSONObject info = new JSONObject(true);
            info.put("u_bean", req.user().getString("u_bean"));
            info.put("wc_bean_desc", "爱心豆可用于赠送礼物、查看联系方式");
            info.put("lists", store.list("beans"));
            return ok(info);
        });
        b.route("Gift/gift", req -> {
            JSONObject info = new JSONObject();
            info.put("lists", store.list("gift_catalogue"));
            return ok(info);
        });
        b.route("Gift/giftgive", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            JSONObject me = req.user();
            List<JSONObject> gift = store.where("gift_catalogue", "g_id", req.get("gid"));
            if (gift.isEmpty()) return fail("礼物不存在");
            if (store.account(req.getInt("buid", 0)) == null) return fail("该用户不存在");
            int price = gift.get(0).getIntValue("g_price");
            int have = me.getIntValue("u_bean");
            if (have < price) return fail("爱心豆不足，请先充值");
            me.put("u_bean", String.valueOf(have - price));
            JSONObject g = new JSONObject(true);
            g.put("id", store.nextId());
            g.put("gid", req.get("gid"));
            g.put("g_name", gift.get(0).getString("g_name"));
            g.put("g_price", price);
            g.put("uid", me.getIntValue("u_id"));
            g.put("buid", req.getInt("buid", 0));
            g.put("time", Store.now());
            store.list("gifts").add(g);
            log(store, me, -price, "赠送" + gift.get(0).getString("g_name"));
            return answer(1, "赠送成功", "");
        });
        b.route("Gift/giftdetail", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            // type 1: received, otherwise: given
            String key = "1".equals(req.get("type")) ? "buid" : "uid";
            JSONArray rows = new JSONArray();
            for (JSONObject g : store.where("gifts", key, req.user().getIntValue("u_id"))) {
                JSONObject row = new JSONObject(true);
                JSONObject other = store.account(g.getIntValue("1".equals(req.get("type")) ? "uid" : "buid"));
                if (other != null) row.putAll(Store.card(other));
                row.putAll(g);
                rows.add(0, row);
            }
            JSONObject info = new JSONObject();
            info.put("lists", Store.page(rows, req.getInt("page", 1), 10));
            return ok(info);
        });
        b.route("Gift/paydetail", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            List<JSONObject> rows = store.where("bean_log", "uid", req.user().getIntValue("u_id"));
            java.util.Collections.reverse(rows);
            return ok(Store.page(rows, req.getInt("page", 1), 10));
        });
        b.route("Gift/iscontact", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            JSONObject me = req.user();
            boolean ask = me.get("contact") == null && me.getIntValue("nocontact") == 0;
            return ok(ask ? "1" : "0");
        });
        b.route("Gift/contact", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            if (req.get("qq").isEmpty() && req.get("vx").isEmpty() && req.get("tel").isEmpty()) return fail("请至少填写一种联系方式");
            JSONObject c = new JSONObject(true);
            c.put("qq", req.get("qq"));
            c.put("vx", req.get("vx"));
            c.put("tel", req.get("tel"));
            req.user().put("contact", c);
            return answer(1, "提交成功", "");
        });
        b.route("Gift/nocontact", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            req.user().put("nocontact", 1);
            return ok("");
        });
        b.route("Gift/lookcontact", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            return contact(store, req.user(), store.account(req.getInt("buid", 0)), req.get("type"));
        });
        b.route("Gift/yxcontact", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            JSONObject other = null;
            for (JSONObject a : store.accounts()) if (req.get("yxuser").equals(a.getString("nimAccount"))) other = a;
            return contact(store, req.user(), other, "");
        });
        b.route("Gift/reducecontact", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            JSONObject me = req.user();
            JSONObject seen = new JSONObject(true);
            seen.put("uid", me.getIntValue("u_id"));
            seen.put("buid", req.getInt("buid", 0));
            seen.put("type", req.get("type"));
            seen.put("time", Store.now());
            store.list("contact_seen").add(seen);
            return ok("");
        });
    }

    /** A member's contact details, shown once a gift has gone to them (or they shared with me). */
    private static JSONObject contact(Store store, JSONObject me, JSONObject other, String type) {
        if (other == null) return fail("该用户不存在");
        JSONObject info = new JSONObject(true);
        info.put("buid", other.getIntValue("u_id"));
        info.put("type", type);
        JSONObject c = other.getJSONObject("contact");
        boolean gave = false;
        for (JSONObject g : store.where("gifts", "uid", me.getIntValue("u_id")))
            if (g.getIntValue("buid") == other.getIntValue("u_id")) gave = true;
        for (JSONObject x : store.where("contact_seen", "uid", me.getIntValue("u_id")))
            if (x.getIntValue("buid") == other.getIntValue("u_id") && type.equals(x.getString("type"))) gave = true;
        info.put("status", c != null && gave ? 1 : 0);
        info.put("qq", c != null && gave ? c.getString("qq") : "");
        info.put("vx", c != null && gave ? c.getString("vx") : "");
        info.put("tel", c != null && gave ? c.getString("tel") : "");
        return ok(info);
    }

    static void log(Store store, JSONObject me, int amount, String what) {
        JSONObject l = new JSONObject(true);
        l.put("id", store.nextId());
        l.put("uid", me.getIntValue("u_id"));
        l.put("amount", amount);
        l.put("title", what);
        l.put("time", Store.now());
        store.list("bean_log").add(l);
    }
}
