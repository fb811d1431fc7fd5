/*
 * Shows the reminder list with pull-to-refresh and load-more, keeping the page last asked for in
 * mPage. Refresh and the first load reset it to 1, and load-more bumps it before asking. Replies
 * replace or append rows depending on mPage, and an empty page ends paging.
 */
package com.elrimex.loveu.ui.dynamic.remind;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrimex.loveu.R;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.bean.DynamicRemind;
import com.elrimex.loveu.ui.dynamic.detail.DetailActivity;
import com.elrimex.loveu.util.ImageUtils;
import com.elrimex.loveu.util.ToastUtils;
import com.elrimex.loveu.view.CustomLoadMoreViewGray;
import com.elrimex.loveu.view.EmptyView;
import com.elrimex.loveu.view.LightActionBar;

import java.util.List;

/**
 * My post reminders: who liked or commented on my posts, paged. A row opens the post.
 */
public class RemindActivity extends BaseActivity<RemindContract.View, RemindPresenter> implements RemindContract.View {

    private SwipeRefreshLayout sl_refresh;
    /**
     * The page last requested; it moves ahead before a load-more fetch and moves back if that
     * fetch fails.
     */
    private int mPage = 1;
    private ItemAdapter mAdapter;

    @Override
    protected int bindLayout() {
        return R.layout.activity_dynamic_remind;
    }

    @Override
    protected RemindPresenter bindPresenter() {
        return new RemindPresenter(this);
    }

    @Override
    protected void onViewInit() {
        LightActionBar actionBar = findViewById(R.id.actionbar);
        sl_refresh = findViewById(R.id.sl_refresh);
        RecyclerView rv_list = findViewById(R.id.rv_list);
        actionBar.reset()
                .setTitle(R.string.title_remind)
                .setLeftIcon(R.drawable.left)
                .addLeftIconAction(v -> onBackPressed());
        mAdapter = new ItemAdapter();
        // ++mPage runs before the call, so from page 2 the next request asks for page 3.
        mAdapter.setOnLoadMoreListener(() -> getPresenter().doFetch(++mPage), rv_list);
        mAdapter.setLoadMoreView(new CustomLoadMoreViewGray());
        EmptyView empty = new EmptyView(this);
        empty.setContentResource(0, R.string.empty_remind);
        // Shown when the list holds no rows, e.g. after page 1 comes back empty.
        mAdapter.setEmptyView(empty);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(mAdapter);
        sl_refresh.setColorSchemeResources(R.color.primary);
        sl_refresh.setOnRefreshListener(() -> getPresenter().doFetch(mPage = 1));
    }

    @Override
    protected void sendRequest() {
        sl_refresh.setRefreshing(true);
        getPresenter().doFetch(mPage = 1);
    }

    @Override
    public void onError(Throwable e) {
        ToastUtils.getInstance().show(e.getMessage(), Toast.LENGTH_SHORT);
        sl_refresh.setRefreshing(false);
        // Only a failed load-more rolls the page back, so after a failed page 3 mPage returns to 2
        // and the next load-more asks for 3 again; a failed refresh stays on 1.
        if (mAdapter.isLoading()) mPage--;
        mAdapter.loadMoreFail();
    }

    @Override
    public void onFetchSuccess(List<DynamicRemind> reminds) {
        // Page 1 replaces the list so a refresh drops stale rows; later pages append.
        if (mPage == 1) {
            mAdapter.setNewData(reminds);
        } else {
            mAdapter.addData(reminds);
        }
        // An empty page marks the end and stops load-more; any other page lets it ask again.
        if (reminds.size() == 0) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
        sl_refresh.setRefreshing(false);
    }

    private class ItemAdapter extends BaseQuickAdapter<DynamicRemind, BaseViewHolder> {
        ItemAdapter() {
            super(R.layout.activity_dynamic_remind_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, DynamicRemind item) {
            ImageUtils.getInstance().loadCircle(item.getU_photo(), (ImageView) helper.getView(R.id.iv_avatar));
            helper.setText(R.id.tv_name, item.getU_name());
            // Type 1 is a like and shows a fixed text; any other type shows the comment content.
            helper.setText(R.id.tv_content, item.getType() == 1 ? getString(R.string.text_remind_like) : item.getContent());
            helper.setText(R.id.tv_time, item.getTime());
            // Opens the post's detail screen with its tp_id as "data".
            helper.setOnClickListener(R.id.ll_root, v -> startActivity(
                    new Intent(RemindActivity.this, DetailActivity.class).putExtra("data", item.getTp_id())));
        }
    }
}
