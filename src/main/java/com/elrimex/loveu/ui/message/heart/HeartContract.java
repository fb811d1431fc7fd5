/*
 * Pairs the heart list's view callbacks, for a fetched page or a finished delete, with the
 * presenter's requests to fetch a page in a mode or delete by id.
 */
package com.elrimex.loveu.ui.message.heart;

import com.elrimex.loveu.base.IPresenter;
import com.elrimex.loveu.base.IView;
import com.elrimex.loveu.bean.Heart;

import java.util.List;

class HeartContract {

    interface View extends IView {

        void onFetchSuccess(List<Heart> data);

        void onDeleteSuccess();
    }

    interface Presenter extends IPresenter<View> {

        void doFetch(int page, int which);

        void doDelete(int id);
    }
}
