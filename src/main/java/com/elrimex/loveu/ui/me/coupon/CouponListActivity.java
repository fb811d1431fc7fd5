/*
 * Shows the user's coupons in a paged list with pull-to-refresh. When the screen is opened with
 * "choose", tapping a coupon or the none row ends the screen with the picked id. The money, flag
 * and pay_type extras are passed on unchanged with every page request. mPage only moves forward
 * when a page arrives, and an empty page marks the end of the list.
 */
package com.elrimex.loveu.ui.me.coupon;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrimex.loveu.R;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.request.CouponUserCouponRequest;
import com.elrimex.loveu.result.CouponResult;
import com.elrimex.loveu.util.TipBar;
import com.elrimex.loveu.view.CustomLoadMoreView;
import com.elrimex.loveu.view.EmptyView;
import com.elrimex.loveu.view.LightActionBar;

import java.util.List;

/**
 * 优惠券列表（Coupon/user_coupon）。"choose" 时点选一张以结果码 1 返回 "my_coupon_id"（空串为不使用）
 */
public class CouponListActivity extends BaseActivity {

    private LightActionBar mActionBar;
    private SwipeRefreshLayout mRefresh;
    private ItemAdapter mAdapter;
    /**
     * True only when the caller asked for a selection; otherwise tapping an item does nothing.
     */
    private boolean mChoose;
    /**
     * Id from the caller, used only to highlight the currently chosen coupon; it may be null.
     */
    private String mChosen;
    /**
     * The last page loaded successfully; load-more asks for mPage + 1.
     */
    private int mPage = 1;

    @Override
    protected int bindLayout() {
        return R.layout.activity_coupon_list;
    }

    @Override
    protected BasePresenter bindPresenter() {
        return null;
    }

    @Override
    protected void onViewInit() {
        mChoose = getIntent().getBooleanExtra("choose", false);
        mChosen = getIntent().getStringExtra("my_coupon_id");
        mActionBar = findViewById(R.id.actionbar);
        mActionBar.reset().setTitle(R.string.title_coupon).setLeftIcon(R.drawable.left).addLeftIconAction(v -> onBackPressed());
        View none = findViewById(R.id.coupon_none);
        // The none row appears only in choose mode, and picking it returns an empty id.
        none.setVisibility(mChoose ? View.VISIBLE : View.GONE);
        none.setOnClickListener(v -> choose(""));
        mRefresh = findViewById(R.id.refresh);
        RecyclerView list = findViewById(R.id.list);
        mAdapter = new ItemAdapter();
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnLoadMoreListener(() -> fetch(mPage + 1));
        EmptyView empty = new EmptyView(this);
        empty.setContentResource(R.drawable.empty_search, R.string.title_coupon, R.string.text_coupon_empty);
        mAdapter.setEmptyView(empty);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(mAdapter);
        mRefresh.setColorSchemeColors(getResources().getColor(R.color.primary));
        mRefresh.setOnRefreshListener(() -> fetch(1));
        // Setting the spinner by hand does not call the refresh listener, so the first page is
        // fetched explicitly below.
        mRefresh.setRefreshing(true);
        fetch(1);
    }

    private void fetch(int page) {
        new CouponUserCouponRequest() {
            @Override
            public void onSuccessResult(List<CouponResult> coupons) {
                if (isFinishing()) return;
                // The page is recorded only on success, so after a failed load-more the next
                // attempt asks for the same page again; for example, with mPage 2, a failed
                // fetch(3) leaves the next request at 3.
                mPage = page;
                // Page 1 replaces the list, so a pull-to-refresh drops earlier pages; later pages
                // are appended.
                if (page == 1) mAdapter.setNewData(coupons);
                else mAdapter.addData(coupons);
                // An empty page stops further load-more calls; any rows let loading continue.
                if (coupons.isEmpty()) mAdapter.loadMoreEnd();
                else mAdapter.loadMoreComplete();
                mRefresh.setRefreshing(false);
            }
        }.CouponUserCoupon(extra("money"), extra("flag"), extra("pay_type"), String.valueOf(page));
    }

    /**
     * An absent extra becomes an empty string, so the request always gets four string arguments.
     */
    private String extra(String name) {
        String value = getIntent().getStringExtra(name);
        return value == null ? "" : value;
    }

    private void choose(String myCouponId) {
        // The result code is 1, not RESULT_OK, so callers must compare against 1.
        setResult(1, new Intent().putExtra("my_coupon_id", myCouponId));
        finish();
    }

    private class ItemAdapter extends BaseQuickAdapter<CouponResult, BaseViewHolder> {
        ItemAdapter() {
            super(R.layout.item_coupon);
        }

        @Override
        protected void convert(BaseViewHolder helper, CouponResult item) {
            helper.setText(R.id.item_coupon_money, "¥" + item.getMoney());
            helper.setText(R.id.item_coupon_title, item.getTitle());
            helper.setText(R.id.item_coupon_desc, getString(R.string.text_coupon_limit, item.getMin_money(),
                    item.getEndtime() == null ? "" : item.getEndtime()));
            // Highlighting needs a non-empty mChosen, so a null or empty id highlights nothing.
            helper.getView(R.id.item_coupon_root).setSelected(!TextUtils.isEmpty(mChosen) && mChosen.equals(item.getMy_coupon_id()));
            helper.setOnClickListener(R.id.item_coupon_root, v -> {
                if (mChoose) choose(item.getMy_coupon_id());
            });
        }
    }
}
