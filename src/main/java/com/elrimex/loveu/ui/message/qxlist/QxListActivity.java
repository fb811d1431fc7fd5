/*
 * Shows a paged list of QxListUser rows with pull-to-refresh and load-more, without a header or
 * purchase action. onViewInit requests page 1 through the presenter, which answers through
 * setQxList or onError. A page-1 reply creates the adapter, later replies append, and an empty
 * reply ends paging. When page 1 itself comes back empty, an empty view is also shown.
 */
package com.elrimex.loveu.ui.message.qxlist;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.elrimex.loveu.R;
import com.elrimex.loveu.adapter.IAdapterOnItemClick;
import com.elrimex.loveu.adapter.QxListAdapter;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.bean.QxListUser;
import com.elrimex.loveu.util.TipBar;
import com.elrimex.loveu.view.EmptyView;
import com.elrimex.loveu.view.LightActionBar;

import java.util.List;

public class QxListActivity extends BaseActivity<QxListContract.View, QxListPresenter> implements QxListContract.View {
    @BindView(R.id.list_actionbar)
    LightActionBar qxlistActionbar;
    @BindView(R.id.list_recycler)
    RecyclerView qxlistRecycler;
    @BindView(R.id.list_refresh)
    SwipeRefreshLayout qxlistRefresh;

    /**
     * Page last requested. It is 1 at start and after refresh, raised by load-more, and lowered
     * again by onError when a load-more fails.
     */
    private int mPage = 1;
    private QxListAdapter qxListAdapter;
    /**
     * Row from the adapter's most recent item click; onActivityResult edits it.
     */
    private QxListUser mQxListUser;

    @Override
    public void onError(Throwable e) {
        TipBar.getInstance().show(qxlistActionbar, e.getMessage(), TipBar.Level.ERROR);
        qxlistRefresh.setRefreshing(false);
        qxlistRefresh.setEnabled(true);
        // The adapter is null until the first page arrives. A failed load-more gives its page back.
        if (qxListAdapter != null) {
            if (qxListAdapter.isLoading()) mPage--;
            qxListAdapter.loadMoreFail();
        }
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_list;
    }

    @Override
    protected QxListPresenter bindPresenter() {
        return new QxListPresenter(this);
    }

    @Override
    protected void onViewInit() {
        qxlistActionbar.reset().setTitle("牵线消息").setLeftIcon(R.drawable.left).addLeftIconAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        qxlistRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 so that setQxList rebuilds the adapter instead of
                // appending.
                mPage = 1;
                getPresenter().getQxList(mPage);
            }
        });

        getPresenter().getQxList(mPage);
    }


    @Override
    public void setQxList(List<QxListUser> info) {
        // Page 1 replaces the adapter, the item click callback and the load-more listener; later
        // pages reuse them.
        if (mPage == 1) {
            qxListAdapter = new QxListAdapter(info, 1);
            qxListAdapter.setAdapterOnItemClick(new IAdapterOnItemClick<QxListUser>() {
                @Override
                public void onClick(QxListUser qxListUser) {
                    mQxListUser = qxListUser;
                }
            });

            qxlistRecycler.setLayoutManager(new LinearLayoutManager(this));
            qxlistRecycler.setAdapter(qxListAdapter);

            qxListAdapter.setOnLoadMoreListener(() -> {
                // mPage is raised before the request, so the reply reaches setQxList with mPage
                // above 1 and is appended.
                mPage++;
                getPresenter().getQxList(mPage);
                // Pull-to-refresh stays off while the next page loads. setQxList or onError turns it
                // back on.
                qxlistRefresh.setEnabled(false);
            }, qxlistRecycler);
        } else {
            qxListAdapter.addData(info);
        }
        // Example: an empty page 1 sets the empty view and then ends paging. An empty page 4 only
        // ends paging and keeps pages 1 to 3 on screen.
        if (info.size() == 0) {
            if (mPage == 1) {
                EmptyView empty = new EmptyView(this);
                empty.setContentResource(R.drawable.empty_guest,R.string.empty_black, R.string.empty_heart_1);
                qxListAdapter.setEmptyView(empty);
            }
            qxListAdapter.loadMoreEnd();
        } else {
            qxListAdapter.loadMoreComplete();
        }
        // Every successful reply turns refresh back on and stops its spinner, including a reply to
        // a load-more.
        qxlistRefresh.setEnabled(true);
        qxlistRefresh.setRefreshing(false);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1 for request 1 marks the last clicked row with status "3" and redraws the
        // list. mQxListUser must already be set by an item click.
        if (requestCode == 1 && resultCode == 1) {
            mQxListUser.setQ_status("3");
            qxListAdapter.notifyDataSetChanged();
        }
    }
}
