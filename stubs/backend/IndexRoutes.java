// Stand-in for the app's server: sign-up, sign-in, start-up and Index/* paths.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Random;

import static backend.Backend.fail;
import static backend.Backend.needUser;
import static backend.Backend.ok;

public class IndexRoutes implements Backend.Area {

    private final Random random = new Random();

    @Override
    public void register(Backend b) {
        Store store = b.store();
        JSONObject pub = store.object("publicinfo");
        pub.put("wc_hand_img", "");
        pub.put("wc_tel", "400-000-0000");
        pub.put("wc_email", "service@loveu.local");
        pub.put("wc_url", "");
        pub.put("wc_company", "爱优婚恋");
        pub.put("u_yx_user", "service");
        pub.put("wc_dui", 1314);
        pub.put("wc_chat_num", 5);
        pub.put("wc_chat_greet", 3);
        pub.put("wc_fqx_title", "牵线请求已发出");
        pub.put("wc_fqx_content", "红娘会尽快为您联系对方");
        pub.put("wc_jisu_content1", "极速联系：直接把您的消息送到对方手机");
        pub.put("wc_jisu_content2", "对方回复后即可开始聊天");
        pub.put("wc_qx_content", "红娘一对一牵线");
        pub.put("wc_qx_content2", "牵线成功后可互换联系方式");
        pub.put("wc_qiubite", "丘比特");
        pub.put("wc_hongniang", "红娘");
        pub.put("qiubite_yx", "qiubite");
        pub.put("hongniang_yx", "hongniang");
        pub.put("wc_vip_title", "开通会员");
        pub.put("wc_vip_content", "会员可查看谁喜欢了我、谁看过我");
        pub.put("auditMode_android", "0");
        pub.put("wc_kefus", new JSONArray());
        JSONObject notice = store.object("notice");
        notice.put("title", "公告");
        notice.put("eciton", "请文明交友，谨防诈骗");
        notice.put("eciton_red1", "谨防诈骗");
        store.object("settings").put("hometc", "0");
        addJisu(store, "1", "极速联系1次", 10, 15, "1", true);
        addJisu(store, "1", "极速联系5次", 45, 75, "5", false);
        addJisu(store, "2", "牵线1次", 30, 50, "1,0", true);
        addJisu(store, "2", "牵线3次送极速联系1次", 80, 150, "3,1", false);

        b.route("index/checktel", req -> {
            if (!req.get("mobile").matches("1\\d{10}")) return fail("请输入正确的手机号");
            JSONObject info = new JSONObject();
            info.put("status", store.accountByTel(req.get("mobile")) == null ? 0 : 1);
            return ok(info);
        });
        b.route("index/sendcode", req -> {
            String tel = req.get("mobile");
            if (tel.isEmpty()) return fail("请输入手机号");
            String code = String.format("%04d", random.nextInt(10000));
            store.putCode(tel, code);
            System.out.println("backend: code " + code + " sent to " + tel);
            return Backend.answer(1, "验证码已发送", "");
        });
        b.route("index/register", req -> {
            String tel = req.get("mobile");
            if (tel.isEmpty() || req.get("password").isEmpty()) return fail("请输入手机号和密码");
            if (!req.get("checkcode").equals(store.code(tel))) return fail("验证码错误");
            if (store.accountByTel(tel) != null) return fail("该手机号已注册");
            JSONObject a = store.createAccount(tel, req.get("password"), req.get("openid"));
            store.putCode(tel, null);
            JSONObject info = new JSONObject();
            info.put("u_id", a.getIntValue("u_id"));
            return ok(info);
        });
        b.route("index/login", req -> {
            JSONObject a;
            if (req.get("mobile").isEmpty()) {
                a = store.accountByOpenid(req.get("openid"));
                if (a == null) return fail("该账号未绑定");
            } else {
                a = store.accountByTel(req.get("mobile"));
                if (a == null || !req.get("password").equals(a.getString("password"))) return fail("手机号或密码错误");
                if (!req.get("openid").isEmpty()) a.put("openid", req.get("openid"));
            }
            return ok(a.getIntValue("u_id"));
        });
        b.route("index/forget", req -> {
            String tel = req.get("mobile");
            JSONObject a = store.accountByTel(tel);
            if (a == null) return fail("该手机号未注册");
            if (!req.get("checkcode").equals(store.code(tel))) return fail("验证码错误");
            if (req.get("password").isEmpty()) return fail("请输入新密码");
            a.put("password", req.get("password"));
            store.putCode(tel, null);
            return Backend.answer(1, "密码已重置", "");
        });
        b.route("index/publicinfo", req -> ok(pub));
        b.route("user/userinfo", req -> {
            JSONObject err = needUser(req);
            return err != null ? err : ok(store.userInfo(req.user()));
        });
        b.route("index/updateuser", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            req.user().put("lasttime", Store.now());
            return ok("");
        });
        b.route("index/push", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            req.user().put("pushid", req.get("pushid"));
            return ok("");
        });
        b.route("index/idauth", req -> {
            JSONObject err = needUser(req);
            return err != null ? err : ok(req.user().getIntValue("authsf_status"));
        });
        b.route("index/sendpush", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            JSONObject to = store.account(req.getInt("vuid", 0));
            if (to == null) return fail("该用户不存在");
            JSONObject push = new JSONObject(true);
            push.put("id", store.nextId());
            push.put("uid", to.getIntValue("u_id"));
            push.put("fromuid", req.user().getIntValue("u_id"));
            push.put("type", req.get("type"));
            push.put("title", "提醒");
            push.put("content", req.user().getString("nickName") + " 提醒您查看TA的资料");
            push.put("time", Store.now());
            push.put("read", false);
            store.list("push").add(push);
            return Backend.answer(1, "发送成功", "");
        });
        b.route("Index/notice", req -> ok(notice));
        b.route("Index/hometc", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            // 首页广告每天一次："0" 当天首次
            if (Store.now().substring(0, 10).equals(req.user().getString("hometc_day"))) return ok("1");
            req.user().put("hometc_day", Store.now().substring(0, 10));
            return ok(store.object("settings").getString("hometc"));
        });
        b.route("Index/hwbing", req -> {
            JSONObject a = store.accountByOpenid(req.get("openid"));
            JSONObject info = new JSONObject();
            info.put("status", a == null ? "0" : "1");
            info.put("mobile", a == null ? "" : a.getString("u_tel"));
            return ok(info);
        });
        b.route("Index/jisupay", req -> ok(store.where("jisupay", "type", req.get("type"))));
        b.route("Index/userjisu", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            JSONObject info = new JSONObject(true);
            info.put("u_jisu", req.user().getIntValue("u_jisu"));
            info.put("vuid", req.getInt("vuid", 0));
            info.put("sent", sent(store, req.user(), req.getInt("vuid", 0)) ? 1 : 0);
            return ok(info);
        });
        b.route("Index/sendjisu", req -> {
            JSONObject err = needUser(req);
            if (err != null) return err;
            JSONObject me = req.user();
            if (store.account(req.getInt("vuid", 0)) == null) return fail("该用户不存在");
            if (req.get("content").isEmpty()) return fail("请输入内容");
            if (me.getIntValue("u_jisu") <= 0) return fail("您的极速联系次数不足");
            me.put("u_jisu", me.getIntValue("u_jisu") - 1);
            JSONObject msg = new JSONObject(true);
            msg.put("id", store.nextId());
            msg.put("uid", me.getIntValue("u_id"));
            msg.put("vuid", req.getInt("vuid", 0));
            msg.put("content", req.get("content"));
            msg.put("time", Store.now());
            store.list("jisu").add(msg);
            return Backend.answer(1, "发送成功", "");
        });
    }

    private static boolean sent(Store store, JSONObject me, int vuid) {
        List<JSONObject> mine = store.where("jisu", "uid", me.getIntValue("u_id"));
        for (JSONObject m : mine) if (m.getIntValue("vuid") == vuid) return true;
        return false;
    }

    private static void addJisu(Store store, String type, String name, int price, int oprice, String day, boolean recommend) {
        JSONObject j = new JSONObject(true);
        j.put("j_id", String.valueOf(store.nextId()));
        j.put("type", type);
        j.put("j_name", name);
        j.put("j_price", price);
        j.put("j_oprice", oprice);
        j.put("j_desc", name);
        j.put("j_istime", false);
        j.put("j_recommend", recommend);
        j.put("j_day", day);
        store.list("jisupay").add(j);
    }
}
