/*
 * Binds two required views from the source: lv_post as the ListView mLvPost and ptr_layout as the
 * PtrClassicFrameLayout mPtrClassicFrameLayout. Each lookup fails if the view is absent or of
 * another type; unbind nulls both fields.
 */
package com.daltavik.bhjk.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lql.cptr.PtrClassicFrameLayout;
import com.daltavik.bhjk.R;

public class CircleDetailActivity$$ViewBinder<T extends com.daltavik.bhjk.activity.CircleDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.lv_post, "field 'mLvPost'");
    target.mLvPost = (ListView) finder.castView(view, R.id.lv_post, "field 'mLvPost'");
    view = (View) finder.findRequiredView(source, R.id.ptr_layout, "field 'mPtrClassicFrameLayout'");
    target.mPtrClassicFrameLayout = (PtrClassicFrameLayout) finder.castView(view, R.id.ptr_layout, "field 'mPtrClassicFrameLayout'");
  }

  @Override public void unbind(T target) {
    target.mLvPost = null;
    target.mPtrClassicFrameLayout = null;
  }
}
