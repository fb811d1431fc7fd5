/*
 * Card-swiping browser over a list of users fetched by the presenter. On start it reads gender,
 * user type, search type and a no-login flag from the intent, then asks the presenter for the
 * location. onAddressSuccess fetches users either by gender and city (type 1) or with a filter
 * that carries the city (any other type), and the results fill the adapter behind the
 * SwipeFlingView. For type 1, swipes only count views, the like and dislike buttons open a login
 * prompt, and a prompt also follows the fifth swipe. Other types send swipes and reversals to the
 * presenter. EventBus events can re-filter the list, drive like and dislike, or close the screen.
 */
package com.elrimex.loveu.ui.entry.look.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrimex.loveu.App;
import com.elrimex.loveu.PointManager;
import com.elrimex.loveu.R;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.bean.Settings;
import com.elrimex.loveu.bean.SimpleUser;
import com.elrimex.loveu.event.FilterEvent;
import com.elrimex.loveu.event.LikeEvent;
import com.elrimex.loveu.ui.entry.detail.DetailActivity;
import com.elrimex.loveu.ui.entry.look.filter.FilterActivity;
import com.elrimex.loveu.ui.entry.look.help.HelpActivity;
import com.elrimex.loveu.ui.entry.look.special.SpecialActivity;
import com.elrimex.loveu.util.CommonUtils;
import com.elrimex.loveu.util.TipBar;
import com.elrimex.loveu.view.LightActionBar;
import com.elrimex.loveu.view.LoginDialog;
import com.elrimex.loveu.view.LookGuideDialog;
import com.elrimex.loveu.view.LookGuideDialog2;
import com.zc.swiple.SwipeFlingView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class IndexActivity extends BaseActivity<IndexContract.View, IndexPresenter> implements IndexContract.View, SwipeFlingView.OnSwipeFlingListener, SwipeFlingView.OnItemClickListener {

    @BindView(R.id.actionbar)
    LightActionBar mActionBar;
    @BindView(R.id.fv_stack)
    SwipeFlingView fv_stack;
    @BindView(R.id.iv_reverse)
    ImageView iv_reverse;
    @BindView(R.id.iv_dislike)
    ImageView iv_dislike;
    @BindView(R.id.iv_like)
    ImageView iv_like;
    @BindView(R.id.iv_help)
    ImageView iv_help;
    @BindView(R.id.sl_refresh)
    SwipeRefreshLayout sl_refresh;

    private IndexAdapter mAdapter;
    /**
     * Shared by the adapter and by the position lookups in the swipe and click callbacks;
     * onFetchSuccess replaces it with the fetched list.
     */
    private List<SimpleUser> mSimpleUserList = new ArrayList<>();

    private String mGender;
    /**
     * Swipes by a type-1 user since the last reset. A reverse takes one back, and dismissing the
     * login dialog sets it to 0.
     */
    private int mLookCount;
    private int mUserType;
    private FilterEvent mFilter;
    private boolean mNoLogin;
    /**
     * True only right after a left swipe. A right swipe or a completed reverse clears it, so only
     * a disliked card can be brought back, and only once.
     */
    private boolean mCanReverse = false;

    @Override
    public void onBackPressed() {
        PointManager.getInstance().setRegisterPoint(PointManager.Point.REGISTER_BACK_TO_ENTRY);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Besides the tip, stops the spinner started in onViewInit and disables pull-to-refresh, as
     * onFetchSuccess does.
     */
    @Override
    public void onError(Throwable e) {
        TipBar.getInstance().show(mActionBar, e.getMessage(), TipBar.Level.ERROR);
        sl_refresh.setRefreshing(false);
        sl_refresh.setEnabled(false);
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_look_index;
    }

    @Override
    protected IndexPresenter bindPresenter() {
        return new IndexPresenter(this);
    }

    @Override
    protected void onViewInit() {
        mGender = getIntent().getStringExtra("gender");
        // Missing extras fall back to user type 1 and, below, search type 3.
        mUserType = getIntent().getIntExtra("user_type", 1);

        mFilter = new FilterEvent(0);
        mFilter.setSearchType(getIntent().getIntExtra("search_type", 3));
        // Search type is a 1-based index into the filter title array. The default 3 picks entry 2,
        // so a search type of 0 or one above the array length throws.
        mFilter.setTitle(getResources().getStringArray(R.array.filter)[mFilter.getSearchType()-1]);
        mNoLogin = getIntent().getBooleanExtra("boolean", false);

        if (mUserType == 2) {
            saveSettings();
        }

        mActionBar.reset().setTitle(R.string.app_label).setRightText("在线")
                .setLeftIcon(R.drawable.left).addLeftIconAction(v -> onBackPressed())
                .addRightTextAction(v -> showLoginAlert(PointManager.Point.REGISTER_LOOK_FIVE_COUNT));
        mActionBar.getRightTextView().setCompoundDrawablesWithIntrinsicBounds(R.drawable.down, 0, 0, 0);

        mAdapter = new IndexAdapter(this);
        mAdapter.setData(mSimpleUserList);

        sl_refresh.setColorSchemeColors(getResources().getColor(R.color.primary));
        fv_stack.setAdapter(mAdapter);
        fv_stack.setOnSwipeFlingListener(this);
        fv_stack.setOnItemClickListener(this);

        // The fetch starts with the location lookup and continues in onAddressSuccess. The spinner
        // stays on until onFetchSuccess or onError.
        getPresenter().doAddress(getApplicationContext());
        sl_refresh.setRefreshing(true);
        showGuideDialog();
    }

    @Override
    public void onAddressSuccess(String city) {
        // Type 1 fetches by gender and city. Every other type stores the city in mFilter and
        // fetches with the whole filter, which onFilterEvent may have replaced.
        if (mUserType == 1) {
            getPresenter().doFetch(mGender, city);
        } else {
            mFilter.setCity(city);
            getPresenter().doFetch(mFilter);
        }
    }

    @Override
    public void onFetchSuccess(List<SimpleUser> users) {
        // An empty result prompts a type-1 user to log in and closes the screen for other types.
        // Otherwise the stack is reset before the new list reaches the adapter.
        if (users.size() == 0) {
            if (mUserType == 1) {
                showLoginAlert(PointManager.Point.REGISTER_LOOK);
            } else {
                finish();
            }
        } else {
            fv_stack.resetData();
            mSimpleUserList = users;
            mAdapter.setData(mSimpleUserList);
            mAdapter.notifyDataSetChanged();
        }
        sl_refresh.setRefreshing(false);
        sl_refresh.setEnabled(false);
    }

    @Override
    public void onLikeSuccess(boolean isMatch, SimpleUser user) {

    }

    @Override
    public void onItemClicked(int position, Object user) {
        Intent intent = new Intent(this, DetailActivity.class);
        // Opens the detail screen in mode 0 for the clicked user's id, passing on the user type
        // and the no-login flag.
        intent.putExtra("data", mSimpleUserList.get(position).getId());
        intent.putExtra("mode", 0);
        intent.putExtra("user_type", mUserType);
        intent.putExtra("boolean", mNoLogin);
        startActivity(intent);
    }

    @Override
    public void onAdapterEmpty() {
        // Type-1 users who may log in go on to the special index; the screen closes either way.
        if (mUserType == 1 && !mNoLogin) {
            launchSpecialIndex();
        }
        finish();
    }

    @Override
    public void onLeftCardExit(View view, Object dataObject, boolean triggerByTouchMove) {
        // dataObject is read as a 1-based position, so a value of 1 maps to list index 0. For type
        // 1, the count rises, the guide check runs with like=false, and the fifth swipe shows the
        // login prompt unless the stack is too short or login is off. Other types send the dislike
        // to the presenter.
        mCanReverse = true;
        if (mUserType == 1) {
            mLookCount++;
            checkLookGuide(false);

            if (mLookCount == 5) {
                if (!fv_stack.hasNoEnoughCardSwipe() && !mNoLogin) {
                    showLoginAlert(PointManager.Point.REGISTER_LOOK_FIVE_COUNT);
                }
            }
        } else {
            getPresenter().doDislike(mSimpleUserList.get((int) dataObject - 1));
        }
    }

    @Override
    public void onRightCardExit(View view, Object dataObject, boolean triggerByTouchMove) {
        // Mirrors onLeftCardExit for a like, except that it turns off reversal.
        mCanReverse = false;
        if (mUserType == 1) {
            mLookCount++;
            checkLookGuide(true);

            if (mLookCount == 5) {
                if (!fv_stack.hasNoEnoughCardSwipe() && !mNoLogin) {
                    showLoginAlert(PointManager.Point.REGISTER_LOOK_FIVE_COUNT);
                }
            }
        } else {
            getPresenter().doLike(mSimpleUserList.get((int) dataObject - 1));
        }
    }

    @Override
    public void onStartDragCard() {

    }

    @Override
    public void onEndDragCard() {

    }

    @Override
    public void onPreCardExit() {

    }

    @Override
    public void onScroll(View selectedView, float scrollProgressPercent) {
        // Negative progress is a drag toward dislike, so that tag fades in by the absolute value
        // (-0.4 gives alpha 0.4). Positive progress fades in the like tag, and zero changes
        // neither.
        if (scrollProgressPercent < 0) {
            selectedView.findViewById(R.id.iv_dislike_tag).setAlpha(-scrollProgressPercent);
        } else if (scrollProgressPercent > 0) {
            selectedView.findViewById(R.id.iv_like_tag).setAlpha(scrollProgressPercent);
        }
    }

    @Override
    public boolean canLeftCardExit() {
        return true;
    }

    @Override
    public boolean canRightCardExit() {
        return true;
    }

    @Override
    public void onTopCardViewFinish() {

    }

    @Override
    public void onSuperLike(View view, Object dataObject, boolean triggerByTouchMove) {

    }

    @Override
    public void onReversed(int position) {
        // For type 1 the count was already taken back in onReverseClick. Other types send the
        // returned user's id, looked up directly by position.
        if (mUserType == 1) {
            // 普通用户返回后不做任何操作
        } else {
            getPresenter().doReverse(mSimpleUserList.get(position).getId());
        }
    }

    @Subscribe
    public void onLikeEvent(LikeEvent event) {
        // Bus events replay the button logic, so for type 1 they open the login prompt instead of
        // swiping.
        if (event.isLike()) {
            onLikeClick();
        } else {
            onDislikeClick();
        }
    }

    @Subscribe
    public void onFilterEvent(FilterEvent event) {
        // Only type-0 filter events apply. The title goes to the action bar's left text, and the
        // location-then-fetch sequence runs again with the new filter.
        if (event.getType() == 0) {
            mFilter = event;
            mActionBar.setLeftText(event.getTitle());
            getPresenter().doAddress(getApplicationContext());
        }
    }

    @Subscribe
    public void onFinishEvent(Integer event) {
        // Any other Integer posted on the bus is ignored.
        if (event == -1000) {
            this.finish();
        }
    }

    @Override
    public void onAdapterAboutToEmpty(int itemsInAdapter) {

    }

    @OnClick(R.id.iv_reverse)
    protected void onReverseClick() {
        // Ignored while a card animates. Otherwise the last card comes back only when mCanReverse
        // allows it; the flag is then cleared, so a second tap shows the error tip, and type 1
        // takes back one view.
        if (!fv_stack.isAnimationRunning()) {
            if (mCanReverse) {
                fv_stack.selectComeBackCard(true);
                mCanReverse = false;
                if (mUserType == 1) {
                    mLookCount--;
                }
            } else {
                TipBar.getInstance().show(mActionBar, R.string.hint_can_not_reverse, TipBar.Level.ERROR);
            }
        }
    }

    @OnClick(R.id.iv_dislike)
    protected void onDislikeClick() {
        // Type 1 gets the login prompt instead of a swipe. Other types fling the card left by code
        // unless one is animating.
        if (mUserType == 1) {
            showLoginAlert(PointManager.Point.REGISTER_LOOK_DISLIKE);
        } else {
            if (!fv_stack.isAnimationRunning()) {
                fv_stack.selectLeft(false);
            }
        }
    }

    @OnClick(R.id.iv_like)
    protected void onLikeClick() {
        if (mUserType == 1) {
            showLoginAlert(PointManager.Point.REGISTER_LOOK_LIKE);
        } else {
            if (!fv_stack.isAnimationRunning()) {
                fv_stack.selectRight(false);
            }
        }
    }

    @OnClick(R.id.iv_help)
    protected void onHelpClick() {
        PointManager.getInstance().setRegisterPoint(PointManager.Point.REGISTER_LOOK_HELP);
        startActivity(new Intent(this, HelpActivity.class));
    }

    private void launchFilter(int userType) {
        Intent intent = new Intent(this, FilterActivity.class);
        intent.putExtra("user_type", userType);
        intent.putExtra("data", mFilter);
        intent.putExtra("boolean", mNoLogin);
        startActivity(intent);
    }

    private void launchSpecialIndex() {
        Intent intent = new Intent(this, SpecialActivity.class);
        intent.putExtra("gender", mGender);
        startActivity(intent);
    }

    // 显示u need login弹窗
    private void showLoginAlert(PointManager.Point point) {
        // When login is off, the image-upload dialog takes the place of the login dialog, and its
        // OK closes the screen. Otherwise the registration point is recorded before the dialog is
        // shown, and dismissing the dialog restarts the five-swipe count.
        if (!mNoLogin) {
            PointManager.getInstance().setRegisterPoint(point);
            LoginDialog dialog = LoginDialog.getNewInstance();
            dialog.setOnDismissListener(() -> mLookCount = 0);
            dialog.show(getSupportFragmentManager(), null);
        } else {
            showImageDialog();
        }
    }

    // 显示上传header dialog
    private void showImageDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.text_upload_image)
                .setPositiveButton(R.string.hint_ok, (dialog, which) -> finish())
                .setNegativeButton(R.string.hint_cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    // 当首次打开browser时
    private void showGuideDialog() {
        // Reads the first stored Settings row; the dialog appears while its second-guide flag is
        // unset.
        Settings settings = App.realm.where(Settings.class).findFirst();
        if (!settings.isLookGuide2Showed()) {
            LookGuideDialog2.getNewInstance().show(getSupportFragmentManager(), null);
        }
    }

    // 存储lookLaunchDate
    private void saveSettings() {
        App.realm.executeTransaction(realm -> {
            Settings settings = realm.where(Settings.class).findFirst();
            // Realm writes must run inside a transaction, so the date is set within
            // executeTransaction.
            settings.setLastLookLaunchDate(CommonUtils.getDate());
        });
    }

    // 显示like/dislike引导dialog
    private void checkLookGuide(boolean like) {
        // Acts only on the first counted swipe while the first guide flag is unset. Both guide
        // dialogs are shown, ordered by direction: a like shows getNewInstance(false) and then
        // (true), a dislike the reverse.
        if (mLookCount == 1) {
            Settings settings = App.realm.where(Settings.class).findFirst();
            if (!settings.isLookGuideShowed()) {
                if (like) { // this item is "like"
                    LookGuideDialog.getNewInstance(false).show(getSupportFragmentManager(), null);
                    LookGuideDialog.getNewInstance(true).show(getSupportFragmentManager(), null);
                } else {
                    LookGuideDialog.getNewInstance(true).show(getSupportFragmentManager(), null);
                    LookGuideDialog.getNewInstance(false).show(getSupportFragmentManager(), null);
                }
            }
        }
    }
}
