/*
 * Runs the membership store screen. It shows purchasable plans, VIP perks, a banner of ads, a
 * coupon popup and, on the HUAWEI channel only, the service-terms links and an auto-renew settings
 * entry; the presenter fetches each of these and reports back through the callbacks. Tapping a
 * plan's pay button stores that plan, builds an HMS API client, and asks the server for
 * coupon-adjusted dialog data before showing a PayDialog. From the dialog, payment ends either
 * through this activity's PayListener callbacks or through an HMS withholding plan. The outcome of
 * that plan arrives in onActivityResult, where the HMS result fields are joined into a sorted
 * string and checked against an RSA signature. The fields mMarketItem, my_coupon_id,
 * huaweiApiClient and isVip carry state between these steps.
 */
package com.elrimex.loveu.ui.me.market;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.android.hms.agent.common.HMSAgentLog;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.entity.pay.WithholdRequest;
import com.huawei.hms.support.api.pay.HuaweiPay;
import com.huawei.hms.support.api.pay.PayResult;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.elrimex.loveu.App;
import com.elrimex.loveu.PayManager;
import com.elrimex.loveu.PointManager;
import com.elrimex.loveu.R;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.bean.Advertisement;
import com.elrimex.loveu.bean.Market;
import com.elrimex.loveu.bean.Settings;
import com.elrimex.loveu.bean.User;
import com.elrimex.loveu.huawei.IEvnValues;
import com.elrimex.loveu.request.CouponPayDialogRequest;
import com.elrimex.loveu.request.PayTypeWithRequest;
import com.elrimex.loveu.result.ContinuityinfoResult;
import com.elrimex.loveu.result.CouponPayDialogResult;
import com.elrimex.loveu.result.CouponResult;
import com.elrimex.loveu.ui.entry.BrowserActivity;
import com.elrimex.loveu.ui.me.market.settings.AutomaticRenewalSettingsActivity;
import com.elrimex.loveu.util.CommonUtils;
import com.elrimex.loveu.util.GlideImageLoader;
import com.elrimex.loveu.util.ImageUtils;
import com.elrimex.loveu.util.TipBar;
import com.elrimex.loveu.util.ToastUtils;
import com.elrimex.loveu.view.CouponDialog;
import com.elrimex.loveu.view.LightActionBar;
import com.elrimex.loveu.view.NoFocusRecyclerView;
import com.elrimex.loveu.view.PayDialog;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarketActivity extends BaseActivity<MarketContract.View, MarketPresenter>
        implements MarketContract.View, PayManager.PayListener {

    /**
     * Character set used to turn the signed text into bytes in both rsaSign and doCheck; the
     * signing side and the checking side must use the same one, or verification fails.
     */
    private static final String CHARSET = "UTF-8";
    /**
     * Standard JCA name for a SHA-256 digest signed with RSA, used for both signing and verifying.
     */
    private static final String SIGN_ALGORITHMS = "SHA256WithRSA";


    @BindView(R.id.actionbar)
    LightActionBar mActionBar;

    @BindView(R.id.activity_market_content)
    TextView activityMarketContent;
    @BindView(R.id.activity_market_content_layout)
    LinearLayout activityMarketContentLayout;
    @BindView(R.id.activity_market_content_layout_huaweiagree)
    LinearLayout activityMarketContentLayoutHuaweiagree;
    @BindView(R.id.activity_market_content_layout_huaweimember)
    LinearLayout activityMarketContentLayoutHuaweimember;
    @BindView(R.id.activity_market_setting)
    TextView activity_market_setting;
    @BindView(R.id.market_wc_vip_title)
    TextView marketWcVipTitle;
    @BindView(R.id.market_wc_vip_content)
    TextView marketWcVipContent;
    @BindView(R.id.nv_market)
    NoFocusRecyclerView nv_market;
    @BindView(R.id.nv_profit)
    NoFocusRecyclerView nv_profit;
    @BindView(R.id.scroll_view)
    NestedScrollView scroll_view;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_not_vip)
    TextView tv_not_vip;
    @BindView(R.id.top_bar)
    View top_bar;
    @BindView(R.id.merket_banner)
    Banner merketBanner;
    private MarketAdapter mMarketAdapter;
    private ProfitAdapter mProfitAdapter;
    /**
     * The plan whose pay button was tapped last. A request-code-1 result relaunches payment with
     * it, so a plan must have been tapped before that result arrives.
     */
    private Market.MarketItem mMarketItem;
    private Settings mSetting;
    private User user;
    /**
     * Controls the "已开通" label and which perk image each profit row loads. It is read from the
     * stored user once and set to true after a successful payment.
     */
    private boolean isVip;
    /**
     * Comes from the "isClose" intent extra. It picks the close icon or the back icon and chooses
     * advertisement slot 5 or 4.
     */
    private boolean isClose;

    /**
     * Passes no "isClose" extra, so screens opened this way get the default of true: the close
     * icon and advertisement slot 5.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MarketActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_market;
    }

    @Override
    protected MarketPresenter bindPresenter() {
        isDarkStatusBar = false;
        return new MarketPresenter(this);
    }

    @Override
    protected void onViewInit() {


        // Both terms rows open the in-app browser with a title and a page address; the parent
        // layout is shown only on the HUAWEI channel (see below).
        activityMarketContentLayoutHuaweimember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MarketActivity.this, BrowserActivity.class);
                intent.putExtra("title", "会员服务条款");
                intent.putExtra("data", "http://api.market-host.example/two/web/huaweimember.html");
                startActivity(intent);
            }
        });
        activityMarketContentLayoutHuaweiagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MarketActivity.this, BrowserActivity.class);
                intent.putExtra("title", "自动续费服务条款");
                intent.putExtra("data", "http://api.market-host.example/two/web/ysfw/type/279");
                startActivity(intent);
            }
        });


        // Any channel name other than exactly "HUAWEI" hides the terms rows.
        activityMarketContentLayout.setVisibility("HUAWEI".equals(CommonUtils.getChannelName(this)) ? View.VISIBLE : View.GONE);


        // The default of true applies whenever the extra is missing.
        isClose = getIntent().getBooleanExtra("isClose", true);
        top_bar.setVisibility(View.GONE);
        iv_back.setVisibility(View.VISIBLE);
        // Expects a Settings row in Realm; findFirst returns null when none exists, and the next
        // line would then throw. The User lookup below has the same precondition.
        mSetting = App.realm.where(Settings.class).findFirst();
        marketWcVipTitle.setText(mSetting.getWc_vip_title());
        marketWcVipContent.setText(mSetting.getWc_vip_content());

        // The bar starts transparent and top_bar is hidden just above, so only the floating
        // iv_back is visible until the user scrolls. The bar is switched to opaque in the scroll
        // listener.
        mActionBar.reset()
                .setTransparent(true)
                .setTitle(R.string.title_market)
                .setLeftIcon(isClose ? R.mipmap.btn_nav_close_32x32 : R.mipmap.btn_nabback_white_32x32)
                .addLeftIconAction(v -> onBackPressed());

        iv_back.setOnClickListener(v -> onBackPressed());
        iv_back.setImageResource(isClose ? R.mipmap.btn_nav_close_32x32 : R.mipmap.btn_nabback_white_32x32);

        mMarketAdapter = new MarketAdapter(R.layout.item_me_market);
        nv_market.setLayoutManager(new LinearLayoutManager(this));
        nv_market.setNestedScrollingEnabled(false);
        nv_market.setAdapter(mMarketAdapter);
        // Switches at a scroll offset of 100 pixels. For example, scrollY 99 keeps the floating
        // back button and a status bar without the light flag, while scrollY 100 shows the opaque
        // top bar, hides iv_back and sets the light-status-bar flag for dark icons.
        scroll_view.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY < 100) {
                    top_bar.setVisibility(View.GONE);
                    iv_back.setVisibility(View.VISIBLE);
                } else {
                    top_bar.setVisibility(View.VISIBLE);
                    mActionBar.setTransparent(false);
                    iv_back.setVisibility(View.GONE);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    View decorView = getWindow().getDecorView();
                    // Only the light-status-bar bit is toggled; the other system UI flags are kept
                    // by masking the current value.
                    decorView.setSystemUiVisibility(scrollY < 100
                            ? decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            : decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
        });
        mProfitAdapter = new ProfitAdapter(R.layout.activity_market_profit_item);
        // Perks are laid out three per row.
        nv_profit.setLayoutManager(new GridLayoutManager(this, 3));
        nv_profit.setNestedScrollingEnabled(false);
        nv_profit.setAdapter(mProfitAdapter);

        user = App.realm.where(User.class).findFirst();


        // Only a vip value of exactly 1 counts as VIP; every other value shows the plain "VIP特权"
        // label.
        isVip = user.getVip() == 1;
        tv_not_vip.setText(isVip ? "VIP特权  已开通" : "VIP特权");

        // The isAdded check keeps the loading fragment from being added a second time if this runs
        // while it is still attached.
        if (!dialogLoadingAvi.isAdded())
            dialogLoadingAvi.show(getSupportFragmentManager(), null);
        // These requests are asynchronous, and their results return through the callbacks below in
        // no fixed order. Continuity (auto-renew) info is fetched only on the HUAWEI channel, and
        // the advertisement slot depends on isClose.
        getPresenter().doFetch();
        getPresenter().CouponCouponShow("2");
        if ("HUAWEI".equals(CommonUtils.getChannelName(this))) {
            getPresenter().IndexContinuityInfo();
        }
        getPresenter().doAdvertisement(isClose ? 5 : 4);
    }

    /**
     * Replaces the plan list, the description text and the perk grid all at once with the fetched
     * data.
     */
    @Override
    public void onFetchSuccess(List<Market.MarketItem> marketItems, String content, List<Market.ProfitItem> profitItems) {
        mMarketAdapter.setNewData(marketItems);
        activityMarketContent.setText(content);
        mProfitAdapter.setNewData(profitItems);
    }

    /**
     * Builds the banner from each advertisement's image URL, in list order, and advances every
     * 3000 ms.
     */
    @Override
    public void onAdvertisementSuccess(List<Advertisement> advertisements) {
        merketBanner.setBannerStyle(1);
        merketBanner.setBannerStyle(6);
        merketBanner.setBannerAnimation(Transformer.Tablet);

        merketBanner.setImageLoader(new GlideImageLoader());
        List<String> imagesUrl = new ArrayList<>();
        for (Advertisement advertisement : advertisements) {
            imagesUrl.add(advertisement.getImage());
        }
        merketBanner.setImages(imagesUrl);
        merketBanner.setIndicatorGravity(6);
        merketBanner.setDelayTime(3000);
        merketBanner.start();
    }

    @Override
    public void onError(Throwable e) {
        // Errors from any presenter request appear as a tip bar anchored to the action bar, using
        // the throwable's message.
        TipBar.getInstance().show(mActionBar, e.getMessage(), TipBar.Level.ERROR);
    }

    @Override
    public void IndexContinuityReturn(String message) {
        ToastUtils.getInstance().show(message, Toast.LENGTH_LONG);
    }

    @Override
    public void IndexContinuityInfoReturn(ContinuityinfoResult continuityinfoResult) {
        // The auto-renew entry is shown only when the user already has a pay channel. An empty
        // channel sets empty text, and the click handlers check the channel again, so tapping does
        // nothing.
        mActionBar.setRightText(TextUtils.isEmpty(continuityinfoResult.getPaychannel()) ? "" : "自动续费设置").addRightTextAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!TextUtils.isEmpty(continuityinfoResult.getPaychannel())) {
                    // Request code 2: when the settings screen returns result code 1,
                    // onActivityResult fetches the continuity info again so this entry reflects
                    // the change.
                    startActivityForResult(new Intent(MarketActivity.this, AutomaticRenewalSettingsActivity.class).putExtra("continuityinfoResult", continuityinfoResult), 2);
                }
            }
        });
        activity_market_setting.setText(TextUtils.isEmpty(continuityinfoResult.getPaychannel()) ? "" : "自动续费设置");
        activity_market_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(continuityinfoResult.getPaychannel())) {
                    startActivityForResult(new Intent(MarketActivity.this, AutomaticRenewalSettingsActivity.class).putExtra("continuityinfoResult", continuityinfoResult), 2);
                }
            }
        });
    }

    /**
     * Used by the perk grid to open a perk's page under its title.
     */
    private void launchBrowser(String title, String url) {
        Intent intent = new Intent(this, BrowserActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("data", url);
        startActivity(intent);
    }

    /**
     * Called for a plain plan tap, with my_coupon_id null, and again after a coupon is picked
     * (request code 1). Each call builds and connects a new HMS client, replacing the previous one
     * in huaweiApiClient. The buy point recorded here is the event that onPaySuccess later reports
     * to analytics.
     */
    private void launchPay(String price, String id) {
        // 1.创建华为支付的请求客户端实例
        huaweiApiClient = new HuaweiApiClient.Builder(this)
                .addApi(HuaweiPay.PAY_API)
                .addConnectionCallbacks(new HuaweiApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected() {
                        System.out.println("connect success");
                    }

                    @Override
                    public void onConnectionSuspended(int cause) {
                        System.out.println("connect Suspended");
                    }
                })
                .addOnConnectionFailedListener(new HuaweiApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult result) {
                        System.out.println("connect failed");
                    }
                })
                .build();
        huaweiApiClient.connect(this);
        PointManager.getInstance().setBuyPoint(PointManager.Point.BUY_SERVICE);
        couponPayDialogRequest = new CouponPayDialogRequest() {
            @Override
            public void onSuccessResult(CouponPayDialogResult couponPayDialogResult) {
                // "".equals(null) is false, so a fresh tap with a null coupon id keeps the server
                // title. Only an empty-string coupon id, together with a title other than "" (null
                // included), is relabelled as "未选择".
                if ("".equals(my_coupon_id) && !"".equals(couponPayDialogResult.getTitle()))
                    couponPayDialogResult.setTitle("未选择");
                PayDialog dialog = PayDialog.getNewInstance(MarketActivity.this, price, id, "2", couponPayDialogResult);
                dialog.setiPayDialog(new PayDialog.IPayDialog() {
                    @Override
                    public void HuaWeiPay(String id, String cate, CouponPayDialogResult couponPayDialogResult) {

                        // Asks the server for a WithholdRequest for this plan in category "2"; a
                        // server error goes to onPayFailure and shows the failure toast.
                        new PayTypeWithRequest() {
                            @Override
                            public void onErrorResult(String code, String msg) {
                                MarketActivity.this.onPayFailure(msg);
                            }

                            @Override
                            public void onSuccessResult(WithholdRequest payReq) {
                                // The withholding plan uses the client connected in launchPay.
                                // When the status code is 0, HMS's own screen is started under
                                // REQ_CODE_WITHHOLDING, and its outcome is handled in
                                // onActivityResult.
                                PendingResult<PayResult> payResultPending = HuaweiPay.HuaweiPayApi.addWithholdingPlan(huaweiApiClient, payReq);
                                payResultPending.setResultCallback(new ResultCallback<PayResult>() {
                                    @Override
                                    public void onResult(final PayResult payResult) {
                                        final Status status = payResult.getStatus();
                                        if (status.getStatusCode() == 0){
                                            try {
                                                status.startResolutionForResult(MarketActivity.this, REQ_CODE_WITHHOLDING);
                                            } catch (IntentSender.SendIntentException e) {
                                                Log.e("hwpay", "SendIntentException e");
                                            }
                                        }else if (907135002 == status.getStatusCode()){
                                            Log.e("hwpay","Service not exist 907135002");
                                        }
                                        Log.e("hwpay","pay error" + status.getStatusCode());
                                    }
                                });
                            }
                        }.HuaWeiPay(id, "2", couponPayDialogResult);

                    }
                });
                // The dialog's other payment paths report back through onPayStart, onPaySuccess
                // and onPayFailure on this activity.
                dialog.setPayListener(MarketActivity.this);
                dialog.show(getSupportFragmentManager(), null);
            }
        };
        couponPayDialogRequest.CouponPayDialog(price, "2", my_coupon_id);


    }

    @Override
    public void onPayStart() {

    }

    @Override
    public void onPaySuccess() {
        // 统计购买事件
        MobclickAgent.onEvent(this, PointManager.getInstance().getBuyPoint().getEventId());
        isVip = true;
        tv_not_vip.setText(!isVip ? "VIP特权" : "VIP特权  已开通");
        // Redraws the perk grid so each row switches to its VIP image now that isVip is true.
        mProfitAdapter.notifyDataSetChanged();
        showPayResultDialog(true, null);
    }

    @Override
    public void onPayFailure(String message) {
        showPayResultDialog(false, message);
    }

    /**
     * The message is passed as a format argument to the chosen string resource. On success the
     * activity returns RESULT_OK to its caller and closes; on failure it stays open and shows a
     * short toast.
     */
    private void showPayResultDialog(boolean success, String message) {

        ToastUtils.getInstance()
                .show(getString(success ? R.string.pay_success : R.string.pay_failure, message),
                        success ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        if (success) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Reassigned by every launchPay call; the withholding call and the HMS result handling use
     * whichever client was built last.
     */
    public HuaweiApiClient huaweiApiClient;
    private CouponPayDialogRequest couponPayDialogRequest;
    private String my_coupon_id;
    /**
     * Request codes for HMS screens; codes 1 and 2 are used for the coupon picker and the
     * auto-renew settings results.
     */
    private final int REQ_CODE_PAY = 4001;
    private final int REQ_CODE_WITHHOLDING = 4002;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("hwpay", "requestCode=" + requestCode + ",resultCode=" + resultCode);
        // A coupon picker result with code 1 carries the chosen coupon id, and payment restarts
        // for the stored plan with that coupon applied.
        if (requestCode == 1 && resultCode == 1) {
            my_coupon_id = data.getStringExtra("my_coupon_id");
            launchPay(mMarketItem.getPrice().toString(), String.valueOf(mMarketItem.getId()));
        }
        if (requestCode == 2 && resultCode == 1) {
            getPresenter().IndexContinuityInfo();
        }

        // Every result except a REQ_CODE_PAY result with code 1 goes to the base class and then
        // through HMS result parsing; parsing yields nothing useful for codes 1 and 2, because
        // only the two HMS request codes are inspected.
        if (requestCode == REQ_CODE_PAY && resultCode == 1) {
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            // 2. 用intent中get到的数据来处理点击按钮回调的处理结果
            PayResultInfo payResultInfo = HuaweiPay.HuaweiPayApi.getPayResultInfoFromIntent(data);

            String tips = "pay error";
            if (REQ_CODE_PAY == requestCode && null != payResultInfo) {
                // Builds the field map that HMS signed. getNoSign sorts its keys and drops empty
                // values, so a field that HMS returned as null or empty does not appear in the
                // signed text.
                Map<String ,Object>paramsa = new HashMap<String ,Object>();
                paramsa.put("returnCode",payResultInfo.getReturnCode());

                if (payResultInfo.getReturnCode() == 0) {
                    // 3.1 使用公钥验签名
                    paramsa.put("returnCode",payResultInfo.getReturnCode());
                    paramsa.put("userName",payResultInfo.getUserName());
                    paramsa.put("orderID",payResultInfo.getOrderID());
                    paramsa.put("amount",payResultInfo.getAmount());
                    paramsa.put("errMsg",payResultInfo.getErrMsg());
                    paramsa.put("time",payResultInfo.getTime());
                    paramsa.put("requestId",payResultInfo.getRequestId());

                    String signOnNo = getNoSign(paramsa, false);
                    // Verifies the sorted text against the returned signature using the app's
                    // public key; a false result only changes the logged tip.
                    boolean success = doCheck(signOnNo, payResultInfo.getSign(), IEvnValues.pay_pub_key);
                    if (success) {
                        tips = "Pay success";
                    } else {
                        tips = "Pay success, but docheck failed";
                    }

                } else if (30000 == payResultInfo.getReturnCode()) {
                    tips = "cancel pay by user";
                } else {
                    tips = "quit pay ERROR CODE " + payResultInfo.getReturnCode();
                }
            }else if (REQ_CODE_WITHHOLDING ==requestCode && null != payResultInfo) {
                Map<String ,Object>paramsa = new HashMap<String ,Object>();
                paramsa.put("returnCode",payResultInfo.getReturnCode());
                if (payResultInfo.getReturnCode() == 0) {

                    paramsa.put("returnCode",payResultInfo.getReturnCode());
                    paramsa.put("userName",payResultInfo.getUserName());
                    paramsa.put("orderID",payResultInfo.getOrderID());
                    paramsa.put("amount",payResultInfo.getAmount());
                    paramsa.put("errMsg",payResultInfo.getErrMsg());
                    paramsa.put("time",payResultInfo.getTime());
                    paramsa.put("requestId",payResultInfo.getRequestId());
                    paramsa.put("withholdID",payResultInfo.getWithholdID());

                    Log.e("hwpay","pay error  status.getStatusCode()");
                    String signOnNo = getNoSign(paramsa, false);
                    boolean success = doCheck(signOnNo, payResultInfo.getSign(), IEvnValues.pay_pub_key);
                    if (success) {
                        tips = "Withholding success";
                        // After a verified withholding, the continuity info is fetched again so
                        // the auto-renew entry appears.
                        getPresenter().IndexContinuityInfo();
                    } else {
                        tips = "Withholding success, but docheck failed";
                    }

                } else if (30000 == payResultInfo.getReturnCode()) {
                    tips = "cancel Withholding by user";
                } else {
                    tips = "quit Withholding ERROR CODE " + payResultInfo.getReturnCode();
                }
            }
            // The outcome text is only written to the log; the user sees no message from this
            // path.
            Log.i("MarketActivity", tips);

        }

    }
    /**
     * 待签名的字符串
     *
     * @return 待签名的字符串
     */
    private static String getNoSign(Map<String ,Object> params, boolean includeEmptyParam) {
        // Sorts the keys with String ordering (case-sensitive, so uppercase letters sort first)
        // and joins them as key=value pairs separated by "&". Null values become "", and other
        // non-string values use String.valueOf. For example, {returnCode=0, amount="1.00",
        // errMsg=null} with includeEmptyParam false gives "amount=1.00&returnCode=0".
        StringBuilder content = new StringBuilder();
        List<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);
        boolean isFirstParm = true;
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            Object object = params.get(key);
            String value;
            if (object == null) {
                value = "";
            } else if (object instanceof String) {
                value = (String)object;
            } else {
                value = String.valueOf(object);
            }
            // Empty values are dropped unless includeEmptyParam is true; isFirstParm keeps a
            // leading "&" from appearing even when the first keys are skipped.
            if (includeEmptyParam || !TextUtils.isEmpty(value)) {
                content.append((isFirstParm ? "" : "&") + key + "=" + value);
                isFirstParm = false;
            }
        }
        return content.toString();
    }

    /**
     * Decodes a Base64 PKCS#8 RSA private key, signs the UTF-8 bytes of the content and returns
     * the signature in Base64. The DEFAULT flag wraps long output with line breaks. It returns
     * null when either input is null or when any step throws.
     */
    public static String rsaSign(String content, String privateKey) {
        String signedStr = null;
        if (content == null || privateKey == null) {
            return signedStr;
        }
        try {
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec( Base64.decode(privateKey, Base64.DEFAULT) );
            KeyFactory keyf = KeyFactory.getInstance("RSA");
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);

            Signature signature = Signature.getInstance(SIGN_ALGORITHMS);

            signature.initSign(priKey);
            signature.update( content.getBytes(CHARSET) );
            byte[] signed = signature.sign();
            signedStr = Base64.encodeToString(signed,Base64.DEFAULT);

        } catch (Exception e) {
            HMSAgentLog.e("rsaSign error");
        }
        return signedStr;
    }

    /**
     * 验签
     *
     * @param content
     *            待验签的字符串
     * @param sign
     *            发送过来的签名字符串
     * @param publicKey
     *            公钥字符串
     * @return 验签结果
     */
    public static boolean doCheck(String content, String sign, String publicKey) {
        // Returns false for any null input and for any exception, such as a malformed Base64 key,
        // a key that is not X.509 SubjectPublicKeyInfo, or a badly encoded signature. It returns
        // true only when the signature matches the content.
        boolean bverify = false;
        if (sign == null || content == null || publicKey == null) {
            return bverify;
        }
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            byte[] encodedKey = Base64.decode(publicKey, Base64.DEFAULT);
            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));

            Signature signature = Signature.getInstance(SIGN_ALGORITHMS);

            signature.initVerify(pubKey);
            signature.update(content.getBytes(CHARSET));

            bverify = signature.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (Exception e) {
            HMSAgentLog.e("doCheck error");
        }
        return bverify;
    }

    /**
     * The coupon dialog is shown for whatever result the presenter returns, with no check on its
     * contents.
     */
    @Override
    public void CouponCouponShowReturn(CouponResult couponResult) {
        CouponDialog couponDialog = CouponDialog.getNewInstance(couponResult);
        couponDialog.show(getSupportFragmentManager(), null);
    }

    private class MarketAdapter extends BaseQuickAdapter<Market.MarketItem, BaseViewHolder> {

        MarketAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, Market.MarketItem item) {
            // Both the limit badge and the description follow the same flag.
            helper.setVisible(R.id.limit, item.isLimit());
            helper.setVisible(R.id.desc, item.isLimit());
            helper.setText(R.id.name, item.getName());
            helper.setText(R.id.quick, item.cv_desc);
            // Strips ".00" from the formatted price, so a price shown as 30.00 becomes 30 while
            // 30.50 stays as it is.
            helper.setText(R.id.price, getString(R.string.hint_price_format, item.getPrice()).replace(".00", ""));
            helper.setOnClickListener(R.id.pay, v -> {
                // The tapped plan is remembered for a later coupon result, and the coupon id is
                // cleared so a new purchase starts without a coupon.
                mMarketItem = item;
                my_coupon_id = null;
                launchPay(item.getPrice().toString(), String.valueOf(item.getId()));
            });
        }
    }

    private class ProfitAdapter extends BaseQuickAdapter<Market.ProfitItem, BaseViewHolder> {

        ProfitAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, Market.ProfitItem item) {
            // The image is chosen when each row binds, which is why onPaySuccess must refresh the
            // adapter after isVip changes.
            ImageUtils.getInstance().load(isVip ? item.j_new_img1 : item.j_new_img2, helper.<ImageView>getView(R.id.image));
            helper.setText(R.id.title, item.getTitle());
            helper.setText(R.id.desc, item.j_desc);
            helper.setOnClickListener(R.id.root, v -> launchBrowser(item.getTitle(), item.getUrl()));
        }
    }
}
