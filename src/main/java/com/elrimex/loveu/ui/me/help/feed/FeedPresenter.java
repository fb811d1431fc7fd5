/*
 * Runs the feedback submit chain: compress the local images, upload each one, then post the text
 * together with the returned image URLs. Each step answers through a view callback, and the
 * activity starts the next step from that callback, so the steps run strictly in order. A null or
 * empty input passes null straight to the next callback, so text-only feedback goes directly to
 * the commit.
 */
package com.elrimex.loveu.ui.me.help.feed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.http.API;
import com.trello.rxlifecycle.LifecycleProvider;
import com.valnorix.myapplibrary.http.HTTPCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.shaohui.advancedluban.Luban;

import okhttp3.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.schedulers.Schedulers;

class FeedPresenter extends BasePresenter<FeedContract.View> implements FeedContract.Presenter {

    FeedPresenter(LifecycleProvider mProvider) {
        super(mProvider);
    }

    @Override
    public void doCompress(Context context, List<String> paths) {
        if (paths == null || paths.size() == 0)
            getView().onCompressSuccess(null);
        else {
            List<File> fileList = new ArrayList<>();
            // Each path becomes a File before compression starts.
            rx.Observable.from(paths).subscribe(item -> fileList.add(new File(item)));
            Luban.compress(context, fileList)
                    .putGear(4)
                    .setMaxSize(500)
                    .asListObservable()
                    .subscribe(files -> getView().onCompressSuccess(files), throwable -> getView().onError(throwable));
        }
    }

    @Override
    public void doUpload(List<File> files) {
        if (files == null || files.size() == 0) getView().onUploadSuccess(null);
        else {
            List<PostRequest> requests = new ArrayList<>();
            // All requests are built before any is sent.
            rx.Observable.from(files).subscribe(
                    file -> requests.add(buildRequest(file)),
                    throwable -> getView().onError(throwable));
            // Uploads run one by one on the io scheduler, and toList waits for every response, so
            // URLs keep the order of the files. A failed upload ends the chain in the error
            // callback on the main thread.
            rx.Observable.from(requests)
                    .subscribeOn(Schedulers.io())
                    .map(request -> {
                        try {
                            // execute blocks, so it runs on the io thread chosen by subscribeOn.
                            return request.execute();
                        } catch (IOException e) {
                            // propagate wraps the checked IOException so it can leave the lambda
                            // and reach the error callback.
                            throw Exceptions.propagate(e);
                        }
                    })
                    .toList()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::buildUrls, throwable -> getView().onError(throwable));

        }
    }

    @Override public void doCommit(Context context, List<String> urls, String content){
        // Starts from the shared user params and adds the feedback text.
        HttpParams httpParams = API.getUserParams();
        httpParams.put("content", content);

        if(!(urls==null || urls.size()==0)) {
            String[] images=new String[urls.size()];
            images= urls.toArray(images);
            // Example: [a, b] becomes a,b. Brackets and every space are stripped, so the URLs go
            // out as one comma-separated string.
            httpParams.put("img", Arrays.toString(images).replace("[","").replace("]","").replace(" ",""));
        }

        API.buildRequest(httpParams,"user/feedback")
                .execute(new HTTPCallback<String>(getProvider()) {
                    @Override public void onSuccess(String data) {
                         getView().onCommitSuccess();
                    }
                    @Override public void onFailure(Throwable e) {
                        getView().onError(e);
                    }
                });
    }

    private PostRequest buildRequest(File file) {
        HttpParams params = API.getUserParams();
        params.put("type", 2);
        // The same img key gets the file name here and the file itself on the next line.
        params.put("img", file.getName());
        params.put("img", file);
        return API.buildRequest(params, "index/uploadimg");
    }

    private void buildUrls(List<Response> responses) {
        List<String> urls = new ArrayList<>();
        for (Response response : responses){
            try {
                // Each body is parsed as it comes (the parser decodes its escapes), and its "info"
                // field is taken as the uploaded image URL.
                urls.add(JSON.parseObject(new String(response.body().bytes())).getString("info"));
            } catch (IOException e) {
                // One unreadable body aborts the whole list: the error is reported and
                // onUploadSuccess never fires.
                getView().onError(e);
                return;
            }
        }
        getView().onUploadSuccess(urls);
    }
}
