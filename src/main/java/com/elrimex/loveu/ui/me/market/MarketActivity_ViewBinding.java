/*
 * Looks up each view of MarketActivity by resource id, writes it into the activity's fields, and
 * clears those fields again on unbind. The one-argument constructor searches from the window's
 * decor view and delegates to the two-argument one. Each lookup throws if the id is absent or the
 * view has the wrong type, and the quoted field name appears in the message. unbind may be called
 * only once. After it, the activity holds no references to these views.
 */
package com.elrimex.loveu.ui.me.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrimex.loveu.R;
import com.elrimex.loveu.view.LightActionBar;
import com.elrimex.loveu.view.NoFocusRecyclerView;
import com.youth.banner.Banner;

public class MarketActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets this to null, which is how a second unbind
   * is detected.
   */
  private MarketActivity target;

  @UiThread
  public MarketActivity_ViewBinding(MarketActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // reached from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarketActivity_ViewBinding(MarketActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails while binding rather than later, so a layout that lacks any of
    // these ids makes the whole binding throw.
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'mActionBar'", LightActionBar.class);
    target.merketBanner = Utils.findRequiredViewAsType(source, R.id.merket_banner, "field 'merketBanner'", Banner.class);
    target.nv_market = Utils.findRequiredViewAsType(source, R.id.nv_market, "field 'nv_market'", NoFocusRecyclerView.class);
    target.nv_profit = Utils.findRequiredViewAsType(source, R.id.nv_profit, "field 'nv_profit'", NoFocusRecyclerView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.activity_market_setting = Utils.findRequiredViewAsType(source, R.id.activity_market_setting, "field 'activity_market_setting'", TextView.class);
    target.tv_not_vip = Utils.findRequiredViewAsType(source, R.id.tv_not_vip, "field 'tv_not_vip'", TextView.class);
    // top_bar is looked up as a plain View, so no type check is made for it.
    target.top_bar = Utils.findRequiredView(source, R.id.top_bar, "field 'top_bar'");
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", NestedScrollView.class);
    target.marketWcVipTitle = Utils.findRequiredViewAsType(source, R.id.market_wc_vip_title, "field 'marketWcVipTitle'", TextView.class);
    target.activityMarketContentLayout = Utils.findRequiredViewAsType(source, R.id.activity_market_content_layout, "field 'activityMarketContentLayout'", LinearLayout.class);
    target.activityMarketContentLayoutHuaweimember = Utils.findRequiredViewAsType(source, R.id.activity_market_content_layout_huaweimember, "field 'activityMarketContentLayoutHuaweimember'", LinearLayout.class);
    target.activityMarketContentLayoutHuaweiagree = Utils.findRequiredViewAsType(source, R.id.activity_market_content_layout_huaweiagree, "field 'activityMarketContentLayoutHuaweiagree'", LinearLayout.class);
    target.activityMarketContent = Utils.findRequiredViewAsType(source, R.id.activity_market_content, "field 'activityMarketContent'", TextView.class);
    target.marketWcVipContent = Utils.findRequiredViewAsType(source, R.id.market_wc_vip_content, "field 'marketWcVipContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketActivity target = this.target;
    // A second call finds target already null and throws, because the first call cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its view tree, so the views can be
    // collected once the activity is gone.
    target.mActionBar = null;
    target.merketBanner = null;
    target.nv_market = null;
    target.nv_profit = null;
    target.iv_back = null;
    target.activity_market_setting = null;
    target.tv_not_vip = null;
    target.top_bar = null;
    target.scroll_view = null;
    target.marketWcVipTitle = null;
    target.activityMarketContentLayout = null;
    target.activityMarketContentLayoutHuaweimember = null;
    target.activityMarketContentLayoutHuaweiagree = null;
    target.activityMarketContent = null;
    target.marketWcVipContent = null;
  }
}
