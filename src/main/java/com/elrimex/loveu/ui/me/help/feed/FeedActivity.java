/*
 * Collects feedback text and images and submits them through FeedPresenter as a chain: startCommit
 * asks for compression, onCompressSuccess starts the upload, onUploadSuccess sends the commit with
 * the typed text, and onCommitSuccess closes the screen. A progress dialog stays up from the start
 * of the chain until the commit succeeds or onError reports a failure. The image grid holds path
 * strings plus a marker item drawn as the add button. selectedMedia mirrors the picked media, so
 * the picker reopens with the current selection.
 */
package com.elrimex.loveu.ui.me.help.feed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.elrimex.loveu.R;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.util.KeyboardUtils;
import com.elrimex.loveu.util.ImageUtils;
import com.elrimex.loveu.util.PictureUtils;
import com.elrimex.loveu.util.TipBar;
import com.elrimex.loveu.view.LightActionBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeedActivity extends BaseActivity<FeedContract.View,FeedPresenter> implements FeedContract.View{
    @BindView(R.id.actionbar) LightActionBar mActionBar;
    @BindView(R.id.content) EditText mContent;
    @BindView(R.id.list) RecyclerView mList;
    @BindView(R.id.count) TextView mCount;
    /**
     * onActivityResult acts only on results that carry this request code.
     */
    private static final int REQUEST_CODE=0;

    private ArrayList<String> images;
    /**
     * Passed back to the picker so it reopens with the current selection, and replaced on each
     * pick and each removal.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>(6);
    private ItemAdapter mAdapter;
    private ProgressDialog mProgressDialog;

   @Override protected void onDestroy() {
        super.onDestroy();
        // Detaches the watcher before the references are dropped, so no later text change reaches
        // updateCharCount.
        mContent.removeTextChangedListener(mWatcher);
        mContent = null;
        mWatcher = null;
    }

   @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            // The grid is rebuilt from the picker's full result, so earlier paths are replaced,
            // not appended to.
            ArrayList<String> images = new ArrayList<>(6);
            selectedMedia = PictureSelector.obtainMultipleResult(data);
            rx.Observable.from(selectedMedia).subscribe(item -> images.add(item.getPath()));
            // Example: three picked paths get the marker appended as a fourth item, while four
            // picked paths get none, so the add button disappears.
            pretreatment(images);
            mAdapter.setNewData(images);
        }
    }

   @Override public void onError(Throwable e) {
        TipBar.getInstance().show(mActionBar,e.getMessage(), TipBar.Level.ERROR);
        // The presenter reports compress, upload and commit failures here, so the dialog has to
        // close here as well.
        mProgressDialog.dismiss();
    }

   @Override protected int bindLayout() {
        return R.layout.activity_me_feed;
    }

   @Override protected FeedPresenter bindPresenter() {
        return new FeedPresenter(this);
    }

   @Override protected void onViewInit() {
        mActionBar.reset()
                .setTitle(R.string.title_feed)
                .setLeftIcon(R.drawable.left)
                .addLeftIconAction(v-> onBackPressed())
                .setRightText(R.string.hint_commit)
                .addRightTextAction(v->startCommit());
        // Caps the text at 1000 characters, and replaces with nothing any input chunk equal to a
        // single space or a single newline; other chunks pass unchanged.
        mContent.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(1000),
                (source, start, end, dest, dstart, dend)-> source.equals(" ") || source.equals("\n") ? "" : source
        });
        mContent.setOnFocusChangeListener((v, hasFocus) -> { if (!hasFocus) KeyboardUtils.hide(mContent); });
        mContent.addTextChangedListener(mWatcher);
        // Setting the text fires the watcher, which sets the initial counter and the commit text
        // colour.
        mContent.setText(null);

        mProgressDialog=new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.hint_uploading));
        mProgressDialog.setCancelable(false);

        mAdapter=new ItemAdapter(R.layout.activity_image_item);
        // The grid starts with only the add-button marker.
        mAdapter.addData("{IMAGE_ITEM_ADD}");

        mList.setLayoutManager(new GridLayoutManager(this,4));
        mList.setAdapter(mAdapter);

        KeyboardUtils.show(mContent);
    }

    @Override
    public void onCompressSuccess(List<File> files) {
        // files is null when no image was chosen; the presenter passes that null on, so the commit
        // is sent without images.
        getPresenter().doUpload(files);
    }

    @Override
    public void onUploadSuccess(List<String> urls) {
        // The text is read now, at commit time, so edits made while uploading are included.
        getPresenter().doCommit(this,urls,mContent.getText().toString());
    }

    @Override public void onCommitSuccess() {
        mProgressDialog.dismiss();
       TipBar.getInstance().show(mActionBar,R.string.hint_commit_success, TipBar.Level.DONE);
       finish();
    }

    private TextWatcher mWatcher = new TextWatcher() {
       @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
       // Only this callback does work: it passes the new total length to the counter.
       @Override public void onTextChanged(CharSequence s, int start, int before, int count) { updateCharCount(s.length()); }
       @Override public void afterTextChanged(Editable s){}
    };

   private class ItemAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

        ItemAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }

      /**
       * The marker string is drawn as the add button, which opens the picker and hides the clear
       * icon. Any other item is an image path, loaded into the cell with a clear icon that removes
       * it.
       */
      @Override protected void convert(BaseViewHolder helper, String item) {
          if (item.equals("{IMAGE_ITEM_ADD}")) {
            helper.setImageResource(R.id.iv_image,R.drawable.ic_add_feedback_photo);
            helper.setOnClickListener(R.id.iv_image,v-> chooseImage());
            helper.setVisible(R.id.iv_clear,false);
          } else {
            ImageUtils.getInstance().load(item,helper.getView(R.id.iv_image));
            helper.setVisible(R.id.iv_clear,true);
            // The position is read at click time, so it still matches the cell after earlier
            // removals have shifted it.
            helper.setOnClickListener(R.id.iv_clear,v-> removeImage(helper.getLayoutPosition()));
          }
       }
   }

    // Adds the "add image" placeholder while there is room, drops it when the list is full.
    private void pretreatment(List<String> items) {
        if (!items.contains("{IMAGE_ITEM_ADD}")) {
            // Only a size below 4 without a marker, or exactly 5 with one, changes the list; other
            // sizes pass through unchanged.
            if (items.size() < 4) items.add(items.size(), "{IMAGE_ITEM_ADD}");
        } else {
            if (items.size() == 5) items.remove("{IMAGE_ITEM_ADD}");
        }
    }

    private void chooseImage() {
        PictureUtils.openDynamicGallery(this,REQUEST_CODE,selectedMedia);
    }

    private void removeImage(int position) {
        // Drops every media entry whose path equals the clicked item. This has to run before the
        // adapter removal below, because after it getItem(position) would return the next item.
        List<LocalMedia> kept=new ArrayList<>(5);
        if(selectedMedia!=null) {
            rx.Observable.from(selectedMedia).filter(item->!item.getPath().equals(mAdapter.getItem(position))).subscribe(kept::add);
        }
        mAdapter.remove(position);
        selectedMedia=kept;
        // Re-checks the marker on the shortened list, e.g. four paths minus one leaves three and
        // the marker returns, then redraws the grid.
        pretreatment(mAdapter.getData());
        mAdapter.notifyDataSetChanged();
    }

    private void startCommit() {
        // Empty text blocks the submit, even when images are present.
        if(mContent.getText().toString().equals("")){
            TipBar.getInstance().show(mActionBar,R.string.text_no_content, TipBar.Level.ERROR);
        }else {
            mProgressDialog.show();
            List<String> paths=new ArrayList<>();
            // Copies the grid and drops the marker, leaving only real paths; with no images the
            // list is empty and the chain skips straight to the commit.
            rx.Observable.from(mAdapter.getData()).subscribe(paths::add);
            paths.remove("{IMAGE_ITEM_ADD}");
            getPresenter().doCompress(this,paths);
        }
    }

    private void updateCharCount(int count) {
        // The commit text uses the red resource when there is text and the other resource when it
        // is empty.
        mActionBar.getRightTextView().setTextColor(count > 0 ? getResources().getColor(R.color.red_light_fd6566) : getResources().getColor(R.color.white_cecece));
        mCount.setText(getString(R.string.hint_count_feed, count));
    }
}
