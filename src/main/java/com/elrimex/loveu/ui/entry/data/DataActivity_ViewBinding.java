/*
 * Wires `DataActivity` to its layout. It looks up each required view by id, casts it into the
 * activity's matching field, and attaches a `DebouncingOnClickListener` to nine views that
 * forwards to the matching `@OnClick` method. `unbind` reverses this by nulling the fields and
 * detaching the listeners. It can run only once, because a second call throws.
 */
package com.elrimex.loveu.ui.entry.data;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrimex.loveu.R;
import com.elrimex.loveu.view.LightActionBar;

/**
 * Keeps each clicked view in its own field so that `unbind` can remove the listener later.
 */
public class DataActivity_ViewBinding implements Unbinder {
  private DataActivity target;

  private View btNextView;
  private View dataSexMaleView;
  private View dataSexFemaleView;
  private View rlNickView;
  private View rlLocationView;
  private View rlBirthView;
  private View rlIncomeView;
  private View etIntroLayoutView;
  private View dataAvatarLayoutView;

  @UiThread
  public DataActivity_ViewBinding(DataActivity target) {
    // This form looks up views under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataActivity_ViewBinding(final DataActivity target, View source) {
    this.target = target;

    View view;
    // `findRequiredViewAsType` fails if the id is absent or the view has the wrong type. The
    // quoted description names the field in that failure message.
    target.sv_root = Utils.findRequiredViewAsType(source, R.id.sv_root, "field 'sv_root'", ScrollView.class);
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'mActionBar'", LightActionBar.class);
    target.data_avatar = Utils.findRequiredViewAsType(source, R.id.data_avatar, "field 'data_avatar'", ImageView.class);
    target.et_nick = Utils.findRequiredViewAsType(source, R.id.et_nick, "field 'et_nick'", EditText.class);
    target.et_intro = Utils.findRequiredViewAsType(source, R.id.et_intro, "field 'et_intro'", EditText.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    // This view is both a bound field and a click target, so it is fetched once and then cast,
    // rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'bt_next' and method 'doNext'");
    target.bt_next = Utils.castView(view, R.id.bt_next, "field 'bt_next'", Button.class);
    btNextView = view;
    // Rapid repeated taps do not trigger `doNext` twice, so only one compress-and-upload chain
    // starts per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doNext();
      }
    });
    target.tv_birth = Utils.findRequiredViewAsType(source, R.id.tv_birth, "field 'tv_birth'", TextView.class);
    target.tv_income = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tv_income'", TextView.class);
    target.et_intro_remark = Utils.findRequiredViewAsType(source, R.id.et_intro_remark, "field 'et_intro_remark'", TextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.data_sex_male_text = Utils.findRequiredViewAsType(source, R.id.data_sex_male_text, "field 'data_sex_male_text'", TextView.class);
    target.data_sex_female_text = Utils.findRequiredViewAsType(source, R.id.data_sex_female_text, "field 'data_sex_female_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.data_sex_male, "field 'dataSexMale' and method 'chooseGenderMale'");
    target.dataSexMale = Utils.castView(view, R.id.data_sex_male, "field 'dataSexMale'", LinearLayout.class);
    dataSexMaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseGenderMale();
      }
    });
    view = Utils.findRequiredView(source, R.id.data_sex_female, "field 'dataSexFemale' and method 'chooseGenderFemale'");
    target.dataSexFemale = Utils.castView(view, R.id.data_sex_female, "field 'dataSexFemale'", LinearLayout.class);
    dataSexFemaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseGenderFemale();
      }
    });
    // Views bound only for a click are kept as plain `View` and are not stored in the activity.
    view = Utils.findRequiredView(source, R.id.rl_nick, "method 'inputNick'");
    rlNickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inputNick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_location, "method 'chooseLocation'");
    rlLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_birth, "method 'chooseBirth'");
    rlBirthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseBirth();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_income, "method 'chooseIncome'");
    rlIncomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseIncome();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_intro_layout, "method 'inputIntro'");
    etIntroLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inputIntro();
      }
    });
    view = Utils.findRequiredView(source, R.id.data_avatar_layout, "method 'chooseAvatar'");
    dataAvatarLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseAvatar();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DataActivity target = this.target;
    // Nulling `target` first turns any second call into an `IllegalStateException` instead of a
    // silent repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sv_root = null;
    target.mActionBar = null;
    target.data_avatar = null;
    target.et_nick = null;
    target.et_intro = null;
    target.tv_count = null;
    target.bt_next = null;
    target.tv_birth = null;
    target.tv_income = null;
    target.et_intro_remark = null;
    target.tv_location = null;
    target.data_sex_male_text = null;
    target.data_sex_female_text = null;
    target.dataSexMale = null;
    target.dataSexFemale = null;

    // Listeners are cleared so the views no longer reference the activity through the forwarding
    // closures.
    btNextView.setOnClickListener(null);
    btNextView = null;
    dataSexMaleView.setOnClickListener(null);
    dataSexMaleView = null;
    dataSexFemaleView.setOnClickListener(null);
    dataSexFemaleView = null;
    rlNickView.setOnClickListener(null);
    rlNickView = null;
    rlLocationView.setOnClickListener(null);
    rlLocationView = null;
    rlBirthView.setOnClickListener(null);
    rlBirthView = null;
    rlIncomeView.setOnClickListener(null);
    rlIncomeView = null;
    etIntroLayoutView.setOnClickListener(null);
    etIntroLayoutView = null;
    dataAvatarLayoutView.setOnClickListener(null);
    dataAvatarLayoutView = null;
  }
}
