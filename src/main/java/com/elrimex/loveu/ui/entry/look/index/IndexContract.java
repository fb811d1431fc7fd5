/*
 * Pairs the look-around screen's view callbacks with the presenter calls that feed them. Locating
 * answers with onAddressSuccess, either doFetch answers with onFetchSuccess, and doLike may answer
 * with onLikeSuccess along with a match flag.
 */
package com.elrimex.loveu.ui.entry.look.index;

import android.content.Context;

import com.elrimex.loveu.base.IPresenter;
import com.elrimex.loveu.base.IView;
import com.elrimex.loveu.bean.SimpleUser;
import com.elrimex.loveu.event.FilterEvent;

import java.util.List;

class IndexContract {

    interface View extends IView {
        void onAddressSuccess(String city);

        void onFetchSuccess(List<SimpleUser> users);

        /**
         * isMatch is true only when the server response reports ismatch as 1.
         */
        void onLikeSuccess(boolean isMatch, SimpleUser user);
    }

    interface Presenter extends IPresenter<IndexContract.View> {
        /**
         * 定位当前城市，结果存入 Settings.currentCity
         */
        void doAddress(Context context);

        /**
         * 游客(user_type 1)按性别和城市看
         */
        void doFetch(String gender, String city);

        void doFetch(FilterEvent filter);

        void doLike(SimpleUser user);

        void doDislike(SimpleUser user);

        /**
         * Takes a bare user id rather than a SimpleUser.
         */
        void doReverse(int userId);
    }
}
