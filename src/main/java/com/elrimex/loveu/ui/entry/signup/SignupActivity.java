/*
 * Drives one screen for two flows chosen by the "mode" extra: registering an account or resetting
 * the password for the phone number passed in "data". The user requests a code with bt_send, which
 * disables the button and, on success, starts a 60-second countdown. The user then types a 4-digit
 * code and a password, and two text watchers re-run checkInput on every change so bt_next is
 * enabled only when both are valid. bt_next calls the presenter's doRegister or doRetrieve by
 * mode, and results come back through the SignupContract.View callbacks.
 */
package com.elrimex.loveu.ui.entry.signup;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrimex.loveu.App;
import com.elrimex.loveu.PointManager;
import com.elrimex.loveu.R;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.bean.Settings;
import com.elrimex.loveu.ui.entry.BrowserActivity;
import com.elrimex.loveu.ui.entry.data.DataActivity;
import com.elrimex.loveu.util.TipBar;
import com.elrimex.loveu.util.TextUtil;
import com.elrimex.loveu.view.DialogHelper;
import com.elrimex.loveu.view.DialogHelperCallback;
import com.elrimex.loveu.view.LightActionBar;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class SignupActivity extends BaseActivity<SignupContract.View, SignupPresenter>
	implements SignupContract.View
{
	@BindView(R.id.actionbar)
	LightActionBar mActionBar;
	@BindView(R.id.tv_agree)
	TextView tv_agree;
	@BindView(R.id.tv_hint)
	TextView tv_hint;
	@BindView(R.id.tv_hint_password)
	TextView tv_hint_password;
	@BindView(R.id.et_code)
	EditText et_code;
	@BindView(R.id.et_password)
	EditText et_password;
	@BindView(R.id.tv_s0)
	TextView tv_s0;
	@BindView(R.id.tv_s1)
	TextView tv_s1;
	@BindView(R.id.bt_send)
	TextView bt_send;
	@BindView(R.id.bt_next)
	Button bt_next;
	@BindView(R.id.iv_visibility)
	ImageView iv_visibility;
	@BindView(R.id.tv_call)
	TextView tv_call;
	@BindView(R.id.iv_clear)
	ImageView iv_clear;
	@BindView(R.id.rl_phone)
	View rl_phone;
	@BindView(R.id.et_phone)
	TextView et_phone;
	/**
	 * Holds MODE_SIGNUP or MODE_RETRIEVE, read once in onViewInit. It decides the title, the
	 * visible views, the back behaviour and which request bt_next sends.
	 */
	private int mMode;
	/**
	 * This must hold at least 11 characters, because onViewInit slices it into groups of 3, 4 and
	 * 4, and substring throws on anything shorter.
	 */
	private String mPhoneNumber;
	private String openid;
	public static final int MODE_SIGNUP = 0;
	public static final int MODE_RETRIEVE = 1;
	
	public void onBackPressed()
	{
		// Only the signup flow asks for confirmation: confirming finishes the screen and
		// cancelling keeps it open. Retrieve mode uses the default back behaviour.
		if (this.mMode == MODE_SIGNUP)
			DialogHelper.showIOSDialog(this, "温馨提示", "您还未完成注册，请确认是否要放弃？", new DialogHelperCallback()
			{
				public void onConfirm()
				{
					finish();
				}
				
				public void onCancel() {}
			});
		else {
			super.onBackPressed();
		}
	}

	/**
	 * Counts 60 seconds in one-second ticks after a code is sent. The send button stays disabled
	 * until onFinish re-enables it.
	 */
	private CountDownTimer mTimer = new CountDownTimer(60000L, 1000L)
	{
		public void onTick(long millisUntilFinished)
		{
			String text = SignupActivity.this.getString(R.string.hint_resend, millisUntilFinished / 1000L);
			SpannableString ss = new SpannableString(text);
			ForegroundColorSpan span = new ForegroundColorSpan(SignupActivity.this.getResources().getColor(R.color.primary));
			// Colors the seconds count plus one following character. With 9500 ms left the value
			// is 9, one digit long, so characters 0 and 1 are colored.
			ss.setSpan(span, 0, String.valueOf(millisUntilFinished / 1000L).length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			SignupActivity.this.bt_send.setText(ss);
		}
		
		public void onFinish()
		{
			SignupActivity.this.setSendButtonEnable(true);
		}
	};
	private TextWatcher mCodeWatcher = new TextWatcher()
	{
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			// Every edit of the code field goes through review, which may move focus and then
			// re-validates.
			SignupActivity.this.review(s);
		}
		
		public void afterTextChanged(Editable s) {}
	};
	private TextWatcher mPasswordWatcher = new TextWatcher()
	{
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			// The clear icon shows only while the password is non-empty.
			SignupActivity.this.iv_clear.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);

			SignupActivity.this.checkInput();
		}
		
		public void afterTextChanged(Editable s) {}
	};
	
	private void review(CharSequence s)
	{
		// Once the code reaches 4 characters, focus moves to the password field so typing can
		// continue without a tap.
		if (s.length() == 4) {
			this.et_password.requestFocus();
		}
		checkInput();
	}
	
	protected void onDestroy()
	{
		super.onDestroy();
		// Cancelling stops onTick from writing to bt_send after the screen is destroyed.
		this.mTimer.cancel();
		this.et_code.removeTextChangedListener(this.mCodeWatcher);
		this.et_password.removeTextChangedListener(this.mPasswordWatcher);
		this.et_code = null;
		this.et_password = null;
		this.mCodeWatcher = null;
		this.mPasswordWatcher = null;
	}
	
	public void onError(Throwable t)
	{
		TipBar.getInstance().show(this.mActionBar, t.getMessage(), TipBar.Level.ERROR);
	}
	
	protected int bindLayout()
	{
		return R.layout.activity_signup;
	}
	
	protected SignupPresenter bindPresenter()
	{
		return new SignupPresenter(this);
	}
	
	protected void onViewInit()
	{
		this.openid = getIntent().getStringExtra("openid");

		// Defaults to MODE_SIGNUP when the extra is absent.
		this.mMode = getIntent().getIntExtra("mode", MODE_SIGNUP);
		this.mActionBar.reset().setLeftIcon(R.drawable.left).setTitle(this.mMode == MODE_SIGNUP ? R.string.title_signup : R.string.title_retrieve).addLeftIconAction(v -> onBackPressed()).setTransparent(true);

		this.mPhoneNumber = getIntent().getStringExtra("data");
		// The agreement link appears only in signup mode, while the phone row appears only in
		// retrieve mode.
		this.tv_agree.setVisibility(this.mMode == MODE_RETRIEVE ? View.GONE : View.VISIBLE);

		this.rl_phone.setVisibility(this.mMode == MODE_SIGNUP ? View.GONE : View.VISIBLE);
		this.et_phone.setText(getString(R.string.text_phone, this.mPhoneNumber.substring(0, 3), this.mPhoneNumber.substring(3, 7), this.mPhoneNumber.substring(7, 11)));

		this.tv_agree.setOnClickListener(v -> launchBrowser());

		try
		{
			String text = getString(R.string.text_sent, this.mPhoneNumber.substring(0, 3), this.mPhoneNumber.substring(3, 7), this.mPhoneNumber.substring(7, 11));
			SpannableString ss = new SpannableString(text);
			ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.black_151616));
			// Colors the text from the first space up to the first full-width comma. If either is
			// absent, indexOf returns -1, setSpan throws, and the catch shows the plain text
			// instead.
			ss.setSpan(span, text.indexOf(" "), text.indexOf("，"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			this.tv_hint.setText(ss);
		}
		catch (Exception e)
		{
			this.tv_hint.setText(getString(R.string.text_sent, this.mPhoneNumber.substring(0, 3), this.mPhoneNumber.substring(3, 7), this.mPhoneNumber.substring(7, 11)));

		}

		this.et_code.setOnFocusChangeListener((v, hasFocus) -> {
			// The underline under the code field turns dark while it has focus.
			tv_s0.setBackgroundColor(getResources().getColor(hasFocus ? R.color.primary_dark: R.color.divider));
		});

		this.et_password.setOnFocusChangeListener((v, hasFocus) -> {
			tv_s1.setBackgroundColor(getResources().getColor(hasFocus ? R.color.primary_dark : R.color.divider));
			tv_hint_password.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
			// The clear icon needs both focus and non-empty text.
			iv_clear.setVisibility(hasFocus && !TextUtils.isEmpty(et_password.getText().toString()) ? View.VISIBLE : View.INVISIBLE);
		});

		this.iv_clear.setOnClickListener(v -> et_password.setText(null));
		this.et_code.addTextChangedListener(this.mCodeWatcher);
		this.et_password.addTextChangedListener(this.mPasswordWatcher);
		// Reads the first stored Settings row to show the service phone number.
		Settings settings = App.realm.where(Settings.class).findFirst();
		this.tv_call.setText(settings.getServiceTel());
	}
	
	public void onSendSuccess()
	{
		this.tv_hint.setVisibility(View.VISIBLE);
		// The countdown starts only once the server accepts the send request.
		this.mTimer.start();
	}
	
	public void onSendFailure(Throwable e)
	{
		// Sending is re-enabled at once so the user can retry.
		setSendButtonEnable(true);
		TipBar.getInstance().show(this.mActionBar, e.getMessage(), TipBar.Level.ERROR);
		this.tv_hint.setVisibility(View.INVISIBLE);
	}
	
	public void onRegisterSuccess(int uid)
	{
		PointManager.getInstance().setmMobilePhoneRegistered(PointManager.Point.MOBILE_PHONE_REGISTERED);
		Map<String, Object> map = new HashMap();
		map.put("userid", uid);
		MobclickAgent.onEvent(this, PointManager.getInstance().getmMobilePhoneRegistered().getEventId(), map);
		startActivity(new Intent(this, DataActivity.class));
		// This marks success for the caller but leaves this screen open, with DataActivity started
		// on top.
		setResult(RESULT_OK);
	}
	
	public void onRetrieveSuccess()
	{
		// The dialog cannot be cancelled, so the user must press OK, which runs onBackPressed; in
		// retrieve mode that is the default back action.
		new AlertDialog.Builder(this)
			.setMessage(R.string.hint_retrieve_success)
			.setCancelable(false)
			.setPositiveButton(R.string.hint_ok, (dialog, which) -> {
					SignupActivity.this.onBackPressed();
		}).show();
	}
	
	@OnClick(R.id.bt_send)
	protected void sendCode()
	{
		// The button is disabled before the request so repeated taps cannot send several codes. It
		// is re-enabled on failure or when the countdown ends.
		setSendButtonEnable(false);
		getPresenter().doSendCode(this.mPhoneNumber);
	}
	
	@OnClick(R.id.bt_next)
	protected void register()
	{
		try
		{
			if (this.mMode == MODE_SIGNUP) {
				getPresenter().doRegister(this, this.mPhoneNumber, this.et_code.getText().toString(), this.et_password.getText().toString(), this.openid);
			} else if (this.mMode == MODE_RETRIEVE) {
				getPresenter().doRetrieve(this.mPhoneNumber, this.et_code.getText().toString(), this.et_password.getText().toString());
			}
		}
		catch (Exception e) {}
	}
	
	@OnClick(R.id.iv_visibility)
	protected void showPassword()
	{
		// Toggles between visible text and masked password input, based on the current input type.
		boolean show = this.et_password.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
		this.iv_visibility.setImageResource(show ? R.drawable.visible : R.drawable.invisible);
		this.et_password.setInputType(show ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		// Puts the cursor back at the end after the input type changes.
		this.et_password.setSelection(this.et_password.length());
	}
	
	private void checkInput()
	{
		// The watchers recheck both conditions on every keystroke in either field.
		boolean can  = (this.et_code.length() == 4) && (TextUtil.isMatch(this.et_password));
		this.bt_next.setEnabled(can);
		this.bt_next.setBackgroundResource(can ? R.drawable.button_black_enable : R.drawable.button_black_disable);
		this.tv_hint_password.setVisibility(TextUtil.isMatch(this.et_password) ? View.INVISIBLE : View.VISIBLE);
	}
	
	private void setSendButtonEnable(boolean enable)
	{
		this.bt_send.setEnabled(enable);
		// While disabled, the button shows the sending text, which onTick later replaces with the
		// countdown.
		this.bt_send.setText(enable ? R.string.button_code_re : R.string.hint_sending);
		this.bt_send.setTextColor(enable ? Color.WHITE : getResources().getColor(R.color.primary_text));
		this.bt_send.setBackgroundResource(enable ? R.drawable.button_black_enable : R.drawable.button_black_empty);
	}
	
	private void launchBrowser()
	{
		Intent intent = new Intent(this, BrowserActivity.class);
		intent.putExtra("title", "注册协议");
		intent.putExtra("data", "http://api.signup-terms.example/two/web/ysfw/type/279");
		startActivity(intent);
	}
}
