/*
 * Shows the auto-renewal details passed in by the caller and lets the user open the renewal terms
 * or cancel renewal. onViewInit reads a ContinuityinfoResult from the intent and fills in the
 * amount, payment channel and time. The cancel button opens a confirmation dialog, and its
 * callback asks the presenter to delete the agreement. When the presenter reports back, the
 * activity shows the message, sets result code 1 and finishes.
 */
package com.elrimex.loveu.ui.me.market.settings;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrimex.loveu.R;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.result.ContinuityinfoResult;
import com.elrimex.loveu.ui.entry.BrowserActivity;
import com.elrimex.loveu.ui.me.market.MarketActivity;
import com.elrimex.loveu.util.ToastUtils;
import com.elrimex.loveu.view.DialogAutomaticRenewalSetting;
import com.elrimex.loveu.view.LightActionBar;

public class AutomaticRenewalSettingsActivity extends BaseActivity<AutomaticRenewalSettingsContract.View, AutomaticRenewalSettingsPresenter> implements AutomaticRenewalSettingsContract.View{

    @BindView(R.id.actionbar)
    LightActionBar actionbar;
    @BindView(R.id.activity_automaticrenewalsettings_cencel)
    TextView activityAutomaticrenewalsettingsCencel;
    @BindView(R.id.activity_automaticrenewalsettings_money)
    TextView activityAutomaticrenewalsettingsMoney;
    @BindView(R.id.activity_automaticrenewalsettings_way)
    TextView activityAutomaticrenewalsettingsWay;
    @BindView(R.id.activity_automaticrenewalsettings_time)
    TextView activityAutomaticrenewalsettingsTime;
    @BindView(R.id.activity_automaticrenewalsettings_agreement)
    TextView activityAutomaticrenewalsettingsAgreement;
    @BindView(R.id.avi_layout)
    LinearLayout aviLayout;
    /**
     * Set once in onViewInit from the intent. The cancel dialog reads its time again later.
     */
    private ContinuityinfoResult continuityinfoResult;

    /**
     * Errors are ignored here, so a failed request leaves the screen as it was.
     */
    @Override
    public void onError(Throwable e) {
    }

    @Override
    protected int bindLayout() {
        return  R.layout.activity_automaticrenewalsettings;
    }


    @Override
    protected void onViewInit() {
        // The caller must put a ContinuityinfoResult under the key continuityinfoResult. The three
        // setText calls below, and the cancel dialog, depend on it.
        continuityinfoResult = (ContinuityinfoResult) getIntent().getSerializableExtra("continuityinfoResult");
        actionbar.reset().setTitle("自动续费设置").setLeftIcon(R.drawable.left).addLeftIconAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        activityAutomaticrenewalsettingsMoney.setText(continuityinfoResult.getMoney());
        activityAutomaticrenewalsettingsWay.setText(continuityinfoResult.getPaychannel());
        activityAutomaticrenewalsettingsTime.setText(continuityinfoResult.getTime());
    }

    @Override
    protected AutomaticRenewalSettingsPresenter bindPresenter() {
        return new AutomaticRenewalSettingsPresenter(this);
    }

    /**
     * One handler serves both clickable views and chooses a branch by the clicked view's id.
     */
    @OnClick({R.id.activity_automaticrenewalsettings_agreement, R.id.activity_automaticrenewalsettings_cencel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_automaticrenewalsettings_agreement:
                // Opens BrowserActivity, passing a title and the address of the terms page in the
                // data extra.
                Intent intent=new Intent(this,BrowserActivity.class);
                intent.putExtra("title","自动续费服务条款");
                intent.putExtra("data","http://api.app.example/two/web/ysfw/type/279");
                startActivity(intent);
                break;
            case R.id.activity_automaticrenewalsettings_cencel:
                // The dialog text ends with the membership expiry time. Nothing is deleted until
                // the user confirms through the dialog's callback.
                DialogAutomaticRenewalSetting.getNewInstance("会员到期时间：" + continuityinfoResult.getTime() + "，到期将不再自动续费").setiDialogAutomaticRenewalSetting(new DialogAutomaticRenewalSetting.IDialogAutomaticRenewalSetting() {
                    @Override
                    public void OnClickListener() {
                        getPresenter().IndexDeletePact();
                    }
                }).show(getSupportFragmentManager(), null);
                break;
        }
    }

    @Override
    public void IndexDeletePactReturn(String message) {
        ToastUtils.getInstance().show(message,Toast.LENGTH_LONG);
        // The activity that started this screen receives result code 1 together with an intent
        // that carries no extras.
        setResult(1,new Intent(this, MarketActivity.class));
        finish();
    }
}
