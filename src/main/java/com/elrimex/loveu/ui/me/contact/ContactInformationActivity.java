/*
 * Reads three contact fields and shows an error tip when all of them are blank. Otherwise it
 * submits them in one request and closes the screen when that request succeeds. The second button
 * skips the form with a separate request and also closes the screen on success. No presenter is
 * used.
 */
package com.elrimex.loveu.ui.me.contact;

import android.widget.EditText;

import com.elrimex.loveu.R;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.request.GiftContactRequest;
import com.elrimex.loveu.request.GiftNocontactRequest;
import com.elrimex.loveu.util.TipBar;
import com.elrimex.loveu.view.LightActionBar;

/**
 * 联系方式表单：提交走 Gift/contact，暂不填写走 Gift/nocontact
 */
public class ContactInformationActivity extends BaseActivity {

    private LightActionBar mActionBar;

    @Override
    protected int bindLayout() {
        return R.layout.activity_contact_information;
    }

    @Override
    protected BasePresenter bindPresenter() {
        return null;
    }

    @Override
    protected void onViewInit() {
        mActionBar = findViewById(R.id.actionbar);
        mActionBar.reset().setTitle(R.string.title_contact).setLeftIcon(R.drawable.left).addLeftIconAction(v -> onBackPressed());
        EditText tel = findViewById(R.id.contact_tel);
        EditText vx = findViewById(R.id.contact_vx);
        EditText qq = findViewById(R.id.contact_qq);
        findViewById(R.id.contact_commit).setOnClickListener(v -> {
            // Values are trimmed, so a field holding only spaces counts as empty.
            String telValue = tel.getText().toString().trim(), vxValue = vx.getText().toString().trim(), qqValue = qq.getText().toString().trim();
            // One non-empty field is enough; for example, a tel alone passes, and vx and qq are
            // then sent as empty strings.
            if (telValue.isEmpty() && vxValue.isEmpty() && qqValue.isEmpty()) {
                TipBar.getInstance().show(mActionBar, R.string.text_no_content, TipBar.Level.ERROR);
                return;
            }
            // The arguments go in qq, vx, tel order, which is not the order in which the fields
            // are read above.
            new GiftContactRequest() {
                @Override
                public void onSuccessResult(String msg) {
                    // The response may arrive after the user has left, and the tip would then be
                    // shown on a finishing screen.
                    if (isFinishing()) return;
                    TipBar.getInstance().show(mActionBar, msg, TipBar.Level.DONE);
                    finish();
                }
            }.GiftContact(qqValue, vxValue, telValue);
        });
        findViewById(R.id.contact_refuse).setOnClickListener(v -> new GiftNocontactRequest() {
            @Override
            public void onSuccessResult(String msg) {
                finish();
            }
        }.GiftNocontact());
    }
}
