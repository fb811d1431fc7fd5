/*
 * Shows a preview list of member profiles to someone not yet signed in, and turns nearly every
 * interaction into a sign-in prompt. On start it sets up the bottom bar and the action bar, asks
 * SpecialPresenter for page 1 of profiles for the gender passed in the intent, and shows the
 * couple count from the stored Settings. The presenter answers through onFetchSuccess or onError,
 * which fill the list or show an error bar and stop the refresh spinner. Taps, refreshes and
 * scrolling to the end call showLoginAlert, which records a PointManager register point and opens
 * LoginDialog.
 */
package com.elrimex.loveu.ui.entry.look.special;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrimex.loveu.App;
import com.elrimex.loveu.PointManager;
import com.elrimex.loveu.R;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.bean.Settings;
import com.elrimex.loveu.bean.SimpleUser;
import com.elrimex.loveu.ui.entry.detail.DetailActivity;
import com.elrimex.loveu.ui.entry.input.InputActivity;
import com.elrimex.loveu.util.ImageUtils;
import com.elrimex.loveu.util.TipBar;
import com.elrimex.loveu.view.BottomBar;
import com.elrimex.loveu.view.IntroDialog;
import com.elrimex.loveu.view.LightActionBar;
import com.elrimex.loveu.view.LoginDialog;
import com.elrimex.loveu.view.TagLeft;
import com.elrimex.loveu.view.TagRight;

import java.util.List;

public class SpecialActivity extends BaseActivity<SpecialContract.View, SpecialPresenter> implements SpecialContract.View {
    @BindView(R.id.actionbar)
    LightActionBar mActionBar;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.list)
    RecyclerView mList;
    @BindView(R.id.count)
    TextView mCount;
    @BindView(R.id.login)
    RelativeLayout login;
    @BindView(R.id.navigation)
    BottomBar bottomBar;

    /**
     * Created in onViewInit, so it is null until the view has been initialised.
     */
    private ItemAdapter mAdapter;

    @Override
    protected int bindLayout() {
        return R.layout.activity_special;
    }

    @Override
    protected SpecialPresenter bindPresenter() {
        return new SpecialPresenter(this);
    }

    @Override
    protected void onViewInit() {
        // Passed unchanged to the presenter as the "sex" request parameter; it may be null if the
        // launching intent set no extra.
        String gender = getIntent().getStringExtra("gender");
        // Runs before the action bar setup below, and it already selects tab 1; the chain that
        // follows then resets the action bar to the same tab-1 layout.
        loadNavigation();
        mActionBar.reset()
                .setTitle(R.string.app_label)
                .setLeftText(R.string.apply_top)
                .addLeftTextAction(v -> showLoginAlert(PointManager.Point.BUY_TOP))
                .setRightIcon2(R.drawable.gift)
                .setRightIcon(R.drawable.filter)
                .addRightIcon2Action(v -> showLoginAlert(PointManager.Point.REGISTER_SPECIAL_ADVERTISEMENT))
                .addRightIconAction(v -> showLoginAlert(PointManager.Point.REGISTER_SPECIAL_FILTER));
        mAdapter = new ItemAdapter(R.layout.fragment_index_item);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mList.setLayoutManager(manager);
        mList.setAdapter(mAdapter);
        // Loading more pages is not done here: reaching the bottom opens the sign-in prompt
        // instead.
        mList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false once the list can no longer move down, so the
                // prompt appears only when scrolling stops at the last item.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !mList.canScrollVertically(1)) {
                    showLoginAlert(PointManager.Point.REGISTER_SPECIAL_MORE);
                }
            }
        });
        mRefresh.setColorSchemeColors(getResources().getColor(R.color.primary));
        // Pull-to-refresh never reloads data; showLoginAlert also clears the spinner that the
        // swipe started.
        mRefresh.setOnRefreshListener(() -> {
            showLoginAlert(PointManager.Point.REGISTER_SPECIAL_REFRESH);
        });
        // The spinner is turned on after the request starts; onFetchSuccess or onError turns it
        // off.
        getPresenter().doFetch(1, gender);
        mRefresh.setRefreshing(true);
        // Assumes a Settings row already exists in Realm; findFirst returns null otherwise and the
        // next line would throw.
        Settings settings = App.realm.where(Settings.class).findFirst();
        mCount.setText(getString(R.string.text_special_1, settings.getCoupleCount()));
    }

    /**
     * Rebuilds the action bar for the chosen bottom tab, then swaps the content area between the
     * list and the sign-in panel. Only position 1 keeps the list visible. For example, position 3
     * shows the message title, hides the list and shows the login panel. Positions outside 0 to 4
     * get a gift icon on the left instead of the apply-top text.
     */
    public boolean onTabSelected(int position) {
        switch (position) {
            case 0:
                mActionBar.reset().setTitle("匹配");
                break;
            case 1:
                mActionBar.reset()
                        .setTitle(R.string.app_label)
                        .setLeftText(R.string.apply_top)
                        .addLeftTextAction(v -> showLoginAlert(PointManager.Point.BUY_TOP))
                        .setRightIcon2(R.drawable.gift)
                        .setRightIcon(R.drawable.filter)
                        .addRightIcon2Action(v -> showLoginAlert(PointManager.Point.REGISTER_SPECIAL_ADVERTISEMENT))
                        .addRightIconAction(v -> showLoginAlert(PointManager.Point.REGISTER_SPECIAL_FILTER));
                break;
            case 2:
                mActionBar.reset()
                        .setTitle(R.string.title_dynamic);
                break;
            case 3:
                mActionBar.reset()
                        .setTitle(R.string.title_message);
                break;
            case 4:
                mActionBar.reset()
                        .setTitle(R.string.title_me);
                break;
            default:
                mActionBar.reset()
                        .setTitle(R.string.app_label)
                        .setLeftIcon(R.drawable.gift)
                        .setRightIcon(R.drawable.filter)
                        .addLeftIconAction(v -> showLoginAlert(PointManager.Point.REGISTER_SPECIAL_ADVERTISEMENT))
                        .addRightIconAction(v -> showLoginAlert(PointManager.Point.REGISTER_SPECIAL_FILTER));
                break;
        }
        if (position == 1) {
            mRefresh.setVisibility(View.VISIBLE);
            login.setVisibility(View.GONE);
        } else {
            mRefresh.setVisibility(View.GONE);
            login.setVisibility(View.VISIBLE);
        }
        // The result is always true, whatever position is passed.
        return true;
    }

    @Override
    public void onFetchSuccess(List<SimpleUser> users) {
        // Replaces the whole list with the fetched page rather than appending to it.
        mAdapter.setNewData(users);
        mRefresh.setRefreshing(false);
    }

    @Override
    public void onError(Throwable e) {
        TipBar.getInstance().show(mActionBar, e.getMessage(), TipBar.Level.ERROR);
        mRefresh.setRefreshing(false);
    }

    @OnClick(R.id.bt_login)
    protected void onLoginClick() {
        // Records the sign-in entry point before opening the input screen, in the same way that
        // showLoginAlert records its point before the dialog.
        PointManager.getInstance().setRegisterPoint(PointManager.Point.REGISTER_SPECIAL_LOGIN);
        startActivity(new Intent(this, InputActivity.class));
    }

    private void loadNavigation(){
        bottomBar.init();
        bottomBar.setiBottomBarChoose(new BottomBar.IBottomBarChoose() {
            @Override
            public void bottomBarChoose(int position) {
                onTabSelected(position);
            }
        });
        // Marks tab 1 on the bar itself; the explicit onTabSelected call that follows applies the
        // matching action bar and visibility.
        bottomBar.Choose(1);
        onTabSelected(1);

    }

    /**
     * Shared by every gated action. The register point is stored first so that the dialog and the
     * later sign-in can tell which action led there. The spinner is cleared because a swipe may
     * have started it.
     */
    private void showLoginAlert(PointManager.Point point) {
        PointManager.getInstance().setRegisterPoint(point);
        mRefresh.setRefreshing(false);
        LoginDialog.getNewInstance().show(getSupportFragmentManager(), null);
    }

    private void showIntroDialog(String info) {
        IntroDialog.getNewInstance(info).show(getSupportFragmentManager(), null);
    }

    /**
     * Opens the profile detail for one user. mode 1, user_type 1 and is_from_special are fixed
     * values read by DetailActivity.
     */
    private void launchUserDetail(int uid) {
        Intent intent = new Intent(this, DetailActivity.class);
        intent.putExtra("data", uid);
        intent.putExtra("mode", 1);
        intent.putExtra("user_type", 1);
        intent.putExtra("is_from_special", true);
        startActivity(intent);
    }

    /**
     * Binds one SimpleUser to each row of fragment_index_item.
     */
    private class ItemAdapter extends BaseQuickAdapter<SimpleUser, BaseViewHolder> {

        ItemAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, SimpleUser item) {
            ImageUtils.getInstance().load(item.getImage(), helper.getView(R.id.iv_image));
            helper.setText(R.id.tv_name, item.getNickName());
            // The VIP badge shows for any positive vip value, while the online dot shows only when
            // online is exactly 1.
            helper.setVisible(R.id.iv_vip, item.getVip() > 0);
            helper.setVisible(R.id.iv_online, item.getOnline() == 1);
            helper.setText(R.id.tv_location, item.getCity());
            // The description line combines age, income, zodiac and marriage status through the
            // text_desc format string.
            helper.setText(R.id.tv_desc, getString(R.string.text_desc, item.getAge(), item.getIncome(), item.getZodiac(), item.getU_marriage()));
            helper.setText(R.id.tv_info, item.getInfo());
            helper.setOnClickListener(R.id.ll_desc, v -> showIntroDialog(item.getInfo()));
            ((ImageView) helper.getView(R.id.iv_like)).setColorFilter(getResources().getColor(item.getLikeStatus() == 1 ? android.R.color.holo_red_light : R.color.secondary_text));
            // Like status 1 tints both the icon and the label red; any other value uses the
            // secondary text colour.
            helper.setTextColor(R.id.tv_like, getResources().getColor(item.getLikeStatus() == 1 ? android.R.color.holo_red_light : R.color.secondary_text));
            // Liking and chatting need an account, so both only prompt for sign-in; opening the
            // detail page on the next line does not.
            helper.setOnClickListener(R.id.ll_like, v -> showLoginAlert(PointManager.Point.REGISTER_SPECIAL_LIKE));
            helper.setOnClickListener(R.id.ll_chat, v -> showLoginAlert(PointManager.Point.REGISTER_SPECIAL_CHAT));
            helper.setOnClickListener(R.id.cv_root, v -> launchUserDetail(item.getId()));
            ((TagLeft) helper.getView(R.id.tg_car)).setContent(item.getCarTag());
            ((TagLeft) helper.getView(R.id.tg_house)).setContent(item.getHouseTag());
            ((TagRight) helper.getView(R.id.tg_id)).setContent(item.getIdTag());
            ((TagRight) helper.getView(R.id.tg_academic)).setContent(item.getAcademicTag());
            // Hidden rows still go through this call, so a recycled row never keeps the top badge
            // from an earlier item.
            helper.setVisible(R.id.iv_top, item.isTop());
        }
    }
}
