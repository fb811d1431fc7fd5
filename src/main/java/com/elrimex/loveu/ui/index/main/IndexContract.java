/*
 * Defines the index screen's presenter and view contract: the presenter takes requests for user
 * lists, advertisements, top, likes, chat and two info queries, and the view gets their results
 * back.
 */
package com.elrimex.loveu.ui.index.main;

import android.content.Context;
import android.widget.LinearLayout;

import com.elrimex.loveu.base.IPresenter;
import com.elrimex.loveu.base.IView;
import com.elrimex.loveu.bean.Advertisement;
import com.elrimex.loveu.bean.SimpleUser;
import com.elrimex.loveu.event.FilterEvent;

import java.util.List;

/**
 * Package-private, so only classes in this package can see or implement these interfaces.
 */
class IndexContract {
    interface Presenter extends IPresenter<View> {
        void doFetch(int page, int showtype, FilterEvent filter);

        void doAdvertisement();

        void doTop();

        void doLike(SimpleUser simpleUser, LinearLayout like_btn);

        /**
         * Takes a Context along with the target id, unlike the other requests.
         */
        void doChat(Context context, String targetId);

        void GiftIsContact();

        void IndexHomeTc();


    }

    interface View extends IView {
        void onFetchSuccess(List<SimpleUser> simpleUsers);

        void onAdvertisementSuccess(  List<Advertisement> list );

        void onTopSuccess();

        /**
         * Gets back the like_btn given to doLike, alongside the new like state.
         */
        void onLikeSuccess(boolean like, LinearLayout like_btn);

        void GiftIsContactReturn(String message);

        void IndexHomeTcReturn(String info);


    }
}
