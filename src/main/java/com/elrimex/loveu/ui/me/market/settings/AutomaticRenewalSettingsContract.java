package com.elrimex.loveu.ui.me.market.settings;

import com.elrimex.loveu.base.IPresenter;
import com.elrimex.loveu.base.IView;

public class AutomaticRenewalSettingsContract {

    /**
     * Presenter of automatic renewal settings
     */
    interface Presenter extends IPresenter<View> {
        /**
         * Asks the server to delete the renewal pact. The reply comes back through
         * IndexDeletePactReturn.
         */
        void IndexDeletePact();
    }

    /**
     * View of automatic renewal settings
     */
    interface View extends IView {
        void IndexDeletePactReturn(String message);
    }
}
