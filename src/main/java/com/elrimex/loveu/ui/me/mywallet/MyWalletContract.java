/*
 * The presenter's GiftBean starts the wallet data load, and the view's GiftBeanReturn receives the
 * result.
 */
package com.elrimex.loveu.ui.me.mywallet;

import com.elrimex.loveu.base.IPresenter;
import com.elrimex.loveu.base.IView;
import com.elrimex.loveu.result.GiftBeanResult;

public class MyWalletContract {

    interface Presenter extends IPresenter<View> {
        void GiftBean();
    }

    interface View extends IView {
        void GiftBeanReturn(GiftBeanResult giftBeanResult);
    }
}
