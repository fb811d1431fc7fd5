/*
 * Shows the confirmation screen for one QxListUser passed in the intent, with a Realm-stored text
 * and either a submit button or a result panel. Tapping submit asks the presenter to confirm by
 * the user's q_id. On success, setUserConfirmqx sets an activity result and switches to the result
 * panel with the update time. Errors appear as a TipBar on the action bar.
 */
package com.elrimex.loveu.ui.message.pullwiresnresult;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrimex.loveu.App;
import com.elrimex.loveu.R;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.bean.QxListUser;
import com.elrimex.loveu.bean.Settings;
import com.elrimex.loveu.result.UserConfirmqxResult;
import com.elrimex.loveu.ui.message.pullwiresnum.PullWiresNumActivity;
import com.elrimex.loveu.ui.message.qxlist.QxListActivity;
import com.elrimex.loveu.util.TipBar;
import com.elrimex.loveu.view.LightActionBar;

public class PullWiresResultActivity extends BaseActivity<PullWiresResultContract.View ,PullWiresResultPresenter>
        implements PullWiresResultContract.View {

        @BindView(R.id.pull_wires_result_actioonbar)
        LightActionBar pullWiresResultActioonbar;
        @BindView(R.id.pull_wires_result_name)
        TextView pullWiresResultName;
        @BindView(R.id.pull_wires_result_submint)
        RelativeLayout pullWiresResultSubmint;
        @BindView(R.id.pull_wires_result_submint_result_time)
        TextView pullWiresResultSubmintResultTime;
        @BindView(R.id.pull_wires_result_submint_result_phone)
        TextView pullWiresResultSubmintResultPhone;
        @BindView(R.id.pull_wires_result_submint_result)
        RelativeLayout pullWiresResultSubmintResult;
        @BindView(R.id.pull_wires_result_content)
        TextView pullWiresResultContent;

        private QxListUser qxListUser;
        private Settings settings;
        /**
         * Taken from the "type" intent extra, default 0; it selects which result setUserConfirmqx
         * sends back.
         */
        private int type;

@Override
protected int bindLayout() {
        return R.layout.activity_pull_wires_result;
        }

@Override
protected PullWiresResultPresenter bindPresenter() {
        return new PullWiresResultPresenter(this);
        }

@Override
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields after the base class's onCreate has run.
        ButterKnife.bind(this);
        }

@Override
protected void onViewInit() {
            // Reads the first Settings row from Realm; getWc_qx_content2 is then called on it with
            // no null check, so a Settings row must exist.
            settings = App.realm.where(Settings.class).findFirst();
            pullWiresResultContent.setText(settings.getWc_qx_content2());
            // Both extras are read here; when qxListUser is missing, the name and panel visibility
            // keep their layout defaults and the submit click does nothing.
            this.qxListUser = (QxListUser) getIntent().getSerializableExtra("qxListUser");
            this.type = getIntent().getIntExtra("type", 0);
            pullWiresResultActioonbar.reset()
                    .setTitle("牵线确认")
                    .setLeftIcon(R.drawable.left)
                    .addLeftIconAction(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });
            if(qxListUser != null){
                pullWiresResultName.setText(qxListUser.getU_name());
                // A q_status of "3" hides the submit button and shows the result panel; any other
                // status, including null, does the reverse.
                pullWiresResultSubmint.setVisibility("3".equals(qxListUser.getQ_status())?View.GONE:View.VISIBLE);
                pullWiresResultSubmintResult.setVisibility("3".equals(qxListUser.getQ_status())?View.VISIBLE:View.GONE);
            }
        }

@Override
public void onError(Throwable e) {
        TipBar.getInstance().show(pullWiresResultActioonbar, e.getMessage(), TipBar.Level.ERROR);
        }

@Override
public void setUserConfirmqx(UserConfirmqxResult userConfirmqxResult) {
            // With type 1 or 2, result code 1 is set with an intent naming QxListActivity or
            // PullWiresNumActivity. For any other type, no result is set.
            if(type == 1){
                setResult(1,new Intent(this, QxListActivity.class));
            }else if(type == 2){
                setResult(1,new Intent(this, PullWiresNumActivity.class));
            }
            // Switches the panels the same way a q_status of "3" does in onViewInit, then shows
            // the confirmation's update time.
            pullWiresResultSubmint.setVisibility(View.GONE);
            pullWiresResultSubmintResult.setVisibility(View.VISIBLE);
            pullWiresResultSubmintResultTime.setText(userConfirmqxResult.getQ_updatetime());
        }

    /**
     * The phone view is wired to this method too, but its id falls to the default case and does
     * nothing.
     */
    @OnClick({R.id.pull_wires_result_submint, R.id.pull_wires_result_submint_result_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pull_wires_result_submint:
                // Sends the confirmation with the user's q_id; the answer arrives in
                // setUserConfirmqx or onError.
                if(qxListUser != null)getPresenter().getUserConfirmqx(qxListUser.getQ_id());
                break;
            default:
                break;
        }
    }
}
