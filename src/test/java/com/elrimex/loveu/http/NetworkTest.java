/*
 * Sends real requests through API to the test backend and checks which HTTPCallback method runs. A
 * request class reads a value stored on the server, and a good login reaches onSuccess with the
 * account id. A forced answer of 25 arrives typed as an Integer, and a wrong password reaches
 * onFailure with the server's message. An unknown user id signs the user out without either method
 * running, and a closed port reaches onFailure with a network message.
 */
package com.elrimex.loveu.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.elrimex.loveu.App;
import com.elrimex.loveu.AppTest;
import com.elrimex.loveu.bean.User;
import com.elrimex.loveu.request.GiftBeanRequest;
import com.elrimex.loveu.result.GiftBeanResult;
import com.elrimex.loveu.ui.entry.guide.GuideActivity;
import com.elrimex.loveu.ui.entry.splash.SplashActivity;
import com.lzy.okgo.model.HttpParams;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.valnorix.myapplibrary.http.HTTPCallback;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

import backend.Backend;

/** Requests through API reach the backend stand-in; HTTPCallback dispatches on the answer's code. */
public class NetworkTest extends AppTest {

    /**
     * Last callback result as text, held in a one-element array so the anonymous callback can
     * write it; null means no answer yet.
     */
    private final String[] outcome = new String[1];

    private void post(HttpParams params, String path) {
        // A fresh GuideActivity is set up for each request to give HTTPCallback a screen.
        RxAppCompatActivity screen = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Cleared before each request, so a wait after a second post sees only the new answer.
        outcome[0] = null;
        API.buildRequest(params, path).execute(new HTTPCallback<Object>(screen) {
            @Override
            public void onSuccess(Object data) {
                outcome[0] = "success " + data;
            }

            @Override
            public void onFailure(Throwable t) {
                outcome[0] = "failure " + t.getMessage();
            }
        });
    }

    @Test
    public void requestClassDeliversWhatTheServerHolds() {
        JSONObject account = signedIn("13800000002", 4);
        // The bean count is put on the returned account after sign-in, and the test expects
        // Gift/bean to answer with it, so it relies on that object being the record the backend
        // serves.
        account.put("u_bean", "35");
        GiftBeanResult[] got = new GiftBeanResult[1];
        new GiftBeanRequest() {
            @Override
            public void onSuccessResult(GiftBeanResult result) {
                got[0] = result;
            }
        }.GiftBean();
        waitFor("Gift/bean", () -> got[0] != null);
        assertEquals("35", got[0].getU_bean());
    }

    @Test
    public void codeOneReachesOnSuccessAndOtherCodesOnFailure() {
        // The account is only created in the backend store, not signed in, so login goes with
        // plain params.
        JSONObject account = backend.store().createAccount("13800000003", "abc123", "");
        HttpParams params = API.getParams();
        params.put("mobile", "13800000003");
        params.put("password", "abc123");
        params.put("openid", "");
        post(params, "index/login");
        waitFor("login", () -> outcome[0] != null);
        // A good login answers with the account's u_id as data, which the Object callback turns
        // into text, e.g. success 7 for id 7.
        assertEquals("success " + account.getIntValue("u_id"), outcome[0]);

        // The same params object is reused with only the password changed, so mobile and openid
        // stay as before.
        params.put("password", "wrong1");
        post(params, "index/login");
        waitFor("login refused", () -> outcome[0] != null);
        assertEquals("failure 手机号或密码错误", outcome[0]);
    }

    @Test
    public void codeOneDataReachesOnSuccessAsTheCallbacksType() {
        // The login route is replaced so that it answers with 25 as data; the Integer type
        // argument of the callback below makes it arrive as the Integer 25.
        backend.route("index/login", req -> Backend.ok("25"));
        RxAppCompatActivity screen = Robolectric.buildActivity(GuideActivity.class).setup().get();
        Integer[] id = new Integer[1];
        API.buildRequest(API.getParams(), "index/login").execute(new HTTPCallback<Integer>(screen) {
            @Override
            public void onSuccess(Integer data) {
                id[0] = data;
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
        waitFor("the id", () -> id[0] != null);
        assertEquals(25, id[0].intValue());
    }

    @Test
    public void codeMinusOneSignsTheUserOut() {
        signedIn("13800000004", 4);
        // The stored user's id is changed to 999, so the userinfo request goes out with that id
        // while the signed-in account keeps its own.
        App.realm.executeTransaction(r -> r.where(User.class).findFirst().setId(999));
        post(API.getUserParams(), "user/userinfo");
        // Sign-out removes the stored user and starts SplashActivity, while outcome stays null
        // because neither onSuccess nor onFailure runs.
        waitFor("sign-out", () -> App.realm.where(User.class).findFirst() == null);
        Intent splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertNull(outcome[0]);
    }

    @Test
    public void failedConnectionReachesOnFailure() throws Exception {
        int closed;
        // Binding port 0 and closing the socket at once gives a local port nothing listens on, so
        // the connection cannot be made.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        // The next test's setup sets this property again from its own backend.
        System.setProperty(API.SERVER_PROPERTY, "http://127.0.0.1:" + closed + "/");
        post(API.getParams(), "index/publicinfo");
        waitFor("the failure", () -> outcome[0] != null);
        // The connection failure reaches onFailure with this network message rather than the
        // exception's own text.
        assertEquals("failure 网络连接断开，请检查网络连接", outcome[0]);
    }
}
