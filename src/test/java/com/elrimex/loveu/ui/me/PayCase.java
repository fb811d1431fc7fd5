package com.elrimex.loveu.ui.me;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrimex.loveu.R;

import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.WeakHashMap;

/** Pay, coupon and gift tests: dialogs shown, list rows, toasts and the HUAWEI channel in tests. */
public abstract class PayCase extends MeCase {

    protected static void toastSays(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A coupon of the backend's offer for pay_type, claimed by the account. */
    protected JSONObject claimedCoupon(JSONObject account, String payType) {
        JSONObject mine = (JSONObject) backend.store().where("coupons", "pay_type", payType).get(0).clone();
        mine.put("my_coupon_id", String.valueOf(backend.store().nextId()));
        mine.put("uid", account.getIntValue("u_id"));
        mine.put("used", 0);
        backend.store().list("my_coupons").add(mine);
        return mine;
    }

    private static final Map<Object, Resources> HUAWEI = new WeakHashMap<>();

    /** The activity's resources answering "HUAWEI" for channel_name: the channel switched in tests only. */
    protected static Resources huawei(Object activity, Resources base) {
        if (base == null) return null;
        return HUAWEI.computeIfAbsent(activity, a -> new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public CharSequence getText(int id) {
                return id == R.string.channel_name ? "HUAWEI" : super.getText(id);
            }
        });
    }
}
