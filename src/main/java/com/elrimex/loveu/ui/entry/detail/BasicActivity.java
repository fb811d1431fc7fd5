/*
 * Shows a read-only list of name/value rows passed in by the starting Intent. The title resource
 * id comes from the int extra "title", with R.string.hint_basic as the default. The rows come from
 * the Serializable extra "data", which must be a List of FullUser.BasicItem. No presenter is
 * bound.
 */
package com.elrimex.loveu.ui.entry.detail;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrimex.loveu.R;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.bean.FullUser;
import com.elrimex.loveu.view.LightActionBar;

import java.util.List;

public class BasicActivity extends BaseActivity {

    @BindView(R.id.actionbar) LightActionBar mActionBar;
    @BindView(R.id.list) RecyclerView mList;

    @Override protected int bindLayout() {
        return R.layout.activity_dynamic_detail_basic;
    }

    @Override protected BasePresenter bindPresenter() {
        return null;
    }

    @Override protected void onViewInit() {
        mActionBar.reset().setTitle(getIntent().getIntExtra("title", R.string.hint_basic))
                .setLeftIcon(R.drawable.left)
                .addLeftIconAction(view -> this.onBackPressed());

        ItemAdapter adapter = new ItemAdapter(R.layout.activity_dynamic_detail_basic_item);
        // If the extra is not a List, this cast throws; a missing extra passes null to setNewData.
        adapter.setNewData((List<FullUser.BasicItem>) getIntent().getSerializableExtra("data"));

        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.setAdapter(adapter);
    }

    private class ItemAdapter extends BaseQuickAdapter<FullUser.BasicItem, BaseViewHolder> {

        ItemAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override protected void convert(BaseViewHolder helper, FullUser.BasicItem item) {
            setBackground(helper);
            helper.setText(R.id.name, item.getName());
            helper.setText(R.id.value, item.getValue());
        }

        /**
         * A divider shows under every row except the last, and under none when there is only one
         * row; with 3 rows, positions 0 and 1 show it and position 2 hides it. The position == 0
         * branch gives the same result as the final else.
         */
        private void setBackground(BaseViewHolder helper) {
            int size = getItemCount();
            int position = helper.getAdapterPosition();
            if (size == 1) {
                helper.setVisible(R.id.tv_divider, false);
            } else if (position == 0) {
                helper.setVisible(R.id.tv_divider, true);
            } else if (position == size - 1) {
                helper.setVisible(R.id.tv_divider, false);
            } else {
                helper.setVisible(R.id.tv_divider, true);
            }
        }
    }
}
