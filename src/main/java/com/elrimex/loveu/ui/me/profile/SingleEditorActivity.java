/*
 * Edits one single-line profile field and returns it to the caller under the given key. The key
 * maps to a type number that sets the hint and a weighted length limit. For three contact keys,
 * the multi-line editor is hidden and a second single-line editor takes over, prefilled with the
 * same value. Both editors use the same watcher logic to set the modified flag and enable commit,
 * and commit returns the single-line editor's text when it has any. LengthFilter counts each
 * Chinese character twice against the limit.
 */
package com.elrimex.loveu.ui.me.profile;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Single Editor
 */
public class SingleEditorActivity extends BaseActivity {

  /**
   * These keys sent by the caller pick the field type below; hometown and school are matched as
   * literals in the switch.
   */
  private static final String KEY_NICK = "username";
  private static final String KEY_JOB = "occupation";
  private static final String KEY_RANK = "home_rand";

  private static final String KEY_MOBILE = "KEY_MOBILE";
  private static final String KEY_VX = "KEY_VX";
  private static final String KEY_QQ = "KEY_QQ";

  @BindView(R.id.actionbar) LightActionBar mActionBar;
  @BindView(R.id.editor) EditText mEditor;
  @BindView(R.id.editor_single) EditText mEditorSingle;

  private String mKey;
  /**
   * Set by whichever editor changed last; back asks for confirmation while it is true.
   */
  private boolean isModified;

  @Override protected int bindLayout() {
    return R.layout.activity_single_editor;
  }

  @Override protected BasePresenter bindPresenter() {
    return null;
  }

  @Override public void onBackPressed() {
    if (isModified) {
      DialogHelper.showIOSDialog(this, "温馨提示", getString(R.string.info_unsaved_exit),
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

  @Override protected void onViewInit() {

    mKey = getIntent().getStringExtra("key");
    String origin = getIntent().getStringExtra("value");
    // Only the value 编辑 is swapped for an empty string here, unlike the multi-line editor, which
    // also swaps 查看.
    origin = TextUtils.equals(origin, "编辑") ? "" : origin;
    mActionBar.reset()
        .setTitle(getIntent().getIntExtra("title", -1))
        .setLeftIcon(R.drawable.left)
        .addLeftIconAction(v -> onBackPressed())
        .setRightText(R.string.hint_commit)
        .addRightTextAction(v -> checkInput());

    // The anonymous watchers need an effectively final copy of origin, because origin is
    // reassigned above.
    String finalOrigin = origin;
    mEditor.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimmed text equal to origin is not a change; commit goes red and clickable only for
        // changed, non-blank text.
        isModified = !TextUtils.equals(finalOrigin, s.toString().trim());
        mActionBar.getRightTextView()
            .setTextColor(ContextCompat.getColor(SingleEditorActivity.this,
                isModified && !TextUtils.isEmpty(s.toString().trim())
                    ? R.color.red_light_fd6566
                    : R.color.white_cecece));
        mActionBar.getRightTextView()
            .setClickable(isModified && !TextUtils.isEmpty(s.toString().trim()));
      }

      @Override public void afterTextChanged(Editable s) {

      }
    });

    mEditorSingle.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The same rule applies to the second editor, which is visible only for the contact types.
        isModified = !TextUtils.equals(finalOrigin, s.toString().trim());
        mActionBar.getRightTextView()
            .setTextColor(ContextCompat.getColor(SingleEditorActivity.this,
                isModified && !TextUtils.isEmpty(s.toString().trim())
                    ? R.color.red_light_fd6566
                    : R.color.white_cecece));
        mActionBar.getRightTextView()
            .setClickable(isModified && !TextUtils.isEmpty(s.toString().trim()));
      }

      @Override public void afterTextChanged(Editable s) {

      }
    });

    // The text is filled after both watchers are attached, so the initial button state is computed
    // through onTextChanged.
    mEditor.setText(origin);
    mEditor.setSelection(mEditor.length());//移动光标置尾部

    // Type numbers are 0 for username, 1 for occupation, 2 for school, 3 for hometown, 4 for
    // home_rand, and 5 to 7 for the mobile, VX and QQ keys. An unknown key leaves -1, which sets
    // no hint or filter, and a null key throws in the switch.
    int type = -1;
    switch (mKey) {
      case KEY_NICK:
        type = 0;
        break;
      case KEY_JOB:
        type = 1;
        break;
      case KEY_RANK:
        type = 4;
        break;

      case "hometown":
        type = 3;
        break;
      case "school":
        type = 2;
        break;

      case KEY_QQ:
        type = 7;
        break;
      case KEY_VX:
        type = 6;
        break;
      case KEY_MOBILE:
        type = 5;
        break;
    }

    switch (type) {
      case 0:
        // Type 0 allows 14 weighted units, for example 7 Chinese characters or 14 Latin ones;
        // every other type allows 20.
        mEditor.setFilters(new InputFilter[] { new LengthFilter(14) });
        mEditor.setHint(R.string.hint_input_limit);
        break;
      case 1:
        mEditor.setHint(R.string.hint_edit_job);
        mEditor.setFilters(new InputFilter[] { new LengthFilter(20) });
        break;
      case 2:
        mEditor.setHint(R.string.hint_edit_school);
        mEditor.setFilters(new InputFilter[] { new LengthFilter(20) });
        break;
      case 3:
        mEditor.setHint(R.string.hint_edit_hometown);
        mEditor.setFilters(new InputFilter[] { new LengthFilter(20) });
        break;
      case 4:
        mEditor.setHint(R.string.hint_edit_rank);
        mEditor.setFilters(new InputFilter[] { new LengthFilter(20) });
        break;
      case 5:
        // Contact types hide the main editor and prefill the single-line one, while the hidden
        // main editor still holds the same text.
        mEditor.setVisibility(View.GONE);
        mEditorSingle.setVisibility(View.VISIBLE);
        mEditorSingle.setHint("请输入手机号");
        mEditorSingle.setFilters(new InputFilter[] { new LengthFilter(20) });
        mEditorSingle.setText(origin);
        mEditorSingle.setSelection(mEditorSingle.length());//移动光标置尾部
        break;
      case 6:
        mEditor.setVisibility(View.GONE);
        mEditorSingle.setVisibility(View.VISIBLE);
        mEditorSingle.setHint("请输入微信号");
        mEditorSingle.setFilters(new InputFilter[] { new LengthFilter(20) });
        mEditorSingle.setText(origin);
        mEditorSingle.setSelection(mEditorSingle.length());//移动光标置尾部
        break;
      case 7:
        mEditor.setVisibility(View.GONE);
        mEditorSingle.setVisibility(View.VISIBLE);
        mEditorSingle.setHint("请输入QQ号");
        mEditorSingle.setFilters(new InputFilter[] { new LengthFilter(20) });
        mEditorSingle.setText(origin);
        mEditorSingle.setSelection(mEditorSingle.length());//移动光标置尾部
        break;
    }

    KeyboardUtils.show(mEditor);
  }

  private void checkInput() {
    // Input is rejected only when both editors are empty; spaces count as content here.
    if (mEditor.length() == 0 && mEditorSingle.length() == 0) {
      TipBar.getInstance().show(mActionBar, R.string.text_no_content, Level.ERROR);
    } else {
      Intent intent = new Intent();
      intent.putExtra("key", mKey);
      // The single-line editor's text is sent whenever it is non-empty; otherwise the main
      // editor's text is sent.
      intent.putExtra("value",
          mEditor.length() == 0 && mEditorSingle.length() == 0
              ? "VALUE_NULL"
              : mEditorSingle.length() == 0 ? mEditor.getText().toString()
                  : mEditorSingle.getText().toString());
      setResult(RESULT_OK, intent);
      finish();
    }
  }

  // Limits length with each Chinese character counted twice
  private class LengthFilter implements InputFilter {

    /**
     * Matches one character in the common CJK ideograph range U+4E00 to U+9FA5.
     */
    private String pattern = "[\\u4e00-\\u9fa5]";
    private int max;

    LengthFilter(int max) {
      this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
        int dend) {
      // Weighted length is the character count plus the Chinese count. For example, "张三ab" weighs
      // 4 + 2 = 6. The range from dstart to dend being replaced is not counted.
      String kept = dest.toString().substring(0, dstart) + dest.toString().substring(dend);
      int inputLength = kept.length() + getChineseCount(kept);
      int comingLength = source.toString().length() + getChineseCount(source.toString());
      // Replacement is all or nothing: input that would exceed max is dropped whole rather than
      // trimmed. With max 14 and 12 units kept, typing 张 (2 units) fits exactly, but pasting 张三 (4
      // units) is rejected.
      return inputLength + comingLength > max ? "" : source;
    }

    /**
     * Counts regex matches: the pattern has no groups, so groupCount is 0 and the inner loop adds
     * one per match.
     */
    private int getChineseCount(String str) {
      int count = 0;
      Pattern p = Pattern.compile(pattern);
      Matcher m = p.matcher(str);
      while (m.find()) {
        for (int i = 0; i <= m.groupCount(); i++) {
          count = count + 1;
        }
      }
      return count;
    }
  }
}
