/*
 * Shows the ID check status from the cached App.idauth right away. Each time the screen resumes it
 * refreshes the status from the server and stores the new value back in App.idauth. The button to
 * the ID form is shown only for statuses 0 and 3.
 */
package com.elrimex.loveu.ui.me.cert.id;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elrimex.loveu.App;
import com.elrimex.loveu.R;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.http.API;
import com.elrimex.loveu.util.TipBar;
import com.elrimex.loveu.view.LightActionBar;
import com.valnorix.myapplibrary.http.HTTPCallback;

/**
 * 实名认证状态：0 未认证、1 已认证、2 审核中、3 未通过；未认证或未通过时可去认证
 */
public class IdStatusActivity extends BaseActivity {

    /**
     * Indexed directly by status, so the order must match the status numbers 0 to 3.
     */
    private static final int[] STATUS_TEXT = {
            R.string.text_id_status_0, R.string.text_id_status_1, R.string.text_id_status_2, R.string.text_id_status_3
    };

    private LightActionBar mActionBar;
    private TextView tv_status;
    private View bt_go;

    @Override
    protected int bindLayout() {
        return R.layout.activity_id_status;
    }

    @Override
    protected BasePresenter bindPresenter() {
        return null;
    }

    @Override
    protected void onViewInit() {
        mActionBar = findViewById(R.id.actionbar);
        tv_status = findViewById(R.id.tv_status);
        bt_go = findViewById(R.id.bt_go);
        mActionBar.reset()
                .setTitle(R.string.title_id_status)
                .setLeftIcon(R.drawable.left)
                .addLeftIconAction(v -> onBackPressed());
        bt_go.setOnClickListener(v -> startActivity(new Intent(this, IdActivity.class)));
        showStatus(App.idauth);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from IdActivity fetches the status again.
        API.buildRequest(API.getUserParams(), "index/idauth").execute(new HTTPCallback<Object>(this) {
            // A JSON object gives its "status" field and a number is used as it is. Anything else
            // is parsed from its text, and text that is not an integer throws
            // NumberFormatException.
            @Override
            public void onSuccess(Object data) {
                // info 是状态值，或带 status 的对象
                App.idauth = data instanceof JSONObject ? ((JSONObject) data).getIntValue("status")
                        : data instanceof Number ? ((Number) data).intValue() : Integer.parseInt(String.valueOf(data));
                showStatus(App.idauth);
            }

            @Override
            public void onFailure(Throwable t) {
                TipBar.getInstance().show(mActionBar, t.getMessage(), TipBar.Level.ERROR);
            }
        });
    }

    private void showStatus(int status) {
        // Out-of-range values, such as 5 or -1, are shown as status 0 and also reveal the button.
        if (status < 0 || status >= STATUS_TEXT.length) status = 0;
        tv_status.setText(STATUS_TEXT[status]);
        bt_go.setVisibility(status == 0 || status == 3 ? View.VISIBLE : View.GONE);
    }
}
