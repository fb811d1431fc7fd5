/*
 * Drives a user-detail screen: each public method starts one request or chat action and reports
 * the outcome to the view from getView(). Most methods take API.getUserParams(), add their
 * arguments and post them to a server path through API.buildRequest. Each then maps success to its
 * own view callback and failure to onError. doChat uses the NIM SDK instead: it makes sure the
 * peer's profile is loaded and the UI kit has a context before it opens a one-to-one session. The
 * last four methods wrap request helper classes whose onSuccessResult override forwards the result
 * to the view.
 */
package com.elrimex.loveu.ui.entry.detail;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.elrimex.loveu.App;
import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.bean.FullUserResponse;
import com.elrimex.loveu.bean.LikeUser;
import com.elrimex.loveu.bean.User;
import com.elrimex.loveu.http.API;
import com.elrimex.loveu.request.CouponCouponShowRequest;
import com.elrimex.loveu.request.GiftLookContactRequest;
import com.elrimex.loveu.request.GiftReduceContactRequest;
import com.elrimex.loveu.request.SendPushRequest;
import com.elrimex.loveu.result.CouponResult;
import com.elrimex.loveu.result.GiftLookContactResult;
import com.trello.rxlifecycle.LifecycleProvider;
import com.valnorix.myapplibrary.http.HTTPCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

class DetailPresenter extends BasePresenter<DetailContract.View> implements DetailContract.Presenter {

    /**
     * Each helper field is reassigned on every call to its method, so it holds only the most
     * recent helper of that kind.
     */
    private CouponCouponShowRequest couponCouponShowRequest;
    private GiftLookContactRequest giftLookContactRequest;
    private GiftReduceContactRequest giftReduceContactRequest;
    private SendPushRequest sendPushRequest;

    DetailPresenter(LifecycleProvider mProvider) {
        super(mProvider);
    }

    @Override
    public void doFetch(int mode, int vuid) {
        // A vuid of -1 makes the call do nothing, so the view gets neither onSuccess nor onError.
        if (vuid != -1) {
            HttpParams params = API.getUserParams();
            params.put("vuid", vuid);
            // This parses the raw body itself instead of using HTTPCallback. Code 1 means success;
            // any other code turns msg into an error for the view, as does a failed request.
            API.buildRequest(params, "index/userview").execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    FullUserResponse resp = JSON.parseObject(s, FullUserResponse.class);
                    if (resp.code == 1) {
                        getView().onSuccess(resp.info);
                    } else {
                        getView().onError(new Throwable(resp.msg));
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    getView().onError(e);
                }
            });
        }
    }

    @Override
    public void doLike(int uid) {
        HttpParams params = API.getUserParams();
        params.put("buid", uid);
        API.buildRequest(params, "index/likeuser").execute(new HTTPCallback<JSONObject>(getProvider()) {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The generic JSONObject payload is written back to text and parsed again to map
                // it onto LikeUser.
                LikeUser likeUser = JSON.parseObject(jsonObject.toJSONString(), LikeUser.class);
                getView().onLikeSuccess(likeUser);
            }

            @Override
            public void onFailure(Throwable t) {
                getView().onError(t);
            }
        });
    }

    @Override
    public void doSendPush(int uid,final int type) {
        HttpParams params = API.getUserParams();
        params.put("vuid", uid);
        params.put("type", type);
        API.buildRequest(params, "index/sendpush").execute(new HTTPCallback<String>(getProvider()) {
            @Override
            public void onSuccess(String data) {
                // type is final so this callback can hand the same value back, telling the view
                // which push kind succeeded; the response body is not read.
                getView().onSendPushSuccess(type);
            }

            @Override
            public void onFailure(Throwable t) {
                getView().onError(t);
            }
        });
    }

    @Override
    public void doChat(Context context, String account) {
        // getUserInfo reads the locally cached profile; a null result means the account is not
        // cached and selects the fetch branch below.
        NimUserInfo user = NIMClient.getService(UserService.class).getUserInfo(account);
        // The logged-in user is the first User row in Realm, and its NIM account is set on the UI
        // kit before either branch runs.
        User userLogin = App.realm.where(User.class).findFirst();
        NimUIKit.setAccount(userLogin.getNimAccount());
        if (user != null) {
            // With no kit context, the kit is initialised with the application context and the
            // method returns, so this call opens no session.
            if (NimUIKit.getContext() == null) {
                NimUIKit.init(context.getApplicationContext());
                return;
            }
            NimUIKit.startP2PSession(context, account);
        } else {
            List<String> accounts = new ArrayList<>();
            accounts.add(account);
            NIMClient.getService(UserService.class).
                    fetchUserInfo(accounts)
                    .setCallback(
                            new RequestCallbackWrapper<List<NimUserInfo>>() {
                                @Override
                                public void onResult(int code, List<NimUserInfo> nimUserInfoList, Throwable throwable) {
                                    // 200 is the NIM success code; on success the same
                                    // init-or-open step as the cached branch runs, and any other
                                    // code passes the throwable to the view.
                                    if (code == 200) {
                                        if (NimUIKit.getContext() == null) {
                                            NimUIKit.init(context.getApplicationContext());
                                            return;
                                        }
                                        NimUIKit.startP2PSession(context, account);
                                    } else {
                                        getView().onError(throwable);
                                    }
                                }
                            });

        }

    }

    @Override
    public void doDefriend(int uid) {
        HttpParams params = API.getUserParams();
        params.put("buid", uid);
        params.put("type", 1);
        API.buildRequest(params, "index/blackuser").execute(new HTTPCallback<JSONObject>(getProvider()) {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                getView().onDefriendSuccess();
            }

            @Override
            public void onFailure(Throwable t) {
                getView().onError(t);
            }
        });
    }

    @Override
    public void doRemind(int uid) {
        HttpParams params = API.getUserParams();
        params.put("ouid", uid);
        // The server answers with an integer status for the user sent as ouid.
        API.buildRequest(params, "user/online").execute(new HTTPCallback<Integer>(getProvider()) {
            @Override
            public void onSuccess(Integer status) {
                // Only a status of 1 maps to true; for example, 0 gives onRemindSuccess(false).
                getView().onRemindSuccess(status == 1);
            }

            @Override
            public void onFailure(Throwable t) {
                getView().onError(t);
            }
        });
    }

    @Override
    public void GiftLookContact(String buid,final String type) {
        // A new anonymous helper is built on each call, so the callback captures this call's type
        // and returns it to the view alongside the result.
        giftLookContactRequest = new GiftLookContactRequest() {
            @Override
            public void onSuccessResult(GiftLookContactResult giftLookContactResult) {
                getView().GiftLookContactReturn(giftLookContactResult,type);
            }
        };
        giftLookContactRequest.GiftLookContact(buid,type);
    }

    @Override
    public void GiftReduceContact( String buid,final String type) {
        giftReduceContactRequest = new GiftReduceContactRequest() {
            @Override
            public void onSuccessResult(String reducedType) {
                // The view gets the string the helper reports as reducedType, not the type passed
                // to this method.
                getView().GiftReduceContactReturn(reducedType);
            }
        };
        giftReduceContactRequest.GiftReduceContact(buid,type);
    }

    @Override
    public void SendPush( String uid,final String type) {
        // Unlike doSendPush, this goes through SendPushRequest with string arguments and passes
        // the helper's raw string to SendPushReturn.
        sendPushRequest = new SendPushRequest() {
            @Override
            public void onSuccessResult(String s) {
                getView().SendPushReturn(s);
            }
        };
        sendPushRequest.SendPush(uid,type);
    }

    @Override
    public void CouponCouponShow(String pay_type) {
        // The pay type is handed to the coupon helper, and its CouponResult goes straight to
        // CouponCouponShowReturn.
        couponCouponShowRequest = new CouponCouponShowRequest() {
            @Override
            public void onSuccessResult(CouponResult couponResult) {
                getView().CouponCouponShowReturn(couponResult);
            }
        };
        couponCouponShowRequest.CouponCouponShow(pay_type);
    }

}
