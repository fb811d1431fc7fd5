/*
 * Screen where the user types free-form feedback and submits it. A text watcher on the input
 * updates the character count and enables the commit button only when the text holds something
 * besides spaces and newlines. The button hands the raw text to the presenter, which answers
 * through onCommitSuccess (a tip, then the screen closes) or onError (a tip only). Tapping or
 * focusing the input scrolls the page to its bottom after a short delay.
 */
package com.elrimex.loveu.ui.entry.look.help;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.elrimex.loveu.R;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.util.TipBar;
import com.elrimex.loveu.view.LightActionBar;

public class HelpActivity extends BaseActivity<HelpContract.View, HelpPresenter> implements HelpContract.View {

    @BindView(R.id.actionbar)
    LightActionBar mActionBar;
    @BindView(R.id.bt_commit)
    Button bt_commit;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.sv_root)
    ScrollView sv_root;
    @BindView(R.id.tv_count)
    TextView tvCount;

    /**
     * Only onTextChanged does work, passing the new total length to checkInput.
     */
    private TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            checkInput(s.length());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The watcher has to be removed while et_content is still set; both references are cleared
        // afterwards.
        et_content.removeTextChangedListener(mWatcher);
        et_content = null;
        mWatcher = null;
    }

    @Override
    public void onError(Throwable e) {
        TipBar.getInstance().show(mActionBar, e.getMessage(), TipBar.Level.ERROR);
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_look_help;
    }

    @Override
    protected HelpPresenter bindPresenter() {
        return new HelpPresenter(this);
    }

    @Override
    protected void onViewInit() {
        mActionBar.reset().setTitle(R.string.app_label)
                .setLeftIcon(R.drawable.left).addLeftIconAction(v -> onBackPressed());

        et_content.addTextChangedListener(mWatcher);

        // setText fires the watcher added just above, so checkInput runs once with length 0 and
        // shows a zero count and the disabled button style before any typing.
        et_content.setText(null);
        et_content.setOnClickListener(v -> scrollToBottom());
        et_content.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                scrollToBottom();
            }
        });

        bt_commit.setOnClickListener(v -> getPresenter().doCommit(et_content.getText().toString()));
    }

    /**
     * Waits 300 ms, then scrolls to the end. Because the tick interval equals the total time, only
     * onFinish does anything. Each tap or focus gain starts its own timer.
     */
    private void scrollToBottom() {
        new CountDownTimer(300, 300) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                sv_root.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }.start();
    }

    /**
     * The count shows the raw length, whitespace included, while the enabled check strips only
     * spaces and newlines. "  \n" gives a count of 3 but a disabled button, while " a" enables it.
     */
    private void checkInput(int count) {
        tvCount.setText(getString(R.string.hint_count, count));
        boolean can = !et_content.getText().toString().replace(" ", "").replace("\n", "").equals("");
        bt_commit.setEnabled(can);
        bt_commit.setBackgroundResource(can ? R.drawable.button_black_enable : R.drawable.button_black_disable);
    }

    @Override
    public void onCommitSuccess() {
        TipBar.getInstance().show(mActionBar, R.string.hint_commit_success, TipBar.Level.DONE);
        finish();
    }
}
