/*
 * Shows topics in a paged RecyclerView that loads from page 1 when the screen opens and on
 * pull-to-refresh, and appends later pages as the list scrolls to its end. Both paths call
 * ListPresenter.doFetch with mPage. The shared onFetchSuccess and onError callbacks then use mPage
 * and the adapter's loading state to decide whether to replace or append rows and how to settle
 * the load-more footer. Tapping a card opens DetailActivity for that topic.
 */
package com.elrimex.loveu.ui.dynamic.topic.list;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.elrimex.loveu.R;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.bean.SimpleTopic;
import com.elrimex.loveu.ui.dynamic.topic.detail.DetailActivity;
import com.elrimex.loveu.util.ImageUtils;
import com.elrimex.loveu.util.ToastUtils;
import com.elrimex.loveu.view.CustomLoadMoreView;
import com.elrimex.loveu.view.EmptyView;
import com.elrimex.loveu.view.LightActionBar;

import java.util.List;

import rx.Observable;

/**
 * Paged list of topics with pull-to-refresh and load-more. mPage holds the page that was last
 * requested, or the one before it when a load-more failed.
 */
public class ListActivity extends BaseActivity<ListContract.View, ListPresenter> implements ListContract.View {

    @BindView(R.id.actionbar) LightActionBar mActionBar;
    @BindView(R.id.sl_refresh) SwipeRefreshLayout sl_refresh;
    @BindView(R.id.rv_list) RecyclerView rv_list;


    private int mPage = 1;
    private ItemAdapter mAdapter;

    @Override
    public void onError(Throwable e) {
        ToastUtils.getInstance().show(e.getMessage(), Toast.LENGTH_SHORT);
        sl_refresh.setRefreshing(false);
        // Only a failed load-more moves the page back; a failed refresh leaves mPage at 1.
        // loadMoreFail then puts the footer into its failed state.
        if (mAdapter.isLoading()) mPage--;
        mAdapter.loadMoreFail();
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_topic_list;
    }

    @Override
    protected ListPresenter bindPresenter() {
        return new ListPresenter(this);
    }

    @Override
    protected void sendRequest() {
        // Each send resets to the first page, so onFetchSuccess replaces the rows instead of
        // appending them.
        getPresenter().doFetch(mPage = 1);
    }

    @Override
    protected void onViewInit() {
        mActionBar.reset()
                .setTitle(R.string.title_topic_list)
                .setLeftIcon(R.drawable.left)
                .addLeftIconAction(v -> onBackPressed());
        mAdapter = new ItemAdapter(R.layout.activity_topic_list_item);
        // The page is advanced before the request. A failed load-more takes it back in onError,
        // so the retry asks for the same page.
        mAdapter.setOnLoadMoreListener(() -> {
            getPresenter().doFetch(++mPage);
            sl_refresh.setRefreshing(true);
        }, rv_list);
        // A blank TextView 4dp tall serves as spacing above the first card.
        TextView header = new TextView(this);
        header.setHeight(ScreenUtil.dip2px(4));
        mAdapter.addHeaderView(header);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(mAdapter);
        EmptyView empty = new EmptyView(this);
        empty.setContentResource(R.drawable.empty_topic, R.string.empty_remind);
        mAdapter.setEmptyView(empty);
        optimizeRecyclerViewScrollLoadImage(rv_list);

        sl_refresh.setColorSchemeResources(R.color.primary);
        sl_refresh.setOnRefreshListener(() -> {
            getPresenter().doFetch(mPage = 1);
        });
    }

    @Override
    public void onFetchSuccess(List<SimpleTopic> topics) {
        // mPage == 1 marks a fresh load from opening or pull-to-refresh, so the rows are replaced;
        // any later page is appended, so page 3 adds its topics after those of pages 1 and 2.
        if (mPage == 1) {
            mAdapter.setNewData(topics);
        } else {
            mAdapter.addData(topics);
        }
        // An empty page means there are no more topics, and loadMoreEnd stops further load-more
        // calls. A non-empty page lets the next scroll to the bottom request mPage + 1.
        if (topics.size() == 0) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
        sl_refresh.setRefreshing(false);
    }

    private class ItemAdapter extends BaseQuickAdapter<SimpleTopic, BaseViewHolder> {

        ItemAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, SimpleTopic item) {
            RoundedImageView[] photos = new RoundedImageView[] {
                    helper.getView(R.id.rv_0),
                    helper.getView(R.id.rv_1),
                    helper.getView(R.id.rv_2)
            };
            helper.setOnClickListener(R.id.cv_root, v -> launchTopicDetail(item));
            ImageUtils.getInstance().load(item.getT_img(), helper.getView(R.id.iv_back));
            helper.setText(R.id.tv_title, item.getT_title());
            // Holders are reused across topics, so all three photo slots are hidden first. The
            // loop then shows one slot per photo URL; two URLs, for example, leave rv_2 hidden.
            Observable.from(photos).subscribe(photo -> photo.setVisibility(View.GONE));
            for (int i = 0; i < item.getT_photo().size(); i++) {
                photos[i].setVisibility(View.VISIBLE);
                ImageUtils.getInstance().load(item.getT_photo().get(i), photos[i]);
            }
            // The participant count fills the hint_count_people_in format string.
            helper.setText(R.id.tv_count, getString(R.string.hint_count_people_in, item.getT_number()));
        }
    }


    private void launchTopicDetail(SimpleTopic topic) {
        Intent it = new Intent(this, DetailActivity.class);
        // The topic's id is the only value passed, under the "data" key.
        it.putExtra("data", topic.getT_id());
        startActivity(it);
    }
}
