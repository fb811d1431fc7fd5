/*
 * Lets the user choose one cropped main image and a grid of further images, then passes both to
 * the publish screen. The main image path lives in mImagePath. The grid images live as path
 * strings in the adapter's list, and pretreatment appends the "{IMAGE_ITEM_ADD}" marker tile to
 * that list while it holds fewer than four entries. Picker results come back through
 * onActivityResult, and every change ends in checkInput, which enables the next button only when
 * the main image and at least one grid image are set. Back asks first and can move on to the look
 * screen instead.
 */
package com.elrimex.loveu.ui.entry;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.elrimex.loveu.App;
import com.elrimex.loveu.R;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.bean.User;
import com.elrimex.loveu.ui.dynamic.publish.PublishActivity;
import com.elrimex.loveu.ui.entry.gallery.GalleryActivity;
import com.elrimex.loveu.ui.entry.look.index.IndexActivity;
import com.elrimex.loveu.util.ImageUtils;
import com.elrimex.loveu.util.PictureUtils;
import com.elrimex.loveu.view.LightActionBar;
import com.elrimex.loveu.view.SquareImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;

public class ImageActivity extends BaseActivity {

    /**
     * Request codes given to the picker, so onActivityResult can tell the cropped main-image pick
     * from the multi-pick for the grid.
     */
    private static final int REQUEST_IMAGE = 0x00;
    private static final int REQUEST_PUBLISH = 0x01;

    @BindView(R.id.actionbar)
    LightActionBar mActionbar;
    @BindView(R.id.iv_image)
    SquareImageView iv_image;
    @BindView(R.id.iv_clear)
    ImageView iv_clear;
    @BindView(R.id.tv_image)
    TextView tv_image;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.bt_next)
    Button bt_next;

    private String mImagePath;
    private ItemAdapter mAdapter;

    /**
     * Last multi-pick result; it is handed back to the picker so the chosen images come
     * preselected, and removeImage trims it to match the grid.
     */
    private List<LocalMedia> selectedMediaList;

    @Override
    public void onBackPressed() {
        // Back does not close the screen by itself: the dialog either moves on to the look screen
        // or is dismissed, and the user stays here.
        new AlertDialog.Builder(ImageActivity.this)
                .setMessage(R.string.back_image)
                .setPositiveButton(R.string.hint_look_first, (dialog, which) -> launchLook())
                .setNegativeButton(R.string.hint_cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves every current choice as it was.
        if (resultCode != RESULT_OK) return;
        final ArrayList<String> images = new ArrayList<>(6);
        switch (requestCode) {
            case REQUEST_IMAGE:
                List<LocalMedia> pickedImages = PictureSelector.obtainMultipleResult(data);
                // Only the first picked item is used, and its crop output path is taken rather
                // than its source path.
                if (pickedImages != null && pickedImages.size() > 0)
                    loadImage(pickedImages.get(0).getCutPath());
                break;

            case REQUEST_PUBLISH:
                // The grid is rebuilt from the whole pick each time, replacing the old list; for
                // example three picked paths become three paths plus the marker, and four paths
                // get no marker.
                selectedMediaList = PictureSelector.obtainMultipleResult(data);
                if (selectedMediaList == null) return;
                Observable.from(selectedMediaList).subscribe(it -> images.add(it.getPath()));
                pretreatment(images);
                mAdapter.setNewData(images);
                checkInput();
                break;
        }
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_image;
    }

    @Override
    protected BasePresenter bindPresenter() {
        return null;
    }

    @Override
    protected void onViewInit() {
        mActionbar.reset()
                .setTitle(R.string.title_image)
                .setLeftIcon(R.drawable.left)
                .addLeftIconAction(view -> onBackPressed());

        tv_image.setOnClickListener(view -> chooseImage(REQUEST_IMAGE));

        iv_image.setOnClickListener(view -> {
            if (mImagePath != null) launchGallery(0, mImagePath);
        });

        // Clears only the main image; the grid keeps its images.
        iv_clear.setOnClickListener(view -> {
            iv_image.setImageDrawable(null);
            mImagePath = null;
            checkInput();
        });

        bt_next.setOnClickListener(view -> launchPublish());

        // The grid starts with only the marker tile, which checkInput counts as empty.
        final ArrayList<String> data = new ArrayList<>();
        data.add("{IMAGE_ITEM_ADD}");
        mAdapter = new ItemAdapter(R.layout.activity_image_item);
        mAdapter.addData(data);
        rv_list.setLayoutManager(new GridLayoutManager(ImageActivity.this, 4));
        rv_list.setAdapter(mAdapter);
    }

    private void chooseImage(int requestCode) {
        if (requestCode == REQUEST_IMAGE) {
            PictureUtils.openGalleryWithCrop(this, requestCode);
        } else {
            PictureUtils.openDynamicGallery(this, requestCode, selectedMediaList);
        }
    }

    private void loadImage(String path) {
        this.mImagePath = path;
        ImageUtils.getInstance().load(path, iv_image);
        checkInput();
    }

    private void checkInput() {
        boolean hasImage = mImagePath != null;
        // True when the list holds a real image, meaning it is neither empty nor the marker alone;
        // for example ["a.jpg", marker] gives true and [marker] gives false.
        boolean hasItems = (mAdapter.getData().size() != 1 || !mAdapter.getData().contains("{IMAGE_ITEM_ADD}")) && mAdapter.getData().size() != 0;
        boolean can = hasImage && hasItems;
        bt_next.setEnabled(can);
        bt_next.setBackgroundResource(can ? R.drawable.button_black_enable : R.drawable.button_black_disable);
        tv_image.setVisibility(hasImage ? View.GONE : View.VISIBLE);
        iv_clear.setVisibility(hasImage ? View.VISIBLE : View.GONE);
    }

    /**
     * Changes the given list in place: with no marker and fewer than four entries the marker is
     * appended at the end, and with the marker present and five entries it is removed. Because the
     * marker always goes last, an image's row position matches its index once the marker is
     * filtered out.
     */
    private void pretreatment(List<String> items) {
        if (!items.contains("{IMAGE_ITEM_ADD}")) {
            if (items.size() < 4) items.add(items.size(), "{IMAGE_ITEM_ADD}");
        } else {
            if (items.size() == 5) items.remove("{IMAGE_ITEM_ADD}");
        }
    }

    private void removeImage(int position) {
        final ArrayList<LocalMedia> keptMedia = new ArrayList<>(5);
        if (selectedMediaList != null) {
            // The item at position is read here, before mAdapter.remove below; swapping the two
            // steps would compare against the next row's path. Every picked item with that path is
            // dropped.
            Observable.from(selectedMediaList).filter(it -> !it.getPath().equals(mAdapter.getItem(position)))
                    .subscribe(keptMedia::add);
        }
        mAdapter.remove(position);
        selectedMediaList = keptMedia;
        // Puts the marker back when the removal leaves too few entries; for example four images
        // minus one leave three, and the marker becomes the fourth tile.
        pretreatment(mAdapter.getData());
        mAdapter.notifyDataSetChanged();
        checkInput();
    }

    private void launchPublish() {
        Intent intent = new Intent(ImageActivity.this, PublishActivity.class);
        intent.putExtra("mode", 2);
        intent.putExtra("data", mImagePath);
        // The adapter list is sent as it stands, so it still holds the marker tile when one was
        // appended.
        intent.putExtra("list", (Serializable) mAdapter.getData());
        startActivity(intent);
    }

    private void launchLook() {
        // Needs a stored User row, whose gender is passed on to the look screen.
        User user = App.realm.where(User.class).findFirst();
        Intent intent = new Intent(ImageActivity.this, IndexActivity.class);
        intent.putExtra("gender", user.getGender());
        intent.putExtra("search_type", 2);
        intent.putExtra("user_type", 1);
        intent.putExtra("boolean", true);
        startActivity(intent);
    }

    /**
     * With no paths given, opens the grid's images in list order with the marker filtered out;
     * with paths given, shows just those. position is the index to start on.
     */
    private void launchGallery(int position, String... images) {
        ArrayList<String> data = new ArrayList<>();
        if (images.length == 0)
            Observable.from(mAdapter.getData()).filter(s -> !s.equals("{IMAGE_ITEM_ADD}")).subscribe(data::add);
        else
            Collections.addAll(data, images);
        Intent intent = new Intent(ImageActivity.this, GalleryActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    private class ItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        ItemAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            if (item.equals("{IMAGE_ITEM_ADD}")) {
                helper.setImageResource(R.id.iv_image, R.drawable.add);
                // The marker tile hides its clear button and opens the multi-image picker.
                helper.setOnClickListener(R.id.iv_image, view -> chooseImage(REQUEST_PUBLISH));
                helper.setVisible(R.id.iv_clear, false);
            } else {
                ImageUtils.getInstance().load(item, helper.getView(R.id.iv_image));
                helper.setVisible(R.id.iv_clear, true);
                // getLayoutPosition is read at click time, not at bind time, so the index stays
                // right after earlier rows are removed.
                helper.setOnClickListener(R.id.iv_clear, view -> removeImage(helper.getLayoutPosition()));
                helper.setOnClickListener(R.id.iv_image, view -> launchGallery(helper.getLayoutPosition()));
            }
        }
    }

}
