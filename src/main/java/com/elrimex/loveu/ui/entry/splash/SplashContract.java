/*
 * Defines the two sides of the splash screen's MVP pair. The presenter starts the settings, user,
 * notice, Huawei bind, push and IM calls. The view receives their results through four callbacks.
 */
package com.elrimex.loveu.ui.entry.splash;

import com.elrimex.loveu.base.IPresenter;
import com.elrimex.loveu.base.IView;
import com.elrimex.loveu.result.IndexHWBingResult;
import com.elrimex.loveu.result.IndexNoticeResult;

public class SplashContract {

    interface Presenter extends IPresenter<View> {

        void doCommonSettings();

        void userInfo();

        void doUpdate();

        void indexIdauth();

        void doUpdateRegistrationId(String registrationId);

        void doNimLogin(String account, String token);

        void IndexNotice();

        void IndexHWBing(String openid);
    }

    /**
     * Each callback is invoked by SplashPresenter once its request succeeds.
     */
    public interface View extends IView {
        void onCommonSettingsResult();

        void userInfoReturn();

        void IndexNoticeReturn(IndexNoticeResult indexNoticeResult);

        void IndexHWBingReturn(IndexHWBingResult indexHWBingResult);
    }
}
