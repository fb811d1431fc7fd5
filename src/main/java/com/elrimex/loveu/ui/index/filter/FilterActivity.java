/*
 * Lets the user edit a FilterEvent of search criteria and hands it back over EventBus. Rows come
 * from two SearchItem lists, basic and exact, fetched through FilterPresenter or taken from the
 * App cache. Each row shows the current mFilter value for its stype, and tapping it opens a picker
 * or the city picker whose result writes into mFilter and into the row's text. Exact rows open
 * only for users with vip above 0; other users get the VIP purchase dialog. Confirm, the search
 * button, the keyboard search action and back after a reset all post the same mFilter object and
 * finish.
 */
package com.elrimex.loveu.ui.index.filter;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrimex.loveu.App;
import com.elrimex.loveu.PayManager;
import com.elrimex.loveu.PointManager;
import com.elrimex.loveu.R;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.bean.Location;
import com.elrimex.loveu.bean.SearchItem;
import com.elrimex.loveu.bean.User;
import com.elrimex.loveu.event.FilterEvent;
import com.elrimex.loveu.result.CouponResult;
import com.elrimex.loveu.util.CityPickerHelper;
import com.elrimex.loveu.util.CommonUtils;
import com.elrimex.loveu.util.KeyboardUtils;
import com.elrimex.loveu.util.ToastUtils;
import com.elrimex.loveu.view.CouponDialog;
import com.elrimex.loveu.view.LightActionBar;
import com.elrimex.loveu.view.TextEditTextView;
import com.elrimex.loveu.view.VipDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FilterActivity extends BaseActivity<FilterContract.View, FilterPresenter> implements FilterContract.View {

    @BindView(R.id.actionbar) LightActionBar mActionBar;
    @BindView(R.id.iv_clear) ImageView ivClear;
    @BindView(R.id.sv_content) NestedScrollView sv_content;
    @BindView(R.id.et_search) TextEditTextView et_search;
    @BindView(R.id.mask) FrameLayout mask;
    @BindView(R.id.rv_basic) RecyclerView rv_basic;
    @BindView(R.id.rv_exact) RecyclerView rv_exact;
    @BindView(R.id.tv_search) TextView tvSearch;

    /**
     * Request code matched in onActivityResult to accept a location result.
     */
    private static int REQUEST_CODE = 0;
    /**
     * Set by resetFilter; once true, back posts the reset filter instead of just closing.
     */
    private boolean mReset = false;
    /**
     * Row text view that the next location choice is written to; launchLocationPickerView sets it,
     * and updatePlace and onActivityResult read it, so both require a location pick to have been
     * started.
     */
    private TextView mLocationView;
    private ItemAdapter mBasicAdapter;
    private ItemAdapter mExactAdapter;
    /**
     * The filter being edited; every picker listener and the text watcher write into whichever
     * instance this field holds at that moment.
     */
    private FilterEvent mFilter;

    private TextWatcher mWatcher = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Each keystroke copies the query into the filter's suid. The search button is selected
        // only past four characters, so "12345" selects it. The clear icon shows for any non-empty
        // text.
        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            mFilter.setSuid(s.toString());
            tvSearch.setSelected(s.toString().length() > 4);
            ivClear.setVisibility(s.toString().length() > 0 ? View.VISIBLE : View.INVISIBLE);
        }

        @Override public void afterTextChanged(Editable s) {

        }
    };

    @Override protected void onDestroy() {
        super.onDestroy();
        // Detaches the watcher so it no longer runs against this activity after destruction.
        et_search.removeTextChangedListener(mWatcher);
        et_search = null;
        mWatcher = null;
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            // Joins the non-null names with "·", e.g. {"A", "B", null} gives "A·B"; the row counts
            // as selected unless the result is exactly "不限".
            final String[] names = data.getStringArrayExtra("names");
            String location = names[0] + (names[1] == null ? "" : "·" + names[1]) + (names[2] == null ? "" : "·" + names[2]);
            mLocationView.setText(location);
            mLocationView.setSelected(!TextUtils.equals("不限", location));
            // The id stored on the filter is the first two ids joined by "-", e.g. {3, 7} gives
            // "3-7"; any further id is not used.
            final int[] ids = data.getIntArrayExtra("ids");
            String id = ids[0] + "-" + ids[1];
            mFilter.setLocation(location);
            mFilter.setLocationId(id);
        }
    }

    @Override public void onBackPressed() {
        if (mReset) {
            sendEvent();
        } else {
            super.onBackPressed();
        }
    }

    private void hideMask() {
        et_search.clearFocus();
        KeyboardUtils.hide(et_search);
        mask.setVisibility(View.GONE);
    }

    @Override public void onError(Throwable e) {
        ToastUtils.getInstance().show(e.getMessage(), Toast.LENGTH_SHORT);
    }

    @Override protected int bindLayout() {
        return R.layout.activity_index_filter;
    }

    @Override protected FilterPresenter bindPresenter() {
        return new FilterPresenter(this);
    }

    @Override protected void onViewInit() {
        mActionBar.reset()
                  .setTitle(R.string.title_filter2)
                  .setLeftIcon(R.drawable.left)
                  .addLeftIconAction(v -> {
                      onBackPressed();
                  });
        // Starts from the filter passed in under "data", or from a fresh FilterEvent(1) when none
        // was passed.
        mFilter = (FilterEvent) getIntent().getSerializableExtra("data");
        if (mFilter == null) mFilter = new FilterEvent(1);
        // Touching the scroll content hides the keyboard and clears focus; returning false lets
        // the scroll view still handle the touch.
        sv_content.setOnTouchListener((v, event) -> {
            KeyboardUtils.hide(et_search);
            et_search.clearFocus();
            return false;
        });
        ivClear.setOnClickListener(v -> et_search.setText(null));
        mask.setOnClickListener(v -> et_search.clearFocus());
        tvSearch.setOnClickListener(v -> sendEvent());
        // The text is set before the watcher is attached, so showing the saved query does not run
        // the watcher.
        et_search.setText(mFilter.getSuid());
        et_search.addTextChangedListener(mWatcher);
        et_search.setImeDownListener(FilterActivity.this::hideMask);
        // The mask and search button are visible only while the search box has focus; tapping the
        // mask clears focus and so hides both.
        et_search.setOnFocusChangeListener((v, hasFocus) -> {
            mask.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            tvSearch.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            KeyboardUtils.hide(et_search);
        });
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                sendEvent();
                return true;
            }
            return false;
        });
        // init basic filter list
        mBasicAdapter = new ItemAdapter(R.layout.activity_index_filter_item, ItemAdapter.TYPE_BASIC);
        rv_basic.setNestedScrollingEnabled(false);
        rv_basic.setLayoutManager(new LinearLayoutManager(this));
        rv_basic.setAdapter(mBasicAdapter);
        // init exact filter list
        mExactAdapter = new ItemAdapter(R.layout.activity_index_filter_item, ItemAdapter.TYPE_EXACT);
        rv_exact.setNestedScrollingEnabled(false);
        rv_exact.setLayoutManager(new LinearLayoutManager(this));
        rv_exact.setAdapter(mExactAdapter);
        // use cached search items, or fetch them from the server
        if (App.getBasicItems() == null || App.getExactItems() == null)
            getPresenter().doFetchSearchItem();
        else onFetchSearchItemSuccess(App.getBasicItems(), App.getExactItems());

        // The coupon result comes back through CouponCouponShowReturn, which shows a CouponDialog.
        getPresenter().CouponCouponShow("2");//开启优惠券广告
    }

    @Override public void onFetchSearchItemSuccess(List<SearchItem> basic, List<SearchItem> exact) {
        // Caching in App lets later openings skip the fetch; addData appends, so a second call
        // would duplicate the rows.
        App.setBasicItems(basic);
        App.setExactItems(exact);
        mBasicAdapter.addData(basic);
        mExactAdapter.addData(exact);
    }

    @OnClick(R.id.btn_reset)
    protected void resetFilter() {
        mReset = true;
        // The filter is replaced before the text is cleared, so the watcher fired by setText
        // writes the empty query into the new filter.
        mFilter = new FilterEvent(1);
        et_search.setText(null);
        // Rebinding reruns convert, which reads every row's text from the new filter.
        mBasicAdapter.notifyDataSetChanged();
        mExactAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.bt_ok)
    protected void sendEvent() {
        // Posts the live mFilter object itself, then closes the screen.
        EventBus.getDefault().post(mFilter);
        finish();
    }

    /**
     * City opens the city picker, age and height open a two-column range picker built from
     * CommonUtils, and every other stype opens a single-column picker over the item's server
     * options.
     */
    private void chooseValue(final String type, final List<SearchItem.InnerValue> options, final TextView valueText) {
        switch (type) {
            case "user_city":
                launchLocationPickerView(valueText);
                break;
            case "user_age":
                launchMultiPicker(type, valueText, CommonUtils.getAgeRangeOptions()[0], CommonUtils.getAgeRangeOptions()[1]);
                break;
            case "user_height":
                launchMultiPicker(type, valueText, CommonUtils.getHeightRangeOptions()[0], CommonUtils.getHeightRangeOptions()[1]);
                break;
            default:
                launchSinglePicker(type, options, valueText);
                break;
        }
    }

    private void launchMultiPicker(final String type, final TextView valueText, final List<String> min, final List<List<String>> max) {
        // prepend the "no limit" option
        min.add(0, "不限");
        final List<String> no_limit = new ArrayList<>();
        no_limit.add("");
        max.add(0, no_limit);
        final OptionsPickerView.OnOptionsSelectListener listener = (options1, options2, option3, v) -> {
            // Picking index 0 yields "不限"; otherwise the two values are joined with " 至 ", e.g.
            // min "20" and max "30" give "20 至 30". The id setters receive the raw min and max
            // strings, which are "不限" and "" for the no-limit row.
            final String value = min.get(options1).equals("不限") ? min.get(options1) : min.get(options1) + " 至 " + max.get(options1).get(options2);
            valueText.setText(value);
            valueText.setSelected(!TextUtils.equals("不限", value));
            if (type.equals("user_age")) {
                mFilter.setAge(value);
                mFilter.setAgeId(min.get(options1), max.get(options1).get(options2));
            }
            if (type.equals("user_height")) {
                mFilter.setHeight(value);
                mFilter.setHeightId(min.get(options1), max.get(options1).get(options2));
            }
        };
        OptionsPickerView<String> pickerView = new OptionsPickerView.Builder(this, listener)
                .setCancelColor(getResources().getColor(android.R.color.holo_red_light))
                .setSubCalSize(14)
                .setContentTextSize(14)
                .setLineSpacingMultiplier(4.5f)
                .setLabels(null, null, null)
                .build();
        pickerView.setPicker(min, max);
        pickerView.show();
    }

    private void launchSinglePicker(final String type, final List<SearchItem.InnerValue> options, final TextView valueText) {
        final OptionsPickerView.OnOptionsSelectListener listener = (options1, options2, options3, v) -> {
            // options1 indexes the item's option list; income, house, car and history also parse
            // the option's vvalue as an int, so a non-numeric vvalue throws NumberFormatException.
            SearchItem.InnerValue value = options.get(options1);
            valueText.setText(value.getVname());
            valueText.setSelected(!TextUtils.equals("不限", value.getVname()));
            switch (type) {
                case "online":
                    mFilter.setOnline(value.getVname());
                    break;
                case "user_edu":
                    mFilter.setAcademic(value.getVname());
                    break;
                case "user_income":
                    mFilter.setIncome(value.getVname(), Integer.parseInt(value.getVvalue()));
                    break;
                case "user_constellation":
                    mFilter.setConstellation(value.getVname());
                    break;
                case "user_ishouse":
                    mFilter.setHouse(value.getVname(), Integer.parseInt(value.getVvalue()));
                    break;
                case "user_iscar":
                    mFilter.setCar(value.getVname(), Integer.parseInt(value.getVvalue()));
                    break;
                case "user_history":
                    mFilter.setHistory(value.getVname(), Integer.parseInt(value.getVvalue()));
                    break;
                // Stypes not listed here update only the row text, not the filter.
                default:
                    break;
            }
        };
        OptionsPickerView<SearchItem.InnerValue> pickerView = new OptionsPickerView.Builder(this, listener)
                .setCancelColor(getResources().getColor(android.R.color.holo_red_light))
                .setSubCalSize(14)
                .setContentTextSize(14)
                .setLineSpacingMultiplier(4.5f)
                .build();
        pickerView.setPicker(options);
        pickerView.show();
    }

    private void launchLocationPickerView(TextView valueText) {
        // Remembers the row so that updatePlace knows which text view to update when the picker
        // returns.
        mLocationView = valueText;
        final CityPickerHelper cityPicker = new CityPickerHelper(this, true);
        cityPicker.setListener((province, city, district, code) -> {
            updatePlace(province, city, district, code);
        }).show();
    }

    private void updatePlace(Location province, Location.Citys city, Location.Citys.District district, int code) {
        // Uses the same join as onActivityResult: null city or district areas are skipped, e.g.
        // province "A", a null city area and district "C" give "A·C".
        String place = province.area + (city.area == null ? "" : "·" + city.area) + (district.area == null ? "" : "·" + district.area);
        mLocationView.setText(place);
        mLocationView.setSelected(!TextUtils.equals("不限", place));
        // Only the province and city ids form the id, so the district does not affect it.
        String id = province.id + "-" + city.id;
        mFilter.setLocation(place);
        mFilter.setLocationId(id);
    }

    private void showVipDialog() {
        // Payment success only shows a toast; locked rows stay locked until convert runs again and
        // rereads the user's vip.
        VipDialog.getNewInstance(this, 5, PointManager.Point.BUY_INDEX_FILTER)
                 .setPayListener(new PayManager.PayListener() {
                     @Override public void onPayStart() {
                     }

                     @Override public void onPaySuccess() {
                         ToastUtils.getInstance().show(getString(R.string.pay_success), Toast.LENGTH_LONG);
                     }

                     @Override public void onPayFailure(String message) {
                         ToastUtils.getInstance().show(getString(R.string.pay_failure, message), Toast.LENGTH_SHORT);
                     }
                 })
                 .show(getSupportFragmentManager(), null);
    }

    private class ItemAdapter extends BaseQuickAdapter<SearchItem, BaseViewHolder> {

        /**
         * TYPE_BASIC rows are always unlocked; TYPE_EXACT rows require a vip value above 0.
         */
        private static final int TYPE_BASIC = 0;
        private static final int TYPE_EXACT = 1;
        private int mType;

        ItemAdapter(int layoutResId, int type) {
            super(layoutResId);
            mType = type;
        }

        @Override protected void convert(BaseViewHolder helper, SearchItem item) {
            // Reads the stored user on every bind, so the lock state follows the current vip
            // value; exact rows need a stored user to exist here.
            final User user = App.realm.where(User.class).findFirst();
            // exact filters are only available to VIP users
            final boolean isUnlocked = mType == TYPE_BASIC || (mType == TYPE_EXACT && user.getVip() > 0);
            // Hides the keyboard and requests focus on the row before opening a picker or the VIP
            // dialog.
            helper.setOnClickListener(R.id.rl_root, v -> {
                KeyboardUtils.hide(FilterActivity.this.et_search);
                v.requestFocus();
                if (isUnlocked) {
                    chooseValue(item.getStype(), item.getValue(), helper.getView(R.id.tv_value));
                } else {
                    showVipDialog();
                }
            });
            helper.setText(R.id.tv_name, item.getName());
            // Each known stype shows the matching filter field; unknown stypes leave whatever text
            // the view already holds.
            switch (item.getStype()) {
                case "user_age":
                    helper.setText(R.id.tv_value, mFilter.getAge());
                    break;
                case "user_height":
                    helper.setText(R.id.tv_value, mFilter.getHeight());
                    break;
                case "user_city":
                    helper.setText(R.id.tv_value, mFilter.getLocation());
                    break;
                case "user_edu":
                    helper.setText(R.id.tv_value, mFilter.getAcademic());
                    break;
                case "user_iscar":
                    helper.setText(R.id.tv_value, mFilter.getCar());
                    break;
                case "user_income":
                    helper.setText(R.id.tv_value, mFilter.getIncome());
                    break;
                case "user_ishouse":
                    helper.setText(R.id.tv_value, mFilter.getHouse());
                    break;
                case "user_constellation":
                    helper.setText(R.id.tv_value, mFilter.getConstellation());
                    break;
                case "online":
                    helper.setText(R.id.tv_value, mFilter.getOnline());
                    break;
                case "user_history":
                    helper.setText(R.id.tv_value, mFilter.getHistory());
                    break;
            }
            TextView tvValue = helper.getView(R.id.tv_value);
            // Highlights the row unless its trimmed text is exactly "不限".
            tvValue.setSelected(!TextUtils.equals("不限", tvValue.getText().toString().trim()));
        }
    }

    @Override
    public void CouponCouponShowReturn(CouponResult couponResult) {
        // Shows the coupon returned for the presenter's CouponCouponShow request made in
        // onViewInit.
        CouponDialog.getNewInstance(couponResult).show(getSupportFragmentManager(), null);
    }
}
