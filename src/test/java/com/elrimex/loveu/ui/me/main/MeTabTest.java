/*
 * Checks the Me tab's summary and the screens its rows open, with data placed directly in the
 * backend store or served by replaced routes. Most tests sign in, open the tab through meTab, and
 * tap a row. They then read the started intent, or start the target activity and drive it. The
 * photo grids also get a paging check in which a failed second page is asked again from its
 * footer. The feedback tests cover an empty commit, an image upload that lands under the backend's
 * files path, and a stopped backend whose connection error is shown while the screen stays open.
 */
package com.elrimex.loveu.ui.me.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elrimex.loveu.R;
import com.elrimex.loveu.ui.dynamic.detail.DetailActivity;
import com.elrimex.loveu.ui.dynamic.publish.PublishActivity;
import com.elrimex.loveu.ui.entry.MainActivity;
import com.elrimex.loveu.ui.me.MeCase;
import com.elrimex.loveu.ui.me.all.AllActivity;
import com.elrimex.loveu.ui.me.cert.id.IdActivity;
import com.elrimex.loveu.ui.me.cert.id.IdStatusActivity;
import com.elrimex.loveu.ui.me.cert.list.ListActivity;
import com.elrimex.loveu.ui.me.help.HelpActivity;
import com.elrimex.loveu.ui.me.help.feed.FeedActivity;
import com.elrimex.loveu.ui.me.like.LikeActivity;
import com.elrimex.loveu.ui.me.profile.ProfileActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.Backend;
import backend.DynamicRoutes;

/** The Me tab and the screens its rows open. */
public class MeTabTest extends MeCase {

    @Test
    public void summaryShowsWhatTheServerHolds() {
        JSONObject me = signedIn("13800000001", 4);
        // These fields feed the summary strings checked below: age 30 gives the 30岁 text, u_bean
        // 12 the bean count, and coupon_num 2 the 2张 count. The two status values account for the
        // 已认证/未认证 pair and the avatar-rejected hint.
        me.put("age", 30);
        me.put("u_bean", "12");
        me.put("coupon_num", 2);
        me.put("academicStatus", 1);
        me.put("imageStatus", 2);
        DynamicRoutes.addPost(backend.store(), me.getIntValue("u_id"), "你好", new String[]{"a.jpg"}, 0);
        MainActivity main = meTab(true);
        // The post count reaching 1 (the one post added above) is waited on before the summary
        // texts are read.
        waitFor("the profile", () -> text(main, R.id.tv_dynamic_num).equals("1"));
        assertTrue(texts(main.findViewById(R.id.sv_content)).containsAll(Arrays.asList("用户0001 · 30岁", "ID：" + me.getIntValue("u_id"),
                "已认证", "未认证", "(12金豆）", "2张", "头像审核未通过，点击头像重新上传")));
        // iv_hide collapses the status block; the mask then opens ProfileActivity with the boolean
        // extra set to true.
        main.findViewById(R.id.iv_hide).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.ll_status).getVisibility());
        main.findViewById(R.id.mask).performClick();
        Intent profile = opened(main, ProfileActivity.class);
        assertTrue(profile.getBooleanExtra("boolean", false));
    }

    @Test
    public void albumAddsAndOpensPhotos() throws Exception {
        JSONObject me = signedIn("13800000001", 4);
        // One post with two images; the album needs at least four items. By the indices used here,
        // row 1 holds the add tile and row 2 an image, which opens DetailActivity with the post's
        // tp_id.
        int tpid = DynamicRoutes.addPost(backend.store(), me.getIntValue("u_id"), "", new String[]{"a.jpg", "b.jpg"}, 0).getIntValue("tp_id");
        MainActivity main = meTab(true);
        main.findViewById(R.id.rl_dynamic_photo).performClick();
        AllActivity all = open(main, AllActivity.class);
        waitFor("the album", () -> items(all) >= 4);
        row(all, 2).findViewById(R.id.image).performClick();
        assertEquals(tpid, opened(all, DetailActivity.class).getIntExtra("data", 0));
        row(all, 1).findViewById(R.id.sv_add).performClick();
        // One picked image from the add tile reaches PublishActivity as a one-entry list.
        pick(all);
        assertEquals(1, opened(all, PublishActivity.class).getStringArrayListExtra("list").size());
    }

    @Test
    public void aFailedNextPageIsAskedAgain() {
        signedIn("13800000001", 4);
        // Both grids yield pages 1, 2, 2: the first load, the failed next page, then the retry
        // from the footer tap. The third argument is the footer's adapter position: 3 in the album
        // and 2 in the likes grid.
        assertEquals(Arrays.asList(1, 2, 2), moreAskedAgain("user/photolist", AllActivity.class, 3));
        assertEquals(Arrays.asList(1, 2, 2), moreAskedAgain("user/zan", LikeActivity.class, 2));
    }

    /** The pages a photo grid asks when only its first page (one photo) comes back and its footer (at adapter position footer) is tapped. */
    private List<Integer> moreAskedAgain(String path, Class<? extends Activity> type, int footer) {
        // CopyOnWriteArrayList lets the route append pages while the wait conditions read the
        // size.
        List<Integer> asked = new CopyOnWriteArrayList<>();
        JSONObject photo = new JSONObject();
        photo.put("id", 1);
        photo.put("image", "a.jpg");
        backend.route(path, req -> {
            asked.add(req.getInt("page", 1));
            // Only the first request gets the single photo; every later request fails, so both the
            // second and third asks fail.
            return asked.size() == 1 ? Backend.ok(Collections.singletonList(photo)) : Backend.fail("网络异常");
        });
        Activity list = start(type);
        // More items than the footer position means the footer row exists.
        waitFor("the first page", () -> items(list) > footer);
        // Page 2 is asked before any tap; this wait holds until that second ask is recorded.
        waitFor("the next page", () -> row(list, footer) != null && asked.size() == 2);
        settle();
        row(list, footer).performClick();
        // The third ask follows the footer tap, and its page number repeats 2, so the failed page
        // was not skipped.
        waitFor("the page again", () -> row(list, footer) != null && asked.size() == 3);
        settle();
        return asked;
    }

    @Test
    public void idCertificationStatus() {
        JSONObject me = signedIn("13800000001", 4);
        MainActivity main = meTab(true);
        main.findViewById(R.id.ll_cert).performClick();
        IdStatusActivity status = open(main, IdStatusActivity.class);
        waitFor("the status", () -> text(status, R.id.tv_status).equals("未认证"));
        status.findViewById(R.id.bt_go).performClick();
        opened(status, IdActivity.class);
        // With authsf_status 2, a fresh status screen reads 审核中 and hides the go button.
        me.put("authsf_status", 2);
        IdStatusActivity again = start(IdStatusActivity.class);
        waitFor("under review", () -> text(again, R.id.tv_status).equals("审核中"));
        assertEquals(View.GONE, again.findViewById(R.id.bt_go).getVisibility());
    }

    @Test
    public void academicCertificationFromTheDialog() throws Exception {
        JSONObject me = signedIn("13800000001", 4);
        MainActivity main = meTab(false);
        fragment(main, com.elrimex.loveu.view.CertDialog.class).findViewById(R.id.dialog_cert_academic).performClick();
        ListActivity cert = open(main, ListActivity.class);
        // A commit with no image only shows the 上传证件照片 banner. Once an image is picked, the commit
        // finishes with RESULT_OK and academicStatus 2 on the account.
        cert.findViewById(R.id.cert_commit).performClick();
        assertEquals("上传证件照片", banner());
        cert.findViewById(R.id.cert_image).performClick();
        pick(cert);
        cert.findViewById(R.id.cert_commit).performClick();
        waitFor("the commit", cert::isFinishing);
        assertEquals(2, me.getIntValue("academicStatus"));
        assertEquals(Activity.RESULT_OK, shadowOf(cert).getResultCode());
    }

    @Test
    public void mapAndCertDialogBeforeAProfile() {
        // No one is signed in here. The map row brings up CertDialog, whose house button starts
        // ListActivity with data 2 and boolean false.
        MainActivity main = meTab(false);
        main.findViewById(R.id.rl_map).performClick();
        fragment(main, com.elrimex.loveu.view.CertDialog.class).findViewById(R.id.dialog_cert_house).performClick();
        Intent cert = opened(main, ListActivity.class);
        assertEquals(2, cert.getIntExtra("data", 0));
        assertFalse(cert.getBooleanExtra("boolean", true));
    }

    @Test
    public void likedPostsOpenTheirDetail() {
        JSONObject me = signedIn("13800000001", 4);
        JSONObject other = backend.store().createAccount("13800000002", "abc123", "");
        int tpid = DynamicRoutes.addPost(backend.store(), other.getIntValue("u_id"), "", new String[]{"x.jpg"}, 0).getIntValue("tp_id");
        // The like is stored directly and links the signed-in user to another account's post. That
        // post appears at row 1 of the likes grid, whose image opens DetailActivity with its
        // tp_id.
        JSONObject like = new JSONObject();
        like.put("tp_id", tpid);
        like.put("u_id", me.getIntValue("u_id"));
        backend.store().list("post_likes").add(like);
        MainActivity main = meTab(true);
        main.findViewById(R.id.ll_like).performClick();
        LikeActivity likes = open(main, LikeActivity.class);
        waitFor("the likes", () -> items(likes) >= 2);
        row(likes, 1).findViewById(R.id.image).performClick();
        assertEquals(tpid, opened(likes, DetailActivity.class).getIntExtra("data", 0));
    }

    @Test
    public void feedbackWithAnImage() throws Exception {
        signedIn("13800000001", 4);
        MainActivity main = meTab(true);
        main.findViewById(R.id.ll_help).performClick();
        HelpActivity help = open(main, HelpActivity.class);
        help.findViewById(R.id.feed).performClick();
        FeedActivity feed = open(help, FeedActivity.class);
        TextView commit = feed.findViewById(R.id.lab_right_text);
        // An empty commit only raises the banner; row 0 of the image grid then takes a picked
        // image.
        commit.performClick();
        assertEquals("内容不能为空", banner());
        row(feed, 0).findViewById(R.id.iv_image).performClick();
        pick(feed);
        ((TextView) feed.findViewById(R.id.content)).setText("希望增加夜间模式");
        commit.performClick();
        waitFor("the feedback", feed::isFinishing);
        JSONObject feedback = backend.store().list("feedback").get(0);
        assertEquals("希望增加夜间模式", feedback.getString("content"));
        // The feedback image is saved as a URL under the backend's files/ path, so the upload
        // finished before the feedback was stored.
        assertTrue(feedback.getString("img").startsWith(backend.baseUrl() + "files/"));
        assertEquals("提交成功", banner());
    }

    @Test
    public void feedbackImageUploadFails() throws Exception {
        signedIn("13800000001", 4);
        FeedActivity feed = start(FeedActivity.class);
        row(feed, 0).findViewById(R.id.iv_image).performClick();
        pick(feed);
        ((TextView) feed.findViewById(R.id.content)).setText("图片传不上去");
        // Stopping the backend after the pick makes the submit fail to connect. The banner is
        // checked again after settle so that no later message has replaced it, and the screen
        // stays open.
        backend.stop();
        feed.findViewById(R.id.lab_right_text).performClick();
        waitFor("the error", () -> banner() != null && banner().contains("Failed to connect"));
        settle();
        assertTrue(banner().contains("Failed to connect"));
        assertFalse(feed.isFinishing());
    }
}
