/*
 * Shows a paged three-column grid of a user's photos, with an add tile first that leads to picking
 * images and publishing them. The mode comes from the "data" extra (MODE_GUEST unless given) and
 * is sent with each page request. AllPresenter answers each request with onFetchSuccess or
 * onError. Page 1 replaces the grid and later pages append to it. Pull-to-refresh or a
 * RefreshEvent from EventBus restarts at page 1. mPage is the shared cursor, changed before each
 * request and rolled back when a load-more fails.
 */
package com.elrimex.loveu.ui.me.all;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.elrimex.loveu.R;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.bean.PhotoItem;
import com.elrimex.loveu.event.RefreshEvent;
import com.elrimex.loveu.ui.dynamic.detail.DetailActivity;
import com.elrimex.loveu.ui.dynamic.publish.PublishActivity;
import com.elrimex.loveu.util.ImageUtils;
import com.elrimex.loveu.util.PictureUtils;
import com.elrimex.loveu.util.TipBar;
import com.elrimex.loveu.view.CustomLoadMoreViewForGrid;
import com.elrimex.loveu.view.LightActionBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;

public class AllActivity extends BaseActivity<AllContract.View, AllPresenter> implements AllContract.View {
    public static final int MODE_GUEST = 1;
    public static final int MODE_USER = 2;
    /**
     * Request code for the gallery. onActivityResult acts only on this code, and only with
     * RESULT_OK and non-null data.
     */
    private static final int REQUEST_CHOOSE = 0;
    @BindView(R.id.actionbar)
    LightActionBar mActionBar;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.list)
    RecyclerView mList;
    private int mMode;
    private ItemAdapter mAdapter;
    private PhotoItem mAddItem;
    /**
     * The page last requested, counted from 1.
     */
    private int mPage = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy means onRefreshEvent runs only while the
        // activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK
                && requestCode == REQUEST_CHOOSE && data != null) {
            // 6 is only the starting capacity; every selected path is still added.
            ArrayList<String> images = new ArrayList<>(6);
            List<LocalMedia> selectedMedia = PictureSelector.obtainMultipleResult(data);
            // Observable.from with no scheduler emits synchronously, so images holds every path
            // before launchPublish runs.
            Observable.from(selectedMedia).subscribe((media)->images.add(media.getPath()));
            launchPublish(images);
        }
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_me_all;
    }

    @Override
    protected AllPresenter bindPresenter() {
        return new AllPresenter(this);
    }

    @Override
    protected void onViewInit() {
        mMode = getIntent().getIntExtra("data", MODE_GUEST);
        // Placeholder item shown first in the grid as the "add photo" button
        mAddItem = new PhotoItem();
        // convert checks for this marker string to draw the add tile instead of a photo.
        mAddItem.setImage("{IMAGE_ITEM_ADD}");
        mActionBar.reset().setTitle(R.string.title_dynamic_all).setLeftIcon(R.drawable.left).addLeftIconAction(v -> onBackPressed());
        mAdapter = new ItemAdapter(R.layout.activity_me_all_item2);
        // A blank header sits above the grid items.
        mAdapter.addHeaderView(LayoutInflater.from(this).inflate(R.layout.view_blank, null));
        // The page is advanced before the request, so onFetchSuccess appends rather than replaces.
        mAdapter.setOnLoadMoreListener(() -> {
            mPage++;
            getPresenter().doFetch(mMode, mPage);
            mRefresh.setRefreshing(true);
        });
        mAdapter.setLoadMoreView(new CustomLoadMoreViewForGrid());
        mList.setLayoutManager(new GridLayoutManager(this, 3));
        mList.setAdapter(mAdapter);
        optimizeRecyclerViewScrollLoadImage(mList);
        mRefresh.setColorSchemeColors(getResources().getColor(R.color.primary));
        // Resetting to 1 makes the response replace the list and restore the add tile.
        mRefresh.setOnRefreshListener(() -> {
            mPage = 1;
            getPresenter().doFetch(mMode, mPage);
        });
        getPresenter().doFetch(mMode, mPage);
        mRefresh.setRefreshing(true);
    }

    @Override
    public void onError(Throwable e) {
        TipBar.getInstance().show(mActionBar, e.getMessage(), TipBar.Level.ERROR);
        mRefresh.setRefreshing(false);
        // A failed load-more gives its page back, so the retry asks it again.
        if (mAdapter.isLoading()) mPage--;
        // loadMoreFail lets the user retry. After a failed page 3, mPage is 2 again, and the retry
        // requests 3.
        mAdapter.loadMoreFail();
    }

    @Override
    public void onFetchSuccess(List<PhotoItem> photoItems) {
        // On page 1 the add item is inserted at index 0 after setNewData, so it stays the first
        // tile after each refresh.
        if (mPage == 1) {
            mAdapter.setNewData(photoItems);
            mAdapter.addData(0, mAddItem);
        } else
            mAdapter.addData(photoItems);
        // An empty page ends load-more. If page 1 is empty, the grid shows only the add tile.
        if (photoItems.size() == 0)
            mAdapter.loadMoreEnd();
        else
            mAdapter.loadMoreComplete();
        mRefresh.setRefreshing(false);
    }

    @Subscribe
    public void onRefreshEvent(RefreshEvent event) {
        mPage = 1;
        getPresenter().doFetch(mMode, mPage);
        mRefresh.setRefreshing(true);
    }

    private void chooseImage() {
        PictureUtils.openDynamicGallery(this, REQUEST_CHOOSE, null);
    }

    /**
     * Passes the chosen paths as the "list" extra, in dynamic publish mode.
     */
    private void launchPublish(ArrayList<String> imageItems) {
        Intent intent = new Intent(this, PublishActivity.class);
        intent.putExtra("mode", PublishActivity.MODE_DYNAMIC);
        intent.putExtra("list", imageItems);
        startActivity(intent);
    }

    private void launchDynamicDetail(int tpid) {
        Intent intent = new Intent(this, DetailActivity.class).putExtra("data", tpid);
        startActivity(intent);
    }

    private class ItemAdapter extends BaseQuickAdapter<PhotoItem, BaseViewHolder> {

        public ItemAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, PhotoItem item) {
            // Both branches set the visibility of both views, because holders are reused between
            // the add tile and photo tiles.
            if (item.getImage().equals("{IMAGE_ITEM_ADD}")) {
                helper.setVisible(R.id.sv_add, true);
                helper.setVisible(R.id.image, false);
                helper.setOnClickListener(R.id.sv_add, v -> chooseImage());
            } else {
                helper.setVisible(R.id.sv_add, false);
                helper.setVisible(R.id.image, true);
                ImageUtils.getInstance().load(item.getImage(), helper.getView(R.id.image), R.drawable.holder_square);
                // Opens the detail screen with this photo's id as the "data" extra.
                helper.setOnClickListener(R.id.image, v -> launchDynamicDetail(item.getId()));
            }
        }
    }
}
