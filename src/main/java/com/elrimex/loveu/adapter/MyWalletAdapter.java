/*
 * Binds each GiftBean package into item_mywallet. The name is b_price followed by the fixed 元套餐
 * suffix, and the price is formatted through hint_price_format. A tap on the root forwards the
 * bean to IAttentionOneAdapter, if one is set.
 */
package com.elrimex.loveu.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrimex.loveu.R;
import com.elrimex.loveu.bean.GiftBean;

/**
 * 钱包里的爱心豆套餐，点击交给 IAttentionOneAdapter
 */
public class MyWalletAdapter extends BaseQuickAdapter<GiftBean, BaseViewHolder> {
    private IAttentionOneAdapter iAttentionOneAdapter;

    public MyWalletAdapter(Context context) {
        super(R.layout.item_mywallet);
        // Sets the inherited mContext that convert uses for getString, because this constructor
        // takes no data list.
        mContext = context;
    }

    public void setiAttentionOneAdapter(IAttentionOneAdapter iAttentionOneAdapter) {
        this.iAttentionOneAdapter = iAttentionOneAdapter;
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftBean item) {
        // Example: a b_price of 30 shows as 30元套餐.
        helper.setText(R.id.item_mywallet_name, item.getB_price() + "元套餐");
        helper.setText(R.id.item_mywallet_price, mContext.getString(R.string.hint_price_format, item.getB_price()));
        helper.setOnClickListener(R.id.item_mywallet_root, v -> {
            if (iAttentionOneAdapter != null) iAttentionOneAdapter.OnClickListener(item);
        });
    }

    public interface IAttentionOneAdapter {
        void OnClickListener(GiftBean giftBean);
    }
}
