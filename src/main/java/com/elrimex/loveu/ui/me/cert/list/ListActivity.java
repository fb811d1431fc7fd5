/*
 * Runs one certificate submission for the type given by the int extra "data", which defaults to 1.
 * The user picks an image, which is compressed with Luban and uploaded by the presenter.
 * onUploadSuccess then commits the returned image with the type, and onCommitSuccess sets
 * RESULT_OK and closes the screen. The status text comes from the stored User's description for
 * that type.
 */
package com.elrimex.loveu.ui.me.cert.list;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.elrimex.loveu.App;
import com.elrimex.loveu.R;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.bean.User;
import com.elrimex.loveu.util.ImageUtils;
import com.elrimex.loveu.util.PictureUtils;
import com.elrimex.loveu.util.TipBar;
import com.elrimex.loveu.view.LightActionBar;

import java.io.File;
import java.util.List;

import me.shaohui.advancedluban.Luban;

/**
 * 学历/房产/车产认证（"data" 1/2/3）：上传证件照后提交；"boolean" 为 true 时直接打开相册
 */
public class ListActivity extends BaseActivity<ListContract.View, ListPresenter> implements ListContract.View {

    private static final int REQUEST_IMAGE = 1;

    @BindView(R.id.actionbar)
    LightActionBar mActionBar;
    @BindView(R.id.cert_status)
    TextView mStatus;
    @BindView(R.id.cert_hint)
    TextView mHint;
    @BindView(R.id.cert_image)
    ImageView mImage;

    private int mType;
    /**
     * Stays null until an image is picked, and doCommit refuses to run until then.
     */
    private String mPath;

    @Override
    protected int bindLayout() {
        return R.layout.activity_me_cert_list;
    }

    @Override
    protected ListPresenter bindPresenter() {
        return new ListPresenter(this);
    }

    @Override
    protected void onViewInit() {
        mType = getIntent().getIntExtra("data", 1);
        // Any type other than 2 or 3 falls back to the academic title and description.
        int title = mType == 2 ? R.string.text_me_cert_house : mType == 3 ? R.string.text_me_cert_car : R.string.text_me_cert_academic;
        mActionBar.reset().setTitle(title).setLeftIcon(R.drawable.left).addLeftIconAction(v -> onBackPressed());
        User user = App.realm.where(User.class).findFirst();
        String desc = user == null ? null : mType == 2 ? user.getHouseDesc() : mType == 3 ? user.getCarDesc() : user.getAcademicDesc();
        mStatus.setText(desc == null ? getString(R.string.text_cert_none) : desc);
        mHint.setText(R.string.text_cert_hint);
        if (getIntent().getBooleanExtra("boolean", false)) chooseImage();
    }

    @OnClick(R.id.cert_image)
    protected void chooseImage() {
        // The picked image comes back in onActivityResult under REQUEST_IMAGE.
        PictureUtils.openGalleryWithCrop(this, REQUEST_IMAGE);
    }

    @OnClick(R.id.cert_commit)
    protected void doCommit() {
        if (mPath == null) {
            TipBar.getInstance().show(mActionBar, R.string.text_cert_upload, TipBar.Level.ERROR);
            return;
        }
        // Compression runs first and its output file is uploaded. A compression error reaches
        // onError just like a request error.
        Luban.compress(this, new File(mPath)).putGear(4).setMaxSize(500).asObservable()
                .subscribe(file -> getPresenter().doUpload(file), this::onError);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_IMAGE) {
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            if (!list.isEmpty()) {
                LocalMedia media = list.get(0);
                // Uses the cropped file when there is one, otherwise the original path; only the
                // first selected item is used.
                mPath = media.getCutPath() != null ? media.getCutPath() : media.getPath();
                ImageUtils.getInstance().load(mPath, mImage);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        TipBar.getInstance().show(mActionBar, e.getMessage(), TipBar.Level.ERROR);
    }

    @Override
    public void onUploadSuccess(String image) {
        // Starts the second request, committing the image value the server returned together with
        // this screen's type.
        getPresenter().doCommit(mType, image);
    }

    @Override
    public void onCommitSuccess() {
        TipBar.getInstance().show(mActionBar, R.string.toast_cert_commit, TipBar.Level.DONE);
        mStatus.setText(R.string.text_cert_wait);
        // The caller learns of success through RESULT_OK, which is set before the screen finishes.
        setResult(RESULT_OK);
        finish();
    }
}
