// Stand-in for the app's server: VIP plans, orders (index/paytype) and the auto-renewal pact.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static backend.Backend.answer;
import static backend.Backend.fail;
import static backend.Backend.needUser;
import static backend.Backend.ok;

/** Plans in "vip_plans", orders in "orders" {order_no, uid, cate, item, amount, my_coupon_id, status}, pacts in "pacts" {uid, paychannel, money, time}. */
public class PayRoutes implements Backend.Area {

    @Override
    public void register(Backend b) {
        Store store = b.store();
        addPlan(store, "1个月会员", 30, 50, 1, false, false);
        addPlan(store, "3个月会员", 68, 150, 3, true, true);
        addPlan(store, "12个月会员", 198, 600, 12, false, false);
        String[][] profits = {{"谁看过我", "查看全部访客"}, {"谁喜欢我", "查看全部心动"}, {"精确筛选", "按条件找人"}};
        for (String[] p : profits) {
            JSONObject o = new JSONObject(true);
            o.put("title", p[0]);
            o.put("j_desc", p[1]);
            o.put("url", "about:blank");
            o.put("j_new_img1", "");
            o.put("j_new_img2", "");
            store.list("vip_profits").add(o);
        }

        b.route("index/vipmoney", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            JSONObject info = new JSONObject(true);
            info.put("marketItems", store.list("vip_plans"));
            info.put("profitItems", store.list("vip_profits"));
            info.put("huaweicontent", "会员到期前自动续费，可随时取消");
            return ok(info);
        });
        b.route("index/paytype", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            JSONObject item = item(store, req);
            if (item == null) return fail("商品不存在");
            BigDecimal amount = new BigDecimal(item.getString("price"));
            String couponId = req.get("my_coupon_id");
            if (!couponId.isEmpty()) {
                JSONObject c = null;
                for (JSONObject m : store.where("my_coupons", "my_coupon_id", couponId))
                    if (m.getIntValue("uid") == req.user().getIntValue("u_id") && m.getIntValue("used") == 0
                            && amount.intValue() >= m.getIntValue("min_money")) c = m;
                if (c == null) return fail("该优惠券不可用");
                amount = amount.subtract(new BigDecimal(c.getIntValue("money")));
            }
            JSONObject order = new JSONObject(true);
            String no = "LU" + System.currentTimeMillis() + store.nextId();
            order.put("order_no", no);
            order.put("uid", req.user().getIntValue("u_id"));
            order.put("cate", req.get("cate"));
            order.put("item", item);
            order.put("amount", amount.setScale(2).toPlainString());
            order.put("my_coupon_id", couponId);
            order.put("paytype", req.get("paytype"));
            order.put("withhold", req.get("withhold"));
            order.put("status", "unpaid");
            store.list("orders").add(order);
            String subject = item.getString("name");
            switch (req.get("paytype")) {
                case "1":
                    // The order string here holds only plain fields with no signature, whereas the
                    // Alipay SDK expects a signed order string that also carries app_id, method
                    // and biz_content.
                    return ok("out_trade_no=" + no + "&total_amount=" + order.getString("amount") + "&subject=" + subject);
                case "2": {
                    JSONObject w = new JSONObject(true);
                    w.put("appid", "wx_loveu");
                    w.put("partnerid", "loveu");
                    // The prepay id is the order number and noncestr and sign are string hash
                    // codes in this stub, whereas WeChat Pay issues the prepay id from its unified
                    // order call and expects a sign computed over these fields with the merchant
                    // key.
                    w.put("prepayid", no);
                    w.put("package", "Sign=WXPay");
                    w.put("noncestr", Integer.toHexString(no.hashCode()));
                    w.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                    w.put("sign", Integer.toHexString((no + order.getString("amount")).hashCode()));
                    return ok(w);
                }
                default: {
                    JSONObject h = new JSONObject(true);
                    h.put("productName", subject);
                    h.put("productDesc", subject);
                    h.put("merchantId", "loveu");
                    h.put("applicationID", "loveu");
                    h.put("amount", order.getString("amount"));
                    h.put("requestId", no);
                    h.put("country", "CN");
                    h.put("currency", "CNY");
                    h.put("merchantName", "爱优婚恋");
                    return ok(h);
                }
            }
        });
        b.route("Index/continuity", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            List<JSONObject> o = store.where("orders", "order_no", req.get("requestId"));
            if (o.isEmpty() || !"paid".equals(o.get(0).getString("status"))) return fail("签约未完成");
            JSONObject pact = new JSONObject(true);
            pact.put("uid", req.user().getIntValue("u_id"));
            pact.put("pactNo", req.get("pactNo"));
            pact.put("paychannel", req.get("paychannel"));
            pact.put("money", o.get(0).getString("amount"));
            pact.put("time", req.user().getString("viptime"));
            store.list("pacts").add(pact);
            return answer(1, "签约成功", "");
        });
        b.route("Index/continuityinfo", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            List<JSONObject> p = store.where("pacts", "uid", req.user().getIntValue("u_id"));
            return p.isEmpty() ? fail("暂无签约") : ok(p.get(0));
        });
        b.route("Index/deletePact", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            List<JSONObject> p = store.where("pacts", "uid", req.user().getIntValue("u_id"));
            if (p.isEmpty()) return fail("暂无签约");
            store.list("pacts").removeAll(p);
            return answer(1, "已取消自动续费，会员到期后不再扣费", "");
        });
    }

    /** The payment provider reports order no as paid: the order's goods go to the buyer. */
    public static void paid(Store store, String no) {
        List<JSONObject> found = store.where("orders", "order_no", no);
        if (found.isEmpty() || "paid".equals(found.get(0).getString("status"))) return;
        JSONObject o = found.get(0), item = o.getJSONObject("item"), me = store.account(o.getIntValue("uid"));
        o.put("status", "paid");
        for (JSONObject c : store.where("my_coupons", "my_coupon_id", o.getString("my_coupon_id"))) c.put("used", 1);
        switch (o.getString("cate")) {
            case "2":
                me.put("vip", 1);
                me.put("viptime", Store.now());
                break;
            case "5": {
                int n = item.getIntValue("b_num");
                me.put("u_bean", String.valueOf(me.getIntValue("u_bean") + n));
                GiftRoutes.log(store, me, n, "充值" + n + "爱心豆");
                break;
            }
            default: {
                String[] days = item.getString("j_day").split(",");
                String key = "3".equals(o.getString("cate")) ? "u_jisu" : "u_matching";
                me.put(key, me.getIntValue(key) + Integer.parseInt(days[0]));
            }
        }
    }

    /** What the order buys: a VIP plan (cate 2), a quick-contact / pull-wire pack (3 / 4) or a bean pack (5). */
    private static JSONObject item(Store store, Backend.Req req) {
        String cate = req.get("cate");
        boolean bean = "5".equals(cate);
        List<JSONObject> found = "2".equals(cate) ? store.where("vip_plans", "id", req.get("cvid"))
                : bean ? store.where("beans", "b_id", req.get("beanid"))
                : "3".equals(cate) || "4".equals(cate) ? store.where("jisupay", "j_id", req.get("jisuid")) : new ArrayList<>();
        if (found.isEmpty()) return null;
        JSONObject c = new JSONObject(true);
        c.putAll(found.get(0));
        if (!"2".equals(cate)) {
            c.put("name", c.getString(bean ? "b_name" : "j_name"));
            c.put("price", c.getString(bean ? "b_price" : "j_price"));
        }
        return c;
    }

    private static void addPlan(Store store, String name, int price, int original, int months, boolean limit, boolean recommend) {
        JSONObject p = new JSONObject(true);
        p.put("id", store.nextId());
        p.put("name", name);
        p.put("cv_desc", months + "个月畅聊");
        p.put("desc1", "");
        p.put("price", price);
        p.put("originalPrice", original);
        p.put("months", months);
        p.put("limit", limit);
        p.put("recommend", recommend);
        store.list("vip_plans").add(p);
    }
}
