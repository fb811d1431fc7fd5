package com.elrimex.loveu.ui.index.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrimex.loveu.App;
import com.elrimex.loveu.AppTest;
import com.elrimex.loveu.R;
import com.elrimex.loveu.bean.Settings;
import com.elrimex.loveu.bean.SimpleUser;
import com.elrimex.loveu.ui.entry.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Index tab jobs I1–I9 on MainActivity's first screen. */
public class IndexTest extends AppTest {

    private MainActivity main;
    private IndexFragment index;
    private RecyclerView list;

    /** A member of the other gender who finished signing up. */
    private JSONObject member(String name) {
        JSONObject a = backend.store().createAccount("139" + (10000000 + backend.store().nextId()), "abc123", "");
        a.put("mark", 4);
        a.put("gender", "2");
        a.put("nickName", name);
        return a;
    }

    private BaseQuickAdapter<?, ?> adapter() {
        return (BaseQuickAdapter<?, ?>) list.getAdapter();
    }

    private void open() {
        signedIn("13800000001", 4);
        main = start(MainActivity.class);
        index = (IndexFragment) main.getSupportFragmentManager().getFragments().get(1);
        list = index.getView().findViewById(R.id.rv_list);
        settle();
    }

    @Before
    public void sound() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.arise), new ShadowMediaPlayer.MediaInfo(300, 0));
        App.realm.executeTransaction(r -> {
            Settings s = new Settings();
            s.setCertDialogShowed(true);
            r.insertOrUpdate(s);
        });
    }

    @Test
    public void listRefreshesAndLoadsMore() throws Exception {
        for (int i = 1; i <= 12; i++) member("会员" + i);
        open();
        assertEquals(10, adapter().getData().size());
        assertTrue(texts(list).contains("会员12"));
        list.scrollToPosition(adapter().getItemCount() - 1);
        waitFor("page 2", () -> adapter().getData().size() == 12);
        member("新会员");
        java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(index.getView().findViewById(R.id.sl_refresh))).onRefresh();
        waitFor("the refreshed page", () -> "新会员".equals(((SimpleUser) adapter().getData().get(0)).getNickName()));
    }

    @Test
    public void emptyListOffersToRecover() {
        open();
        assertTrue(texts(list).contains(main.getString(R.string.empty_search)));
        member("会员1");
        list.findViewById(R.id.empty_button1).performClick();
        waitFor("the list", () -> adapter().getData().size() == 1);
        assertTrue(texts(list).contains("会员1"));
    }
}
