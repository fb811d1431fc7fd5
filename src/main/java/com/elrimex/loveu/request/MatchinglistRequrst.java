/*
 * Loads one page of Matching items from User/matchinglist and passes them to onSuccessResult. Only
 * the info field is read: it is taken as text and parsed as an array of Matching. The code field
 * is never checked, and there is no error callback, so every parsed response comes through
 * onSuccessResult.
 */
package com.elrimex.loveu.request;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.elrimex.loveu.bean.Matching;
import com.elrimex.loveu.http.API;
import com.elrimex.loveu.result.ISuccessResult;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public abstract class MatchinglistRequrst implements ISuccessResult<List<Matching>> {

    public void Matchinglist(int page) {
        HttpParams params = API.getUserParams();
        // page is sent exactly as given, so the caller owns the page counter.
        params.put("page", page);
        API.buildRequest(params, "User/matchinglist")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // An answer without a list (an error) gives null, which ends the list.
                        List<Matching> info = JSON
                                .parseArray(JSON.parseObject(s).getString("info"), Matching.class);
                        MatchinglistRequrst.this.onSuccessResult(info);
                    }
                });
    }
}
