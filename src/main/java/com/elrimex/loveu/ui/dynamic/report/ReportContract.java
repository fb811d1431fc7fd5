package com.elrimex.loveu.ui.dynamic.report;

import com.elrimex.loveu.base.IPresenter;
import com.elrimex.loveu.base.IView;

class ReportContract {

    interface Presenter extends IPresenter<View> {
        /**
         * type is the screen mode (1 member, 2 post), id the member's uid or the post's tpid.
         */
        void doReport(int type, int id, String reason, String content);
    }

    interface View extends IView {
        void onReportSuccess();
    }
}
