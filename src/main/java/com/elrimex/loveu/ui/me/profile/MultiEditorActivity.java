/*
 * Edits one multi-line profile text and returns it to the caller under the key it was opened with.
 * The caller supplies the key, a title resource and the current value, and the key picks the hint.
 * A text watcher keeps the character count, the modified flag and the commit button's state in
 * step with each edit. Commit validates the text and finishes with a result, while back asks for
 * confirmation whenever there are unsaved changes.
 */
package com.elrimex.loveu.ui.me.profile;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.elrimex.loveu.R;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.util.KeyboardUtils;
import com.elrimex.loveu.util.TipBar;
import com.elrimex.loveu.util.TipBar.Level;
import com.elrimex.loveu.view.DialogHelper;
import com.elrimex.loveu.view.DialogHelperCallback;
import com.elrimex.loveu.view.LightActionBar;

/**
 * Multi Editor
 */
public class MultiEditorActivity extends BaseActivity {

  /**
   * These keys change the hint, and for the intro key they also change the error message shown on
   * empty input.
   */
  private static final String KEY_INTRO = "myinfo";
  private static final String KEY_SAY = "speak";

  @BindView(R.id.actionbar) LightActionBar mActionBar;
  @BindView(R.id.editor) EditText mEditor;
  @BindView(R.id.count) TextView mCount;

  private String mKey;
  /**
   * This is the prefilled text that edits are compared with to decide whether anything changed.
   */
  private String origin;

  private boolean isModified;

  @Override protected void onDestroy() {
    super.onDestroy();
    mEditor.removeTextChangedListener(mWatcher);
    mEditor = null;
    mWatcher = null;
  }

  @Override protected int bindLayout() {
    return R.layout.activity_multi_editor;
  }

  @Override public void onBackPressed() {
    // Only a confirmed dialog finishes the activity; cancelling keeps the user editing.
    if (isModified) {
      DialogHelper.showIOSDialog(this, "温馨提示", "您修改的资料还未保存，请确认是否退出？",
          new DialogHelperCallback() {
            @Override public void onConfirm() {
              finish();
            }

            @Override public void onCancel() {

            }
          });
    } else {
      finish();
    }
  }

  @Override protected BasePresenter bindPresenter() {
    return null;
  }

  @Override protected void onViewInit() {

    mKey = getIntent().getStringExtra("key");
    mActionBar.reset()
        .setTitle(getIntent().getIntExtra("title", -1))
        .setLeftIcon(R.drawable.left)
        .addLeftIconAction(v -> onBackPressed())
        .setRightText(R.string.hint_commit)
        .addRightTextAction(v -> checkInput());

    // The watcher is attached before setText, so the count and modified state are set from the
    // prefilled text. For "编辑" or "查看" the editor starts empty and origin is empty too, so it
    // starts unmodified.
    mEditor.addTextChangedListener(mWatcher);

    origin = getIntent().getStringExtra("value");

    origin = TextUtils.equals("编辑", origin) || TextUtils.equals("查看", origin) ? "" : origin;
    mEditor.setText(origin);
    mEditor.setSelection(mEditor.length());//移动光标置尾部
    int hintRes = R.string.hint_input;
    // The key extra must be present, because switching on a null String throws
    // NullPointerException. Unknown keys keep the generic input hint.
    switch (mKey) {
      case KEY_SAY:
        hintRes = R.string.hint_something;
        break;
      case KEY_INTRO:
        hintRes = R.string.hint_intro_limit;
        break;

      case "career_planning":
        hintRes = R.string.hint_edit_career_plan;
        break;
      case "life":
        hintRes = R.string.hint_edit_live;
        break;
      case "love_plan":
        hintRes = R.string.hint_edit_love_plan;
        break;

      case "family":
        hintRes = R.string.hint_intro_limit;
        break;
      case "looks":
        hintRes = R.string.hint_edit_looks;
        break;
      case "parents_situation":
        hintRes = R.string.hint_edit_family_situation;
        break;
      case "parents_economy":
        hintRes = R.string.hint_edit_family_economy;
        break;
      case "parents_health":
        hintRes = R.string.hint_edit_family_insurance;
        break;
    }
    mEditor.setHint(hintRes);
    KeyboardUtils.show(mEditor);
  }

  private void checkInput() {
    // Blank means nothing is left after removing plain spaces, so text made only of spaces is
    // rejected while tabs or newlines count as content. The intro key gets its own message, and
    // every other key gets the generic no-content one.
    if (mKey.equals(KEY_INTRO) && mEditor.getText().toString().replace(" ", "").length() == 0) {
      TipBar.getInstance().show(mActionBar, R.string.hint_intro_limit, Level.ERROR);
    } else if (mEditor.getText().toString().replace(" ", "").length() == 0) {
      TipBar.getInstance().show(mActionBar, R.string.text_no_content, Level.ERROR);
    } else {
      Intent intent = new Intent();
      intent.putExtra("key", mKey);
      intent.putExtra("value", mEditor.length() == 0 ? "VALUE_NULL" : mEditor.getText().toString());

      setResult(RESULT_OK, intent);
      finish();
    }
  }

  private void updateCharCount(int count) {
    mCount.setText(getString(R.string.hint_count, count));
  }

  /**
   * The watcher is kept in a field so onDestroy can detach the same instance that was attached.
   */
  private TextWatcher mWatcher = new TextWatcher() {
    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    // This runs on every edit, including the initial setText. Trimmed text equal to origin counts
    // as unmodified, so with origin "abc", typing "abc " leaves commit grey and unclickable.
    // Commit turns red and clickable only when the text differs from origin and is not blank.
    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      MultiEditorActivity.this.updateCharCount(s.length());
      isModified = !TextUtils.equals(origin, s.toString().trim());
      mActionBar.getRightTextView()
          .setTextColor(ContextCompat.getColor(MultiEditorActivity.this,
              isModified && !TextUtils.isEmpty(s.toString().trim())
                  ? R.color.red_light_fd6566
                  : R.color.white_cecece));
      mActionBar.getRightTextView().setClickable(isModified && !TextUtils.isEmpty(s.toString().trim()));
    }

    @Override public void afterTextChanged(Editable s) {

    }
  };
}
