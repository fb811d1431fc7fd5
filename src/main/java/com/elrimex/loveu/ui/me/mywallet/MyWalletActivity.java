/*
 * Shows the user's bean balance and a list of bean packages, and runs a purchase when a package is
 * tapped. onViewInit styles the transparent header, wires each list item to launchPay, swaps
 * header colours on scroll, then asks the presenter to load data. The presenter's result comes
 * back through GiftBeanReturn, which stores the balance on the first Realm User, fills the views
 * and sends a broadcast. launchPay requests coupon data, shows PayDialog, and on the Huawei route
 * turns a PayReq into an HMSAgent payment. A verified payment reloads the data and sets result
 * code 1.
 */
package com.elrimex.loveu.ui.me.mywallet;

import android.content.Intent;
import android.os.Build;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.elrimex.loveu.App;
import com.elrimex.loveu.PayManager;
import com.elrimex.loveu.PointManager;
import com.elrimex.loveu.R;
import com.elrimex.loveu.StartIntentActivity;
import com.elrimex.loveu.adapter.MyWalletAdapter;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.bean.GiftBean;
import com.elrimex.loveu.bean.User;
import com.elrimex.loveu.huawei.IEvnValues;
import com.elrimex.loveu.request.CouponPayDialogRequest;
import com.elrimex.loveu.request.PayTypeRequest;
import com.elrimex.loveu.result.CouponPayDialogResult;
import com.elrimex.loveu.result.GiftBeanResult;
import com.elrimex.loveu.util.ToastUtils;
import com.elrimex.loveu.view.LightActionBar;
import com.elrimex.loveu.view.NoFocusRecyclerView;
import com.elrimex.loveu.view.PayDialog;

/**
 * The activity also serves as the PayDialog's PayListener, so the dialog's own payment outcomes
 * arrive at onPaySuccess and onPayFailure just like the Huawei route's.
 */
public class MyWalletActivity extends BaseActivity<MyWalletContract.View, MyWalletPresenter> implements MyWalletContract.View, PayManager.PayListener {
    @BindView(R.id.activity_mywallet_records)
    LinearLayout activityMywalletRecords;
    @BindView(R.id.actionbar)
    LightActionBar actionbar;
    @BindView(R.id.activity_mywallet_actionbar)
    FrameLayout activityMywalletActionbar;
    @BindView(R.id.activity_mywallet_recyclerview)
    NoFocusRecyclerView activityMywalletRecyclerview;
    @BindView(R.id.activity_mywallet_u_bean)
    TextView activityMywalletUBean;
    @BindView(R.id.activity_mywallet_wc_bean_desc)
    TextView activityMywalletWcBeanDesc;
    @BindView(R.id.activity_mywallet_scroll)
    NestedScrollView activityMywalletScroll;
    private User mUser;
    /**
     * Replaced with a fresh anonymous request on every launchPay call, so only the latest request
     * is held.
     */
    private CouponPayDialogRequest couponPayDialogRequest;
    /**
     * Chooses between the close icon and the back icon; both icons run onBackPressed.
     */
    private boolean isClose;
    private MyWalletAdapter myWalletAdapter;

    @Override
    public void onError(Throwable e) {

    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_mywallet;
    }

    @Override
    protected MyWalletPresenter bindPresenter() {
        isDarkStatusBar = false;
        return new MyWalletPresenter(this);
    }

    @Override
    protected void onViewInit() {

        // Defaults to false when the caller passes no extra, which gives the white back arrow.
        isClose = getIntent().getBooleanExtra("isClose", false);

        // 设置透明的主题
        activityMywalletActionbar.setBackgroundResource(R.color.transparent);
        // Starts white on the transparent header, matching the scrollY below 100 state that the
        // scroll listener keeps.
        actionbar.getTitleView().setTextColor(getResources().getColor(R.color.white));
        actionbar.reset()
                .setTransparent(true)
                .setTitle("我的钱包")
                .setLeftIcon(isClose ? R.mipmap.btn_nav_close_32x32 : R.mipmap.btn_nabback_white_32x32)
                .addLeftIconAction((v) -> onBackPressed());

        activityMywalletRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        activityMywalletRecyclerview.setNestedScrollingEnabled(false);
        myWalletAdapter = new MyWalletAdapter(this);
        // Each tapped item passes its price and its numeric id as a string into launchPay.
        myWalletAdapter.setiAttentionOneAdapter(new MyWalletAdapter.IAttentionOneAdapter() {
            @Override
            public void OnClickListener(GiftBean giftBean) {
                launchPay(giftBean.getB_price(), String.valueOf(giftBean.getB_id()));
            }
        });
        activityMywalletRecyclerview.setAdapter(myWalletAdapter);

        activityMywalletScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The threshold is 100 pixels of vertical scroll. At scrollY 99 the header stays
                // transparent with a white title; at 100 it turns white with a primary_dark title.
                if (scrollY < 100) {
                    actionbar.getTitleView().setTextColor(getResources().getColor(R.color.white));
                    activityMywalletActionbar.setBackgroundResource(R.color.transparent);
                } else {
                    actionbar.getTitleView().setTextColor(getResources().getColor(R.color.primary_dark));
                    activityMywalletActionbar.setBackgroundResource(R.color.white);
                }
                // Once the header turns white, the light status bar flag gives dark status icons
                // against it; below the switch point the flag is cleared.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    View decorView = getWindow().getDecorView();
                    // The bit operations clear or set only the light status bar flag and keep
                    // every other system UI flag as it was.
                    decorView.setSystemUiVisibility(scrollY < 100 ? decorView.getSystemUiVisibility() & ~(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) : decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
        });
        // First load of balance and packages; onPaySuccess makes the same call again to refresh
        // after a purchase.
        getPresenter().GiftBean();
    }

    @OnClick({R.id.activity_mywallet_records})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_mywallet_records:
                StartIntentActivity.StartRecordsActivity(false);
                break;
        }
    }

    @Override
    public void GiftBeanReturn(GiftBeanResult giftBeanResult) {
        // Updates the first stored User inside a transaction: u_bean is set and insertOrUpdate
        // writes the object back.
        User user = App.realm.where(User.class).findFirst();
        App.realm.executeTransaction(realm -> {
            user.setU_bean(giftBeanResult.getU_bean());
            realm.insertOrUpdate(user);
        });
        activityMywalletUBean.setText(giftBeanResult.getU_bean());
        activityMywalletWcBeanDesc.setText(giftBeanResult.getWc_bean_desc());
        myWalletAdapter.setNewData(giftBeanResult.getLists());
        Intent intent = new Intent();
        // The broadcast carries no extras and only signals that a fresh balance has been loaded.
        intent.setAction("com.elrimex.loveu.ui.me.mywallet.GiftBeanReturn");
        sendBroadcast(intent);
    }

    private void launchPay(String price, String id) {
        // The buy point is set before the coupon request and set again when that request succeeds.
        PointManager.getInstance().setBuyPoint(PointManager.Point.BUY_SERVICE);
        couponPayDialogRequest = new CouponPayDialogRequest() {
            @Override
            public void onSuccessResult(CouponPayDialogResult couponPayDialogResult) {
                PointManager.getInstance().setBuyPoint(PointManager.Point.BUY_SERVICE);
                // The dialog receives the price, the id, the category "5" and the coupon data. It
                // reports the Huawei choice through IPayDialog and other outcomes through the
                // PayListener set below.
                PayDialog dialog = PayDialog.getNewInstance(MyWalletActivity.this, price, id, "5", couponPayDialogResult);
                dialog.setiPayDialog(new PayDialog.IPayDialog() {
                    @Override
                    public void HuaWeiPay(String id, String cate, CouponPayDialogResult couponPayDialogResult) {
                        // Errors from the pay-type request go to onPayFailure, which shows a
                        // failure toast with the message.
                        new PayTypeRequest() {
                            @Override
                            public void onErrorResult(String code, String msg) {
                                MyWalletActivity.this.onPayFailure(msg);
                            }

                            @Override
                            public void onSuccessResult(PayReq payReq) {
                                HMSAgent.Pay.pay(payReq, new PayHandler() {
                                    @Override
                                    public void onResult(int retCode, PayResultInfo payInfo) {
                                        // Success needs retCode 0, a non-null payInfo and a
                                        // signature that checks against IEvnValues.pay_pub_key. A
                                        // failed check only shows a toast with the code, so no
                                        // result is set and the balance is not reloaded.
                                        if (retCode == 0 && payInfo != null) {
                                            boolean checkRst = PaySignUtil.checkSign(payInfo, IEvnValues.pay_pub_key);//检查签名
                                            if (checkRst) {
                                                MyWalletActivity.this.onPaySuccess();
                                            } else {
                                                ToastUtils.getInstance().show("支付失败" + retCode, Toast.LENGTH_SHORT);
                                            }
                                        } else if (retCode == -1005 || retCode == 30002 || retCode == 30005) {
                                            // 这些返回码不提示
                                        } else {
                                            // Only -1006 and 30000 get their own toasts; any other
                                            // code reaching this switch shows nothing.
                                            switch (retCode) {
                                                case -1006:
                                                    ToastUtils.getInstance().show("请勿重复请求", Toast.LENGTH_SHORT);
                                                    break;
                                                case 30000:
                                                    ToastUtils.getInstance().show("取消支付", Toast.LENGTH_SHORT);
                                                    break;
                                            }
                                        }
                                    }
                                });
                            }
                        }.HuaWeiPay(id, "5", couponPayDialogResult);
                    }
                });
                dialog.setPayListener(MyWalletActivity.this);
                dialog.show(getSupportFragmentManager(), null);
            }
        };
        // Only onSuccessResult is overridden, so the pay dialog appears only after this request
        // succeeds.
        couponPayDialogRequest.CouponPayDialog(price, "5", "");
    }


    @Override
    public void onPayStart() {

    }

    @Override
    public void onPaySuccess() {
        // Reloads so the balance view, the Realm user and the broadcast all reflect the purchase.
        getPresenter().GiftBean();
        showPayResultDialog(true, null);
    }

    @Override
    public void onPayFailure(String message) {
        showPayResultDialog(false, message);
    }

    private void showPayResultDialog(boolean success, String message) {
        // message is passed as the format argument for either string; success uses a long toast
        // and failure a short one.
        ToastUtils.getInstance().show(getString(success ? R.string.pay_success : R.string.pay_failure, message), success ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        if (success) {
            // Set only on success, so a caller started for a result gets 1 after a purchase and
            // otherwise the default RESULT_CANCELED.
            setResult(1);
        }
    }
}
