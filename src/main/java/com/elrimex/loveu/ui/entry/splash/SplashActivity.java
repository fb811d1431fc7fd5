/*
 * Runs the app's first screen and decides where to go next. onViewInit asks for runtime
 * permissions, shows the logout alert when asked to, and on the HUAWEI channel limits payment to
 * Alipay and shows the Huawei sign-in button. sendRequest loads the shared settings.
 * onCommonSettingsResult then either opens the guide (request code 1) or calls
 * launchEntryActivity, which checks for a stored User. A stored user goes through userInfo to
 * userInfoReturn, which routes by the user's mark. Otherwise the login buttons appear. Huawei
 * sign-in goes signIn, then IndexHWBing, then IndexHWBingReturn, with the openid field carrying
 * the id between these steps.
 */
package com.elrimex.loveu.ui.entry.splash;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.hwid.handler.SignInHandler;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.elrimex.loveu.App;
import com.elrimex.loveu.Config;
import com.elrimex.loveu.R;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.bean.Settings;
import com.elrimex.loveu.bean.User;
import com.elrimex.loveu.http.API;
import com.elrimex.loveu.result.IndexHWBingResult;
import com.elrimex.loveu.result.IndexNoticeResult;
import com.elrimex.loveu.ui.entry.BrowserActivity;
import com.elrimex.loveu.ui.entry.MainActivity;
import com.elrimex.loveu.ui.entry.PayActivity;
import com.elrimex.loveu.ui.entry.data.DataActivity;
import com.elrimex.loveu.ui.entry.guide.GuideActivity;
import com.elrimex.loveu.ui.entry.input.InputActivity;
import com.elrimex.loveu.ui.entry.look.GenderActivity;
import com.elrimex.loveu.ui.me.cert.id.IdActivity;
import com.elrimex.loveu.util.CommonUtils;
import com.elrimex.loveu.util.TokenUtils;
import com.elrimex.loveu.util.AppManager;
import com.elrimex.loveu.util.ToastUtils;
import com.elrimex.loveu.view.DialogIndexNotice;
import com.elrimex.loveu.view.LightActionBar;
import com.umeng.analytics.MobclickAgent;
import com.valnorix.myapplibrary.http.HTTPCallback;
import com.valnorix.myapplibrary.util.MyDns;
import com.valnorix.myapplibrary.util.Preferences;

import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends BaseActivity<SplashContract.View, SplashPresenter>
        implements SplashContract.View {

    private static final int REQUEST_PERMISSION = 0;


    /**
     * Holds the login choices; it is made visible in launchEntryActivity only when no User is
     * stored.
     */
    @BindView(R.id.splash_layout)
    LinearLayout splashLayout;
    /**
     * Made visible in onViewInit only when the channel name is HUAWEI.
     */
    @BindView(R.id.bt_sign_huawei_layout)
    LinearLayout bt_sign_huawei_layout;
    @BindView(R.id.actionbar)
    LightActionBar mActionBar;


    /**
     * First User row in Realm; it is read again in launchEntryActivity and userInfoReturn, so it
     * always reflects the latest stored copy.
     */
    private User mUser;

    /**
     * Read only in the mark 3 branch of userInfoReturn to check the audit mode flag.
     */
    private Settings settings;
    /**
     * Kept as a field so the dialog's own left-button callback can dismiss it.
     */
    private DialogIndexNotice dialogIndexNotice = null;
    /**
     * Set by a successful Huawei sign-in and read by IndexHWBingReturn, both for the openid login
     * and for passing to InputActivity; it stays empty until then.
     */
    private String openid = "";

    @Override
    protected int bindLayout() {
        // Sets the window to full screen as a side effect, before the layout id is handed back.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_splash;
    }

    @Override
    protected SplashPresenter bindPresenter() {
        return new SplashPresenter(this);
    }

    @Override
    public void onError(Throwable t) {

    }

    @Override
    protected void onViewInit() {
        // Only coarse location is checked. If it is already granted, none of the other listed
        // permissions are requested here, even if some of them are denied.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS
            }, REQUEST_PERMISSION);
        }
        // A true "boolean" extra shows the hint_kick alert on top of the normal start-up flow; the
        // flow is not stopped.
        if (getIntent().getBooleanExtra("boolean", false)) {
            showLogoutAlert();
        }

        /**判断是否用华为渠道*/
        String channelName = CommonUtils.getChannelName(this);
        // The constant comes first in equals, so a null channel name just skips the Huawei setup.
        if ("HUAWEI".equals(channelName)) {
            /**仅支持支付宝*/
            Config.ONLY_ALIPAY = true;
            /**显示华为登录按钮*/
            bt_sign_huawei_layout.setVisibility(View.VISIBLE);
            // The connect result code is only logged; the Huawei button stays visible whatever it
            // returns.
            HMSAgent.connect(this, new ConnectHandler() {
                @Override
                public void onConnect(int rst) {
                    Log.e("HMSAgent.connect", "HMS connect end:" + rst);
                }
            });
        }
    }


    @Override
    protected void sendRequest() {
        // The DNS resolver on the shared OkGo client builder is replaced before the settings
        // request is issued. The presenter's callback later reaches onCommonSettingsResult.
        new Thread() {
            @Override
            public void run() {
                OkGo.getInstance().getOkHttpClientBuilder().dns(new MyDns());
                getPresenter().doCommonSettings();
            }
        }.start();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the guide started in onCommonSettingsResult. Only result code 1
        // continues to the entry step; any other result leaves the splash as it is.
        if (requestCode == 1 && resultCode == 1) {
            launchEntryActivity();
        }
    }

    private void launchEntryActivity() {
        // A stored User means the previous session is resumed; with no user, the visitor picks a
        // login option.
        mUser = App.realm.where(User.class).findFirst();
        if (mUser != null) {
            getPresenter().userInfo();
        } else {
            splashLayout.setVisibility(View.VISIBLE);
            /**如果首页没弹窗过，则弹出窗口*/
            if ("0".equals(Preferences.getINDEXNOTICE())) {
                getPresenter().IndexNotice();
            }
        }
    }

    @Override
    public void IndexNoticeReturn(final IndexNoticeResult indexNoticeResult) {
        String title = indexNoticeResult.getTitle();
        // Every occurrence of the red phrase in the text is wrapped in red underlined markup. For
        // example, text "Read the terms" with red1 "terms" becomes "Read the <font
        // color=...><u>terms</u></font>".
        String content = indexNoticeResult.getEciton().replace(indexNoticeResult.getEciton_red1(), "<font color=\"#FF0000\"><u>" + indexNoticeResult.getEciton_red1() + "</u></font>");

        dialogIndexNotice = DialogIndexNotice.getNewInstance(title, Html.fromHtml(content)).setiDialogIndexNotice(new DialogIndexNotice.IDialogIndexNotice() {

            @Override
            public void leftClickListener() {
                // Declining closes the dialog and finishes the splash, so the visitor cannot
                // continue past the notice.
                dialogIndexNotice.dismiss();
                finish();
            }

            @Override
            public void rightClickListener() {
                // Accepting only records the flag checked in launchEntryActivity.
                Preferences.saveINDEXNOTICE("1");
            }

            @Override
            public void contentClickListener() {
                // Tapping the red phrase opens the policy page in BrowserActivity, using the
                // phrase as the page title.
                Intent intent = new Intent(SplashActivity.this, BrowserActivity.class);
                intent.putExtra("title", indexNoticeResult.getEciton_red1());
                intent.putExtra("data", "http://api.service.example/two/web/ysfw/type/279");
                startActivity(intent);
            }
        });
        // The answer may come after the screen is stopped; the dialog is then shown on its return.
        getSupportFragmentManager().beginTransaction().add(dialogIndexNotice, null).commitAllowingStateLoss();
    }

    @OnClick({R.id.bt_signin, R.id.bt_look, R.id.bt_sign_huawei})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_signin: // 登录
                startActivity(new Intent(SplashActivity.this, InputActivity.class));
                break;
            case R.id.bt_look:
                startActivity(new Intent(this, GenderActivity.class));
                break;
            case R.id.bt_sign_huawei:
                // The check keeps the same loading dialog from being added twice when the button
                // is tapped again.
                if (!dialogLoadingAvi.isAdded() && !"".equals(dialogLoadingAvi.getTag())) {
                    dialogLoadingAvi.show(getSupportFragmentManager(), "BROADCASTRECEIVE_DIALOGLOADING_SHOW");
                }
                signIn();
                break;
        }
    }

    /**
     * The alert cannot be cancelled, so it must be closed with the OK button.
     */
    private void showLogoutAlert() {
        new AlertDialog.Builder(SplashActivity.this)
                .setCancelable(false)
                .setMessage(R.string.hint_kick)
                .setPositiveButton(R.string.hint_ok, (dialog, which) -> dialog.dismiss())
                .show();
    }

    private void signIn() {
        /**静默登录华为帐号*/
        /**accessToken：true，通过静默登录可以获得accessToken
         *              false，通过basicProfile = true，通过静默登录可以获取openId, unionId, 账号name, email, photoUriString*/
        HMSAgent.Hwid.signIn(true, new SignInHandler() {
            @Override
            public void onResult(int rstCode, SignInHuaweiId signInHuaweiId) {
                // Both a success code and a non-null account are needed. The openid is stored
                // before the bind check so IndexHWBingReturn can use it.
                if (rstCode == HMSAgent.AgentResultCode.HMSAGENT_SUCCESS && signInHuaweiId != null) {
                    openid = signInHuaweiId.getOpenId();
                    getPresenter().IndexHWBing(signInHuaweiId.getOpenId());
                } else {
                    // On failure the result code is shown in a toast and the loading dialog is
                    // closed, so the button can be tried again.
                    ToastUtils.getInstance().show("登录失败: " + rstCode, Toast.LENGTH_SHORT);
                    if (dialogLoadingAvi.isAdded()) {
                        dialogLoadingAvi.dismiss();
                    }
                }
            }
        });
    }

    @Override
    public void onCommonSettingsResult() {
        // While the guide preference is set, the guide runs first and the entry step waits for its
        // result in onActivityResult.
        if (Preferences.getShowGuide()) {
            startActivityForResult(new Intent(this, GuideActivity.class), 1);
        } else {
            launchEntryActivity();
        }
    }

    @Override
    public void IndexHWBingReturn(final IndexHWBingResult indexHWBingResult) {
        // Status "1" means the Huawei id is already bound. The app then logs in with the openid
        // and empty mobile and password. Any other status sends the visitor to InputActivity with
        // the openid.
        if ("1".equals(indexHWBingResult.getStatus())) {
            HttpParams httpParams = API.getParams();
            httpParams.put("mobile", "");
            httpParams.put("password", "");
            httpParams.put("openid", this.openid);
            API.buildRequest(httpParams, "index/login").execute(new HTTPCallback<Integer>(this) {
                @Override
                public void onSuccess(final Integer data) {
                    // All stored users are deleted first, so findFirst in userInfoReturn returns
                    // only the new account.
                    App.realm.executeTransaction(realm -> realm.delete(User.class));
                    final User user = new User();
                    user.setId(data);
                    user.setTel(indexHWBingResult.getMobile());
                    // The token is generated from the returned id followed by a fixed suffix; for
                    // id 42 the input is "42" plus that suffix.
                    user.setToken(TokenUtils.generate(data + "TOKEN_SALT"));
                    App.realm.executeTransaction(realm -> {
                        realm.insert(user);
                        // The user info request is issued inside the same transaction, right after
                        // the insert.
                        getPresenter().userInfo();
                    });
                }

                @Override
                public void onFailure(Throwable t) {
                    if (dialogLoadingAvi.isAdded()) {
                        dialogLoadingAvi.dismiss();
                    }
                    // A failed login closes the loading dialog and passes the error to onError.
                    SplashActivity.this.onError(t);
                }
            });
        } else {
            startActivity(new Intent(SplashActivity.this, InputActivity.class).putExtra("openid", openid));
        }
    }

    @Override
    public void userInfoReturn() {
        // Read again because the presenter has just merged the server's user JSON into the stored
        // row.
        mUser = App.realm.where(User.class).findFirst();
        getPresenter().doUpdate();
        // 推送
        JPushInterface.setAlias(this, mUser.getU_pushid_t(), null);
        JPushInterface.resumePush(this);
        Map<String, Object> loginMap = new HashMap<>();
        loginMap.put("userid", mUser.getUid());
        MobclickAgent.onEvent(this, "_login", loginMap);
        getPresenter().doUpdateRegistrationId(mUser.getU_pushid_t());
        getPresenter().indexIdauth();
        getPresenter().doNimLogin(mUser.getNimAccount(), mUser.getNimToken());
        Intent intent = new Intent();
        // Routing by mark: 1 goes to DataActivity, 2 to IdActivity, 3 to PayActivity, 4 and 5 to
        // MainActivity, and any other value to DataActivity.
        switch (mUser.getMark()) {
            case 1:
                // intent to data
                intent.setClass(SplashActivity.this, DataActivity.class);
                startActivity(intent);
                finish();
                break;
            case 2:
                // intent to id
                intent.setClass(SplashActivity.this, IdActivity.class);
                startActivity(intent);
                finish();
                break;
            case 3:
                // intent to pay; in audit mode continue as a normal user
                settings = App.realm.where(Settings.class).findFirst();
                // With settings stored and audit mode "1", the break is skipped and control falls
                // into case 4. A mark 3 user then enters MainActivity like a mark 4 or 5 user.
                if (settings == null || !"1".equals(settings.getAuditMode_android())) {
                    intent.setClass(SplashActivity.this, PayActivity.class);
                    intent.putExtra("data", mUser.getGender());
                    startActivity(intent);
                    finish();
                    break;
                }
            case 4:
            case 5:
                /**如果im登入错误，再登入一次*/
                getPresenter().doNimLogin(mUser.getNimAccount(), mUser.getNimToken());
                Intent mainIntent = new Intent(this, MainActivity.class);
                // MainActivity is reused if already on top, and activities above it are cleared.
                // AppManager exit is then called instead of finish.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(mainIntent);
                AppManager.getInstance().exit();
                break;
            default:
                // mark exception, intent to data
                intent.setClass(SplashActivity.this, DataActivity.class);
                startActivity(intent);
                finish();
                break;
        }
        // Runs after every branch, closing the loading dialog left open by the Huawei sign-in
        // path.
        if (dialogLoadingAvi.isAdded()) {
            dialogLoadingAvi.dismiss();
        }
    }
}
