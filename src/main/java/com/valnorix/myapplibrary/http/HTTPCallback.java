/*
 * Turns an OkGo response body into HTTPResponse<T> with fastjson and hands the result to the
 * subclass on the Android main thread, bound to the lifecycle of the provider given at
 * construction. convertSuccess parses the body and converts data to the subclass's type argument
 * when code is 1. It then binds the emission by trying the provider as four Rx component types in
 * turn. Code 1 reaches onSuccess(T), code -1 reaches the global callback's onError when one is
 * set, and any other code reaches onFailure; each branch then broadcasts that the loading dialog
 * should close.
 */
package com.valnorix.myapplibrary.http;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.convert.StringConvert;
import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle.components.support.RxAppCompatDialogFragment;
import com.trello.rxlifecycle.components.support.RxDialogFragment;
import com.trello.rxlifecycle.components.support.RxFragment;
import com.valnorix.myapplibrary.broadcast.BroadcastReceiverConfig;
import com.valnorix.myapplibrary.impl.MyAppLibraryImpl;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Subclass this with a concrete type argument, such as new HTTPCallback<User>(activity) {...},
 * since convertSuccess reads T from the generic superclass.
 */
public abstract class HTTPCallback<T> extends AbsCallback<HTTPResponse<T>> {

    /**
     * Must be an RxAppCompatActivity, RxFragment, RxDialogFragment or RxAppCompatDialogFragment;
     * any other provider makes convertSuccess throw ClassCastException.
     */
    private LifecycleProvider mProvider;

    public HTTPCallback(LifecycleProvider provider) {
        this.mProvider = provider;
    }

    /**
     * 中文unicode转换
     */
    public static String unicodeToString(String str) {
        Pattern pattern = Pattern.compile("(\\\\u(\\p{XDigit}{4}))");
        Matcher matcher = pattern.matcher(str);
        char ch;
        while (matcher.find()) {
            // Four hex digits give at most 0xFFFF, so the value always fits in a char.
            ch = (char) Integer.parseInt(matcher.group(2), 16);
            str = str.replace(matcher.group(1), ch + "");
        }
        return str;
    }

    /**
     * Left empty because results reach subclasses through the subscription in convertSuccess.
     */
    @Override
    public void onSuccess(HTTPResponse<T> tHttpResponse, Call call, Response response) {

    }

    /**
     * Does nothing by default; override it to receive data when code is 1, already converted to T.
     */
    public void onSuccess(final T data) {

    }

    /**
     * Called with the server message for codes other than 1 and -1, and from onError with the
     * request exception.
     */
    public abstract void onFailure(final Throwable t);

    /**
     * Needs a registered global callback whose activity sends the dismiss broadcast.
     */
    @Override
    public void onError(okhttp3.Call call, Response response, Exception e) {
        //广播通知加载框关闭
        MyAppLibraryImpl.getIhttpCallback().mActivity().sendBroadcast(new Intent(BroadcastReceiverConfig.BROADCASTRECEIVE_DIALOGLOADING_DISMISS));
        // Network-level errors reach callers with a fixed message; any other error is passed on.
        onFailure(e instanceof IOException ? new Throwable("网络连接断开，请检查网络连接", e) : e);
    }

    @Override
    public HTTPResponse<T> convertSuccess(Response response) throws Exception {
        //重写数据转换方法
        String body = StringConvert.create().convertSuccess(response);
        // The parser decodes the escapes inside JSON strings itself.
        final HTTPResponse<T> tHttpResponse = JSON.parseObject(body, new TypeReference<HTTPResponse<T>>() {
        });
        // T is read from the subclass's type argument, so data of code 1 reaches onSuccess(T) as T.
        if (tHttpResponse.getCode() == 1) {
            // Index 0 is the type argument of the direct superclass, for example List<Item> for
            // new HTTPCallback<List<Item>>(p) {...}; a raw subclass gives no ParameterizedType, so
            // this cast fails.
            Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            // Inside the TypeReference, T is only a type variable, so the parser leaves data in a
            // generic form; cast turns it into the real type for onSuccess(T).
            tHttpResponse.setData(TypeUtils.cast(tHttpResponse.getData(), type, ParserConfig.getGlobalInstance()));
        }
        // Each ClassCastException moves on to the next provider type. The cast happens before
        // subscribe, and the subscriber runs later on the main thread, so a failed cast never
        // causes a second delivery.
        try {
            // bindToLifecycle ends the subscription when the activity reaches its matching
            // lifecycle end event, so a response that arrives after that point is not delivered.
            Observable.just(tHttpResponse).compose(((RxAppCompatActivity) mProvider).<HTTPResponse<T>>bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(httpResponse -> {
                        // Code 1 means success and -1 goes to the global handler; any other code,
                        // such as 0, goes to onFailure with the server message.
                        if (httpResponse.getCode() == 1) {
                            onSuccess(httpResponse.getData());
                        } else if (httpResponse.getCode() == -1) {
                            // With no global callback registered, a code -1 response is not
                            // reported anywhere.
                            if (MyAppLibraryImpl.getIhttpCallback() != null) {
                                MyAppLibraryImpl.getIhttpCallback().onError(httpResponse.getMessage());
                            }
                        } else {
                            onFailure(new Throwable(httpResponse.getMessage()));
                        }
                        //广播通知加载框关闭
                        MyAppLibraryImpl.getIhttpCallback().mActivity().sendBroadcast(new Intent(BroadcastReceiverConfig.BROADCASTRECEIVE_DIALOGLOADING_DISMISS));
                    });
        } catch (ClassCastException e) {
            try {
                // Same delivery, bound to a support fragment's lifecycle.
                Observable.just(tHttpResponse).compose(((RxFragment) mProvider).<HTTPResponse<T>>bindToLifecycle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(httpResponse -> {
                            if (httpResponse.getCode() == 1) {
                                onSuccess(httpResponse.getData());
                            } else if (httpResponse.getCode() == -1) {
                                if (MyAppLibraryImpl.getIhttpCallback() != null) {
                                    MyAppLibraryImpl.getIhttpCallback().onError(httpResponse.getMessage());
                                }
                            } else {
                                onFailure(new Throwable(httpResponse.getMessage()));
                            }
                            //广播通知加载框关闭
                            MyAppLibraryImpl.getIhttpCallback().mActivity().sendBroadcast(new Intent(BroadcastReceiverConfig.BROADCASTRECEIVE_DIALOGLOADING_DISMISS));
                        });
            } catch (ClassCastException e1) {
                try {
                    // Same delivery, bound to a dialog fragment's lifecycle.
                    Observable.just(tHttpResponse).compose(((RxDialogFragment) mProvider).<HTTPResponse<T>>bindToLifecycle())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .subscribe(httpResponse -> {
                                if (httpResponse.getCode() == 1) {
                                    onSuccess(httpResponse.getData());
                                } else if (httpResponse.getCode() == -1) {
                                    if (MyAppLibraryImpl.getIhttpCallback() != null) {
                                        MyAppLibraryImpl.getIhttpCallback().onError(httpResponse.getMessage());
                                    }
                                } else {
                                    onFailure(new Throwable(httpResponse.getMessage()));
                                }
                                //广播通知加载框关闭
                                MyAppLibraryImpl.getIhttpCallback().mActivity().sendBroadcast(new Intent(BroadcastReceiverConfig.BROADCASTRECEIVE_DIALOGLOADING_DISMISS));
                            });
                } catch (ClassCastException e2) {
                    // This is the last type tried, and its cast is not caught, so a provider of
                    // none of the four types throws out of convertSuccess.
                    Observable.just(tHttpResponse).compose(((RxAppCompatDialogFragment) mProvider).<HTTPResponse<T>>bindToLifecycle())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .subscribe(httpResponse -> {
                                if (httpResponse.getCode() == 1) {
                                    onSuccess(httpResponse.getData());
                                } else if (httpResponse.getCode() == -1) {
                                    if (MyAppLibraryImpl.getIhttpCallback() != null) {
                                        MyAppLibraryImpl.getIhttpCallback().onError(httpResponse.getMessage());
                                    }
                                } else {
                                    onFailure(new Throwable(httpResponse.getMessage()));
                                }
                                //广播通知加载框关闭
                                MyAppLibraryImpl.getIhttpCallback().mActivity().sendBroadcast(new Intent(BroadcastReceiverConfig.BROADCASTRECEIVE_DIALOGLOADING_DISMISS));
                            });
                }
            }
        }
        // The parsed response is returned whatever its code, because delivery to the subclass was
        // already scheduled above.
        return tHttpResponse;
    }
}
