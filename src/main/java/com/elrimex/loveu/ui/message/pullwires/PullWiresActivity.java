/*
 * Lists IndexJisupay packages fetched by the presenter and runs a purchase for the one tapped. A
 * tap records the package in mIndexJisupay, clears the coupon and calls launchPay. launchPay asks
 * for coupon pricing, then opens a PayDialog whose HMSAgent pay path requests an order, pays and
 * checks the returned signature. On success, onPaySuccess adds the package's counts to the stored
 * user in Realm and closes the screen. A coupon choice that comes back through onActivityResult
 * reruns launchPay with that coupon.
 */
package com.elrimex.loveu.ui.message.pullwires;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.elrimex.loveu.App;
import com.elrimex.loveu.PayManager;
import com.elrimex.loveu.PointManager;
import com.elrimex.loveu.R;
import com.elrimex.loveu.adapter.IAdapterOnItemClick;
import com.elrimex.loveu.adapter.PullWiresAdapter;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.bean.IndexJisupay;
import com.elrimex.loveu.bean.Settings;
import com.elrimex.loveu.bean.User;
import com.elrimex.loveu.request.CouponPayDialogRequest;
import com.elrimex.loveu.request.PayTypeRequest;
import com.elrimex.loveu.result.CouponPayDialogResult;
import com.elrimex.loveu.result.CouponResult;
import com.elrimex.loveu.ui.message.pullwiresnum.PullWiresNumActivity;
import com.elrimex.loveu.util.TipBar;
import com.elrimex.loveu.util.ToastUtils;
import com.elrimex.loveu.view.CouponDialog;
import com.elrimex.loveu.view.LightActionBar;
import com.elrimex.loveu.view.PayDialog;

import io.realm.Realm;

import java.util.List;

public class PullWiresActivity extends BaseActivity<PullWiresContract.View, PullWiresPresenter>
        implements PullWiresContract.View, PayManager.PayListener {

    @BindView(R.id.pull_wires_actionbar)
    LightActionBar pullWiresActionbar;

    @BindView(R.id.pull_wires_refresh)
    SwipeRefreshLayout pullWiresRefresh;

    @BindView(R.id.pull_wires_recycler)
    RecyclerView pullWiresRecycler;

    private Settings settings;
    private PullWiresAdapter pullWiresAdapter;
    /**
     * Set from the intent extra. When it is true, the purchase-record icon is not added, even for
     * users who have bought.
     */
    public boolean isHide;
    private User loginUser;
    private PayDialog dialog;
    /**
     * Null after a tap on a package, and set from onActivityResult to the chosen coupon id. It is
     * sent with the coupon-pricing request.
     */
    private String my_coupon_id;
    private CouponPayDialogRequest couponPayDialogRequest;
    private IndexJisupay mIndexJisupay;

    @Override
    protected int bindLayout() {
        return R.layout.activity_pull_wires;
    }

    @Override
    protected PullWiresPresenter bindPresenter() {
        return new PullWiresPresenter(this);
    }

    @Override
    protected void onViewInit() {
        isHide = getIntent().getBooleanExtra("isHide", false);
        // Both reads take the first stored User and Settings rows. Those rows must exist, since
        // loginUser and settings are dereferenced below and in setIndexJisupay.
        loginUser = App.realm.where(User.class).findFirst();
        settings = App.realm.where(Settings.class).findFirst();
        pullWiresActionbar.reset()
                .setTitle("月老牵线")
                .setLeftIcon(R.drawable.left)
                .addLeftIconAction(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // The record icon needs the user's isbuy_qx flag and isHide set to false. It opens
        // PullWiresNumActivity with isShowPay set to false.
        if (loginUser.realmGet$isbuy_qx() && !isHide) {
            pullWiresActionbar.setRightIcon(R.mipmap.btn_qianxianjilu)
                    .addRightIconAction(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(PullWiresActivity.this, PullWiresNumActivity.class)
                                    .putExtra("isShowPay", false));
                        }
                    });
        }
        pullWiresRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each refresh requests the list again with the same argument "2" as the first
                // load.
                getPresenter().getIndexJisupay("2");
            }
        });
        getPresenter().getIndexJisupay("2");
        // Coupons for category "4" are requested only once, at start; CouponCouponShowReturn shows
        // the answer in a CouponDialog.
        getPresenter().CouponCouponShow("4");
    }

    @Override
    public void onError(Throwable e) {
        TipBar.getInstance().show(pullWiresActionbar, e.getMessage(),
                TipBar.Level.ERROR);
        // Re-enables the refresh control, so a failed load can be retried by pulling.
        pullWiresRefresh.setEnabled(true);
        pullWiresRefresh.setRefreshing(false);
    }

    @Override
    public void setIndexJisupay(List<IndexJisupay> indexJisupayList) {
        pullWiresRefresh.setEnabled(true);
        pullWiresRefresh.setRefreshing(false);
        // A new adapter is built for each list received, so the header and footer are added once
        // per adapter and do not stack on refresh.
        pullWiresAdapter = new PullWiresAdapter(indexJisupayList);
        pullWiresAdapter.setAdapterOnItemClick(new IAdapterOnItemClick<IndexJisupay>() {
            @Override
            public void onClick(IndexJisupay indexJisupay) {
                mIndexJisupay = indexJisupay;
                // A tap always starts without a coupon; only onActivityResult fills my_coupon_id
                // before the dialog is reopened.
                my_coupon_id = null;
                PointManager.getInstance().setBuyPoint(PointManager.Point.BUY_SERVICE);
                launchPay(indexJisupay);
            }
        });
        View headerView = LayoutInflater.from(this).inflate(R.layout.head_pull_wires, null);
        pullWiresAdapter.addHeaderView(headerView);
        View footerView = LayoutInflater.from(this).inflate(R.layout.footer_pull_wires, null);
        TextView footerContent = footerView.findViewById(R.id.footer_pull_wires_content);
        // The footer text comes from the stored Settings row read in onViewInit.
        footerContent.setText(settings.getWc_qx_content());
        pullWiresAdapter.addFooterView(footerView);
        pullWiresRecycler.setLayoutManager(new LinearLayoutManager(this));
        pullWiresRecycler.setAdapter(pullWiresAdapter);
    }

    /**
     * Asks the coupon-pricing request for this package's price, category "4" and the current
     * coupon id. Only its success callback builds and shows the pay dialog.
     */
    private void launchPay(final IndexJisupay indexJisupay) {
        couponPayDialogRequest = new CouponPayDialogRequest() {
            @Override
            public void onSuccessResult(CouponPayDialogResult couponPayDialogResult) {
                mIndexJisupay = indexJisupay;
                // The result title is replaced by a fixed label only when the coupon id is the
                // empty string and the title is not. A null id, as after a fresh tap, keeps the
                // title.
                if ("".equals(my_coupon_id) && !"".equals(couponPayDialogResult.getTitle())) {
                    couponPayDialogResult.setTitle("未选择");
                }
                PayDialog dialog = PayDialog.getNewInstance(PullWiresActivity.this, indexJisupay.getJ_price(),
                        indexJisupay.getJ_id(), "4", couponPayDialogResult);
                dialog.setiPayDialog(new PayDialog.IPayDialog() {
                    @Override
                    public void HuaWeiPay(String id, String cate, CouponPayDialogResult couponPayDialogResult) {
                        // An error from the order request ends in onPayFailure with its message;
                        // on success, the returned PayReq is handed to HMSAgent.Pay.
                        PayTypeRequest payTypeRequest = new PayTypeRequest() {
                            @Override
                            public void onErrorResult(String code, String msg) {
                                onPayFailure(msg);
                            }

                            @Override
                            public void onSuccessResult(PayReq payReq) {
                                HMSAgent.Pay.pay(payReq, new PayHandler() {
                                    @Override
                                    public void onResult(int retCode, PayResultInfo payInfo) {
                                        // Only retCode 0 with a non-null payInfo counts as paid,
                                        // and only after PaySignUtil.checkSign accepts payInfo
                                        // against the embedded key string. A failed check shows a
                                        // failure toast with the code.
                                        if (retCode == 0 && payInfo != null) {
                                            boolean checkRst = PaySignUtil.checkSign(payInfo, "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAwuTbJjWD2eMm0W7ZI0hpwR7DLqHjKkEmMX+JyTpiUe9IHASoJCAB7PY5mgc7evaWVd1qvT2/NYyyNtDL6BIovQrddVbQ/4AR+9Q4v6qYBV5y0Pvv9KEdz4ef/HbvkL0obGe/6wB+2jPFiKNVQ/tpvbxV79zOJKHvZIM5m27UZIGbpm1N91PPV6R0y0iui9AOsD+HZmN83cWeqorlGDktnPV0nIsTA/Tn2If/Rd1Ezwsphc4TDGaYQUOxQurbRlirLOyGEkTan/clrkJ2B4goC88Rf+5GIOAAPtxkxTbJhbtpHNEIkSqOlu+6/MB/yIODlGee3XdhYAiPWjugm1TluwIDAQAB");
                                            if (checkRst) {
                                                onPaySuccess();
                                            } else {
                                                ToastUtils.getInstance().show("支付失败" + retCode, 0);
                                            }
                                        } else if (retCode != -1005 && retCode != 30002 && retCode != 30005) {
                                            // these three codes give no message
                                            switch (retCode) {
                                                // Within the switch, only -1006 and 30000 show a
                                                // toast; every other code that reaches it is silent.
                                                case -1006:
                                                    ToastUtils.getInstance().show("请勿重复请求", 0);
                                                    break;
                                                case 30000:
                                                    ToastUtils.getInstance().show("取消支付", 0);
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    }
                                });
                            }
                        };
                        // The package id and category come from the package this dialog was built
                        // for; the coupon result is the one passed into HuaWeiPay.
                        payTypeRequest.HuaWeiPay(indexJisupay.getJ_id(), "4", couponPayDialogResult);
                    }
                });
                dialog.setPayListener(PullWiresActivity.this);
                dialog.show(getSupportFragmentManager(), null);
                PointManager.getInstance().setBuyPoint(PointManager.Point.BUY_SERVICE);
            }
        };
        couponPayDialogRequest.CouponPayDialog(indexJisupay.getJ_price(), "4", my_coupon_id);
    }

    @Override
    public void onPayStart() {

    }

    @Override
    public void onPaySuccess() {
        ToastUtils.getInstance().show(getString(R.string.pay_success), Toast.LENGTH_LONG);
        // The user is read again before the transaction, so the increments apply to the current
        // stored row.
        loginUser = App.realm.where(User.class).findFirst();
        App.realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // J_day holds two comma-separated integers: the second is added to u_jisu and the
                // first to u_matching. For "3,10", the user gains 10 u_jisu and 3 u_matching.
                loginUser.realmSet$u_jisu(loginUser.realmGet$u_jisu() +
                        Integer.parseInt(mIndexJisupay.getJ_day().split(",")[1]));
                loginUser.realmSet$u_matching(loginUser.realmGet$u_matching() +
                        Integer.parseInt(mIndexJisupay.getJ_day().split(",")[0]));
                App.realm.insertOrUpdate(loginUser);
            }
        });
        // Result code 2 goes to whichever activity started this one for a result, and then the
        // screen closes.
        setResult(2, new Intent(this, PullWiresNumActivity.class));
        finish();
    }

    @Override
    public void onPayFailure(String message) {
        ToastUtils.getInstance().show(getString(R.string.pay_failure, message), Toast.LENGTH_SHORT);
    }

    @Override
    public void CouponCouponShowReturn(CouponResult couponResult) {
        CouponDialog.getNewInstance(couponResult).show(getSupportFragmentManager(), null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with request code 1 and result code 1 carries a my_coupon_id extra. The pay
        // flow then reruns for the last tapped package with that coupon.
        if (requestCode == 1 && resultCode == 1) {
            my_coupon_id = data.getStringExtra("my_coupon_id");
            launchPay(mIndexJisupay);
        }
    }
}
