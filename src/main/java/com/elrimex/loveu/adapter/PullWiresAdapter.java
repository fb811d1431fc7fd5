/*
 * Binds IndexJisupay packages into item_pull_wires. It formats the price through pull_wires_price,
 * builds the day text from the two parts of j_day, and forwards a tap on the row to the optional
 * callback.
 */
package com.elrimex.loveu.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrimex.loveu.R;
import com.elrimex.loveu.bean.IndexJisupay;

import java.util.List;

/**
 * 月老牵线套餐列表，j_day 为 "牵线数,极速数"；点击回调所选套餐
 */
public class PullWiresAdapter extends BaseQuickAdapter<IndexJisupay, BaseViewHolder> {
    private IAdapterOnItemClick<IndexJisupay> adapterOnItemClick;

    public PullWiresAdapter(List<IndexJisupay> data) {
        super(R.layout.item_pull_wires, data);
    }

    public void setAdapterOnItemClick(IAdapterOnItemClick<IndexJisupay> adapterOnItemClick) {
        this.adapterOnItemClick = adapterOnItemClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexJisupay item) {
        // Example: a j_day of "10,3" splits into "10" and "3", which fill pull_wires_item. A value
        // with no comma, such as "10", gives one part and is shown as it is. String.valueOf turns
        // null into "null", so split never throws.
        String[] day = String.valueOf(item.getJ_day()).split(",");
        helper.setText(R.id.item_pull_wires_day, day.length > 1
                ? mContext.getString(R.string.pull_wires_item, day[0], day[1]) : item.getJ_day());
        helper.setText(R.id.item_pull_wires_price, mContext.getString(R.string.pull_wires_price, item.getJ_price()));
        helper.setOnClickListener(R.id.item_pull_wires, v -> {
            if (adapterOnItemClick != null) adapterOnItemClick.onClick(item);
        });
    }
}
