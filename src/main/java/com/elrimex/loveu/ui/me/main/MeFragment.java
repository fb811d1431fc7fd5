/*
 * Renders the signed-in user's "me" page: avatar and photo-review state, certification rows, VIP,
 * wallet, coupon and gift entries, each routed to its own activity on tap. onViewInit first draws
 * the User cached in Realm through loadProfile, so the page has content before any network result.
 * The presenter's doUpdate then runs on the first show (onHiddenChanged) and on later resumes, and
 * answers with onUpdateSuccess, which redraws, or onError. Each update disables pull-to-refresh
 * and shows the shared BaseActivity.dialogLoadingAvi unless it is already added; loadProfile (with
 * a non-null user) or onError enables pulling again. mUser and isFirstShow are the state shared
 * across these callbacks.
 */
package com.elrimex.loveu.ui.me.main;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.api.NimUIKit;
import com.elrimex.loveu.App;
import com.elrimex.loveu.PointManager;
import com.elrimex.loveu.R;
import com.elrimex.loveu.StartIntentActivity;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.base.BaseFragment;
import com.elrimex.loveu.bean.Settings;
import com.elrimex.loveu.bean.User;
import com.elrimex.loveu.ui.index.userjisupay.UserJisuPayActivity;
import com.elrimex.loveu.ui.me.all.AllActivity;
import com.elrimex.loveu.ui.me.cert.id.IdStatusActivity;
import com.elrimex.loveu.ui.me.cert.list.ListActivity;
import com.elrimex.loveu.ui.me.help.HelpActivity;
import com.elrimex.loveu.ui.me.like.LikeActivity;
import com.elrimex.loveu.ui.me.market.MarketActivity;
import com.elrimex.loveu.ui.me.mywallet.MyWalletActivity;
import com.elrimex.loveu.ui.me.profile.ProfileActivity;
import com.elrimex.loveu.ui.me.settings.SettingsActivity;
import com.elrimex.loveu.ui.message.pullwires.PullWiresActivity;
import com.elrimex.loveu.ui.message.pullwiresnum.PullWiresNumActivity;
import com.elrimex.loveu.util.DensityUtil;
import com.elrimex.loveu.util.ImageUtils;
import com.elrimex.loveu.util.TipBar;
import com.elrimex.loveu.view.CertDialog;
import com.elrimex.loveu.view.LightActionBar;
import com.umeng.analytics.MobclickAgent;

public class MeFragment extends BaseFragment<MeContract.View, MePresenter> implements MeContract.View {

    /**
     * Request codes for startActivityForResult; REQUEST_CERT is used for both the ID status screen
     * and the other certification lists, REQUEST_MARKET for the VIP market.
     */
    private static final int REQUEST_CHOOSE = 0;
    private static final int REQUEST_CERT = 1;
    private static final int REQUEST_MARKET = 2;
    @BindView(R.id.actionbar)
    LightActionBar mActionBar;
    @BindView(R.id.sl_refresh)
    SwipeRefreshLayout sl_refresh;
    @BindView(R.id.sv_content)
    ScrollView sv_content;
    @BindView(R.id.rv_image)
    RoundedImageView rv_image;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_id)
    TextView tv_id;
    @BindView(R.id.ll_info)
    View ll_info;
    @BindView(R.id.rl_vip)
    View rl_vip;
    @BindView(R.id.iv_vip)
    ImageView iv_vip;
    @BindView(R.id.tv_vip)
    TextView tv_vip;
    @BindView(R.id.tv_cert_status)
    TextView tv_cert_status;
    @BindView(R.id.tv_phone_status)
    TextView tv_phone_status;
    @BindView(R.id.tv_academic_status)
    TextView tv_academic_status;
    @BindView(R.id.tv_car_status)
    TextView tv_car_status;
    @BindView(R.id.tv_house_status)
    TextView tv_house_status;
    @BindView(R.id.ll_cert)
    LinearLayout ll_cert;
    @BindView(R.id.ll_phone)
    LinearLayout ll_phone;
    @BindView(R.id.ll_academic)
    LinearLayout ll_academic;
    @BindView(R.id.ll_car)
    LinearLayout ll_car;
    @BindView(R.id.ll_house)
    LinearLayout ll_house;
    @BindView(R.id.ll_like)
    LinearLayout ll_like;
    @BindView(R.id.ll_help)
    LinearLayout ll_help;
    @BindView(R.id.ll_status)
    LinearLayout ll_status;
    @BindView(R.id.tv_status)
    TextView tv_status;
    /**
     * The field iv_mask is bound to the layout id mask, not iv_mask.
     */
    @BindView(R.id.mask)
    ImageView iv_mask;
    @BindView(R.id.iv_hide)
    ImageView iv_hide;
    @BindView(R.id.tv_complete_rate)
    TextView tvCompleteRate;
    @BindView(R.id.rl_self_info)
    RelativeLayout rlSelfInfo;
    @BindView(R.id.tv_dynamic_num)
    TextView tvDynamicNum;
    @BindView(R.id.rl_dynamic_photo)
    RelativeLayout rlDynamicPhoto;
    @BindView(R.id.iv_dot)
    ImageView ivDot;

    @BindView(R.id.tv_map)
    TextView tvMap;
    @BindView(R.id.rl_map)
    RelativeLayout rlMap;

    @BindView(R.id.tv_quick_contact)
    TextView tvQuickContact;
    @BindView(R.id.rl_quick_contact)
    RelativeLayout rlQuickContact;

    @BindView(R.id.ll_qianbao)
    LinearLayout ll_qianbao;
    @BindView(R.id.ll_qianbao_n_bean)
    TextView ll_qianbao_n_bean;

    @BindView(R.id.ll_coupon)
    LinearLayout ll_coupon;
    @BindView(R.id.ll_coupon_value)
    TextView ll_coupon_value;

    @BindView(R.id.ll_gift)
    LinearLayout ll_gift;

    /**
     * Latest profile: set from the Realm cache in onViewInit and replaced by each onUpdateSuccess;
     * click listeners read it when tapped, not when they are attached.
     */
    private User mUser;
    /**
     * Stays true until the fragment first becomes visible through onHiddenChanged; it gates the
     * one-time CertDialog and keeps onResume from refreshing before that first show.
     */
    private boolean isFirstShow = true;

    @Override
    protected int bindLayout() {
        return R.layout.fragment_me;
    }

    @Override
    protected MePresenter bindPresenter() {
        return new MePresenter(this);
    }

    @Override
    protected void onViewInit() {
        // Preloads the not-passed drawable into the mask so it has an image before any profile
        // sets the review state.
        ImageUtils.getInstance().loadCircle(R.drawable.ic_unpass, iv_mask);

        sl_refresh.setColorSchemeColors(getResources().getColor(R.color.primary));
        // A pull disables further pulls until the update ends, so overlapping requests are not
        // started; the isAdded check keeps the shared loading dialog from being shown twice.
        sl_refresh.setOnRefreshListener(() -> {
            sl_refresh.setEnabled(false);
            if (!BaseActivity.dialogLoadingAvi.isAdded())
                BaseActivity.dialogLoadingAvi.show(getFragmentManager(), null);
            getPresenter().doUpdate();
        });
        // Settings icon on the right; the top padding of 20dp is converted to pixels for the
        // current screen density.
        mActionBar.reset()
                .setTitle(R.string.title_me)
                .setRightIcon(R.drawable.ic_settings)
                .addRightIconAction(v -> launchSettings())
                .getRootView()
                .setPadding(0, DensityUtil.dip2px(getActivity(), 20), 0, 0);
        // Hides the review banner only until the next loadProfile recomputes its visibility.
        iv_hide.setOnClickListener(v -> ll_status.setVisibility(View.GONE));
        rlQuickContact.setOnClickListener(v -> startActivity(new Intent(getContext(), UserJisuPayActivity.class)));
        // mUser is read at click time, not when the listener is set; before any profile the tap
        // does nothing. A positive u_matching value opens PullWiresNumActivity, otherwise
        // PullWiresActivity.
        rlMap.setOnClickListener(v -> { if (mUser != null) startActivity(new Intent(getContext(), mUser.getU_matching() > 0 ? PullWiresNumActivity.class : PullWiresActivity.class)); });
        // use the cached user until the update arrives
        mUser = App.realm.where(User.class).findFirst();
        loadProfile(mUser);
        // The phone row is always marked selected, whatever the profile holds.
        ll_phone.setSelected(true);
        sl_refresh.setRefreshing(false);
    }

    @Override
    public void onError(Throwable e) {
        TipBar.getInstance().show(mActionBar, e.getMessage(), TipBar.Level.ERROR);
        sl_refresh.setRefreshing(false);
        sl_refresh.setEnabled(true);
    }

    @Override
    public void onUpdateSuccess(User user) {
        mUser = user;
        JPushInterface.setAlias(getActivity(), user.getU_pushid_t(), null);
        loadProfile(user);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isFirstShow) {
            Settings settings = App.realm.where(Settings.class).findFirst();

            if (!settings.isCertDialogShowed()) {
                CertDialog dialog = CertDialog.getNewInstance();
                dialog.setOnClickListener(new CertDialog.OnClickListener() {
                    @Override
                    public void onHouseClicked() {
                        // These callbacks read mUser when clicked, so they use whichever profile
                        // was loaded most recently. A status of 3 is passed as launchDirect;
                        // before any profile it is false.
                        launchOtherCertList(2, mUser != null && mUser.getHouseStatus() == 3);
                    }

                    @Override
                    public void onAcademicClicked() {
                        launchOtherCertList(1, mUser != null && mUser.getAcademicStatus() == 3);
                    }

                    @Override
                    public void onCarClicked() {
                        launchOtherCertList(3, mUser != null && mUser.getCarStatus() == 3);
                    }
                });
                dialog.show(getFragmentManager(), null);
            }
            sl_refresh.setEnabled(false);
            if (!BaseActivity.dialogLoadingAvi.isAdded())
                BaseActivity.dialogLoadingAvi.show(getFragmentManager(), null);
            getPresenter().doUpdate();
            isFirstShow = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden() && !isFirstShow) {
            sl_refresh.setEnabled(false);
            if (!BaseActivity.dialogLoadingAvi.isAdded())
                BaseActivity.dialogLoadingAvi.show(getFragmentManager(), null);
            getPresenter().doUpdate();
        }
    }

    private void launchAll() {
        // The "data" extra carries AllActivity.MODE_USER.
        Intent intent = new Intent(getContext(), AllActivity.class);
        intent.putExtra("data", AllActivity.MODE_USER);
        startActivity(intent);
    }

    private void launchLike() {
        startActivity(new Intent(getContext(), LikeActivity.class));
    }

    private void launchHelp() {
        startActivity(new Intent(getContext(), HelpActivity.class));
    }

    private void launchSettings() {
        startActivity(new Intent(getContext(), SettingsActivity.class));
    }

    /**
     * Records the CHESHI analytics point through MobclickAgent before opening the profile;
     * autoImage travels in the "boolean" extra, true from the photo mask and false from the info
     * rows.
     */
    private void launchProfile(boolean autoImage) {
        PointManager.getInstance().setmCheShi(PointManager.Point.CHESHI);
        MobclickAgent.onEvent(getActivity(), PointManager.getInstance().getmCheShi().getEventId());
        Intent intent = new Intent(getContext(), ProfileActivity.class);
        intent.putExtra("boolean", autoImage);
        startActivity(intent);
    }

    private void launchIdCertStatus() {
        startActivityForResult(new Intent(getContext(), IdStatusActivity.class), REQUEST_CERT);
    }

    /**
     * type goes in "data" (1 academic, 2 house, 3 car, as the callers use it) and launchDirect in
     * "boolean"; callers pass true when that certification status is 3.
     */
    private void launchOtherCertList(int type, boolean launchDirect) {
        Intent intent = new Intent(getContext(), ListActivity.class);
        intent.putExtra("data", type);
        intent.putExtra("boolean", launchDirect);
        startActivityForResult(intent, REQUEST_CERT);
    }

    private void launchMarket() {
        startActivityForResult(new Intent(getContext(), MarketActivity.class).putExtra("isClose", false), REQUEST_MARKET);
    }

    /**
     * A null user changes nothing, not even the refresh state. Visibility is first set from status
     * == 2 and then overridden per case, so a status outside 0 to 2 keeps that default: banner and
     * mask hidden, with the mask still opening the profile.
     */
    private void loadProfile(User user) {
        if (user != null) {
            ImageUtils.getInstance().load(user.getImage(), rv_image);
            ll_status.setVisibility(user.getImageStatus() == 2 ? View.VISIBLE : View.GONE);
            iv_mask.setVisibility(user.getImageStatus() == 2 ? View.VISIBLE : View.GONE);
            iv_mask.setOnClickListener(v -> launchProfile(true));
            // image status: 0 = under review, 2 = not passed
            switch (user.getImageStatus()) {
                case 0:
                    ll_status.setVisibility(View.GONE);
                    ll_status.setBackgroundResource(R.drawable.shape_gray_bg_r4);
                    iv_mask.setVisibility(View.VISIBLE);
                    iv_mask.setOnClickListener(null);
                    ImageUtils.getInstance().loadCircle(R.drawable.ic_audit, iv_mask);
                    break;
                // Photo passed: banner and mask hidden, mask tap cleared, and the mask image reset
                // to not-passed so a later status 2 shows the right drawable.
                case 1:
                    ll_status.setVisibility(View.GONE);
                    ll_status.setBackgroundResource(R.drawable.shape_gray_bg_r4);
                    iv_mask.setVisibility(View.GONE);
                    iv_mask.setOnClickListener(null);
                    ImageUtils.getInstance().loadCircle(R.drawable.ic_unpass, iv_mask);
                    break;
                // Red banner with the not-passed text; tapping the mask opens the profile with
                // autoImage true.
                case 2:
                    tv_status.setText(R.string.text_image_not_pass);
                    ll_status.setVisibility(View.VISIBLE);
                    ll_status.setBackgroundResource(R.drawable.shape_red_bg_r4);
                    iv_mask.setVisibility(View.VISIBLE);
                    ImageUtils.getInstance().loadCircle(R.drawable.ic_unpass, iv_mask);
                    iv_mask.setOnClickListener(v -> launchProfile(true));
                    break;
            }
            // A row is selected only when its status field equals 1; the text beside it comes from
            // the matching description getter below.
            ll_cert.setSelected(user.authsf_status == 1);
            ll_academic.setSelected(user.authedu_status == 1);
            ll_car.setSelected(user.authcar_status == 1);
            ll_house.setSelected(user.authhouse_status == 1);
            // Keeps the first three characters and appends eight asterisks, so "13812345678" shows
            // as "138********"; substring(0, 3) needs at least three characters.
            tv_phone_status.setText(user.getTel().substring(0, 3) + "********");
            rl_vip.setOnClickListener(v -> launchMarket());
            // INVISIBLE rather than GONE keeps the badge's space in the layout for non-VIP users.
            iv_vip.setVisibility(user.getVip() == 1 ? View.VISIBLE : View.INVISIBLE);
            tv_name.setText(getString(R.string.text_me_info, user.getNickName(), user.getAge()));
            tv_id.setText(getString(R.string.text_id, user.getUid()));
            // Passes the VIP flag from isVip() to NimUIKit through setmVip on each profile load.
            NimUIKit.setmVip(user.isVip());
            tv_cert_status.setText(user.getIdDesc());
            tv_academic_status.setText(user.getAcademicDesc());
            tv_car_status.setText(user.getCarDesc());
            tv_house_status.setText(user.getHouseDesc());
            ll_info.setOnClickListener(v -> launchProfile(false));
            rlSelfInfo.setOnClickListener(v -> launchProfile(false));
            rlDynamicPhoto.setOnClickListener(v -> launchAll());
            tvDynamicNum.setText(String.valueOf(user.getDynamicCount()));
            // u_complete is shown with a percent sign, so 80 gives "80%".
            tvCompleteRate.setText(user.u_complete + "%");
            ivDot.setVisibility(user.qxstatus ? View.VISIBLE : View.GONE);

            // The map, quick-contact and VIP rows each take a label and a color flag from the
            // profile; a flag of 1 selects the text.
            tvMap.setSelected(user.strmatching_iscolor == 1);
            tvMap.setText(user.strmatching_name);

            tvQuickContact.setSelected(user.strjisu_iscolor == 1);
            tvQuickContact.setText(user.strjisu_name);

            tv_vip.setSelected(user.strvip_iscolor == 1);
            tv_vip.setText(user.strvip_name);

            ll_cert.setOnClickListener(v -> launchIdCertStatus());
            // These listeners capture the user passed in, unlike the dialog callbacks that read
            // mUser; each call to loadProfile replaces them.
            ll_academic.setOnClickListener(v -> launchOtherCertList(1, user.getAcademicStatus() == 3));
            ll_car.setOnClickListener(v -> launchOtherCertList(3, user.getCarStatus() == 3));
            ll_house.setOnClickListener(v -> launchOtherCertList(2, user.getHouseStatus() == 3));
            ll_like.setOnClickListener(v -> launchLike());
            ll_help.setOnClickListener(v -> launchHelp());

            // The bean count is wrapped in parentheses followed by a fixed suffix, so 50 gives
            // "(50" then the suffix.
            ll_qianbao_n_bean.setText("(" + user.getU_bean() + "金豆）");
            ll_qianbao.setOnClickListener(v -> launchQianBao());

            ll_coupon_value.setText(user.getCoupon_num() + "张");
            ll_coupon.setOnClickListener(v -> launchCoupon());

            ll_gift.setOnClickListener(v -> launchMyGift());

            // The refresh ends only once a non-null user has been drawn.
            sl_refresh.setRefreshing(false);
            sl_refresh.setEnabled(true);
        }
    }

    private void launchQianBao() {
        startActivity(new Intent(getContext(), MyWalletActivity.class));
    }

    private void launchCoupon() {
        // Opens the coupon list with fixed arguments through StartIntentActivity.
        StartIntentActivity.StartCouponListActivity(getActivity(), "", "1", "", false, "");
    }

    private void launchMyGift() {
        // Opens the records screen through StartIntentActivity, with true as its argument.
        StartIntentActivity.StartRecordsActivity(true);
    }
}
