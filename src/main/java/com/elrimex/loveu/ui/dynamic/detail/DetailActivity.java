/*
 * Shows one post as the list header above its comments and replies, and lets the user comment,
 * reply, like, delete or report it. onViewInit reads the tpid and sets up an adapter whose header
 * is an empty FrameLayout. sendRequest asks the presenter to fetch; onFetchSuccess then inflates
 * the post layout that matches the post's item type into that header, binds it and replaces the
 * comment rows. After each fetch or like, updateResult rewrites the activity result, so the
 * calling list receives current counts whenever the page closes. mDynamic and mPostView are shared
 * by every bind method and stay null until the first successful fetch.
 */
package com.elrimex.loveu.ui.dynamic.detail;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrimex.loveu.App;
import com.elrimex.loveu.R;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.bean.DynamicComment;
import com.elrimex.loveu.bean.SimpleDynamic;
import com.elrimex.loveu.bean.User;
import com.elrimex.loveu.ui.dynamic.report.ReportActivity;
import com.elrimex.loveu.util.DensityUtil;
import com.elrimex.loveu.util.ImageUtils;
import com.elrimex.loveu.util.PopupUtils;
import com.elrimex.loveu.util.ToastUtils;
import com.elrimex.loveu.view.SingleActionPopupWindow;
import com.elrimex.loveu.view.SquareImageView;
import com.elrimex.loveu.view.LightActionBar;

import java.util.List;

/**
 * A post with its comments and replies. Extras: "data" tpid, "boolean" open the keyboard,
 * "position" echoed back. Result RESULT_OK with action 0 (counts) or 1 (deleted); -5 when the
 * post can't be loaded.
 */
public class DetailActivity extends BaseActivity<DetailContract.View, DetailPresenter> implements DetailContract.View {
    /**
     * Post layouts indexed by getItemType(). The same type also sets how many images are bound:
     * type 0 binds none and type 4 fills all four slots. A type outside 0 to 4 throws when the
     * layout is looked up.
     */
    private static final int[] LAYOUTS = {R.layout.fragment_dynamic_item_dynamic_0, R.layout.fragment_dynamic_item_dynamic_1,
            R.layout.fragment_dynamic_item_dynamic_2, R.layout.fragment_dynamic_item_dynamic_3, R.layout.fragment_dynamic_item_dynamic_4};

    private LightActionBar mActionBar;
    private FrameLayout fl_post;
    private EditText et_comment;

    /**
     * Post id from the "data" extra, 0 when absent. It is used for fetching, commenting, deleting
     * and reporting.
     */
    private int mTpid;
    /**
     * Last fetched post. It stays null until the first successful fetch, which is how onError
     * tells a failed first load apart from a later failure.
     */
    private SimpleDynamic mDynamic;
    /**
     * Inflated post view inside fl_post, reused across fetches while the item type stays the same.
     */
    private View mPostView;
    private CommentAdapter mAdapter;
    /**
     * Comment being replied to, null for a comment on the post.
     */
    private DynamicComment mReplyTo;

    @Override
    protected int bindLayout() {
        return R.layout.activity_dynamic_detail;
    }

    @Override
    protected DetailPresenter bindPresenter() {
        return new DetailPresenter(this);
    }

    @Override
    protected void onViewInit() {
        mTpid = getIntent().getIntExtra("data", 0);
        mActionBar = findViewById(R.id.actionbar);
        et_comment = findViewById(R.id.et_comment);
        RecyclerView rv_comment = findViewById(R.id.rv_comment);
        mActionBar.reset()
                .setTitle(R.string.title_dynamic_detail)
                .setLeftIcon(R.drawable.left)
                .addLeftIconAction(v -> onBackPressed());

        // The post is shown as the adapter's header inside a FrameLayout, so its inner view can be
        // swapped when the item type changes without adding a second header.
        fl_post = new FrameLayout(this);
        mAdapter = new CommentAdapter();
        mAdapter.addHeaderView(fl_post);
        rv_comment.setLayoutManager(new LinearLayoutManager(this));
        rv_comment.setAdapter(mAdapter);
        findViewById(R.id.tv_send).setOnClickListener(v -> send());
        // When the "boolean" extra is true, the comment box takes focus and the soft keyboard is
        // requested straight away.
        if (getIntent().getBooleanExtra("boolean", false)) {
            et_comment.requestFocus();
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(et_comment, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    protected void sendRequest() {
        // First load of the post. onCommentSuccess repeats the same fetch to refresh comments and
        // counts.
        getPresenter().doFetch(mTpid);
    }

    @Override
    public void onError(Throwable e) {
        // Every failure is shown as a toast; the page only closes when no post has been loaded
        // yet.
        ToastUtils.getInstance().show(e.getMessage(), Toast.LENGTH_SHORT);
        // 动态打不开（如已删除）时让列表重新加载
        if (mDynamic == null) {
            setResult(-5);
            finish();
        }
    }

    @Override
    public void onFetchSuccess(SimpleDynamic dynamic, List<DynamicComment> comments) {
        // A successful reply with no dynamic object is treated as an error. On a first load
        // mDynamic is still null, so the page finishes with -5; on a refresh it only shows a
        // toast.
        if (dynamic == null) {
            onError(new Throwable(getString(R.string.hint_dynamic_gone)));
            return;
        }
        // Inflates only on the first load or when the item type changed. mDynamic still holds the
        // previous post here, so this check must run before the assignment below. Example: a
        // refresh after commenting on a type 2 post keeps type 2, so the existing view is reused
        // and only rebound.
        if (mPostView == null || mDynamic.getItemType() != dynamic.getItemType()) {
            fl_post.removeAllViews();
            mPostView = LayoutInflater.from(this).inflate(LAYOUTS[dynamic.getItemType()], fl_post, false);
            fl_post.addView(mPostView);
        }
        mDynamic = dynamic;
        bindPost();
        // setNewData replaces every row, so the list matches the server's comments after each
        // fetch; updateResult then counts those rows.
        mAdapter.setNewData(comments);
        updateResult();
    }

    @Override
    public void onCommentSuccess() {
        ToastUtils.getInstance().show(R.string.toast_comment_success, Toast.LENGTH_SHORT);
        // Clearing the text and the reply target before refetching makes the next send a plain
        // comment again. The count updates when the refetch arrives.
        et_comment.setText("");
        setReplyTo(null);
        getPresenter().doFetch(mTpid);
    }

    @Override
    public void onThumbSuccess(SimpleDynamic dynamic) {
        // The presenter has already flipped isLike and adjusted tp_like on the object passed from
        // mDynamic, so this only redraws the like views and then republishes the result.
        bindThumb();
        ToastUtils.getInstance().show(dynamic.isLike() ? R.string.toast_thumb_success : R.string.toast_unthumb_success, Toast.LENGTH_LONG);
        updateResult();
    }

    @Override
    public void onDeleteSuccess() {
        ToastUtils.getInstance().show(R.string.toast_delete_success, Toast.LENGTH_LONG);
        // Action 1 tells the caller that the post at the echoed position was deleted. finish
        // follows at once, so this result replaces any count result set earlier.
        setResult(RESULT_OK, new Intent().putExtra("position", getIntent().getIntExtra("position", -1)).putExtra("action", 1));
        finish();
    }

    /**
     * The comment count is the number of rows shown, replies included.
     */
    private void updateResult() {
        // Example: a post with two comments and one reply shows three rows, so comment_count
        // becomes 3 both in the result and on the post's comment counter.
        mDynamic.setTp_comment(mAdapter.getData().size());
        // Rewritten after each fetch and like, so however the user leaves the page, the caller
        // gets the latest counts and like state. They are keyed by the original position, or -1
        // when none was passed.
        setResult(RESULT_OK, new Intent()
                .putExtra("position", getIntent().getIntExtra("position", -1))
                .putExtra("action", 0)
                .putExtra("comment_count", mDynamic.getTp_comment())
                .putExtra("like_count", mDynamic.getTp_like())
                .putExtra("is_like", mDynamic.isLike()));
        ((TextView) mPostView.findViewById(R.id.tv_comment)).setText(String.valueOf(mDynamic.getTp_comment()));
    }

    private void send() {
        String content = et_comment.getText().toString().trim();
        // Sending does nothing until the first fetch succeeds, even when text has been typed.
        if (mDynamic == null) return;
        // The content was trimmed above, so text made only of whitespace counts as empty and is
        // never sent.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.getInstance().show(R.string.hint_comment_empty, Toast.LENGTH_SHORT);
            return;
        }
        // mReplyTo selects the target comment; onCommentSuccess clears it after a successful send.
        getPresenter().doComment(mTpid, mReplyTo == null ? 0 : mReplyTo.getC_id(), content);
    }

    private void setReplyTo(DynamicComment comment) {
        mReplyTo = comment;
        // The hint names the comment's author while a reply is pending. Passing null restores the
        // plain comment hint.
        et_comment.setHint(comment == null ? getString(R.string.hint_comment) : getString(R.string.hint_reply, comment.getU_name()));
        // Only focus is requested for a reply; no soft-input call is made here.
        if (comment != null) et_comment.requestFocus();
    }

    private void bindPost() {
        View v = mPostView;
        // Captured as a local, so the avatar click opens the user from the post this bind used
        // even after a later fetch replaces mDynamic. The like listener reads mDynamic at click
        // time instead.
        SimpleDynamic item = mDynamic;
        ImageUtils.getInstance().loadCircle(item.getU_photo(), (ImageView) v.findViewById(R.id.sv_image));
        ((TextView) v.findViewById(R.id.tv_nick)).setText(item.getU_name());
        // The VIP badge shows only when u_vip equals 1; any other value hides it.
        v.findViewById(R.id.iv_vip).setVisibility(item.getU_vip() == 1 ? View.VISIBLE : View.GONE);
        ((TextView) v.findViewById(R.id.tv_desc)).setText(describe(item));
        ((TextView) v.findViewById(R.id.tv_time)).setText(item.getTp_time());
        ((TextView) v.findViewById(R.id.tv_content)).setText(TextUtils.isEmpty(item.getT_title()) ? item.getTp_content() : item.getT_title() + "\n\n" + item.getTp_content());
        // Sharing is hidden on this page. INVISIBLE is used rather than GONE, so the view still
        // takes up its space in the row.
        v.findViewById(R.id.tv_share).setVisibility(View.INVISIBLE);
        // Tapping the comment counter drops any reply target and returns the input to commenting
        // on the post.
        v.findViewById(R.id.tv_comment).setOnClickListener(x -> setReplyTo(null));
        v.findViewById(R.id.ll_thumb).setOnClickListener(x -> getPresenter().doThumb(mDynamic));
        v.findViewById(R.id.fl_more).setOnClickListener(x -> showActionMenu(v.findViewById(R.id.iv_more)));
        v.findViewById(R.id.sv_image).setOnClickListener(x -> launchUserDetail(item.getU_id(), item.getU_sex()));
        bindThumb();
        // Image slots in order. The loop fills the first getItemType() of them, so type 3 fills
        // sv_0 to sv_2 and reads the first three entries of tp_img.
        int[] ids = {R.id.sv_0, R.id.sv_1, R.id.sv_2, R.id.sv_3};
        for (int i = 0; i < item.getItemType(); i++) {
            // Type 1, a single image, uses the big square placeholder; every other count uses the
            // small one.
            ImageUtils.getInstance().load(item.getTp_img()[i], (SquareImageView) v.findViewById(ids[i]),
                    item.getItemType() == 1 ? R.drawable.holder_dynamic_square_big : R.drawable.holder_square);
        }
    }

    private void bindThumb() {
        TextView tv = mPostView.findViewById(R.id.tv_thumb);
        tv.setText(String.valueOf(mDynamic.getTp_like()));
        tv.setTextColor(getResources().getColor(mDynamic.isLike() ? R.color.red_light_fd6566 : R.color.secondary_text));
        ((ImageView) mPostView.findViewById(R.id.iv_thumb)).setImageResource(mDynamic.isLike() ? R.drawable.thumb_red : R.drawable.thumb_gray);
    }

    private String describe(SimpleDynamic item) {
        // u_income is a 1-based index into this array. For example, 2 reads element 1, while 0 or
        // any value past the array length adds nothing.
        String[] income = getResources().getStringArray(R.array.income);
        // Each segment is added only if it passes its check, so missing data drops that segment.
        // For example, age 25, height 170 and no other fields give "25岁·170cm".
        return new StringBuilder()
                .append(item.getU_age() > 16 ? item.getU_age() + "岁" : "")
                .append(item.getU_height() > 139 ? "·" + item.getU_height() + "cm" : "")
                .append(item.getU_income() > 0 && item.getU_income() <= income.length ? "·" + income[item.getU_income() - 1] : "")
                .append(TextUtils.isEmpty(item.getU_zodiac_sign()) ? "" : "·属" + item.getU_zodiac_sign())
                .append(TextUtils.isEmpty(item.getU_constellation()) ? "" : "·" + item.getU_constellation())
                .toString();
    }

    private void showActionMenu(View anchor) {
        // Takes the first stored User record; if none exists, getId throws.
        User user = App.realm.where(User.class).findFirst();
        // Own posts get a delete action and other posts a report action. The choice is fixed when
        // the menu opens.
        boolean isMine = user.getId() == mDynamic.getU_id();
        SingleActionPopupWindow popupWindow = new SingleActionPopupWindow(this,
                isMine ? SingleActionPopupWindow.TYPE_DELETE : SingleActionPopupWindow.TYPE_REPOTT);
        popupWindow.setOnItemClickListener(() -> {
            if (isMine) {
                getPresenter().doDelete(mTpid);
            } else {
                startActivity(new Intent(this, ReportActivity.class)
                        .putExtra("data", mTpid).putExtra("mode", ReportActivity.MODE_DYNAMIC));
            }
        });
        int[] pos = PopupUtils.calculatePopWindowPos(anchor, findViewById(android.R.id.content));
        // Shown at the computed anchor position, shifted right by 8dp converted to pixels.
        popupWindow.show(anchor, Gravity.TOP | Gravity.START, pos[0] + DensityUtil.dip2px(this, 8), pos[1]);
    }

    private void launchUserDetail(int uid, String gender) {
        User user = App.realm.where(User.class).findFirst();
        // Tapping one's own avatar does nothing.
        if (uid == user.getId()) return;
        // Profiles of the same gender are not opened. Comment avatars pass null as the gender, so
        // this check stops them only when the stored user's gender is also null.
        if (TextUtils.equals(gender, user.getGender())) {
            ToastUtils.getInstance().show(getString(R.string.hint_same_gender), Toast.LENGTH_SHORT);
            return;
        }
        // The DetailActivity from the entry package is named in full because it has the same
        // simple name as this class.
        Intent intent = new Intent(this, com.elrimex.loveu.ui.entry.detail.DetailActivity.class);
        intent.putExtra("data", uid);
        intent.putExtra("mode", 1);
        intent.putExtra("user_type", 2);
        startActivity(intent);
    }

    /**
     * One row per comment or reply in a flat list. A row is shown as a reply only when its to_name
     * is non-empty.
     */
    private class CommentAdapter extends BaseQuickAdapter<DynamicComment, BaseViewHolder> {
        CommentAdapter() {
            super(R.layout.activity_dynamic_detail_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, DynamicComment item) {
            ImageUtils.getInstance().loadCircle(item.getU_photo(), (ImageView) helper.getView(R.id.iv_avatar));
            // Replies show both names through text_reply_to; plain comments show only the author's
            // name.
            helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getTo_name()) ? item.getU_name()
                    : getString(R.string.text_reply_to, item.getU_name(), item.getTo_name()));
            helper.setText(R.id.tv_content, item.getC_content());
            helper.setText(R.id.tv_time, item.getC_time());
            // Tapping a row makes it the reply target, so the next send carries its c_id.
            helper.setOnClickListener(R.id.ll_comment, v -> setReplyTo(item));
            helper.setOnClickListener(R.id.iv_avatar, v -> launchUserDetail(item.getU_id(), null));
        }
    }
}
