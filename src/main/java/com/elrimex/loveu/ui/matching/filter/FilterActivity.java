/*
 * Screen that lets the user pick an area and an age range for matching, then hands them back to
 * the caller. The caller starts it through startFilterActivity with the current values, and
 * onViewInit shows them. The pickers and the clear button change the address, address_id and age
 * fields. Submit returns those fields as extras with result code 1. An empty string in any field
 * means no limit and is shown as 不限.
 */
package com.elrimex.loveu.ui.matching.filter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.elrimex.loveu.R;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.bean.Location;
import com.elrimex.loveu.ui.entry.MainActivity;
import com.elrimex.loveu.util.CityPickerHelper;
import com.elrimex.loveu.util.CommonUtils;
import com.elrimex.loveu.view.LightActionBar;

import java.util.ArrayList;
import java.util.List;

public class FilterActivity extends BaseActivity<FilterContract.View, FilterPresenter> implements FilterContract.View {
    @BindView(R.id.actionbar)
    LightActionBar actionbar;
    @BindView(R.id.matching_filter_address_value)
    TextView matchingFilterAddressValue;
    @BindView(R.id.matching_filter_age_value)
    TextView matchingFilterAgeValue;
    private CityPickerHelper cityPickerHelper;
    private String address;
    private String address_id;
    private String age;


    /**
     * Uses request code 1. The caller reads the result in its own onActivityResult, under the same
     * extra keys that submit writes.
     */
    public static void startFilterActivity(Activity context, String address, String addressId, String age) {
        context.startActivityForResult(new Intent(context, FilterActivity.class).putExtra("address", address).putExtra("address_id", addressId).putExtra("age", age), 1);
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_matching_filter;
    }

    @Override
    protected FilterPresenter bindPresenter() {
        return new FilterPresenter(this);
    }

    @Override
    protected void onViewInit() {
        // The back icon finishes without calling setResult, so the caller gets a cancelled result
        // and keeps its old filter.
        actionbar.reset()
                .setTitle("筛选")
                .setLeftIcon(R.drawable.left)
                .addLeftIconAction(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        address = getIntent().getStringExtra("address");
        address_id = getIntent().getStringExtra("address_id");
        age = getIntent().getStringExtra("age");
        matchingFilterAddressValue.setText("".equals(address) ? "不限" : address);
        matchingFilterAgeValue.setText("".equals(age) ? "不限" : age);
        cityPickerHelper = new CityPickerHelper(this, false);
    }

    @OnClick({R.id.matching_filter_address, R.id.matching_filter_age, R.id.matching_filter_clear, R.id.matching_filter_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.matching_filter_address:
                // The listener is set again on each tap before show, so every picked place goes
                // through updatePlace.
                cityPickerHelper.setListener((province, city, district, code)->{
                            updatePlace(province, city, district, code);
                        }
                ).show();
                break;
            case R.id.matching_filter_age:
                launchMultiPicker(matchingFilterAgeValue, CommonUtils.getAgeRangeOptions()[0], CommonUtils.getAgeRangeOptions()[1]);
                break;
            // Clearing only resets the fields and labels on screen; nothing reaches the caller
            // until submit.
            case R.id.matching_filter_clear:
                address = "";
                address_id = "";
                age = "";
                matchingFilterAddressValue.setText("".equals(address) ? "不限" : address);
                matchingFilterAgeValue.setText("".equals(age) ? "不限" : age);
                break;
            case R.id.matching_filter_submit:
                // The result code is 1, not RESULT_OK, so the caller must check for 1. The Intent
                // only carries the three extras back.
                setResult(1, new Intent(this, MainActivity.class).putExtra("address", address).putExtra("address_id", address_id).putExtra("age", age));
                finish();
                break;
        }
    }
    /**
     * Only province and city are kept; district and code are ignored. For a province with area "A"
     * and id 3 and a city with area "B" and id 7, address becomes "A-B" and address_id becomes
     * "3-7".
     */
    private void updatePlace(Location province, Location.Citys city, Location.Citys.District district, int code) {
        address = province.area + "-" + city.area;
        address_id = province.id + "-" + city.id;
        matchingFilterAddressValue.setText(address);
    }

    /**
     * min holds the lower ages for the first wheel, and max holds, for each lower age, the list of
     * upper ages for the second wheel.
     */
    private void launchMultiPicker(TextView valueText, List<String> min, List<List<String>> max) {
        // 不限 goes in at index 0 of min and a one-entry empty list goes in at index 0 of max, so
        // both lists stay aligned and option1 indexes both.
        min.add(0, "不限");
        List<String> no_limit = new ArrayList<>();
        no_limit.add("");
        max.add(0, no_limit);
        OptionsPickerView.OnOptionsSelectListener listener = (int option1, int option2, int options3, View v)->{
            String value;
            // Picking index 0 gives 不限, which is stored as an empty age. Picking "20" and then
            // "25" gives "20 - 25".
            if (min.get(option1).equals("不限"))
                value = min.get(option1);
            else
                value = min.get(option1) + " - " + max.get(option1).get(option2);
            valueText.setText(value);
            age = "不限".equals(value) ? "" : value;
            // The selected state marks that a real range, not 不限, is chosen.
            valueText.setSelected(!TextUtils.equals("不限", value));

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
}
