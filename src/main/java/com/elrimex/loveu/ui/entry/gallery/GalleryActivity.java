/*
 * Shows a swipeable, full-screen pager of images from the launching intent, with a counter that
 * follows the selected page. onViewInit reads the extras and builds an inline PagerAdapter whose
 * pages are ImageViews created on demand. It keeps tv_index up to date through a page-change
 * listener and also sets it directly for the starting page. mImages is shared by the adapter and
 * showIndex and is never null once initialisation has run.
 */
package com.elrimex.loveu.ui.entry.gallery;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrimex.loveu.R;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图浏览："data" 为图片路径列表，"position" 为起始下标；点图片关闭
 */
public class GalleryActivity extends BaseActivity {

    /**
     * Backs both the adapter and the counter. It is replaced with an empty list when the extra is
     * missing, so neither needs a null check.
     */
    private List<String> mImages;
    private TextView tv_index;

    @Override
    protected int bindLayout() {
        return R.layout.activity_gallery;
    }

    @Override
    protected BasePresenter bindPresenter() {
        isDarkStatusBar = false;
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onViewInit() {
        mImages = (ArrayList<String>) getIntent().getSerializableExtra("data");
        // With no images the pager has zero pages, but showIndex still runs with a size of 0.
        if (mImages == null) mImages = new ArrayList<>();
        int position = getIntent().getIntExtra("position", 0);
        tv_index = findViewById(R.id.tv_index);
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is the ImageView returned from instantiateItem, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(GalleryActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(v -> finish());
                ImageUtils.getInstance().load(mImages.get(position), image);
                // ViewPager shows only children added here, so the view must be attached to the
                // container before it is returned as the page key.
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the view that instantiateItem added; pages are not cached for reuse.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        pager.setCurrentItem(position);
        // Sets the counter for the starting page directly, whether or not the listener fires for
        // it.
        showIndex(position);
    }

    private void showIndex(int position) {
        // position is zero-based, so one is added for display; e.g. page index 2 of 5 images
        // formats with the arguments 3 and 5.
        tv_index.setText(getString(R.string.text_gallery_index, position + 1, mImages.size()));
    }
}
