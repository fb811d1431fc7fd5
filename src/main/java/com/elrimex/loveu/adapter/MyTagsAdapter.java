/*
 * Tag-cloud adapter that inflates one item_matching_tag view for each NewOmatching, loading the
 * avatar as a circle and setting the name. A tap opens DetailActivity for that user's u_id with
 * mode 1 and user_type 2. getView inflates a new view on every call and reuses none.
 */
package com.elrimex.loveu.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.moxun.tagcloudlib.view.TagsAdapter;
import com.elrimex.loveu.R;
import com.elrimex.loveu.bean.NewOmatching;
import com.elrimex.loveu.ui.entry.detail.DetailActivity;
import com.elrimex.loveu.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 匹配标签云：每个标签是一位会员的头像和昵称，点击打开其资料页。
 */
public class MyTagsAdapter extends TagsAdapter {
    /**
     * This activity, not the context passed to getView, is used to start DetailActivity.
     */
    private Activity mActivity;
    private List<NewOmatching> mData;

    public MyTagsAdapter(Activity activity, List<NewOmatching> data) {
        this.mActivity = activity;
        // A null list is replaced by an empty one, so getCount returns 0 instead of throwing.
        this.mData = data == null ? new ArrayList<>() : data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public View getView(Context context, int position, ViewGroup parent) {
        NewOmatching item = mData.get(position);
        View view = LayoutInflater.from(context).inflate(R.layout.item_matching_tag, parent, false);
        ImageUtils.getInstance().loadCircle(item.getU_photo(), view.findViewById(R.id.iv_avatar));
        ((TextView) view.findViewById(R.id.tv_name)).setText(item.getU_name());
        view.setOnClickListener(v -> {
            Intent intent = new Intent(mActivity, DetailActivity.class);
            intent.putExtra("data", item.getU_id());
            intent.putExtra("mode", 1);
            intent.putExtra("user_type", 2);
            mActivity.startActivity(intent);
        });
        return view;
    }
}
