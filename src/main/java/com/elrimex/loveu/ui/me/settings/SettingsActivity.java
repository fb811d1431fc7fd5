/*
 * Runs the settings screen: it reads the stored User and Settings rows to fill in the account,
 * push and version rows, measures the cache folder, and routes taps to sub-screens, cache cleanup,
 * unregistration and logout. Push toggling, remote logout and clearing user data go through
 * SettingsPresenter, while the activity handles the local UI and navigation. Unregistration
 * returns through onActivityResult, which reuses the logout path but skips the confirmation dialog
 * by way of the logOutWithoutConfirm flag.
 */
package com.elrimex.loveu.ui.me.settings;

import android.content.Intent;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrimex.loveu.App;
import com.elrimex.loveu.R;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.bean.Settings;
import com.elrimex.loveu.bean.User;
import com.elrimex.loveu.bean.UserLoginDate;
import com.elrimex.loveu.ui.entry.splash.SplashActivity;
import com.elrimex.loveu.ui.me.black.BlackActivity;
import com.elrimex.loveu.ui.me.dzhsz.DzhszActivity;
import com.elrimex.loveu.ui.me.unregister.UnregisterActivity;
import com.elrimex.loveu.util.FileUtils;
import com.elrimex.loveu.util.AppManager;
import com.elrimex.loveu.util.ToastUtils;
import com.elrimex.loveu.view.DialogHelper;
import com.elrimex.loveu.view.DialogHelperCallback;
import com.elrimex.loveu.view.LightActionBar;

public class SettingsActivity extends BaseActivity<SettingsContract.View, SettingsPresenter>
		implements SettingsContract.View {

	/**
	 * Request code that lets onActivityResult recognise the UnregisterActivity result.
	 */
	private static final int REQUEST_UNREGISTER = 0;
	/**
	 * One-shot flag, set only after a successful unregistration and cleared by onLogoutClick
	 * before it logs out.
	 */
	private boolean logOutWithoutConfirm;

	@BindView(R.id.actionbar) LightActionBar mActionBar;
	@BindView(R.id.sw_push) Switch sw_push;
	@BindView(R.id.tv_account) TextView tv_account;

	@BindView(R.id.ll_tel)LinearLayout ll_tel;
	@BindView(R.id.tv_wechat)TextView tv_wechat;
	@BindView(R.id.iv_wechat)ImageView iv_wechat;
	@BindView(R.id.tv_tel)TextView tv_tel;
	@BindView(R.id.tv_bind)TextView tv_bind;

	@BindView(R.id.tv_cache)TextView tv_cache;
	@BindView(R.id.iv_update)ImageView iv_update;
	@BindView(R.id.tv_version)TextView tv_version;

	private User mUser;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After a successful unregistration, log out without asking again
		if (resultCode == RESULT_OK && requestCode == REQUEST_UNREGISTER) {
			logOutWithoutConfirm = true;
			onLogoutClick();
		}
	}

	@Override
	public void onError(Throwable t) {
		ToastUtils.getInstance().show(t.getMessage(), Toast.LENGTH_SHORT);
	}

	@Override
	protected int bindLayout() {
		return R.layout.activity_me_settings;
	}

	@Override
	protected SettingsPresenter bindPresenter() {
		return new SettingsPresenter(this);
	}

	@Override
	protected void onViewInit() {

		// Expects a stored User row, because findFirst gives null otherwise and the type checks
		// below would fail.
		mUser = App.realm.where(User.class).findFirst();

		// The folder's byte count is turned into a readable size for the cache row.
		tv_cache.setText(Formatter.formatFileSize(this, FileUtils.getFolderSize(getCacheDir())));

		mActionBar
				.reset()
				.setTitle(R.string.title_settings)
				.setLeftIcon(R.drawable.left)
				.addLeftIconAction(v -> onBackPressed());

		sw_push.setChecked(App.realm.where(Settings.class).findFirst().isPush());
		// The listener is attached after the initial setChecked, so loading the saved value does
		// not write it back or toggle push.
		sw_push.setOnCheckedChangeListener((buttonView, isChecked) -> getPresenter().doWritePush(getApplicationContext(), isChecked));

		// Type 1 shows the phone number as the account and hides the phone row. Type 2 shows the
		// wechat value as the account and offers to bind or change a phone. Any other type leaves
		// these rows as laid out.
		if (mUser.getType() == 1) {
			tv_account.setText(mUser.getTel());

			ll_tel.setVisibility(View.GONE);

			// An empty wechat value shows the bind prompt in red along with its icon, and
			// getWechat must not return null here.
			if (mUser.getWechat().equals("")) {
				tv_wechat.setText(R.string.hint_bind);
				tv_wechat.setTextColor(getResources().getColor(android.R.color.holo_red_light));
				iv_wechat.setVisibility(View.VISIBLE);
			} else {
				tv_wechat.setText(mUser.getWechat());
				tv_wechat.setTextColor(getResources().getColor(R.color.secondary_text));
				iv_wechat.setVisibility(View.GONE);
			}

		} else if (mUser.getType() == 2) {
			tv_account.setText(mUser.getWechat());

			if (mUser.getTel().equals("")) {
				tv_bind.setText(R.string.hint_bind);
			} else {
				tv_bind.setText(R.string.hint_change);
				tv_tel.setText(mUser.getTel());
			}
		}

		tv_version.setText(getString(R.string.text_version, AppManager.getInstance().getVersionName(this)));

		// The presenter answers synchronously with false, so iv_update stays hidden.
		getPresenter().doCheckVersion();
	}

	@Override
	public void onVersionResult(boolean update) {
		iv_update.setVisibility(update ? View.VISIBLE : View.GONE);
	}

	@OnClick(R.id.ll_push)
	protected void onPushClick() {
		// Flipping the switch fires its change listener, so tapping the whole row saves the new
		// push setting just as tapping the switch does.
		sw_push.setChecked(!sw_push.isChecked());
	}

	@OnClick(R.id.ll_dzhsz)
	protected void onDzhszClick() {
		startActivity(new Intent(this, DzhszActivity.class));
	}

	@OnClick(R.id.ll_black)
	protected void onBlackClick() {
		startActivity(new Intent(this, BlackActivity.class));
	}

	@OnClick(R.id.ll_update)
	protected void onUpdateClick() {
		ToastUtils.getInstance().show(R.string.text_no_update, Toast.LENGTH_LONG);
	}

	@OnClick(R.id.ll_tel) protected void onTelClick() {
		if (mUser.getTel().equals("")) {
		}
	}

	@OnClick(R.id.ll_wechat)
	protected void onWechatClick() {
		if (mUser.getWechat().equals("")) {
		}
	}

	@OnClick(R.id.ll_clean)
	protected void onCleanClick() {
		FileUtils.deleteFolderFile(getCacheDir() + "", true);
		// The label is set to a fixed text rather than measuring the folder again.
		tv_cache.setText("0B");
		ToastUtils.getInstance().show(R.string.toast_clean_success, Toast.LENGTH_LONG);
	}

	@OnClick(R.id.ll_about)
	protected void onAboutClick() {
		startActivity(new Intent(this, AboutActivity.class));
	}

	@OnClick(R.id.ll_unregister)
	protected void onUnregisterClick() {
		startActivityForResult(new Intent(this, UnregisterActivity.class), REQUEST_UNREGISTER);
	}

	@OnClick(R.id.tv_logout)
	protected void onLogoutClick() {
		// When set, the flag is cleared first so a later manual logout asks for confirmation
		// again.
		if (logOutWithoutConfirm) {
			logOutWithoutConfirm = false;
			doLogout();
		} else DialogHelper.showIOSDialog(this, "温馨提示", "您确定要退出登录吗？", new DialogHelperCallback() {
			@Override
			public void onConfirm() {
				doLogout();
			}

			@Override
			public void onCancel() {

			}
		});
	}

	private void doLogout() {
		// Local login records are removed before the presenter stops push, signs out and deletes
		// the User row. The activity then starts SplashActivity and finishes itself.
		App.realm.executeTransaction(realm -> realm.delete(UserLoginDate.class));
		getPresenter().doLogout(getApplicationContext());
		AppManager.getInstance().exit();
		startActivity(new Intent(this, SplashActivity.class));
		finish();
	}
}
