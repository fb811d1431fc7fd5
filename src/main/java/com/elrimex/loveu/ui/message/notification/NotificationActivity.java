/*
 * Shows a titled screen whose ViewPager holds one NotificationFragment of type 1, with a back
 * action in the action bar. It has no presenter of its own, so all loading happens in the hosted
 * fragment.
 */
package com.elrimex.loveu.ui.message.notification;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.elrimex.loveu.R;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.view.LightActionBar;

import java.util.ArrayList;
import java.util.List;

public class NotificationActivity extends BaseActivity {

    @BindView(R.id.actionbar)
    LightActionBar mActionBar;

    @BindView(R.id.vp_pager)
    ViewPager vp_pager;

    @Override
    protected int bindLayout() {
        return R.layout.activity_message_notification;
    }

    @Override
    protected BasePresenter bindPresenter() {
        return null;
    }

    @Override
    protected void onViewInit() {
        mActionBar.reset().setTitle(R.string.title_notification).setLeftIcon(R.drawable.left).addLeftIconAction(v -> onBackPressed());
        // The pager has as many pages as this list holds, here one.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(NotificationFragment.getInstance(1));
        vp_pager.setAdapter(new PagerAdapter(getSupportFragmentManager(),fragments));
    }

    /**
     * Serves pages straight from the given list by index, so a position must stay below the list
     * size. The list is kept by reference.
     */
    private class PagerAdapter extends FragmentPagerAdapter{

        private List<Fragment> mFragments;

        private PagerAdapter(FragmentManager fm,List<Fragment> fragments) {
            super(fm);
            mFragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

    }

}
