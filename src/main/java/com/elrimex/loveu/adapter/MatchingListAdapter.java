/*
 * Binds each Matching row's photo, name and time into item_matching_list. It wires three tap
 * targets to the matching IResult methods: the row, the greet button and the chat button. The
 * listener is read at tap time, not at bind time, so setiResult can be called after the data is
 * set. Taps made before it is set are dropped.
 */
package com.elrimex.loveu.adapter;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrimex.loveu.R;
import com.elrimex.loveu.bean.Matching;
import com.elrimex.loveu.util.ImageUtils;

import java.util.List;

/**
 * 互相倾心列表；只转发行、打招呼、聊天的点击，会员限制由界面处理
 */
public class MatchingListAdapter extends BaseQuickAdapter<Matching, BaseViewHolder> {
    private IResult iResult;

    public interface IResult {
        void launchChat(Matching item);

        void launchUserDetail(Matching item);

        void launchDzh(Matching item);
    }

    public MatchingListAdapter(List<Matching> data) {
        super(R.layout.item_matching_list, data);
    }

    public void setiResult(IResult iResult) {
        this.iResult = iResult;
    }

    @Override
    protected void convert(BaseViewHolder helper, Matching item) {
        ImageUtils.getInstance().load(item.getImage(), helper.getView(R.id.item_matching_list_photo));
        helper.setText(R.id.item_matching_list_name, item.getName());
        helper.setText(R.id.item_matching_list_time, item.getTime());
        // The listeners are set again on every convert because views are recycled. Each lambda
        // captures this row's item, so a reused view never reports a stale row.
        helper.setOnClickListener(R.id.item_matching_list, v -> {
            if (iResult != null) iResult.launchUserDetail(item);
        });
        helper.setOnClickListener(R.id.item_matching_list_dzh, v -> {
            if (iResult != null) iResult.launchDzh(item);
        });
        helper.setOnClickListener(R.id.item_matching_list_chat, v -> {
            if (iResult != null) iResult.launchChat(item);
        });
    }
}
