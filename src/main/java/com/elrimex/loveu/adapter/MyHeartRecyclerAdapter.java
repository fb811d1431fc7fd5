/*
 * Binds HeartData into the item_myheart_grid cell: an avatar with a square placeholder, the name
 * and a status badge. Taps on the cell are forwarded to the IAdapterOnItemClick if one has been
 * set.
 */
package com.elrimex.loveu.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrimex.loveu.R;
import com.elrimex.loveu.bean.HeartData;
import com.elrimex.loveu.util.ImageUtils;

import java.util.List;

/**
 * 我的动心中同一天的人（三列网格）；已发起牵线的显示标记
 */
public class MyHeartRecyclerAdapter extends BaseQuickAdapter<HeartData, BaseViewHolder> {
    private IAdapterOnItemClick<HeartData> iAdapterOnItemClick;

    public MyHeartRecyclerAdapter(List<HeartData> data) {
        super(R.layout.item_myheart_grid, data);
    }

    public void setiAdapterOnItemClick(IAdapterOnItemClick<HeartData> iAdapterOnItemClick) {
        this.iAdapterOnItemClick = iAdapterOnItemClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, HeartData item) {
        ImageUtils.getInstance().load(item.getU_photo(), helper.getView(R.id.item_myheart_grid_photo), R.drawable.holder_avatar_square);
        helper.setText(R.id.item_myheart_grid_name, item.getU_name());
        // The badge shows whenever q_status is non-empty, whatever its value. Both null and an
        // empty string hide it.
        helper.setVisible(R.id.item_myheart_grid_status, !TextUtils.isEmpty(item.getQ_status()));
        helper.setOnClickListener(R.id.item_myheart_grid, v -> {
            if (iAdapterOnItemClick != null) iAdapterOnItemClick.onClick(item);
        });
    }
}
