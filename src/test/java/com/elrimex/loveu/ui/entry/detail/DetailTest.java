/*
 * Exercises the profile screen for another member, opened by a signed-in mark 4 viewer with her id
 * and list position. Each test presses controls and checks the activity started, the dialog or
 * toast shown, or the rows written to the fake backend store. open() must run first in every test,
 * because it creates both accounts and the activity that the click, started and shows helpers act
 * on. Results are read through the Robolectric shadow of the activity, the NIM recent-contact
 * query and the backend store's tables.
 */
package com.elrimex.loveu.ui.entry.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elrimex.loveu.AppTest;
import com.elrimex.loveu.R;
import com.elrimex.loveu.ui.dynamic.report.ReportActivity;
import com.elrimex.loveu.ui.index.userjisu.UserJisuActivity;
import com.elrimex.loveu.ui.me.market.MarketActivity;
import com.elrimex.loveu.ui.message.pullwires.PullWiresActivity;
import com.elrimex.loveu.view.CouponDialog;
import com.elrimex.loveu.view.GreetSbOneDialog;
import com.elrimex.loveu.view.ShareDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A member's profile and what can be done on it. */
public class DetailTest extends AppTest {

    /**
     * Her backend account; tests change it after open() to alter what the backend returns, as the
     * contact test does with "contact".
     */
    private JSONObject her;
    private int herId;
    private DetailActivity detail;

    /**
     * Creates the viewer and the viewed account, then starts DetailActivity with her u_id as
     * "data" and position 3; finish() later hands that position back in the result intent.
     */
    private void open() {
        signedIn("13800000001", 4);
        her = backend.store().createAccount("13900000002", "abc123", "");
        her.put("mark", 4);
        her.put("gender", "2");
        her.put("nickName", "小红");
        her.put("height", 165);
        her.put("edu", "本科");
        herId = her.getIntValue("u_id");
        detail = start(DetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra("data", herId).putExtra("position", 3));
        settle();
    }

    /**
     * Clicks a view on the detail screen by id, then settles pending work so the next assertion
     * sees the outcome.
     */
    private void click(int id) {
        detail.findViewById(id).performClick();
        settle();
    }

    /**
     * Class name of the next activity the detail screen started; getNextStartedActivity consumes
     * that intent, so each call reads the next one.
     */
    private String started() {
        return shadowOf(detail).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * True if any attached fragment, such as a dialog fragment, is of the given type.
     */
    private boolean shows(Class<? extends Fragment> type) {
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return true;
        return false;
    }

    /**
     * Polls until the latest toast has exactly this text, since the backend replies arrive
     * asynchronously.
     */
    private void toast(String text) {
        waitFor(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void profileBasicListAdvancedBlockAndCoupon() {
        open();
        List<String> shown = texts(detail.findViewById(R.id.nv_content));
        assertTrue(shown.contains("小红"));
        assertTrue(shown.contains("ID:" + herId));
        assertTrue(shown.contains("本科"));
        // The coupon dialog appears on load by itself, without any click.
        assertTrue(shows(CouponDialog.class));
        click(R.id.tl_basic);
        // The basic-info screen is started from the intent the detail screen fired, so it receives
        // the same extras.
        BasicActivity basic = start(BasicActivity.class, shadowOf(detail).getNextStartedActivity());
        assertTrue(texts(basic.getWindow().getDecorView()).contains("165cm"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_advance_hide).getVisibility());
        click(R.id.btn_look_advance);
        assertEquals(MarketActivity.class.getName(), started());
    }

    @Test
    public void likeRemindAndNudge() {
        open();
        click(R.id.ll_do_like);
        toast(detail.getString(R.string.toast_like_success));
        // The like is stored as exactly one row whose buid is her id.
        assertEquals(1, backend.store().where("likes", "buid", herId).size());
        TextView bell = detail.findViewById(R.id.iv_bell_text);
        click(R.id.iv_bell);
        // Each press of the bell toggles its label between the on and off texts.
        assertEquals(detail.getString(R.string.text_bell_on), bell.getText().toString());
        click(R.id.iv_bell);
        assertEquals(detail.getString(R.string.text_bell), bell.getText().toString());
        click(R.id.tv_say);
        toast(detail.getString(R.string.text_send_push_success));
        assertEquals(1, backend.store().where("push", "uid", herId).size());
        detail.finish();
        Intent result = shadowOf(detail).getResultIntent();
        // The result carries the position 3 given in open() and extra0 set to 1 after the like.
        assertEquals(3, result.getIntExtra("position", -1));
        assertEquals(1, result.getIntExtra("extra0", -1));
    }

    @Test
    public void blockClosesAndRemovesTheRow() {
        open();
        click(R.id.iv_action);
        click(R.id.ll_black);
        waitFor("closing", detail::isFinishing);
        // Blocking finishes the screen with action 1 in the result and stores exactly one block
        // row for her.
        assertEquals(1, shadowOf(detail).getResultIntent().getIntExtra("action", -1));
        assertEquals(1, backend.store().where("blacks", "buid", herId).size());
    }

    @Test
    public void reportShareChatAndGreet() {
        open();
        click(R.id.ll_report);
        assertEquals(ReportActivity.class.getName(), started());
        click(R.id.ll_share);
        assertTrue(shows(ShareDialog.class));
        click(R.id.iv_chat);
        // Holds the callback's result in a one-element array; the assertion right after relies on
        // the callback having already run.
        String[] top = new String[1];
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> result, Throwable e) {
                top[0] = result.get(0).getContactId();
            }
        });
        assertEquals(her.getString("nimAccount"), top[0]);
        click(R.id.user_detail_dzh);
        // The greeting dialog is found among the attached fragments, and its content is filled and
        // committed through its own view.
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof GreetSbOneDialog)) continue;
            ((EditText) f.getView().findViewById(R.id.dialog_greet_one_content)).setText("你好");
            f.getView().findViewById(R.id.dialog_greet_one_commit).performClick();
        }
        toast(detail.getString(R.string.text_greet_sent));
        assertEquals("你好", backend.store().where("greets", "buid", herId).get(0).getString("content"));
    }

    @Test
    public void contactShownAfterALookIsSpent() {
        open();
        JSONObject contact = new JSONObject();
        contact.put("tel", "13900000002");
        // Giving her account a contact phone before the click makes the backend return it once a
        // look is spent.
        her.put("contact", contact);
        click(R.id.activity_user_detail_contact_way_mbphone);
        Dialog ask = ShadowDialog.getLatestDialog();
        // The confirmation message is the contact-reduce template filled with the mobile-phone
        // label.
        assertEquals(detail.getString(R.string.text_contact_reduce, detail.getString(R.string.text_contact_mbphone)),
                ((TextView) ask.findViewById(R.id.ios_dialog_message)).getText().toString());
        ask.findViewById(R.id.ios_dialog_confirm).performClick();
        TextView phone = detail.findViewById(R.id.activity_user_detail_contact_way_mbphone);
        // After confirming, the same view that was clicked shows her number.
        waitFor("the phone", () -> "13900000002".equals(phone.getText().toString()));
        click(R.id.activity_user_detail_contact_way_edit);
        // The edit screen is started from the application context, so it is read from the
        // application's shadow, not the activity's.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName().endsWith("ContactInformationActivity"));
    }

    @Test
    public void failedProfileRequestStopsTheSpinner() {
        // Every userview request throws, so the profile load fails; the refresh spinner must still
        // stop.
        backend.route("index/userview", req -> {
            throw new IllegalStateException("服务器异常");
        });
        open();
        SwipeRefreshLayout refresh = detail.findViewById(R.id.sl_refresh);
        waitFor("the spinner to stop", () -> !refresh.isRefreshing());
    }

    @Test
    public void quickContactAndPullWireSendUnpaidUsersToBuy() {
        open();
        click(R.id.iv_quick_contact);
        assertEquals(UserJisuActivity.class.getName(), started());
        click(R.id.iv_map);
        // Uses peek, which leaves the intent queued, and polls because the pull-wire screen is
        // expected only after an asynchronous reply.
        waitFor("pull-wire purchase", () -> {
            Intent next = shadowOf(detail).peekNextStartedActivity();
            return next != null && PullWiresActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }
}
