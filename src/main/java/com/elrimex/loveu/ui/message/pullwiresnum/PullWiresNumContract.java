/*
 * Pairs the view callback that receives one page of QxListUser rows with the presenter call that
 * requests a page by its number.
 */
package com.elrimex.loveu.ui.message.pullwiresnum;

import com.elrimex.loveu.base.IPresenter;
import com.elrimex.loveu.base.IView;
import com.elrimex.loveu.bean.QxListUser;

import java.util.List;

public class PullWiresNumContract {
    interface View extends IView {
        void setQxList(List<QxListUser> info);
    }

    interface Presenter extends IPresenter<View> {
        void getQxList(int page);
    }
}
