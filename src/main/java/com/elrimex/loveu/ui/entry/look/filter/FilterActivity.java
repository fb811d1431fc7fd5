/*
 * Filter screen for the look list that edits a FilterEvent passed in by the caller and hands it
 * back by posting it on EventBus and finishing. The top rows pick a search type from 1 to 4, and
 * the list below holds exact-search items, either fetched through FilterPresenter or taken from
 * the copy cached in App. Tapping a list row opens a location screen, a range picker for age or
 * height, or a single-choice picker of the server's values. Guests (user_type 1) get a login or
 * image-upload prompt instead of any change, and logged-in users without VIP get a purchase
 * dialog.
 */
package com.elrimex.loveu.ui.entry.look.filter;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrimex.loveu.App;
import com.elrimex.loveu.PayManager;
import com.elrimex.loveu.PointManager;
import com.elrimex.loveu.R;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.bean.SearchItem;
import com.elrimex.loveu.bean.User;
import com.elrimex.loveu.event.FilterEvent;
import com.elrimex.loveu.ui.me.profile.LocationActivity;
import com.elrimex.loveu.util.CommonUtils;
import com.elrimex.loveu.util.TipBar;
import com.elrimex.loveu.util.ToastUtils;
import com.elrimex.loveu.view.LightActionBar;
import com.elrimex.loveu.view.LoginDialog;
import com.elrimex.loveu.view.NoFocusRecyclerView;
import com.elrimex.loveu.view.VipDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FilterActivity extends BaseActivity<FilterContract.View, FilterPresenter> implements FilterContract.View {

    @BindView(R.id.actionbar)
    LightActionBar mActionBar;
    @BindView(R.id.list)
    NoFocusRecyclerView mList;
    @BindView(R.id.ll_all)
    LinearLayout ll_all;
    @BindView(R.id.ll_nearby)
    LinearLayout ll_nearby;
    @BindView(R.id.ll_recommend)
    LinearLayout ll_recommend;
    @BindView(R.id.ll_conditions)
    LinearLayout ll_conditions;
    @BindView(R.id.iv_all)
    ImageView iv_all;
    @BindView(R.id.iv_nearby)
    ImageView iv_nearby;
    @BindView(R.id.iv_recommend)
    ImageView iv_recommend;
    @BindView(R.id.iv_conditions)
    ImageView iv_conditions;

    /**
     * Request code for LocationActivity; onActivityResult acts only when this code comes back with
     * RESULT_OK.
     */
    private static final int REQUEST_CODE = 0;
    private ItemAdapter mAdapter;
    /**
     * Row text view that launchLocationPickerView saves before starting LocationActivity, so the
     * result can be written into the right row.
     */
    private TextView mLocationView;

    /**
     * From the "boolean" extra, default false; when true, guests see the image-upload dialog
     * instead of the login dialog.
     */
    private boolean mNoLogin;

    /**
     * From the "user_type" extra, default 1; the value 1 blocks every change behind
     * showLoginAlert.
     */
    private int mUserType;
    /**
     * Filter from the "data" extra; onViewInit reads its search type at once, every picker writes
     * into it, and setResult posts it whole.
     */
    private FilterEvent mFilter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {

            //更新条件
            String[] names = data.getStringArrayExtra("names");
            // Later name parts are appended with "·" only when they are non-null, so names {"A",
            // "B", null} gives "A·B"; the array needs at least three entries.
            String location = names[0] + (names[1] == null ? "" : "·" + names[1]) + (names[2] == null ? "" : "·" + names[2]);
            mLocationView.setText(location);

            //更新地区id
            int[] ids = data.getIntArrayExtra("ids");
            // Only the first two ids are joined, so ids {12, 34, 56} gives "12-34".
            String id = ids[0] + "-" + ids[1];

            // reset runs before the new location is stored, so whatever reset clears cannot wipe
            // the location just picked.
            mFilter.reset();//重置

            mFilter.setLocation(location);
            mFilter.setLocationId(id);

            setResult();
        }
    }

    @Override
    public void onError(Throwable e) {
        TipBar.getInstance().show(mActionBar, e.getMessage(), TipBar.Level.ERROR);
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_look_filter;
    }

    @Override
    protected FilterPresenter bindPresenter() {
        return new FilterPresenter(this);
    }

    @Override
    protected void onViewInit() {

        mUserType = getIntent().getIntExtra("user_type", 1);
        mFilter = (FilterEvent) getIntent().getSerializableExtra("data");
        mNoLogin = getIntent().getBooleanExtra("boolean", false);

        mActionBar
                .reset()
                .setTitle(R.string.title_recommend)
                .setLeftIcon(R.drawable.left)
                .addLeftIconAction(v -> onBackPressed());

        mAdapter = new ItemAdapter(R.layout.activity_index_filter_item);

        mList.setNestedScrollingEnabled(false);
        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.setAdapter(mAdapter);

        // The fetched items stay cached in App through onFetchSuccess, so only the first opening
        // of this screen sends a request.
        if (App.getExactItems() == null) {
            getPresenter().doFetch();
        } else {
            onFetchSuccess(App.getExactItems());
        }

        // Passing false only marks the current type; opening the screen does not post or finish.
        showSelectedItem(mFilter.getSearchType(), false);

        // The numbers 1 to 4 are the search types that showSelectedItem switches on.
        ll_all.setOnClickListener(view -> pretreatment(1));
        ll_nearby.setOnClickListener(view -> pretreatment(2));
        ll_recommend.setOnClickListener(view -> pretreatment(3));
        ll_conditions.setOnClickListener(view -> pretreatment(4));
    }

    @Override
    public void onFetchSuccess(List<SearchItem> items) {
        App.setExactItems(items);
        mAdapter.setNewData(items);
    }

    /**
     * Tapping the type that is already selected does nothing; otherwise guests get the login
     * prompt and other users select and commit at once.
     */
    private void pretreatment(int searchType) {
        if (mFilter.getSearchType() != searchType) {
            if (mUserType == 1) {
                showLoginAlert(PointManager.Point.REGISTER_LOOK_FILTER);
            } else {
                showSelectedItem(searchType, true);
            }
        }
    }

    /**
     * The register point is set before the login dialog opens, so it is already recorded when the
     * dialog appears.
     */
    private void showLoginAlert(PointManager.Point point) {
        if (!mNoLogin) {
            PointManager.getInstance().setRegisterPoint(point);
            LoginDialog.getNewInstance().show(getSupportFragmentManager(), null);
        } else {
            showImageDialog();
        }
    }

    /**
     * 图片上传弹窗
     */
    private void showImageDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.text_upload_image)
                .setPositiveButton(R.string.hint_ok, (dialog, which) -> {
                    // OK posts the Integer -1000 to EventBus subscribers and closes this screen;
                    // Cancel only dismisses the dialog.
                    EventBus.getDefault().post(-1000);
                    finish();
                })
                .setNegativeButton(R.string.hint_cancel, (dialog, which) -> {
                    dialog.dismiss();
                })
                .show();
    }

    /**
     * On success the payment listener only shows a toast; the row the user tapped is not opened,
     * so they must tap it again.
     */
    private void showVipAlert() {
        VipDialog.getNewInstance(this, 5, PointManager.Point.BUY_LOOK_FILTER)
                .setPayListener(new PayManager.PayListener() {
                    @Override
                    public void onPayStart() {
                    }

                    @Override
                    public void onPaySuccess() {
                        ToastUtils.getInstance().show(getString(R.string.pay_success), Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onPayFailure(String message) {
                        ToastUtils.getInstance().show(getString(R.string.pay_failure, message), Toast.LENGTH_SHORT);
                    }
                })
                .show(getSupportFragmentManager(), null);
    }

    /**
     * Shows the check mark for searchType and hides the other three, then commits if setResult is
     * true. For example, 3 shows iv_recommend and takes hint_recommend as the title, and with
     * setResult it stores 3 and that title in mFilter and posts.
     */
    private void showSelectedItem(int searchType, boolean setResult) {

        String title;
        switch (searchType) {
            case 1:
                iv_all.setVisibility(View.VISIBLE);
                iv_nearby.setVisibility(View.INVISIBLE);
                iv_recommend.setVisibility(View.INVISIBLE);
                iv_conditions.setVisibility(View.INVISIBLE);
                title = getString(R.string.hint_all);
                break;
            case 2:
                iv_all.setVisibility(View.INVISIBLE);
                iv_nearby.setVisibility(View.VISIBLE);
                iv_recommend.setVisibility(View.INVISIBLE);
                iv_conditions.setVisibility(View.INVISIBLE);
                title = getString(R.string.hint_nearby);
                break;
            case 3:
                iv_all.setVisibility(View.INVISIBLE);
                iv_nearby.setVisibility(View.INVISIBLE);
                iv_recommend.setVisibility(View.VISIBLE);
                iv_conditions.setVisibility(View.INVISIBLE);
                title = getString(R.string.hint_recommend);
                break;
            case 4:
                iv_all.setVisibility(View.INVISIBLE);
                iv_nearby.setVisibility(View.INVISIBLE);
                iv_recommend.setVisibility(View.INVISIBLE);
                iv_conditions.setVisibility(View.VISIBLE);
                title = getString(R.string.hint_conditions);
                break;
            // Values outside 1 to 4 display as nearby, yet a commit stores the raw searchType
            // unchanged.
            default:
                iv_all.setVisibility(View.INVISIBLE);
                iv_nearby.setVisibility(View.VISIBLE);
                iv_recommend.setVisibility(View.INVISIBLE);
                iv_conditions.setVisibility(View.INVISIBLE);
                title = getString(R.string.hint_nearby);
                break;
        }
        if (setResult) {
            if (mUserType == 1) {
                showLoginAlert(PointManager.Point.REGISTER_LOOK_FILTER);
            } else {
                mFilter.setSearchType(searchType);
                mFilter.setTitle(title);
                setResult();
            }
        }
    }

    /**
     * Dispatches on the row's stype: "user_city" opens the location screen, "user_height" and
     * "user_age" open a two-column range picker from CommonUtils, and every other type uses the
     * server-supplied options.
     */
    private void chooseValue(String type, List<SearchItem.InnerValue> options, TextView valueText) {
        switch (type) {
            //地区
            case "user_city":
                launchLocationPickerView(valueText);
                break;
            //身高
            case "user_height":
                launchMultiPicker(type, valueText,
                        CommonUtils.getHeightRangeOptions()[0],
                        CommonUtils.getHeightRangeOptions()[1]);
                break;
            //年龄
            case "user_age":
                launchMultiPicker(type, valueText,
                        CommonUtils.getAgeRangeOptions()[0],
                        CommonUtils.getAgeRangeOptions()[1]);
                break;
            default:
                launchSinglePicker(type, options, valueText);
                break;
        }
    }

    private void launchMultiPicker(String type, TextView valueText, List<String> min, List<List<String>> max) {
        // "不限" goes in at index 0 of min, and a column holding one empty string goes in at index 0
        // of max, so option1 indexes both lists alike; the passed lists are changed in place.
        min.add(0, "不限");
        List<String> no_limit = new ArrayList<>();
        no_limit.add("");
        max.add(0, no_limit);

        OptionsPickerView.OnOptionsSelectListener listener = (option1, option2, option3, v) -> {
            String s;
            // option1 0 gives just "不限"; a min of "160" paired with a max of "170" gives "160 至
            // 170".
            if (min.get(option1).equals("不限")) {
                s = min.get(option1);
            } else {
                s = min.get(option1) + " 至 " + max.get(option1).get(option2);
            }
            valueText.setText(s);

            if (type.equals("user_age")) {
                mFilter.setAge(s);
                // The id setters get the raw column values, so the "不限" row passes ("不限", "").
                mFilter.setAgeId(min.get(option1), max.get(option1).get(option2));
            }

            if (type.equals("user_height")) {
                mFilter.setHeight(s);
                mFilter.setHeightId(min.get(option1), max.get(option1).get(option2));
            }

            // Like every other pick, the range commits right away and closes the screen.
            setResult();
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

    private void launchSinglePicker(String type, List<SearchItem.InnerValue> options, TextView valueText) {

        // option1 indexes options directly. House, car, income and history parse getVvalue with
        // Integer.parseInt, so a non-numeric value throws NumberFormatException. A type not named
        // in the switch still resets, updates the row text and commits.
        OptionsPickerView.OnOptionsSelectListener listener = (option1, option2, option3, v) -> {
            // reset runs first, and then only the one field for this row's type is set before the
            // commit.
            mFilter.reset();
            SearchItem.InnerValue value = options.get(option1);

            valueText.setText(value.getVname());

            switch (type) {
                //房
                case "user_ishouse":
                    mFilter.setHouse(value.getVname(), Integer.parseInt(value.getVvalue()));
                    break;
                //状态
                case "online":
                    mFilter.setOnline(value.getVname());
                    break;
                //学历
                case "user_edu":
                    mFilter.setAcademic(value.getVname());
                    break;
                //车
                case "user_iscar":
                    mFilter.setCar(value.getVname(), Integer.parseInt(value.getVvalue()));
                    break;
                //收入
                case "user_income":
                    mFilter.setIncome(value.getVname(), Integer.parseInt(value.getVvalue()));
                    break;
                //星座
                case "user_constellation":
                    mFilter.setConstellation(value.getVname());
                    break;
                //婚史
                case "user_history":
                    mFilter.setHistory(value.getVname(), Integer.parseInt(value.getVvalue()));
                    break;
            }

            setResult();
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

    /**
     * The asset name tells LocationActivity which location data to load; the pick comes back
     * through onActivityResult with REQUEST_CODE.
     */
    private void launchLocationPickerView(TextView valueText) {
        mLocationView = valueText;
        Intent intent = new Intent(this, LocationActivity.class);
        intent.putExtra("data", "location_filter.json");
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Every committed change ends here: the whole filter is posted for EventBus subscribers and
     * the screen closes, so the caller sees changes only through that event.
     */
    private void setResult() {
        EventBus.getDefault().post(mFilter);
        finish();
    }

    private class ItemAdapter extends BaseQuickAdapter<SearchItem, BaseViewHolder> {

        ItemAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, SearchItem item) {
            // Guests get the login prompt. Other users are checked against the first User in
            // Realm, which must exist, and a nonzero vip opens the picker for this row.
            helper.setOnClickListener(R.id.rl_root, view -> {
                if (mUserType == 1) {
                    showLoginAlert(PointManager.Point.REGISTER_LOOK_FILTER);
                } else {
                    User user = App.realm.where(User.class).findFirst();
                    if (user.getVip() != 0) {
                        chooseValue(item.getStype(), item.getValue(), helper.getView(R.id.tv_value));
                    } else {
                        showVipAlert();
                    }
                }
            });

            helper.setText(R.id.tv_name, item.getName());
            // Age, height and online rows are not covered by this switch, so their value text is
            // not set from mFilter here.
            switch (item.getStype()) {
                //地区
                case "user_city":
                    helper.setText(R.id.tv_value, mFilter.getLocation());
                    break;
                //学历
                case "user_edu":
                    helper.setText(R.id.tv_value, mFilter.getAcademic());
                    break;
                //房
                case "user_ishouse":
                    helper.setText(R.id.tv_value, mFilter.getHouse());
                    break;
                //车
                case "user_iscar":
                    helper.setText(R.id.tv_value, mFilter.getCar());
                    break;
                //收入
                case "user_income":
                    helper.setText(R.id.tv_value, mFilter.getIncome());
                    break;
                //星座
                case "user_constellation":
                    helper.setText(R.id.tv_value, mFilter.getConstellation());
                    break;
                //婚史
                case "user_history":
                    helper.setText(R.id.tv_value, mFilter.getHistory());
                    break;
            }

            TextView valueText = helper.getView(R.id.tv_value);
            // A row showing "不限" is drawn in the secondary text color and any other value in the
            // primary color.
            valueText.setTextColor(getResources().getColor(valueText.getText().toString().equals("不限") ? R.color.secondary_text : R.color.primary_text));
        }
    }
}
