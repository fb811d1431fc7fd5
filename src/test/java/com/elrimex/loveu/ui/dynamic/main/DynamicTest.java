/*
 * Drives the dynamic tab of MainActivity against the test backend. Posts, likes, comments and
 * topics are put straight into the Store, the tab is opened, and the test checks the feed, its
 * rows and the screens they start. Helpers reach the tab's fragment view, its adapter data and a
 * laid-out row found by its text. tab() also empties the start queues, so later next() and
 * opened() calls see only starts the test itself caused. Failures are forced by replacing a
 * backend route, and refreshes are triggered through the refresh layout's private listener.
 */
package com.elrimex.loveu.ui.dynamic.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrimex.loveu.AppTest;
import com.elrimex.loveu.R;
import com.elrimex.loveu.bean.SimpleDynamic;
import com.elrimex.loveu.ui.dynamic.detail.DetailActivity;
import com.elrimex.loveu.ui.dynamic.publish.PublishActivity;
import com.elrimex.loveu.ui.dynamic.remind.RemindActivity;
import com.elrimex.loveu.ui.dynamic.report.ReportActivity;
import com.elrimex.loveu.ui.dynamic.topic.list.ListActivity;
import com.elrimex.loveu.ui.entry.MainActivity;
import com.elrimex.loveu.view.ShareDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import backend.Backend;
import backend.DynamicRoutes;
import backend.Store;

/** The dynamic tab, its posts, reminders and topics. */
public class DynamicTest extends AppTest {

    /**
     * me is the signed-in account and her a second member made in people() before each test; store
     * is the backend store both accounts and all seeded rows live in.
     */
    private JSONObject me, her;
    private Store store;

    @Before
    public void people() {
        me = signedIn("13800000001", 4);
        store = backend.store();
        her = member("13800000002", "2", "小美");
    }

    /**
     * Fills the fields a feed row shows. With age 25 and income 3, the test expects the row to
     * read 25岁· followed by entry index 2 of R.array.income, so income values are taken as
     * one-based.
     */
    private JSONObject member(String tel, String gender, String name) {
        JSONObject account = store.createAccount(tel, "abc123", "");
        account.put("mark", 4);
        account.put("gender", gender);
        account.put("nickName", name);
        account.put("age", 25);
        account.put("income", 3);
        return account;
    }

    private JSONObject post(JSONObject by, String content) {
        // No images and topic id 0, which the topic tests replace with a real t_id to put a post
        // into a topic.
        return DynamicRoutes.addPost(store, by.getIntValue("u_id"), content, new String[0], 0);
    }

    /**
     * Writes the like straight into post_likes without the app, giving the post's author something
     * to be reminded of.
     */
    private void likeOf(JSONObject by, JSONObject post) {
        JSONObject like = new JSONObject();
        like.put("tp_id", post.getIntValue("tp_id"));
        like.put("u_id", by.getIntValue("u_id"));
        like.put("time", Store.now());
        store.list("post_likes").add(like);
    }

    /**
     * Waits until the refresh layout is enabled, which these tests treat as the first feed page
     * being loaded. Only then are both start queues drained, so tabs that started screens while
     * setting up don't leave intents behind.
     */
    private MainActivity tab() {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.bb_tab_2).performClick();
        waitFor("the feed", () -> view(main).findViewById(R.id.sl_refresh).isEnabled());
        while (shadowOf(main).getNextStartedActivityForResult() != null) continue; // the other tabs' starts
        while (shadowOf(main).getNextStartedActivity() != null) continue;
        return main;
    }

    /**
     * Fragment index 2 of the manager's list is taken as the dynamic tab, which holds only while
     * the tab fragments are added in tab order, as TabsTest checks.
     */
    private static View view(MainActivity main) {
        return main.getSupportFragmentManager().getFragments().get(2).getView();
    }

    @SuppressWarnings("unchecked")
    private static List<SimpleDynamic> feed(MainActivity main) {
        // Reads the adapter's backing list rather than the shown children, so rows that are loaded
        // but not laid out still count.
        return ((BaseQuickAdapter<SimpleDynamic, ?>) ((RecyclerView) view(main).findViewById(R.id.rv_dynamic)).getAdapter()).getData();
    }

    /** The shown row of the post with this text. */
    private static View row(View root, int list, String content) {
        // Only laid-out children are searched, so the wanted row must be on screen. endsWith lets
        // the shown text carry something in front of the post content.
        RecyclerView rv = root.findViewById(list);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.tv_content);
            if (t != null && t.getText().toString().endsWith(content)) return rv.getChildAt(i);
        }
        // The error lists the texts that were shown, so a failed lookup reports what the list held
        // instead.
        throw new AssertionError("no row " + content + " in " + texts(rv));
    }

    private static View row(MainActivity main, String content) {
        return row(view(main), R.id.rv_dynamic, content);
    }

    private static void pull(SwipeRefreshLayout layout) throws Exception {
        // A swipe gesture isn't simulated; the listener stored in SwipeRefreshLayout's private
        // mListener field is called instead. getDeclaredField throws NoSuchFieldException if that
        // field name differs.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
    }

    private static void toast(String text) {
        // Only the latest toast is compared, so an identical toast shown earlier and still latest
        // already satisfies the wait.
        waitFor(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void clickPopup(int id) {
        // The popup is the one the application shadow saw last, such as the menu a row's fl_more
        // opens.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    private static <A extends Activity> A opened(Activity from, Class<A> type) {
        // The next started intent must target type. The activity is then started with that same
        // intent, so its extras reach it.
        Intent intent = next(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** The list's next page fails once, shown by a new toast; its retry brings that page, so the list holds n rows. */
    private void pageFailsThenComes(RecyclerView rv, String path, int n) {
        // The toast count is taken before the page is asked for, so only a toast shown afterwards
        // counts as the failure signal.
        int toasts = ShadowToast.shownToastCount();
        pageFailsThenComes(rv, path, new DynamicRoutes(), () -> ShadowToast.shownToastCount() > toasts, n);
    }

    @Test
    public void feedRefreshesLoadsMoreAndShowsTheReminderDot() throws Exception {
        // Ten posts of hers fill the first page, assuming pages of 10. My liked post was made
        // first, so as the oldest it is the 11th row and comes on page 2. Its like also gives the
        // reminder dots.
        likeOf(her, post(me, "我的动态"));
        for (int i = 1; i <= 10; i++) post(her, "她的动态" + i);
        MainActivity main = tab();
        assertEquals(10, feed(main).size());
        assertTrue(texts(row(main, "她的动态10")).contains("25岁·" + main.getResources().getStringArray(R.array.income)[2]));
        assertTrue(view(main).findViewById(R.id.lab_left_dot).isShown());
        assertTrue(main.findViewById(R.id.bb_tab_2).findViewById(R.id.bb_tab_dot).isShown());
        RecyclerView rv = view(main).findViewById(R.id.rv_dynamic);
        // Scrolling to the last item asks for page 2, which holds only my post, so the feed grows
        // from 10 to 11 rows.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        waitFor("page 2", () -> feed(main).size() == 11);
        assertEquals("我的动态", feed(main).get(10).getTp_content());
        post(her, "新动态");
        // The refresh reloads page 1, where the post made after loading is expected at index 0.
        pull(view(main).findViewById(R.id.sl_refresh));
        waitFor("the refreshed feed", () -> "新动态".equals(feed(main).get(0).getTp_content()));
    }

    @Test
    public void failedRefreshCanBePulledAgain() throws Exception {
        MainActivity main = tab();
        // The replaced route fails every later list call. The layout staying enabled after the
        // error toast means the user can pull again.
        backend.route("dynamic/list", req -> Backend.fail("网络错误"));
        pull(view(main).findViewById(R.id.sl_refresh));
        toast("网络错误");
        assertTrue(view(main).findViewById(R.id.sl_refresh).isEnabled());
    }

    @Test
    public void failedFeedPageIsAskedAgain() {
        // Eleven posts make a second page; the helper makes that page fail once and expects all 11
        // rows after its retry.
        for (int i = 1; i <= 11; i++) post(her, "她的动态" + i);
        MainActivity main = tab();
        pageFailsThenComes(view(main).findViewById(R.id.rv_dynamic), "dynamic/list", 11);
    }

    @Test
    public void publishedPostWithPhotoShowsInTheFeed() throws Exception {
        MainActivity main = tab();
        view(main).findViewById(R.id.iv_publish).performClick();
        // The publish button starts a content picker for result. Answering it with a file Uri is
        // expected to open PublishActivity.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 40×40 JPEG is written so the returned Uri points at a decodable image file.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        PublishActivity publish = opened(main, PublishActivity.class);
        ((TextView) publish.findViewById(R.id.et_content)).setText("今天天气很好");
        publish.findViewById(R.id.lab_right_text).performClick();
        // Finishing marks the post as sent. The stored post must then hold exactly one image URL
        // under the backend's files/ path.
        waitFor("the post", () -> publish.isFinishing());
        JSONObject saved = store.list("posts").get(0);
        assertEquals(1, saved.getObject("tp_img", String[].class).length);
        assertTrue(saved.getObject("tp_img", String[].class)[0].startsWith(backend.baseUrl() + "files/"));
        // The feed is refreshed by hand here. The wait expects a single row of item type 1 for the
        // post with an image.
        pull(view(main).findViewById(R.id.sl_refresh));
        waitFor("the post in the feed", () -> feed(main).size() == 1 && feed(main).get(0).getItemType() == 1);
        assertTrue(texts(row(main, "今天天气很好")).contains("用户0001"));
    }

    @Test
    public void remindersListLikesAndComments() throws Exception {
        JSONObject mine = post(me, "我的动态");
        likeOf(her, mine);
        JSONObject c = new JSONObject();
        // The comment gets its id from store.nextId() like other stored rows, and is dated now so
        // it shows among the reminders.
        c.put("c_id", store.nextId());
        c.put("tp_id", mine.getIntValue("tp_id"));
        c.put("u_id", her.getIntValue("u_id"));
        c.put("c_content", "真不错");
        c.put("c_time", Store.now());
        store.list("comments").add(c);
        MainActivity main = tab();
        // lab_left opens the reminders. Both the comment text and the like hint are expected in
        // the list.
        view(main).findViewById(R.id.lab_left).performClick();
        RemindActivity remind = opened(main, RemindActivity.class);
        waitFor("the reminders", () -> texts(remind.findViewById(R.id.rv_list)).contains("真不错"));
        assertTrue(texts(remind.findViewById(R.id.rv_list)).contains(remind.getString(R.string.text_remind_like)));
        ((RecyclerView) remind.findViewById(R.id.rv_list)).getChildAt(0).performClick();
        // Tapping the first reminder is expected to start a screen with the post's tp_id in the
        // data extra.
        assertEquals(mine.getIntValue("tp_id"), next(remind).getIntExtra("data", 0));
        // After the reminders have been opened, the next refresh is expected to hide the dot.
        pull(view(main).findViewById(R.id.sl_refresh));
        waitFor("the dot gone", () -> !view(main).findViewById(R.id.lab_left_dot).isShown());
    }

    @Test
    public void openAPostAndComment() {
        post(her, "她的动态");
        MainActivity main = tab();
        row(main, "她的动态").performClick();
        // The row starts the post detail for result. Below, the detail's result code and intent
        // are handed back by hand, and the feed row is expected to show comment count 1 from them.
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        DetailActivity detail = start(DetailActivity.class, open);
        waitFor("the post", () -> texts(detail.findViewById(R.id.rv_comment)).contains("她的动态"));
        ((TextView) detail.findViewById(R.id.et_comment)).setText("你好呀");
        // Sending is expected to show the comment in the detail list and to store exactly one
        // comment.
        detail.findViewById(R.id.tv_send).performClick();
        waitFor("the comment", () -> texts(detail.findViewById(R.id.rv_comment)).contains("你好呀"));
        assertEquals(1, store.list("comments").size());
        shadowOf(main).receiveResult(open, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        waitFor("the count", () -> "1".equals(((TextView) row(main, "她的动态").findViewById(R.id.tv_comment)).getText().toString()));
    }

    @Test
    public void likeAPost() {
        post(her, "她的动态");
        MainActivity main = tab();
        // The like count is read from the row right after the success toast, going from 0 to 1,
        // with one row stored.
        row(main, "她的动态").findViewById(R.id.ll_thumb).performClick();
        toast(main.getString(R.string.toast_thumb_success));
        assertEquals("1", ((TextView) row(main, "她的动态").findViewById(R.id.tv_thumb)).getText().toString());
        assertEquals(1, store.list("post_likes").size());
    }

    @Test
    public void shareAPost() {
        post(her, "她的动态");
        MainActivity main = tab();
        row(main, "她的动态").findViewById(R.id.tv_share).performClick();
        waitFor("the share dialog", () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof ShareDialog) return true;
            return false;
        });
    }

    @Test
    public void deleteMyPost() {
        post(me, "我的动态");
        post(her, "她的动态");
        MainActivity main = tab();
        // On my own post the more-menu's ll_black item is expected to delete it, leaving only her
        // post in both the feed and the store.
        row(main, "我的动态").findViewById(R.id.fl_more).performClick();
        clickPopup(R.id.ll_black);
        toast(main.getString(R.string.toast_delete_success));
        assertEquals(1, feed(main).size());
        assertEquals(1, store.list("posts").size());
    }

    @Test
    public void reportAPost() {
        JSONObject hers = post(her, "她的动态");
        MainActivity main = tab();
        // The report screen opens from the more-menu of her post.
        row(main, "她的动态").findViewById(R.id.fl_more).performClick();
        clickPopup(R.id.ll_report);
        ReportActivity report = opened(main, ReportActivity.class);
        RadioGroup reasons = report.findViewById(R.id.rg_reason);
        // With the first reason chosen, the saved report is expected to carry type "2" and the
        // post's tp_id as its id.
        reasons.getChildAt(0).performClick();
        report.findViewById(R.id.bt_commit).performClick();
        waitFor("the report", () -> report.isFinishing());
        JSONObject saved = store.list("reports").get(0);
        assertEquals("2", saved.getString("type"));
        assertEquals(hers.getString("tp_id"), saved.getString("id"));
    }

    @Test
    public void openAPostersProfile() {
        post(her, "她的动态");
        MainActivity main = tab();
        // Her avatar starts the entry DetailActivity, not the dynamic one, with her u_id in data
        // and user_type 2.
        row(main, "她的动态").findViewById(R.id.sv_image).performClick();
        Intent intent = next(main);
        assertEquals(com.elrimex.loveu.ui.entry.detail.DetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(her.getIntValue("u_id"), intent.getIntExtra("data", 0));
        assertEquals(2, intent.getIntExtra("user_type", 0));
    }

    @Test
    public void sameGenderProfileIsRefusedAndOwnAvatarDoesNothing() {
        // A member with gender "1" is expected to be refused as the same gender: his avatar toasts
        // hint_same_gender and starts nothing. My own avatar raises no toast at all, which the
        // count taken before the taps checks.
        post(member("13800000003", "1", "小明"), "他的动态");
        post(me, "我的动态");
        MainActivity main = tab();
        int toasts = ShadowToast.shownToastCount();
        row(main, "我的动态").findViewById(R.id.sv_image).performClick();
        assertEquals(toasts, ShadowToast.shownToastCount());
        row(main, "他的动态").findViewById(R.id.sv_image).performClick();
        assertEquals(main.getString(R.string.hint_same_gender), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void allTopicsOpenATopic() {
        // Child index 2 of the topic list is expected to be the second topic. The index counts
        // every laid-out child of the list.
        DynamicRoutes.addTopic(store, "周末去哪儿");
        JSONObject second = DynamicRoutes.addTopic(store, "晒晒美食");
        MainActivity main = tab();
        view(main).findViewById(R.id.ll_more).performClick();
        ListActivity list = opened(main, ListActivity.class);
        waitFor("the topics", () -> texts(list.findViewById(R.id.rv_list)).contains("晒晒美食"));
        RecyclerView rv = list.findViewById(R.id.rv_list);
        rv.getChildAt(2).findViewById(R.id.cv_root).performClick();
        assertEquals(second.getIntValue("t_id"), next(list).getIntExtra("data", 0));
    }

    @Test
    public void failedTopicPageIsAskedAgain() {
        // With 11 topics the list first shows 10. Then page two fails once, and its retry brings
        // the 11th.
        for (int i = 1; i <= 11; i++) DynamicRoutes.addTopic(store, "话题" + i);
        MainActivity main = tab();
        view(main).findViewById(R.id.ll_more).performClick();
        ListActivity list = opened(main, ListActivity.class);
        waitFor("the topics", () -> items(list.findViewById(R.id.rv_list)) == 10);
        pageFailsThenComes(list.findViewById(R.id.rv_list), "dynamic/topiclist", 11);
    }

    @Test
    public void failedPagesOfATopicAndOfRemindersAreAskedAgain() {
        JSONObject topic = DynamicRoutes.addTopic(store, "周末去哪儿");
        // All 11 of my posts sit in the one topic and each gets her like. This makes both the
        // topic page and my reminders run to two pages of 10.
        for (int i = 1; i <= 11; i++)
            likeOf(her, DynamicRoutes.addPost(store, me.getIntValue("u_id"), "去看海" + i, new String[0], topic.getIntValue("t_id")));
        MainActivity main = tab();
        ((RecyclerView) view(main).findViewById(R.id.rv_topic)).getChildAt(0).findViewById(R.id.fl_root).performClick();
        // The first child of the topic strip is the only topic seeded, so the topic detail it
        // opens lists the 11 posts.
        com.elrimex.loveu.ui.dynamic.topic.detail.DetailActivity page = opened(main, com.elrimex.loveu.ui.dynamic.topic.detail.DetailActivity.class);
        waitFor("the topic", () -> items(page.findViewById(R.id.rv_list)) == 10);
        pageFailsThenComes(page.findViewById(R.id.rv_list), "dynamic/topicview", 11);
        // The reminders are opened from the same tab after the topic page, so each list's failed
        // page is checked on its own route.
        view(main).findViewById(R.id.lab_left).performClick();
        RemindActivity remind = opened(main, RemindActivity.class);
        waitFor("the reminders", () -> items(remind.findViewById(R.id.rv_list)) == 10);
        pageFailsThenComes(remind.findViewById(R.id.rv_list), "dynamic/remind", 11);
    }

    @Test
    public void topicShowsItsPostsToLikeAndDelete() {
        JSONObject topic = DynamicRoutes.addTopic(store, "周末去哪儿");
        DynamicRoutes.addPost(store, her.getIntValue("u_id"), "去爬山", new String[0], topic.getIntValue("t_id"));
        DynamicRoutes.addPost(store, me.getIntValue("u_id"), "去看海", new String[0], topic.getIntValue("t_id"));
        MainActivity main = tab();
        RecyclerView strip = view(main).findViewById(R.id.rv_topic);
        strip.getChildAt(0).findViewById(R.id.fl_root).performClick();
        com.elrimex.loveu.ui.dynamic.topic.detail.DetailActivity page = opened(main, com.elrimex.loveu.ui.dynamic.topic.detail.DetailActivity.class);
        // Two different posters in the topic are expected to make the hint_count_people text read
        // 2.
        waitFor("the topic", () -> texts(page.findViewById(R.id.rv_list)).contains("去爬山"));
        assertTrue(texts(page.findViewById(R.id.rv_list)).contains(page.getString(R.string.hint_count_people, 2)));
        row(page.getWindow().getDecorView(), R.id.rv_list, "去爬山").findViewById(R.id.ll_thumb).performClick();
        toast(page.getString(R.string.toast_thumb_success));
        // After liking her post, my own post in the topic is deleted through its more-menu. One
        // post and one like are left in the store.
        row(page.getWindow().getDecorView(), R.id.rv_list, "去看海").findViewById(R.id.fl_more).performClick();
        clickPopup(R.id.ll_black);
        toast(page.getString(R.string.toast_delete_success));
        assertFalse(texts(page.findViewById(R.id.rv_list)).contains("去看海"));
        assertEquals(1, store.list("posts").size());
        assertEquals(1, store.list("post_likes").size());
    }
}
