/*
 * Lists notifications of one type with pull-to-refresh and paged load-more, backed by
 * NotificationPresenter. mPage is the shared cursor: refresh resets it to 1, load-more raises it
 * before fetching, onError rolls it back, and onFetchSuccess reads it to choose between replacing
 * and appending rows. Tapping a row marks it read, both locally and on the server, and opens
 * NotificationDetailActivity; the delete button removes the row and asks the server to delete it.
 */
package com.elrimex.loveu.ui.message.notification;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrimex.loveu.R;
import com.elrimex.loveu.base.BaseFragment;
import com.elrimex.loveu.bean.Notification;
import com.elrimex.loveu.util.CommonUtils;
import com.elrimex.loveu.util.ToastUtils;
import com.elrimex.loveu.view.CustomLoadMoreViewGray;
import com.elrimex.loveu.view.EmptyView;
import com.elrimex.loveu.view.LightActionBar;

import java.util.List;

public class NotificationFragment extends BaseFragment<NotificationContract.View, NotificationPresenter>
        implements NotificationContract.View {

    @BindView(R.id.actionbar)
    LightActionBar mActionBar;

    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.list)
    RecyclerView mList;

    private ItemAdapter mAdapter;

    private int mType;
    /**
     * Page numbers start at 1, and page 1 always means the list is replaced rather than extended.
     */
    private int mPage = 1;

    /**
     * The type is stored under the "data" argument and read back in onViewInit, with 1 as the
     * default when it is missing.
     */
    public static NotificationFragment getInstance(int notificationType) {
        NotificationFragment fragment = new NotificationFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("data",notificationType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Clears both the refresh spinner and the load-more state so either can be retried. A failed
     * load-more gives its page back, so the retry asks it again.
     */
    @Override
    public void onError(Throwable e) {
        ToastUtils.getInstance().show(e.getMessage(), Toast.LENGTH_SHORT);
        mRefresh.setRefreshing(false);
        // Only a load-more in flight has advanced mPage. For example, if page 3 fails, mPage drops
        // to 2, so the next load-more asks for 3 again; a failed refresh leaves mPage at 1.
        if (mAdapter.isLoading()) mPage--;
        mAdapter.loadMoreFail();
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_message_notification;
    }

    @Override
    protected NotificationPresenter bindPresenter() {
        return new NotificationPresenter(this);
    }

    @Override
    protected void onViewInit() {
        mType = getArguments().getInt("data",1);
        mAdapter = new ItemAdapter(R.layout.fragment_message_notification_item2);
        mAdapter.setOnLoadMoreListener(() -> {
            // Advancing before the request makes onFetchSuccess see a page other than 1 and
            // append.
            mPage++;
            getPresenter().doFetch(mPage,mType);
            mRefresh.setRefreshing(true);
        }, mList);
        EmptyView empty = new EmptyView(getContext());
        empty.setContentResource(R.drawable.empty_notification, R.string.empty_notification);
        mAdapter.setEmptyView(empty);
        mAdapter.setLoadMoreView(new CustomLoadMoreViewGray());
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setAdapter(mAdapter);
        mRefresh.setColorSchemeColors(getResources().getColor(R.color.primary));
        mRefresh.setOnRefreshListener(() -> {
            // Resetting to 1 makes the answer replace all rows, dropping any pages already
            // appended.
            mPage = 1;
            getPresenter().doFetch(mPage,mType);
        });
        getPresenter().doFetch(mPage,mType);
        mRefresh.setRefreshing(true);
    }

    @Override
    public void onFetchSuccess(List<Notification> results) {
        if(mPage == 1){
            mAdapter.setNewData(results);
        }else{
            mAdapter.addData(results);
            mAdapter.notifyDataSetChanged();
        }
        // An empty page ends paging with loadMoreEnd. A non-empty page completes the load, so the
        // next scroll to the end asks for mPage + 1.
        if(results.size() == 0){
            mAdapter.loadMoreEnd();
        }else{
            mAdapter.loadMoreComplete();
        }
        mRefresh.setRefreshing(false);
    }

    @Override
    public void onDeleteSuccess() {
        ToastUtils.getInstance().show(R.string.toast_delete_success, Toast.LENGTH_SHORT);
    }

    private class ItemAdapter extends BaseQuickAdapter<Notification, BaseViewHolder>{

        ItemAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, Notification item) {
            setBackground(helper);
            helper.setTextColor(R.id.title,getResources().getColor(item.isRead() ? R.color.secondary_text : R.color.primary_text));
            helper.setText(R.id.title,item.getTitle());
            helper.setText(R.id.time, CommonUtils.getFriendlyTime(item.getTime(),"MM-dd HH:mm"));
            helper.setOnClickListener(R.id.item,v -> doRead(helper.getView(R.id.title),item));
            // The layout position is read at click time, so the right row is removed even after
            // earlier rows were deleted.
            helper.setOnClickListener(R.id.delete,v -> doDelete(helper.getLayoutPosition(),item.getId()));
        }

        /**
         * Hides the split line for a single item and for the row at size - 1, and shows it
         * otherwise. With an item count of 4, size is 3: rows 0 and 1 show the split and row 2
         * hides it.
         */
        private void setBackground(BaseViewHolder helper){
            int size = getItemCount() - 1;
            int adapterPosition = helper.getAdapterPosition();
            if (size == 1) {// single
                helper.setVisible(R.id.split,false);
            } else if (adapterPosition == 0) { // header
                helper.setVisible(R.id.split,true);
            } else if (adapterPosition == size - 1) { // footer
                helper.setVisible(R.id.split,false);
            } else { // body
                helper.setVisible(R.id.split,true);
            }
        }

    }

    private void doRead(TextView title, Notification notification){
        // The title is recolored and the item flagged at once, so the row looks read without
        // waiting for the server. Items already read skip the request.
        if(!notification.isRead()){
            title.setTextColor(getResources().getColor(R.color.secondary_text));
            notification.setRead(true);
            getPresenter().doRead(notification.getId());
        }
        Intent intent = new Intent(getContext(), NotificationDetailActivity.class);
        intent.putExtra("data",notification);
        // The fragment type is sent as the mode, which chooses the detail screen's title.
        intent.putExtra("mode",mType);
        startActivity(intent);
    }

    private void doDelete(int position, int id){
        // The row disappears before the server replies; onDeleteSuccess only shows a toast.
        mAdapter.remove(position);
        getPresenter().doDelete(id);
    }

}
