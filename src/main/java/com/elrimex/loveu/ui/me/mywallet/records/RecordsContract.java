/*
 * Pairs the records screen's view and presenter interfaces, which add nothing to their base
 * contracts.
 */
package com.elrimex.loveu.ui.me.mywallet.records;

import com.elrimex.loveu.base.IPresenter;
import com.elrimex.loveu.base.IView;

public class RecordsContract {

    interface View extends IView {
    }

    interface Presenter extends IPresenter<View> {
    }
}
