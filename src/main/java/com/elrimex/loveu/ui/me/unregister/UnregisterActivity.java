/*
 * Lets the user pick a reason for closing their account and submit it. A radio group keeps the
 * chosen reason as a number from 1 to 5 in mReason. The commit button opens a confirm dialog, and
 * only its confirm button passes that number to the presenter's doCommit. The presenter then calls
 * back either onCommitSuccess or onError. onCommitSuccess returns RESULT_OK to the caller and
 * closes the screen, and onError shows the message in a tip bar under the action bar.
 */
package com.elrimex.loveu.ui.me.unregister;

import android.widget.Button;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.elrimex.loveu.R;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.util.TipBar;
import com.elrimex.loveu.view.DialogHelper;
import com.elrimex.loveu.view.DialogHelperCallback;
import com.elrimex.loveu.view.LightActionBar;

public class UnregisterActivity extends BaseActivity<UnregisterContract.View, UnregisterPresenter>
        implements UnregisterContract.View {

    @BindView(R.id.actionbar)
    LightActionBar mActionBar;
    @BindView(R.id.rg_reason)
    RadioGroup rg_reason;
    @BindView(R.id.bt_commit)
    Button bt_commit;

    /**
     * Starts at 1, so committing without touching the radio group still sends reason 1.
     */
    private int mReason = 1;

    @Override
    public void onError(Throwable t) {
        TipBar.getInstance().show(mActionBar, t.getMessage(), TipBar.Level.ERROR);
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_me_unregister;
    }

    @Override
    protected UnregisterPresenter bindPresenter() {
        return new UnregisterPresenter(this);
    }

    @Override
    protected void onViewInit() {
        mActionBar
                .reset()
                .setTitle(R.string.hint_unregister)
                .setLeftIcon(R.drawable.left)
                .addLeftIconAction(v -> onBackPressed());
        rg_reason.setOnCheckedChangeListener((group, checkedId) -> {
            // Each radio id maps to its own reason code. An id not listed here, such as -1 when
            // the check is cleared, falls back to 1.
            switch (checkedId) {
                case R.id.rb_reason_1:
                    mReason = 1;
                    break;
                case R.id.rb_reason_2:
                    mReason = 2;
                    break;
                case R.id.rb_reason_3:
                    mReason = 3;
                    break;
                case R.id.rb_reason_4:
                    mReason = 4;
                    break;
                case R.id.rb_reason_5:
                    mReason = 5;
                    break;
                default:
                    mReason = 1;
                    break;
            }
        });
        bt_commit.setOnClickListener(v -> showConfirmAlert());
    }

    @Override
    public void onCommitSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    private void showConfirmAlert() {
        DialogHelper.showIOSDialog(this, R.string.hint_tips, R.string.hint_unregister_confirm, new DialogHelperCallback() {
            @Override
            public void onConfirm() {
                getPresenter().doCommit(mReason);
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
