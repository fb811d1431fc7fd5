// Stand-in for the app's server: onboarding (profile form, ID card) and guest browsing paths.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import static backend.Backend.answer;
import static backend.Backend.fail;
import static backend.Backend.needUser;
import static backend.Backend.ok;

/** Guest messages are kept in list "guestposts"; swiped-away members in "dislikes" as {uid, buid, time}. */
public class EntryRoutes implements Backend.Area {

    @Override
    public void register(Backend b) {
        Store store = b.store();
        b.route("index/edituserinfo", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            for (String k : new String[]{"img", "username", "sex", "cityid", "birthday", "myinfo"})
                if (req.get(k).trim().isEmpty()) return fail("请完善资料");
            JSONObject me = req.user();
            me.put("u_photo", req.get("img"));
            me.put("imageStatus", 0);
            me.put("nickName", req.get("username").trim());
            me.put("gender", req.get("sex"));
            me.put("cityid", req.get("cityid"));
            me.put("quyuid", req.get("quyuid"));
            me.put("birth", req.get("birthday"));
            me.put("age", age(req.get("birthday")));
            me.put("incomeId", req.getInt("income", 0));
            me.put("myinfo", req.get("myinfo"));
            me.put("info", req.get("myinfo"));
            if (me.getIntValue("mark") < 2) me.put("mark", 2);
            return answer(1, "资料已保存", "");
        });
        b.route("index/idcard", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            if (req.get("name").trim().isEmpty() || !req.get("idcard").matches("\\d{17}[\\dX]")) return fail("请填写正确的姓名和身份证号");
            JSONObject me = req.user();
            me.put("idname", req.get("name").trim());
            me.put("idcard", req.get("idcard"));
            me.put("authsf_status", 2);
            if (me.getIntValue("mark") == 2) me.put("mark", 3);
            return answer(1, "提交成功，请等待审核", "");
        });
        b.route("index/guestpost", req -> {
            if (req.get("content").trim().isEmpty()) return fail("请输入内容");
            JSONObject post = new JSONObject(true);
            post.put("id", store.nextId());
            post.put("content", req.get("content"));
            post.put("time", Store.now());
            store.list("guestposts").add(post);
            return answer(1, "提交成功", "");
        });
        b.route("index/looklist", req -> {
            // 游客看的一组会员：指定性别、资料完整；同城的排在前面
            JSONObject guest = new JSONObject();
            JSONArray near = new JSONArray(), rest = new JSONArray();
            for (JSONObject a : store.accounts()) {
                if (a.getIntValue("mark") < 4 || !req.get("sex").equals(a.getString("gender"))) continue;
                boolean here = !req.get("city").isEmpty() && String.valueOf(a.getString("location")).contains(req.get("city"));
                (here ? near : rest).add(HomeRoutes.simple(store, guest, a));
            }
            near.addAll(rest);
            return ok(Store.page(near, 1, 20));
        });
        b.route("index/dislikeuser", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            if (store.account(req.getInt("buid", 0)) == null) return fail("该用户不存在");
            JSONObject d = new JSONObject(true);
            d.put("uid", req.user().getIntValue("u_id"));
            d.put("buid", req.getInt("buid", 0));
            d.put("time", Store.now());
            store.list("dislikes").add(d);
            return answer(1, "已跳过", "");
        });
        b.route("index/reverse", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            List<JSONObject> mine = store.where("dislikes", "uid", req.user().getIntValue("u_id"));
            for (int i = mine.size() - 1; i >= 0; i--) {
                if (mine.get(i).getIntValue("buid") != req.getInt("buid", 0)) continue;
                store.list("dislikes").remove(mine.get(i));
                return answer(1, "已撤销", "");
            }
            return fail("没有可撤销的操作");
        });
    }

    /** Whole years since a yyyy-MM-dd birthday. */
    private static int age(String birthday) {
        try {
            java.time.LocalDate born = java.time.LocalDate.parse(birthday.trim());
            return java.time.Period.between(born, java.time.LocalDate.now()).getYears();
        } catch (Exception e) {
            return 0;
        }
    }
}
