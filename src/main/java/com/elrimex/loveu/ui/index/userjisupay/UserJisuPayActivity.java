/*
 * Shows the logged-in user's current jisu count and a grid of purchasable packages, then runs a
 * purchase through a coupon lookup, a payment dialog and the Huawei HMS pay SDK. onViewInit reads
 * the User and Settings from the shared Realm and asks the presenter for the package list and the
 * coupon display, whose results come back through setUserJisuPay and CouponCouponShowReturn.
 * Tapping a package stores its day count in num and calls launchPay; launchPay and
 * onActivityResult share my_coupon_id and mIndexJisupay so that a picked coupon can restart the
 * same purchase. onPaySuccess and onPayFailure both end in showPayResultDialog, which shows a
 * toast, credits num to the stored user on success when isJisu is set, and finishes the activity.
 */
package com.elrimex.loveu.ui.index.userjisupay;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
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
import com.elrimex.loveu.adapter.UserJisuPayAdapter;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.bean.IndexJisupay;
import com.elrimex.loveu.bean.Settings;
import com.elrimex.loveu.bean.User;
import com.elrimex.loveu.request.CouponPayDialogRequest;
import com.elrimex.loveu.request.PayTypeRequest;
import com.elrimex.loveu.result.CouponPayDialogResult;
import com.elrimex.loveu.result.CouponResult;
import com.elrimex.loveu.ui.index.userjisu.UserJisuActivity;
import com.elrimex.loveu.util.ToastUtils;
import com.elrimex.loveu.view.CouponDialog;
import com.elrimex.loveu.view.LightActionBar;
import com.elrimex.loveu.view.PayDialog;

import io.realm.Realm;

import java.util.List;

/**
 * Serves both as the MVP view for UserJisuPayPresenter and as the PayManager.PayListener handed to
 * each PayDialog, so dialog outcomes arrive at onPaySuccess and onPayFailure.
 */
public class UserJisuPayActivity extends BaseActivity<UserJisuPayContract.View, UserJisuPayPresenter> implements UserJisuPayContract.View, PayManager.PayListener {

    @BindView(R.id.user_jisu_pay_actionbar)
    LightActionBar userJisuPayActionbar;
    @BindView(R.id.user_jisu_pay_num)
    TextView userJisuPayNum;
    @BindView(R.id.user_jisu_pay_num_bg)
    ImageView userJisuPayNumBg;
    @BindView(R.id.user_jisu_pay_recysler)
    RecyclerView userJisuPayRecysler;
    @BindView(R.id.user_jisu_pay_content1)
    TextView userJisuPayContent1;
    @BindView(R.id.user_jisu_pay_content2)
    TextView userJisuPayContent2;
    private User loginUser;
    private UserJisuPayAdapter userJisuPayAdapter;
    /**
     * Read from the launching intent; only when true does a successful payment add num to the
     * stored user and return result code 1 to the caller.
     */
    private boolean isJisu;
    private Settings settings;
    private CouponPayDialogRequest couponPayDialogRequest;
    /**
     * Coupon id sent with the coupon-dialog request; reset to null on every package tap and filled
     * from onActivityResult when a coupon comes back.
     */
    private String my_coupon_id;
    /**
     * Package from the last launchPay whose coupon request succeeded; onActivityResult reuses it
     * to relaunch with the returned coupon.
     */
    private IndexJisupay mIndexJisupay;
    /**
     * Days parsed from the tapped package's j_day, for example "30" gives 30 and unparsable text
     * gives 0; added to u_jisu after a successful payment.
     */
    private int num;

    @Override
    protected int bindLayout() {
        return R.layout.activity_user_jisu_pay;
    }

    @Override
    protected UserJisuPayPresenter bindPresenter() {
        return new UserJisuPayPresenter(this);
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    protected void onViewInit() {
        isJisu = getIntent().getBooleanExtra("isJisu", false);
        // findFirst takes the first stored User and Settings, and both are dereferenced below, so
        // each must already exist in Realm when this screen opens.
        loginUser = App.realm.where(User.class).findFirst();
        settings = App.realm.where(Settings.class).findFirst();
        userJisuPayActionbar.reset().setTitle("极速联络").setLeftIcon(R.drawable.left).addLeftIconAction(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        userJisuPayNum.setText(loginUser.getU_jisu() + "");
        // A count of zero picks a different badge image from any nonzero count.
        userJisuPayNumBg.setImageResource(loginUser.getU_jisu() == 0 ? R.mipmap.icon_jusu_pay_num : R.mipmap.icon_jusu_pay_nums);
        userJisuPayContent1.setText(settings.getWc_jisu_content1() + "");
        userJisuPayContent2.setText(settings.getWc_jisu_content2() + "");
        userJisuPayRecysler.setLayoutManager(new GridLayoutManager(this, 2));
        userJisuPayRecysler.setHasFixedSize(true);
        userJisuPayRecysler.setNestedScrollingEnabled(false);
        // Both requests answer asynchronously through setUserJisuPay and CouponCouponShowReturn.
        getPresenter().getUserJisuPay();
        getPresenter().CouponCouponShow("3");


    }


    @Override
    public void setUserJisuPay(List<IndexJisupay> lists) {
        // Each list delivery builds a fresh adapter, replacing any earlier one.
        userJisuPayAdapter = new UserJisuPayAdapter(lists);
        userJisuPayAdapter.setIndexJisupayIAdapterOnItemClick(new IAdapterOnItemClick<IndexJisupay>() {
            @Override
            public void onClick(IndexJisupay s) {
                try {
                    num = Integer.parseInt(s.getJ_day());
                } catch (Exception e) {
                    num = 0;
                }
                // Clearing the coupon id means a tap always asks for the coupon dialog without a
                // coupon; only a relaunch from onActivityResult carries one.
                my_coupon_id = null;
                PointManager.getInstance().setBuyPoint(PointManager.Point.BUY_SERVICE);
                launchPay(s);

            }
        });
        userJisuPayRecysler.setAdapter(userJisuPayAdapter);
    }

    /**
     * Only the success callback of the coupon-dialog request is overridden here, so the PayDialog
     * opens only after that request succeeds for this package's price and current coupon id.
     */
    private void launchPay(IndexJisupay indexJisupays) {
        couponPayDialogRequest = new CouponPayDialogRequest() {
            @Override
            public void onSuccessResult(CouponPayDialogResult couponPayDialogResult) {

                mIndexJisupay = indexJisupays;

                // The title is replaced by a fixed label only when the coupon id is the empty
                // string and the title is not; a null id from a fresh tap leaves the title
                // unchanged.
                if ("".equals(my_coupon_id) && !"".equals(couponPayDialogResult.getTitle())) {
                    couponPayDialogResult.setTitle("未选择");
                }

                PayDialog payDialog = PayDialog.getNewInstance(UserJisuPayActivity.this, indexJisupays.getJ_price(), indexJisupays.getJ_id(), "3", couponPayDialogResult);

                payDialog.setiPayDialog(new PayDialog.IPayDialog() {
                    @Override
                    public void HuaWeiPay(String id, String pay_type, final CouponPayDialogResult couponPayDialogResult) {
                        // Turns the package id, pay type and coupon result into a PayReq that is
                        // passed to HMSAgent.Pay.pay; a request error goes to onPayFailure and so
                        // finishes the activity.
                        final PayTypeRequest payTypeRequest = new PayTypeRequest() {
                            @Override
                            public void onSuccessResult(PayReq payReq) {
                                HMSAgent.Pay.pay(payReq, new PayHandler() { //调用pay接口
                                    @Override
                                    public void onResult(int retCode, PayResultInfo payInfo) {
                                        // Success needs retCode 0, non-null info and a passing
                                        // signature check against the embedded key; a failed check
                                        // only shows a toast and leaves the activity open. Codes
                                        // -1005, 30002 and 30005 are ignored, -1006 and 30000 each
                                        // show their own toast, and any other code also shows
                                        // nothing.
                                        if (retCode == 0 && payInfo != null) {

                                            boolean checkRst = PaySignUtil.checkSign(payInfo, "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAwuTbJjWD2eMm0W7ZI0hpwR7DLqHjKkEmMX+JyTpiUe9IHASoJCAB7PY5mgc7evaWVd1qvT2/NYyyNtDL6BIovQrddVbQ/4AR+9Q4v6qYBV5y0Pvv9KEdz4ef/HbvkL0obGe/6wB+2jPFiKNVQ/tpvbxV79zOJKHvZIM5m27UZIGbpm1N91PPV6R0y0iui9AOsD+HZmN83cWeqorlGDktnPV0nIsTA/Tn2If/Rd1Ezwsphc4TDGaYQUOxQurbRlirLOyGEkTan/clrkJ2B4goC88Rf+5GIOAAPtxkxTbJhbtpHNEIkSqOlu+6/MB/yIODlGee3XdhYAiPWjugm1TluwIDAQAB");
                                            if (checkRst) {
                                                onPaySuccess();
                                            } else {
                                                ToastUtils.getInstance().show("支付失败" + retCode, Toast.LENGTH_SHORT);
                                            }
                                        } else if (retCode == -1005 || retCode == 30002 || retCode == 30005) {
                                        } else if (retCode == -1006) {
                                            ToastUtils.getInstance().show("请勿重复请求", Toast.LENGTH_SHORT);
                                        } else   if(retCode == 30000){
                                            ToastUtils.getInstance().show("取消支付", Toast.LENGTH_SHORT);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onErrorResult(String code, final String msg) {

                                onPayFailure(msg);
                            }
                        };

                        payTypeRequest.HuaWeiPay(indexJisupays.getJ_id(), "3", couponPayDialogResult);

                    }
                });
                // With the activity as listener, the dialog's own outcomes also reach
                // showPayResultDialog.
                payDialog.setPayListener(UserJisuPayActivity.this);
                payDialog.show(getSupportFragmentManager(), null);
                PointManager.getInstance().setBuyPoint(PointManager.Point.BUY_SERVICE);
            }
        };
        couponPayDialogRequest.CouponPayDialog(indexJisupays.getJ_price(), "3", my_coupon_id);
    }

    @Override
    public void onPayStart() {
    }

    @Override
    public void onPaySuccess() {
        showPayResultDialog(true, null);
    }

    @Override
    public void onPayFailure(String msg) {
        showPayResultDialog(false, msg);
    }

    /**
     * All three branches finish the activity, failure included, so the user always leaves this
     * screen after a reported outcome.
     */
    private void showPayResultDialog(boolean success, String error) {
        ToastUtils.getInstance().show(success ? getString(R.string.pay_success, error) : getString(R.string.pay_failure, error), success ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        if (success) {
            if (isJisu) {
                App.realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // Runs inside a Realm transaction; for example, u_jisu 2 and num 30 store
                        // 32.
                        loginUser.setU_jisu(loginUser.getU_jisu() + num);
                        App.realm.insertOrUpdate(loginUser);
                    }
                });
                // Result code 1 tells the caller that the stored count changed.
                setResult(1, new Intent(this, UserJisuActivity.class));
                finish();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void CouponCouponShowReturn(CouponResult couponResult) {
        // Each coupon result opens a new CouponDialog.
        CouponDialog.getNewInstance(couponResult).show(getSupportFragmentManager(), null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with result code 1 is handled; the returned coupon id then
        // relaunches the remembered package, which must have been set by an earlier launchPay.
        if (requestCode == 1 && resultCode == 1) {
            my_coupon_id = data.getStringExtra("my_coupon_id");
            launchPay(mIndexJisupay);
        }
    }
}
