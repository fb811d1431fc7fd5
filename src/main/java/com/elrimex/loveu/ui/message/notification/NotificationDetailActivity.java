/*
 * Displays one notification passed in the intent under "data", showing its title, its time in
 * friendly format and its content. The "mode" extra picks the action bar title.
 */
package com.elrimex.loveu.ui.message.notification;

import android.widget.TextView;

import butterknife.BindView;

import com.elrimex.loveu.R;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.bean.Notification;
import com.elrimex.loveu.util.CommonUtils;
import com.elrimex.loveu.view.LightActionBar;

public class NotificationDetailActivity extends BaseActivity {

    @BindView(R.id.actionbar)
    LightActionBar mActionBar;

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_time)
    TextView mTime;
    @BindView(R.id.tv_content)
    TextView mContent;

    @Override
    protected int bindLayout() {
        return R.layout.activity_message_notification_detail;
    }

    @Override
    protected BasePresenter bindPresenter() {
        return null;
    }

    @Override
    protected void onViewInit() {
        // The extra must be present, since its getters are called directly below;
        // NotificationFragment puts the clicked Notification here.
        Notification data = (Notification) getIntent().getSerializableExtra("data");
        // Mode 1, which is also the default when the extra is absent, selects the
        // system-notification title; any other value selects the push title.
        mActionBar.reset().setTitle(getIntent().getIntExtra("mode", 1) == 1 ? R.string.hint_notification_sys : R.string.hint_notification_push).setLeftIcon(R.drawable.left).addLeftIconAction(v -> onBackPressed());
        mTitle.setText(data.getTitle());
        mTime.setText(CommonUtils.getFriendlyTime(data.getTime(),"MM-dd HH:mm"));
        mContent.setText(data.getContent());
    }
}
