package com.elrimex.loveu.ui.me.dzhsz;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.elrimex.loveu.App;
import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.bean.User;
import com.elrimex.loveu.bean.UserDzhsz;
import com.elrimex.loveu.http.API;
import com.trello.rxlifecycle.LifecycleProvider;

import io.realm.RealmResults;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 设置打招呼设置Presenter
 */

public class DzhszPresenter extends BasePresenter<DzhszContract.View> implements DzhszContract.Presenter {

    public DzhszPresenter(LifecycleProvider mProvider) {
        super(mProvider);
    }

    /**
     * Reads xtdf for the first stored User. If that user has no record, it writes one with xtdf
     * true and no content, then returns true.
     */
    @Override
    public boolean doFetch() {

        // A stored User is required; without one, getUid throws.
        User user = App.realm.where(User.class).findFirst();

        RealmResults<UserDzhsz> userDzhsz = App.realm.where(UserDzhsz.class).findAll();
        if (userDzhsz == null || userDzhsz.size() == 0) {
            App.realm.executeTransaction(realm -> {
                UserDzhsz userDzhsz1 = new UserDzhsz();
                userDzhsz1.setU_id(user.getUid());
                userDzhsz1.setXtdf(true);
                App.realm.insertOrUpdate(userDzhsz1);
            });
            return true;

        }

        for (UserDzhsz isuser : userDzhsz) {
            if (user.getUid() == isuser.getU_id()) {
                return isuser.isXtdf();
            }
        }

        App.realm.executeTransaction(realm -> {
            UserDzhsz userDzhsz1 = new UserDzhsz();
            userDzhsz1.setU_id(user.getUid());
            userDzhsz1.setXtdf(true);
            App.realm.insertOrUpdate(userDzhsz1);
        });

        return true;
    }

    /**
     * Returns "" when it had to create the record. It can return null for a record written by
     * doFetch, since that sets no content.
     */
    public String getContent() {

        User user = App.realm.where(User.class).findFirst();


        RealmResults<UserDzhsz> userDzhsz = App.realm.where(UserDzhsz.class).findAll();
        if (userDzhsz == null || userDzhsz.size() == 0) {
            App.realm.executeTransaction(realm -> {
                UserDzhsz userDzhsz1 = new UserDzhsz();
                userDzhsz1.setU_id(user.getUid());
                userDzhsz1.setXtdf(true);
                userDzhsz1.setContent("");
                App.realm.insertOrUpdate(userDzhsz1);
            });
            return "";

        }

        for (UserDzhsz isuser : userDzhsz) {
            if (user.getUid() == isuser.getU_id()) {
                return isuser.getContent();
            }
        }

        App.realm.executeTransaction(realm -> {
            UserDzhsz userDzhsz1 = new UserDzhsz();
            userDzhsz1.setU_id(user.getUid());
            userDzhsz1.setXtdf(true);
            userDzhsz1.setContent("");
            App.realm.insertOrUpdate(userDzhsz1);
        });

        return "";
    }

    /**
     * The written record carries u_id and xtdf and keeps the content already stored for the user.
     */
    @Override
    public void chooseStatus(boolean xtdf) {
        App.realm.executeTransaction(realm -> {
            User user = App.realm.where(User.class).findFirst();
            UserDzhsz userAgree = new UserDzhsz();
            userAgree.setU_id(user.getUid());
            userAgree.setXtdf(xtdf);
            for (UserDzhsz isuser : App.realm.where(UserDzhsz.class).findAll())
                if (user.getUid() == isuser.getU_id()) userAgree.setContent(isuser.getContent());
            App.realm.insertOrUpdate(userAgree);
        });
    }

    public void greetSetContent(boolean xtdf, String content) {
        User user = App.realm.where(User.class).findFirst();
        // With xtdf true the content is saved locally only, and the view finishes at once.
        if (xtdf) {
            App.realm.executeTransaction(realm -> {
                UserDzhsz userAgree = new UserDzhsz();
                userAgree.setU_id(user.getUid());
                userAgree.setXtdf(xtdf);
                userAgree.setContent(content);
                App.realm.insertOrUpdate(userAgree);
            });
            getView().onFetchSuccess("打招呼内容设置成功");
        } else {
            HttpParams httpParams = API.getUserParams();
            httpParams.put("uid", user.getUid());
            // Null or empty content is left out of the request.
            if (content != null && !"".equals(content)) {
                httpParams.put("content", content);
            }
            // A failed request reaches the view's onError.
            API.buildRequestGreet(httpParams, "setcontent").execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    Log.i("DZHSZ", s);
                    JSONObject jsonObject = JSON.parseObject(s);
                    // The local record is written only when the response code is 1. Otherwise the
                    // response msg is shown through onError.
                    if (jsonObject.getInteger("code").intValue() == 1) {
                        App.realm.executeTransaction(realm -> {
                            User user = App.realm.where(User.class).findFirst();
                            UserDzhsz userAgree = new UserDzhsz();
                            userAgree.setU_id(user.getUid());
                            userAgree.setXtdf(xtdf);
                            userAgree.setContent(content);
                            App.realm.insertOrUpdate(userAgree);
                        });
                        getView().onFetchSuccess("打招呼内容设置成功");
                    } else {
                        getView().onError(new Throwable(jsonObject.getString("msg")));
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    getView().onError(e);
                }
            });
        }


    }
}
