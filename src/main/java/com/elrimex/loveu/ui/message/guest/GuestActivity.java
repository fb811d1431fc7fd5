/*
 * Shows the paged list of users who visited the current user's profile, with pull-to-refresh and
 * load-more. Refresh resets mPage to 1 and load-more increments it. Either way the presenter's
 * doFetch hands rows to onSuccess, which replaces or appends them, or hands failures to onError,
 * which shows a tip and resets the loading state. For users without VIP, every row after the first
 * is masked, and its tap, greet and chat buttons open a VIP purchase dialog instead. Allowed rows
 * open a profile page, send a greeting request or start a chat.
 */
package com.elrimex.loveu.ui.message.guest;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.elrimex.loveu.App;
import com.elrimex.loveu.Config;
import com.elrimex.loveu.PayManager;
import com.elrimex.loveu.PointManager;
import com.elrimex.loveu.R;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.bean.Guest;
import com.elrimex.loveu.bean.User;
import com.elrimex.loveu.request.UserSendmsgRequrst;
import com.elrimex.loveu.ui.entry.detail.DetailActivity;
import com.elrimex.loveu.util.ChatLauncher;
import com.elrimex.loveu.util.ImageUtils;
import com.elrimex.loveu.util.TipBar;
import com.elrimex.loveu.util.ToastUtils;
import com.elrimex.loveu.view.CustomLoadMoreViewGray;
import com.elrimex.loveu.view.EmptyView;
import com.elrimex.loveu.view.GreetSbOneDialog;
import com.elrimex.loveu.view.LightActionBar;
import com.elrimex.loveu.view.VipDialog;

import java.util.List;

public class GuestActivity extends BaseActivity<GuestContract.View, GuestPresenter> implements GuestContract.View {

    @BindView(R.id.actionbar)
    LightActionBar mActionBar;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.list)
    RecyclerView mList;

    private ItemAdapter mAdapter;
    /**
     * Page number of the last request sent. The value 1 means the list is rebuilt instead of
     * appended to.
     */
    private int mPage = 1;
    /**
     * Read once in onViewInit, so the masks and VIP checks keep that value for the whole life of
     * the screen.
     */
    private boolean mIsVip;
    /**
     * First stored User record. It also supplies the visitor count shown on every row.
     */
    private User user;

    @Override
    public void onError(Throwable t) {
        TipBar.getInstance().show(mActionBar, t.getMessage(), TipBar.Level.ERROR);
        // Fetch and delete failures both land here, so the refresh spinner and load-more state are
        // reset whichever request failed. A failed load-more gives its page back, so a retry asks it
        // again.
        mRefresh.setRefreshing(false);
        if (mAdapter.isLoading()) mPage--;
        mAdapter.loadMoreFail();
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_message_guest;
    }

    @Override
    protected GuestPresenter bindPresenter() {
        return new GuestPresenter(this);
    }

    @Override
    protected void onViewInit() {
        user = App.realm.where(User.class).findFirst();
        // The VIP flag comes from the first User in Realm, and any vip value above 0 counts as
        // VIP.
        mIsVip = user.getVip() > 0;

        mActionBar
                .reset()
                .setTitle(R.string.message_guest)
                .setLeftIcon(R.drawable.left)
                .addLeftIconAction(v -> onBackPressed());

        mRefresh.setColorSchemeColors(getResources().getColor(R.color.primary));
        mRefresh.setOnRefreshListener(() -> {
            // Pull-to-refresh starts again from page 1, so onSuccess replaces the list rather than
            // appending to it.
            mPage = 1;
            getPresenter().doFetch(mPage);
        });

        mAdapter = new ItemAdapter(R.layout.activity_message_guest_item);
        mAdapter.setOnLoadMoreListener(() -> {
            // The page number advances before the request is sent. onError takes it back if the
            // request fails.
            mPage++;
            getPresenter().doFetch(mPage);
            // Shows the spinner while the next page loads. onSuccess or onError hides it again.
            mRefresh.setRefreshing(true);
        }, mList);

        EmptyView empty = new EmptyView(this);
        empty.setContentResource(
                R.drawable.empty_guest,
                R.string.empty_guest,
                R.string.empty_guest_content);
        // The empty view appears when the adapter holds no rows, for example after page 1 returns
        // an empty list.
        mAdapter.setEmptyView(empty);
        mAdapter.setLoadMoreView(new CustomLoadMoreViewGray());
        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.setAdapter(mAdapter);
        optimizeRecyclerViewScrollLoadImage(mList);
        // First load on open: mPage is still 1 here, so the result goes through setNewData.
        getPresenter().doFetch(mPage);
        mRefresh.setRefreshing(true);
    }

    @Override
    public void onSuccess(List<Guest> items) {
        // Trace: after a refresh mPage is 1 and the list is replaced. After two load-mores mPage
        // is 3 and the rows are appended to the end.
        if (mPage == 1) {
            mAdapter.setNewData(items);
        } else {
            mAdapter.addData(items);
            mAdapter.notifyDataSetChanged();
        }
        // An empty page marks the end, so the adapter stops asking for more. A page with any rows
        // keeps load-more open for the next page.
        if (items.size() == 0) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
        mRefresh.setRefreshing(false);
    }

    @Override
    public void onDeleteSuccess() {
        TipBar.getInstance().show(mActionBar, R.string.toast_delete_success, TipBar.Level.DONE);
    }

    private void launchUserDetail(int position, int fromUserId) {
        // Position 0 is open to everyone. Any other position opens only for VIP users, and the
        // rest get the VIP dialog set to the buy-all-guests point. The profile page gets the
        // visitor's user id under data, with mode 1 and user_type 2.
        if (position > 0 && !mIsVip) {
            VipDialog.getNewInstance(GuestActivity.this, 2, PointManager.Point.BUY_ALL_GUEST)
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
                    })
                    .show(getSupportFragmentManager(), null);
        } else {
            Intent intent = new Intent(this, DetailActivity.class);
            intent.putExtra("data", fromUserId);
            intent.putExtra("mode", 1);
            intent.putExtra("user_type", 2);
            startActivity(intent);
        }
    }

    private void doDelete(int position, int vid) {
        // The row leaves the list at once, before the server answers. A success only shows a tip,
        // while a failure goes to onError.
        mAdapter.remove(position);
        getPresenter().doDelete(vid);
    }

    private class ItemAdapter extends BaseQuickAdapter<Guest, BaseViewHolder> {

        ItemAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final Guest item) {
            ImageUtils.getInstance().load(item.getImage(), helper.getView(R.id.rv_image));
            // Same gate as launchUserDetail: for non-VIP users every row but the first is covered
            // by a mask. The row at position 1, the first masked one, also shows fl_mask_top.
            helper.setVisible(R.id.fl_mask, helper.getLayoutPosition() > 0 && !mIsVip);
            helper.setVisible(R.id.fl_mask_top, helper.getLayoutPosition() == 1 && !mIsVip);
            // The notice is shown only when u_status equals the string "0".
            helper.setVisible(R.id.guest_notice, "0".equals(item.getU_status()));
            helper.setText(R.id.tv_name, item.getName());
            helper.setText(R.id.tv_info, item.getU_info());
            helper.setText(R.id.tv_v_num, item.getV_num());
            // Every row shows the same visitor count, taken from the current user rather than from
            // the row.
            helper.setText(R.id.visitorcount, user.getVisitorcount());
            helper.setText(R.id.tv_desc, getString(R.string.text_desc
                    , item.getAge()
                    , item.getIncome()
                    , item.getZodiac()
                    , item.getU_marriage()));
            helper.setText(R.id.tv_time, item.getTime());
            // The position is read at click time, not at bind time, so it stays correct after rows
            // above are removed.
            helper.setOnClickListener(R.id.ll_content, v -> launchUserDetail(helper.getLayoutPosition(), item.getFromUserId()));
            SwipeMenuLayout sml = helper.getView(R.id.sl_root);
            // Swiping is turned off, so the swipe menu in the row layout cannot be opened.
            sml.setSwipeEnable(false);
            // 打招呼
            helper.setOnClickListener(R.id.message_guest_dzh, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same VIP gate as a row tap. The dialog's pay listener only shows toasts, so
                    // a purchase here does not change mIsVip.
                    if (helper.getLayoutPosition() > 0 && !mIsVip) {
                        VipDialog.getNewInstance(GuestActivity.this, 2, PointManager.Point.BUY_ALL_GUEST)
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
                                })
                                .show(getSupportFragmentManager(), null);
                    } else {
                        // Errors from the greeting request come back with a code. Code "1" opens
                        // GreetSbOneDialog for this visitor, and any other code shows the server's
                        // message in a toast.
                        UserSendmsgRequrst userSendmsgRequrst = new UserSendmsgRequrst() {
                            @Override
                            public void onErrorResult(String code, String msg) {
                                if ("1".equals(code)) {
                                    GreetSbOneDialog
                                            .getNewInstance(item.getFromUserId())
                                            .show(getSupportFragmentManager(), null);
                                } else {
                                    ToastUtils.getInstance().show(msg, Toast.LENGTH_SHORT);
                                }
                            }
                        };
                        // The visitor id is sent as a string. When getDzhsz().isXtdf() is true the
                        // content is sent empty; otherwise getDzhsz().getContent() is sent.
                        userSendmsgRequrst.UserOnesendmsg("" + item.getFromUserId(),
                                getDzhsz().isXtdf() ? "" : getDzhsz().getContent());
                    }
                }
            });
            // 聊天
            helper.setOnClickListener(R.id.message_guest_chat, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (helper.getLayoutPosition() > 0 && !mIsVip) {
                        VipDialog.getNewInstance(GuestActivity.this, 2, PointManager.Point.BUY_ALL_GUEST)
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
                                })
                                .show(getSupportFragmentManager(), null);
                    } else {
                        // Chat failures are reported through this activity's onError, so they also
                        // reset the refresh and load-more state. Status 408 gets the timeout text,
                        // and any other status gets the generic one.
                        ChatLauncher.init().setOnErrorResult(new ChatLauncher.IOnErrorResult() {
                            @Override
                            public void onErrorResult(int status) {
                                if (status == 408) {
                                    GuestActivity.this.onError(new Throwable("请求超时，请检查网络"));
                                } else {
                                    GuestActivity.this.onError(new Throwable("该用户存在异常"));
                                }
                            }
                        });
                        // The row's id, not fromUserId, is written to the static Config.buid
                        // before the chat launches. launchChat is given the row's u_yx_user value.
                        Config.buid = item.getId() + "";
                        ChatLauncher.init().launchChat((Activity) mContext, item.getU_yx_user());
                    }
                }
            });
        }
    }
}
