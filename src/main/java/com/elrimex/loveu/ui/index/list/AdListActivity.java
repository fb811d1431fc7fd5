/*
 * Shows a vertical list of ad images, fetched once when the views are initialised. onViewInit sets
 * up the action bar with a back icon and attaches an empty adapter before sending the index/adlist
 * request. Success replaces the adapter's data, and failure shows the error message in a tip bar
 * anchored to the action bar. The callback takes this activity as its lifecycle provider.
 */
package com.elrimex.loveu.ui.index.list;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.HttpParams;
import com.elrimex.loveu.R;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.bean.Advertisement;
import com.elrimex.loveu.http.API;
import com.elrimex.loveu.util.ImageUtils;
import com.elrimex.loveu.util.TipBar;
import com.elrimex.loveu.view.LightActionBar;
import com.valnorix.myapplibrary.http.HTTPCallback;

/**
 * 活动列表（index/adlist type 2）
 */
public class AdListActivity extends BaseActivity {
    /**
     * Kept as a field because the failure callback uses it as the tip bar's anchor.
     */
    private LightActionBar mActionBar;
    private ItemAdapter mAdapter;

    @Override
    protected int bindLayout() {
        return R.layout.activity_ad_list;
    }

    @Override
    protected BasePresenter bindPresenter() {
        return null;
    }

    @Override
    protected void onViewInit() {
        mActionBar = findViewById(R.id.actionbar);
        // The left icon acts as back.
        mActionBar.reset().setTitle(R.string.title_ad_list)
                .setLeftIcon(R.drawable.left)
                .addLeftIconAction(v -> onBackPressed());
        RecyclerView list = findViewById(R.id.rv_list);
        mAdapter = new ItemAdapter();
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty, so the list shows nothing until the response arrives.
        list.setAdapter(mAdapter);

        HttpParams params = API.getParams();
        params.put("type", 2);
        params.put("teltype", 2);
        API.buildRequest(params, "index/adlist").execute(new HTTPCallback<JSONArray>(this) {
            @Override
            public void onSuccess(JSONArray data) {
                // setNewData replaces any existing items rather than appending to them.
                mAdapter.setNewData(JSON.parseArray(data.toJSONString(), Advertisement.class));
            }

            @Override
            public void onFailure(Throwable t) {
                TipBar.getInstance().show(mActionBar, t.getMessage(), TipBar.Level.ERROR);
            }
        });
    }

    private class ItemAdapter extends BaseQuickAdapter<Advertisement, BaseViewHolder> {

        ItemAdapter() {
            super(R.layout.activity_ad_list_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, Advertisement item) {
            // Each row binds only the ad image; no other Advertisement field is shown.
            ImageUtils.getInstance().load(item.getImage(), (ImageView) helper.getView(R.id.iv_image), R.drawable.holder_avatar_square);
        }
    }
}
