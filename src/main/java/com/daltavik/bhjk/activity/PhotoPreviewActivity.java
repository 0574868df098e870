/*
 * Shows a list of picture URIs full screen in a swipeable pager, with a toolbar title like 2/5 and
 * a delete button, and hands the list, possibly shortened, back as the activity result.
 * afterCreate reads the pictures and starting position from the intent and builds the pager.
 * onPageSelected keeps mPosition and the title in step with swiping, and onNextClick deletes the
 * current picture and rebuilds the pager. The back key, toolbar back and taps on a photo all go
 * through onBackClick, which sets the result.
 */
package com.daltavik.bhjk.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.daltavik.bhjk.R;
import com.daltavik.bhjk.common.view.gallery.HackyViewPager;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 显示大图
 */

public class PhotoPreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @Bind(R.id.vp_picture_preview)
    HackyViewPager mViewPager;

    private PagerAdapter mPagerAdapter;
    /**
     * Index of the picture on screen, kept in step with the pager so that deletion removes the
     * right entry.
     */
    private int mPosition;
    private ArrayList<String> mPictures;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture_preview;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initToolBar();
        mToolbar.showBackBtn();
        mToolbar.setNextBtn(R.mipmap.icon_delete);

        mPictures = getIntent().getStringArrayListExtra("pictures");
        mPosition = getIntent().getIntExtra("position", 0);
        // The title counts from 1, so position 0 of 5 pictures shows 1/5.
        mToolbar.setTitle((mPosition + 1) + "/" + mPictures.size());
        initPagerAdapter();

        mViewPager.setAdapter(mPagerAdapter);
        if (getIntent() != null) {
            mPosition = getIntent().getIntExtra("position", 0);
            mViewPager.setCurrentItem(mPosition);
        }
        mViewPager.setOnPageChangeListener(this);
    }

    @Override
    protected void onBackClick() {
        // Puts the current, possibly shortened, picture list in the result with RESULT_OK before
        // the base class handles the back action.
        Intent intent = new Intent();
        intent.putStringArrayListExtra("pictures", mPictures);
        setResult(RESULT_OK, intent);
        super.onBackClick();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routing the hardware back key here makes it return the same result as the toolbar back
        // button; other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initPagerAdapter() {
        mPagerAdapter = new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            @Override
            public int getCount() {
                return mPictures.size();
            }

            @Override
            public View instantiateItem(ViewGroup container, int position) {
                PhotoView photoView = new PhotoView(container.getContext());
                photoView.setImageURI(Uri.parse(mPictures.get(position)));
                // Tapping the photo or the space around it closes the preview through onBackClick,
                // so it also returns the result.
                photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float x, float y) {
                        onBackClick();
                    }
                });
                photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(View view, float x, float y) {
                        onBackClick();
                    }
                });
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        };
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        mPosition = position;
        mToolbar.setTitle((mPosition + 1) + "/" + mPictures.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onNextClick() {
        super.onNextClick();

        // Deleting the only picture empties the list and closes the preview. Otherwise mPosition
        // is clamped to the new last index, so removing index 2 of 3 pictures moves to index 1 and
        // shows 2/2.
        mPictures.remove(mPosition);

        if (mPictures.size() == 0) {
            onBackClick();
        } else {
            if (mPosition > mPictures.size() - 1) {
                mPosition--;
            }
            mToolbar.setTitle((mPosition + 1) + "/" + mPictures.size());
            // A fresh adapter is set because this one does not override getItemPosition, so
            // notifying a data change alone would leave the old pages on screen.
            initPagerAdapter();
            mViewPager.setAdapter(mPagerAdapter);
            mViewPager.setCurrentItem(mPosition);
        }
    }
}
