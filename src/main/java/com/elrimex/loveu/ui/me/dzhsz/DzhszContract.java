/*
 * Pairs the view callback onFetchSuccess with the presenter's doFetch and chooseStatus, on top of
 * the shared IView and IPresenter.
 */
package com.elrimex.loveu.ui.me.dzhsz;

import com.elrimex.loveu.base.IPresenter;
import com.elrimex.loveu.base.IView;

public class DzhszContract {
    interface View extends IView{
        void onFetchSuccess(String msg);
    }

    interface Presenter extends IPresenter<View>{
        boolean doFetch();
        void chooseStatus(boolean xtdf);
    }
}
