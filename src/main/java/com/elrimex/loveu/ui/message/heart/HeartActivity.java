/*
 * Hosts a ViewPager with a single page, a HeartFragment in mode 1, which is set up in onViewInit
 * once vp_pager is bound. It has no presenter, so bindPresenter returns null.
 */
package com.elrimex.loveu.ui.message.heart;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.elrimex.loveu.R;
import com.elrimex.loveu.adapter.MyPagerAdapter;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class HeartActivity extends BaseActivity {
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
        List<Fragment> list = new ArrayList<>();
        // Mode 1 turns swiping off, opens the sender's profile and puts every row after the first
        // behind the VIP check.
        list.add(HeartFragment.getInstance(1));
        vp_pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), list));
    }
}
