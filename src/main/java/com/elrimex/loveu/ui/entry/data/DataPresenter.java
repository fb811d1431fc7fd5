/*
 * Sends the profile screen's two server calls and reports their results to the view. doUpload
 * posts an image file to index/uploadimg. doUpdate posts the edited profile to index/edituserinfo,
 * then copies the fields into the first stored User inside a Realm transaction. Both requests
 * start from API.getUserParams(), run through an HTTPCallback tied to the presenter's lifecycle
 * provider, and send any failure to getView().onError.
 */
package com.elrimex.loveu.ui.entry.data;

import android.text.TextUtils;

import com.lzy.okgo.model.HttpParams;
import com.elrimex.loveu.App;
import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.bean.User;
import com.elrimex.loveu.http.API;
import com.trello.rxlifecycle.LifecycleProvider;
import com.valnorix.myapplibrary.http.HTTPCallback;

import java.io.File;
import java.util.Arrays;

class DataPresenter extends BasePresenter<DataContract.View> implements DataContract.Presenter {

    DataPresenter(LifecycleProvider mProvider) {
        super(mProvider);
    }

    @Override
    public void doUpload(File file) {
        final HttpParams params = API.getUserParams();
        // The key img is put twice, once as the file name String and once as the File; OkGo's
        // HttpParams keeps text and file values in separate maps, so both are sent.
        params.put("type", 2);
        params.put("img",file.getName());
        params.put("img", file);
        API.buildRequest(params, "index/uploadimg").execute(new HTTPCallback<String>(getProvider()) {
            @Override
            public void onSuccess(String data) {
                getView().onUploadSuccess(data);
            }

            @Override
            public void onFailure(Throwable e) {
                getView().onError(e);
            }
                               });

    }

    @Override
    public void doUpdate(final String avatar, final String nickName, final String gender, final int[] location, final String birth, final int income, String info) {
        final String finalInfo = TextUtils.isEmpty(info) ? "这个家伙很懒,什么都没有写..." : info;
        HttpParams params = API.getUserParams();
        params.put("img", avatar);
        params.put("username", nickName);
        params.put("sex", gender);
        // location needs at least three entries: {5, 12, 7} sends cityid "5-12" and quyuid 7, and
        // a shorter array throws before any request is made.
        params.put("cityid", location[0] + "-" + location[1]);
        params.put("quyuid", location[2]);
        params.put("birthday", birth);
        // The server gets income plus one while the local record keeps the raw value, so 0 is sent
        // as 1 and stored as 0.
        params.put("income", income + 1);
        params.put("myinfo", finalInfo);
        params.put("version", "3.2.141");
        params.put("appversign", 0);
        API.buildRequest(params, "index/edituserinfo").execute(new HTTPCallback<String>(getProvider()) {
            @Override
            public void onSuccess(String data) {
                // With no stored User the transaction changes nothing and onUpdateSuccess gets
                // null; the avatar is not saved locally, and location is stored as text like "[5,
                // 12, 7]".
                final User user = App.realm.where(User.class).findFirst();
                App.realm.executeTransaction(realm -> {
                    if (user != null) {
                        user.setNickName(nickName);
                        user.setGender(gender);
                        user.setLocation(Arrays.toString(location));
                        user.setBirth(birth);
                        user.setIncomeId(income);
                        user.setInfo(finalInfo);
                    }
                });
                getView().onUpdateSuccess(user);
            }

            @Override
            public void onFailure(Throwable e) {
                getView().onError(e);
            }
        });
    }
}
