/*
 * Shows the signed-in user's heart list under an advert banner and drives its loading through the
 * presenter. Loading runs as a chain. View setup asks for adverts, the advert callback asks for
 * user info, and the info callback fetches the current page, so each callback starts the next
 * request. A swipe refresh resets to page 1 and re-enters the chain at the user-info step.
 * Load-more raises mPage and fetches directly. The callbacks and onError share mPage, the swipe
 * layout's enabled flag and the adapter's load-more state to keep page numbers and the spinner in
 * step.
 */
package com.elrimex.loveu.ui.message.myheart;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrimex.loveu.App;
import com.elrimex.loveu.PayManager;
import com.elrimex.loveu.PointManager;
import com.elrimex.loveu.R;
import com.elrimex.loveu.adapter.IAdapterOnItemClick;
import com.elrimex.loveu.adapter.MyHeartRecyclerAdapter;
import com.elrimex.loveu.base.BaseFragment;
import com.elrimex.loveu.bean.Advertisement;
import com.elrimex.loveu.bean.Heart;
import com.elrimex.loveu.bean.HeartData;
import com.elrimex.loveu.bean.Settings;
import com.elrimex.loveu.bean.User;
import com.elrimex.loveu.event.RefreshEvent;
import com.elrimex.loveu.request.UserQianXianRequrst;
import com.elrimex.loveu.result.MyHeartResult;
import com.elrimex.loveu.ui.entry.detail.DetailActivity;
import com.elrimex.loveu.ui.message.pullwires.PullWiresActivity;
import com.elrimex.loveu.util.GlideImageLoader;
import com.elrimex.loveu.util.ToastUtils;
import com.elrimex.loveu.view.CustomLoadMoreViewGray;
import com.elrimex.loveu.view.DialogHelper;
import com.elrimex.loveu.view.DialogHelperCallback;
import com.elrimex.loveu.view.EmptyView;
import com.elrimex.loveu.view.LightActionBar;
import com.elrimex.loveu.view.PullWiresRequestDialog;
import com.elrimex.loveu.view.VipDialog;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class MyHeartFragment extends BaseFragment<MyHeartContract.View, MyHeartPresenter> implements
        MyHeartContract.View {

    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.list)
    RecyclerView mList;
    @BindView(R.id.heart_actionbar)
    LightActionBar mActionBar;

    /**
     * The page number the next fetch sends. It starts at 1 and stays at 1 after a refresh, which
     * makes onFetchSuccess replace the list instead of appending to it.
     */
    private int mPage = 1;
    private ItemAdapter mAdapter;
    private boolean mIsVip;
    /**
     * Taken from the "data" argument, with 1 as the default. Value 1 gates non-first rows behind
     * VIP and opens the sender's profile. Value 2 allows deletion and opens the receiver's
     * profile.
     */
    private int mWhich;

    /**
     * Read once from Realm in onViewInit. Its isnewlike, newlikecount and u_matching values drive
     * the first row's banner text and the pull-wire dialog.
     */
    private User userLogin;
    private Settings settings;

    /**
     * Rebuilt on every fetch and holds only that page's rows with non-null data. It is appended to
     * the adapter, not merged into older pages.
     */
    List<MyHeartResult> filteredList;

    Banner message_heart_banner;
    private View myHeartHeaderView;
    /**
     * Overwritten on every row bind, so it only holds the adapter of the row bound most recently.
     */
    private MyHeartRecyclerAdapter myHeartRecyclerAdapter;

    /**
     * The which value travels under the "data" key, so it survives fragment recreation and is read
     * back in onViewInit.
     */
    public static MyHeartFragment getInstance(int which) {
        MyHeartFragment fragment = new MyHeartFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("data", which);
        fragment.setArguments(bundle);
        return fragment;
    }

    private static final int REQUEST_CODE = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 返回成功
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            // Both extras default to -1. If either is missing the result is ignored, so only a
            // detail page that reports a position and an action can change the list.
            int position = data.getIntExtra("position", -1);
            int action = data.getIntExtra("action", -1);
            if (action == -1 || position == -1) {
                return;
            }
            // 执行删除
            if (action == 1) {
                // Action 1 is the value launchUserDetail passes out, so a detail page that echoes
                // it back removes the row at the same data position it was opened from.
                mAdapter.remove(position);
            }
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // This is shared by all four requests, so any failure stops the spinner, turns swipe
        // refresh back on and marks load-more as failed. A failed load-more gives its page back.
        ToastUtils.getInstance().show(throwable.getMessage(), Toast.LENGTH_SHORT);
        mRefresh.setRefreshing(false);
        mRefresh.setEnabled(true);
        if (mAdapter.isLoading()) mPage--;
        mAdapter.loadMoreFail();
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_message_heart;
    }

    @Override
    protected MyHeartPresenter bindPresenter() {
        return new MyHeartPresenter(this);
    }

    @Override
    protected void onViewInit() {
        mActionBar.reset()
                .setLeftIcon(R.drawable.left)
                .setTitle("我的动心")
                .addLeftIconAction(v -> getActivity().finish());

        // findFirst is expected to return a user here, because the next line dereferences it. The
        // screen assumes a signed-in user is stored in Realm.
        userLogin = App.realm.where(User.class).findFirst();
        settings = App.realm.where(Settings.class).findFirst();
        // The VIP state is fixed for the life of the view. A purchase made through VipDialog is
        // not reflected until the fragment is rebuilt.
        mIsVip = userLogin.getVip() > 0;
        mWhich = getArguments().getInt("data", 1);
        mAdapter = new ItemAdapter(R.layout.item_myheart);
        // The banner header goes first and the 10dp spacer below is added second, so adapter
        // positions are shifted by two headers ahead of the data rows.
        myHeartHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.header_myheart, null);
        message_heart_banner = myHeartHeaderView.findViewById(R.id.message_heart_banner);
        mAdapter.addHeaderView(myHeartHeaderView);
        // The page is raised before the fetch, and onError lowers it again. Swipe refresh is turned
        // off so a refresh can't reset mPage to 1 mid-load. onFetchSuccess or onError turns it back
        // on.
        mAdapter.setOnLoadMoreListener(() -> {
            mPage++;
            getPresenter().doFetch(mPage);
            // 禁止刷新
            mRefresh.setEnabled(false);
        }, mList);
        EmptyView empty = new EmptyView(getContext());
        empty.setContentResource(R.drawable.empty_heart, R.string.empty_heart_2, R.string.empty_heart_2_content);
        mAdapter.setEmptyView(empty);
        mAdapter.setLoadMoreView(new CustomLoadMoreViewGray());

        TextView textView = new TextView(getActivity());
        textView.setBackgroundColor(Color.WHITE);
        // Converts 10dp to pixels with rounding. At density 3.0 this gives 30 + 0.5 = 30.5, which
        // the cast truncates to 30 px.
        textView.setHeight((int)(getResources().getDisplayMetrics().density * 10 + 0.5));
        mAdapter.addHeaderView(textView);

        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setAdapter(mAdapter);
        optimizeRecyclerViewScrollLoadImage(mList);

        mRefresh.setColorSchemeColors(getResources().getColor(R.color.primary));
        // A refresh skips the advert request and restarts at doGetInfo, so the banner keeps the
        // images it already has. The list reloads from page 1 once the user info returns.
        mRefresh.setOnRefreshListener(() -> {
            mPage = 1;
            getPresenter().doGetInfo();
        });
        // Starts the load chain. If the advert request fails, onError stops the spinner and
        // nothing else loads until the user pulls to refresh.
        getPresenter().doAdvertisement();
        mRefresh.setRefreshing(true);
    }

    @Override
    public void onAdvertisementSuccess(List<Advertisement> list) {
        //设置banner样式
        message_heart_banner.setBannerStyle(1);
        message_heart_banner.setBannerStyle(6);
        //设置banner动画效果
        message_heart_banner.setBannerAnimation(Transformer.Tablet);
        //设置图片加载器（GlideImageLoader这个类自己定义的加载器）
        message_heart_banner.setImageLoader(new GlideImageLoader());
        //设置图片网址或地址的集合
        List<String> imagesUrl = new ArrayList<>();
        // Only each advert's image is passed to the banner. The banner shows the images in the
        // order the server returned them.
        for (Advertisement advertisement : list) {
            imagesUrl.add(advertisement.getImage());
        }
        message_heart_banner.setImages(imagesUrl);
        //设置指示器位置
        message_heart_banner.setIndicatorGravity(6);
        //设置轮播间隔时间
        message_heart_banner.setDelayTime(3000);

        //banner设置方法全部调用完毕时最后调用
        message_heart_banner.start();
        // The next step of the chain. User info is fetched only after the banner is set up, and
        // only then is the list fetched.
        getPresenter().doGetInfo();
    }

    @Override
    public void onInfoSuccess(User user) {
        // The fresh user passed in is not used here. This callback only moves the chain on to
        // fetching the current page.
        getPresenter().doFetch(mPage);
    }

    @Override
    public void onFetchSuccess(List<MyHeartResult> result) {
        // A fresh list is allocated before filtering because filterNullResult appends to the field
        // rather than creating it.
        filteredList = new ArrayList<>();
        filterNullResult(result);
        // Page 1 replaces all rows, which also covers a refresh after mPage was reset. Any later
        // page is appended.
        if (mPage == 1) {
            mAdapter.setNewData(filteredList);
        } else {
            mAdapter.addData(filteredList);
        }
        // The end-of-list check uses the raw result, not filteredList. A page whose rows were all
        // filtered out still counts as non-empty, so loading continues to the next page.
        if (result == null || result.size() == 0) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
        // 解除刷新限制
        mRefresh.setEnabled(true);
        mRefresh.setRefreshing(false);
    }

    /**
     * 移除result中 getData 为空的项目，其余放入filteredList
     */
    private void filterNullResult(List<MyHeartResult> result) {
        // A null result leaves filteredList empty. The subscription runs synchronously, so
        // filteredList is filled before this returns.
        if (result != null)
            // 1.过滤
            Observable.from(result)
                    .filter(new Func1<MyHeartResult, Boolean>() {
                        @Override
                        public Boolean call(MyHeartResult myHeartResult) {
                            // Drops entries whose data list is null. An entry with an empty,
                            // non-null list is kept and shows no grid cells.
                            if (myHeartResult.getData() != null)
                                return true;
                            else return false;
                        }
                    })
                    // 2. 输出到新list里
                    .subscribe(new Action1<MyHeartResult>() {
                        @Override
                        public void call(MyHeartResult myHeartResult) {
                            filteredList.add(myHeartResult);
                        }
                    });
    }

    @Override
    public void onDeleteSuccess() {
        // Runs after the row has already been taken out locally by doDelete. The posted
        // RefreshEvent lets other screens subscribed to EventBus reload.
        ToastUtils.getInstance().show(R.string.toast_delete_success, Toast.LENGTH_LONG);
        // 通知其他页刷新
        EventBus.getDefault().post(new RefreshEvent());
    }

    /***
     * 执行删除
     * @param position item position
     * @param id       item id
     */
    private void doDelete(final int position, final int id) {
        // 我的动心这个页面只有被动心才需要删除
        if (mWhich == 2) {
            // The row is removed before the server answers. If the delete fails, onError shows the
            // error but does not put the row back.
            mAdapter.remove(position);
            getPresenter().doDelete(id);
        }
    }

    private void launchUserDetail(Heart heart, int position) {
        // 非VIP用户点开非首项时弹出VIP购买
        if (position > 0 && !mIsVip && mWhich == 1) {
            // Non-VIP users in mode 1 can open only position 0 freely. For example, position 2
            // shows this dialog instead of the detail page. The pay callbacks only show toasts.
            VipDialog
                    .getNewInstance(getActivity(), 2, PointManager.Point.BUY_ALL_LIKE)
                    .setPayListener(new PayManager.PayListener() {
                        @Override
                        public void onPayStart() {

                        }

                        @Override
                        public void onPaySuccess() {
                            ToastUtils.getInstance().show(getString(R.string.pay_success), Toast.LENGTH_LONG);
                        }

                        @Override
                        public void onPayFailure(String error) {
                            ToastUtils.getInstance().show(getString(R.string.pay_failure, error), Toast.LENGTH_SHORT);
                        }
                    })
                    .show(getFragmentManager(), null);
        }
        else {
            // Reached by VIP users, by mode 2, or by position 0. The extras position and action
            // come back in onActivityResult to decide whether to remove the row.
            Intent intent = new Intent(getContext(), DetailActivity.class);
            // Mode 1 opens the profile of the user who sent the heart, and any other mode opens
            // the receiver's profile.
            intent.putExtra("data", // 我的喜欢/被喜欢：
                    mWhich == 1 ? heart.getFromUserId() : heart.getToUserId());
            intent.putExtra("mode", 1);
            intent.putExtra("user_type", 2);
            intent.putExtra("position", position);
            intent.putExtra("action", 1);
            // Uses the fragment's REQUEST_CODE so that onActivityResult here, and not the host
            // activity's, handles the returned removal request.
            startActivityForResult(intent, REQUEST_CODE);
        }
    }

    /**
     * Each list row is one date group holding a grid of HeartData entries. This inner class reads
     * userLogin and settings from the fragment when it binds rows.
     */
    private class ItemAdapter extends BaseQuickAdapter<MyHeartResult, BaseViewHolder> {

        ItemAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyHeartResult item) {
            // 第一项显示新增动心数量
            helper.setVisible(R.id.item_myheart_num, mData.indexOf(item) == 0);
            // The count banner is shown only on the row whose item is first in mData. Its text and
            // colours depend on whether userLogin.isnewlike equals "1". For example, "1" with
            // newlikecount 3 shows "新增动心3人…" in white on the filled shape, and any other value
            // shows "动心3人…" in red on the white-rimmed shape.
            helper.setOnClickListener(R.id.item_myheart_num, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(mContext, PullWiresActivity.class));
                }
            });
            ((TextView) helper.getView(R.id.item_myheart_num)).setTextColor("1".equals(userLogin.getIsnewlike()) ? getResources().getColor(R.color.white) : getResources().getColor(R.color.c_fd6566));
            ((TextView) helper.getView(R.id.item_myheart_num)).setBackgroundResource("1".equals(userLogin.getIsnewlike()) ? R.drawable.shape_fd6566_24_0_0_24 : R.drawable.shape_rim_white_24_0_0_24);
            ((TextView) helper.getView(R.id.item_myheart_num)).setText("1".equals(userLogin.getIsnewlike()) ? "新增动心" + userLogin.getNewlikecount() + "人，月老为您牵姻缘" : "动心" + userLogin.getNewlikecount() + "人，月老为您牵姻缘");

            helper.setText(R.id.myheart_time, item.getDate());
            RecyclerView recyclerView = helper.getView(R.id.myheart_recycler);
            // Every bind sets a new three-column grid layout and a new adapter, because recycled
            // row views may still hold the previous row's grid.
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            // item.getData() is non-null here because filterNullResult removed every row that
            // lacked it.
            myHeartRecyclerAdapter = new MyHeartRecyclerAdapter(item.getData());
            myHeartRecyclerAdapter.setiAdapterOnItemClick(new IAdapterOnItemClick<HeartData>() {
                @Override
                public void onClick(final HeartData heartData) {
                        // The title, message and button all depend on whether the user has
                        // pull-wire credits left (u_matching > 0). With credits the dialog offers
                        // 牵线, and without them it offers 购买.
                        DialogHelper.showIOSDialog(getActivity(), "牵线请求", userLogin.getU_matching() > 0 ? "希望我们为您和" + heartData.getU_name() + "牵线吗？" : "您的牵线次数不足，需要先购买哦→", userLogin.getU_matching() > 0 ? "牵线" : "购买", new DialogHelperCallback() {
                            @Override
                            public void onConfirm() {
                                // The credit count is checked again on confirm, so the dialog's
                                // wording and the action taken follow the same rule.
                                if (userLogin.getU_matching() > 0) {
                                    UserQianXianRequrst userQianXianRequrst = new UserQianXianRequrst() {
                                        @Override
                                        public void onErrorResult(String code, String msg) {
                                            // All three outcomes of the pull-wire request are
                                            // handled in onErrorResult. Code "0" shows the server
                                            // message, "1" means success and "5" means no credits
                                            // are left. Any other code does nothing.
                                            if ("0".equals(code)) {
                                                DialogHelper.showIOSDialog(getActivity(), "温馨提示", msg, new DialogHelperCallback() {
                                                    @Override
                                                    public void onConfirm() {

                                                    }

                                                    @Override
                                                    public void onCancel() {

                                                    }
                                                });
                                            } else if ("1".equals(code)) {
                                                // q_status is set to "0" on the tapped entry before
                                                // the rows are redrawn. The confirmation dialog then
                                                // uses the user's image, the target's photo and the
                                                // title and content text from settings.
                                                heartData.setQ_status("0");
                                                notifyDataSetChanged();
                                                //发送成功
                                                PullWiresRequestDialog.getNewInstance(userLogin.getImage(), heartData.getU_photo(), settings.getWc_fqx_title(), settings.getWc_fqx_content()).show(getFragmentManager(), null);
                                            } else if ("5".equals(code)) {
                                                // This repeats the no-credits path from the first
                                                // dialog, leading to the purchase screen, because
                                                // the server can refuse a request even when the
                                                // local u_matching count was above 0.
                                                DialogHelper.showIOSDialog((Activity) mContext, "温馨提示", "您的牵线次数不足，需要先购买哦→", new DialogHelperCallback() {
                                                    @Override
                                                    public void onConfirm() {
                                                        mContext.startActivity(new Intent(mContext, PullWiresActivity.class));
                                                    }

                                                    @Override
                                                    public void onCancel() {

                                                    }
                                                });
                                            }
                                        }
                                    };
                                    // The target is identified by the entry's l_likeuid, not by
                                    // the user ids used for the detail page.
                                    userQianXianRequrst.UserQianXian(heartData.getL_likeuid());
                                } else {
                                    //去购买
                                    mContext.startActivity(new Intent(mContext, PullWiresActivity.class));
                                }
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                }
            });
            recyclerView.setAdapter(myHeartRecyclerAdapter);
        }
    }

}
