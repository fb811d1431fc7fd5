/*
 * Sends the certification requests for the screen and reports each result back to its view.
 * doUpload posts the photo and hands the server's string to onUploadSuccess. doCommit posts that
 * string with a type and then calls onCommitSuccess. Both send failures to onError.
 */
package com.elrimex.loveu.ui.me.cert.list;

import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.http.API;
import com.lzy.okgo.model.HttpParams;
import com.trello.rxlifecycle.LifecycleProvider;
import com.valnorix.myapplibrary.http.HTTPCallback;

import java.io.File;

class ListPresenter extends BasePresenter<ListContract.View> implements ListContract.Presenter {

    ListPresenter(LifecycleProvider provider) {
        super(provider);
    }

    @Override
    public void doUpload(File file) {
        HttpParams params = API.getUserParams();
        // The upload always sends type 2, whatever certification type is committed later.
        params.put("type", 2);
        params.put("img", file.getName());
        params.put("img", file);
        API.buildRequest(params, "index/uploadimg").execute(new HTTPCallback<String>(getProvider()) {
            @Override
            public void onSuccess(String data) {
                getView().onUploadSuccess(data);
            }

            @Override
            public void onFailure(Throwable t) {
                getView().onError(t);
            }
        });
    }

    @Override
    public void doCommit(int type, String image) {
        HttpParams params = API.getUserParams();
        params.put("type", type);
        params.put("img", image);
        // Any successful response counts, because the returned data is ignored.
        API.buildRequest(params, "user/otherauth").execute(new HTTPCallback<Object>(getProvider()) {
            @Override
            public void onSuccess(Object data) {
                getView().onCommitSuccess();
            }

            @Override
            public void onFailure(Throwable t) {
                getView().onError(t);
            }
        });
    }
}
