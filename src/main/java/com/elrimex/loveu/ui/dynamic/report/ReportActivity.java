/*
 * Builds one radio button per reason from the resource array and enables submit once a reason is
 * chosen. It then sends the mode, the target id, the chosen reason text and the trimmed words
 * through the presenter. Submit stays disabled while the request runs and comes back on error, and
 * success closes the screen.
 */
package com.elrimex.loveu.ui.dynamic.report;

import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.elrimex.loveu.R;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.util.TipBar;
import com.elrimex.loveu.util.ToastUtils;
import com.elrimex.loveu.view.LightActionBar;

/**
 * Reports a member ("mode" MODE_USER, "data" uid) or a post ("mode" MODE_DYNAMIC, "data" tpid):
 * one reason from the list plus optional words.
 */
public class ReportActivity extends BaseActivity<ReportContract.View, ReportPresenter> implements ReportContract.View {
    public static final int MODE_USER = 1;
    public static final int MODE_DYNAMIC = 2;

    private LightActionBar mActionBar;
    private RadioGroup rg_reason;
    private EditText et_content;
    private Button bt_commit;

    @Override
    protected int bindLayout() {
        return R.layout.activity_dynamic_report;
    }

    @Override
    protected ReportPresenter bindPresenter() {
        return new ReportPresenter(this);
    }

    @Override
    protected void onViewInit() {
        mActionBar = findViewById(R.id.actionbar);
        rg_reason = findViewById(R.id.rg_reason);
        et_content = findViewById(R.id.et_content);
        bt_commit = findViewById(R.id.bt_commit);
        // A missing "mode" extra is taken as a post report, both for the title and for the
        // request.
        mActionBar.reset()
                .setTitle(getIntent().getIntExtra("mode", MODE_DYNAMIC) == MODE_USER ? R.string.title_report_user : R.string.title_report_dynamic)
                .setLeftIcon(R.drawable.left)
                .addLeftIconAction(v -> onBackPressed());
        for (String reason : getResources().getStringArray(R.array.report_reasons)) {
            RadioButton button = new RadioButton(this);
            // Each button needs a unique id, so the group can track the checked one and commit can
            // find it with findViewById.
            button.setId(android.view.View.generateViewId());
            button.setText(reason);
            button.setTextSize(15);
            button.setPadding(0, 24, 0, 24);
            rg_reason.addView(button);
        }
        // 选了理由才能提交
        bt_commit.setEnabled(false);
        rg_reason.setOnCheckedChangeListener((group, checkedId) -> bt_commit.setEnabled(true));
        bt_commit.setOnClickListener(v -> commit());
    }

    private void commit() {
        RadioButton checked = findViewById(rg_reason.getCheckedRadioButtonId());
        if (checked == null) return;
        // Disabled before the request, so a second tap can't send a duplicate report; onError
        // turns it back on.
        bt_commit.setEnabled(false);
        // A missing "data" extra sends id 0.
        getPresenter().doReport(getIntent().getIntExtra("mode", MODE_DYNAMIC), getIntent().getIntExtra("data", 0),
                checked.getText().toString(), et_content.getText().toString().trim());
    }

    @Override
    public void onError(Throwable e) {
        TipBar.getInstance().show(mActionBar, e.getMessage(), TipBar.Level.ERROR);
        bt_commit.setEnabled(true);
    }

    @Override
    public void onReportSuccess() {
        ToastUtils.getInstance().show(R.string.toast_report_success, Toast.LENGTH_LONG);
        finish();
    }
}
