/*
 * Shows a paged feed of posts with a horizontal strip of topics in the list header, and asks the
 * presenter for each page. The presenter reports back through onFetchSuccess, onError,
 * onThumbSuccess and onDeleteSuccess. mPage is the shared state. First show, pull-to-refresh and a
 * -5 result set it to 1, load-more increments it, and a failed load-more takes it back.
 * onFetchSuccess reads it to decide whether to replace or append. Rows open detail, topic, user,
 * report and publish screens, and the post detail screen returns count updates or a removal
 * through onActivityResult, matched by layout position minus the header count.
 */
package com.elrimex.loveu.ui.dynamic.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.callback.StringCallback;
import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.elrimex.loveu.App;
import com.elrimex.loveu.R;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.base.BaseFragment;
import com.elrimex.loveu.bean.SimpleDynamic;
import com.elrimex.loveu.bean.SimpleTopic;
import com.elrimex.loveu.bean.User;
import com.elrimex.loveu.http.API;
import com.elrimex.loveu.ui.dynamic.publish.PublishActivity;
import com.elrimex.loveu.ui.dynamic.remind.RemindActivity;
import com.elrimex.loveu.ui.dynamic.report.ReportActivity;
import com.elrimex.loveu.ui.dynamic.topic.list.ListActivity;
import com.elrimex.loveu.ui.entry.MainActivity;
import com.elrimex.loveu.ui.entry.splash.SplashActivity;
import com.elrimex.loveu.util.CommonUtils;
import com.elrimex.loveu.util.DensityUtil;
import com.elrimex.loveu.util.ImageUtils;
import com.elrimex.loveu.util.PictureUtils;
import com.elrimex.loveu.util.PopupUtils;
import com.elrimex.loveu.util.AppManager;
import com.elrimex.loveu.util.ToastUtils;
import com.elrimex.loveu.view.CustomLoadMoreViewGray;
import com.elrimex.loveu.view.EmptyView;
import com.elrimex.loveu.view.LightActionBar;
import com.elrimex.loveu.view.ShareDialog;
import com.elrimex.loveu.view.SingleActionPopupWindow;
import com.elrimex.loveu.view.SquareImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import rx.Observable;

public class DynamicFragment extends BaseFragment<DynamicContract.View, DynamicPresenter> implements DynamicContract.View {
    /**
     * REQUEST_CHOOSE tags the image picker's result and REQUEST_CODE tags the post detail screen's
     * result; onActivityResult switches on them.
     */
    private static final int REQUEST_CHOOSE = 0;
    private static final int REQUEST_CODE = 1;

    @BindView(R.id.actionbar)
    LightActionBar mActionBar;
    @BindView(R.id.sl_refresh)
    SwipeRefreshLayout sl_refresh;
    @BindView(R.id.rv_dynamic)
    RecyclerView rv_dynamic;
    @BindView(R.id.iv_empty_bar)
    ImageView ivBar;

    /**
     * Page asked for by the latest fetch. A success while it is 1 replaces the feed and topics;
     * any larger value appends.
     */
    private int mPage = 1;
    private DynamicAdapter mDynamicAdapter;
    private TopicAdapter mTopicAdapter;

    /**
     * Cleared after the first show, so later hide/show toggles do not fetch the feed again.
     */
    private boolean isFirstShow = true;

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden && isFirstShow) {
            // Pull-to-refresh stays disabled until onFetchSuccess or onError re-enables it, so a
            // second refresh cannot start while this fetch is in flight.
            sl_refresh.setEnabled(false);
            // The loading dialog is a single static instance shared across screens. Showing it
            // again while it is already added would fail, so it is shown only when not added.
            if (!BaseActivity.dialogLoadingAvi.isAdded())
                BaseActivity.dialogLoadingAvi.show(getFragmentManager(), null);
            // mPage is set to 1 before the call, so the matching onFetchSuccess takes the replace
            // branch.
            getPresenter().doFetch(mPage = 1);
            isFirstShow = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are routed by request code; the -5 code is handled in the else
        // branch below.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CHOOSE:
                    // The capacity of 6 is only an initial size; the list grows if more paths
                    // arrive.
                    ArrayList<String> images = new ArrayList<>(6);
                    List<LocalMedia> selectedMediaList = PictureSelector.obtainMultipleResult(data);
                    if (selectedMediaList != null) {
                        // With no scheduler given, Observable.from emits synchronously, so images
                        // is fully filled before launchPublish runs.
                        Observable.from(selectedMediaList)
                                .subscribe(it -> images.add(it.getPath()));
                        launchPublish(images);
                    }
                    break;
                case REQUEST_CODE:
                    // Both extras default to -1, and with -1 nothing changes. Action 0 copies the
                    // returned counts and like flag into the row, and action 1 removes the row.
                    int position = data.getIntExtra("position", -1);
                    int action = data.getIntExtra("action", -1);
                    if (action != -1) {
                        if (action == 0) {
                            if (position != -1) {
                                // The returned position is a layout position that includes the
                                // header, so the header count is subtracted to get the data index.
                                // With one header, position 3 is item 2. notifyItemChanged takes
                                // the raw position because it is an adapter position.
                                int dataPos = position - mDynamicAdapter.getHeaderLayoutCount();
                                SimpleDynamic dynamicBean = mDynamicAdapter.getItem(dataPos);
                                assert dynamicBean != null;
                                dynamicBean.setTp_comment(data.getIntExtra("comment_count", 0));
                                dynamicBean.setTp_like(data.getIntExtra("like_count", 0));
                                dynamicBean.setIslike(data.getBooleanExtra("is_like", false));
                                mDynamicAdapter.notifyItemChanged(position);
                            }
                        } else if (action == 1) {
                            if (position != -1) {
                                // remove takes a data index, so the header count is subtracted
                                // here as well.
                                mDynamicAdapter.remove(position - mDynamicAdapter.getHeaderLayoutCount());
                            }
                        }
                    }
                    break;
            }
        } else if (resultCode == -5) {
            sl_refresh.setEnabled(false);
            if (!BaseActivity.dialogLoadingAvi.isAdded())
                BaseActivity.dialogLoadingAvi.show(getFragmentManager(), null);
            getPresenter().doFetch(mPage = 1);
        }
    }

    @Override
    public void onError(Throwable e) {
        ToastUtils.getInstance().show(e.getMessage(), Toast.LENGTH_SHORT);
        // Stops the spinner and re-enables the pull-to-refresh that the request disabled.
        sl_refresh.setRefreshing(false);
        sl_refresh.setEnabled(true);
        // A failed load-more gives its page back, so the retry asks for the same page.
        if (mDynamicAdapter.isLoading()) mPage--;
        // Marks load-more as failed so the adapter's load-more view shows its failure state
        // instead of staying in loading.
        mDynamicAdapter.loadMoreFail();
        // One fixed server message ends the session. It stops push, logs out of the IM service,
        // sends a logout request, deletes every stored User, closes the app's activities and
        // restarts at the splash screen.
        if ("用户效验串不能为空".equals(e.getMessage())) {
            JPushInterface.stopPush(getActivity());
            NIMClient.getService(AuthService.class).logout();
            // The response is ignored, so the logout request runs without waiting and its outcome
            // does not affect the steps below.
            API.buildRequest(API.getUserParams(), "user/logout")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                        }
                    });
            App.realm.executeTransaction(realm -> realm.where(User.class).findAll().deleteAllFromRealm());
            AppManager.getInstance().exit();
            startActivity(new Intent(getActivity(), SplashActivity.class));
            getActivity().finish();
        }
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_dynamic;
    }

    @Override
    protected DynamicPresenter bindPresenter() {
        return new DynamicPresenter(this);
    }

    @Override
    protected void onViewInit() {
        // The left icon opens the reminders screen; its dot starts hidden and is later set by
        // onRedDotSuccess.
        mActionBar.reset().setTitle(R.string.title_dynamic)
                .setLeftIcon(R.drawable.dynamic_remind)
                .setLeftDotVisible(false)
                .addLeftIconAction(v -> launchRemind())
                .getRootView().setPadding(0, DensityUtil.dip2px(getActivity(), 20), 0, 0);

        // 设置动态列表
        mDynamicAdapter = new DynamicAdapter(null);
        // Keeps the header, which holds the topic strip, visible together with the empty view when
        // the feed has no posts.
        mDynamicAdapter.setHeaderAndEmpty(true);
        // ++mPage advances the page before the request. If the request fails, onError decrements
        // it so the retry asks for the same page.
        mDynamicAdapter.setOnLoadMoreListener(() -> {
            sl_refresh.setEnabled(false);
            if (!BaseActivity.dialogLoadingAvi.isAdded())
                BaseActivity.dialogLoadingAvi.show(getFragmentManager(), null);
            getPresenter().doFetch(++mPage);
        }, rv_dynamic);
        EmptyView emptyView = new EmptyView(getContext());
        emptyView.setContentResource(0, R.string.empty_dynamic, R.string.empty_dynamic_content);
        mDynamicAdapter.setEmptyView(emptyView);
        // The header holds the horizontal topic list and the link that opens the full topic list.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_dynamic_header, null);
        RecyclerView rv_topic = headerView.findViewById(R.id.rv_topic);
        LinearLayout ll_more = headerView.findViewById(R.id.ll_more);
        mDynamicAdapter.addHeaderView(headerView);
        // A plain 36dp view in the split color is appended as a bottom spacer below the posts.
        TextView footer = new TextView(getActivity());
        footer.setHeight(ScreenUtil.dip2px(36));
        footer.setBackgroundResource(R.color.split);
        mDynamicAdapter.addFooterView(footer);
        mDynamicAdapter.setLoadMoreView(new CustomLoadMoreViewGray());
        rv_dynamic.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_dynamic.setAdapter(mDynamicAdapter);
        optimizeRecyclerViewScrollLoadImage(rv_dynamic);

        // 设置话题列表
        mTopicAdapter = new TopicAdapter(R.layout.fragment_dynamic_item_topic);
        // The topic strip's item size does not depend on its content, which lets RecyclerView skip
        // re-measuring when items change.
        rv_topic.setHasFixedSize(true);
        rv_topic.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rv_topic.setAdapter(mTopicAdapter);
        ll_more.setOnClickListener(v -> launchTopicList());

        // 设置下拉刷新
        sl_refresh.setColorSchemeResources(R.color.primary);
        // A refresh restarts at page 1 and disables itself until onFetchSuccess or onError
        // re-enables it.
        sl_refresh.setOnRefreshListener(() -> {
            sl_refresh.setEnabled(false);
            if (!BaseActivity.dialogLoadingAvi.isAdded())
                BaseActivity.dialogLoadingAvi.show(getFragmentManager(), null);
            getPresenter().doFetch(mPage = 1);
        });
    }

    @Override
    public void onFetchSuccess(List<SimpleDynamic> dynamics, List<SimpleTopic> topics, int show) {
        // On page 1 the feed and topics are replaced, and ivBar is shown only when that first page
        // has no posts. Later pages append and always hide ivBar.
        if (mPage == 1) {
            mDynamicAdapter.setNewData(dynamics);
            if (dynamics != null && dynamics.size() > 0)
                ivBar.setVisibility(View.GONE);
            else
                ivBar.setVisibility(View.VISIBLE);
            mTopicAdapter.setNewData(topics);
        } else {
            mDynamicAdapter.addData(dynamics);
            ivBar.setVisibility(View.GONE);
        }
        // An empty page ends load-more so scrolling to the bottom stops requesting pages.
        // Otherwise the load completes and the next scroll can ask for the next page. For example,
        // an empty page 3 calls loadMoreEnd.
        if (dynamics.size() == 0) {
            mDynamicAdapter.loadMoreEnd();
        } else {
            mDynamicAdapter.loadMoreComplete();
        }
        // Re-enables the pull-to-refresh that the request that started this fetch disabled.
        sl_refresh.setRefreshing(false);
        sl_refresh.setEnabled(true);
        onRedDotSuccess(show == 1);
    }

    @Override
    public void onThumbSuccess(SimpleDynamic dynamic, TextView tv, ImageView iv) {
        tv.setText(String.valueOf(dynamic.getTp_like()));
        toggleThumbStatus(tv, iv, dynamic.isLike());
        ToastUtils.getInstance().show(dynamic.isLike() ? R.string.toast_thumb_success :
                R.string.toast_unthumb_success, Toast.LENGTH_LONG);
        // 同时更新动态列表的点赞量（该行已滑出屏幕时没有视图）
        TextView thumb = (TextView) mDynamicAdapter.getViewByPosition(clickPos, R.id.tv_thumb);
        if (thumb != null) thumb.setText(String.valueOf(dynamic.getTp_like()));
    }

    @Override
    public void onDeleteSuccess() {
        ToastUtils.getInstance().show(R.string.toast_delete_success, Toast.LENGTH_LONG);
    }

    @Override
    public void onRedDotSuccess(boolean show){
        mActionBar.setLeftDotVisible(show);
        MainActivity.bottomBar.setDynamicDotVisibility(show);
    }

    /**
     * Layout position of the last row whose thumb was tapped. DynamicAdapter.convert writes it and
     * onThumbSuccess reads it.
     */
    private int clickPos = 0;

    // 动态列表的Adapter
    private class DynamicAdapter extends BaseMultiItemQuickAdapter<SimpleDynamic, BaseViewHolder> {
        /**
         * Each item's getItemType picks one of five layouts. Types 1 to 4 show that many images in
         * convert, and type 0 loads none.
         */
        DynamicAdapter(List<SimpleDynamic> data) {
            super(data);
            addItemType(0, R.layout.fragment_dynamic_item_dynamic_0);
            addItemType(1, R.layout.fragment_dynamic_item_dynamic_1);
            addItemType(2, R.layout.fragment_dynamic_item_dynamic_2);
            addItemType(3, R.layout.fragment_dynamic_item_dynamic_3);
            addItemType(4, R.layout.fragment_dynamic_item_dynamic_4);
        }

        @Override
        protected void convert(BaseViewHolder helper, SimpleDynamic item) {
            // 设置基础项
            ImageUtils.getInstance().loadCircle(item.getU_photo(), (ImageView) helper.getView(R.id.sv_image));
            helper.setText(R.id.tv_nick, item.getU_name());
            helper.setVisible(R.id.iv_vip, item.getU_vip() == 1);
            // Joins the age only when above 16, the height only when above 139, the income label,
            // the zodiac and the constellation, each after a "·". The income is 1-based, so
            // getU_income() of 2 selects the second entry of the income array.
            helper.setText(R.id.tv_desc, new StringBuilder()
                    .append(item.getU_age() > 16 ? item.getU_age() + "岁" : "")
                    .append(item.getU_height() > 139 ? "·" + item.getU_height() + "cm" : "")
                    .append("·").append(getResources().getStringArray(R.array.income)[item.getU_income() - 1])
                    .append(TextUtils.isEmpty(item.getU_zodiac_sign()) ? "" : "·属" + item.getU_zodiac_sign())
                    .append(TextUtils.isEmpty(item.getU_constellation()) ? "" : "·" + item.getU_constellation())
                    .toString());
            helper.setText(R.id.tv_time, item.getTp_time());

            // 设置文字
            SpannableStringBuilder ssb = new SpannableStringBuilder((TextUtils.isEmpty(item.getT_title()) ? "" : item.getT_title() + "\n\n") + item.getTp_content());
            if (!TextUtils.isEmpty(item.getT_title())) {
                helper.setOnClickListener(R.id.tv_content, v -> launchTopicDetail(item.getTopicId()));
            } else {
                // Rows are recycled, so a row without a title clears the listener it may have kept
                // from a titled post.
                helper.setOnClickListener(R.id.tv_content, null);
            }
            ForegroundColorSpan blueForegroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.blue));
            ssb.setSpan(blueForegroundColorSpan, 0, TextUtils.isEmpty(item.getT_title()) ? 0 : item.getT_title().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_content, ssb);
            helper.setText(R.id.tv_comment, String.valueOf(item.getTp_comment()));
            helper.setText(R.id.tv_thumb, String.valueOf(item.getTp_like()));
            helper.setTextColor(R.id.tv_thumb, getResources().getColor(item.isLike() ? R.color.red_light_fd6566 : R.color.secondary_text));
            ((ImageView) helper.getView(R.id.iv_thumb))
                    .setImageResource(item.isLike() ? R.drawable.thumb_red : R.drawable.thumb_gray);

            // 设置监听
            helper.setOnClickListener(R.id.ll_root, v -> launchDynamicDetail(item.getDynamicId(), false, helper.getLayoutPosition()));
            helper.setOnClickListener(R.id.ll_thumb, v -> {
                // The position is saved before doThumb so onThumbSuccess can find this row's thumb
                // count.
                clickPos = helper.getLayoutPosition();
                getPresenter().doThumb(item, (TextView) helper.getView(R.id.tv_thumb), (ImageView) helper.getView(R.id.iv_thumb));
            });
            helper.setOnClickListener(R.id.tv_comment, v -> launchDynamicDetail(item.getDynamicId(), true, helper.getLayoutPosition()));
            helper.setOnClickListener(R.id.tv_share, v -> ShareDialog.getNewInstance(CommonUtils.getShareParam(getContext(), item)).show(getFragmentManager(), null));
            helper.setOnClickListener(R.id.fl_more, v -> showActionMenu(helper.getView(R.id.iv_more), item.getU_id(), item.getTp_id(), helper.getLayoutPosition()));
            helper.setOnClickListener(R.id.sv_image, v -> launchUserDetail(item.getU_id(), item.getU_sex()));

            // 设置图片
            String[] images = item.getTp_img();
            // loadPhoto indexes images by slot, so the item type decides how many URLs are read
            // from the array.
            switch (item.getItemType()) {
                case 1:
                    loadPhoto(new SquareImageView[]{helper.getView(R.id.sv_0)}, images);
                    break;
                case 2:
                    loadPhoto(new SquareImageView[]{helper.getView(R.id.sv_0),
                            helper.getView(R.id.sv_1)}, images);
                    break;
                case 3:
                    loadPhoto(new SquareImageView[]{helper.getView(R.id.sv_0),
                            helper.getView(R.id.sv_1), helper.getView(R.id.sv_2)}, images);
                    break;
                case 4:
                    loadPhoto(new SquareImageView[]{helper.getView(R.id.sv_0),
                            helper.getView(R.id.sv_1), helper.getView(R.id.sv_2), helper.getView(R.id.sv_3)}, images);
                    break;
            }
        }
    }

    // 话题列表的Adapter
    private class TopicAdapter extends BaseQuickAdapter<SimpleTopic, BaseViewHolder> {
        TopicAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, SimpleTopic item) {
            // Every slot is hidden first because recycled rows may keep earlier visibility. Then
            // the first N slots are shown for N photos.
            RoundedImageView[] photos = new RoundedImageView[]{helper.getView(R.id.rv_0),
                    helper.getView(R.id.rv_1), helper.getView(R.id.rv_2)};
            helper.setOnClickListener(R.id.fl_root, v -> launchTopicDetail(item.getT_id()));
            ImageUtils.getInstance().load(item.getT_img(), (ImageView) helper.getView(R.id.sv_image));
            helper.setText(R.id.tv_title, item.getT_title());
            Observable.from(photos).subscribe(photo -> photo.setVisibility(View.GONE));
            for (int i = 0; i < item.getT_photo().size(); i++) {
                photos[i].setVisibility(View.VISIBLE);
                ImageUtils.getInstance().load(item.getT_photo().get(i), photos[i]);
            }
            helper.setText(R.id.tv_count, getString(R.string.hint_count_people, item.getT_number()));
        }
    }

    private void showActionMenu(View anchor, int userId, int dynamicId, int position) {
        // The first stored User is treated as the signed-in user. isMine chooses between the
        // delete menu and the report menu.
        User user = App.realm.where(User.class).findFirst();
        boolean isMine = (user.getId() == userId);
        SingleActionPopupWindow popupWindow = new SingleActionPopupWindow(getActivity(),
                isMine ? SingleActionPopupWindow.TYPE_DELETE : SingleActionPopupWindow.TYPE_REPOTT);
        popupWindow.setOnItemClickListener(() -> {
            // The row is removed from the list before the delete request is sent, so it disappears
            // at once; onDeleteSuccess only shows a toast.
            if (isMine) {
                mDynamicAdapter.remove(position - mDynamicAdapter.getHeaderLayoutCount());
                getPresenter().doDelete(dynamicId);
                mDynamicAdapter.notifyDataSetChanged();
            } else {
                launchReport(dynamicId);
            }
        });
        int[] pos = PopupUtils.calculatePopWindowPos(anchor, getActivity().findViewById(android.R.id.content));
        // The popup is placed at the position computed for the anchor and shifted 8dp toward the
        // end.
        popupWindow.show(anchor, Gravity.TOP | Gravity.START, pos[0] + ScreenUtil.dip2px(8), pos[1]);
    }

    private void loadPhoto(SquareImageView[] imageWraps, String[] urls) {
        // A single image uses the large square placeholder; two to four images each use the small
        // square placeholder.
        if (imageWraps.length == 1) {
            ImageUtils.getInstance().load(urls[0], imageWraps[0], R.drawable.holder_dynamic_square_big);
        } else {
            for (int i = 0; i < imageWraps.length; i++) {
                ImageUtils.getInstance().load(urls[i], imageWraps[i], R.drawable.holder_square);
            }
        }
    }

    @OnClick(R.id.iv_publish)
    protected void chooseImage() {
        // The picked images come back to onActivityResult under REQUEST_CHOOSE and are handed to
        // launchPublish.
        PictureUtils.openDynamicGallery(this, REQUEST_CHOOSE, null);
    }

    private void launchPublish(ArrayList<String> imageItems) {
        Intent intent = new Intent(getContext(), PublishActivity.class);
        intent.putExtra("mode", PublishActivity.MODE_DYNAMIC);
        intent.putExtra("list", imageItems);
        startActivity(intent);
    }

    private void launchRemind() {
        startActivity(new Intent(getContext(), RemindActivity.class));
    }

    /**
     * Started for a result so changes made on the detail screen come back under REQUEST_CODE.
     * position is the layout position, echoed back to find the row.
     */
    private void launchDynamicDetail(int tpid, boolean canReply, int position) {
        Intent intent = new Intent(getContext(), com.elrimex.loveu.ui.dynamic.detail.DetailActivity.class);
        intent.putExtra("data", tpid);
        intent.putExtra("boolean", canReply);
        intent.putExtra("position", position);
        startActivityForResult(intent, REQUEST_CODE);
    }

    private void launchTopicDetail(int topicId) {
        Intent intent = new Intent(getContext(), com.elrimex.loveu.ui.dynamic.topic.detail.DetailActivity.class);
        intent.putExtra("data", topicId);
        startActivity(intent);
    }

    private void launchUserDetail(int uid, String gender) {
        User user = App.realm.where(User.class).findFirst();
        // Tapping your own avatar does nothing. Another user's profile is blocked with a toast
        // when both genders match, or when your gender is "2" and theirs is not "1". Mine "1" and
        // theirs "2" opens the profile; mine "1" and theirs "1" is blocked.
        if (uid != user.getId()) {
            if (gender.equals(user.getGender()) ||
                    (TextUtils.equals("2", user.getGender()) && !TextUtils.equals("1", gender))) {
                ToastUtils.getInstance().show(getString(R.string.hint_same_gender), Toast.LENGTH_SHORT);
                return;
            }
            Intent intent = new Intent(getContext(), com.elrimex.loveu.ui.entry.detail.DetailActivity.class);
            intent.putExtra("data", uid);
            intent.putExtra("mode", 1);
            intent.putExtra("user_type", 2);
            startActivity(intent);
        }
    }

    private void launchTopicList() {
        startActivity(new Intent(getContext(), ListActivity.class));
    }

    private void launchReport(int tpId) {
        Intent intent = new Intent(getContext(), ReportActivity.class);
        intent.putExtra("data", tpId);
        intent.putExtra("mode", ReportActivity.MODE_DYNAMIC);
        startActivity(intent);
    }

    private void toggleThumbStatus(TextView tv, ImageView iv, boolean isLike) {
        // Uses the same colors and icons as DynamicAdapter.convert, so a tapped thumb looks like a
        // freshly bound row.
        tv.setTextColor(getResources().getColor(isLike ? R.color.red_light_fd6566 :
                R.color.secondary_text));
        iv.setImageResource(isLike ? R.drawable.thumb_red : R.drawable.thumb_gray);
    }
}
