/*
 * Binds the activity's four annotated view fields by looking each id up under a root view and
 * casting it to the field's type. unbind nulls those fields and releases the target. It may run
 * only once per binder.
 */
package com.elrimex.loveu.ui.me.like;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrimex.loveu.R;
import com.elrimex.loveu.view.LightActionBar;

public class LikeActivity_ViewBinding implements Unbinder {
    private LikeActivity target;

    @UiThread
    public LikeActivity_ViewBinding(LikeActivity target) {
        // With no root given, lookups search the whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LikeActivity_ViewBinding(LikeActivity target, View source) {
        this.target = target;

        target.mActionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'mActionBar'", LightActionBar.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
        target.layout_empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'layout_empty'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LikeActivity target = this.target;
        // Clearing the target first makes a second unbind call fail here instead of silently
        // nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mActionBar = null;
        target.mRefresh = null;
        target.mList = null;
        target.layout_empty = null;
    }
}
