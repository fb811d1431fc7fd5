/*
 * Tests the matching tab: the tag cloud of members, its filter screen and the matchmaker button.
 * The signed-in account from @Before gets flags such as u_matching, authsf_status and vip before
 * matchingTab() opens the tab. These flags decide what the button leads to: a matchmaker dialog
 * and chat, a VIP offer, a no-use dialog or an identity prompt. member() seeds accounts with a
 * gender and age, and helpers read the cloud's texts or look for shown dialogs and fragments.
 */
package com.elrimex.loveu.ui.matching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.alibaba.fastjson.JSONObject;
import com.elrimex.loveu.AppTest;
import com.elrimex.loveu.R;
import com.elrimex.loveu.ui.entry.MainActivity;
import com.elrimex.loveu.ui.matching.filter.FilterActivity;
import com.elrimex.loveu.ui.me.cert.id.IdStatusActivity;
import com.elrimex.loveu.view.MatchingDialog;
import com.elrimex.loveu.view.MatchingYueLaoDialog;
import com.elrimex.loveu.view.MatchingYueLaoNoDialog;
import com.elrimex.loveu.view.VipDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The matching tab's tag cloud, its filter and the matchmaker. */
public class MatchingTest extends AppTest {

    private JSONObject me;

    @Before
    public void signIn() {
        me = signedIn("13800000001", 4);
    }

    private JSONObject member(String tel, String gender, int age) {
        JSONObject account = backend.store().createAccount(tel, "abc123", "");
        account.put("mark", 4);
        account.put("gender", gender);
        account.put("age", age);
        // The nickname takes the phone number from its tenth character, so "13800000002" becomes
        // "会员02".
        account.put("nickName", "会员" + tel.substring(9));
        return account;
    }

    /** Starts the app from the launcher (it stores idauth) and opens the matching tab. */
    private MainActivity matchingTab() {
        passGuide();
        MainActivity main = start(MainActivity.class, opened(MainActivity.class));
        // Tab 0 is the matching tab.
        main.findViewById(R.id.bb_tab_0).performClick();
        return main;
    }

    private static View tab(MainActivity main) {
        // Assumes the matching fragment is the first one the manager holds.
        return main.getSupportFragmentManager().getFragments().get(0).getView();
    }

    private static List<String> cloud(MainActivity main) {
        return texts(tab(main).findViewById(R.id.fragment_tagcloud));
    }

    private static boolean dialogSays(String text) {
        // Checks every shown dialog, not only the latest, because other dialogs may open after the
        // one that carries the text.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (texts(d.getWindow().getDecorView()).contains(text)) return true;
        return false;
    }

    private static boolean showing(MainActivity main, Class<?> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return true;
        return false;
    }

    @Test
    public void cloudShowsMembersOfTheOtherGender() {
        member("13800000002", "2", 25);
        member("13800000003", "2", 40);
        member("13800000004", "1", 30);
        MainActivity main = matchingTab();
        waitFor("the cloud", () -> cloud(main).size() == 2);
        assertTrue(cloud(main).containsAll(Arrays.asList("会员02", "会员03")));
        assertTrue(tab(main).findViewById(R.id.matching_btn).isShown());
        assertTrue(showing(main, MatchingDialog.class));
    }

    @Test
    public void noMatchShowsItsMessage() {
        MainActivity main = matchingTab();
        // With no other members, a dialog explains that no match was found.
        waitFor("the message", () -> dialogSays("平台暂时没有符合您要求的用户，接触不同类型的用户可能会有惊喜发生。"));
    }

    @Test
    public void filterNarrowsTheCloud() {
        member("13800000002", "2", 25);
        member("13800000003", "2", 40);
        MainActivity main = matchingTab();
        waitFor("the cloud", () -> cloud(main).size() == 2);
        tab(main).findViewById(R.id.matching_shaixuan).performClick();
        // The filter is started for a result, so the result must later be delivered to main by
        // hand.
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(FilterActivity.class.getName(), open.getComponent().getClassName());
        FilterActivity filter = start(FilterActivity.class, open);
        filter.findViewById(R.id.matching_filter_age).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup columns = (ViewGroup) shadowOf(picker).getView();
        // Ages 20 to 30 keep the 25-year-old and drop the 40-year-old.
        pick((NumberPicker) columns.getChildAt(0), "20");
        pick((NumberPicker) columns.getChildAt(1), "30");
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click a frame
        filter.findViewById(R.id.matching_filter_submit).performClick();
        // The filter returns result code 1, with the range as the "20 - 30" age extra.
        assertEquals(1, shadowOf(filter).getResultCode());
        assertEquals("20 - 30", shadowOf(filter).getResultIntent().getStringExtra("age"));
        shadowOf(main).receiveResult(open, 1, shadowOf(filter).getResultIntent());
        waitFor("the filtered cloud", () -> cloud(main).equals(Arrays.asList("会员02")));
        // After filtering, the filter icon shows the btn_sxed_white image.
        assertEquals(R.mipmap.btn_sxed_white, shadowOf(((android.widget.ImageView) tab(main)
                .findViewById(R.id.matching_shaixuan)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void matchmakerOpensAChatAndSpendsAUse() {
        JSONObject her = member("13800000002", "2", 25);
        // One use left and a passed identity check make the button open the matchmaker dialog.
        me.put("u_matching", 1);
        me.put("authsf_status", 1);
        MainActivity main = matchingTab();
        waitFor("the cloud", () -> cloud(main).size() == 1);
        tab(main).findViewById(R.id.matching_btn).performClick();
        waitFor("the matchmaker", () -> showing(main, MatchingYueLaoDialog.class));
        // Advances the main looper's clock by two seconds so delayed work posted before then runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor("the chat", () -> !recent().isEmpty() && recent().get(0).getContactId().equals(her.getString("nimAccount")));
        // Opening the chat spends the single use, and the button is enabled again afterwards.
        assertEquals(0, me.getIntValue("u_matching"));
        assertTrue(tab(main).findViewById(R.id.matching_btn).isEnabled());
    }

    private static List<RecentContact> recent() {
        // The one-slot array lets the anonymous callback hand its result out. The method returns
        // whatever was stored by the time setCallback returns, or null if the callback has not
        // run.
        Object[] out = new Object[1];
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> result, Throwable exception) {
                out[0] = result;
            }
        });
        @SuppressWarnings("unchecked") List<RecentContact> list = (List<RecentContact>) out[0];
        return list;
    }

    @Test
    public void noUseLeftOffersVipToOthers() {
        member("13800000002", "2", 25);
        me.put("authsf_status", 1);
        MainActivity main = matchingTab();
        waitFor("the cloud", () -> cloud(main).size() == 1);
        tab(main).findViewById(R.id.matching_btn).performClick();
        waitFor("the VIP offer", () -> showing(main, VipDialog.class));
        assertFalse(showing(main, MatchingYueLaoDialog.class));
    }

    @Test
    public void noUseLeftTellsVip() {
        member("13800000002", "2", 25);
        me.put("authsf_status", 1);
        // Marked as VIP and still without uses, the account gets the no-use dialog instead of a
        // VIP offer.
        me.put("vip", 1);
        MainActivity main = matchingTab();
        waitFor("the cloud", () -> cloud(main).size() == 1);
        tab(main).findViewById(R.id.matching_btn).performClick();
        waitFor("the no-use dialog", () -> showing(main, MatchingYueLaoNoDialog.class));
        assertFalse(showing(main, VipDialog.class));
    }

    @Test
    public void unverifiedIdentityLeadsToIdStatus() {
        member("13800000002", "2", 25);
        // A use is left but authsf_status is not set, so the button shows the identity prompt;
        // confirming it starts IdStatusActivity.
        me.put("u_matching", 1);
        MainActivity main = matchingTab();
        waitFor("the cloud", () -> cloud(main).size() == 1);
        tab(main).findViewById(R.id.matching_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialogSays("您的身份认证未通过，无法发起月老算缘分，请先认证身份"));
        dialog.findViewById(R.id.ios_dialog_confirm).performClick();
        assertEquals(IdStatusActivity.class.getName(), next(main).getComponent().getClassName());
    }
}
