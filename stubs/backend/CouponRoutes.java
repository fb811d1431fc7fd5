// Stand-in for the app's server: Coupon/* paths (coupons offered, claimed and usable at payment).
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static backend.Backend.answer;
import static backend.Backend.fail;
import static backend.Backend.needUser;
import static backend.Backend.ok;

/** Offered coupons are in list "coupons"; claimed ones in "my_coupons" as {my_coupon_id, coupon_id, uid, ...}. */
public class CouponRoutes implements Backend.Area {

    @Override
    public void register(Backend b) {
        Store store = b.store();
        // pay_type: 2 会员, 3 极速联系, 4 牵线, 5 爱心豆
        addCoupon(store, "2", "会员立减10元", 10, 30);
        addCoupon(store, "4", "牵线立减5元", 5, 20);
        addCoupon(store, "3", "极速联系立减3元", 3, 10);

        b.route("Coupon/coupon_show", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            for (JSONObject c : store.list("coupons")) {
                if (!req.get("pay_type").isEmpty() && !req.get("pay_type").equals(c.getString("pay_type"))) continue;
                if (claimed(store, req.user(), c.getString("coupon_id")) == null) return ok(c);
            }
            return fail("暂无可领取的优惠券");
        });
        b.route("Coupon/coupon_get", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            List<JSONObject> c = store.where("coupons", "coupon_id", req.get("coupon_id"));
            if (c.isEmpty()) return fail("优惠券不存在");
            if (claimed(store, req.user(), req.get("coupon_id")) != null) return fail("您已领取过该优惠券");
            JSONObject mine = new JSONObject(true);
            mine.putAll(c.get(0));
            mine.put("my_coupon_id", String.valueOf(store.nextId()));
            mine.put("uid", req.user().getIntValue("u_id"));
            mine.put("used", 0);
            mine.put("gettime", Store.now());
            store.list("my_coupons").add(mine);
            req.user().put("coupon_num", req.user().getIntValue("coupon_num") + 1);
            return answer(1, "领取成功", "");
        });
        b.route("Coupon/user_coupon", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            return ok(Store.page(usable(store, req), req.getInt("page", 1), 10));
        });
        b.route("Coupon/pay_dialog", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            JSONObject info = new JSONObject(true);
            String chosen = req.get("my_coupon_id");
            if (!chosen.isEmpty()) {
                JSONObject c = null;
                for (JSONObject u : usable(store, req)) if (chosen.equals(u.getString("my_coupon_id"))) c = u;
                if (c == null) return fail("该优惠券不可用");
                info.put("title", c.getString("title"));
                info.put("my_coupon_id", chosen);
                info.put("money", c.getIntValue("money"));
            } else {
                int n = usable(store, req).size();
                info.put("title", n > 0 ? n + "张可用" : "");
                info.put("my_coupon_id", "");
                info.put("money", 0);
            }
            return ok(info);
        });
    }

    /** The member's unused coupons for pay_type whose threshold the money reaches. */
    private static List<JSONObject> usable(Store store, Backend.Req req) {
        List<JSONObject> found = new ArrayList<>();
        double money;
        try {
            money = Double.parseDouble(req.get("money"));
        } catch (NumberFormatException e) {
            money = 0;
        }
        for (JSONObject c : store.where("my_coupons", "uid", req.user().getIntValue("u_id"))) {
            if (c.getIntValue("used") != 0) continue;
            if (!req.get("pay_type").isEmpty() && !req.get("pay_type").equals(c.getString("pay_type"))) continue;
            if (!req.get("money").isEmpty() && money < c.getIntValue("min_money")) continue;
            found.add(c);
        }
        return found;
    }

    private static JSONObject claimed(Store store, JSONObject me, String couponId) {
        for (JSONObject c : store.where("my_coupons", "uid", me.getIntValue("u_id")))
            if (couponId.equals(c.getString("coupon_id"))) return c;
        return null;
    }

    private static void addCoupon(Store store, String payType, String title, int money, int minMoney) {
        JSONObject c = new JSONObject(true);
        c.put("coupon_id", String.valueOf(store.nextId()));
        c.put("pay_type", payType);
        c.put("title", title);
        c.put("money", money);
        c.put("min_money", minMoney);
        c.put("endtime", "");
        store.list("coupons").add(c);
    }
}
