/*
 * Pairs the detail screen's presenter requests with the view callbacks that report their results,
 * such as doLike with onLikeSuccess, doRemind with onRemindSuccess and GiftLookContact with
 * GiftLookContactReturn. View here is the nested contract interface, not android.view.View.
 */
package com.elrimex.loveu.ui.entry.detail;

import android.content.Context;

import com.elrimex.loveu.base.IPresenter;
import com.elrimex.loveu.base.IView;
import com.elrimex.loveu.bean.FullUser;
import com.elrimex.loveu.bean.LikeUser;
import com.elrimex.loveu.result.CouponResult;
import com.elrimex.loveu.result.GiftLookContactResult;

class DetailContract {

    interface Presenter extends IPresenter<View> {

        void doFetch(int mode, int vuid);

        void doLike(int uid);

        void doDefriend(int uid);

        void doRemind(int uid);

        void doChat(Context context, String account);

        /**
         * doSendPush takes a numeric uid and type and reports through onSendPushSuccess, while
         * SendPush below takes both as Strings and reports through SendPushReturn.
         */
        void doSendPush(int uid,int type);

        //判断是否有优惠券
        void CouponCouponShow(String pay_type);
        //界面，联系方式
        void GiftLookContact(String buid,String type);
        //点击联系方式
        void GiftReduceContact(String buid,String type);
        //发送推送消息
        void SendPush(String uid,String type);
    }

    interface View extends IView {

        void onSuccess(FullUser user);

        void onLikeSuccess(LikeUser user);

        void onRemindSuccess(boolean remind);

        void onDefriendSuccess();

        void onSendPushSuccess(int type);

        //判断是否有优惠券
        void CouponCouponShowReturn(CouponResult couponResult);
        //界面，联系方式
        void GiftLookContactReturn(GiftLookContactResult giftLookContactResult,String type);
        //点击联系方式
        void GiftReduceContactReturn(String type);
        //发送推送消息
        void SendPushReturn(String result);
    }
}
