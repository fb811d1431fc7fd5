/*
 * Collects a phone number, formats it while it is typed and asks the presenter to check it, then
 * opens sign-in or sign-up depending on the answer. The TextWatcher adds spaces after the third
 * and eighth characters, and checkInput strips them again into mPhoneNumber. Next is enabled only
 * when the stripped number is 11 characters long. If the starting intent carries a number,
 * onViewInit fills the field and checks it at once, and this screen then closes as soon as the
 * next one is launched. An OK result from the launched screen also closes this one.
 */
package com.elrimex.loveu.ui.entry.input;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrimex.loveu.PointManager;
import com.elrimex.loveu.R;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.ui.entry.signin.SigninActivity;
import com.elrimex.loveu.ui.entry.signup.SignupActivity;
import com.elrimex.loveu.util.KeyboardUtils;
import com.elrimex.loveu.util.TipBar;
import com.elrimex.loveu.view.LightActionBar;

public class InputActivity extends BaseActivity<InputContract.View, InputPresenter> implements InputContract.View {

    /**
     * Request code for the sign-in or sign-up launch, matched in onActivityResult.
     */
    private static final int REQUEST_CODE = 0;

    @BindView(R.id.actionbar)
    LightActionBar mActionBar;

    @BindView(R.id.et_phone)
    EditText et_phone;

    @BindView(R.id.et_phone_line)
    View et_phone_line;

    @BindView(R.id.iv_clear)
    ImageView iv_clear;

    @BindView(R.id.bt_next)
    Button bt_next;
    /**
     * True when the number came from the intent; onCheckResult then finishes this screen right
     * after starting the next.
     */
    private boolean mIsAuto = false;
    private String mPhoneNumber;
    /**
     * Read from the intent and passed on to whichever screen is opened next.
     */
    private String openid;

    private TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // count is the number of characters just inserted, which review uses to decide whether
            // to format.
            review(count, s);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is detached and both references dropped so the watcher is not left attached
        // to the field.
        et_phone.removeTextChangedListener(mWatcher);
        et_phone = null;
        mWatcher = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onError(Throwable e) {
        TipBar.getInstance().show(mActionBar, e.getMessage(), TipBar.Level.ERROR);
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_input;
    }

    @Override
    protected InputPresenter bindPresenter() {
        return new InputPresenter(this);
    }

    @Override
    public void onCheckResult(boolean checkTel) {
        Intent intent = new Intent();
        // The stripped number travels under "data", the same key onViewInit reads.
        intent.putExtra("data", mPhoneNumber);
        // A true result marks REGISTER_LOGIN and opens SigninActivity; false marks
        // REGISTER_DIRECTLY and opens SignupActivity.
        if (checkTel) {
            PointManager.getInstance().setRegisterPoint(PointManager.Point.REGISTER_LOGIN);
            intent.setClass(this, SigninActivity.class);
        } else {
            PointManager.getInstance().setRegisterPoint(PointManager.Point.REGISTER_DIRECTLY);
            intent.setClass(this, SignupActivity.class);
        }
        intent.putExtra("openid", openid);
        startActivityForResult(intent, REQUEST_CODE);
        if (mIsAuto) {
            finish();
        }
    }

    @Override
    protected void onViewInit() {
        mPhoneNumber = getIntent().getStringExtra("data");
        openid = getIntent().getStringExtra("openid");
        mActionBar
                .reset()
                .setLeftIcon(R.drawable.left)
                .addLeftIconAction(v -> onBackPressed())
                .setTitle(R.string.title_login)
                .setTransparent(true);
        KeyboardUtils.show(et_phone);
        et_phone.addTextChangedListener(mWatcher);
        if (mPhoneNumber != null) {
            mIsAuto = true;
            // The watcher is attached before this setText, so it fires, and checkInput replaces
            // mPhoneNumber with the space-free text before doNext sends it.
            et_phone.setText(mPhoneNumber);
            doNext();
        }
    }

    @OnClick(R.id.bt_next)
    protected void doNext() {
        // Sends mPhoneNumber as it stands; the button only allows this at 11 digits, but the
        // automatic path in onViewInit calls it without that check.
        getPresenter().doCheck(mPhoneNumber);
    }

    @OnClick(R.id.iv_clear)
    protected void doClear() {
        // setText(null) fires the watcher, which sets mPhoneNumber to an empty string, disables
        // Next and hides the clear icon.
        mPhoneNumber = null;
        et_phone.setText(null);
        et_phone.requestFocus();
        KeyboardUtils.show(et_phone);
    }

    private void checkInput() {
        // Spaces are removed so the length tests count only the number itself: "138 1234 5678" is
        // 13 characters and becomes 11, which enables Next.
        mPhoneNumber = et_phone.getText().toString().replace(" ", "");
        bt_next.setEnabled(mPhoneNumber.length() == 11);
        bt_next.setBackgroundResource(mPhoneNumber.length() == 11 ? R.drawable.button_black_enable : R.drawable.button_black_disable);
        et_phone_line.setBackgroundResource(mPhoneNumber.length() > 0 ? R.color.primary_text : R.color.divider);
        iv_clear.setVisibility(mPhoneNumber.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    private void review(int count, CharSequence text) {
        // Only single-character insertions are formatted, so deletions (count 0) and pastes add no
        // spaces.
        if (count == 1) {
            int length = text.length();
            // Typing the third character turns "138" into "138 "; reaching 8 ("138 1234") appends
            // the second space. The inner setText re-enters this watcher with a count of 4, so it
            // does not format again.
            if (length == 3 || length == 8) {
                et_phone.setText(text + " ");
                // setText resets the cursor, so it is moved back to the end to keep typing in
                // place.
                et_phone.setSelection(et_phone.length());
            }
        }
        checkInput();
    }
}
