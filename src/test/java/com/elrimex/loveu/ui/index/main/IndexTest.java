/*
 * Tests the index tab of MainActivity against the in-process backend store. Each test seeds
 * accounts, ads or block entries into the store, then calls open(), which signs in a fixed user,
 * starts the main screen and grabs the IndexFragment and its RecyclerView. The test then clicks
 * views and waits for toasts, adapter data or store records to change. The fields main, index and
 * list are set only by open(), so adapter(), row() and dialog() must not run before it. Before
 * each test, a Settings row marks the cert dialog as already shown.
 */
package com.elrimex.loveu.ui.index.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrimex.loveu.App;
import com.elrimex.loveu.AppTest;
import com.elrimex.loveu.R;
import com.elrimex.loveu.bean.Settings;
import com.elrimex.loveu.bean.SimpleUser;
import com.elrimex.loveu.ui.entry.MainActivity;
import com.elrimex.loveu.ui.index.filter.FilterActivity;
import com.elrimex.loveu.ui.index.list.AdListActivity;
import com.elrimex.loveu.ui.me.contact.ContactInformationActivity;
import com.elrimex.loveu.util.CommonUtils;
import com.elrimex.loveu.view.AdvertisementDialog;
import com.elrimex.loveu.view.CouponDialog;
import com.elrimex.loveu.view.GreetSbDialog;
import com.elrimex.loveu.view.VipDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import backend.HomeRoutes;

/** The index tab on MainActivity's first screen. */
public class IndexTest extends AppTest {

    /**
     * Reassigned when a test starts a second MainActivity, so dialog() then searches that new
     * instance.
     */
    private MainActivity main;
    private IndexFragment index;
    private RecyclerView list;

    /** A member of the other gender who finished signing up. */
    private JSONObject member(String name) {
        // The phone number grows with the store's id counter, so distinct ids give distinct
        // numbers; for example, nextId() 7 gives "13910000007".
        JSONObject account = backend.store().createAccount("139" + (10000000 + backend.store().nextId()), "abc123", "");
        // The account is changed after creation. Tests rely on such edits being what the backend
        // serves, since the same mark 4 is what open() passes for the signed-in user.
        account.put("mark", 4);
        account.put("gender", "2");
        account.put("nickName", name);
        return account;
    }

    private BaseQuickAdapter<?, ?> adapter() {
        return (BaseQuickAdapter<?, ?>) list.getAdapter();
    }

    private JSONObject open() {
        return open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    private JSONObject open(Intent intent) {
        JSONObject me = signedIn("13800000001", 4);
        main = start(MainActivity.class, intent);
        // Relies on the IndexFragment being the second fragment the manager holds. A different tab
        // order would make this cast fail.
        index = (IndexFragment) main.getSupportFragmentManager().getFragments().get(1);
        list = index.getView().findViewById(R.id.rv_list);
        // Lets the first page load before any test reads adapter data.
        settle();
        return me;
    }

    /**
     * findViewHolderForAdapterPosition returns null for rows that are not laid out, so callers
     * scroll and settle before asking for a later row.
     */
    private View row(int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * Returns the first fragment of the type, or null when none is attached;
     * homeAdvertShowsOnceADay checks for that null.
     */
    private <D extends Fragment> D dialog(Class<D> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /**
     * Tests use type 1 for the advert dialog on the home screen and type 2 for the activity list
     * behind the gift icon.
     */
    private void ad(int type) {
        JSONObject ad = new JSONObject();
        ad.put("type", type);
        ad.put("image", "");
        backend.store().list("ads").add(ad);
    }

    private static void toast(int res) {
        // Only the latest toast is compared, so a toast that a later one has already replaced is
        // never seen.
        waitFor("toast " + res, () -> RuntimeEnvironment.getApplication().getString(res).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Before
    public void certDialogShown() {
        // Writes a fresh Settings row in one Realm transaction, with only the cert-dialog flag
        // set, so every test starts with that dialog counted as shown.
        App.realm.executeTransaction(r -> {
            Settings s = new Settings();
            s.setCertDialogShowed(true);
            r.insertOrUpdate(s);
        });
    }

    @Test
    public void listRefreshesAndLoadsMore() throws Exception {
        // Twelve members against a first page of ten. Since "会员12", created last, is on the first
        // page, the list is newest first.
        for (int i = 1; i <= 12; i++) member("会员" + i);
        open();
        assertEquals(10, adapter().getData().size());
        assertTrue(texts(list).contains("会员12"));
        // Scrolling to the last row triggers the next page, which brings the total to 12.
        list.scrollToPosition(adapter().getItemCount() - 1);
        waitFor("page 2", () -> adapter().getData().size() == 12);
        member("新会员");
        // The refresh gesture is not simulated; the listener is read from SwipeRefreshLayout's
        // private field and called directly.
        java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(index.getView().findViewById(R.id.sl_refresh))).onRefresh();
        // The member added after loading must head the list once the refresh has replaced the
        // pages.
        waitFor("the refreshed page", () -> "新会员".equals(((SimpleUser) adapter().getData().get(0)).getNickName()));
    }

    @Test
    public void failedPageIsAskedAgain() {
        for (int i = 1; i <= 12; i++) member("会员" + i);
        open();
        // Hands the list, the user-list route, a fresh HomeRoutes and the toast condition that
        // marks a failed page to the shared helper, with 12 as the count expected once the page
        // finally comes.
        pageFailsThenComes(list, "index/userlist", new HomeRoutes(), () -> "网络错误".equals(ShadowToast.getTextOfLatestToast()), 12);
    }

    @Test
    public void emptyListOffersToRecover() {
        open();
        // With no members, the list shows the empty_search text. The member added next is only
        // fetched by the empty view's reload button.
        assertTrue(texts(list).contains(main.getString(R.string.empty_search)));
        member("会员1");
        list.findViewById(R.id.empty_button1).performClick();
        waitFor("the list", () -> adapter().getData().size() == 1);
        assertTrue(texts(list).contains("会员1"));
    }

    @Test
    public void likeAndUnlikeFromTheList() {
        int her = member("小红").getIntValue("u_id");
        open();
        TextView hearts = index.getView().findViewById(R.id.tv_heart_count);
        // The same row toggles: the first click likes and adds one likes record for her, and the
        // second click removes it, with the heart counter following from 1 back to 0.
        row(0, R.id.ll_like).performClick();
        toast(R.string.toast_like_success);
        assertEquals(1, backend.store().where("likes", "buid", her).size());
        assertEquals("1", hearts.getText().toString());
        row(0, R.id.ll_like).performClick();
        toast(R.string.toast_dislike_success);
        assertEquals(0, backend.store().where("likes", "buid", her).size());
        assertEquals("0", hearts.getText().toString());
    }

    @Test
    public void chatOpensTheImSessionOrSaysWhy() {
        String account = member("小红").getString("nimAccount");
        // Created second with an empty IM account, so it sits at row 0 of the newest-first list
        // and its chat click yields the error toast.
        member("坏账号").put("nimAccount", "");
        open();
        row(0, R.id.ll_chat).performClick();
        waitFor("the error", () -> "该用户存在异常".equals(ShadowToast.getTextOfLatestToast()));
        list.scrollToPosition(1);
        settle();
        // Row 1 holds the valid member; opening her chat should make her IM account the first
        // recent contact.
        row(1, R.id.ll_chat).performClick();
        settle();
        List<String> recent = new ArrayList<>();
        // The assert reads recent right after setCallback, so the test depends on the callback
        // having run by then.
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> result, Throwable e) {
                recent.add(result.get(0).getContactId());
            }
        });
        assertEquals(account, recent.get(0));
    }

    @Test
    public void applyTopAsksAnUnpaidUserToPay() {
        JSONObject me = open();
        // The left label starts the top request; for a user who has not paid, it shows the
        // VipDialog instead.
        index.getView().findViewById(R.id.lab_left_text).performClick();
        settle();
        dialog(VipDialog.class).getView().findViewById(R.id.dialog_vip_pay).performClick();
        // Billing answers with a message starting "支付失败", so the account's top value must stay 0.
        waitFor("the billing answer", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("支付失败"));
        assertEquals(0, me.getIntValue("top"));
    }

    @Test
    public void giftIconOpensTheActivities() {
        ad(2);
        open();
        // The started AdListActivity is only recorded, not launched, so the test starts it from
        // the recorded intent to see the one type-2 ad.
        index.getView().findViewById(R.id.lab_right_icon2).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AdListActivity.class.getName(), intent.getComponent().getClassName());
        AdListActivity ads = start(AdListActivity.class, intent);
        waitFor("the activities", () -> ((RecyclerView) ads.findViewById(R.id.rv_list)).getAdapter().getItemCount() == 1);
    }

    @Test
    public void homeAdvertShowsOnceADay() {
        ad(1);
        // The first launch of the day shows the advert and stores today's date as lastLaunchDate.
        open();
        assertTrue(dialog(AdvertisementDialog.class) != null);
        assertEquals(CommonUtils.getDate(), App.realm.where(Settings.class).findFirst().getLastLaunchDate());
        // A second start on the same date finds that stored date and shows no advert.
        main = start(MainActivity.class);
        settle();
        assertTrue(dialog(AdvertisementDialog.class) == null);
    }

    @Test
    public void greetingAfterSignUpReachesTheChosenMembers() {
        JSONObject her = member("小红");
        // The extra0 flag makes the main screen offer the greeting dialog right after sign-up.
        JSONObject me = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("extra0", true));
        View greet = dialog(GreetSbDialog.class).getView();
        ((EditText) greet.findViewById(R.id.dialog_greet_sb_content)).setText("你好呀");
        // A blacks record with her as uid and the signed-in user as buid leaves no one to greet,
        // so the first commit is refused with a toast.
        JSONObject block = new JSONObject();
        block.put("uid", her.getIntValue("u_id"));
        block.put("buid", me.getIntValue("u_id"));
        backend.store().list("blacks").add(block);
        greet.findViewById(R.id.dialog_greet_sb_commit).performClick();
        waitFor("the refusal", () -> "请选择打招呼的对象".equals(ShadowToast.getTextOfLatestToast()));
        // With the blacks list emptied, the same commit succeeds and stores the greeting under her
        // id as buid.
        backend.store().list("blacks").clear();
        greet.findViewById(R.id.dialog_greet_sb_commit).performClick();
        waitFor("the greeting", () -> "打招呼成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("你好呀", backend.store().where("greets", "buid", her.getIntValue("u_id")).get(0).getString("content"));
    }

    @Test
    public void contactDetailsAreAskedForAndKept() {
        JSONObject me = open();
        // The contact form is started from the application context rather than main, so the next
        // started activity is read from the application.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ContactInformationActivity form = start(ContactInformationActivity.class, intent);
        ((EditText) form.findViewById(R.id.contact_vx)).setText("wx123");
        form.findViewById(R.id.contact_commit).performClick();
        waitFor("the form closing", form::isFinishing);
        // Committing the form writes vx into the contact object of the signed-in account.
        assertEquals("wx123", me.getJSONObject("contact").getString("vx"));
    }

    @Test
    public void filterByIdAndTheListFollows() {
        JSONObject her = member("小红");
        member("小兰");
        open();
        index.getView().findViewById(R.id.lab_right_icon).performClick();
        FilterActivity filter = start(FilterActivity.class, shadowOf(main).getNextStartedActivity());
        settle();
        // Opening the filter shows a CouponDialog, and tapping the first exact option shows a
        // VipDialog.
        assertTrue(filter.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CouponDialog));
        ((RecyclerView) filter.findViewById(R.id.rv_exact)).findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        assertTrue(filter.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof VipDialog));
        EditText search = filter.findViewById(R.id.et_search);
        // The search button becomes selected only from five characters: "1234" leaves it off and
        // "12345" turns it on.
        search.setText("1234");
        assertFalse(filter.findViewById(R.id.tv_search).isSelected());
        search.setText("12345");
        assertTrue(filter.findViewById(R.id.tv_search).isSelected());
        search.setText(her.getString("u_id"));
        filter.findViewById(R.id.tv_search).performClick();
        // Searching by u_id closes the filter at once; the list then shows only her, and the
        // condition label reads "ID:" plus her id.
        assertTrue(filter.isFinishing());
        waitFor("the filtered list", () -> adapter().getData().size() == 1);
        assertEquals("小红", ((SimpleUser) adapter().getData().get(0)).getNickName());
        assertEquals("ID:" + her.getString("u_id"), ((TextView) index.getView().findViewById(R.id.condition)).getText().toString());
        // Reset clears the condition, so both members come back.
        index.getView().findViewById(R.id.reset).performClick();
        waitFor("every member", () -> adapter().getData().size() == 2);
    }

    @Test
    public void areaFilterTakesNoLimitAsAnyArea() {
        // Only the cityid values differ between the two members; each round reopens the filter,
        // because the previous round's OK closed it.
        member("小红").put("cityid", "110000-110100");
        member("小兰").put("cityid", "310000-310100");
        open();
        String[][] areas = {{"北京", "不限"}, {"不限", "不限"}};
        String[] found = {"[小红]", "[小兰, 小红]"};
        for (int i = 0; i < areas.length; i++) {
            index.getView().findViewById(R.id.lab_right_icon).performClick();
            FilterActivity filter = start(FilterActivity.class, shadowOf(main).getNextStartedActivity());
            settle();
            RecyclerView basic = filter.findViewById(R.id.rv_basic), exact = filter.findViewById(R.id.rv_exact);
            // The basic list is expected to hold 4 options and the exact list 5, making 9
            // together.
            assertEquals(4 + 5, items(basic) + items(exact));
            // The first basic option opens an AlertDialog with two NumberPicker columns, filled by
            // the two picks below.
            row(basic, 0).performClick();
            ViewGroup columns = (ViewGroup) shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView();
            pick((NumberPicker) columns.getChildAt(0), areas[i][0]);
            pick((NumberPicker) columns.getChildAt(1), areas[i][1]);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click a frame
            filter.findViewById(R.id.bt_ok).performClick();
            // A final local copy is needed so the lambda can capture this round's expected names.
            String names = found[i];
            waitFor("the members in " + areas[i][0], () -> names.equals(adapter().getData().stream()
                    .map(u -> ((SimpleUser) u).getNickName()).collect(Collectors.toList()).toString()));
        }
    }
}
