package com.elrimex.loveu.ui.dynamic.detail;

import com.elrimex.loveu.base.IPresenter;
import com.elrimex.loveu.base.IView;
import com.elrimex.loveu.bean.DynamicComment;
import com.elrimex.loveu.bean.SimpleDynamic;

import java.util.List;

/**
 * Contract between the post page and its presenter.
 */
class DetailContract {

    interface Presenter extends IPresenter<View> {
        void doFetch(int tpid);

        /**
         * cid is the comment replied to, 0 for a comment on the post.
         */
        void doComment(int tpid, int cid, String content);

        void doThumb(SimpleDynamic dynamic);

        void doDelete(int tpid);
    }

    interface View extends IView {
        void onFetchSuccess(SimpleDynamic dynamic, List<DynamicComment> comments);

        void onCommentSuccess();

        void onThumbSuccess(SimpleDynamic dynamic);

        void onDeleteSuccess();
    }
}
