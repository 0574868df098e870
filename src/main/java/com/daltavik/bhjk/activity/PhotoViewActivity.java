/*
 * Shows a swipeable full-screen gallery of the strings in the intent's pictures extra, opening at
 * the position extra. The pager adapter builds one PhotoView per page on demand, fills it through
 * showPicture and closes the screen on a tap, while a page-change listener keeps the count label
 * in step. mPictures is read once in afterCreate and then shared by the adapter and showCount, so
 * the pictures extra must be present.
 */
package com.daltavik.bhjk.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.daltavik.bhjk.R;
import com.daltavik.bhjk.common.view.gallery.HackyViewPager;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 全屏查看图片：网址或文件路径，从给定位置开始，点击关闭
 */
public class PhotoViewActivity extends BaseActivity {

    /**
     * Set once from the intent; the adapter and showCount both read this same list.
     */
    private ArrayList<String> mPictures;
    private TextView mCountText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_view;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mPictures = getIntent().getStringArrayListExtra("pictures");
        // Falls back to the first picture when no position is given.
        int position = getIntent().getIntExtra("position", 0);
        mCountText = (TextView) findViewById(R.id.tv_count);
        HackyViewPager viewPager = (HackyViewPager) findViewById(R.id.vp_photo);

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPictures.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its PhotoView itself, as returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages are not recycled: each call builds a new view, and destroyItem only
                // detaches it.
                PhotoView photoView = new PhotoView(container.getContext());
                showPicture(photoView, mPictures.get(position));
                // Taps reported by either this listener or the photo-tap listener below close the
                // gallery.
                photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float x, float y) {
                        finish();
                    }
                });
                photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(View view, float x, float y) {
                        finish();
                    }
                });
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the view that instantiateItem returned for this page.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the label in step as the user swipes.
                showCount(position);
            }
        });
        // showCount is also called directly, because setCurrentItem to the item already shown,
        // such as position 0, does not fire onPageSelected.
        viewPager.setCurrentItem(position);
        showCount(position);
    }

    /**
     * "2/5" for the second of five pictures.
     */
    private void showCount(int position) {
        // Positions start at 0, hence the +1: position 4 of 5 pictures shows "5/5".
        mCountText.setText((position + 1) + "/" + mPictures.size());
    }

    /**
     * A web address goes through Fresco's pipeline, anything else is read as a file path.
     */
    private void showPicture(final PhotoView photoView, String picture) {
        // Any string starting with http, https included, takes the network path; anything else is
        // decoded from disk on the UI thread, and an unreadable file yields a null bitmap and an
        // empty page.
        if (!picture.startsWith("http")) {
            photoView.setImageBitmap(BitmapFactory.decodeFile(picture));
            return;
        }
        // The second argument is the caller context passed to the pipeline, left null here.
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline()
                .fetchDecodedImage(ImageRequest.fromUri(Uri.parse(picture)), null);
        // UiThreadImmediateExecutorService delivers these callbacks on the main thread, so the
        // view can be updated directly inside them.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // The pipeline's bitmap is only valid inside this call, so the view gets a copy.
                if (bitmap != null) {
                    // false makes the copy immutable.
                    photoView.setImageBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, false));
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // The page stays empty; a tap still closes it.
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }
}
