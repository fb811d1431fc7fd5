/*
 * Shows another user's full profile and the actions on it, driven by a DetailPresenter that
 * reports back through the View callbacks below. onViewInit reads the extras, decides which action
 * bars show, wires clicks to presenter calls and starts the first fetch; onSuccess then fills the
 * sections from the FullUser and seeds the like and remind state. Like and defriend results are
 * kept in mResult, which finish() hands to the caller, while mode 0 instead posts a LikeEvent and
 * closes. Viewing a contact is a round trip: look, and if not yet allowed, confirm, spend a
 * chance, then look again.
 */
package com.elrimex.loveu.ui.entry.detail;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrimex.loveu.App;
import com.elrimex.loveu.R;
import com.elrimex.loveu.StartIntentActivity;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.bean.FullUser;
import com.elrimex.loveu.bean.LikeUser;
import com.elrimex.loveu.bean.User;
import com.elrimex.loveu.event.LikeEvent;
import com.elrimex.loveu.request.UserQianXianRequrst;
import com.elrimex.loveu.result.CouponResult;
import com.elrimex.loveu.result.GiftLookContactResult;
import com.elrimex.loveu.ui.dynamic.report.ReportActivity;
import com.elrimex.loveu.ui.index.userjisu.UserJisuActivity;
import com.elrimex.loveu.ui.me.market.MarketActivity;
import com.elrimex.loveu.ui.message.pullwires.PullWiresActivity;
import com.elrimex.loveu.util.ImageUtils;
import com.elrimex.loveu.util.TipBar;
import com.elrimex.loveu.util.ToastUtils;
import com.elrimex.loveu.view.CouponDialog;
import com.elrimex.loveu.view.DialogHelper;
import com.elrimex.loveu.view.DialogHelperCallback;
import com.elrimex.loveu.view.GreetSbOneDialog;
import com.elrimex.loveu.view.LightActionBar;
import com.elrimex.loveu.view.NoScrollRecyclerView;
import com.elrimex.loveu.view.ShareDialog;
import com.elrimex.loveu.view.SquareImageView;
import com.elrimex.loveu.view.TagGroup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户详情。extras：data 对方 uid，mode 0 随便看看（喜欢/跳过回到卡片）1 普通，user_type 1 游客 2 登录用户，
 * position 调用方列表位置；返回 RESULT_OK，action 0 带 extra0（喜欢状态），action 1 表示已拉黑
 */
public class DetailActivity extends BaseActivity<DetailContract.View, DetailPresenter> implements DetailContract.View {

    @BindView(R.id.actionbar) LightActionBar mActionBar;
    @BindView(R.id.sl_refresh) SwipeRefreshLayout sl_refresh;
    @BindView(R.id.nv_content) NestedScrollView nv_content;
    @BindView(R.id.sv_image) SquareImageView sv_image;
    @BindView(R.id.tv_name) TextView tv_name;
    @BindView(R.id.iv_vip) ImageView iv_vip;
    @BindView(R.id.iv_online) TextView iv_online;
    @BindView(R.id.tv_uid) TextView tv_uid;
    @BindView(R.id.ll_like) View ll_like;
    @BindView(R.id.iv_like) ImageView iv_like;
    @BindView(R.id.tv_like) TextView tv_like;
    @BindView(R.id.text_like) TextView text_like;
    @BindView(R.id.tv_desc) TextView tv_desc;
    @BindView(R.id.tv_location) TextView tv_location;
    @BindView(R.id.tv_intro) TextView tv_intro;
    @BindView(R.id.ll_desc) LinearLayout ll_desc;
    @BindView(R.id.rv_family) RecyclerView rv_family;
    @BindView(R.id.rv_advance) RecyclerView rv_advance;
    @BindView(R.id.rv_verified) RecyclerView rv_verified;
    @BindView(R.id.tl_basic) TagGroup tg_basic;
    @BindView(R.id.rv_dynamic) RecyclerView rv_dynamic;
    @BindView(R.id.iv_do_like) ImageView iv_do_like;
    @BindView(R.id.tv_do_like) TextView tv_do_like;
    @BindView(R.id.ll_do_like) LinearLayout ll_do_like;
    @BindView(R.id.ll_action) View ll_action;
    @BindView(R.id.fl_action) FrameLayout fl_action;
    @BindView(R.id.iv_fl_dislike) ImageView iv_fl_dislike;
    @BindView(R.id.iv_fl_like) ImageView iv_fl_like;
    @BindView(R.id.tv_blank) TextView tv_blank;
    @BindView(R.id.tv_say) TextView tv_say;
    @BindView(R.id.ll_mate) LinearLayout ll_mate;
    @BindView(R.id.tl_mate) TagGroup tg_mate;
    @BindView(R.id.iv_bell) LinearLayout iv_bell;
    @BindView(R.id.iv_bell_iamge) ImageView iv_bell_iamge;
    @BindView(R.id.iv_bell_text) TextView iv_bell_text;
    @BindView(R.id.tv_income) TextView tvIncome;
    @BindView(R.id.tv_marriage) TextView tvMarriage;
    @BindView(R.id.tv_wish_marriage) TextView tvWishMarriage;
    @BindView(R.id.ic_id) ImageView icId;
    @BindView(R.id.ic_academic) ImageView icAcademic;
    @BindView(R.id.ic_car) ImageView icCar;
    @BindView(R.id.ic_house) ImageView icHouse;
    @BindView(R.id.tv_advance_count) TextView tvAdvanceCount;
    @BindView(R.id.iv_action) ImageView ivAction;
    @BindView(R.id.iv_map) LinearLayout ivMap;
    @BindView(R.id.iv_map_line) View ivMapLine;
    @BindView(R.id.iv_quick_contact) LinearLayout ivQuickContact;
    @BindView(R.id.iv_quick_contact_line) View ivQuickContactLine;
    @BindView(R.id.user_detail_dzh) LinearLayout user_detail_dzh;
    @BindView(R.id.iv_chat) LinearLayout ivChat;
    @BindView(R.id.iv_back) ImageView iv_back;
    @BindView(R.id.ll_advance) LinearLayout llAdvance;
    @BindView(R.id.tv_advance) TextView tvAdvance;
    @BindView(R.id.btn_look_advance) Button btnLookAdvance;
    @BindView(R.id.btn_upgrade_member) Button btnUpgradeMember;
    @BindView(R.id.tv_hint_upgrade) TextView tvHintUpgrade;
    @BindView(R.id.ll_advance_hide) LinearLayout llAdvanceHide;
    @BindView(R.id.ll_advance_show) LinearLayout llAdvanceShow;
    @BindView(R.id.rl_top_bar) View rl_top_bar;
    @BindView(R.id.fl_more) View fl_more;
    @BindView(R.id.user_detail_forbidden) ImageView user_detail_forbidden;
    @BindView(R.id.activity_user_detail_contact_way) LinearLayout activity_user_detail_contact_way;
    @BindView(R.id.activity_user_detail_contact_way_mbphone) TextView activity_user_detail_contact_way_mbphone;
    @BindView(R.id.activity_user_detail_contact_way_wechat) TextView activity_user_detail_contact_way_wechat;
    @BindView(R.id.activity_user_detail_contact_way_qq) TextView activity_user_detail_contact_way_qq;
    @BindView(R.id.self_gift_num) TextView self_gift_num;
    @BindView(R.id.self_gift) NoScrollRecyclerView self_gift;

    private int mUserId;
    private int mMode;
    private int mUserType;
    private int mPosition;
    /**
     * True for user_type 1 or when either boolean extra is set; it hides the remind bell, menu,
     * contact block, member action bar and the write-intro prompt.
     */
    private boolean mGuest;
    private FullUser mUser;
    /**
     * Only 1 counts as liked; onLikeSuccess flips it locally between 0 and 1.
     */
    private int mLikeStatus;
    private boolean mRemind;
    /** 返回给调用方的结果，null 表示无变化 */
    private Intent mResult;
    /**
     * The family and advance lists share one adapter type showing name/value rows; photos and
     * gifts share the image adapter.
     */
    private BasicAdapter mFamilyAdapter, mAdvanceAdapter;
    private TextAdapter mVerifiedAdapter;
    private ImageAdapter mDynamicAdapter, mGiftAdapter;

    @Override protected int bindLayout() {
        return R.layout.activity_user_detail;
    }

    @Override protected DetailPresenter bindPresenter() {
        return new DetailPresenter(this);
    }

    @Override protected void onViewInit() {
        // A missing uid gives -1, which is still sent to the presenter as is.
        mUserId = getIntent().getIntExtra("data", -1);
        // Mode defaults to 1, the normal page, and user_type to 2, a logged-in user, so a bare
        // intent shows the member actions.
        mMode = getIntent().getIntExtra("mode", 1);
        mUserType = getIntent().getIntExtra("user_type", 2);
        mPosition = getIntent().getIntExtra("position", -1);
        mGuest = mUserType == 1 || getIntent().getBooleanExtra("boolean", false)
                || getIntent().getBooleanExtra("is_from_special", false);
        mActionBar.reset().setTitle(R.string.title_user_detail)
                  .setLeftIcon(R.drawable.left)
                  .addLeftIconAction(v -> onBackPressed());
        iv_back.setOnClickListener(v -> onBackPressed());
        // 随便看看模式只显示喜欢/跳过；游客没有会员操作
        fl_action.setVisibility(mMode == 0 ? View.VISIBLE : View.GONE);
        // The member bar needs both a non-zero mode and a non-guest: mode 1 for a member shows it,
        // while mode 0 hides it whatever the user type.
        ll_action.setVisibility(mMode != 0 && !mGuest ? View.VISIBLE : View.GONE);
        iv_bell.setVisibility(mGuest ? View.GONE : View.VISIBLE);
        ivAction.setVisibility(mGuest ? View.GONE : View.VISIBLE);
        activity_user_detail_contact_way.setVisibility(mGuest ? View.GONE : View.VISIBLE);
        iv_fl_like.setOnClickListener(v -> postLike(true));
        iv_fl_dislike.setOnClickListener(v -> postLike(false));
        // The presenter reports back through onLikeSuccess, which toggles the local status rather
        // than reading it from the server reply.
        ll_do_like.setOnClickListener(v -> getPresenter().doLike(mUserId));
        iv_bell.setOnClickListener(v -> getPresenter().doRemind(mUserId));
        ivChat.setOnClickListener(v -> {
            // Taps before the profile has loaded, or for a user with no messaging account, do
            // nothing.
            if (mUser != null && !TextUtils.isEmpty(mUser.getNimAccount())) getPresenter().doChat(this, mUser.getNimAccount());
        });
        user_detail_dzh.setOnClickListener(v -> GreetSbOneDialog.getNewInstance(mUserId).show(getSupportFragmentManager(), null));
        tv_say.setOnClickListener(v -> getPresenter().doSendPush(mUserId, 1));
        tg_basic.setOnClickListener(v -> launchBasic());
        // A VIP expands the advanced section in place; anyone else is sent to the market page
        // instead.
        btnLookAdvance.setOnClickListener(v -> {
            if (isVip()) {
                llAdvanceShow.setVisibility(View.VISIBLE);
                llAdvanceHide.setVisibility(View.GONE);
            } else {
                startActivity(new Intent(this, MarketActivity.class));
            }
        });
        btnUpgradeMember.setOnClickListener(v -> startActivity(new Intent(this, MarketActivity.class)));

        mFamilyAdapter = new BasicAdapter();
        mAdvanceAdapter = new BasicAdapter();
        mVerifiedAdapter = new TextAdapter();
        mDynamicAdapter = new ImageAdapter();
        mGiftAdapter = new ImageAdapter();
        setList(rv_family, mFamilyAdapter, true);
        setList(rv_advance, mAdvanceAdapter, true);
        setList(rv_verified, mVerifiedAdapter, true);
        setList(rv_dynamic, mDynamicAdapter, false);
        setList(self_gift, mGiftAdapter, false);

        sl_refresh.setColorSchemeResources(R.color.primary);
        // Pull-to-refresh repeats the same fetch, and onSuccess rebuilds the sections from the new
        // result.
        sl_refresh.setOnRefreshListener(() -> getPresenter().doFetch(mMode, mUserId));
        // setRefreshing does not call the refresh listener, so the spinner is shown by hand and
        // the first fetch is started directly below.
        sl_refresh.setRefreshing(true);
        getPresenter().doFetch(mMode, mUserId);
        if (!mGuest) {
            // The coupon prompt is requested only for non-guests; the reply arrives in
            // CouponCouponShowReturn.
            getPresenter().CouponCouponShow("2");
        }
    }

    private void setList(RecyclerView list, RecyclerView.Adapter adapter, boolean vertical) {
        // Nested scrolling is turned off so these lists move with the outer NestedScrollView
        // rather than scrolling on their own.
        list.setNestedScrollingEnabled(false);
        list.setLayoutManager(new LinearLayoutManager(this, vertical ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
    }

    private boolean isVip() {
        // Reads the first stored User on every call, so VIP status always comes from the local
        // database; no record means not VIP.
        User user = App.realm.where(User.class).findFirst();
        return user != null && user.getVip() > 0;
    }

    private void postLike(boolean like) {
        // mResult is left as it is, so the finish below returns a result only if a like or
        // defriend happened earlier.
        EventBus.getDefault().post(new LikeEvent(like));
        finish();
    }

    private void launchBasic() {
        // Does nothing until a profile with basic items has loaded.
        if (mUser == null || mUser.getBasic() == null) return;
        Intent intent = new Intent(this, BasicActivity.class);
        // The title is passed as a string resource id, not as text.
        intent.putExtra("title", R.string.hint_basic);
        // Copying into an ArrayList makes the list match the Serializable putExtra overload
        // whatever List type getBasic returns.
        intent.putExtra("data", new ArrayList<>(mUser.getBasic()));
        startActivity(intent);
    }

    @Override public void finish() {
        // Without mResult the caller gets the default cancelled result; this covers back presses
        // and postLike as well.
        if (mResult != null) setResult(RESULT_OK, mResult);
        super.finish();
    }

    @Override public void onError(Throwable e) {
        sl_refresh.setRefreshing(false);
        // A null error shows an empty message, while an exception without a message shows the text
        // "null" through String.valueOf.
        TipBar.getInstance().show(mActionBar, e == null ? "" : String.valueOf(e.getMessage()), TipBar.Level.ERROR);
    }

    @Override public void onSuccess(FullUser user) {
        sl_refresh.setRefreshing(false);
        mUser = user;
        ImageUtils.getInstance().load(user.getImage(), sv_image, R.drawable.holder_avatar_square);
        user_detail_forbidden.setVisibility(user.getStatus() == 1 ? View.VISIBLE : View.GONE);
        tv_name.setText(user.getNickName());
        iv_vip.setVisibility(user.getVip() > 0 ? View.VISIBLE : View.GONE);
        iv_online.setText(user.getOnline() == 1 ? R.string.text_online : R.string.text_offline);
        iv_online.setSelected(user.getOnline() == 1);
        tv_uid.setText(getString(R.string.text_uid, String.valueOf(user.getId())));
        tv_like.setText(String.valueOf(user.getLikeCount()));
        // Removes every "·0cm" from the formatted line; this takes effect only when the format
        // produces that sequence, as with a zero height.
        tv_desc.setText(getString(R.string.text_desc3, user.getAge(), user.getHeight(), user.getIncome(), user.getMarriage()).replace("·0cm", ""));
        tv_location.setText(TextUtils.isEmpty(user.getCity()) ? "未知" : user.getCity());
        tvIncome.setText(user.getIncome());
        tvMarriage.setText(user.getMarriage());
        tvWishMarriage.setText(user.getWishMarriage());
        boolean noIntro = TextUtils.isEmpty(user.getInfo());
        tv_intro.setText(user.getInfo());
        tv_blank.setVisibility(noIntro ? View.VISIBLE : View.GONE);
        // The prompt asking the user to write an intro appears only when the intro is empty and
        // the viewer is not a guest.
        tv_say.setVisibility(noIntro && !mGuest ? View.VISIBLE : View.GONE);
        // 认证：状态 3 为已认证
        icId.setSelected(user.getIdStatus() == 3);
        icAcademic.setSelected(user.getAcademicStatus() == 3);
        icCar.setSelected(user.getCarStatus() == 3);
        icHouse.setSelected(user.getHouseStatus() == 3);
        // Verified labels are added in the order id, academic, car, house; with none verified the
        // list is empty.
        List<String> verified = new ArrayList<>();
        if (user.getIdStatus() == 3) verified.add(getString(R.string.text_cert_id));
        if (user.getAcademicStatus() == 3) verified.add(getString(R.string.text_cert_academic));
        if (user.getCarStatus() == 3) verified.add(getString(R.string.text_cert_car));
        if (user.getHouseStatus() == 3) verified.add(getString(R.string.text_cert_house));
        mVerifiedAdapter.setNewData(verified);
        // Both tag groups are rebuilt from scratch on each fetch, so a refresh does not duplicate
        // tags.
        setTags(tg_basic, user.getBasic());
        setTags(tg_mate, user.getMate());
        ll_mate.setVisibility(user.getMate() == null || user.getMate().isEmpty() ? View.GONE : View.VISIBLE);
        mFamilyAdapter.setNewData(user.getFamily());
        // A null advance list counts as 0 for the label.
        int advanceCount = user.getAdvance() == null ? 0 : user.getAdvance().size();
        mAdvanceAdapter.setNewData(user.getAdvance());
        tvAdvanceCount.setText(getString(R.string.text_advance_count, advanceCount));
        // Visibility is recomputed on each fetch, so a refresh collapses the section again for a
        // non-VIP.
        llAdvanceShow.setVisibility(isVip() ? View.VISIBLE : View.GONE);
        llAdvanceHide.setVisibility(isVip() ? View.GONE : View.VISIBLE);
        mDynamicAdapter.setNewData(user.getPhotos());
        mGiftAdapter.setNewData(user.getGifts());
        // A null gift list is shown as 0 gifts.
        self_gift_num.setText(getString(R.string.text_gift_num, String.valueOf(user.getGifts() == null ? 0 : user.getGifts().size())));
        mLikeStatus = user.getLikeStatus();
        updateLike();
        mRemind = user.getRemind() == 1;
        updateRemind();
    }

    private void setTags(TagGroup group, List<FullUser.BasicItem> items) {
        // Existing tags are cleared first; a null list then leaves the group empty, and items with
        // an empty value are skipped.
        group.removeAllViews();
        if (items == null) return;
        LayoutInflater inflater = LayoutInflater.from(this);
        for (FullUser.BasicItem item : items) {
            if (TextUtils.isEmpty(item.getValue())) continue;
            TextView tag = (TextView) inflater.inflate(R.layout.detail_tag_item, group, false);
            tag.setText(item.getValue());
            group.addView(tag);
        }
    }

    private void updateLike() {
        boolean like = mLikeStatus == 1;
        // The same colour tints the like button, its label and the header like icon, keeping them
        // in step.
        int color = getResources().getColor(like ? android.R.color.holo_red_light : R.color.secondary_text);
        iv_do_like.setColorFilter(color);
        tv_do_like.setTextColor(color);
        tv_do_like.setText(like ? R.string.text_do_liked : R.string.text_do_like);
        iv_like.setColorFilter(color);
    }

    private void updateRemind() {
        iv_bell.setSelected(mRemind);
        iv_bell_text.setText(mRemind ? R.string.text_bell_on : R.string.text_bell);
    }

    @Override public void onLikeSuccess(LikeUser user) {
        // index/likeuser 切换喜欢状态
        mLikeStatus = mLikeStatus == 1 ? 0 : 1;
        updateLike();
        ToastUtils.getInstance().show(mLikeStatus == 1 ? R.string.toast_like_success : R.string.toast_dislike_success, Toast.LENGTH_SHORT);
        mResult = new Intent().putExtra("position", mPosition).putExtra("action", 0).putExtra("extra0", mLikeStatus);
    }

    @Override public void onRemindSuccess(boolean remind) {
        mRemind = remind;
        updateRemind();
    }

    @Override public void onDefriendSuccess() {
        ToastUtils.getInstance().show(R.string.text_defriend_success, Toast.LENGTH_SHORT);
        // Action 1 replaces any earlier like result, and finish() then attaches it.
        mResult = new Intent().putExtra("position", mPosition).putExtra("action", 1);
        finish();
    }

    @Override public void onSendPushSuccess(int type) {
        ToastUtils.getInstance().show(R.string.text_send_push_success, Toast.LENGTH_SHORT);
    }

    @Override public void CouponCouponShowReturn(CouponResult couponResult) {
        CouponDialog.getNewInstance(couponResult).show(getSupportFragmentManager(), null);
    }

    /**
     * type 1 手机号 2 微信 3 QQ；可查看时显示，否则确认后消耗一次机会再查看
     */
    @Override public void GiftLookContactReturn(GiftLookContactResult result, String type) {
        TextView view = contactView(type);
        // Types other than "1", "2" and "3" are ignored.
        if (view == null) return;
        if (result.getStatus() == 1) {
            // Any type other than "1" or "2" reads the QQ value; an empty value is shown as "未填写".
            String value = "1".equals(type) ? result.getTel() : "2".equals(type) ? result.getVx() : result.getQq();
            view.setText(TextUtils.isEmpty(value) ? "未填写" : value);
        } else {
            DialogHelper.showIOSDialog(this, "温馨提示", getString(R.string.text_contact_reduce, contactName(type)), new DialogHelperCallback() {
                @Override public void onConfirm() {
                    // Spending a chance leads to GiftReduceContactReturn, which repeats the look;
                    // if that look still does not have status 1, this dialog appears again.
                    getPresenter().GiftReduceContact(String.valueOf(mUserId), type);
                }

                @Override public void onCancel() {
                }
            });
        }
    }

    @Override public void GiftReduceContactReturn(String type) {
        // Asks for the same contact again, now expecting status 1 so the value is filled in.
        getPresenter().GiftLookContact(String.valueOf(mUserId), type);
    }

    @Override public void SendPushReturn(String result) {
        ToastUtils.getInstance().show(result, Toast.LENGTH_SHORT);
    }

    private TextView contactView(String type) {
        switch (type) {
            case "1":
                return activity_user_detail_contact_way_mbphone;
            case "2":
                return activity_user_detail_contact_way_wechat;
            case "3":
                return activity_user_detail_contact_way_qq;
            default:
                return null;
        }
    }

    private String contactName(String type) {
        // Any type other than "1" or "2" names QQ, in line with the value chosen in
        // GiftLookContactReturn.
        return getString("1".equals(type) ? R.string.text_contact_mbphone : "2".equals(type) ? R.string.text_contact_wechat : R.string.text_contact_qq);
    }

    @OnClick(R.id.iv_action)
    void showActionMenu() {
        // Toggles the overflow menu; each menu choice in onClick hides it again.
        fl_more.setVisibility(fl_more.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * 牵线：code 1 已发出，5 牵线次数不足去购买，其余显示服务器消息
     */
    @OnClick(R.id.iv_map)
    void pullWire() {
        // Only the error path is handled here: code "5" opens the purchase page, and any other
        // code shows the server message as a toast.
        new UserQianXianRequrst() {
            @Override public void onErrorResult(String code, String msg) {
                if ("5".equals(code)) {
                    startActivity(new Intent(DetailActivity.this, PullWiresActivity.class));
                } else {
                    ToastUtils.getInstance().show(msg, Toast.LENGTH_SHORT);
                }
            }
        }.UserQianXian(mUserId);
    }

    @OnClick(R.id.iv_quick_contact)
    void quickContact() {
        Intent intent = new Intent(this, UserJisuActivity.class);
        intent.putExtra("data", mUserId);
        startActivity(intent);
    }

    @OnClick({R.id.activity_user_detail_contact_way_mbphone, R.id.activity_user_detail_contact_way_wechat,
            R.id.activity_user_detail_contact_way_qq, R.id.ll_black, R.id.ll_report, R.id.ll_share,
            R.id.activity_user_detail_contact_way_edit})
    void onClick(View view) {
        // The three contact rows ask to look at type "1", "2" or "3"; the menu entries close the
        // menu before acting.
        switch (view.getId()) {
            case R.id.activity_user_detail_contact_way_mbphone:
                getPresenter().GiftLookContact(String.valueOf(mUserId), "1");
                break;
            case R.id.activity_user_detail_contact_way_wechat:
                getPresenter().GiftLookContact(String.valueOf(mUserId), "2");
                break;
            case R.id.activity_user_detail_contact_way_qq:
                getPresenter().GiftLookContact(String.valueOf(mUserId), "3");
                break;
            case R.id.ll_black:
                fl_more.setVisibility(View.GONE);
                getPresenter().doDefriend(mUserId);
                break;
            case R.id.ll_report:
                fl_more.setVisibility(View.GONE);
                Intent intent = new Intent(this, ReportActivity.class);
                intent.putExtra("data", mUserId);
                // Mode 1 is passed to the report page together with the uid.
                intent.putExtra("mode", 1);
                startActivity(intent);
                break;
            case R.id.ll_share:
                fl_more.setVisibility(View.GONE);
                // Sharing needs the loaded profile; taps before the first successful fetch only
                // close the menu.
                if (mUser != null) {
                    ShareDialog.getNewInstance(new ShareDialog.ShareParam(mUser.getNickName(), mUser.getInfo(), null))
                              .show(getSupportFragmentManager(), null);
                }
                break;
            case R.id.activity_user_detail_contact_way_edit:
                // Opens the contact-editing screen by fragment name.
                StartIntentActivity.StartBaseFragmentActivity("ContactInformationFragment");
                break;
        }
    }

    /**
     * Shows one name/value row per item; used for both the family and the advance lists.
     */
    private class BasicAdapter extends BaseQuickAdapter<FullUser.BasicItem, BaseViewHolder> {
        BasicAdapter() {
            super(R.layout.activity_dynamic_detail_basic_item);
        }

        @Override protected void convert(BaseViewHolder helper, FullUser.BasicItem item) {
            helper.setText(R.id.name, item.getName());
            helper.setText(R.id.value, item.getValue());
        }
    }

    /**
     * One text row per label; holds the verified labels built in onSuccess.
     */
    private class TextAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        TextAdapter() {
            super(R.layout.detail_text_item);
        }

        @Override protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_text, item);
        }
    }

    /**
     * Each item is an image address loaded into the row, with the square avatar placeholder; used
     * for photos and gifts.
     */
    private class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        ImageAdapter() {
            super(R.layout.detail_image_item);
        }

        @Override protected void convert(BaseViewHolder helper, String item) {
            ImageUtils.getInstance().load(item, helper.getView(R.id.iv_image), R.drawable.holder_avatar_square);
        }
    }
}
