/*
 * Pairs the feedback screen with its presenter: the presenter sends the text, and the view is told
 * when a commit succeeds.
 */
package com.elrimex.loveu.ui.entry.look.help;

import com.elrimex.loveu.base.IPresenter;
import com.elrimex.loveu.base.IView;

class HelpContract {
    interface View extends IView {
        void onCommitSuccess();

    }

    interface Presenter extends IPresenter<View> {
        void doCommit(String content);
    }
}
