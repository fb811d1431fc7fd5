/*
 * Lets the user write a post, shows the picked images in a four-column grid where each one can be
 * removed, and on publish drives the presenter's compress, upload and publish chain through the
 * view callbacks. When a cover is present it is placed at the front of the paths, so the first
 * uploaded URL can be split off again as the cover. A non-cancelable progress dialog stays up from
 * the first step until success or any error.
 */
package com.elrimex.loveu.ui.dynamic.publish;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrimex.loveu.R;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.event.RefreshEvent;
import com.elrimex.loveu.ui.entry.MainActivity;
import com.elrimex.loveu.util.ImageUtils;
import com.elrimex.loveu.util.TipBar;
import com.elrimex.loveu.util.ToastUtils;
import com.elrimex.loveu.view.LightActionBar;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Composes a post from text and the picked images. Mode 1 (feed, album): "list" of image paths.
 * Mode 2 (after sign-up): "data" cover path plus "list", which may end with the add tile; the
 * cover goes up first and the app opens afterwards.
 */
public class PublishActivity extends BaseActivity<PublishContract.View, PublishPresenter> implements PublishContract.View {
    public static final int MODE_DYNAMIC = 1;
    public static final int MODE_REGISTER = 2;

    private LightActionBar mActionBar;
    private EditText et_content;

    private int mMode;
    /**
     * Set only in register mode; a non-null mCover is what marks the first uploaded URL as the
     * cover.
     */
    private String mCover;
    private ItemAdapter mAdapter;
    private ProgressDialog mProgressDialog;

    @Override
    protected int bindLayout() {
        return R.layout.activity_dynamic_publish;
    }

    @Override
    protected PublishPresenter bindPresenter() {
        return new PublishPresenter(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onViewInit() {
        // A missing "mode" extra counts as feed mode, and the cover extra is read only in register
        // mode.
        mMode = getIntent().getIntExtra("mode", MODE_DYNAMIC);
        mCover = mMode == MODE_REGISTER ? getIntent().getStringExtra("data") : null;
        List<String> images = new ArrayList<>();
        List<String> list = (List<String>) getIntent().getSerializableExtra("list");
        if (list != null) {
            // The add-tile marker is dropped so that only real paths reach the grid and the
            // upload; a null "list" leaves the grid empty.
            for (String path : list) if (!"{IMAGE_ITEM_ADD}".equals(path)) images.add(path);
        }
        mActionBar = findViewById(R.id.actionbar);
        et_content = findViewById(R.id.et_content);
        RecyclerView rv_image = findViewById(R.id.rv_image);
        mActionBar.reset()
                .setTitle(R.string.title_publish)
                .setLeftIcon(R.drawable.left)
                .addLeftIconAction(v -> onBackPressed())
                .setRightText(R.string.text_publish)
                .addRightTextAction(v -> publish());
        mAdapter = new ItemAdapter();
        mAdapter.setNewData(images);
        rv_image.setLayoutManager(new GridLayoutManager(this, 4));
        rv_image.setAdapter(mAdapter);
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.hint_publishing));
        // Not cancelable, so the user can't dismiss it while the chain is still running.
        mProgressDialog.setCancelable(false);
    }

    private void publish() {
        // Refuses only when the trimmed text is blank and no images remain; the cover doesn't
        // count, so register mode with no images and no text is rejected too.
        if (TextUtils.isEmpty(et_content.getText().toString().trim()) && mAdapter.getData().isEmpty()) {
            TipBar.getInstance().show(mActionBar, R.string.hint_publish_empty, TipBar.Level.ERROR);
            return;
        }
        mProgressDialog.show();
        List<String> paths = new ArrayList<>();
        // Cover first: doUpload keeps file order, so for cover c and images a, b the paths are [c,
        // a, b] and the URLs come back as [C, A, B].
        if (mCover != null) paths.add(mCover);
        paths.addAll(mAdapter.getData());
        getPresenter().doCompress(this, paths);
    }

    @Override
    public void onError(Throwable e) {
        mProgressDialog.dismiss();
        TipBar.getInstance().show(mActionBar, e.getMessage(), TipBar.Level.ERROR);
    }

    @Override
    public void onCompressSuccess(List<File> files) {
        getPresenter().doUpload(files);
    }

    @Override
    public void onUploadSuccess(List<String> urls) {
        // 模式 2 时第一张是封面
        String cover = mCover == null ? null : urls.remove(0);
        getPresenter().doPublish(et_content.getText().toString().trim(), urls, cover);
    }

    @Override
    public void onPublishSuccess() {
        mProgressDialog.dismiss();
        // Posted on the default EventBus so subscribers can reload their lists.
        EventBus.getDefault().post(new RefreshEvent());
        ToastUtils.getInstance().show(R.string.toast_publish_success, Toast.LENGTH_SHORT);
        if (mMode == MODE_REGISTER) {
            // Register mode ends by opening the main screen; the two flags clear the current task,
            // so the screens below it leave the back stack.
            startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
        finish();
    }

    private class ItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        ItemAdapter() {
            super(R.layout.activity_dynamic_publish_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageUtils.getInstance().load(item, (ImageView) helper.getView(R.id.iv_image), R.drawable.holder_square);
            // The grid has no header, so the layout position is the data index to remove.
            helper.setOnClickListener(R.id.iv_clear, v -> mAdapter.remove(helper.getLayoutPosition()));
        }
    }
}
