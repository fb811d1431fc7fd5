/*
 * Keeps a local Realm record (UserDzhsz) per user with a flag xtdf and a content string, and sends
 * the content to the server when the flag is off. Every method takes the first stored User as the
 * current user and matches records to it by uid. doFetch and getContent read the flag and the
 * content, and each inserts a default record with xtdf true when the user has none.
 * greetSetContent saves locally when xtdf is on; otherwise it posts to the server and saves only
 * after the server reports code 1, reporting back through the view.
 */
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

    @Override
    public boolean doFetch() {

        // user is dereferenced below, so a User must already be stored.
        User user = App.realm.where(User.class).findFirst();

        RealmResults<UserDzhsz> records = App.realm.where(UserDzhsz.class).findAll();
        // Empty table: inserts a default record for this user with xtdf on and reports true.
        if (records == null || records.size() == 0) {
            App.realm.executeTransaction(realm -> {
                UserDzhsz record = new UserDzhsz();
                record.setU_id(user.getUid());
                record.setXtdf(true);
                App.realm.insertOrUpdate(record);
            });
            return true;

        }

        // Linear scan by uid where the first match wins: with records for users 5 and 7 and
        // current uid 7, the second record is read.
        for (UserDzhsz stored : records) {
            if (user.getUid() == stored.getU_id()) {
                return stored.isXtdf();
            }
        }

        // Records exist but none belongs to this user: same default as the empty case.
        App.realm.executeTransaction(realm -> {
            UserDzhsz record = new UserDzhsz();
            record.setU_id(user.getUid());
            record.setXtdf(true);
            App.realm.insertOrUpdate(record);
        });

        return true;
    }

    /**
     * Returns "" when it had to create the record. It can return null for a record written by
     * doFetch, since that sets no content.
     */
    public String getContent() {

        User user = App.realm.where(User.class).findFirst();


        RealmResults<UserDzhsz> records = App.realm.where(UserDzhsz.class).findAll();
        if (records == null || records.size() == 0) {
            App.realm.executeTransaction(realm -> {
                UserDzhsz record = new UserDzhsz();
                record.setU_id(user.getUid());
                record.setXtdf(true);
                // Unlike doFetch, this default sets the content to an empty string, which the
                // activity's back check counts as unchanged when the box is empty.
                record.setContent("");
                App.realm.insertOrUpdate(record);
            });
            return "";

        }

        for (UserDzhsz stored : records) {
            if (user.getUid() == stored.getU_id()) {
                return stored.getContent();
            }
        }

        App.realm.executeTransaction(realm -> {
            UserDzhsz record = new UserDzhsz();
            record.setU_id(user.getUid());
            record.setXtdf(true);
            record.setContent("");
            App.realm.insertOrUpdate(record);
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
            UserDzhsz record = new UserDzhsz();
            record.setU_id(user.getUid());
            record.setXtdf(xtdf);
            // Every stored record is scanned, so if several match the uid, the last one's content
            // is kept.
            for (UserDzhsz stored : App.realm.where(UserDzhsz.class).findAll())
                if (user.getUid() == stored.getU_id()) record.setContent(stored.getContent());
            App.realm.insertOrUpdate(record);
        });
    }

    public void greetSetContent(boolean xtdf, String content) {
        User user = App.realm.where(User.class).findFirst();
        // With xtdf on, nothing goes to the server: the record is written locally and success is
        // reported at once.
        if (xtdf) {
            App.realm.executeTransaction(realm -> {
                UserDzhsz record = new UserDzhsz();
                record.setU_id(user.getUid());
                record.setXtdf(xtdf);
                record.setContent(content);
                App.realm.insertOrUpdate(record);
            });
            getView().onFetchSuccess("打招呼内容设置成功");
        } else {
            HttpParams httpParams = API.getUserParams();
            httpParams.put("uid", user.getUid());
            // Null or empty content is left out of the request instead of being sent blank.
            if (content != null && !"".equals(content)) {
                httpParams.put("content", content);
            }
            // A failed request reaches the view's onError.
            API.buildRequestGreet(httpParams, "setcontent").execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    Log.i("DZHSZ", s);
                    JSONObject jsonObject = JSON.parseObject(s);
                    // Only code 1 counts as success; any other code shows the server's msg as an
                    // error and leaves the local record unchanged.
                    if (jsonObject.getInteger("code") == 1) {
                        App.realm.executeTransaction(realm -> {
                            // The user is looked up again inside the transaction that runs in this
                            // callback.
                            User user = App.realm.where(User.class).findFirst();
                            UserDzhsz record = new UserDzhsz();
                            record.setU_id(user.getUid());
                            record.setXtdf(xtdf);
                            record.setContent(content);
                            App.realm.insertOrUpdate(record);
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
