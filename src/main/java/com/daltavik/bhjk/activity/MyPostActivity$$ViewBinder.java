/*
 * Connects MyPostActivity's four view fields to the ptr_layout, lv_post, ll_no_data and tv_empty
 * views in its layout, and clears them on unbind. Each id is looked up in source with
 * findRequiredView, which treats a missing view as an error naming the quoted field, and is then
 * cast to the field's declared type.
 */
package com.daltavik.bhjk.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lql.cptr.PtrClassicFrameLayout;
import com.daltavik.bhjk.R;

public class MyPostActivity$$ViewBinder<T extends com.daltavik.bhjk.activity.MyPostActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptr_layout, "field 'mPtrClassicFrameLayout'");
    target.mPtrClassicFrameLayout = (PtrClassicFrameLayout) finder.castView(view, R.id.ptr_layout, "field 'mPtrClassicFrameLayout'");
    view = finder.findRequiredView(source, R.id.lv_post, "field 'mPostListView'");
    target.mPostListView = (ListView) finder.castView(view, R.id.lv_post, "field 'mPostListView'");
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'mNoDataLayout'");
    target.mNoDataLayout = (LinearLayout) finder.castView(view, R.id.ll_no_data, "field 'mNoDataLayout'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'mEmptyText'");
    target.mEmptyText = (TextView) finder.castView(view, R.id.tv_empty, "field 'mEmptyText'");
  }

  /**
   * Nulling the fields drops the activity's references to its views, so any use of them after
   * unbinding would hit null.
   */
  @Override public void unbind(T target) {
    target.mPtrClassicFrameLayout = null;
    target.mPostListView = null;
    target.mNoDataLayout = null;
    target.mEmptyText = null;
  }
}
