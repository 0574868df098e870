/*
 * Binds the pull-to-refresh frame and the post ListView of the hot posts screen into the target's
 * fields by id. findRequiredView fails if either view is absent, and unbind sets both fields back
 * to null.
 */
package com.daltavik.bhjk.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lql.cptr.PtrClassicFrameLayout;
import com.daltavik.bhjk.R;

public class HotPostActivity$$ViewBinder<T extends HotPostActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptr_layout, "field 'mPtrClassicFrameLayout'");
    target.mPtrClassicFrameLayout = finder.castView(view, R.id.ptr_layout, "field 'mPtrClassicFrameLayout'");
    view = finder.findRequiredView(source, R.id.lv_post, "field 'mPostListView'");
    target.mPostListView = finder.castView(view, R.id.lv_post, "field 'mPostListView'");
  }

  @Override public void unbind(T target) {
    target.mPtrClassicFrameLayout = null;
    target.mPostListView = null;
  }
}
