/*
 * Screen where the user edits a greeting text and flips a switch (mPushSw) that, when on, hides
 * the text area. On setup it reads the stored switch state and text from DzhszPresenter and shows
 * the text with a live character count. On commit it passes both to greetSetContent; the presenter
 * answers through onFetchSuccess, which closes the screen, or through onError. Leaving with text
 * that differs from the stored value asks for confirmation first, and a sample-message panel is
 * filled by UserRandomMsgRequest.
 */
package com.elrimex.loveu.ui.me.dzhsz;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrimex.loveu.R;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.request.UserRandomMsgRequest;
import com.elrimex.loveu.util.TipBar;
import com.elrimex.loveu.view.DialogHelper;
import com.elrimex.loveu.view.DialogHelperCallback;
import com.elrimex.loveu.view.LightActionBar;

public class DzhszActivity extends BaseActivity<DzhszContract.View, DzhszPresenter> implements DzhszContract.View {

    @BindView(R.id.actionbar)
    LightActionBar mActionBar;

    @BindView(R.id.dzhsz_commit)
    TextView mCommit;
    @BindView(R.id.dzhsz_content)
    EditText mContent;
    @BindView(R.id.dzhsz_count)
    TextView mCount;
    @BindView(R.id.dzhsz_push_sw)
    Switch mPushSw;
    @BindView(R.id.dzhsz_push)
    LinearLayout mPush;
    @BindView(R.id.dzhsz_content_layout)
    RelativeLayout mContentLayout;
    @BindView(R.id.dzhsz_shili_content)
    TextView dzhszShiliContent;
    @BindView(R.id.dzhsz_shili_huan)
    TextView dzhszShiliHuan;

    /**
     * Holds the most recent sample-message request; each click on the sample or swap views
     * replaces it with a new anonymous request whose callback writes into dzhszShiliContent.
     */
    private UserRandomMsgRequest userRandomMsgRequest;

    /**
     * Only onTextChanged acts: after every edit it sets mCount from the full length of the text,
     * so typing "abc" shows the count string formatted with 3.
     */
    private TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateCharCount(s.length());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Formats the count resource with the given length as its one argument.
     */
    private void updateCharCount(int length) {
        mCount.setText(getString(R.string.hint_count_dzhsz, length));
    }


    @Override
    public void onError(Throwable e) {
        TipBar.getInstance().show(mActionBar, e.getMessage(), TipBar.Level.ERROR);
    }

    /**
     * Reached once the presenter has stored the setting; the tip is shown on the action bar and
     * the activity finishes right after.
     */
    @Override
    public void onFetchSuccess(String msg) {
        TipBar.getInstance().show(mActionBar, msg, TipBar.Level.DONE);
        finish();
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_me_dzhsz;
    }

    @Override
    protected DzhszPresenter bindPresenter() {
        return new DzhszPresenter(this);
    }

    @Override
    protected void onViewInit() {

        mActionBar.reset()
                .setTitle(R.string.hint_dzhsz)
                .setLeftIcon(R.drawable.left)
                .addLeftIconAction(v -> {
                    // Leaves directly when the box equals what the presenter reports as stored, or
                    // when the box is empty and getContent returned null. Otherwise, with stored
                    // "hi" and box "hey", a dialog asks first. getContent reads Realm again here
                    // and may insert a record.
                    if (mContent.getText().toString().equals(getPresenter().getContent()) || ("".equals(mContent.getText().toString()) && getPresenter().getContent() == null)) {
                        onBackPressed();
                    } else {
                        // Confirming finishes without saving the edit; cancelling leaves the
                        // screen as it is.
                        DialogHelper.showIOSDialog(this, "温馨提示", getString(R.string.call_unsaved_exit), new DialogHelperCallback() {
                            @Override
                            public void onConfirm() {
                                finish();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }

                });

        mPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the whole row flips the switch, which in turn fires the checked-change
                // listener attached below.
                mPushSw.setChecked(!mPushSw.isChecked());
            }
        });

        // doFetch creates a record with the switch on when the user has none, so a first visit
        // starts switched on. The listener is attached only after this call, so the initial
        // visibility is set by hand on the next line.
        mPushSw.setChecked(getPresenter().doFetch());

        mContentLayout.setVisibility(mPushSw.isChecked() ? View.GONE : View.VISIBLE);

        mPushSw.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Switch on hides the text area; switch off shows it for editing.
            mContentLayout.setVisibility(mPushSw.isChecked() ? View.GONE : View.VISIBLE);
        });

        // Set before the watcher is attached, so mCount is updated by hand for the stored text.
        mContent.setText(getPresenter().getContent());
        updateCharCount(mContent.length());

        // Puts the cursor at the end of the stored text, or at 0 when there is none.
        mContent.setSelection(getPresenter().getContent() == null || getPresenter().getContent().length() == 0 ? 0 : getPresenter().getContent().length());

        mContent.addTextChangedListener(mWatcher);


        mCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Commit goes ahead when the switch is on, whatever the text, or when the text has
                // at least one non-whitespace character; "   " with the switch off gets the error
                // tip instead.
                if (mPushSw.isChecked() || (!TextUtils.isEmpty(mContent.getText()) && !"".equals(mContent.getText().toString().trim()))) {
                    // The raw text, untrimmed, is passed on.
                    getPresenter().greetSetContent(mPushSw.isChecked(), mContent.getText().toString());
                } else {
                    TipBar.getInstance().show(mActionBar, "请输入打招呼的内容", TipBar.Level.ERROR);
                }
            }
        });


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same leave-or-confirm check as the action bar's left icon.
            if (mContent.getText().toString().equals(getPresenter().getContent()) || ("".equals(mContent.getText().toString()) && getPresenter().getContent() == null)) {
                onBackPressed();
            } else {
                DialogHelper.showIOSDialog(this, "温馨提示", getString(R.string.call_unsaved_exit), new DialogHelperCallback() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        }
        // Back is consumed; other keys keep their usual handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler through the generated
        // DzhszActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.dzhsz_shili, R.id.dzhsz_shili_huan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dzhsz_shili:
                // A tap while the sample is shown hides the sample and its swap button. Otherwise
                // a random message is fetched, and both views appear only once it arrives, so they
                // stay hidden if no result comes.
                if (dzhszShiliContent.getVisibility() == View.VISIBLE) {
                    dzhszShiliContent.setVisibility(View.GONE);
                    dzhszShiliHuan.setVisibility(View.GONE);
                } else {
                    userRandomMsgRequest = new UserRandomMsgRequest() {
                        @Override
                        public void onSuccessResult(String data) {
                            dzhszShiliContent.setText(data);
                            dzhszShiliContent.setVisibility(View.VISIBLE);
                            dzhszShiliHuan.setVisibility(View.VISIBLE);

                        }
                    };
                    userRandomMsgRequest.UserRandomMsg();
                }

                break;
            case R.id.dzhsz_shili_huan:
                // Fetches another sample and replaces only the text, leaving visibility alone.
                userRandomMsgRequest = new UserRandomMsgRequest() {
                    @Override
                    public void onSuccessResult(String data) {
                        dzhszShiliContent.setText(data);

                    }
                };
                userRandomMsgRequest.UserRandomMsg();
                break;
        }
    }
}
