/*
 * Collects a name and an ID number, keeps the submit button enabled only while both are valid, and
 * posts them to the server. A TextWatcher on both fields re-runs the check on every edit. After
 * the server accepts, App.idauth becomes 2 and the stored user's mark decides what happens next.
 * With no user, or a mark above 2, the screen just closes. Otherwise the audit-mode setting picks
 * between the main screen and moving the user on to the pay step.
 */
package com.elrimex.loveu.ui.me.cert.id;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.lzy.okgo.model.HttpParams;
import com.elrimex.loveu.App;
import com.elrimex.loveu.R;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.bean.Settings;
import com.elrimex.loveu.bean.User;
import com.elrimex.loveu.http.API;
import com.elrimex.loveu.ui.entry.PayActivity;
import com.elrimex.loveu.util.TipBar;
import com.elrimex.loveu.view.LightActionBar;
import com.valnorix.myapplibrary.http.HTTPCallback;

/**
 * 实名认证：提交姓名和身份证号。注册中（mark 2）提交后进入付费一步，审核模式下直接进主页
 */
public class IdActivity extends BaseActivity {

    /**
     * Seventeen digits followed by a digit or an X in either case. matches() requires the whole
     * trimmed text to fit, so 17 digits plus "x" passes while 17 digits alone fails.
     */
    private static final String ID_PATTERN = "\\d{17}[\\dXx]";

    private LightActionBar mActionBar;
    private EditText et_name;
    private EditText et_number;
    private Button bt_commit;

    private final TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            checkInput();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    protected int bindLayout() {
        return R.layout.activity_id;
    }

    @Override
    protected BasePresenter bindPresenter() {
        return null;
    }

    @Override
    protected void onViewInit() {
        mActionBar = findViewById(R.id.actionbar);
        et_name = findViewById(R.id.et_name);
        et_number = findViewById(R.id.et_number);
        bt_commit = findViewById(R.id.bt_commit);
        mActionBar.reset()
                .setTitle(R.string.title_id)
                .setLeftIcon(R.drawable.left)
                .addLeftIconAction(v -> onBackPressed());
        et_name.addTextChangedListener(mWatcher);
        et_number.addTextChangedListener(mWatcher);
        bt_commit.setOnClickListener(v -> doCommit());
        // Runs once at start, so the button begins disabled while both fields are empty.
        checkInput();
    }

    private boolean isValid() {
        return et_name.getText().toString().trim().length() > 0
                && et_number.getText().toString().trim().matches(ID_PATTERN);
    }

    private void checkInput() {
        boolean valid = isValid();
        bt_commit.setEnabled(valid);
        bt_commit.setBackgroundResource(valid ? R.drawable.button_black_enable : R.drawable.button_black_disable);
    }

    private void doCommit() {
        // Validity is checked again on click, so invalid input only shows a hint and nothing is
        // sent.
        if (!isValid()) {
            TipBar.getInstance().show(mActionBar, R.string.hint_id_invalid, TipBar.Level.ERROR);
            return;
        }
        HttpParams params = API.getUserParams();
        params.put("name", et_name.getText().toString().trim());
        // The number is upper-cased, so a trailing "x" is sent as "X".
        params.put("idcard", et_number.getText().toString().trim().toUpperCase());
        API.buildRequest(params, "index/idcard").execute(new HTTPCallback<Object>(this) {
            @Override
            public void onSuccess(Object data) {
                onCommitSuccess();
            }

            @Override
            public void onFailure(Throwable t) {
                TipBar.getInstance().show(mActionBar, t.getMessage(), TipBar.Level.ERROR);
            }
        });
    }

    private void onCommitSuccess() {
        // 2 审核中
        App.idauth = 2;
        TipBar.getInstance().show(mActionBar, R.string.hint_id_success, TipBar.Level.DONE);
        User user = App.realm.where(User.class).findFirst();
        if (user == null || user.getMark() > 2) {
            finish();
            return;
        }
        Settings settings = App.realm.where(Settings.class).findFirst();
        // Only the exact string "1" counts as audit mode; a missing Settings row takes the pay
        // path.
        if (settings != null && "1".equals(settings.getAuditMode_android())) {
            PayActivity.launchMain(this, 4);
        } else {
            // Mark 3 is written before PayActivity starts, so a later successful commit takes the
            // finish() branch above.
            App.realm.executeTransaction(realm -> realm.where(User.class).findFirst().mark = 3);
            Intent intent = new Intent(this, PayActivity.class);
            intent.putExtra("data", user.getGender());
            startActivity(intent);
            finish();
        }
    }
}
