/*
 * Hosts one MyHeartFragment inside a ViewPager, using the layout bound in bindLayout. It has no
 * presenter of its own, so the fragment does all loading.
 */
package com.elrimex.loveu.ui.message.myheart;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.elrimex.loveu.R;
import com.elrimex.loveu.adapter.MyPagerAdapter;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class MyHeartActivity extends BaseActivity {

    @BindView(R.id.vp_pager)
    ViewPager vp_pager;

    @Override
    protected int bindLayout() {
        return R.layout.activity_message_heart;
    }

    @Override
    protected BasePresenter bindPresenter() {
        return null;
    }

    @Override
    protected void onViewInit() {
        List<Fragment> fragments = new ArrayList<>();
        // Argument 1 becomes the fragment's mWhich, which selects the "from user" side when a
        // detail page opens and turns on VIP gating.
        fragments.add(MyHeartFragment.getInstance(1));
        MyPagerAdapter pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments);
        // vp_pager must already be bound when onViewInit runs, or setAdapter here would fail on a
        // null field.
        vp_pager.setAdapter(pagerAdapter);
    }
}
