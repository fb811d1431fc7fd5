/*
 * Collects the password for a phone number that the previous screen passed in, and signs the user
 * in through SigninPresenter. The confirm button becomes enabled only while the password passes
 * TextUtil.isMatch. After the login succeeds, a request reads the identity-auth status and the
 * presenter fetches the user's info. onInfoSuccess then reads the user's mark and chooses either a
 * completion screen or the main screen. A retrieve link opens SignupActivity in retrieve mode for
 * the same number.
 */
package com.elrimex.loveu.ui.entry.signin;

import android.content.Intent;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.callback.StringCallback;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.elrimex.loveu.App;
import com.elrimex.loveu.R;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.bean.Settings;
import com.elrimex.loveu.bean.User;
import com.elrimex.loveu.event.RefreshEvent;
import com.elrimex.loveu.http.API;
import com.elrimex.loveu.ui.entry.MainActivity;
import com.elrimex.loveu.ui.entry.PayActivity;
import com.elrimex.loveu.ui.entry.data.DataActivity;
import com.elrimex.loveu.ui.entry.signup.SignupActivity;
import com.elrimex.loveu.ui.me.cert.id.IdActivity;
import com.elrimex.loveu.util.KeyboardUtils;
import com.elrimex.loveu.util.AppManager;
import com.elrimex.loveu.util.TipBar;
import com.elrimex.loveu.util.TextUtil;
import com.elrimex.loveu.view.LightActionBar;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class SigninActivity extends BaseActivity<SigninContract.View, SigninPresenter>
        implements SigninContract.View {

    @BindView(R.id.actionbar)
    LightActionBar mActionBar;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.tv_s)
    TextView tv_s;
    @BindView(R.id.bt_ok)
    Button bt_ok;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.tv_retrieve)
    TextView tv_retrieve;
    @BindView(R.id.iv_visibility)
    ImageView iv_visibility;
    /**
     * Comes from the "data" extra and must be at least 11 characters, because onViewInit slices it
     * at 3, 7 and 11.
     */
    private String mPhoneNumber;
    /**
     * Optional third-party id from the intent, forwarded unchanged to doLogin.
     */
    private String openid;
    /**
     * Read once in onViewInit, then used for the audit-mode check and written to inside the push
     * transaction.
     */
    private Settings settings;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        et_password.clearFocus();
        // The watcher is removed before both references are cleared.
        et_password.removeTextChangedListener(mWatcher);
        et_password = null;
        mWatcher = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the password each time the screen returns, for example after coming back from the
        // retrieve screen.
        et_password.setText(null);
    }

    @Override
    public void onError(Throwable e) {
        TipBar.getInstance().show(mActionBar, e.getMessage(), TipBar.Level.ERROR);
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_signin;
    }

    @Override
    protected SigninPresenter bindPresenter() {
        return new SigninPresenter(this);
    }

    @Override
    protected void onViewInit() {
        openid = getIntent().getStringExtra("openid");
        settings = App.realm.where(Settings.class).findFirst();
        mActionBar.reset()
                .setTitle(R.string.title_signin)
                .setLeftIcon(R.drawable.left)
                .addLeftIconAction(v -> onBackPressed());
        mPhoneNumber = getIntent().getStringExtra("data");
        // Splits the number into 3, 4 and 4 digits; for instance "12345678901" gives "123", "4567"
        // and "8901". This first call is outside the try, so a number shorter than 11 characters
        // throws here.
        tv_hint.setText(getString(R.string.text_signin,
                mPhoneNumber.substring(0, 3),
                mPhoneNumber.substring(3, 7),
                mPhoneNumber.substring(7, 11)));
        try {
            String str = getString(R.string.text_signin,
                    mPhoneNumber.substring(0, 3),
                    mPhoneNumber.substring(3, 7),
                    mPhoneNumber.substring(7, 11));
            SpannableString spannable = new SpannableString(str);
            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.black_151616));
            // Colours the text from the first space to the end. If the formatted string contains
            // no space, indexOf returns -1, setSpan throws, and the catch shows the plain text
            // instead.
            spannable.setSpan(span, str.indexOf(" "), str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_hint.setText(spannable);
        } catch (Exception e) {
            tv_hint.setText(getString(R.string.text_signin,
                    mPhoneNumber.substring(0, 3),
                    mPhoneNumber.substring(3, 7),
                    mPhoneNumber.substring(7, 11)));
        }
        tv_retrieve.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        et_password.setOnFocusChangeListener((v, hasFocus) -> {
            tv_s.setBackgroundColor(getResources().getColor(hasFocus ? R.color.primary_dark : R.color.divider));
            // A focused field gets a 2dp underline in the dark primary colour; an unfocused one
            // gets a 1dp divider line.
            tv_s.setHeight(ScreenUtil.dip2px(hasFocus ? 2 : 1));
        });
        // mWatcher is a field initialiser, so it already exists when the activity instance is
        // created, before this runs.
        et_password.addTextChangedListener(mWatcher);
        iv_visibility.setOnClickListener(v -> {
            // Toggles between the visible and the hidden password input type. The cursor is moved
            // to the end because changing the type moves it.
            boolean visible = et_password.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
            iv_visibility.setImageResource(visible ? R.drawable.visible : R.drawable.invisible);
            // The hidden state combines the text class with the password variation, while the
            // visible state sets only the visible-password variation; the check above compares
            // against that visible value exactly.
            et_password.setInputType(visible ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            et_password.setSelection(et_password.length());
        });
        tv_retrieve.setOnClickListener(v -> {
            Intent intent = new Intent(this, SignupActivity.class);
            intent.putExtra("data", mPhoneNumber);
            intent.putExtra("mode", SignupActivity.MODE_RETRIEVE);
            startActivity(intent);
        });
        bt_ok.setOnClickListener(v -> {
            KeyboardUtils.hide(et_password);
            // The password is sent as typed; the result comes back through onLoginSuccess or
            // onError.
            getPresenter().doLogin(this, mPhoneNumber, et_password.getText().toString(), openid);
        });
        KeyboardUtils.show(et_password);
    }

    @Override
    public void onLoginSuccess(User user) {
        // Runs separately from the info request below and only sets App.idauth; nothing here waits
        // for it to finish.
        API.buildRequest(API.getUserParams(), "index/idauth").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                JSONObject json = JSON.parseObject(s);
                try {
                    // "info" may be a plain number; when getIntValue cannot read it as one, the
                    // catch parses it as an object and reads its "status" instead.
                    App.idauth = json.getIntValue("info");
                } catch (Exception e) {
                    App.idauth = JSON.parseObject(json.getString("info")).getIntValue("status");
                }
            }
        });
        Map loginMap = new HashMap();
        loginMap.put("userid", user.getUid());
        MobclickAgent.onEvent(this, "__login",loginMap);
        // Starts the second step; its result arrives in onInfoSuccess, which picks the next
        // screen.
        getPresenter().doGetInfo(this, user.getId(), user.getToken());
        JPushInterface.resumePush(this);
        // Push is switched back on and the stored setting is updated to match.
        App.realm.executeTransaction(realm -> settings.setPush(true));
    }

    @Override
    public void onInfoSuccess(User user) {
        Intent intent = new Intent();
        // Mark 1 and unknown marks go to DataActivity, and mark 2 goes to IdActivity. Mark 3 goes
        // to PayActivity with the gender, unless audit mode is "1"; in that case it falls through
        // to the 4 and 5 branch, which signs in to NIM and opens the main screen.
        switch (user.getMark()) {
            case 1:
                intent.setClass(this, DataActivity.class);
                break;
            case 2:
                intent.setClass(this, IdActivity.class);
                break;
            case 3:
                //pay
                if(!"1".equals(settings.getAuditMode_android())){
                    intent.setClass(this, PayActivity.class);
                    intent.putExtra("data", user.getGender());
                    break;
                }
            case 4:
            case 5:
                getPresenter().doNimLogin(user.getNimAccount(), user.getNimToken());
                confirmLogin();
                break;
            default:
                intent.setClass(this, DataActivity.class);
                break;
        }
        // On the 4 and 5 branch the intent has no target, so startActivity throws, the empty catch
        // swallows it, and finish is skipped.
        try {
            startActivity(intent);
            finish();
        } catch (Exception e) {
        }
    }

    /**
     * Calls AppManager's exit and posts a RefreshEvent before opening MainActivity. CLEAR_TOP with
     * SINGLE_TOP reuses a running MainActivity instance that is already in the task, rather than
     * stacking a new one on top.
     */
    public void confirmLogin() {
        AppManager.getInstance().exit();
        EventBus.getDefault().post(new RefreshEvent());

        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Sets the button's enabled state and its background from the same flag so that they always
     * match.
     */
    private void review() {
        boolean can = TextUtil.isMatch(et_password);
        bt_ok.setEnabled(can);
        bt_ok.setBackgroundResource(can ? R.drawable.button_black_enable : R.drawable.button_black_disable);
    }

    private TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            review();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
}
