/*
 * Shows the user's mutual matches as a paged list. Pull-to-refresh requests page 1, load-more
 * requests the next page, and the presenter answers through setMatchingList, which replaces or
 * appends the data according to mPage. Chat, profile and greeting taps on any item past the first
 * open a VIP purchase dialog when the stored user's vip is 0. The first item and VIP users go
 * straight to the action. Refresh is disabled during a load-more and re-enabled whenever a page
 * arrives.
 */
package com.elrimex.loveu.ui.message.matching;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.elrimex.loveu.App;
import com.elrimex.loveu.Config;
import com.elrimex.loveu.PayManager;
import com.elrimex.loveu.PointManager;
import com.elrimex.loveu.R;
import com.elrimex.loveu.adapter.MatchingListAdapter;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.bean.Matching;
import com.elrimex.loveu.bean.User;
import com.elrimex.loveu.request.UserSendmsgRequrst;
import com.elrimex.loveu.ui.entry.detail.DetailActivity;
import com.elrimex.loveu.util.ChatLauncher;
import com.elrimex.loveu.util.ToastUtils;
import com.elrimex.loveu.view.CustomLoadMoreViewGray;
import com.elrimex.loveu.view.EmptyView;
import com.elrimex.loveu.view.GreetSbOneDialog;
import com.elrimex.loveu.view.LightActionBar;
import com.elrimex.loveu.view.VipDialog;

import java.util.List;

public class MatchingListActivity extends BaseActivity<MatchingListContract.View, MatchingListPresenter> implements MatchingListContract.View {
    @BindView(R.id.list_actionbar)
    LightActionBar listActionbar;
    @BindView(R.id.list_recycler)
    RecyclerView listRecycler;
    @BindView(R.id.list_refresh)
    SwipeRefreshLayout listRefresh;
    /**
     * Page most recently requested; setMatchingList reads it to choose between replacing the list
     * (1) and appending.
     */
    private int mPage = 1;
    private MatchingListAdapter adapter;
    private Matching mMatching;
    /**
     * Loaded in onViewInit; all three tap handlers read its vip flag.
     */
    private User mUser;

    @Override
    protected int bindLayout() {
        return R.layout.activity_list;
    }

    @Override
    protected MatchingListPresenter bindPresenter() {
        return new MatchingListPresenter(this);
    }

    @Override
    protected void onViewInit() {
        mUser = App.realm.where(User.class).findFirst();
        listActionbar.reset()
                .setTitle("互相倾心")
                .setLeftIcon(R.drawable.left)
                .addLeftIconAction(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        listRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the next setMatchingList replace the list instead of
                // appending.
                mPage = 1;
                getPresenter().getMatchingList(mPage);
            }
        });
        // Starts with no data; the first response fills it.
        adapter = new MatchingListAdapter(null);
        adapter.setiResult(new MatchingListAdapter.IResult() {
            @Override
            public void launchChat(Matching item) {
                // indexOf > 0 frees only the first entry for non-VIP users, e.g. index 0 opens
                // chat while index 2 with vip 0 opens the dialog; an item not found gives -1 and
                // also passes.
                if (adapter.getData().indexOf(item) > 0 && mUser.getVip() == 0)
                    VipDialog.getNewInstance(MatchingListActivity.this, 2, PointManager.Point.BUY_ALL_GUEST).setPayListener(new PayManager.PayListener() {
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

                    }).show(getSupportFragmentManager(), null);
                else {
                    // The error handler is set before launching: code 408 is reported as a request
                    // timeout, any other code as a problem with this user.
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
                    // Set to the match's v_uid as a string before the chat is launched with the
                    // match's u_yx_user account.
                    Config.buid = item.getV_uid() + "";
                    ChatLauncher.init().launchChat(MatchingListActivity.this, item.getU_yx_user());
                }
            }

            @Override
            public void launchUserDetail(Matching item) {
                if (adapter.getData().indexOf(item) > 0 && mUser.getVip() == 0)
                    VipDialog.getNewInstance(MatchingListActivity.this, 2, PointManager.Point.BUY_ALL_GUEST).setPayListener(new PayManager.PayListener() {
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

                    }).show(getSupportFragmentManager(), null);
                else {
                    Intent intent = new Intent(MatchingListActivity.this, DetailActivity.class);
                    intent.putExtra("data", item.getV_uid());
                    intent.putExtra("mode", 1);
                    intent.putExtra("user_type", 2);
                    // The adapter index is sent along so the detail screen knows which row it came
                    // from; the screen is started with request code 1.
                    intent.putExtra("position", adapter.getData().indexOf(item));
                    startActivityForResult(intent, 1);
                }
            }

            @Override
            public void launchDzh(Matching item) {
                if (adapter.getData().indexOf(item) > 0 && mUser.getVip() == 0)
                    VipDialog.getNewInstance(MatchingListActivity.this, 2, PointManager.Point.BUY_ALL_GUEST).setPayListener(new PayManager.PayListener() {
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

                    }).show(getSupportFragmentManager(), null);
                else{
                    // An error code of "1" opens the greeting dialog for m_uid2; any other code
                    // shows the server's message as a toast.
                    UserSendmsgRequrst userSendmsgRequrst = new UserSendmsgRequrst() {
                        @Override
                        public void onErrorResult(String code, String msg) {
                            if ("1".equals(code)) {
                                GreetSbOneDialog.getNewInstance(item.getM_uid2())
                                        .show(getSupportFragmentManager(), null);
                            } else {
                                ToastUtils.getInstance().show(msg, Toast.LENGTH_SHORT);
                            }
                        }
                    };
                    // Unlike the other two actions, this one targets m_uid2; the content is empty
                    // when getDzhsz().isXtdf() is true, otherwise its content.
                    userSendmsgRequrst.UserOnesendmsg(item.getM_uid2()+"", getDzhsz().isXtdf() ? "" : getDzhsz().getContent());
                }
            }
        });
        listRecycler.setLayoutManager(new LinearLayoutManager(this));
        EmptyView empty = new EmptyView(this);
        empty.setContentResource(R.drawable.empty_heart_1, R.string.empty_heart_1, R.string.empty_heart_1_content);
        adapter.setEmptyView(empty);
        adapter.setLoadMoreView(new CustomLoadMoreViewGray());
        optimizeRecyclerViewScrollLoadImage(listRecycler);
        listRecycler.setAdapter(adapter);
        // Refresh is disabled so a pull cannot reset mPage while the next page is loading;
        // setMatchingList turns it back on.
        adapter.setOnLoadMoreListener(() -> {
            mPage++;
            getPresenter().getMatchingList(mPage);
            listRefresh.setEnabled(false);
        }, listRecycler);
        getPresenter().getMatchingList(mPage);
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void setMatchingList(List<Matching> list) {
        // Page 1 replaces the data, later pages are appended and the whole list is redrawn.
        if (mPage == 1)
            adapter.setNewData(list);
        else {
            adapter.addData(list);
            adapter.notifyDataSetChanged();
        }
        // A null or empty page ends load-more so no further pages are requested; any rows mark
        // this load as complete.
        if (list == null || list.size() == 0) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
        // Runs for every response, so the spinner always stops and refresh is usable again.
        listRefresh.setEnabled(true);
        listRefresh.setRefreshing(false);
    }
}
