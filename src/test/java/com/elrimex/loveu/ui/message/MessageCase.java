package com.elrimex.loveu.ui.message;

import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alibaba.fastjson.JSON;
import com.elrimex.loveu.App;
import com.elrimex.loveu.AppTest;
import com.elrimex.loveu.bean.Settings;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.Store;

/** Message-tab tests: members, their likes and visits in the backend store, list rows and banners. */
public abstract class MessageCase extends AppTest {

    protected JSONObject member(String tel, String name) {
        JSONObject account = backend.store().createAccount(tel, "abc123", "");
        account.put("mark", 4);
        account.put("nickName", name);
        account.put("age", 28);
        account.put("nimAccount", "nim" + tel + "_" + System.nanoTime()); // the IM stand-in outlives a test
        return account;
    }

    /** Records "from" in list ("likes" or "visits") as having liked / visited "to". */
    protected void record(String list, JSONObject from, JSONObject to) {
        JSONObject entry = new JSONObject(true);
        entry.put("uid", from.getIntValue("u_id"));
        entry.put("buid", to.getIntValue("u_id"));
        entry.put("time", Store.now());
        backend.store().list(list).add(entry);
    }

    /** A pull-wire that "from" asked of "to", waiting for an answer (q_status 1). */
    protected JSONObject pullWire(JSONObject from, JSONObject to) {
        JSONObject wire = new JSONObject(true);
        wire.put("q_id", backend.store().nextId());
        wire.put("q_uid", from.getIntValue("u_id"));
        wire.put("q_buid", to.getIntValue("u_id"));
        wire.put("q_status", "1");
        wire.put("q_addtime", Store.now());
        backend.store().list("qianxian").add(wire);
        return wire;
    }

    /** The settings the launcher stores from index/publicinfo. */
    protected void publicInfo() {
        String pub = backend.store().object("publicinfo").toJSONString();
        App.realm.executeTransaction(realm -> realm.insertOrUpdate(JSON.parseObject(pub, Settings.class)));
    }

    /** The bound row at an adapter position (headers count), after a layout pass. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The fragment (dialog) of that type the activity shows, or null. */
    protected static <F> F showing(FragmentActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /** The account of the chat session on top of the IM stand-in's recent list. */
    protected static String topChat() {
        List<RecentContact> top = new ArrayList<>();
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> result, Throwable e) {
                top.addAll(result);
            }
        });
        return top.isEmpty() ? null : top.get(0).getContactId();
    }

    /** The text of the banner (TipBar) shown last. */
    protected static String banner() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null ? null : ((TextView) popup.getContentView()).getText().toString();
    }
}
