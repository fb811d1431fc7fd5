/*
 * Shows a five-page swipeable intro and, before building it, prepares local state. It creates a
 * default Settings row if none exists; otherwise it may open IndexActivity and configure JPush. It
 * then logs into NIM when not already logged in. onViewInit runs checkSettings before the Realm
 * transaction that marks the welcome as shown, because that transaction reads the first Settings
 * row and relies on one existing. The action button and the page listener both treat index 4 as
 * the last page, matching the five Welcome entries built in getFragmentList.
 */
package com.elrimex.loveu.ui.entry.welcome;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.elrimex.loveu.App;
import com.elrimex.loveu.R;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.bean.Settings;
import com.elrimex.loveu.bean.User;
import com.elrimex.loveu.bean.Welcome;
import com.elrimex.loveu.ui.entry.look.index.IndexActivity;
import com.elrimex.loveu.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import rx.Observable;

public class WelcomeActivity extends BaseActivity {

    @BindView(R.id.pager) ViewPager mPager;
    @BindView(R.id.indicator) CircleIndicator mIndicator;
    @BindView(R.id.action) TextView mAction;

    /**
     * Back is swallowed, so the screen closes only through the action button on the last page or
     * through the last page's image.
     */
    @Override public void onBackPressed() {

    }

    @Override protected int bindLayout() {
        return R.layout.activity_welcome;
    }

    @Override protected BasePresenter bindPresenter() {
        return null;
    }

    @Override protected void onViewInit() {
        // Must run first: on first launch it inserts the Settings row with id 0 that the
        // transaction at the end of this method updates.
        checkSettings();
        checkLogin();
        mPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), getFragmentList()));
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override public void onPageSelected(int position) {
                // Index 4 is the fifth and last page, so the label switches to the enter hint
                // there and back to the next hint on any earlier page.
                mAction.setText(position == 4 ? R.string.hint_enter : R.string.hint_next);
            }

            @Override public void onPageScrollStateChanged(int state) {
            }
        });
        mIndicator.setViewPager(mPager);
        // The button turns to the next page, and on the last one ("enter") finishes the screen.
        mAction.setOnClickListener(v -> {
            if (mPager.getCurrentItem() < 4) mPager.setCurrentItem(mPager.getCurrentItem() + 1);
            else finish();
        });
        // Marks the intro as shown as soon as it is displayed, not when the user reaches the end
        // of it.
        App.realm.executeTransaction(realm -> {
            realm.where(Settings.class).findFirst().setWelcomeShowed(true);
        });
    }

    private List<WelcomeFragment> getFragmentList() {
        List<Welcome> welcomes = new ArrayList<>();
        final Welcome w_0 = new Welcome(R.drawable.welcome_0, R.string.text_welcome_title_0, R.string.text_welcome_subtitle_0);
        final Welcome w_1 = new Welcome(R.drawable.welcome_1, R.string.text_welcome_title_1, R.string.text_welcome_subtitle_1);
        final Welcome w_2 = new Welcome(R.drawable.welcome_2, R.string.text_welcome_title_2, R.string.text_welcome_subtitle_2);
        final Welcome w_3 = new Welcome(R.drawable.welcome_3, R.string.text_welcome_title_3, R.string.text_welcome_subtitle_3);
        final Welcome w_4 = new Welcome(R.drawable.welcome_4, R.string.text_welcome_title_4, R.string.text_welcome_subtitle_4);
        welcomes.add(w_0);
        welcomes.add(w_1);
        welcomes.add(w_2);
        welcomes.add(w_3);
        welcomes.add(w_4);
        final List<WelcomeFragment> fragments = new ArrayList<>();
        // Observable.from with no scheduler emits synchronously on subscribe, so the list is
        // filled before the return below.
        Observable.from(welcomes)
                  .subscribe(it -> {
                      fragments.add(WelcomeFragment.getNewInstance(it));
                  });
        return fragments;
    }

    /**
     * Reads the first stored User and Settings; when no Settings row exists, only a default row
     * with push on is written and nothing else happens on this launch.
     */
    private void checkSettings() {
        User user = App.realm.where(User.class).findFirst();
        Settings currentSettings = App.realm.where(Settings.class).findFirst();
        if (currentSettings == null) {
            App.realm.executeTransaction(realm -> {
                Settings settings = new Settings();
                settings.setId(0);
                settings.setPush(true);
                realm.insertOrUpdate(settings);
            });
        } else {
            // With a stored user and a last launch date that differs from CommonUtils.getDate(), open
            // IndexActivity on top with fixed search extras.
            if (user != null && currentSettings.getLastLaunchDate() != CommonUtils.getDate()) {
                Intent intent = new Intent(this, IndexActivity.class);
                intent.putExtra("gender", user.getGender());
                intent.putExtra("search_type", 3);
                intent.putExtra("user_type", 2);
                startActivity(intent);
            }
            // For a stored user whose mark is at least 4, sets the JPush alias to the phone number
            // with an ignored callback, then resumes or stops push to match the stored push flag.
            if (user != null && user.getMark() >= 4) {
                JPushInterface.setAlias(getApplicationContext(), user.getTel(), (code, message, tags) -> {
                });
                if (currentSettings.isPush()) {
                    JPushInterface.resumePush(getApplicationContext());
                } else {
                    JPushInterface.stopPush(getApplicationContext());
                }
            }
        }
    }

    private void checkLogin() {
        // Skips login when NIM already reports LOGINED; otherwise a stored user with mark at least
        // 4 logs in with their NIM account and token, and no callback observes the result.
        if (NIMClient.getStatus() != StatusCode.LOGINED) {
            final User user = App.realm.where(User.class).findFirst();
            if (user != null && user.getMark() >= 4) {
                NimUIKit.login(new LoginInfo(user.getNimAccount(), user.getNimToken()), null);
            }
        }
    }

    /**
     * Serves the prebuilt fragments by position, with the count taken from the list size, five
     * here.
     */
    private class FragmentAdapter extends FragmentStatePagerAdapter {

        private List<WelcomeFragment> mList;

        FragmentAdapter(FragmentManager fm, List<WelcomeFragment> list) {
            super(fm);
            mList = list;
        }

        @Override public Fragment getItem(int position) {
            return mList.get(position);
        }

        @Override public int getCount() {
            return mList.size();
        }
    }

}
