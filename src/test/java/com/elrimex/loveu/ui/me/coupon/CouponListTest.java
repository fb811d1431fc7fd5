/*
 * Covers the coupon list opened from the Me tab. myCoupons follows the intent the coupon row
 * starts for a result and launches CouponListActivity with it. One test checks that two claimed
 * coupons fill the list and hide the empty view. The other removes the account after the tap, so
 * the list's request is refused and the server's message appears as a toast.
 */
package com.elrimex.loveu.ui.me.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.elrimex.loveu.R;
import com.elrimex.loveu.ui.entry.MainActivity;
import com.elrimex.loveu.ui.me.PayCase;

import org.junit.Test;

import java.util.Arrays;

/** My coupons, opened from the Me tab. */
public class CouponListTest extends PayCase {

    private CouponListActivity myCoupons() {
        MainActivity main = meTab(true);
        main.findViewById(R.id.ll_coupon).performClick();
        // The row starts the list for a result, so the intent comes from the next activity started
        // for result and is checked against CouponListActivity before it is launched by hand.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CouponListActivity.class.getName(), intent.getComponent().getClassName());
        return start(CouponListActivity.class, intent);
    }

    @Test
    public void myCouponsAreListed() {
        JSONObject me = signedIn("13800000001", 4);
        claimedCoupon(me, "2");
        claimedCoupon(me, "4");
        me.put("coupon_num", 2);
        CouponListActivity list = myCoupons();
        waitFor("two coupons", () -> items(list.findViewById(R.id.list)) == 2);
        assertEquals(View.GONE, list.findViewById(R.id.coupon_none).getVisibility());
        assertTrue(texts(list.getWindow().getDecorView()).containsAll(Arrays.asList("会员立减10元", "满20元可用 ")));
    }

    @Test
    public void refusalShowsTheServerMessage() {
        JSONObject me = signedIn("13800000001", 4);
        MainActivity main = meTab(true);
        main.findViewById(R.id.ll_coupon).performClick();
        // The account is removed after the tap but before the list starts, so the list's first
        // request already fails.
        backend.store().removeAccount(me.getIntValue("u_id"));
        start(CouponListActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
        toastSays("登录已失效，请重新登录");
    }
}
