/*
 * Collects a new user's profile during sign-up: an avatar, a nickname, a gender, a location, a
 * birth date, an income bracket and an intro. Each picker, text watcher or activity result writes
 * one `data_*` field (or `avatar`) and then calls `checkInput`. `checkInput` enables the next
 * button only when every field is filled. Pressing next compresses the avatar with Luban, asks the
 * presenter to upload it, then sends the uploaded value and the other fields in `doUpdate`. When
 * that succeeds, the screen moves on to `IdActivity`. Back asks for confirmation before the screen
 * closes.
 */
package com.elrimex.loveu.ui.entry.data;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.StringRes;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.elrimex.loveu.R;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.bean.Location;
import com.elrimex.loveu.bean.User;
import com.elrimex.loveu.ui.me.cert.id.IdActivity;
import com.elrimex.loveu.ui.me.profile.MultiEditorActivity;
import com.elrimex.loveu.util.CityPickerHelper;
import com.elrimex.loveu.util.KeyboardUtils;
import com.elrimex.loveu.util.ImageUtils;
import com.elrimex.loveu.util.PictureUtils;
import com.elrimex.loveu.util.TipBar;
import com.elrimex.loveu.view.DialogHelper;
import com.elrimex.loveu.view.DialogHelperCallback;
import com.elrimex.loveu.view.LightActionBar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.shaohui.advancedluban.Luban;

/**
 * Acts as both the screen and the presenter's view callback. `DataPresenter` reports back through
 * `onUploadSuccess`, `onUpdateSuccess` and `onError`.
 */
public class DataActivity extends BaseActivity<DataContract.View, DataPresenter> implements DataContract.View {
    @BindView(R.id.sv_root)
    ScrollView sv_root;

    @BindView(R.id.actionbar)
    LightActionBar mActionBar;
    @BindView(R.id.data_avatar)
    ImageView data_avatar;

    @BindView(R.id.et_nick)
    EditText et_nick;
    @BindView(R.id.et_intro)
    EditText et_intro;

    @BindView(R.id.tv_count)
    TextView tv_count;

    @BindView(R.id.bt_next)
    Button bt_next;

    @BindView(R.id.tv_birth)
    TextView tv_birth;
    @BindView(R.id.tv_income)
    TextView tv_income;
    @BindView(R.id.et_intro_remark)
    TextView et_intro_remark;
    @BindView(R.id.tv_location)
    TextView tv_location;

    // 选择性别
    @BindView(R.id.data_sex_male_text)
    TextView data_sex_male_text;
    @BindView(R.id.data_sex_female_text)
    TextView data_sex_female_text;
    @BindView(R.id.data_sex_male)
    LinearLayout dataSexMale;
    @BindView(R.id.data_sex_female)
    LinearLayout dataSexFemale;


    /**
     * These are request codes for `onActivityResult`. They share a switch with
     * `PictureConfig.CHOOSE_REQUEST`, so an equal value would be a duplicate case label and would
     * not compile.
     */
    private static final int REQUEST_LOCATION = 0;
    private static final int REQUEST_INTRO = 3;

    private String[] mGenderArr;
    /**
     * Holds the income labels; the index chosen in the picker is stored in `data_income`.
     */
    private String[] mIncomeArr;

    /**
     * Stays null until a date is picked; after that it seeds the picker on the next open.
     */
    private GregorianCalendar mBirth;
    private CityPickerHelper pickerHelper;

    /**
     * Holds the cropped local path of the chosen image, or null until one is picked. `checkInput`
     * requires it, and `doNext` compresses it.
     */
    private String avatar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_data;
    }

    @Override
    protected DataPresenter bindPresenter() {
        return new DataPresenter(this);
    }

    @Override
    protected void onViewInit() {
        mGenderArr = getResources().getStringArray(R.array.gender);
        mIncomeArr = getResources().getStringArray(R.array.income);

        mActionBar.reset()
                .setTitle(R.string.title_data)
                .setLeftIcon(R.drawable.left)
                .setDividerVisible(true)
                .addLeftIconAction(v -> onBackPressed());

        //1. 昵称限制7个字
        InputFilter[] filters = {new NickLengthFilter(14)};
        // Each CJK ideograph weighs 2 and every other character weighs 1. A limit of 14 therefore
        // admits 7 ideographs, 14 Latin letters, or a mix such as 5 ideographs plus 4 letters.
        et_nick.setFilters(filters);
        //监听焦点
        et_nick.setOnFocusChangeListener((v, hasFocus) -> {
            // The hint string is written into the field as real text when the field is left empty.
            // On focus it is cleared, so the user types into an empty field in normal colour.
            if (hasFocus) {

                if (et_nick.getText() != null &&
                        getResources().getString(R.string.hint_input).equals(et_nick.getText().toString().trim())) {
                    et_nick.setText(null);
                }
                et_nick.setTextColor(getResources().getColor(R.color.primary_text));
                KeyboardUtils.show(et_nick);
            } else {
                // Writing the hint back fires `mNickWatcher`. `reviewNick` maps that exact text to
                // "", so the nickname still counts as missing.
                if (et_nick.length() == 0) {
                    et_nick.setText(R.string.hint_input);
                    et_nick.setTextColor(getResources().getColor(android.R.color.holo_red_light));
                }
            }
        });

        et_nick.addTextChangedListener(mNickWatcher);
        et_intro.addTextChangedListener(mIntroWatcher);
        // This runs after the watcher is attached. Clearing the field therefore calls
        // `reviewIntro` once, which sets the counter to 0 and `data_intro` to "".
        et_intro.setText(null);
        et_intro.setOnClickListener(v -> {
            scrollToBottom();
        });
        et_intro.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                scrollToBottom();
            }
        });
        // The helper is created once and reused on every `chooseLocation`, with a fresh listener
        // set each time.
        pickerHelper = new CityPickerHelper(this);
    }

    @Override
    public void onUpdateSuccess(User user) {
        // This is the last step of the `doNext` chain; the returned `User` is not used here.
        startActivity(new Intent(this, IdActivity.class));
    }

    /**
     * This form state is filled by the pickers and watchers, checked as a whole by `checkInput`,
     * and sent unchanged by `onUploadSuccess`. Here -1 means no income has been chosen yet.
     */
    private int data_income = -1;
    private String data_gender;
    private int[] data_location;
    private String data_birth;
    private String data_nick;
    private String data_intro;


    @OnClick(R.id.rl_nick)
    protected void inputNick() {
        // Tapping anywhere on the nickname row moves focus into the field, which also triggers the
        // hint-clearing focus listener.
        et_nick.requestFocus();
        KeyboardUtils.show(et_nick);
    }


    @OnClick(R.id.data_sex_male)
    protected void chooseGenderMale() {
        // Hiding the keyboard first clears focus from `et_nick`. If the nickname is empty, this
        // puts the red hint back.
        hideKeyboard();

        dataSexMale.setBackground(getResources().getDrawable(R.drawable.shape_fb9a6c_2));
        data_sex_male_text.setTextColor(getResources().getColor(R.color.white));
        dataSexFemale.setBackground(getResources().getDrawable(R.drawable.kuang_fa3a3));
        data_sex_female_text.setTextColor(getResources().getColor(R.color.c_8F9BB3));

        // "1" means male and "2" means female. `chooseBirth` treats any non-null value other than
        // "1" as female when choosing its default year.
        data_gender = "1";
        checkInput();
    }

    @OnClick(R.id.data_sex_female)
    protected void chooseGenderFemale() {
        hideKeyboard();

        dataSexMale.setBackground(getResources().getDrawable(R.drawable.kuang_fa3a3));
        data_sex_male_text.setTextColor(getResources().getColor(R.color.c_8F9BB3));
        dataSexFemale.setBackground(getResources().getDrawable(R.drawable.shape_fb9a6c_2));
        data_sex_female_text.setTextColor(getResources().getColor(R.color.white));
        data_gender = "2";
        checkInput();
    }

    @OnClick(R.id.rl_location)
    protected void chooseLocation() {
        hideKeyboard();

        // The picker reports names and ids for province, city and district together; `updatePlace`
        // stores them.
        pickerHelper.setListener((province, city, district, v) -> updatePlace(province, city, district, v)).show();
    }


    @OnClick(R.id.rl_birth)
    protected void chooseBirth() {
        /**
         *  用户出生日期默认值：
         *      未设置 --> 1989年1月1日
         *      男：1 --> 1989年1月1日
         *      女：2 --> 1992年1月1日
         */
        GregorianCalendar initialDate = new GregorianCalendar(1990, 0, 1);
        // Once a date has been picked, it always wins. Otherwise: gender "2" gives 1992-01-01,
        // while gender null or "1" gives 1989-01-01.
        if (mBirth == null) {
            if (data_gender != null && !data_gender.equals("1")) {
                // 女
                initialDate = new GregorianCalendar(1992, 0, 1);
            } else {
                initialDate = new GregorianCalendar(1989, 0, 1);
            }
        } else {
            initialDate = mBirth;
        }
        hideKeyboard();

        Calendar selectedStartDate = Calendar.getInstance();
        Calendar selectedEndDate = Calendar.getInstance();
        // Only the year is moved, so month and day stay at today's values. The latest allowed
        // birthday is exactly 18 years ago today, and the earliest is 100 years ago today.
        selectedEndDate.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR) - 18);  // 限制最大日期：18岁
        selectedStartDate.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR) - 100); // 限制最小日期：100岁


        // The picked date is stored as a calendar and then shown and saved as text by
        // `updateBirthView`.
        TimePickerView.OnTimeSelectListener listener = (date, v) -> {
            mBirth = new GregorianCalendar();
            mBirth.setTime(date);
            updateBirthView(mBirth);
        };
        TimePickerView pickerView = new TimePickerView.Builder(this, listener)
                .setCancelColor(getResources().getColor(android.R.color.holo_red_light))
                .setSubCalSize(14)
                .setContentSize(14)
                .setLineSpacingMultiplier(4.5f)
                .setType(new boolean[]{true, true, true, false, false, false})
                // 显示年月日
                .setDate(initialDate)
                // 默认选中时间
                .setRangDate(selectedStartDate, selectedEndDate)
                // 区间设置
                .setLabel("", "", "", "", "", "")
                .build();
        pickerView.show();
    }

    @OnClick(R.id.rl_income)
    protected void chooseIncome() {
        launchSinglePicker();
    }

    protected void launchSinglePicker() {
        hideKeyboard();

        // This reads the same resource as `mIncomeArr`, so `options1` is a valid index for
        // `updateIncomeView`.
        String[] array = getResources().getStringArray(R.array.income);
        OptionsPickerView.OnOptionsSelectListener listener = (options1, options2, options3, v) -> {
            updateIncomeView(options1);
        };
        OptionsPickerView<String> pickerView = new OptionsPickerView.Builder(this, listener)
                .setCancelColor(getResources().getColor(android.R.color.holo_red_light))
                .setSubCalSize(14)
                .setContentTextSize(14)
                .setLineSpacingMultiplier(4.5f)
                .build();
        pickerView.setPicker(Arrays.asList(array));
        pickerView.show();
    }

    @OnClick(R.id.et_intro_layout)
    protected void inputIntro() {
        // The current intro is passed in as the starting text. The edited text comes back under
        // "value" with `REQUEST_INTRO`.
        launchMultiEditor(R.string.hint_intro, "myinfo", data_intro, REQUEST_INTRO);
    }

    private void launchMultiEditor(@StringRes int title, String key, String value,
                                   int requestCode) {
        // The title is passed as a string resource id, not as resolved text.
        Intent intent = new Intent(this, MultiEditorActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("key", key);
        intent.putExtra("value", value);
        startActivityForResult(intent, requestCode);
    }


    @OnClick(R.id.data_avatar_layout)
    protected void chooseAvatar() {
        // The crop result comes back through `onActivityResult` with
        // `PictureConfig.CHOOSE_REQUEST`.
        PictureUtils.openGalleryWithCrop(this);
    }


    @Override
    public void onError(Throwable e) {
        // Compression, upload and update failures all end here and show the throwable's message.
        TipBar.getInstance().show(mActionBar, e.getMessage(), TipBar.Level.ERROR);
    }


    @Override
    public void onBackPressed() {

        // The screen finishes only on confirm; cancel leaves the form and its state untouched.
        DialogHelper.showIOSDialog(this, "温馨提示", R.string.back_data, new DialogHelperCallback() {
            @Override
            public void onConfirm() {
                finish();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @OnClick(R.id.bt_next)
    protected void doNext() {

        // The next button is enabled only once `avatar` is a non-empty path, so `new File(avatar)`
        // has a value here. The chain runs compress, then `onCompressSuccess`, `doUpload`,
        // `onUploadSuccess`, `doUpdate` and finally `onUpdateSuccess`. Any stage can fail into
        // `onError`.
        Luban.compress(this, new File(avatar))
                .putGear(4)
                .setMaxSize(500)
                .asObservable()
                .subscribe(this::onCompressSuccess, this::onError);


    }

    private void onCompressSuccess(File file) {
        getPresenter().doUpload(file);
    }

    @Override
    public void onUploadSuccess(String avatar) {
        // The `avatar` parameter is the value returned by the upload, and it shadows the
        // local-path field of the same name.
        getPresenter().doUpdate(avatar, data_nick, data_gender, data_location, data_birth, data_income, data_intro);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result is ignored, so all existing selections stay as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_LOCATION:
                // The "ids" and "names" extras are expected to hold at least three entries each,
                // in province, city, district order.
                updateLocationView(data.getIntArrayExtra("ids"), data.getStringArrayExtra("names"));
                break;

            case REQUEST_INTRO:
                data_intro = data.getStringExtra("value");
                checkInput();
                break;
            // PictureSelector 选图请求码
            case PictureConfig.CHOOSE_REQUEST:
                // Only the first selected item is used. Its crop output path, not the original
                // file, becomes the avatar.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(0);
                    avatar = media.getCutPath();
                    ImageUtils.getInstance ().load(avatar,data_avatar);

                    data_avatar.setVisibility(View.VISIBLE);
                    checkInput();
                }
                break;


        }
    }

    private void checkInput() {
        // All seven values must be present, and the intro must be 1 to 300 characters long. For
        // example, a complete form with a 301-character intro keeps the button disabled and also
        // blanks the remark label.
        boolean can = avatar != null && !"".equals(avatar)
                && data_nick != null && data_nick.length() > 0
                && data_gender != null
                && data_location != null
                && data_birth != null
                && data_income != -1
                && data_intro != null && data_intro.length() > 0 && data_intro.length() <= 300;

        // The remark label uses the same 1–300 rule as the intro part of `can`.
        et_intro_remark.setText((data_intro != null && data_intro.length() > 0 && data_intro.length() <= 300) ? "查看" : "");

        bt_next.setEnabled(can);
        bt_next.setBackgroundResource(can ? R.drawable.button_black_enable : R.drawable.button_black_disable);
    }

    private void hideKeyboard() {
        // Both fields lose focus, so the nickname focus listener can restore its hint.
        et_nick.clearFocus();
        et_intro.clearFocus();
        KeyboardUtils.hide(et_nick);
    }

    private void updateBirthView(GregorianCalendar birth) {
        tv_birth.setTextColor(getResources().getColor(R.color.primary_text));
        // `data_birth` is read back from the view, so it is the same "yyyy-MM-dd" string that is
        // displayed.
        tv_birth.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.SIMPLIFIED_CHINESE).format(birth.getTime()));
        data_birth = tv_birth.getText().toString();
        checkInput();
    }

    private void updateIncomeView(int income) {
        tv_income.setTextColor(getResources().getColor(R.color.primary_text));
        // Here `income` is a picker index into `mIncomeArr`; it is stored as that index, not as
        // the label.
        tv_income.setText(mIncomeArr[income]);
        data_income = income;
        checkInput();
    }

    // 地址2
    private void updateLocationView(int[] locationIds, String[] locationNames) {
        // A null city or district is left out of the label together with its "·" separator. For
        // example, names {"A", null, null} display as "A".
        String province = locationNames[0];
        String city = locationNames[1];
        String district = locationNames[2];
        String location = province + (city == null ? "" : ("·" + city)) + (district == null  ? "" : ("·" + district));

        tv_location.setTextColor(getResources().getColor(R.color.primary_text));
        tv_location.setText(location);
        data_location = locationIds;
        checkInput();
    }

    //地址1
    private void updatePlace(Location province, Location.Citys city, Location.Citys.District district, int v) {
        // Empty names as well as null ones are left out of the label. The stored ids still always
        // hold three entries, whatever is displayed.
        tv_location.setText(province.area + (TextUtils.isEmpty(city.area) ? "" : ("·" + city.area)) + (TextUtils.isEmpty(district.area) ? "" : ("·" + district.area)));
        tv_location.setTextColor(getResources().getColor(R.color.primary_text));
        data_location = new int[]{province.id, city.id, district.id};
        checkInput();
    }
    private void scrollToBottom() {
        // This waits 300 ms, with a single tick that does nothing, and then scrolls the root view
        // to its end.
        CountDownTimer timer = new CountDownTimer(300, 300) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                sv_root.fullScroll(ScrollView.FOCUS_DOWN);
            }
        };
        timer.start();
    }


    /**
     * Rejects any edit that would push the weighted nickname length past `max`.
     */
    private class NickLengthFilter implements InputFilter {

        /**
         * Matches one character in the CJK Unified Ideographs range U+4E00–U+9FA5.
         */
        private String pattern = "[\\u4e00-\\u9fa5]";
        private int max;

        NickLengthFilter(int max) {
            super();
            this.max = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // The text that stays and the insert are weighed together; a replaced span is not
            // counted. For example, dest "ab你" scores 4 and source "好" scores 2, a total of 6.
            String kept = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length());
            String added = source.subSequence(start, end).toString();
            int weight = (kept.length() + getChineseCount(kept))
                    + (added.length() + getChineseCount(added));
            // An insert that overflows is dropped whole, not trimmed. For example, at weight 13,
            // pasting "好a" (weight 3) is rejected entirely.
            if (weight > max) {
                return "";
            } else {
                return source;
            }
        }

        private int getChineseCount(String str) {
            int count = 0;
            Pattern p = Pattern.compile(pattern);
            Matcher m = p.matcher(str);
            while (m.find()) {
                // The pattern has no groups, so `groupCount()` is 0 and the inner loop adds
                // exactly 1 per match.
                for (int i = 0; i <= m.groupCount(); i++) {
                    count = count + 1;
                }
            }
            return count;
        }

    }

    private void reviewNick(CharSequence s) {
        // The placeholder hint counts as an empty nickname.
        data_nick = s.toString().equals(getString(R.string.hint_input))
                ? "" : s.toString();
        checkInput();
    }

    private void reviewIntro(CharSequence s) {
        // The counter is formatted from the `hint_count` string with the current length.
        tv_count.setText(getString(R.string.hint_count, s.length()));
        data_intro = s.toString();
        checkInput();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Watchers are removed before the references are nulled, so no callback reaches
        // `reviewNick` or `reviewIntro` afterwards.
        et_nick.removeTextChangedListener(mNickWatcher);
        et_intro.removeTextChangedListener(mIntroWatcher);
        et_nick = null;
        et_intro = null;
        mNickWatcher = null;
        mIntroWatcher = null;
    }

    /**
     * Only `onTextChanged` acts; it passes the whole current text on each change.
     */
    private TextWatcher mNickWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            reviewNick(s);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private TextWatcher mIntroWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            reviewIntro(s);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
