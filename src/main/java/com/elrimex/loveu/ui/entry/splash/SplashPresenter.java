/*
 * Carries out the network and SDK work behind the splash screen. Each call builds a request with
 * API.buildRequest; most are tied to the lifecycle provider through HTTPCallback. Results are
 * written to Realm where needed and then passed to the view. doCommonSettings and userInfo drive
 * the start-up flow. doUpdate and doUpdateRegistrationId ignore their answers. indexIdauth stores
 * its result in App.idauth. doNimLogin logs into the IM service only when it is not already logged
 * in.
 */
package com.elrimex.loveu.ui.entry.splash;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.elrimex.loveu.App;
import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.bean.Settings;
import com.elrimex.loveu.bean.User;
import com.elrimex.loveu.http.API;
import com.elrimex.loveu.request.IndexHWBingRequest;
import com.elrimex.loveu.request.IndexNoticeRequest;
import com.elrimex.loveu.result.IndexHWBingResult;
import com.elrimex.loveu.result.IndexNoticeResult;
import com.trello.rxlifecycle.LifecycleProvider;
import com.valnorix.myapplibrary.http.HTTPCallback;

import okhttp3.Call;
import okhttp3.Response;

public class SplashPresenter extends BasePresenter<SplashContract.View>
        implements SplashContract.Presenter {

    /**
     * Holds the latest bind request; each IndexHWBing call replaces it.
     */
    private IndexHWBingRequest indexHWBingRequest;

    public SplashPresenter(LifecycleProvider mProvider) {
        super(mProvider);
    }

    @Override
    public void IndexNotice() {
        new IndexNoticeRequest() {
            @Override
            public void onSuccessResult(IndexNoticeResult indexNoticeResult) {
                // The view may already be detached when the notice arrives, so the callback is
                // dropped in that case.
                if (getView() != null) {
                    getView().IndexNoticeReturn(indexNoticeResult);
                }
            }
        }.IndexNotice(getProvider());
    }

    @Override
    public void doCommonSettings() {
        API.buildRequest(API.getParams(), "index/publicinfo")
                .execute(new HTTPCallback<JSONObject>(getProvider()) {
                    @Override
                    public void onSuccess(final JSONObject data) {
                        // Any exception while reading fields or writing Settings is printed and
                        // swallowed, so the screen still proceeds with whatever Settings were
                        // stored before.
                        try {
                            final String howToImage = data.getString("wc_hand_img");
                            final String serviceTel = data.getString("wc_tel");
                            final String serviceEmail = data.getString("wc_email");
                            final String serviceWebsite = data.getString("wc_url");
                            final String serviceName = data.getString("wc_company");
                            final String serviceNimAccount = data.getString("u_yx_user");
                            // fastjson's getIntValue gives 0 for a missing key, so absent counts
                            // are stored as 0.
                            final int coupleCount = data.getIntValue("wc_dui");
                            final int wc_chat_num = data.getIntValue("wc_chat_num");
                            final int wc_chat_greet = data.getIntValue("wc_chat_greet");
                            final String wc_fqx_title = data.getString("wc_fqx_title");
                            final String wc_fqx_content = data.getString("wc_fqx_content");
                            final String wc_jisu_content1 = data.getString("wc_jisu_content1");
                            final String wc_jisu_content2 = data.getString("wc_jisu_content2");
                            final String wc_qx_content = data.getString("wc_qx_content");
                            final String wc_qx_content2 = data.getString("wc_qx_content2");
                            final String wc_qiubite = data.getString("wc_qiubite");
                            final String wc_hongniang = data.getString("wc_hongniang");
                            final String qiubite_yx = data.getString("qiubite_yx");
                            final String hongniang_yx = data.getString("hongniang_yx");
                            final String wc_vip_title = data.getString("wc_vip_title");
                            final String wc_vip_content = data.getString("wc_vip_content");
                            final String auditMode_android = data.getString("auditMode_android");
                            final JSONArray wc_kefus = data.getJSONArray("wc_kefus");
                            // Only one Settings row is kept. The first stored row is updated in
                            // place, or a new one is created when the table is empty.
                            App.realm.executeTransaction(realm -> {
                                Settings settings = realm.where(Settings.class).findFirst();
                                if (settings == null) {
                                    settings = new Settings();
                                }
                                settings.setAuditMode_android(auditMode_android);
                                settings.setServiceTel(serviceTel);
                                settings.setHowToImage(howToImage);
                                settings.setServiceEmail(serviceEmail);
                                settings.setServiceWebsite(serviceWebsite);
                                settings.setServiceName(serviceName);
                                settings.setServiceNimAccount(serviceNimAccount);
                                settings.setCoupleCount(coupleCount);
                                settings.setWc_chat_num(wc_chat_num);
                                settings.setWc_chat_greet(wc_chat_greet);
                                // The support list is stored as JSON text; a missing array is
                                // stored as null.
                                settings.setWc_kefus(wc_kefus == null ? null : wc_kefus.toJSONString());
                                settings.setWc_fqx_title(wc_fqx_title);
                                settings.setWc_fqx_content(wc_fqx_content);
                                settings.setWc_jisu_content1(wc_jisu_content1);
                                settings.setWc_jisu_content2(wc_jisu_content2);
                                settings.setWc_qx_content(wc_qx_content);
                                settings.setWc_qx_content2(wc_qx_content2);
                                settings.setWc_qiubite(wc_qiubite);
                                settings.setWc_hongniang(wc_hongniang);
                                settings.setQiubite_yx(qiubite_yx);
                                settings.setHongniang_yx(hongniang_yx);
                                settings.setWc_vip_title(wc_vip_title);
                                settings.setWc_vip_content(wc_vip_content);
                                realm.insertOrUpdate(settings);
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reached both after a successful write and after a caught exception.
                        getView().onCommonSettingsResult();
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // On a failed request, onCommonSettingsResult is never called, so the
                        // guide and entry steps are not reached from here.
                        getView().onError(t);
                    }
                });
    }

    @Override
    public void IndexHWBing(String openid) {
        // A success is forwarded to IndexHWBingReturn; an error message is wrapped in a Throwable
        // for onError.
        indexHWBingRequest = new IndexHWBingRequest() {
            @Override
            public void onSuccessResult(IndexHWBingResult indexHWBingResult) {
                getView().IndexHWBingReturn(indexHWBingResult);
            }

            @Override
            public void onErrorResult(String errorCode, String errorMessage) {
                getView().onError(new Throwable(errorMessage));
            }
        };
        indexHWBingRequest.IndexHWBing(openid);
    }

    @Override
    public void userInfo() {
        API.buildRequest(API.getUserParams(), "user/userinfo")
                .execute(new HTTPCallback<JSONObject>(getProvider()) {
                    @Override
                    public void onSuccess(final JSONObject data) {
                        App.realm.executeTransaction(realm -> {
                            // The server JSON is merged into the stored User. The view callback
                            // runs inside the same transaction, so its reads see the merged row.
                            realm.createOrUpdateObjectFromJson(User.class, data.toJSONString());
                            getView().userInfoReturn();
                        });
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        getView().onError(t);
                    }
                });
    }

    @Override
    public void doUpdate() {
        // The answer is ignored; both callbacks are empty.
        API.buildRequest(API.getUserParams(), "index/updateuser")
                .execute(new HTTPCallback<String>(getProvider()) {
                    @Override
                    public void onSuccess(String data) {
                    }

                    @Override
                    public void onFailure(Throwable t) {

                    }
                });
    }

    @Override
    public void doUpdateRegistrationId(String registrationId) {
        HttpParams params = API.getUserParams();
        // The push id is sent under "pushid" together with the user parameters.
        params.put("pushid", registrationId);
        API.buildRequest(params, "index/push")
                .execute(new HTTPCallback<String>(getProvider()) {
                    @Override
                    public void onSuccess(String data) {
                    }

                    @Override
                    public void onFailure(Throwable t) {
                    }
                });
    }

    @Override
    public void doNimLogin(String account, String token) {
        // The login is skipped when the status is LOGINED. userInfoReturn calls this twice, and
        // the second call does nothing if the first login has already completed. The login
        // callback is null, so the result is not observed here.
        if (NIMClient.getStatus() != StatusCode.LOGINED) {
            NimUIKit.login(new LoginInfo(account, token), null);
        }
    }

    @Override
    public void indexIdauth() {
        // This request uses a plain StringCallback rather than HTTPCallback, so the response body
        // is parsed by hand.
        API.buildRequest(API.getUserParams(), "index/idauth").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                JSONObject json = JSON.parseObject(s);
                try {
                    // A numeric value is stored directly, for example {"info":3} gives 3. If
                    // reading it as an int throws, the value is parsed as an object instead:
                    // {"info":{"status":2}} gives 2.
                    App.idauth = json.getIntValue("info");
                } catch (Exception e) {
                    // "info" may be an object carrying the status
                    App.idauth = JSON.parseObject(json.getString("info")).getIntValue("status");
                }
            }
        });
    }

}
