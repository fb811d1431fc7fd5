/*
 * Shows a paged list of QxListUser rows for the logged-in user. A header shows that user's
 * U_matching count, and when the intent allows, a right-hand action opens PullWiresActivity for a
 * result. onViewInit asks the presenter for page 1, and the presenter answers through setQxList or
 * onError. mPage, the adapter and the refresh layout are shared by these callbacks: a page-1 reply
 * rebuilds the adapter, later replies append, and an empty reply ends load-more. onActivityResult
 * either updates the last clicked row or rereads the header count from Realm.
 */
package com.elrimex.loveu.ui.message.pullwiresnum;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.elrimex.loveu.App;
import com.elrimex.loveu.R;
import com.elrimex.loveu.adapter.IAdapterOnItemClick;
import com.elrimex.loveu.adapter.QxListAdapter;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.bean.QxListUser;
import com.elrimex.loveu.bean.User;
import com.elrimex.loveu.ui.message.myheart.MyHeartActivity;
import com.elrimex.loveu.ui.message.pullwires.PullWiresActivity;
import com.elrimex.loveu.util.TipBar;
import com.elrimex.loveu.view.LightActionBar;

import java.util.List;

public class PullWiresNumActivity extends BaseActivity<PullWiresNumContract.View, PullWiresNumPresenter> implements PullWiresNumContract.View {
    @BindView(R.id.list_actionbar)
    LightActionBar qxlistActionbar;
    @BindView(R.id.list_recycler)
    RecyclerView qxlistRecycler;
    @BindView(R.id.list_refresh)
    SwipeRefreshLayout qxlistRefresh;

    /**
     * Page of the request in flight or last loaded. It starts at 1, goes back to 1 on
     * pull-to-refresh, is raised by the load-more listener and is lowered by onError when a
     * load-more fails.
     */
    private int mPage = 1;
    private QxListAdapter qxListAdapter;
    /**
     * Row last passed to the adapter's item click callback; onActivityResult changes its status.
     */
    private QxListUser mQxListUser;
    /**
     * First User row found in Realm, read in onViewInit and again after result code 2; its
     * U_matching value fills the header.
     */
    private User userLogin;
    /**
     * Taken from the "isShowPay" extra, true when the extra is absent; decides whether the
     * right-hand action is added.
     */
    private boolean isShowPay;

    /**
     * Count text inside the list header; it is assigned only when a page-1 reply arrives.
     */
    private TextView head_pull_wires_num;

    /**
     * Stops the refresh spinner, turns pull-to-refresh back on and, once the adapter exists, marks
     * the pending load-more as failed and gives its page back.
     */
    @Override
    public void onError(Throwable e) {
        TipBar.getInstance().show(qxlistActionbar, e.getMessage(), TipBar.Level.ERROR);
        qxlistRefresh.setRefreshing(false);
        qxlistRefresh.setEnabled(true);
        if (qxListAdapter != null) {
            // Example: loading page 3 fails, so mPage drops from 3 to 2 and the next load-more
            // asks for page 3 again. A failed first load or refresh is not loading more, so mPage
            // stays as is.
            if (qxListAdapter.isLoading()) mPage--;
            qxListAdapter.loadMoreFail();
        }
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_list;
    }

    @Override
    protected PullWiresNumPresenter bindPresenter() {
        return new PullWiresNumPresenter(this);
    }

    @Override
    protected void onViewInit() {
        isShowPay = getIntent().getBooleanExtra("isShowPay", true);
        qxlistActionbar.reset().setTitle("牵线消息").setLeftIcon(R.drawable.left).addLeftIconAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (isShowPay) {
            qxlistActionbar.setRightText("购买").addRightTextAction(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request code 1 ties the returned result to onActivityResult, and the
                    // "isHide" extra is sent as true.
                    startActivityForResult(new Intent(PullWiresNumActivity.this, PullWiresActivity.class).putExtra("isHide", true), 1);
                }
            });
        }
        userLogin = App.realm.where(User.class).findFirst();

        qxlistRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPage = 1;
                getPresenter().getQxList(mPage);
            }
        });

        // mPage is still 1 here, so the first reply takes the page-1 branch of setQxList.
        getPresenter().getQxList(mPage);
    }


    @Override
    public void setQxList(List<QxListUser> info) {
        // Page 1, from the first load or a refresh, builds a new adapter, header and load-more
        // listener and replaces the old ones. Every later page is only appended to the current
        // adapter.
        if (mPage == 1) {
            qxListAdapter = new QxListAdapter(info, 2);
            qxListAdapter.setAdapterOnItemClick(new IAdapterOnItemClick<QxListUser>() {
                @Override
                public void onClick(QxListUser qxListUser) {
                    mQxListUser = qxListUser;
                }
            });
            View headerView = LayoutInflater.from(this).inflate(R.layout.head_pull_wires_num, null);
            head_pull_wires_num = headerView.findViewById(R.id.head_pull_wires_num);
            // String concatenation turns the count into text for setText.
            head_pull_wires_num.setText(userLogin.getU_matching()+"");
            qxListAdapter.addHeaderView(headerView);
            qxlistRecycler.setLayoutManager(new LinearLayoutManager(this));
            qxlistRecycler.setAdapter(qxListAdapter);

            qxListAdapter.setOnLoadMoreListener(() -> {
                // mPage is raised before the request, so the reply reaches setQxList with mPage
                // above 1 and is appended.
                mPage++;
                getPresenter().getQxList(mPage);
                // Pull-to-refresh stays off while the next page loads, so it cannot reset mPage
                // mid-load. setQxList or onError turns it back on.
                qxlistRefresh.setEnabled(false);
            }, qxlistRecycler);
        } else {
            qxListAdapter.addData(info);
        }
        // An empty page stops further load-more. On page 1 it also adds a footer whose link opens
        // MyHeartActivity, once per rebuilt adapter.
        if (info.size() == 0) {
            qxListAdapter.loadMoreEnd();
            if (mPage == 1) {
                View footerQxListNo = LayoutInflater.from(this).inflate(R.layout.footer_qxlist_no, null);
                qxListAdapter.addFooterView(footerQxListNo);
                footerQxListNo.findViewById(R.id.footer_qxlist_no_tomylike).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(PullWiresNumActivity.this, MyHeartActivity.class));
                    }
                });
            }
        } else {
            qxListAdapter.loadMoreComplete();
        }
        // Turning refresh back on undoes the disable done by the load-more listener.
        qxlistRefresh.setEnabled(true);
        qxlistRefresh.setRefreshing(false);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 1 marks the last clicked row with status "3" and redraws. Result 2 rereads the
        // user from Realm to show the new count. Each branch expects its field to be set already:
        // mQxListUser by an item click, head_pull_wires_num by a page-1 reply.
        if (requestCode == 1 && resultCode == 1) {
            mQxListUser.setQ_status("3");
            qxListAdapter.notifyDataSetChanged();
        } else if (requestCode == 1 && resultCode == 2) {
            userLogin = App.realm.where(User.class).findFirst();
            head_pull_wires_num.setText(userLogin.getU_matching()+"");
        }
    }
}
