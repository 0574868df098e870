/*
 * Connects PhotoPreviewActivity's mViewPager field to the vp_picture_preview view, failing if that
 * view is missing, and sets the field back to null on unbind.
 */
package com.daltavik.bhjk.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.daltavik.bhjk.R;
import com.daltavik.bhjk.common.view.gallery.HackyViewPager;

public class PhotoPreviewActivity$$ViewBinder<T extends com.daltavik.bhjk.activity.PhotoPreviewActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_picture_preview, "field 'mViewPager'");
    target.mViewPager = (HackyViewPager) finder.castView(view, R.id.vp_picture_preview, "field 'mViewPager'");
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
  }
}
