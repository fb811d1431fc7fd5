/*
 * Binds QxListUser rows into item_qx_list: the avatar, the name, and a status label. The label
 * reads done in the secondary color when q_status is "3", and confirm in the primary color
 * otherwise. Tapping a row first notifies the optional callback, then opens
 * PullWiresResultActivity for a result, passing the row and this adapter's type.
 */
package com.elrimex.loveu.adapter;

import android.app.Activity;
import android.content.Intent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrimex.loveu.R;
import com.elrimex.loveu.bean.QxListUser;
import com.elrimex.loveu.ui.message.pullwiresnresult.PullWiresResultActivity;
import com.elrimex.loveu.util.ImageUtils;

import java.util.List;

/**
 * 牵线记录列表；点击先回调所选项，再以请求码 1 打开牵线确认页（type 1 牵线消息，2 牵线次数页）
 */
public class QxListAdapter extends BaseQuickAdapter<QxListUser, BaseViewHolder> {
    private IAdapterOnItemClick<QxListUser> adapterOnItemClick;
    private int type;

    public QxListAdapter(List<QxListUser> data, int type) {
        super(R.layout.item_qx_list, data);
        this.type = type;
    }

    public void setAdapterOnItemClick(IAdapterOnItemClick<QxListUser> adapterOnItemClick) {
        this.adapterOnItemClick = adapterOnItemClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, QxListUser item) {
        // Any status other than "3", including null, counts as still awaiting confirmation.
        boolean done = "3".equals(item.getQ_status());
        ImageUtils.getInstance().load(item.getU_photo(), helper.getView(R.id.item_qx_list_photo), R.drawable.holder_avatar_square);
        helper.setText(R.id.item_qx_list_name, item.getU_name());
        helper.setText(R.id.item_qx_list_status, done ? R.string.qx_status_done : R.string.qx_status_confirm);
        helper.setTextColor(R.id.item_qx_list_status, mContext.getResources().getColor(done ? R.color.secondary_text : R.color.primary));
        helper.setOnClickListener(R.id.item_qx_list, v -> {
            if (adapterOnItemClick != null) adapterOnItemClick.onClick(item);
            // The activity is started through a cast of mContext to Activity, so the tap only
            // works where the adapter's context is an Activity. Passing the row as an extra
            // requires QxListUser to be Serializable or Parcelable.
            Intent intent = new Intent(mContext, PullWiresResultActivity.class);
            intent.putExtra("qxListUser", item);
            intent.putExtra("type", type);
            ((Activity) mContext).startActivityForResult(intent, 1);
        });
    }
}
