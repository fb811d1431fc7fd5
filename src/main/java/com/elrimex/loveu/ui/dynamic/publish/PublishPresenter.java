/*
 * Runs the three publishing steps. It compresses the picked files with Luban, uploads each
 * compressed file in turn to the image endpoint and collects the returned URLs, and then sends the
 * text with the comma-joined URLs and the optional cover. Each step reports to the view, which
 * calls the next step, and any failure goes to the view's error callback.
 */
package com.elrimex.loveu.ui.dynamic.publish;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.http.API;
import com.trello.rxlifecycle.LifecycleProvider;
import com.valnorix.myapplibrary.http.HTTPCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.shaohui.advancedluban.Luban;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class PublishPresenter extends BasePresenter<PublishContract.View> implements PublishContract.Presenter {

    PublishPresenter(LifecycleProvider mProvider) {
        super(mProvider);
    }

    @Override
    public void doCompress(Context context, List<String> paths) {
        // With nothing to compress it reports an empty list at once; upload then yields an empty
        // URL list, because toList on an empty Observable.from emits [], and publish sends an
        // empty "img" value.
        if (paths.isEmpty()) {
            getView().onCompressSuccess(new ArrayList<>());
            return;
        }
        List<File> files = new ArrayList<>();
        for (String path : paths) files.add(new File(path));
        Luban.compress(context, files)
                .putGear(Luban.CUSTOM_GEAR)
                .setMaxSize(500)
                .asListObservable()
                .subscribe(it -> getView().onCompressSuccess(it), e -> getView().onError(e));
    }

    /**
     * Uploads one by one on the io scheduler; the URLs keep the order of the files.
     */
    @Override
    public void doUpload(List<File> files) {
        Observable.from(files)
                .subscribeOn(Schedulers.io())
                .map(file -> {
                    try {
                        String body = new String(buildRequest(file).execute().body().bytes());
                        // A reply whose "code" is not 1 becomes an error carrying the server's
                        // "msg" and ends the whole chain; a missing code reads as 0 and fails too.
                        if (JSON.parseObject(body).getIntValue("code") != 1) {
                            throw new RuntimeException(JSON.parseObject(body).getString("msg"));
                        }
                        return JSON.parseObject(body).getString("info");
                    } catch (java.io.IOException e) {
                        // I/O failures are replaced by a fixed network message for the user.
                        throw new RuntimeException("网络连接断开，请检查网络连接");
                    }
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(urls -> getView().onUploadSuccess(urls), e -> getView().onError(e));
    }

    @Override
    public void doPublish(String content, List<String> urls, String cover) {
        HttpParams params = API.getUserParams();
        params.put("content", content);
        // For URLs [A, B] the "img" value is "A,B".
        params.put("img", TextUtils.join(",", urls));
        if (cover != null) params.put("cover", cover);
        API.buildRequest(params, "dynamic/publish")
                .execute(new HTTPCallback<String>(getProvider()) {
                    @Override
                    public void onSuccess(String data) {
                        getView().onPublishSuccess();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        getView().onError(e);
                    }
                });
    }

    private PostRequest buildRequest(File file) {
        HttpParams params = API.getUserParams();
        params.put("type", 2);
        params.put("img", file.getName());
        params.put("img", file);
        return API.buildRequest(params, "index/uploadimg");
    }
}
