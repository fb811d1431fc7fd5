/*
 * Calls four request classes directly, each as an anonymous subclass whose result callbacks store
 * the answer in the shared got array. Each test fires its requests and then polls with waitFor
 * until the slots it needs are non-null, because the answers arrive asynchronously. Only after
 * that does it assert on the stored answers and on the backend store.
 */
package com.elrimex.loveu.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elrimex.loveu.AppTest;
import com.elrimex.loveu.result.GiftGiftResult;
import com.elrimex.loveu.result.GiftYXContactResult;

import org.junit.Test;

/** The requests no screen calls, as a screen would call them. */
public class UncalledRequestsTest extends AppTest {

    /**
     * One slot per awaited answer. JUnit builds a fresh test instance for each test method, so
     * every test starts with all three slots null.
     */
    private final Object[] got = new Object[3];

    @Test
    public void giftsAreBrowsedAndGivingNeedsBeans() {
        // Nothing in this test gives the signed-in account beans, and the test expects the give to
        // be refused with the not-enough-beans message and nothing added to the gifts list.
        signedIn("13800000001", 4);
        JSONObject her = backend.store().createAccount("13800000002", "abc123", "");
        new GiftGiftRequest() {
            public void onSuccessResult(GiftGiftResult r) {
                got[0] = r.getLists().get(0);
            }
        }.GiftGift();
        waitFor("the gifts", () -> got[0] != null);
        JSONObject rose = (JSONObject) got[0];
        assertEquals("玫瑰", rose.getString("g_name"));
        new GiftGiftGiveRequest() {
            public void onSuccessResult(String msg) {
                got[1] = msg;
            }
        }.GiftGiftGive(rose.getString("g_id"), her.getString("u_id"));
        waitFor("the answer", () -> got[1] != null);
        assertEquals("爱心豆不足，请先充值", got[1]);
        assertTrue(backend.store().list("gifts").isEmpty());
    }

    @Test
    public void contactChatAndRenewalAnswers() {
        JSONObject me = signedIn("13800000001", 4);
        JSONObject her = backend.store().createAccount("13800000002", "abc123", "");
        // Her account gets a contact phone, and a gift from me to her is put straight into the
        // store, so the contact request has a gift between the two accounts and a number it is
        // expected to return.
        JSONObject contact = new JSONObject(), gift = new JSONObject();
        contact.put("tel", "13900000002");
        her.put("contact", contact);
        gift.put("uid", me.getIntValue("u_id"));
        gift.put("buid", her.getIntValue("u_id"));
        backend.store().list("gifts").add(gift);
        new GiftYXContactRequest() {
            public void onSuccessResult(GiftYXContactResult r) {
                got[0] = r;
            }
        }.GiftYXContact(her.getString("nimAccount"));
        // Both callbacks fill slot 1, so an error answer also ends the wait. The assertion then
        // tells success ("0") from the error message.
        new NewischatRequest() {
            public void onSuccessResult(String s) {
                got[1] = s;
            }

            public void onErrorResult(String code, String msg) {
                got[1] = msg;
            }
        }.Newischat(her.getString("u_id"));
        // The callback keeps only the msg field of the JSON answer; the test expects the
        // signing-not-finished text for these arguments.
        new IndexContinuityRequest() {
            public void onSuccessResult(String s) {
                got[2] = JSON.parseObject(s).getString("msg");
            }
        }.IndexContinuity("LU1", "P1", "华为支付");
        // The three requests are in flight together, so the wait covers all slots before any
        // assertion reads them.
        waitFor("three answers", () -> got[0] != null && got[1] != null && got[2] != null);
        assertEquals("13900000002", ((GiftYXContactResult) got[0]).getTel());
        assertEquals("0", got[1]);
        assertEquals("签约未完成", got[2]);
    }
}
