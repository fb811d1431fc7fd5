/*
 * Declares the settings screen's contract: the view receives the update check result, and the
 * presenter handles version checks, push toggling and logout.
 */
package com.elrimex.loveu.ui.me.settings;

import android.content.Context;

import com.elrimex.loveu.base.IPresenter;
import com.elrimex.loveu.base.IView;

class SettingsContract {

	interface View extends IView {

		void onVersionResult(boolean update);
	}

	interface Presenter extends IPresenter<View> {

		void doCheckVersion();

		void doWritePush(Context context, boolean push);

		void doLogout(Context context);
	}
}
