/*
 * Shows blocked users as a pull-to-refresh list that loads more pages on scroll, with a remove
 * button on each row. The presenter fetches pages and removes users, then calls back
 * onFetchSuccess, onRemoveSuccess or onError. Whether a fetched page replaces or extends the list
 * depends on whether the refresh spinner is showing. mPage tracks the last page loaded, and
 * load-more asks for mPage + 1.
 */
package com.elrimex.loveu.ui.me.black;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrimex.loveu.R;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.util.ImageUtils;
import com.elrimex.loveu.util.TipBar;
import com.elrimex.loveu.view.CustomLoadMoreView;
import com.elrimex.loveu.view.EmptyView;
import com.elrimex.loveu.view.LightActionBar;

import java.util.List;

/**
 * 我的黑名单：分页列表，可移出
 */
public class BlackActivity extends BaseActivity<BlackContract.View, BlackPresenter> implements BlackContract.View {

    @BindView(R.id.actionbar)
    LightActionBar mActionBar;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.list)
    RecyclerView mList;

    private ItemAdapter mAdapter;
    /**
     * The last loaded page; it moves forward only when an appended page arrives.
     */
    private int mPage = 1;

    @Override
    protected int bindLayout() {
        return R.layout.activity_me_black;
    }

    @Override
    protected BlackPresenter bindPresenter() {
        return new BlackPresenter(this);
    }

    @Override
    protected void onViewInit() {
        mActionBar.reset().setTitle(R.string.title_black).setLeftIcon(R.drawable.left).addLeftIconAction(v -> onBackPressed());
        mAdapter = new ItemAdapter();
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnLoadMoreListener(() -> getPresenter().doFetch(mPage + 1));
        EmptyView empty = new EmptyView(this);
        empty.setContentResource(R.drawable.empty_guest, R.string.title_black, R.string.text_black_empty);
        mAdapter.setEmptyView(empty);
        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.setAdapter(mAdapter);
        mRefresh.setColorSchemeColors(getResources().getColor(R.color.primary));
        mRefresh.setOnRefreshListener(() -> {
            // Refresh resets the page before fetching. The spinner being on is what makes
            // onFetchSuccess replace the data.
            mPage = 1;
            getPresenter().doFetch(1);
        });
        // Turning the spinner on before the first fetch makes its result replace the list instead
        // of appending to it.
        mRefresh.setRefreshing(true);
        getPresenter().doFetch(1);
    }

    @Override
    public void onError(Throwable e) {
        TipBar.getInstance().show(mActionBar, e.getMessage(), TipBar.Level.ERROR);
        mRefresh.setRefreshing(false);
        mAdapter.loadMoreFail();
    }

    @Override
    public void onFetchSuccess(List<JSONObject> users) {
        if (mRefresh.isRefreshing()) {
            mPage = 1;
            mAdapter.setNewData(users);
        } else {
            mPage++;
            mAdapter.addData(users);
        }
        // An empty page stops load-more, but mPage still advances. For example, with mPage 2 an
        // empty page 3 sets mPage to 3 and calls loadMoreEnd.
        if (users.isEmpty()) mAdapter.loadMoreEnd();
        else mAdapter.loadMoreComplete();
        mRefresh.setRefreshing(false);
    }

    @Override
    public void onRemoveSuccess(JSONObject user) {
        // indexOf uses JSONObject equality. A row that is already gone, for example after a
        // refresh, gives -1 and nothing is removed, but the tip still shows.
        int position = mAdapter.getData().indexOf(user);
        if (position >= 0) mAdapter.remove(position);
        TipBar.getInstance().show(mActionBar, R.string.toast_black_removed, TipBar.Level.DONE);
    }

    private class ItemAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {
        ItemAdapter() {
            super(R.layout.item_me_black);
        }

        @Override
        protected void convert(BaseViewHolder helper, JSONObject item) {
            ImageUtils.getInstance().load(item.getString("image"), helper.getView(R.id.item_black_image), R.drawable.holder_avatar_square);
            helper.setText(R.id.item_black_name, item.getString("name"));
            // Passes the row's own JSONObject, which onRemoveSuccess later looks for in the
            // adapter data.
            helper.setOnClickListener(R.id.item_black_remove, v -> getPresenter().doRemove(item));
        }
    }
}
