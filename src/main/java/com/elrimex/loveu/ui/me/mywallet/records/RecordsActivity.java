/*
 * Builds three list pages up front and shows them as tabs in a pager. Each page owns its own view,
 * adapter, refresh layout and page counter. Every page loads its first page at start and then
 * refreshes or loads more on its own. One page turns payment detail results into rows, and the
 * other two turn gift detail lists into rows. All three share one row layout of title, time and
 * value strings.
 */
package com.elrimex.loveu.ui.me.mywallet.records;

import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrimex.loveu.R;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.request.GiftGiftDetailRequest;
import com.elrimex.loveu.request.GiftPayDetailRequest;
import com.elrimex.loveu.result.GiftGiftDetailResult;
import com.elrimex.loveu.result.GiftPayDetailResult;
import com.elrimex.loveu.view.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.List;

/**
 * 爱心豆明细与礼物记录（收到/送出）三个分页；"boolean" 为 true 时从收到的礼物开始
 */
public class RecordsActivity extends BaseActivity<RecordsContract.View, RecordsPresenter> implements RecordsContract.View {

    @BindView(R.id.activity_records_tab)
    TabLayout activityRecordsTab;
    @BindView(R.id.activity_records_back)
    ImageView activityRecordsBack;
    @BindView(R.id.activity_records_pager)
    ViewPager activityRecordsPager;

    /**
     * Order matters: the list index is both the pager position and the tab position.
     */
    private final List<Page> mPages = new ArrayList<>();

    @Override
    protected int bindLayout() {
        return R.layout.activity_records;
    }

    @Override
    protected RecordsPresenter bindPresenter() {
        return new RecordsPresenter(this);
    }

    @Override
    protected void onViewInit() {
        activityRecordsBack.setOnClickListener(v -> onBackPressed());
        mPages.add(new Page(getString(R.string.text_records_bean), 0));
        mPages.add(new Page(getString(R.string.text_records_gift_in), 1));
        mPages.add(new Page(getString(R.string.text_records_gift_out), 2));
        activityRecordsPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page's view is inflated once and reused, so instantiating a position adds
                // that same view back after destroyItem has removed it.
                View view = mPages.get(position).view;
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mPages.get(position).title;
            }
        });
        // Tab titles come from getPageTitle, so the adapter must be set before the tabs are
        // linked.
        activityRecordsTab.setupWithViewPager(activityRecordsPager);
        activityRecordsPager.setCurrentItem(getIntent().getBooleanExtra("boolean", false) ? 1 : 0);
        // All three first pages are requested at once, whichever tab is shown.
        for (Page page : mPages) page.fetch(1);
    }

    @Override
    public void onError(Throwable e) {
    }

    /** One tab: 0 = Gift/paydetail, 1 = gifts received, 2 = gifts given (Gift/giftdetail type 1/2). */
    private class Page {
        final String title;
        final int kind;
        final View view;
        final SwipeRefreshLayout refresh;
        final ItemAdapter adapter = new ItemAdapter();
        /**
         * The last page shown; it changes only when a response arrives, so a failed load-more
         * retries the same page number.
         */
        int page = 1;

        Page(String title, int kind) {
            this.title = title;
            this.kind = kind;
            // Inflated without a parent because the pager adds and removes the view itself.
            view = LayoutInflater.from(RecordsActivity.this).inflate(R.layout.view_records_page, null);
            refresh = view.findViewById(R.id.records_refresh);
            RecyclerView list = view.findViewById(R.id.records_list);
            list.setLayoutManager(new LinearLayoutManager(RecordsActivity.this));
            adapter.setLoadMoreView(new CustomLoadMoreView());
            adapter.setOnLoadMoreListener(() -> fetch(page + 1));
            list.setAdapter(adapter);
            refresh.setColorSchemeColors(getResources().getColor(R.color.primary));
            refresh.setOnRefreshListener(() -> fetch(1));
        }

        void fetch(int p) {
            // Kind 0 uses the payment detail request with a fixed "1" as its first argument; kinds
            // 1 and 2 pass the kind itself as the gift detail type.
            if (kind == 0) {
                new GiftPayDetailRequest() {
                    @Override
                    public void onSuccessResult(List<GiftPayDetailResult> results) {
                        List<String[]> rows = new ArrayList<>();
                        // Each row is title, time and amount, matching the three text views that
                        // ItemAdapter fills.
                        for (GiftPayDetailResult detail : results)
                            rows.add(new String[]{detail.getTitle(), detail.getTime(), detail.getAmount()});
                        show(p, rows);
                    }
                }.GiftPayDetail("1", String.valueOf(p));
            } else {
                new GiftGiftDetailRequest() {
                    @Override
                    public void onSuccessResult(GiftGiftDetailResult result) {
                        List<String[]> rows = new ArrayList<>();
                        // Example: g_name "Rose", name "Lily" and g_price "10" give the title
                        // "Rose · Lily" and the value "10豆".
                        for (JSONObject gift : result.getLists())
                            rows.add(new String[]{gift.getString("g_name") + " · " + gift.getString("name"), gift.getString("time"),
                                    gift.getString("g_price") + "豆"});
                        show(p, rows);
                    }
                }.GiftGiftDetail(String.valueOf(kind), String.valueOf(p));
            }
        }

        void show(int p, List<String[]> rows) {
            // Responses that arrive after the screen starts finishing are dropped.
            if (isFinishing()) return;
            page = p;
            // The first page replaces the rows and later pages append; an empty response ends
            // load-more for this page only.
            if (p == 1) adapter.setNewData(rows);
            else adapter.addData(rows);
            if (rows.isEmpty()) adapter.loadMoreEnd();
            else adapter.loadMoreComplete();
            // This also stops the spinner started by pull-to-refresh.
            refresh.setRefreshing(false);
        }
    }

    /**
     * Static because it needs nothing from the activity; each row is a three-string array.
     */
    private static class ItemAdapter extends BaseQuickAdapter<String[], BaseViewHolder> {
        ItemAdapter() {
            super(R.layout.item_records);
        }

        @Override
        protected void convert(BaseViewHolder helper, String[] item) {
            helper.setText(R.id.item_records_title, item[0]);
            helper.setText(R.id.item_records_time, item[1]);
            helper.setText(R.id.item_records_value, item[2]);
        }
    }
}
