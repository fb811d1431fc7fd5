/*
 * Carries out the settings screen's non-UI work. Push toggling updates the JPush state and then
 * saves the choice in the first stored Settings row. Logout stops push, signs out of the NIM
 * client, sends a logout request to the server and deletes every stored User row.
 */
package com.elrimex.loveu.ui.me.settings;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.elrimex.loveu.App;
import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.bean.Settings;
import com.elrimex.loveu.bean.User;
import com.elrimex.loveu.http.API;
import com.trello.rxlifecycle.LifecycleProvider;
import com.valnorix.myapplibrary.http.HTTPCallback;

class SettingsPresenter extends BasePresenter<SettingsContract.View> implements SettingsContract.Presenter {

	SettingsPresenter(LifecycleProvider mProvider) {
		super(mProvider);
	}

	@Override
	public void doCheckVersion() {
		// Answers immediately with false, so the view never shows an update marker.
		getView().onVersionResult(false);
	}

	@Override
	public void doWritePush(Context context, boolean push) {
		if (push) JPushInterface.resumePush(context);
		else JPushInterface.stopPush(context);
		// Expects a Settings row to exist, because findFirst would otherwise give null.
		App.realm.executeTransaction(realm -> {
			Settings settings = realm.where(Settings.class).findFirst();
			settings.setPush(push);
		});
	}

	@Override
	public void doLogout(Context context) {
		JPushInterface.stopPush(context);
		NIMClient.getService(AuthService.class).logout();
		API.buildRequest(API.getUserParams(), "user/logout")
				.execute(new HTTPCallback<String>(getProvider()) {
					@Override
					public void onSuccess(String data) {

					}

					@Override
					public void onFailure(Throwable t) {

					}
				});
		// The local User rows are deleted in this method itself, not in the request's callbacks,
		// so they are removed regardless of the server's reply.
		App.realm.executeTransaction(realm -> realm.where(User.class).findAll().deleteAllFromRealm());
	}
}
