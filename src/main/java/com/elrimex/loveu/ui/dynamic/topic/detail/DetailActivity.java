/*
 * Shows one topic's header and its posts with pull-to-refresh and load-more, keyed by the topic id
 * from the "data" extra. The presenter delivers pages to onFetchSuccess, which fills the header
 * from page 1 and replaces or appends rows, while likes, deletes and reports start from row
 * buttons. Opening a post uses startActivityForResult, and its result updates or removes that row
 * or reloads page 1. Row positions are layout positions, so the header view is subtracted wherever
 * a data index is needed.
 */
package com.elrimex.loveu.ui.dynamic.topic.detail;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrimex.loveu.App;
import com.elrimex.loveu.R;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.bean.SimpleDynamic;
import com.elrimex.loveu.bean.SimpleTopic;
import com.elrimex.loveu.bean.User;
import com.elrimex.loveu.ui.dynamic.report.ReportActivity;
import com.elrimex.loveu.util.CommonUtils;
import com.elrimex.loveu.util.DensityUtil;
import com.elrimex.loveu.util.ImageUtils;
import com.elrimex.loveu.util.PopupUtils;
import com.elrimex.loveu.util.ToastUtils;
import com.elrimex.loveu.view.CustomLoadMoreViewGray;
import com.elrimex.loveu.view.LightActionBar;
import com.elrimex.loveu.view.ShareDialog;
import com.elrimex.loveu.view.SingleActionPopupWindow;
import com.elrimex.loveu.view.SquareImageView;

import java.util.List;

/**
 * Topic page: the topic header and its posts, paged. Rows behave as in the feed.
 */
public class DetailActivity extends BaseActivity<DetailContract.View, DetailPresenter> implements DetailContract.View {
    /**
     * Tags the post-detail launch, so onActivityResult ignores other results.
     */
    private static final int REQUEST_CODE = 1;

    private LightActionBar mActionBar;
    private SwipeRefreshLayout sl_refresh;
    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_count;

    private int mTopicId;
    /**
     * The page last requested; load-more moves it forward first, and a failed load-more moves it
     * back.
     */
    private int mPage = 1;
    private DynamicAdapter mAdapter;

    @Override
    protected int bindLayout() {
        return R.layout.activity_topic_detail;
    }

    @Override
    protected DetailPresenter bindPresenter() {
        return new DetailPresenter(this);
    }

    @Override
    protected void onViewInit() {
        // A missing "data" extra gives topic id 0.
        mTopicId = getIntent().getIntExtra("data", 0);
        mActionBar = findViewById(R.id.actionbar);
        sl_refresh = findViewById(R.id.sl_refresh);
        RecyclerView rv_list = findViewById(R.id.rv_list);
        mActionBar.reset()
                .setTitle(R.string.title_topic_detail)
                .setLeftIcon(R.drawable.left)
                .addLeftIconAction(v -> onBackPressed());

        // Inflated without a parent and added as the adapter's header, which shifts every row's
        // layout position by one.
        View header = LayoutInflater.from(this).inflate(R.layout.activity_topic_detail_header, null);
        iv_back = header.findViewById(R.id.iv_back);
        tv_title = header.findViewById(R.id.tv_title);
        tv_count = header.findViewById(R.id.tv_count);
        mAdapter = new DynamicAdapter();
        mAdapter.addHeaderView(header);
        // ++mPage runs before the fetch, so after page 1 the next load-more asks for page 2.
        mAdapter.setOnLoadMoreListener(() -> getPresenter().doFetch(++mPage, mTopicId), rv_list);
        mAdapter.setLoadMoreView(new CustomLoadMoreViewGray());
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(mAdapter);
        optimizeRecyclerViewScrollLoadImage(rv_list);

        sl_refresh.setColorSchemeResources(R.color.primary);
        sl_refresh.setOnRefreshListener(() -> getPresenter().doFetch(mPage = 1, mTopicId));
    }

    @Override
    protected void sendRequest() {
        sl_refresh.setRefreshing(true);
        getPresenter().doFetch(mPage = 1, mTopicId);
    }

    @Override
    public void onError(Throwable e) {
        ToastUtils.getInstance().show(e.getMessage(), Toast.LENGTH_SHORT);
        sl_refresh.setRefreshing(false);
        // Only a failed load-more rolls back, so a failed page 3 leaves mPage at 2 and the next
        // load-more asks for 3 again.
        if (mAdapter.isLoading()) mPage--;
        mAdapter.loadMoreFail();
    }

    @Override
    public void onFetchSuccess(SimpleTopic topic, List<SimpleDynamic> dynamics) {
        if (mPage == 1) {
            // The header is filled only on page 1 and only when the reply carries a topic; later
            // pages leave it as it is.
            if (topic != null) {
                mActionBar.setTitle(topic.getT_title());
                ImageUtils.getInstance().load(topic.getT_img(), iv_back);
                tv_title.setText(topic.getT_title());
                tv_count.setText(getString(R.string.hint_count_people, topic.getT_number()));
            }
            mAdapter.setNewData(dynamics);
        } else {
            mAdapter.addData(dynamics);
        }
        // An empty page ends load-more; a non-empty one lets the next page be requested.
        if (dynamics.size() == 0) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
        sl_refresh.setRefreshing(false);
    }

    @Override
    public void onThumbSuccess(SimpleDynamic dynamic, TextView tv, ImageView iv) {
        // Paints the text and icon views passed through doThumb directly instead of rebinding the
        // row, reading the like flag and count from the item.
        tv.setText(String.valueOf(dynamic.getTp_like()));
        tv.setTextColor(getResources().getColor(dynamic.isLike() ? R.color.red_light_fd6566 : R.color.secondary_text));
        iv.setImageResource(dynamic.isLike() ? R.drawable.thumb_red : R.drawable.thumb_gray);
        ToastUtils.getInstance().show(dynamic.isLike() ? R.string.toast_thumb_success : R.string.toast_unthumb_success, Toast.LENGTH_LONG);
    }

    @Override
    public void onDeleteSuccess() {
        // Only a toast: the row was already removed from the adapter when delete was chosen in the
        // menu.
        ToastUtils.getInstance().show(R.string.toast_delete_success, Toast.LENGTH_LONG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE) return;
        if (resultCode == Activity.RESULT_OK && data != null) {
            // position 是版面位置（含表头）
            int position = data.getIntExtra("position", -1);
            // Example: with one header, layout position 3 is data index 2; a missing "position"
            // extra gives -1, and then -1 minus the header count.
            int dataPos = position - mAdapter.getHeaderLayoutCount();
            SimpleDynamic item = mAdapter.getItem(dataPos);
            // No item at that index, so the list stays as it is.
            if (item == null) return;
            // Action 0 copies the counts and like flag back from the post screen and redraws the
            // row at its layout position; action 1 removes it by data index.
            if (data.getIntExtra("action", -1) == 0) {
                item.setTp_comment(data.getIntExtra("comment_count", 0));
                item.setTp_like(data.getIntExtra("like_count", 0));
                item.setIslike(data.getBooleanExtra("is_like", false));
                mAdapter.notifyItemChanged(position);
            } else if (data.getIntExtra("action", -1) == 1) {
                mAdapter.remove(dataPos);
            }
        } else if (resultCode == -5) {
            getPresenter().doFetch(mPage = 1, mTopicId);
        }
    }

    /**
     * Item type 0 to 4 picks the layout and also counts the image slots filled in convert.
     */
    private class DynamicAdapter extends BaseMultiItemQuickAdapter<SimpleDynamic, BaseViewHolder> {
        DynamicAdapter() {
            super(null);
            addItemType(0, R.layout.fragment_dynamic_item_dynamic_0);
            addItemType(1, R.layout.fragment_dynamic_item_dynamic_1);
            addItemType(2, R.layout.fragment_dynamic_item_dynamic_2);
            addItemType(3, R.layout.fragment_dynamic_item_dynamic_3);
            addItemType(4, R.layout.fragment_dynamic_item_dynamic_4);
        }

        @Override
        protected void convert(BaseViewHolder helper, SimpleDynamic item) {
            ImageUtils.getInstance().loadCircle(item.getU_photo(), (ImageView) helper.getView(R.id.sv_image));
            helper.setText(R.id.tv_nick, item.getU_name());
            helper.setVisible(R.id.iv_vip, item.getU_vip() == 1);
            helper.setText(R.id.tv_desc, describe(item));
            helper.setText(R.id.tv_time, item.getTp_time());
            helper.setText(R.id.tv_content, item.getTp_content());
            helper.setText(R.id.tv_comment, String.valueOf(item.getTp_comment()));
            helper.setText(R.id.tv_thumb, String.valueOf(item.getTp_like()));
            helper.setTextColor(R.id.tv_thumb, getResources().getColor(item.isLike() ? R.color.red_light_fd6566 : R.color.secondary_text));
            helper.setImageResource(R.id.iv_thumb, item.isLike() ? R.drawable.thumb_red : R.drawable.thumb_gray);

            // getLayoutPosition is read at click time, so the position sent to the post screen
            // still matches after rows above it were removed.
            helper.setOnClickListener(R.id.ll_root, v -> launchDynamicDetail(item.getDynamicId(), false, helper.getLayoutPosition()));
            helper.setOnClickListener(R.id.tv_comment, v -> launchDynamicDetail(item.getDynamicId(), true, helper.getLayoutPosition()));
            helper.setOnClickListener(R.id.ll_thumb, v -> getPresenter().doThumb(item,
                    (TextView) helper.getView(R.id.tv_thumb), (ImageView) helper.getView(R.id.iv_thumb)));
            helper.setOnClickListener(R.id.tv_share, v -> ShareDialog.getNewInstance(CommonUtils.getShareParam(DetailActivity.this, item))
                    .show(getSupportFragmentManager(), null));
            helper.setOnClickListener(R.id.fl_more, v -> showActionMenu(helper.getView(R.id.iv_more), item, helper));
            helper.setOnClickListener(R.id.sv_image, v -> launchUserDetail(item.getU_id(), item.getU_sex()));

            String[] images = item.getTp_img();
            int[] ids = {R.id.sv_0, R.id.sv_1, R.id.sv_2, R.id.sv_3};
            // The item type doubles as the image count: type 3 loads images 0 to 2 into sv_0 to
            // sv_2, type 0 loads none, and tp_img must hold at least that many entries.
            for (int i = 0; i < item.getItemType(); i++) {
                ImageUtils.getInstance().load(images[i], (SquareImageView) helper.getView(ids[i]),
                        item.getItemType() == 1 ? R.drawable.holder_dynamic_square_big : R.drawable.holder_square);
            }
        }
    }

    /**
     * Builds the profile line only from parts that pass their checks: age over 16, height over
     * 139, an income code from 1 to the array length, and a non-empty zodiac sign and
     * constellation, with every part after age starting with a dot. Example: age 25, height 170
     * and income 2 give the age with its suffix, then ·170cm, then a dot and the array's second
     * entry.
     */
    private String describe(SimpleDynamic item) {
        String[] income = getResources().getStringArray(R.array.income);
        return new StringBuilder()
                .append(item.getU_age() > 16 ? item.getU_age() + "岁" : "")
                .append(item.getU_height() > 139 ? "·" + item.getU_height() + "cm" : "")
                .append(item.getU_income() > 0 && item.getU_income() <= income.length ? "·" + income[item.getU_income() - 1] : "")
                .append(TextUtils.isEmpty(item.getU_zodiac_sign()) ? "" : "·属" + item.getU_zodiac_sign())
                .append(TextUtils.isEmpty(item.getU_constellation()) ? "" : "·" + item.getU_constellation())
                .toString();
    }

    private void showActionMenu(View anchor, SimpleDynamic item, BaseViewHolder helper) {
        // The current user is the first User row in the app's Realm; isMine compares its id with
        // the post's author.
        User user = App.realm.where(User.class).findFirst();
        boolean isMine = user.getId() == item.getU_id();
        SingleActionPopupWindow popupWindow = new SingleActionPopupWindow(this,
                isMine ? SingleActionPopupWindow.TYPE_DELETE : SingleActionPopupWindow.TYPE_REPOTT);
        popupWindow.setOnItemClickListener(() -> {
            if (isMine) {
                // The row leaves the list at once, before the server answers; subtracting the
                // header count turns the layout position into the data index.
                mAdapter.remove(helper.getLayoutPosition() - mAdapter.getHeaderLayoutCount());
                getPresenter().doDelete(item.getTp_id());
            } else {
                // Other people's posts open the report screen in post mode with the post's tp_id.
                startActivity(new Intent(this, ReportActivity.class)
                        .putExtra("data", item.getTp_id()).putExtra("mode", ReportActivity.MODE_DYNAMIC));
            }
        });
        int[] pos = PopupUtils.calculatePopWindowPos(anchor, findViewById(android.R.id.content));
        popupWindow.show(anchor, Gravity.TOP | Gravity.START, pos[0] + DensityUtil.dip2px(this, 8), pos[1]);
    }

    private void launchDynamicDetail(int tpid, boolean canReply, int position) {
        Intent intent = new Intent(this, com.elrimex.loveu.ui.dynamic.detail.DetailActivity.class);
        intent.putExtra("data", tpid);
        // canReply is true when the comment count was tapped and false when the row was tapped.
        intent.putExtra("boolean", canReply);
        // The layout position comes back in the result, so onActivityResult can find the row.
        intent.putExtra("position", position);
        startActivityForResult(intent, REQUEST_CODE);
    }

    private void launchUserDetail(int uid, String gender) {
        User user = App.realm.where(User.class).findFirst();
        // Tapping your own avatar does nothing, and a same-gender profile only shows a hint; any
        // other profile opens the member detail screen.
        if (uid == user.getId()) return;
        if (TextUtils.equals(gender, user.getGender())) {
            ToastUtils.getInstance().show(getString(R.string.hint_same_gender), Toast.LENGTH_SHORT);
            return;
        }
        Intent intent = new Intent(this, com.elrimex.loveu.ui.entry.detail.DetailActivity.class);
        intent.putExtra("data", uid);
        intent.putExtra("mode", 1);
        intent.putExtra("user_type", 2);
        startActivity(intent);
    }
}
