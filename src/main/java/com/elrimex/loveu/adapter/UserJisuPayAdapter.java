/*
 * Binds IndexJisupay packages into item_user_jisu_pay, formatting j_day and j_price through
 * text_jisu_pay_day and text_jisu_pay_price. A tap anywhere on the cell is forwarded to the
 * optional IAdapterOnItemClick.
 */
package com.elrimex.loveu.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrimex.loveu.R;
import com.elrimex.loveu.bean.IndexJisupay;

import java.util.List;

/**
 * 极速联络套餐（两列网格），点击回调所选套餐
 */
public class UserJisuPayAdapter extends BaseQuickAdapter<IndexJisupay, BaseViewHolder> {
    private IAdapterOnItemClick<IndexJisupay> indexJisupayIAdapterOnItemClick;

    public UserJisuPayAdapter(List<IndexJisupay> data) {
        super(R.layout.item_user_jisu_pay, data);
    }

    public void setIndexJisupayIAdapterOnItemClick(IAdapterOnItemClick<IndexJisupay> onItemClick) {
        this.indexJisupayIAdapterOnItemClick = onItemClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexJisupay item) {
        helper.setText(R.id.item_user_jisu_pay_day, mContext.getString(R.string.text_jisu_pay_day, item.getJ_day()));
        helper.setText(R.id.item_user_jisu_pay_price, mContext.getString(R.string.text_jisu_pay_price, item.getJ_price()));
        // The listener goes on itemView itself rather than on a child id, so the whole cell is the
        // tap target.
        helper.itemView.setOnClickListener(v -> {
            if (indexJisupayIAdapterOnItemClick != null) indexJisupayIAdapterOnItemClick.onClick(item);
        });
    }
}
