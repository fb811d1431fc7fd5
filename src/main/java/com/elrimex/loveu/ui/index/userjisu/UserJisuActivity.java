/*
 * Sends one message to the user whose id arrives as the int extra "data", spending one count from
 * a quota kept on the stored Realm User. On start the screen shows the stored count, then asks the
 * server for the current count, writes it into the stored user and shows it again. Sending needs
 * non-empty text and a positive count; with zero or less it opens the purchase screen instead. A
 * successful send lowers the stored count by one, never below zero, and closes the screen.
 */
package com.elrimex.loveu.ui.index.userjisu;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elrimex.loveu.App;
import com.elrimex.loveu.R;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.bean.User;
import com.elrimex.loveu.bean.UserJisu;
import com.elrimex.loveu.request.IndexSendJisuRequest;
import com.elrimex.loveu.request.IndexUserJisuRequest;
import com.elrimex.loveu.result.IndexSendJisuResult;
import com.elrimex.loveu.ui.index.userjisupay.UserJisuPayActivity;
import com.elrimex.loveu.util.TipBar;
import com.elrimex.loveu.util.ToastUtils;
import com.elrimex.loveu.view.LightActionBar;

/**
 * 极速联络：给 "data"（对方 uid）发一条消息，次数不足时去 UserJisuPayActivity 购买（结果码 1 为已购买）
 */
public class UserJisuActivity extends BaseActivity {
    /**
     * Request code for the purchase screen, checked in onActivityResult.
     */
    private static final int REQUEST_PAY = 1;
    private LightActionBar mActionBar;
    private EditText et_content;
    private TextView tv_count;
    private int vuid;

    @Override
    protected int bindLayout() {
        return R.layout.activity_user_jisu;
    }

    @Override
    protected BasePresenter bindPresenter() {
        return null;
    }

    @Override
    protected void onViewInit() {
        // A missing extra gives -1, which is passed unchanged to both requests.
        vuid = getIntent().getIntExtra("data", -1);
        mActionBar = findViewById(R.id.actionbar);
        mActionBar.reset().setTitle(R.string.title_user_jisu)
                .setLeftIcon(R.drawable.left)
                .addLeftIconAction(v -> onBackPressed());
        et_content = findViewById(R.id.et_content);
        tv_count = findViewById(R.id.tv_count);
        findViewById(R.id.bt_send).setOnClickListener(v -> send());
        findViewById(R.id.bt_buy).setOnClickListener(v -> launchPay());
        // Shows the stored count first, so the label is filled before the server replies.
        updateCount();
        new IndexUserJisuRequest() {
            @Override
            public void onSuccessResult(UserJisu userJisu) {
                // The server's count is kept on the stored user, which send() and updateCount() read.
                User user = App.realm.where(User.class).findFirst();
                if (user != null) App.realm.executeTransaction(realm -> user.setU_jisu(userJisu.getU_jisu()));
                updateCount();
            }

            @Override
            public void onErrorResult(String code, String msg) {
                TipBar.getInstance().show(mActionBar, msg, TipBar.Level.ERROR);
            }
        }.userJisu(vuid);
    }

    /**
     * No stored user counts as zero, which makes send() open the purchase screen.
     */
    private int getCount() {
        User user = App.realm.where(User.class).findFirst();
        return user == null ? 0 : user.getU_jisu();
    }

    private void updateCount() {
        tv_count.setText(getString(R.string.text_jisu_count, String.valueOf(getCount())));
    }

    private void send() {
        // Input that is only whitespace trims to empty and is rejected before the count is
        // checked.
        String content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            TipBar.getInstance().show(mActionBar, R.string.text_no_content, TipBar.Level.ERROR);
            return;
        }
        if (getCount() <= 0) {
            launchPay();
            return;
        }
        new IndexSendJisuRequest() {
            @Override
            public void onSuccessResult(IndexSendJisuResult result) {
                User user = App.realm.where(User.class).findFirst();
                if (user != null) {
                    App.realm.executeTransaction(realm -> {
                        // Math.max keeps the count from going negative if it was already 0 when
                        // the reply arrived. For example, 1 becomes 0 and 0 stays 0.
                        user.setU_jisu(Math.max(0, user.getU_jisu() - 1));
                        realm.insertOrUpdate(user);
                    });
                }
                ToastUtils.getInstance().show(getString(R.string.text_jisu_success), Toast.LENGTH_SHORT);
                finish();
            }

            @Override
            public void onErrorResult(String code, String msg) {
                TipBar.getInstance().show(mActionBar, msg, TipBar.Level.ERROR);
            }
        }.IndexSendJisu(vuid, content);
    }

    private void launchPay() {
        Intent intent = new Intent(this, UserJisuPayActivity.class);
        intent.putExtra("isJisu", true);
        startActivityForResult(intent, REQUEST_PAY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 refreshes the label, which reads the stored user again; the server is
        // not asked again here.
        if (requestCode == REQUEST_PAY && resultCode == 1) {
            updateCount();
        }
    }
}
