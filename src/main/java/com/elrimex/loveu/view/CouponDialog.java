/*
 * Dialog that shows one coupon and claims it from the server. The factory serialises the
 * CouponResult to JSON in the fragment arguments, and onCreateView parses it back into mCoupon
 * before filling in the amount, title and limit text. Tapping get sends the coupon id through a
 * CouponCouponGetRequest, toasts the msg field of the reply and closes the dialog.
 */
package com.elrimex.loveu.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.elrimex.loveu.R;
import com.elrimex.loveu.request.CouponCouponGetRequest;
import com.elrimex.loveu.result.CouponResult;
import com.elrimex.loveu.util.ToastUtils;

/**
 * 优惠券领取弹窗：显示 Coupon/coupon_show 的券，领取走 Coupon/coupon_get
 */
public class CouponDialog extends NoTitleDialogFragment {

    private CouponResult mCoupon;

    public static CouponDialog getNewInstance(CouponResult couponResult) {
        CouponDialog dialog = new CouponDialog();
        Bundle args = new Bundle();
        // Fragment arguments are kept when the fragment is recreated, so the coupon is rebuilt
        // from this JSON instead of depending on a field.
        args.putString("coupon", JSON.toJSONString(couponResult));
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Parsed on every view creation, so mCoupon always reflects the arguments.
        mCoupon = JSON.parseObject(getArguments().getString("coupon"), CouponResult.class);
        View view = inflater.inflate(R.layout.dialog_coupon, container, false);
        ((TextView) view.findViewById(R.id.dialog_coupon_money)).setText("¥" + mCoupon.getMoney());
        ((TextView) view.findViewById(R.id.dialog_coupon_title)).setText(mCoupon.getTitle());
        ((TextView) view.findViewById(R.id.dialog_coupon_desc)).setText(getString(R.string.text_coupon_limit,
                mCoupon.getMin_money(), mCoupon.getEndtime() == null ? "" : mCoupon.getEndtime()));
        view.findViewById(R.id.dialog_coupon_close).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.dialog_coupon_get).setOnClickListener(v -> new CouponCouponGetRequest() {
            @Override
            public void onSuccessResult(String s) {
                ToastUtils.getInstance().show(JSON.parseObject(s).getString("msg"), Toast.LENGTH_SHORT);
                // The reply can arrive after the dialog has gone. isAdded guards dismiss, while
                // the toast is shown through ToastUtils regardless.
                if (isAdded()) dismiss();
            }
        }.CouponCouponGet(mCoupon.getCoupon_id()));
        return view;
    }
}
