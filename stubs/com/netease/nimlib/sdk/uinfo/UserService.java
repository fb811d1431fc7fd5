// Stand-in for com.netease.nimlib.sdk.uinfo.UserService (NetEase IM SDK): user info known from earlier fetches.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserService {

    private final Map<String, NimUserInfo> users = new HashMap<>();

    public NimUserInfo getUserInfo(String account) {
        return users.get(account);
    }

    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        List<NimUserInfo> fetched = new ArrayList<>();
        for (String account : accounts) {
            if (account == null || account.isEmpty()) {
                return new InvocationFuture<>(414, null); // 414: bad parameter
            }
            NimUserInfo info = users.get(account);
            if (info == null) {
                // An unknown account gets a bare record holding only the account, with no server
                // lookup as the real SDK would make.
                info = new NimUserInfo(account);
                users.put(account, info);
            }
            fetched.add(info);
        }
        return new InvocationFuture<>(200, fetched);
    }
}
