/*
 * Shows a paged, pull-to-refresh list of Heart entries where the user can open a profile, toggle a
 * like, send a greeting, start a chat or, in mode 2, delete a row. onViewInit builds the list and
 * asks HeartPresenter for page 1. The presenter answers through onFetchSuccess, onDeleteSuccess or
 * onError, and all three work on the shared mPage and on the refresh and load-more state. Row
 * actions after the first row check VIP status and open a VipDialog for a non-VIP user.
 * DetailActivity is started for a result so that a row can be removed when it reports back.
 */
package com.elrimex.loveu.ui.message.heart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.elrimex.loveu.App;
import com.elrimex.loveu.Config;
import com.elrimex.loveu.PayManager;
import com.elrimex.loveu.PointManager;
import com.elrimex.loveu.R;
import com.elrimex.loveu.base.BaseFragment;
import com.elrimex.loveu.bean.Heart;
import com.elrimex.loveu.bean.User;
import com.elrimex.loveu.http.API;
import com.elrimex.loveu.request.UserSendmsgRequrst;
import com.elrimex.loveu.ui.entry.detail.DetailActivity;
import com.elrimex.loveu.util.ChatLauncher;
import com.elrimex.loveu.util.ImageUtils;
import com.elrimex.loveu.util.TipBar;
import com.elrimex.loveu.util.ToastUtils;
import com.elrimex.loveu.view.AllLikeRequestDialog;
import com.elrimex.loveu.view.CustomLoadMoreViewGray;
import com.elrimex.loveu.view.EmptyView;
import com.elrimex.loveu.view.GreetSbOneDialog;
import com.elrimex.loveu.view.LightActionBar;
import com.elrimex.loveu.view.VipDialog;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class HeartFragment extends BaseFragment<HeartContract.View, HeartPresenter>
        implements HeartContract.View {
    /**
     * Matched in onActivityResult, so only the DetailActivity result started by launchUserDetail
     * is handled.
     */
    private static final int REQUEST_CODE = 0x0000;

    @BindView(R.id.heart_actionbar)
    LightActionBar mActionBar;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.list)
    RecyclerView mList;

    private ItemAdapter mAdapter;
    private User user;
    /**
     * List mode, read from the "data" argument. In mode 1 swiping is off, rows are checked for VIP
     * and the sender's profile opens. In mode 2 rows can be deleted and the receiver's profile
     * opens.
     */
    private int mWhich;
    /**
     * Last page requested, counted from 1. onFetchSuccess replaces the list when this is 1 and
     * appends to it otherwise.
     */
    private int mPage = 1;
    /**
     * Taken once in onViewInit. convert and the greeting and chat buttons read user.getVip()
     * directly instead.
     */
    private boolean mIsVip;


    /**
     * Stores which under "data". onViewInit reads it back and uses 1 when it is absent.
     */
    public static HeartFragment getInstance(int which) {
        HeartFragment fragment = new HeartFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("data", which);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to REQUEST_CODE counts. When the reply has action 1, the row at
        // its position is removed; for example, action 1 with position 3 removes row 3. A missing
        // extra reads as -1 and stops here.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            int position = data.getIntExtra("position", -1);
            int action = data.getIntExtra("action", -1);
            if (action == -1 || position == -1) return;
            if (action == 1) {
                mAdapter.remove(position);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        // Shared by fetch and delete failures. It stops the spinner, turns pull-to-refresh back on
        // and marks load-more failed, so the user can retry. A failed load-more gives its page back,
        // so the retry asks it again.
        TipBar.getInstance().show(mActionBar, e.getMessage(), TipBar.Level.ERROR);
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
    protected HeartPresenter bindPresenter() {
        return new HeartPresenter(this);
    }

    @Override
    protected void onViewInit() {
        mActionBar.reset()
                .setLeftIcon(R.drawable.left)
                .setTitle("对我动心")
                .addLeftIconAction(v -> {
                    getActivity().finish();
                });
        // Takes the first stored User, which must exist: its vip flag is read at once, and its
        // image and like count are read later in binding and in the dialogs.
        user = App.realm.where(User.class).findFirst();
        mIsVip = user.getVip() > 0;
        mWhich = getArguments().getInt("data", 1);
        mAdapter = new ItemAdapter(R.layout.fragment_message_heart_item);
        mAdapter.setOnLoadMoreListener(() -> {
            // Example: with pages 1 and 2 shown, this asks for page 3. onFetchSuccess then appends
            // it, or onError steps mPage back to 2.
            mPage++;
            getPresenter().doFetch(mPage, mWhich);
            // Pull-to-refresh is off while a page loads. onFetchSuccess or onError turns it back on,
            // so refresh and load-more never overlap.
            mRefresh.setEnabled(false);
        }, mList);
        // The adapter shows this when its data is empty, for example after page 1 comes back with
        // no rows.
        EmptyView empty = new EmptyView(getContext());
        empty.setContentResource(
                R.drawable.empty_heart_1,
                R.string.empty_heart_1,
                R.string.empty_heart_1_content);
        mAdapter.setEmptyView(empty);
        mAdapter.setLoadMoreView(new CustomLoadMoreViewGray());
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setAdapter(mAdapter);
        optimizeRecyclerViewScrollLoadImage(mList);
        mRefresh.setColorSchemeColors(getResources().getColor(R.color.primary));
        mRefresh.setOnRefreshListener(() -> {
            // Resetting to 1 makes onFetchSuccess replace the list instead of appending to it.
            mPage = 1;
            getPresenter().doFetch(mPage, mWhich);
        });
        // First load is page 1 in the current mode. The spinner stays on until onFetchSuccess or
        // onError hides it.
        getPresenter().doFetch(mPage, mWhich);
        mRefresh.setRefreshing(true);
    }

    @Override
    public void onFetchSuccess(List<Heart> data) {
        if (mPage == 1) {
            mAdapter.setNewData(data);
        } else {
            mAdapter.addData(data);
        }
        // An empty page means there is no more data, so loadMoreEnd stops further load-more
        // requests. Any other size lets the next scroll to the end ask for mPage + 1.
        if (data.size() == 0) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
        mRefresh.setEnabled(true);
        mRefresh.setRefreshing(false);
    }

    @Override
    public void onDeleteSuccess() {
        TipBar.getInstance().show(mActionBar, R.string.toast_delete_success, TipBar.Level.DONE);
    }

    /**
     * Acts only in mode 2. The row leaves the list before the request is sent, and onDeleteSuccess
     * or onError then reports the result.
     */
    private void doDelete(int position, int id) {
        if (mWhich == 2) {
            // 删除
            mAdapter.remove(position);
            getPresenter().doDelete(id);
        }
    }

    private void launchUserDetail(Heart item, int position) {
        // Position 0 is always open. In mode 1, a non-VIP user who taps any later row gets a
        // VipDialog instead of the profile, and its pay callbacks only show a toast.
        if (position > 0 && !mIsVip && mWhich == 1) {
            VipDialog.getNewInstance(getActivity(), 2, PointManager.Point.BUY_ALL_LIKE)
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
                    .show(getFragmentManager(), null);
        } else {
            Intent intent = new Intent(getContext(), DetailActivity.class);
            // Mode 1 opens the user who sent the Heart, and any other mode opens the user who
            // received it.
            intent.putExtra("data", mWhich == 1 ? item.getFromUserId() : item.getToUserId());
            intent.putExtra("mode", 1);
            intent.putExtra("user_type", 2);
            // position and action are the extras that onActivityResult reads from the returned
            // Intent to pick the row to remove.
            intent.putExtra("position", position);
            intent.putExtra("action", 1);
            startActivityForResult(intent, REQUEST_CODE);
        }
    }

    /**
     * Binds one Heart to each row and wires up its buttons. As an inner class, it reads the
     * fragment's user, mWhich and mIsVip fields directly.
     */
    private class ItemAdapter extends BaseQuickAdapter<Heart, BaseViewHolder> {
        ItemAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, Heart item) {
            ImageUtils.getInstance().load(item.getImage(), helper.getView(R.id.rv_image));
            // The heart is filled when islike is exactly "1" and outlined for any other value,
            // null included.
            helper.setImageResource(R.id.item_message_heart_status, "1".equals(item.getIslike()) ? R.mipmap.btn_message_heart : R.mipmap.btn_message_heart_line);
            helper.getView(R.id.item_message_heart_status).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the same check as launchUserDetail, but finds the row with
                    // getData().indexOf(item), the first index equal to this item, instead of the
                    // holder's position.
                    if (getData().indexOf(item) > 0 && !mIsVip && mWhich == 1) {
                        VipDialog.getNewInstance(getActivity(), 2, PointManager.Point.BUY_ALL_LIKE)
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
                                .show(getFragmentManager(), null);
                    } else {
                        HttpParams params = API.getUserParams();
                        // Always likes the sender of this Heart, whatever the mode.
                        params.put("buid", item.getFromUserId());
                        API.buildRequest(params, "index/likeuser")
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(String s, Call call, Response response) {
                                        // Flips the local flag after the server accepts: "1"
                                        // becomes "0", and "0" or null becomes "1". The rows are
                                        // bound again, as the holder may show another item by now.
                                        item.setIslike(TextUtils.equals(item.getIslike(), "1") ? "0" : "1");
                                        notifyDataSetChanged();
                                        // Only a change into the liked state opens the mutual-like
                                        // dialog; an unlike only rebinds the rows.
                                        if ("1".equals(item.getIslike())) {
                                            AllLikeRequestDialog.getNewInstance(user.getImage(), item.getImage(),
                                                    "您与 " + item.getName() + " 已相互动心", new AllLikeRequestDialog.IRequestChat() {
                                                        @Override
                                                        public void toChat() {
                                                            ChatLauncher.init().setOnErrorResult(new ChatLauncher.IOnErrorResult() {
                                                                @Override
                                                                public void onErrorResult(int code) {
                                                                    // 408: request timeout
                                                                    if (code == 408) {
                                                                        TipBar.getInstance().show(mActionBar, "请求超时，请检查网络", TipBar.Level.ERROR);
                                                                        // Besides the tip, it stops the spinner and marks
                                                                        // load-more failed, as onError does, but leaves
                                                                        // mPage and pull-to-refresh as they are.
                                                                        mRefresh.setRefreshing(false);
                                                                        mAdapter.loadMoreFail();
                                                                    } else {
                                                                        TipBar.getInstance().show(mActionBar, "该用户存在异常", TipBar.Level.ERROR);
                                                                        mRefresh.setRefreshing(false);
                                                                        mAdapter.loadMoreFail();
                                                                    }
                                                                }
                                                            });
                                                            Config.buid = item.getFromUserId() + "";
                                                            ChatLauncher.init().launchChat(getActivity(), item.getU_yx_user());
                                                        }
                                                    })
                                                    .show(getFragmentManager(), null);
                                        }
                                    }
                                });
                    }
                }
            });

            // Masks follow the layout position. For a user whose vip is 0, every row after the
            // first gets fl_mask and row 1 also gets fl_mask_top. Example: row 0 is clear, row 1
            // shows both masks and row 2 shows only fl_mask.
            helper.setVisible(R.id.fl_mask, helper.getLayoutPosition() > 0 && user.getVip() == 0);
            helper.setVisible(R.id.fl_mask_top, helper.getLayoutPosition() == 1 && user.getVip() == 0);

            // Red dot shows unless l_status is 1.
            helper.setVisible(R.id.item_heart_reddot, item.getL_status() != 1);
            helper.setText(R.id.tv_name, item.getName());
            helper.setText(R.id.tv_desc, getString(R.string.text_desc, item.getAge(), item.getIncome()
                    , item.getZodiac(), item.getU_marriage()));
            helper.setText(R.id.tv_info, item.getU_info());
            helper.setText(R.id.tv_time, item.getTime());
            // Every row shows the current user's own like count, not a value from the Heart.
            helper.setText(R.id.likecount, user.getLikecount());
            helper.setOnClickListener(R.id.ll_content, v -> {
                // The position is read at click time rather than at bind time, so it still matches
                // after rows above it are removed.
                launchUserDetail(item, helper.getLayoutPosition());
            });
            helper.setOnClickListener(R.id.bt_delete, v -> {
                    doDelete(helper.getLayoutPosition(), item.getId());
            });
            // In mode 1 swiping is turned off, and fl_mask is set again from mIsVip, which
            // overrides the value set above.
            if (mWhich == 1) {
                SwipeMenuLayout sm_root = helper.getView(R.id.sl_root);
                sm_root.setSwipeEnable(false);
                helper.setVisible(R.id.fl_mask, helper.getLayoutPosition() > 0 && !mIsVip);
            }

            helper.setOnClickListener(R.id.message_heart_dzh, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Greeting and chat use this same VIP check in every mode, reading
                    // user.getVip() at click time.
                    if (helper.getLayoutPosition() > 0 && user.getVip() == 0) {
                        VipDialog.getNewInstance(getActivity(), 2, PointManager.Point.BUY_ALL_LIKE)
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
                                .show(getFragmentManager(), null);
                    } else {
                        // Error code "1" opens GreetSbOneDialog for this sender; any other code
                        // shows msg as a toast.
                        UserSendmsgRequrst userSendmsgRequrst = new UserSendmsgRequrst() {
                            @Override
                            public void onErrorResult(String code, String msg) {
                                if (TextUtils.equals(code, "1")) {
                                    GreetSbOneDialog.getNewInstance(item.getFromUserId()).show(getFragmentManager(), null);
                                } else {
                                    ToastUtils.getInstance().show(msg, Toast.LENGTH_SHORT);
                                }
                            }
                        };
                        // The body is empty when getDzhsz().isXtdf() holds, and
                        // getDzhsz().getContent() otherwise.
                        userSendmsgRequrst.UserOnesendmsg(item.getFromUserId() + "", getDzhsz().isXtdf() ? "" : getDzhsz().getContent());
                    }
                }
            });
            helper.setOnClickListener(R.id.message_heart_chat, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (helper.getLayoutPosition() > 0 && user.getVip() == 0) {
                        VipDialog.getNewInstance(getActivity(), 2, PointManager.Point.BUY_ALL_LIKE)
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
                                .show(getFragmentManager(), null);
                    } else {
                        ChatLauncher.init().setOnErrorResult(new ChatLauncher.IOnErrorResult() {
                            @Override
                            public void onErrorResult(int code) {
                                // 408: request timeout
                                if (code == 408) {
                                    // Chat errors go through onError, so they get the same tip,
                                    // spinner, pull-to-refresh and load-more handling as a failed
                                    // fetch, including the mPage step-back if a load-more is
                                    // running then.
                                    onError(new Throwable("请求超时，请检查网络"));
                                } else {
                                    onError(new Throwable("该用户存在异常"));
                                }
                            }
                        });
                        // Set to the sender's id as text before the chat launches, in the same
                        // order as in the mutual-like dialog.
                        Config.buid = item.getFromUserId() + "";
                        // mContext is the adapter's context, and the cast needs it to be an
                        // Activity.
                        ChatLauncher.init().launchChat((Activity) mContext, item.getU_yx_user());
                    }
                }
            });
        }
    }
}
