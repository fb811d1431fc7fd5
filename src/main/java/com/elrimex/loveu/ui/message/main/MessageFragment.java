/*
 * Drives the message tab from the presenter's callbacks. On view setup it wires the ignore action
 * and the recent-contact list, then asks for recent contacts. Whenever the tab becomes visible or
 * resumes while shown, it refetches the badge counts. Recent contacts fill ItemAdapter, and a
 * non-empty list triggers a user-data fetch whose completion just redraws the rows. Ignoring all
 * unread clears the five badges locally and reloads the contacts. Tapping an entry opens its
 * activity, and tapping a contact row opens a chat through the shared ChatLauncher.
 */
package com.elrimex.loveu.ui.message.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrimex.loveu.R;
import com.elrimex.loveu.base.BaseFragment;
import com.elrimex.loveu.bean.Message;
import com.elrimex.loveu.ui.message.guest.GuestActivity;
import com.elrimex.loveu.ui.message.heart.HeartActivity;
import com.elrimex.loveu.ui.message.matching.MatchingListActivity;
import com.elrimex.loveu.ui.message.myheart.MyHeartActivity;
import com.elrimex.loveu.ui.message.notification.NotificationActivity;
import com.elrimex.loveu.ui.message.qxlist.QxListActivity;
import com.elrimex.loveu.util.ChatLauncher;
import com.elrimex.loveu.util.ToastUtils;
import com.elrimex.loveu.view.EmptyView;
import com.elrimex.loveu.view.LightActionBar;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * 消息页（主页第 4 个标签）：各消息入口及新消息数、最近聊天列表、忽略全部未读
 */
public class MessageFragment extends BaseFragment<MessageContract.View, MessagePresenter>
        implements MessageContract.View {

    @BindView(R.id.actionbar)
    LightActionBar mActionBar;
    @BindView(R.id.list)
    RecyclerView mList;
    @BindView(R.id.message_guest_num)
    TextView mGuestNum;
    @BindView(R.id.message_like_num)
    TextView mLikeNum;
    @BindView(R.id.message_matching_num)
    TextView mMatchingNum;
    @BindView(R.id.message_qx_num)
    TextView mQxNum;
    @BindView(R.id.message_notification_num)
    TextView mNotificationNum;

    /**
     * Set in onViewInit and used by the contact callbacks, which therefore rely on the view having
     * been initialised first.
     */
    private ItemAdapter mAdapter;

    @Override
    protected int bindLayout() {
        return R.layout.fragment_message;
    }

    @Override
    protected MessagePresenter bindPresenter() {
        return new MessagePresenter(this);
    }

    @Override
    protected void onViewInit() {
        mActionBar.reset()
                .setTitle(R.string.title_message)
                .setRightText(R.string.message_ignore)
                .addRightTextAction(v -> getPresenter().doIgnore());
        mAdapter = new ItemAdapter(R.layout.fragment_message_item);
        EmptyView empty = new EmptyView(getContext());
        empty.setContentResource(0, R.string.empty_recent);
        mAdapter.setEmptyView(empty);
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setAdapter(mAdapter);
        // Only recent contacts load here; badge counts are loaded by onResume and onHiddenChanged.
        getPresenter().doFetchRecentContact();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment calls onHiddenChanged, not onResume, so the counts are
        // refreshed here as well.
        if (!hidden) {
            getPresenter().doFetchMessage();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从各消息页返回时刷新计数；隐藏时由 onHiddenChanged 负责
        if (!isHidden()) {
            getPresenter().doFetchMessage();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Shows the throwable's message in a short toast; the chat errors raised from ItemAdapter
        // come through here too.
        ToastUtils.getInstance().show(e.getMessage(), Toast.LENGTH_SHORT);
    }

    @Override
    public void onRecentContactChanged() {
        // Reloads the whole recent list rather than patching individual rows.
        getPresenter().doFetchRecentContact();
    }

    @Override
    public void onRecentContactSuccess(List<RecentContact> recentContacts) {
        mAdapter.setNewData(recentContacts);
        // An empty list leaves the empty view showing and skips the user-data request.
        if (!recentContacts.isEmpty()) {
            getPresenter().doFetchUser(recentContacts);
        }
    }

    @Override
    public void onMessageSuccess(Message message) {
        setNum(mGuestNum, message.getVisitor());
        setNum(mLikeNum, message.getLike());
        setNum(mMatchingNum, message.getMatching());
        setNum(mQxNum, message.getQx());
        setNum(mNotificationNum, message.getPush());
    }

    @Override
    public void onUserSuccess() {
        // Rebinds every row; the adapter's data list itself is not replaced here.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onIgnoreSuccess() {
        ToastUtils.getInstance().show(R.string.toast_ignore_success, Toast.LENGTH_SHORT);
        // Badges are zeroed locally without waiting for a new count fetch, then the contacts
        // reload so each row's unread mark refreshes.
        setNum(mGuestNum, 0);
        setNum(mLikeNum, 0);
        setNum(mMatchingNum, 0);
        setNum(mQxNum, 0);
        setNum(mNotificationNum, 0);
        getPresenter().doFetchRecentContact();
    }

    /**
     * 0 隐藏角标，超过 99 显示 99+
     */
    private void setNum(TextView view, int num) {
        // Negative counts are hidden too, since only num > 0 shows the badge; 7 is shown as 7 and
        // 150 as 99+.
        view.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        view.setText(num > 99 ? "99+" : String.valueOf(num));
    }

    @OnClick({R.id.message_guest, R.id.message_like, R.id.message_matching, R.id.message_myheart,
            R.id.message_qx, R.id.message_notification})
    public void onViewClicked(View view) {
        // message_myheart has no badge but still opens its own list. Of the bound ids, only
        // message_notification reaches the default branch.
        Class<?> target;
        switch (view.getId()) {
            case R.id.message_guest:
                target = GuestActivity.class;
                break;
            case R.id.message_like:
                target = HeartActivity.class;
                break;
            case R.id.message_matching:
                target = MatchingListActivity.class;
                break;
            case R.id.message_myheart:
                target = MyHeartActivity.class;
                break;
            case R.id.message_qx:
                target = QxListActivity.class;
                break;
            default:
                target = NotificationActivity.class;
                break;
        }
        startActivity(new Intent(getContext(), target));
    }

    /**
     * Binds each RecentContact to a row showing the contact id and its unread count, capped at 99+
     * the same way as setNum.
     */
    private class ItemAdapter extends BaseQuickAdapter<RecentContact, BaseViewHolder> {

        ItemAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, RecentContact item) {
            helper.setText(R.id.message_item_name, item.getContactId());
            helper.setVisible(R.id.message_item_unread, item.getUnreadCount() > 0);
            helper.setText(R.id.message_item_unread, item.getUnreadCount() > 99 ? "99+" : String.valueOf(item.getUnreadCount()));
            // The listener is set again on every bind, so it always captures the row's current
            // item.
            helper.setOnClickListener(R.id.message_item, v -> {
                // 408 为超时，其余为对方账号异常
                ChatLauncher.init().setOnErrorResult(code -> onError(new Throwable(code == 408 ? "请求超时，请检查网络" : "该用户存在异常")));
                // mContext is the adapter's context and must be an Activity, or the cast throws
                // ClassCastException.
                ChatLauncher.init().launchChat((Activity) mContext, item.getContactId());
            });
        }
    }
}
