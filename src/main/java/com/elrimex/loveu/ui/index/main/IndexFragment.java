/*
 * Shows the home list of user profiles with paging, pull-to-refresh, a filter header and a heart
 * counter, and runs a set of checks once on first show. IndexPresenter does the fetching and calls
 * back into the IndexContract.View methods here: onFetchSuccess, onError, onLikeSuccess,
 * onAdvertisementSuccess, onTopSuccess, GiftIsContactReturn and IndexHomeTcReturn. mPage, showtype
 * and mFilter are shared by every fetch path, and each path resets or advances mPage before
 * calling doFetch. FilterActivity posts its result back as a FilterEvent over EventBus.
 * DetailActivity reports like or remove actions through onActivityResult. Realm stores the current
 * User, a per-day launch counter and Settings.
 */
package com.elrimex.loveu.ui.index.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.elrimex.loveu.App;
import com.elrimex.loveu.PayManager;
import com.elrimex.loveu.PointManager;
import com.elrimex.loveu.R;
import com.elrimex.loveu.StartIntentActivity;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.base.BaseFragment;
import com.elrimex.loveu.bean.Advertisement;
import com.elrimex.loveu.bean.Settings;
import com.elrimex.loveu.bean.SimpleUser;
import com.elrimex.loveu.bean.User;
import com.elrimex.loveu.bean.UserDzhsz;
import com.elrimex.loveu.bean.UserLoginDate;
import com.elrimex.loveu.event.FilterEvent;
import com.elrimex.loveu.request.SendCustomMsgRequest;
import com.elrimex.loveu.request.UserSendmsgRequrst;
import com.elrimex.loveu.ui.entry.MainActivity;
import com.elrimex.loveu.ui.entry.detail.DetailActivity;
import com.elrimex.loveu.ui.index.filter.FilterActivity;
import com.elrimex.loveu.ui.index.list.AdListActivity;
import com.elrimex.loveu.ui.me.dzhsz.DzhszActivity;
import com.elrimex.loveu.ui.message.myheart.MyHeartActivity;
import com.elrimex.loveu.util.ChatLauncher;
import com.elrimex.loveu.util.CommonUtils;
import com.elrimex.loveu.util.DensityUtil;
import com.elrimex.loveu.util.ImageUtils;
import com.elrimex.loveu.util.ToastUtils;
import com.elrimex.loveu.view.AdvertisementDialog;
import com.elrimex.loveu.view.CustomLoadMoreView;
import com.elrimex.loveu.view.EmptyView;
import com.elrimex.loveu.view.GreetSbDialog;
import com.elrimex.loveu.view.LightActionBar;
import com.elrimex.loveu.view.TagLeft;
import com.elrimex.loveu.view.TagRight;
import com.elrimex.loveu.view.VipDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the view of IndexContract and owns the list adapter. Presenter callbacks and UI
 * listeners all read and write the same paging and filter fields.
 */
public class IndexFragment extends BaseFragment<IndexContract.View, IndexPresenter> implements IndexContract.View {
    /**
     * Marks the detail-screen launch, so that onActivityResult only handles results coming back
     * from launchUserDetail.
     */
    private static final int REQUEST_CODE = 0;

    @BindView(R.id.ll_heart)
    LinearLayout ll_heart;

    @BindView(R.id.tv_heart_count)
    TextView tv_heart_count;

    @BindView(R.id.actionbar)
    LightActionBar mActionBar;

    @BindView(R.id.fl_top_container)
    FrameLayout fl_top_container;

    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    @BindView(R.id.sl_refresh)
    SwipeRefreshLayout sl_refresh;

    private ItemAdapter mAdapter;

    private FilterEvent mFilter;

    private TextView mCondition;

    private ImageView mReset;

    private View mHeader;

    private EmptyView empty;

    /**
     * Holds the page most recently requested, starting from 1. Refresh, filter and reset set it
     * back to 1, and load-more raises it by one before fetching.
     */
    private int mPage = 1;

    private User user;

    /**
     * Is sent with every doFetch. After each non-empty page it is replaced by the showtype of the
     * first returned user, so the next request carries the server's value.
     */
    private int showtype = 1;

    /**
     * Is cleared by checkUserLoginNum, so the first-show checks in sendRequest run only once per
     * fragment instance.
     */
    private boolean isFirstShow = true;

    /**
     * Is shared with toShowDzh, which formats dates with it. It is assigned in checkUserLoginNum.
     */
    private SimpleDateFormat df;

    private UserDzhsz userDzhsz;

    private SendCustomMsgRequest sendCustomMsgRequest;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only OK results of the detail launch. position is the adapter layout position
        // that launchUserDetail sent out, and it is -1 when missing.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            int position = data.getIntExtra("position", -1);
            int action = data.getIntExtra("action", -1);
            if (action == -1) {
                return;
            }
            // On action 0, copies the like status (extra0, default 0) onto the matching item. The
            // layout position is turned into a data index by subtracting the header count; for
            // example, with 1 header, position 3 maps to data index 2. Any exception during the
            // update is swallowed.
            if (action == 0 && position != -1) {
                try {
                    mAdapter.getData().get(position - mAdapter.getHeaderLayoutCount()).setLikeStatus(data.getIntExtra("extra0", 0));
                    mAdapter.notifyItemChanged(position);
                } catch (Exception e) {
                }
            }
            // On action 1, removes the item at the same header-adjusted data index.
            if (action == 1 && position != -1) {
                mAdapter.remove(position - mAdapter.getHeaderLayoutCount());
            }
        }
    }

    @Override
    protected void sendRequest() {
        // Skips the work while the fragment is hidden. Once isFirstShow is cleared, later calls do
        // nothing.
        if (!isHidden()) {
            if (isFirstShow) {
                // On the HUAWEI channel, runs the HMS update check first. checkUserLoginNum then
                // runs from its callback whatever the result code, so the list loads after the
                // check finishes.
                if ("HUAWEI".equals(CommonUtils.getChannelName(getActivity()))) {
                    checkUpdate();
                } else {
                    checkUserLoginNum();
                }
            }
        }
    }

    private void checkUpdate() {
        HMSAgent.checkUpdate(getActivity(), new CheckUpdateHandler() {
            @Override
            public void onResult(int rst) {
                Log.d("HMSAgent.checkUpdate", "check app update rst:" + rst);
                checkUserLoginNum();
            }
        });
    }

    /*
     *  Detection of UserLogin Num
     */
    private void checkUserLoginNum() {
        // Shows the shared loading dialog only when it is not already added. Showing a
        // DialogFragment that is already added would throw, which is why each fetch path repeats
        // this guard.
        if (!BaseActivity.dialogLoadingAvi.isAdded() && !"".equals(BaseActivity.dialogLoadingAvi)) {
            BaseActivity.dialogLoadingAvi.show(getFragmentManager(), null);
        }
        // Loads the first page, since mPage starts at 1. Swipe refresh stays disabled until
        // onFetchSuccess or onError turns it back on.
        getPresenter().doFetch(mPage, showtype, mFilter);
        sl_refresh.setEnabled(false);

        // Asks whether the home popup should run; a reply of "0" leads to doAdvertisement.
        // GiftIsContact may open the contact-information screen.
        getPresenter().IndexHomeTc();
        getPresenter().GiftIsContact();
        isFirstShow = false;
        df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        user = App.realm.where(User.class).findFirst();
        if (user != null) {
            // Keeps one launch-count record. A missing record, a different user id or a different
            // day all restart the count at 1. The same user on the same day stores the old count
            // plus 1.
            final UserLoginDate userLoginDate = App.realm.where(UserLoginDate.class).findFirst();
            if (userLoginDate == null) {
                final UserLoginDate newLoginDate = new UserLoginDate();
                newLoginDate.setU_id(user.getUid());
                newLoginDate.setLogindate(df.format(new Date()));
                newLoginDate.setNum(1);
                App.realm.executeTransaction(realm -> realm.insertOrUpdate(newLoginDate));
                toShowDzh(1);
            } else {
                boolean havaLogin = false;
                if (user.getUid() == userLoginDate.getU_id()) {
                    havaLogin = true;
                    if (!userLoginDate.getLogindate().equals(df.format(new Date()))) {
                        final UserLoginDate newLoginDate = new UserLoginDate();
                        newLoginDate.setU_id(user.getUid());
                        newLoginDate.setLogindate(df.format(new Date()));
                        newLoginDate.setNum(1);
                        App.realm.executeTransaction(realm -> {
                            realm.insertOrUpdate(newLoginDate);
                        });
                        toShowDzh(1);
                    } else {
                        final UserLoginDate newLoginDate = new UserLoginDate();
                        newLoginDate.setU_id(user.getUid());
                        newLoginDate.setLogindate(df.format(new Date()));
                        newLoginDate.setNum(userLoginDate.getNum() + 1);
                        App.realm.executeTransaction(realm -> realm.insertOrUpdate(newLoginDate));
                        // Passes the count stored before this launch, not the new one. For
                        // example, with the third first show of a day the stored count is 2, so
                        // toShowDzh(2) opens the greeting dialog; the first and second shows pass
                        // 1.
                        toShowDzh(userLoginDate.getNum());
                    }
                }
                if (!havaLogin) {
                    final UserLoginDate newLoginDate = new UserLoginDate();
                    newLoginDate.setU_id(user.getUid());
                    newLoginDate.setLogindate(df.format(new Date()));
                    newLoginDate.setNum(1);
                    App.realm.executeTransaction(realm -> realm.insertOrUpdate(newLoginDate));
                    toShowDzh(1);
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for FilterEvent delivery to onFilterEvent. It is paired with the unregister in
        // onDestroy, so the bus does not keep a reference to a destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onError(Throwable e) {
        // Messages containing this phrase only show a toast and leave the refresh and load-more
        // state unchanged.
        if (e.getMessage().contains("您已提交")) {
            ToastUtils.getInstance().show(e.getMessage(), Toast.LENGTH_SHORT);
        } else {
            ToastUtils.getInstance().show(e.getMessage(), Toast.LENGTH_SHORT);
            // For every other error, turns swipe refresh back on and stops its spinner. This
            // undoes the disabling done before each fetch.
            sl_refresh.setRefreshing(false);
            sl_refresh.setEnabled(true);
            // Takes back the page of a failed load-more and marks it as failed so the user can
            // retry the same page.
            if (mAdapter.isLoading()) mPage--;
            mAdapter.loadMoreFail();
        }
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_index;
    }

    @Override
    protected IndexPresenter bindPresenter() {
        return new IndexPresenter(this);
    }

    @Override
    protected void onViewInit() {
        // The left text requests a top placement, the second right icon opens the ad list and the
        // first right icon opens the filter with the current mFilter. The top padding of 20dp is
        // converted to pixels for the device density.
        mActionBar.reset()
                .setTitle(R.string.app_label)
                .setLeftText(R.string.apply_top)
                .addLeftTextAction(v -> onTopClick())
                .setRightIcon2(R.drawable.gift)
                .setRightIcon(R.drawable.filter)
                .addRightIcon2Action(v -> launchAdList())
                .addRightIconAction(v -> launchFilter(mFilter))
                .getRootView()
                .setPadding(0, DensityUtil.dip2px(getActivity(), 20.0F), 0, 0);
        mActionBar.setOnClickListener(v -> {
            scroll2Top();
        });

        mAdapter = new ItemAdapter(R.layout.fragment_index_item);
        // Increments mPage before fetching, so the request asks for the next page. onError
        // decrements it again if the load fails.
        mAdapter.setOnLoadMoreListener(() -> {
            sl_refresh.setEnabled(false);
            if (!BaseActivity.dialogLoadingAvi.isAdded() && !"".equals(BaseActivity.dialogLoadingAvi)) {
                BaseActivity.dialogLoadingAvi.show(getFragmentManager(), null);
            }
            getPresenter().doFetch(++mPage, showtype, mFilter);
        }, rv_list);
        empty = new EmptyView(getContext());
        empty.setContentResource(R.drawable.empty_search, R.string.hint_sorry, R.string.empty_search, R.string.recover, R.string.modify_condition, new EmptyView.OnEmptyViewButtonClickListener() {
            @Override
            public void onClick() {
                // The first button drops an active filter (non-empty text) and reloads page 1
                // without a filter. It also hides the filter header and restores the plain filter
                // icon, the same as the reset button.
                if (mFilter != null && !TextUtils.equals("", mFilter.toString())) {
                    mFilter = new FilterEvent(1);
                }
                sl_refresh.setEnabled(false);
                if (!BaseActivity.dialogLoadingAvi.isAdded() && !"".equals(BaseActivity.dialogLoadingAvi)) {
                    BaseActivity.dialogLoadingAvi.show(getFragmentManager(), null);
                }
                getPresenter().doFetch(mPage = 1, showtype, null);

                fl_top_container.setVisibility(View.GONE);
                mActionBar.setRightIcon(R.drawable.filter);
            }

            @Override
            public void onClick2() {
                launchFilter(mFilter);
            }
        });
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_list.setAdapter(mAdapter);
        optimizeRecyclerViewScrollLoadImage(rv_list);

        sl_refresh.setColorSchemeResources(R.color.primary);
        // Pull-to-refresh reloads page 1 and keeps the current filter, unlike reset, which sends
        // null.
        sl_refresh.setOnRefreshListener(() -> {
            sl_refresh.setEnabled(false);
            if (!BaseActivity.dialogLoadingAvi.isAdded() && !"".equals(BaseActivity.dialogLoadingAvi)) {
                BaseActivity.dialogLoadingAvi.show(getFragmentManager(), null);
            }
            getPresenter().doFetch(mPage = 1, showtype, mFilter);
        });

        // Must run before mReset is used, because initHeader is what assigns mReset and
        // mCondition.
        initHeader();
        // Replaces the filter with a fresh type-1 FilterEvent, then fetches page 1 with no filter,
        // hides the condition header and resets the icon.
        mReset.setOnClickListener(v -> {
            mFilter = new FilterEvent(1);
            sl_refresh.setEnabled(false);
            if (!BaseActivity.dialogLoadingAvi.isAdded() && !"".equals(BaseActivity.dialogLoadingAvi)) {
                BaseActivity.dialogLoadingAvi.show(getFragmentManager(), null);
            }
            getPresenter().doFetch(mPage = 1, showtype, null);

            fl_top_container.setVisibility(View.GONE);
            mActionBar.setRightIcon(R.drawable.filter);
        });

        ll_heart.setOnClickListener(v -> launchHeart());
    }


    private void scroll2Top() {
        if (rv_list != null) {
            rv_list.smoothScrollToPosition(0);
        }
    }

    private void launchHeart() {
        startActivity(new Intent(getActivity(), MyHeartActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the heart counter on every resume, so changes made in other screens show up
        // when returning.
        updateHeart();
    }

    private void updateHeart() {
        // Also reassigns the user field that ItemAdapter.convert reads for its VIP check.
        user = App.realm.where(User.class).findFirst();
        if (user != null) {
            // Selects the heart only when the count is positive, and shows the raw count as its
            // text.
            ll_heart.setSelected(user.u_cur_likecount > 0);
            tv_heart_count.setText(String.valueOf(user.u_cur_likecount));
        }
    }

    @Override
    public void onFetchSuccess(List<SimpleUser> users) {
        // On page 1, replaces the list. An empty first page shows the empty view with its reset
        // and modify-filter buttons.
        if (mPage == 1) {
            mAdapter.setNewData(users);
            if (users.size() == 0) {
                mAdapter.setEmptyView(empty);
            }
        } else {
            mAdapter.addData(users);
        }
        // An empty page of any number ends load-more for good, until setNewData on a later page-1
        // load.
        if (users.size() == 0) {
            mAdapter.loadMoreEnd();
        } else {
            showtype = users.get(0).getShowtype();
            mAdapter.loadMoreComplete();
        }
        sl_refresh.setRefreshing(false);
        sl_refresh.setEnabled(true);
    }

    @Override
    public void onLikeSuccess(boolean like, LinearLayout ll_like) {
        ImageView iv_like = ll_like.findViewById(R.id.iv_like);
        TextView tv_like = ll_like.findViewById(R.id.tv_like);
        // Colors the tapped like row red when liked and grey otherwise, directly on the row the
        // presenter passed back.
        iv_like.setColorFilter(getResources().getColor(like ? android.R.color.holo_red_light : R.color.secondary_text));
        tv_like.setTextColor(getResources().getColor(like ? android.R.color.holo_red_light : R.color.secondary_text));
        ToastUtils.getInstance().show(like ? R.string.toast_like_success : R.string.toast_dislike_success, Toast.LENGTH_LONG);
        user = App.realm.where(User.class).findFirst();
        App.realm.executeTransaction((realm) -> {
            // Changes the stored like count by +1 on a like and -1 on an unlike. The following
            // updateHeart then shows the new value.
            user.u_cur_likecount = user.u_cur_likecount + (like ? 1 : -1);
            realm.insertOrUpdate(user);
        });
        updateHeart();
    }

    @Override
    public void onAdvertisementSuccess(List<Advertisement> advertisements) {
        // Shows the advertisement dialog only for a non-empty list, and records today as the last
        // launch-view date in Settings.
        if (advertisements != null && advertisements.size() != 0) {
            AdvertisementDialog dialog = AdvertisementDialog.getNewInstance(advertisements);
            dialog.show(getFragmentManager(), null);
            dialog.setCancelable(true);
            saveSettings();
        }
        // After registration, MainActivity marks isFromRegister. Passing -1 opens the greeting
        // dialog here whether or not ads were shown.
        if (((MainActivity) getActivity()).isFromRegister) {
            toShowDzh(-1);
        }
    }

    private void saveSettings() {
        App.realm.executeTransaction(realm -> {
            Settings settings = realm.where(Settings.class).findFirst();
            settings.setLastLookLaunchDate(CommonUtils.getDate());
        });
    }

    @Override
    public void onTopSuccess() {
        ToastUtils.getInstance().show(R.string.text_top_success, Toast.LENGTH_LONG);
    }

    @Override
    public void GiftIsContactReturn(String message) {
        // Only a reply of "1" opens the contact-information screen.
        if ("1".equals(message)) {
            StartIntentActivity.StartBaseFragmentActivity("ContactInformationFragment");
        }
    }

    @Override
    public void IndexHomeTcReturn(String info) {
        // Is the second step of the chain started in checkUserLoginNum. Only "0" goes on to
        // request advertisements.
        if ("0".equals(info)) {
            getPresenter().doAdvertisement();
        }
    }

    @Subscribe
    public void onFilterEvent(FilterEvent event) {
        // Ignores every other event type. The header and icon follow whether the filter's text is
        // empty, and the list scrolls to the top before page 1 is fetched with the new filter.
        if (event.getType() == 1) {
            mFilter = event;
            fl_top_container.setVisibility(TextUtils.isEmpty(mFilter.toString()) ? View.GONE : View.VISIBLE);
            mActionBar.setRightIcon(TextUtils.isEmpty(mFilter.toString()) ? R.drawable.filter : R.mipmap.filter_choose);
            mCondition.setText(mFilter.toString());
            rv_list.scrollToPosition(0);
            getPresenter().doFetch(mPage = 1, showtype, mFilter);
            sl_refresh.setEnabled(false);
        }
    }

    protected void onTopClick() {
        User user = App.realm.where(User.class).findFirst();
        // Users with vip 0 get the purchase dialog for the top placement, and its listener only
        // shows toasts. Other users request the placement directly, and onTopSuccess confirms it.
        if (user.getVip() == 0) {
            VipDialog.getNewInstance(getActivity(), 6, PointManager.Point.BUY_TOP)
                    .setPayListener(new PayManager.PayListener() {
                        @Override
                        public void onPayStart() {

                        }

                        @Override
                        public void onPaySuccess() {
                            ToastUtils.getInstance().show(getString(R.string.pay_success), Toast.LENGTH_LONG);
                        }

                        @Override
                        public void onPayFailure(String message) {
                            ToastUtils.getInstance().show(getString(R.string.pay_failure, message), Toast.LENGTH_SHORT);
                        }
                    }).show(getFragmentManager(), null);

        } else {
            getPresenter().doTop();
        }
    }

    private void initHeader() {
        // Inflates the header into fl_top_container, which is outside the RecyclerView. This is
        // why showing or hiding that container is what toggles the filter header.
        mHeader = LayoutInflater.from(getContext()).inflate(R.layout.fragment_index_header, fl_top_container);
        mCondition = mHeader.findViewById(R.id.condition);
        mReset = mHeader.findViewById(R.id.reset);
    }

    private void launchFilter(FilterEvent filter) {
        Intent intent = new Intent(getContext(), FilterActivity.class);
        intent.putExtra("data", filter);
        startActivity(intent);
    }

    private void launchUserDetail(int uid, int position) {
        Intent intent = new Intent(getContext(), DetailActivity.class);
        intent.putExtra("data", uid);
        intent.putExtra("mode", 1);
        intent.putExtra("user_type", 2);
        // Sends the layout position so that onActivityResult can find the same row again.
        intent.putExtra("position", position);
        // Uses startActivityForResult with REQUEST_CODE, so the like or remove outcome comes back
        // to onActivityResult.
        startActivityForResult(intent, REQUEST_CODE);
    }

    private void launchAdList() {
        startActivity(new Intent(getContext(), AdListActivity.class));
    }


    private class ItemAdapter extends BaseQuickAdapter<SimpleUser, BaseViewHolder> {

        ItemAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, SimpleUser item) {
            //头像
            ImageUtils.getInstance().load(item.getImage(), (ImageView) helper.getView(R.id.iv_image), R.drawable.holder_avatar_square);
            helper.setText(R.id.tv_name, item.getNickName());
            helper.setVisible(R.id.iv_vip, item.getVip() > 0);
            // Shows the online badge only when the signed-in user is VIP and the item is online.
            // It reads the fragment's user field, assigned in updateHeart and checkUserLoginNum.
            helper.setVisible(R.id.iv_online, user.isVip() && item.getOnline() == 1);
            //地区
            helper.setText(R.id.tv_location, TextUtils.isEmpty(item.getCity()) ? "未知" : item.getCity().replace("市", ""));
            // 描述信息
            helper.setText(R.id.tv_desc, getString(R.string.text_desc3, item.getAge(), item.getStrHeight(), item.getIncome(), item.getU_marriage()).replace("·0cm", ""));
            helper.setText(R.id.tv_info, item.getInfo());
            //喜欢
            ImageView iv_like = helper.getView(R.id.iv_like);
            iv_like.setColorFilter(getResources().getColor(item.getLikeStatus() == 1 ? android.R.color.holo_red_light : R.color.secondary_text));
            helper.setTextColor(R.id.tv_like, getResources().getColor(item.getLikeStatus() == 1 ? android.R.color.holo_red_light : R.color.secondary_text));
            // Gives the presenter the row's like container so that onLikeSuccess can recolor that
            // exact row.
            helper.setOnClickListener(R.id.ll_like, v -> {
                getPresenter().doLike(item, (LinearLayout) helper.getView(R.id.ll_like));
            });
            //聊天
            helper.setOnClickListener(R.id.ll_chat, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sets an error handler before launching chat. Code 408 yields one message and
                    // any other code another, and both are passed through onError, which shows
                    // them as a toast.
                    ChatLauncher.init().setOnErrorResult(new ChatLauncher.IOnErrorResult() {
                        @Override
                        public void onErrorResult(int code) {
                            if (code == 408) {
                                onError(new Throwable("请求超时，请检查网络"));
                            } else {
                                onError(new Throwable("该用户存在异常"));
                            }
                        }
                    });
                    ChatLauncher.init().launchChat(getActivity(), item.getNimAccount());
                }
            });
            // 跳转用户详情
            helper.setOnClickListener(R.id.cv_root, v -> launchUserDetail(item.getId(), helper.getLayoutPosition()));

            //标签
            TagLeft tg_car = helper.getView(R.id.tg_car);
            tg_car.setContent(item.getCarTag());
            TagLeft tg_house = helper.getView(R.id.tg_house);
            tg_house.setContent(item.getHouseTag());
            TagRight tg_id = helper.getView(R.id.tg_id);
            tg_id.setContent(item.getIdTag());
            TagRight tg_academic = helper.getView(R.id.tg_academic);
            tg_academic.setContent(item.getAcademicTag());

            //置顶
            helper.setVisible(R.id.iv_top,item.isTop());
        }

    }

    /*
     * num 为 2 或 -1 时弹出打招呼对话框
     * @param num
     */
    public void toShowDzh(int num) {
        // Acts only for 2, the third launch of the day, or for -1, after registration. It first
        // stores the count as 3 for the current user and today's date, so the same-day path in
        // checkUserLoginNum then passes 3 or higher and does not reopen the dialog.
        if (num == 2 || num == -1) {
            user = App.realm.where(User.class).findFirst();
            App.realm.executeTransaction(realm -> {
                final UserLoginDate newLoginDate = new UserLoginDate();
                newLoginDate.setU_id(user.getUid());
                newLoginDate.setLogindate(df.format(new Date()));
                newLoginDate.setNum(3);
                    realm.insertOrUpdate(newLoginDate);
            });
            Log.i("toShowDzh", num + "-----------------------toShowDzh");
            GreetSbDialog dialog = GreetSbDialog.getNewInstance();
            dialog.setOnClickListener(new GreetSbDialog.OnClickListener() {
                @Override
                public void onCommit(String uidarr, String content) {
                    UserSendmsgRequrst userSendmsgRequrst = new UserSendmsgRequrst() {
                        @Override
                        public void onErrorResult(String code, String msg) {
                            // The request reports its outcome through onErrorResult. Code "1"
                            // counts as success and closes the dialog, while any other code shows
                            // the server message and leaves the dialog open.
                            if ("1".equals(code)) {
                                ToastUtils.getInstance().show("打招呼成功", Toast.LENGTH_LONG);
                                dialog.dismiss();
                            } else {
                                ToastUtils.getInstance().show(msg, Toast.LENGTH_SHORT);
                            }
                        }
                    };
                    // When the greeting settings have isXtdf set, sends the text typed in the
                    // dialog; otherwise it sends the saved greeting content.
                    userSendmsgRequrst.UserSendmsg(uidarr, getDzhsz().isXtdf() ? content : getDzhsz().getContent());
                }

                @Override
                public void onToSet() {
                    startActivity(new Intent(getActivity(), DzhszActivity.class));
                }

                @Override
                public void onClose() {
                    dialog.dismiss();
                }
            });
            dialog.show(getFragmentManager(), null);
        }
        Log.i("toShowDzh", num + "-----------------------");
    }

}
