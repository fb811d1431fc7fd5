/*
 * Shows the current user's liked photos as a paged, three-column grid. The presenter fetches one
 * page per doFetch call and answers through onFetchSuccess or onError. mPage is the shared cursor.
 * It is reset to 1 on first load, on pull-to-refresh and on return from the detail screen, raised
 * by load-more, and lowered again when a load-more fails. A first page replaces the grid and
 * toggles the empty view, later pages are appended, and an empty page ends paging.
 */
package com.elrimex.loveu.ui.me.like;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrimex.loveu.R;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.bean.PhotoItem;
import com.elrimex.loveu.ui.dynamic.detail.DetailActivity;
import com.elrimex.loveu.util.ImageUtils;
import com.elrimex.loveu.util.TipBar;
import com.elrimex.loveu.view.CustomLoadMoreViewForGrid;
import com.elrimex.loveu.view.EmptyView;
import com.elrimex.loveu.view.LightActionBar;

import java.util.List;

public class LikeActivity extends BaseActivity<LikeContract.View, LikePresenter> implements LikeContract.View {

    /**
     * Sent with every detail launch and checked in onActivityResult, so only results from that
     * screen trigger a reload.
     */
    private static final int REQUEST_CODE = 0x000;
    @BindView(R.id.actionbar)
    LightActionBar mActionBar;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.list)
    RecyclerView mList;
    private ItemAdapter mAdapter;

    //当前页数
    private int mPage = 1;

    @BindView(R.id.empty)
    LinearLayout layout_empty;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //当从详情界面回来的时候，需要刷新点赞列表
        if ((resultCode == RESULT_OK || resultCode == -5) && requestCode == REQUEST_CODE) {
            // Restarting at page 1 makes onFetchSuccess replace the grid instead of appending the
            // reloaded items after the old ones.
            mPage = 1;
            getPresenter().doFetch(mPage);
        }
    }

    @Override
    public void onError(Throwable e) {
        TipBar.getInstance().show(mActionBar, e.getMessage(), TipBar.Level.ERROR);
        // Both refresh and load-more turn the spinner on, so any failure has to stop it here.
        mRefresh.setRefreshing(false);
        // A failed load-more gives its page back, so the retry asks it again.
        if (mAdapter.isLoading()) mPage--;
        // Shows the adapter's retry footer; e.g. page 3 fails, mPage drops back to 2, and the next
        // load-more requests page 3 again.
        mAdapter.loadMoreFail();
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_me_all;
    }

    @Override
    protected LikePresenter bindPresenter() {
        return new LikePresenter(this);
    }

    @Override
    protected void onViewInit() {
        //动态初始化标题栏
        mActionBar.reset()
                .setTitle(R.string.title_dynamic_like)
                .setLeftIcon(R.drawable.left)
                .addLeftIconAction(v -> onBackPressed());
        mAdapter = new ItemAdapter(R.layout.activity_me_all_item);
        mAdapter.addHeaderView(LayoutInflater.from(this).inflate(R.layout.view_blank, null));
        mAdapter.setOnLoadMoreListener(() -> {
            //获取更多并将页数加一，传入进行获取
            mPage++;
            getPresenter().doFetch(mPage);
            // The swipe spinner also serves as the load-more indicator, and onFetchSuccess or
            // onError turns it off.
            mRefresh.setRefreshing(true);
        });
        EmptyView empty = new EmptyView(this);
        empty.setContentResource(R.drawable.empty_like, R.string.hint_like_no_his, R.string.empty_like_content);
        layout_empty.addView(empty);
        mAdapter.setLoadMoreView(new CustomLoadMoreViewForGrid());
        mList.setLayoutManager(new GridLayoutManager(this, 3));
        mList.setAdapter(mAdapter);
        optimizeRecyclerViewScrollLoadImage(mList);
        //设置下拉刷新 重新刷新列表并设置当前页数为一
        mRefresh.setColorSchemeColors(getResources().getColor(R.color.primary));
        mRefresh.setOnRefreshListener(() -> {
            mPage = 1;
            getPresenter().doFetch(mPage);
        });
        //获取点赞列表
        getPresenter().doFetch(mPage);
        mRefresh.setRefreshing(true);
    }

    @Override
    public void onFetchSuccess(List<PhotoItem> photoItems) {
        // Only a first page decides between the grid and the empty view, so a short later page
        // never shows the empty view over existing items.
        if (mPage == 1) {
            mAdapter.setNewData(photoItems);
            // An empty first page hides the refresh layout and shows the empty view, and a
            // non-empty first page reverses both.
            layout_empty.setVisibility(photoItems.size()==0? View.VISIBLE: View.GONE);
            mRefresh.setVisibility(photoItems.size()==0? View.GONE: View.VISIBLE);
        } else {
            mAdapter.addData(photoItems);
        }
        // Any empty page, first or later, ends paging; a non-empty page only completes the current
        // load so the next scroll can fetch more.
        if (photoItems.size() == 0) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
        mRefresh.setRefreshing(false);
    }

    /**
     * Passes the photo id under the extra "data" and waits for a result, so the list can reload
     * when the detail screen closes.
     */
    private void launchDynamicDetail(int tpid){
        Intent intent=new Intent(this,DetailActivity.class);
        intent.putExtra("data",tpid);
        startActivityForResult(intent,REQUEST_CODE);
    }

    private class ItemAdapter extends BaseQuickAdapter<PhotoItem, BaseViewHolder> {

        public ItemAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, PhotoItem item) {
            // Each cell loads its image over a square placeholder, and a tap opens the detail
            // screen for that item's id.
            ImageUtils.getInstance().load(item.getImage(), helper.getView(R.id.image), R.drawable.holder_square);
            helper.setOnClickListener(R.id.image, v->{
                        launchDynamicDetail(item.getId());
                    }
            );
        }
    }

}
