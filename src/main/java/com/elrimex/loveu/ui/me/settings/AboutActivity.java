/*
 * Shows the service contact details held in the first stored Settings row and offers two actions:
 * opening this app's store listing and composing an email to the service address. onViewInit reads
 * the Settings row once into mSettings, and launchEmailClient reuses that same object, so a
 * Settings row must exist before the screen opens.
 */
package com.elrimex.loveu.ui.me.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrimex.loveu.App;
import com.elrimex.loveu.R;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.bean.Settings;
import com.elrimex.loveu.view.LightActionBar;

public class AboutActivity extends BaseActivity{

	@BindView(R.id.actionbar)LightActionBar mActionBar;
	@BindView(R.id.tv_email)TextView mEmail;
	@BindView(R.id.tv_company)TextView mCompany;
	@BindView(R.id.tv_website)TextView mWebsite;
	@BindView(R.id.ll_star)View ll_star;

	private Settings mSettings;

	@Override
	protected int bindLayout() {
		return R.layout.activity_about;
	}

	@Override
	protected BasePresenter bindPresenter() {
		return null;
	}

	@Override
	protected void onViewInit() {

		// Realm's findFirst returns null when no Settings row exists, and the setText calls below
		// would then fail.
		mSettings = App.realm.where(Settings.class).findFirst();

		mActionBar
				.reset()
				.setTitle(R.string.hint_about)
				.setLeftIcon(R.drawable.left)
				.addLeftIconAction(v -> onBackPressed());

		mEmail.setText(mSettings.getServiceEmail());
		mCompany.setText(mSettings.getServiceName());
		mWebsite.setText(mSettings.getServiceWebsite());

	}

	@OnClick(R.id.ll_star)
	protected void launchStar() {
		// The market: scheme asks a store app for this app's own listing, using the running
		// package name. Without a store app the tap does nothing.
		Uri uri = Uri.parse("market://details?id=" + getPackageName());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
		}
	}

	@OnClick(R.id.ll_business)
	protected void launchEmailClient() {
		// Sends to the service email captured in onViewInit, and the chooser lets the user pick
		// which mail app handles it.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("plain/text");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[]{mSettings.getServiceEmail()});
		startActivity(Intent.createChooser(intent, getString(R.string.hint_business)));
	}

}
