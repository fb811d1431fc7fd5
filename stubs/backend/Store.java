// Stand-in for the app's server data: accounts, sent codes and per-area state, kept in memory.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

    private int lastId = 0;
    private final Map<Integer, JSONObject> accounts = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, List<JSONObject>> lists = new HashMap<>();
    private final Map<String, JSONObject> objects = new HashMap<>();

    public synchronized int nextId() {
        return ++lastId;
    }

    /** A new account with the keys of the app's User (bean.User); mark 1 = profile still to fill. */
    public synchronized JSONObject createAccount(String tel, String password, String openid) {
        int id = nextId();
        JSONObject a = new JSONObject(true);
        a.put("u_id", id);
        a.put("u_tel", tel);
        a.put("password", password);
        a.put("openid", openid);
        a.put("mark", 1);
        a.put("type", 1);
        a.put("gender", "1");
        a.put("nickName", "");
        a.put("u_photo", "");
        a.put("wechat", "");
        a.put("nimAccount", "nim" + id);
        a.put("nimToken", "nimtoken" + id);
        a.put("u_pushid_t", "push" + id);
        a.put("vip", 0);
        a.put("u_bean", "0");
        a.put("u_matching", 0);
        a.put("u_jisu", 0);
        a.put("coupon_num", 0);
        a.put("authsf_status", 0);
        a.put("regtime", System.currentTimeMillis() / 1000);
        accounts.put(id, a);
        return a;
    }

    public synchronized JSONObject account(int id) {
        return accounts.get(id);
    }

    public synchronized JSONObject accountByTel(String tel) {
        if (tel == null || tel.isEmpty()) return null;
        for (JSONObject a : accounts.values()) if (tel.equals(a.getString("u_tel"))) return a;
        return null;
    }

    public synchronized JSONObject accountByOpenid(String openid) {
        if (openid == null || openid.isEmpty()) return null;
        for (JSONObject a : accounts.values()) if (openid.equals(a.getString("openid"))) return a;
        return null;
    }

    public synchronized void removeAccount(int id) {
        accounts.remove(id);
    }

    public synchronized List<JSONObject> accounts() {
        return new ArrayList<>(accounts.values());
    }

    /** The account as user/userinfo gives it: every key but the password and openid. */
    public synchronized JSONObject userInfo(JSONObject account) {
        JSONObject info = new JSONObject(true);
        info.putAll(account);
        info.remove("password");
        info.remove("openid");
        int me = account.getIntValue("u_id");
        java.util.Set<Object> visitors = new java.util.HashSet<>();
        for (JSONObject v : where("visits", "buid", me)) visitors.add(v.get("uid"));
        info.put("visitorcount", String.valueOf(visitors.size()));
        info.put("likecount", String.valueOf(where("likes", "buid", me).size()));
        info.put("newlikecount", String.valueOf(where("likes", "uid", me).size()));
        boolean today = false;
        for (JSONObject l : where("likes", "uid", me)) today |= l.getString("time").startsWith(now().substring(0, 10));
        info.put("isnewlike", today ? "1" : "0");
        MeRoutes.derive(this, info);
        return info;
    }

    /** What lists show of another member. */
    public static JSONObject card(JSONObject a) {
        JSONObject c = new JSONObject(true);
        c.put("uid", a.getIntValue("u_id"));
        c.put("u_id", a.getIntValue("u_id"));
        c.put("name", a.getString("nickName"));
        c.put("u_name", a.getString("nickName"));
        c.put("image", a.getString("u_photo"));
        c.put("u_photo", a.getString("u_photo"));
        c.put("gender", a.getString("gender"));
        c.put("age", a.getIntValue("age"));
        c.put("u_yx_user", a.getString("nimAccount"));
        return c;
    }

    /** Whether a member's cityid "p-c" lies in the area asked for; an empty or 0 part is any. */
    public static boolean inArea(JSONObject a, String area) {
        String[] have = String.valueOf(a.getString("cityid")).split("-"), want = area.split("-");
        for (int i = 0; i < want.length; i++)
            if (!want[i].isEmpty() && !want[i].equals("0") && (i >= have.length || !want[i].equals(have[i]))) return false;
        return true;
    }

    public static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    /** Keeps the last verification code sent to tel. */
    public synchronized void putCode(String tel, String code) {
        codes.put(tel, code);
    }

    public synchronized String code(String tel) {
        return codes.get(tel);
    }

    /** A named list of records an area keeps (created empty). */
    public synchronized List<JSONObject> list(String name) {
        return lists.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** A named object an area keeps (created empty). */
    public synchronized JSONObject object(String name) {
        return objects.computeIfAbsent(name, k -> new JSONObject(true));
    }

    /** Records of list name whose key equals value. */
    public synchronized List<JSONObject> where(String name, String key, Object value) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject o : list(name)) if (String.valueOf(value).equals(o.getString(key))) found.add(o);
        return found;
    }

    /** One page (1-based, size per page) of items. */
    public static <T> List<T> page(List<T> items, int page, int size) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * size);
        if (from >= items.size()) return new ArrayList<>();
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + size)));
    }
}
