/*
 * Shows the paid step of sign-up, with a hint chosen from the gender passed in the "data" extra
 * and a button that opens the payment dialog. The page has no presenter; a successful payment
 * calls launchMain with mark 4. launchMain raises the stored user's mark in Realm to at least that
 * value, logs in to the NIM messaging service with the stored account and token, calls
 * AppManager.exit and then starts MainActivity.
 */
package com.elrimex.loveu.ui.entry;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.elrimex.loveu.App;
import com.elrimex.loveu.PayManager;
import com.elrimex.loveu.R;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.bean.User;
import com.elrimex.loveu.util.AppManager;
import com.elrimex.loveu.util.ToastUtils;
import com.elrimex.loveu.view.LightActionBar;
import com.elrimex.loveu.view.PayDialog2;

/**
 * 注册的付费一步（mark 3）："data" 为性别。支付成功后成为正式会员进入主页
 */
public class PayActivity extends BaseActivity {

    private LightActionBar mActionBar;

    @Override
    protected int bindLayout() {
        return R.layout.activity_pay;
    }

    @Override
    protected BasePresenter bindPresenter() {
        // No presenter: all work here is the dialog callback and the static launchMain.
        return null;
    }

    @Override
    protected void onViewInit() {
        mActionBar = findViewById(R.id.actionbar);
        mActionBar.reset()
                .setTitle(R.string.title_pay)
                .setLeftIcon(R.drawable.left)
                .addLeftIconAction(v -> onBackPressed());
        String gender = getIntent().getStringExtra("data");
        ((TextView) findViewById(R.id.tv_hint)).setText("2".equals(gender) ? R.string.text_pay_hint_female : R.string.text_pay_hint);
        findViewById(R.id.bt_pay).setOnClickListener(v -> showPay());
    }

    private void showPay() {
        PayDialog2 dialog = PayDialog2.getNewInstance("2");
        dialog.setPayListener(this, new PayManager.PayListener() {
            @Override
            public void onPayStart() {
            }

            @Override
            public void onPaySuccess() {
                ToastUtils.getInstance().show(getString(R.string.pay_success), Toast.LENGTH_LONG);
                // Mark 4 is passed to launchMain, which never lowers a larger stored mark.
                launchMain(PayActivity.this, 4);
            }

            @Override
            public void onPayFailure(String message) {
                // The failure message from the payment is inserted into the pay_failure string;
                // the page stays open so the user can retry.
                ToastUtils.getInstance().show(getString(R.string.pay_failure, message), Toast.LENGTH_SHORT);
            }
        });
        dialog.show(getSupportFragmentManager(), null);
    }

    /**
     * 注册流程走完：本地 mark 至少记为 mark，登录 IM，关闭其余页面进入主页
     */
    public static void launchMain(Activity activity, int mark) {
        App.realm.executeTransaction(realm -> {
            User user = realm.where(User.class).findFirst();
            // The mark only grows: a stored mark of 2 with mark 4 becomes 4, while a stored 5
            // stays 5. A missing user record is left alone.
            if (user != null && user.mark < mark) user.mark = mark;
        });
        // The record is read again after the transaction has committed, so the login uses the
        // stored account and token.
        User user = App.realm.where(User.class).findFirst();
        if (user != null) {
            // A null callback means the login result is not observed here.
            NimUIKit.login(new LoginInfo(user.getNimAccount(), user.getNimToken()), null);
        }
        AppManager.getInstance().exit();
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("extra0", true);
        // With CLEAR_TOP plus SINGLE_TOP, an existing MainActivity in the task is reused and gets
        // the intent through onNewIntent instead of a second copy being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
