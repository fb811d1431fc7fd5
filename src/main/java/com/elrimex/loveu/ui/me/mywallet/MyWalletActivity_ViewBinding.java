/*
 * Connects MyWalletActivity's annotated fields to views found under a source view, and sends
 * clicks on the records row to onViewClicked. The one-argument constructor searches the activity's
 * whole decor view. unbind clears each field and the click listener, and it may run only once per
 * binding.
 */
package com.elrimex.loveu.ui.me.mywallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrimex.loveu.R;
import com.elrimex.loveu.view.LightActionBar;
import com.elrimex.loveu.view.NoFocusRecyclerView;

public class MyWalletActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private MyWalletActivity target;

    /**
     * Kept so unbind can detach the click listener from the same view.
     */
    private View viewActivityMywalletRecords;

    @UiThread
    public MyWalletActivity_ViewBinding(MyWalletActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup that fails with the given description if the id is missing. The
        // castView call checks that the view is a LinearLayout.
        view = Utils.findRequiredView(source, R.id.activity_mywallet_records, "field 'activityMywalletRecords' and method 'onViewClicked'");
        target.activityMywalletRecords = Utils.castView(view, R.id.activity_mywallet_records, "field 'activityMywalletRecords'", LinearLayout.class);
        viewActivityMywalletRecords = view;
        // The debouncing listener filters rapid repeat clicks before doClick forwards the view to
        // the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.activityMywalletUBean = Utils.findRequiredViewAsType(source, R.id.activity_mywallet_u_bean, "field 'activityMywalletUBean'", TextView.class);
        target.activityMywalletRecyclerview = Utils.findRequiredViewAsType(source, R.id.activity_mywallet_recyclerview, "field 'activityMywalletRecyclerview'", NoFocusRecyclerView.class);
        target.activityMywalletWcBeanDesc = Utils.findRequiredViewAsType(source, R.id.activity_mywallet_wc_bean_desc, "field 'activityMywalletWcBeanDesc'", TextView.class);
        target.activityMywalletScroll = Utils.findRequiredViewAsType(source, R.id.activity_mywallet_scroll, "field 'activityMywalletScroll'", NestedScrollView.class);
        target.activityMywalletActionbar = Utils.findRequiredViewAsType(source, R.id.activity_mywallet_actionbar, "field 'activityMywalletActionbar'", FrameLayout.class);
        target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", LightActionBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyWalletActivity target = this.target;
        // Calling unbind twice throws instead of silently clearing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.activityMywalletRecords = null;
        target.activityMywalletUBean = null;
        target.activityMywalletRecyclerview = null;
        target.activityMywalletWcBeanDesc = null;
        target.activityMywalletScroll = null;
        target.activityMywalletActionbar = null;
        target.actionbar = null;

        // Removing the listener drops the anonymous click handler that holds the activity
        // reference.
        viewActivityMywalletRecords.setOnClickListener(null);
        viewActivityMywalletRecords = null;
    }
}
