/*
 * Static helpers that open activities by fully qualified class-name strings through
 * Intent.setClassName, so this class holds no compile-time reference to those activities. The two
 * helpers that take no Activity go through start, which uses the application context and therefore
 * adds FLAG_ACTIVITY_NEW_TASK. The coupon helper uses the caller's activity, so the result comes
 * back to that activity.
 */
package com.elrimex.loveu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 功能:按名字打开界面的静态入口(用 App 的 context)
 */
public class StartIntentActivity {

    /**
     * These strings must match real activity classes registered in the manifest. A mismatch shows
     * up only at run time, as ActivityNotFoundException.
     */
    private static final String COUPON_LIST = "com.elrimex.loveu.ui.me.coupon.CouponListActivity";
    private static final String CONTACT_INFORMATION = "com.elrimex.loveu.ui.me.contact.ContactInformationActivity";
    private static final String RECORDS = "com.elrimex.loveu.ui.me.mywallet.records.RecordsActivity";

    /**
     * 按 Fragment 名打开对应界面，如 "ContactInformationFragment" 打开联系方式表单
     */
    public static void StartBaseFragmentActivity(String fragmentName) {
        // Any other fragment name does nothing and reports nothing.
        if ("ContactInformationFragment".equals(fragmentName)) {
            start(new Intent().setClassName(App.getContext(), CONTACT_INFORMATION));
        }
    }

    /**
     * 优惠券列表；参数同 CouponUserCouponRequest(money, flag, pay_type)，选中后以 requestCode 1 返回 "my_coupon_id"
     */
    public static void StartCouponListActivity(Activity activity, String money, String flag, String pay_type,
                                               boolean choose, String my_coupon_id) {
        Intent intent = new Intent().setClassName(activity, COUPON_LIST);
        intent.putExtra("money", money);
        intent.putExtra("flag", flag);
        intent.putExtra("pay_type", pay_type);
        intent.putExtra("choose", choose);
        intent.putExtra("my_coupon_id", my_coupon_id);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * 礼物/钱包记录，true 为我的礼物
     */
    public static void StartRecordsActivity(boolean gift) {
        start(new Intent().setClassName(App.getContext(), RECORDS).putExtra("boolean", gift));
    }

    private static void start(Intent intent) {
        Context context = App.getContext();
        // Starting an activity from a non-Activity context without NEW_TASK throws on Android.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
