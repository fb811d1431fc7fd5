/*
 * Supplies card views for a swipe stack from a list of SimpleUser records, filling each card's
 * image, name and formatted description. setData swaps the backing list without notifying
 * observers, so the caller must trigger any refresh itself. getItem returns a one-based number
 * rather than the user, while getItemId uses the user's own id.
 */
package com.elrimex.loveu.ui.entry.look.index;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrimex.loveu.R;
import com.elrimex.loveu.bean.SimpleUser;
import com.elrimex.loveu.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡片堆的适配器。getItem 返回 position + 1，IndexActivity 按 (int) dataObject - 1 取用户
 */
public class IndexAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Never null, because setData replaces null with an empty list.
     */
    private List<SimpleUser> mData = new ArrayList<>();

    public IndexAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<SimpleUser> data) {
        // Keeps the caller's list object itself, so later changes made by the caller show through
        // here.
        mData = data == null ? new ArrayList<>() : data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        // e.g. position 0 gives 1; the consumer subtracts one to index back into mData.
        return position + 1;
    }

    @Override
    public long getItemId(int position) {
        // Reads from mData directly, so a position outside the list throws.
        return mData.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled card when one is offered; otherwise it inflates without attaching,
        // because the parent adapter view adds the card itself.
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.activity_look_index_item, parent, false);
        SimpleUser user = mData.get(position);
        ImageUtils.getInstance().load(user.getImage(), view.findViewById(R.id.iv_image));
        ((TextView) view.findViewById(R.id.tv_name)).setText(user.getNickName());
        ((TextView) view.findViewById(R.id.tv_desc)).setText(mContext.getString(R.string.text_desc,
                user.getAge(), user.getIncome(), user.getZodiac(), user.getU_marriage()));
        // Both swipe tags are reset to invisible, because a recycled view could still carry tag
        // alpha from the card it showed before.
        view.findViewById(R.id.iv_like_tag).setAlpha(0);
        view.findViewById(R.id.iv_dislike_tag).setAlpha(0);
        return view;
    }
}
