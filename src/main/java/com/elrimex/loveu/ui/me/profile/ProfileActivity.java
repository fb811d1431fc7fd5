/*
 * Shows the user's profile, lets each row be edited in a separate screen, and saves each returned
 * value on its own. Each text row maps a save key to the view that shows it. Keys starting with
 * KEY_ are contact values, sent through a contact request that carries all three current values;
 * other keys go through the presenter. A location change saves an id pair and a name, then
 * refetches the profile. A new avatar is cropped, compressed and uploaded, and the image value it
 * returns is saved under "img".
 */
package com.elrimex.loveu.ui.me.profile;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.elrimex.loveu.R;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.request.GiftContactRequest;
import com.elrimex.loveu.util.ImageUtils;
import com.elrimex.loveu.util.PictureUtils;
import com.elrimex.loveu.util.TipBar;
import com.elrimex.loveu.view.LightActionBar;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.shaohui.advancedluban.Luban;

/**
 * 编辑我的资料：单行/多行编辑器与地区选择的结果逐项保存；"boolean" 为 true 时直接重新上传头像
 */
public class ProfileActivity extends BaseActivity<ProfileContract.View, ProfilePresenter> implements ProfileContract.View {

    /**
     * These request codes tell onActivityResult which screen returned.
     */
    private static final int REQUEST_EDIT = 1;
    private static final int REQUEST_LOCATION = 2;
    private static final int REQUEST_AVATAR = 3;

    private LightActionBar mActionBar;
    private ImageView mAvatar;
    /** key → value view; the keys are the editors' keys */
    private final Map<String, TextView> mValues = new HashMap<>();

    @Override
    protected int bindLayout() {
        return R.layout.activity_me_profile;
    }

    @Override
    protected ProfilePresenter bindPresenter() {
        return new ProfilePresenter(this);
    }

    @Override
    protected void onViewInit() {
        mActionBar = findViewById(R.id.actionbar);
        mActionBar.reset().setTitle(R.string.title_profile).setLeftIcon(R.drawable.left).addLeftIconAction(v -> onBackPressed());
        mAvatar = findViewById(R.id.iv_profile_avatar);
        findViewById(R.id.ll_profile_avatar).setOnClickListener(v -> PictureUtils.openGalleryWithCrop(this, REQUEST_AVATAR));
        single(R.id.ll_profile_nick, R.id.tv_profile_nick, R.string.text_profile_nick, "username");
        single(R.id.ll_profile_job, R.id.tv_profile_job, R.string.text_profile_job, "occupation");
        single(R.id.ll_profile_school, R.id.tv_profile_school, R.string.text_profile_school, "school");
        single(R.id.ll_profile_hometown, R.id.tv_profile_hometown, R.string.text_profile_hometown, "hometown");
        single(R.id.ll_profile_rank, R.id.tv_profile_rank, R.string.text_profile_rank, "home_rand");
        single(R.id.ll_profile_mobile, R.id.tv_profile_mobile, R.string.text_profile_mobile, "KEY_MOBILE");
        single(R.id.ll_profile_vx, R.id.tv_profile_vx, R.string.text_profile_vx, "KEY_VX");
        single(R.id.ll_profile_qq, R.id.tv_profile_qq, R.string.text_profile_qq, "KEY_QQ");
        multi(R.id.ll_profile_intro, R.id.tv_profile_intro, R.string.text_profile_intro, "myinfo");
        multi(R.id.ll_profile_speak, R.id.tv_profile_speak, R.string.text_profile_speak, "speak");
        // The location row shares the map with the text rows but opens the location picker, not an
        // editor.
        mValues.put("cityid", findViewById(R.id.tv_profile_location));
        findViewById(R.id.ll_profile_location).setOnClickListener(v ->
                startActivityForResult(new Intent(this, LocationActivity.class).putExtra("isResident", false), REQUEST_LOCATION));
        getPresenter().doFetch();
        if (getIntent().getBooleanExtra("boolean", false)) PictureUtils.openGalleryWithCrop(this, REQUEST_AVATAR);
    }

    private void single(int rowId, int valueId, int title, String key) {
        bindRow(rowId, valueId, title, key, SingleEditorActivity.class);
    }

    private void multi(int rowId, int valueId, int title, String key) {
        bindRow(rowId, valueId, title, key, MultiEditorActivity.class);
    }

    private void bindRow(int rowId, int valueId, int title, String key, Class<?> editor) {
        TextView value = findViewById(valueId);
        mValues.put(key, value);
        // The editor receives the text as it is currently shown, so it starts from the latest
        // saved or fetched value.
        findViewById(rowId).setOnClickListener(v -> startActivityForResult(new Intent(this, editor)
                .putExtra("title", title).putExtra("key", key).putExtra("value", value.getText().toString()), REQUEST_EDIT));
    }

    private void setValue(String key, String value) {
        TextView view = mValues.get(key);
        // Unknown keys are ignored, and null values show as empty.
        if (view != null) view.setText(value == null ? "" : value);
    }

    /**
     * Returns the value of the first key that is non-empty, or "" if none is; for example,
     * nickName "" and username "Sam" give "Sam".
     */
    private static String first(JSONObject info, String... keys) {
        for (String key : keys) {
            if (!TextUtils.isEmpty(info.getString(key))) return info.getString(key);
        }
        return "";
    }

    @Override
    public void onFetchSuccess(JSONObject info) {
        ImageUtils.getInstance().load(first(info, "u_photo", "image", "img"), mAvatar, R.drawable.holder_avatar_square);
        setValue("username", first(info, "nickName", "username", "u_name"));
        // These server keys match the editor keys directly, so their values go straight to the
        // views.
        for (String key : new String[]{"occupation", "school", "hometown", "home_rand", "myinfo", "speak"}) {
            setValue(key, info.getString(key));
        }
        setValue("cityid", first(info, "cityname", "location"));
        JSONObject contact = info.getJSONObject("contact");
        // Contact values are optional; without a contact object those three rows keep their text.
        if (contact != null) {
            setValue("KEY_MOBILE", contact.getString("tel"));
            setValue("KEY_VX", contact.getString("vx"));
            setValue("KEY_QQ", contact.getString("qq"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result changes nothing.
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == REQUEST_EDIT) {
            String key = data.getStringExtra("key");
            String value = data.getStringExtra("value");
            // The editor's "VALUE_NULL" marker is saved as an empty string.
            if ("VALUE_NULL".equals(value)) value = "";
            if (key.startsWith("KEY_")) saveContact(key, value);
            else getPresenter().doSave(key, value);
        } else if (requestCode == REQUEST_LOCATION) {
            int[] ids = data.getIntArrayExtra("ids");
            String[] names = data.getStringArrayExtra("names");
            StringBuilder text = new StringBuilder();
            for (String name : names) if (name != null) text.append(name).append(' ');
            // ids needs at least three entries, and names are joined with single spaces with nulls
            // skipped. Example: ids {3, 45, 678} and names {"A", "B", null} save cityid "3-45",
            // quyuid "678" and cityname "A B".
            getPresenter().doSave("cityid", ids[0] + "-" + ids[1], "quyuid", String.valueOf(ids[2]), "cityname", text.toString().trim());
        } else if (requestCode == REQUEST_AVATAR) {
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            if (list.isEmpty()) return;
            // The cropped file is preferred; the original path is used when there is no crop.
            String path = list.get(0).getCutPath() != null ? list.get(0).getCutPath() : list.get(0).getPath();
            // Compression runs through an observable; the compressed file is uploaded, and a
            // failure is shown like any other error.
            Luban.compress(this, new File(path)).putGear(4).setMaxSize(500).asObservable()
                    .subscribe(file -> getPresenter().doUpload(file), this::onError);
        }
    }

    private void saveContact(String key, String value) {
        // The view is updated first because the request below reads all three values back from the
        // views, which onViewInit must have registered under the three KEY_ keys.
        setValue(key, value);
        // The arguments go in qq, vx, mobile order, so editing one value also resends the other
        // two unchanged.
        new GiftContactRequest() {
            @Override
            public void onSuccessResult(String msg) {
                if (!isFinishing()) TipBar.getInstance().show(mActionBar, msg, TipBar.Level.DONE);
            }
        }.GiftContact(mValues.get("KEY_QQ").getText().toString(), mValues.get("KEY_VX").getText().toString(),
                mValues.get("KEY_MOBILE").getText().toString());
    }

    @Override
    public void onUploadSuccess(String image) {
        // The uploaded image is shown only after this save succeeds, through onSaveSuccess.
        getPresenter().doSave("img", image);
    }

    @Override
    public void onSaveSuccess(String key, String value) {
        // An img save reloads the avatar from the new value, a cityid save refetches the whole
        // profile instead of setting text locally, and any other key updates its row.
        if ("img".equals(key)) ImageUtils.getInstance().load(value, mAvatar, R.drawable.holder_avatar_square);
        else if ("cityid".equals(key)) getPresenter().doFetch();
        else setValue(key, value);
        TipBar.getInstance().show(mActionBar, R.string.hint_commit_success, TipBar.Level.DONE);
    }

    @Override
    public void onError(Throwable e) {
        // Used for presenter failures and avatar compression failures alike.
        TipBar.getInstance().show(mActionBar, e.getMessage(), TipBar.Level.ERROR);
    }
}
