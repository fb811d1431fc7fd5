/*
 * Shows up to six users from the first page of the recommended user list in a three-column grid,
 * with every one of them checked at first, plus a message box. Tapping a cell toggles its check.
 * The commit button passes the checked ids and the trimmed text to the listener. The set of
 * checked ids is shared by the fetch callback, the adapter's click handler and the commit handler.
 * The close and settings buttons only forward to the listener, so closing the dialog is left to
 * the caller.
 */
package com.elrimex.loveu.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.HttpParams;
import com.elrimex.loveu.R;
import com.elrimex.loveu.bean.SimpleUser;
import com.elrimex.loveu.http.API;
import com.elrimex.loveu.util.ImageUtils;
import com.valnorix.myapplibrary.http.HTTPCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 一键打招呼：列出首页推荐的前 6 位用户（默认全选），发送时回调选中的 ID（逗号分隔）和内容
 */
public class GreetSbDialog extends NoTitleDialogFragment {
    /**
     * Limits how many fetched users are kept; if the first page returns 10 users, only the first
     * six are shown and pre-checked.
     */
    private static final int MAX_COUNT = 6;
    /**
     * Set through the chained setter before the dialog is shown; every button handler checks it
     * for null, so without a listener the buttons do nothing.
     */
    private OnClickListener mListener;
    /**
     * Ids of the checked users; a cell shows its check exactly when its id is in this set, and
     * both the fetch callback and the cell clicks change it.
     */
    private final Set<Integer> mSelected = new HashSet<>();
    private ItemAdapter mAdapter;

    public interface OnClickListener {
        void onCommit(String uidarr, String content);

        void onToSet();

        void onClose();
    }

    public static GreetSbDialog getNewInstance() {
        return new GreetSbDialog();
    }

    public GreetSbDialog setOnClickListener(OnClickListener listener) {
        mListener = listener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_greet_sb, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EditText content = view.findViewById(R.id.dialog_greet_sb_content);
        RecyclerView list = view.findViewById(R.id.dialog_greet_sb_list);
        mAdapter = new ItemAdapter();
        // Three columns, so the six users fill two rows.
        list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        list.setAdapter(mAdapter);
        view.findViewById(R.id.dialog_greet_sb_close).setOnClickListener(v -> {
            if (mListener != null) mListener.onClose();
        });
        view.findViewById(R.id.dialog_greet_sb_set).setOnClickListener(v -> {
            if (mListener != null) mListener.onToSet();
        });
        view.findViewById(R.id.dialog_greet_sb_commit).setOnClickListener(v -> {
            // Walking the adapter's list instead of the set keeps the ids in display order; if
            // users 5, 9 and 2 are shown and all checked, this gives "5,9,2".
            List<String> ids = new ArrayList<>();
            for (SimpleUser user : mAdapter.getData()) {
                if (mSelected.contains(user.getId())) ids.add(String.valueOf(user.getId()));
            }
            // With no user checked, or no listener, the tap does nothing and the dialog stays
            // open.
            if (ids.isEmpty() || mListener == null) return;
            mListener.onCommit(TextUtils.join(",", ids), content.getText().toString().trim());
        });
        fetchUsers();
    }

    private void fetchUsers() {
        HttpParams params = API.getUserParams();
        // Only page 1 is requested; the result is cut to MAX_COUNT in onSuccess.
        params.put("page", 1);
        params.put("showtype", 1);
        API.buildRequest(params, "index/userlist").execute(new HTTPCallback<JSONArray>(this) {
            @Override
            public void onSuccess(JSONArray data) {
                List<SimpleUser> users = JSON.parseArray(data.toJSONString(), SimpleUser.class);
                // The sublist is copied so the adapter gets a standalone list rather than a view
                // backed by the larger parsed list.
                if (users.size() > MAX_COUNT) users = new ArrayList<>(users.subList(0, MAX_COUNT));
                // Ids are added before setNewData, so the first binding of each cell already shows
                // it as checked.
                for (SimpleUser user : users) mSelected.add(user.getId());
                mAdapter.setNewData(users);
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }

    private class ItemAdapter extends BaseQuickAdapter<SimpleUser, BaseViewHolder> {

        ItemAdapter() {
            super(R.layout.dialog_greet_sb_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, SimpleUser item) {
            // The square avatar placeholder is shown while the image loads or if it is missing.
            ImageUtils.getInstance().load(item.getImage(), helper.getView(R.id.greet_item_image), R.drawable.holder_avatar_square);
            helper.setText(R.id.greet_item_name, item.getNickName());
            // The check state is read from the shared set on every bind, so notifyItemChanged
            // after a toggle redraws it correctly.
            helper.getView(R.id.greet_item_check).setSelected(mSelected.contains(item.getId()));
            helper.setOnClickListener(R.id.greet_item_root, v -> {
                // remove returns false when the id was not in the set, and the id is then added,
                // so one call toggles the state.
                if (!mSelected.remove(item.getId())) mSelected.add(item.getId());
                // The position is read at click time rather than captured at bind time, so the
                // correct row is refreshed even if items have moved since binding.
                notifyItemChanged(helper.getAdapterPosition());
            });
        }
    }
}
