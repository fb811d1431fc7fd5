/*
 * Fills MatchingFragment's four view fields from the inflated layout and sends clicks on
 * matching_btn and matching_shaixuan to onViewClicked. The required lookups fail if an id is
 * missing from the layout. unbind reverses every step: it clears the fragment's fields, removes
 * both listeners and marks the binding as used up.
 */
package com.elrimex.loveu.ui.matching;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.moxun.tagcloudlib.view.TagCloudView;
import com.elrimex.loveu.R;

public class MatchingFragment_ViewBinding implements Unbinder {
    private MatchingFragment target;

    /**
     * Kept only so that unbind can remove the click listeners from these two views.
     */
    private View matchingBtnView;
    private View matchingShaixuanView;

    @UiThread
    public MatchingFragment_ViewBinding(final MatchingFragment target, View source) {
        this.target = target;

        View view;
        target.fragmentTagcloud = Utils.findRequiredViewAsType(source, R.id.fragment_tagcloud, "field 'fragmentTagcloud'", TagCloudView.class);
        // One lookup serves both the field and the click listener, so the same view object
        // receives both.
        view = Utils.findRequiredView(source, R.id.matching_btn, "field 'matchingBtn' and method 'onViewClicked'");
        target.matchingBtn = Utils.castView(view, R.id.matching_btn, "field 'matchingBtn'", RelativeLayout.class);
        matchingBtnView = view;
        // The debouncing listener drops repeated clicks that arrive before the first one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.matchingAnim = Utils.findRequiredViewAsType(source, R.id.matching_anim, "field 'matchingAnim'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.matching_shaixuan, "field 'matchingShaixuan' and method 'onViewClicked'");
        target.matchingShaixuan = Utils.castView(view, R.id.matching_shaixuan, "field 'matchingShaixuan'", ImageView.class);
        matchingShaixuanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MatchingFragment target = this.target;
        // unbind works once. A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the fragment's bound view fields are null.
        target.fragmentTagcloud = null;
        target.matchingBtn = null;
        target.matchingAnim = null;
        target.matchingShaixuan = null;

        matchingBtnView.setOnClickListener(null);
        matchingBtnView = null;
        matchingShaixuanView.setOnClickListener(null);
        matchingShaixuanView = null;
    }
}
