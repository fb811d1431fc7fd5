/*
 * Connects DetailActivity's layout to its fields and click handlers. The constructor finds each
 * view by id under a root view, casts it to the field's type and assigns it straight into the
 * activity. It also attaches debounced click listeners that call back into the activity. Ten
 * clickable views are also kept here so unbind can detach their listeners later. unbind nulls
 * every assigned field and listener and may succeed only once per binding. Construction has to run
 * on the UI thread after the layout is inflated, because each lookup throws on a missing id.
 */
package com.elrimex.loveu.ui.entry.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrimex.loveu.R;
import com.elrimex.loveu.view.LightActionBar;
import com.elrimex.loveu.view.NoScrollRecyclerView;
import com.elrimex.loveu.view.SquareImageView;
import com.elrimex.loveu.view.TagGroup;

/**
 * Implements Butter Knife's Unbinder, so whoever holds this object calls unbind when the
 * activity's views go away.
 */
public class DetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value here is how a repeated unbind
   * is detected.
   */
  private DetailActivity target;

  /**
   * Each of these holds a view that got a click listener, so unbind can remove it, even for views
   * like ll_black that have no field in the activity.
   */
  private View ivActionView;
  private View ivMapView;
  private View ivQuickContactView;
  private View mbphoneView;
  private View wechatView;
  private View qqView;
  private View llBlackView;
  private View llReportView;
  private View llShareView;
  private View contactWayEditView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  @UiThread public DetailActivity_ViewBinding(DetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView call throws IllegalStateException naming the field when the id is absent
   * from source. The AsType and castView forms also throw when the view is not of the given class.
   * The binding therefore fails at the first mismatch instead of leaving a field null.
   */
  @UiThread public DetailActivity_ViewBinding(final DetailActivity target, View source) {
    this.target = target;

    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'mActionBar'", LightActionBar.class);
    target.sl_refresh =
        Utils.findRequiredViewAsType(source, R.id.sl_refresh, "field 'sl_refresh'", SwipeRefreshLayout.class);
    target.nv_content =
        Utils.findRequiredViewAsType(source, R.id.nv_content, "field 'nv_content'", NestedScrollView.class);
    target.sv_image = Utils.findRequiredViewAsType(source, R.id.sv_image, "field 'sv_image'", SquareImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    // iv_online is looked up and cast as a TextView, so the field's type in DetailActivity has to
    // accept a TextView.
    target.iv_online = Utils.findRequiredViewAsType(source, R.id.iv_online, "field 'iv_online'", TextView.class);
    target.tv_uid = Utils.findRequiredViewAsType(source, R.id.tv_uid, "field 'tv_uid'", TextView.class);
    // Plain findRequiredView returns a View with no cast, so ll_like, like ll_action, rl_top_bar
    // and fl_more, accepts any view class in the layout.
    target.ll_like = Utils.findRequiredView(source, R.id.ll_like, "field 'll_like'");
    target.iv_like = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'iv_like'", ImageView.class);
    target.tv_like = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tv_like'", TextView.class);
    target.text_like = Utils.findRequiredViewAsType(source, R.id.text_like, "field 'text_like'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.tv_location =
        Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.tv_intro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tv_intro'", TextView.class);
    target.ll_desc = Utils.findRequiredViewAsType(source, R.id.ll_desc, "field 'll_desc'", LinearLayout.class);
    target.rv_family = Utils.findRequiredViewAsType(source, R.id.rv_family, "field 'rv_family'", RecyclerView.class);
    target.rv_advance =
        Utils.findRequiredViewAsType(source, R.id.rv_advance, "field 'rv_advance'", RecyclerView.class);
    target.rv_verified =
        Utils.findRequiredViewAsType(source, R.id.rv_verified, "field 'rv_verified'", RecyclerView.class);
    // The id and field names differ here: R.id.tl_basic fills tg_basic, and R.id.tl_mate later
    // fills tg_mate. Renaming either side in the layout or the activity must keep this mapping.
    target.tg_basic = Utils.findRequiredViewAsType(source, R.id.tl_basic, "field 'tg_basic'", TagGroup.class);
    target.rv_dynamic =
        Utils.findRequiredViewAsType(source, R.id.rv_dynamic, "field 'rv_dynamic'", RecyclerView.class);
    target.iv_do_like = Utils.findRequiredViewAsType(source, R.id.iv_do_like, "field 'iv_do_like'", ImageView.class);
    target.tv_do_like = Utils.findRequiredViewAsType(source, R.id.tv_do_like, "field 'tv_do_like'", TextView.class);
    target.ll_do_like = Utils.findRequiredViewAsType(source, R.id.ll_do_like, "field 'll_do_like'", LinearLayout.class);
    target.ll_action = Utils.findRequiredView(source, R.id.ll_action, "field 'll_action'");
    target.fl_action = Utils.findRequiredViewAsType(source, R.id.fl_action, "field 'fl_action'", FrameLayout.class);
    target.iv_fl_dislike = Utils.findRequiredViewAsType(source, R.id.iv_fl_dislike, "field 'iv_fl_dislike'", ImageView.class);
    target.iv_fl_like = Utils.findRequiredViewAsType(source, R.id.iv_fl_like, "field 'iv_fl_like'", ImageView.class);
    target.tv_blank = Utils.findRequiredViewAsType(source, R.id.tv_blank, "field 'tv_blank'", TextView.class);
    target.tv_say = Utils.findRequiredViewAsType(source, R.id.tv_say, "field 'tv_say'", TextView.class);
    target.ll_mate = Utils.findRequiredViewAsType(source, R.id.ll_mate, "field 'll_mate'", LinearLayout.class);
    target.tg_mate = Utils.findRequiredViewAsType(source, R.id.tl_mate, "field 'tg_mate'", TagGroup.class);
    // iv_bell is cast to LinearLayout, so the layout element with this id has to be a LinearLayout
    // or a subclass of it.
    target.iv_bell = Utils.findRequiredViewAsType(source, R.id.iv_bell, "field 'iv_bell'", LinearLayout.class);
    target.iv_bell_iamge =
        Utils.findRequiredViewAsType(source, R.id.iv_bell_iamge, "field 'iv_bell_iamge'", ImageView.class);
    target.iv_bell_text = Utils.findRequiredViewAsType(source, R.id.iv_bell_text, "field 'iv_bell_text'", TextView.class);
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
    target.tvMarriage = Utils.findRequiredViewAsType(source, R.id.tv_marriage, "field 'tvMarriage'", TextView.class);
    target.tvWishMarriage =
        Utils.findRequiredViewAsType(source, R.id.tv_wish_marriage, "field 'tvWishMarriage'", TextView.class);
    target.icId = Utils.findRequiredViewAsType(source, R.id.ic_id, "field 'icId'", ImageView.class);
    target.icAcademic = Utils.findRequiredViewAsType(source, R.id.ic_academic, "field 'icAcademic'", ImageView.class);
    target.icCar = Utils.findRequiredViewAsType(source, R.id.ic_car, "field 'icCar'", ImageView.class);
    target.icHouse = Utils.findRequiredViewAsType(source, R.id.ic_house, "field 'icHouse'", ImageView.class);
    target.tvAdvanceCount =
        Utils.findRequiredViewAsType(source, R.id.tv_advance_count, "field 'tvAdvanceCount'", TextView.class);
    // A view with both a field and a handler is found once, cast into the field, saved for unbind,
    // and then given its listener. The description string names both uses, so a missing id reports
    // the field and the method together.
    View view = Utils.findRequiredView(source, R.id.iv_action, "field 'ivAction' and method 'showActionMenu'");
    target.ivAction = Utils.castView(view, R.id.iv_action, "field 'ivAction'", ImageView.class);
    ivActionView = view;
    // DebouncingOnClickListener uses a static flag shared by all its instances and ignores clicks
    // until a runnable posted to the main thread clears it. Rapid taps on any bound view therefore
    // trigger only one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showActionMenu();
      }
    });
    // Clicks on iv_map go to pullWire, while iv_map_line, bound just after, is only stored and
    // gets no listener here.
    view = Utils.findRequiredView(source, R.id.iv_map, "field 'ivMap' and method 'pullWire'");
    target.ivMap = Utils.castView(view, R.id.iv_map, "field 'ivMap'", LinearLayout.class);
    ivMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pullWire();
      }
    });
    target.ivMapLine = Utils.findRequiredView(source, R.id.iv_map_line, "field 'ivMapLine'");
    // quickContact takes no argument, unlike the contact-way views further down, which pass the
    // clicked view to onClick.
    view = Utils.findRequiredView(source, R.id.iv_quick_contact, "field 'ivQuickContact' and method 'quickContact'");
    target.ivQuickContact = Utils.castView(view, R.id.iv_quick_contact, "field 'ivQuickContact'", LinearLayout.class);
    ivQuickContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.quickContact();
      }
    });
    target.ivQuickContactLine =
        Utils.findRequiredView(source, R.id.iv_quick_contact_line, "field 'ivQuickContactLine'");
    target.user_detail_dzh =
        Utils.findRequiredViewAsType(source, R.id.user_detail_dzh, "field 'user_detail_dzh'",
            LinearLayout.class);
    target.ivChat = Utils.findRequiredViewAsType(source, R.id.iv_chat, "field 'ivChat'", LinearLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.llAdvance =
        Utils.findRequiredViewAsType(source, R.id.ll_advance, "field 'llAdvance'", LinearLayout.class);
    target.tvAdvance = Utils.findRequiredViewAsType(source, R.id.tv_advance, "field 'tvAdvance'", TextView.class);
    target.btnLookAdvance =
        Utils.findRequiredViewAsType(source, R.id.btn_look_advance, "field 'btnLookAdvance'", Button.class);
    target.btnUpgradeMember =
        Utils.findRequiredViewAsType(source, R.id.btn_upgrade_member, "field 'btnUpgradeMember'", Button.class);
    target.tvHintUpgrade =
        Utils.findRequiredViewAsType(source, R.id.tv_hint_upgrade, "field 'tvHintUpgrade'", TextView.class);
    target.llAdvanceHide =
        Utils.findRequiredViewAsType(source, R.id.ll_advance_hide, "field 'llAdvanceHide'", LinearLayout.class);
    target.llAdvanceShow =
        Utils.findRequiredViewAsType(source, R.id.ll_advance_show, "field 'llAdvanceShow'", LinearLayout.class);
    target.rl_top_bar = Utils.findRequiredView(source, R.id.rl_top_bar, "field 'rl_top_bar'");
    target.fl_more = Utils.findRequiredView(source, R.id.fl_more, "field 'fl_more'");
    target.user_detail_forbidden =
        Utils.findRequiredViewAsType(source, R.id.user_detail_forbidden, "field 'user_detail_forbidden'",
            ImageView.class);
    target.activity_user_detail_contact_way =
        Utils.findRequiredViewAsType(source, R.id.activity_user_detail_contact_way,
            "field 'activity_user_detail_contact_way'", LinearLayout.class);
    // The mbphone, wechat and qq contact-way views all call the same target.onClick(View) and pass
    // the clicked view, so the activity must tell them apart by its id.
    view = Utils.findRequiredView(source, R.id.activity_user_detail_contact_way_mbphone, "field 'activity_user_detail_contact_way_mbphone' and method 'onClick'");
    target.activity_user_detail_contact_way_mbphone =
        Utils.castView(view, R.id.activity_user_detail_contact_way_mbphone, "field 'activity_user_detail_contact_way_mbphone'", TextView.class);
    mbphoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_user_detail_contact_way_wechat, "field 'activity_user_detail_contact_way_wechat' and method 'onClick'");
    target.activity_user_detail_contact_way_wechat =
        Utils.castView(view, R.id.activity_user_detail_contact_way_wechat, "field 'activity_user_detail_contact_way_wechat'", TextView.class);
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_user_detail_contact_way_qq, "field 'activity_user_detail_contact_way_qq' and method 'onClick'");
    target.activity_user_detail_contact_way_qq =
        Utils.castView(view, R.id.activity_user_detail_contact_way_qq, "field 'activity_user_detail_contact_way_qq'", TextView.class);
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.self_gift_num = Utils.findRequiredViewAsType(source, R.id.self_gift_num, "field 'self_gift_num'", TextView.class);
    target.self_gift = Utils.findRequiredViewAsType(source, R.id.self_gift, "field 'self_gift'", NoScrollRecyclerView.class);
    // ll_black, ll_report, ll_share and the contact-way edit view have no field in the activity.
    // They are looked up only to get the shared onClick listener, and their saved references serve
    // only unbind.
    view = Utils.findRequiredView(source, R.id.ll_black, "method 'onClick'");
    llBlackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_report, "method 'onClick'");
    llReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'onClick'");
    llShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_user_detail_contact_way_edit, "method 'onClick'");
    contactWayEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the fields first and the listeners second; afterwards every view field this binding set
   * in the activity is null, so later code that touches them gets a NullPointerException.
   */
  @Override @CallSuper public void unbind() {
    DetailActivity target = this.target;
    // A second call finds target already null and throws here instead of failing on the listener
    // references, which are null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field loop means that even a failure partway through leaves this
    // binding marked as used.
    this.target = null;

    target.mActionBar = null;
    target.sl_refresh = null;
    target.nv_content = null;
    target.sv_image = null;
    target.tv_name = null;
    target.iv_vip = null;
    target.iv_online = null;
    target.tv_uid = null;
    target.ll_like = null;
    target.iv_like = null;
    target.tv_like = null;
    target.text_like = null;
    target.tv_desc = null;
    target.tv_location = null;
    target.tv_intro = null;
    target.ll_desc = null;
    target.rv_family = null;
    target.rv_advance = null;
    target.rv_verified = null;
    target.tg_basic = null;
    target.rv_dynamic = null;
    target.iv_do_like = null;
    target.tv_do_like = null;
    target.ll_do_like = null;
    target.ll_action = null;
    target.fl_action = null;
    target.iv_fl_dislike = null;
    target.iv_fl_like = null;
    target.tv_blank = null;
    target.tv_say = null;
    target.ll_mate = null;
    target.tg_mate = null;
    target.iv_bell = null;
    target.iv_bell_iamge = null;
    target.iv_bell_text = null;
    target.tvIncome = null;
    target.tvMarriage = null;
    target.tvWishMarriage = null;
    target.icId = null;
    target.icAcademic = null;
    target.icCar = null;
    target.icHouse = null;
    target.tvAdvanceCount = null;
    target.ivAction = null;
    target.ivMap = null;
    target.ivMapLine = null;
    target.ivQuickContact = null;
    target.ivQuickContactLine = null;
    target.user_detail_dzh = null;
    target.ivChat = null;
    target.iv_back = null;
    target.llAdvance = null;
    target.tvAdvance = null;
    target.btnLookAdvance = null;
    target.btnUpgradeMember = null;
    target.tvHintUpgrade = null;
    target.llAdvanceHide = null;
    target.llAdvanceShow = null;
    target.rl_top_bar = null;
    target.fl_more = null;
    target.user_detail_forbidden = null;
    target.activity_user_detail_contact_way = null;
    target.activity_user_detail_contact_way_mbphone = null;
    target.activity_user_detail_contact_way_wechat = null;
    target.activity_user_detail_contact_way_qq = null;
    target.self_gift_num = null;
    target.self_gift = null;

    // The anonymous listeners capture the activity through the final target parameter, so removing
    // them from the saved views drops that reference before the saved views themselves are
    // released.
    ivActionView.setOnClickListener(null);
    ivActionView = null;
    ivMapView.setOnClickListener(null);
    ivMapView = null;
    ivQuickContactView.setOnClickListener(null);
    ivQuickContactView = null;
    mbphoneView.setOnClickListener(null);
    mbphoneView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    llBlackView.setOnClickListener(null);
    llBlackView = null;
    llReportView.setOnClickListener(null);
    llReportView = null;
    llShareView.setOnClickListener(null);
    llShareView = null;
    contactWayEditView.setOnClickListener(null);
    contactWayEditView = null;
  }
}
