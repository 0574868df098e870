/*
 * Connects MyFollowersActivity's four view fields to the views with matching ids in its layout,
 * and clears them again on unbind. bind looks each id up in source through the finder, which
 * treats a missing view as an error and uses the quoted field name in its message, then casts the
 * view to the field's declared type.
 */
package com.daltavik.bhjk.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lql.cptr.PtrClassicFrameLayout;
import com.daltavik.bhjk.R;

public class MyFollowersActivity$$ViewBinder<T extends com.daltavik.bhjk.activity.MyFollowersActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mPtrClassicFrameLayout, "field 'mPtrClassicFrameLayout'");
    target.mPtrClassicFrameLayout = (PtrClassicFrameLayout) finder.castView(view, R.id.mPtrClassicFrameLayout, "field 'mPtrClassicFrameLayout'");
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.mListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'mNoDataLayout'");
    target.mNoDataLayout = (LinearLayout) finder.castView(view, R.id.ll_no_data, "field 'mNoDataLayout'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'mEmptyText'");
    target.mEmptyText = (TextView) finder.castView(view, R.id.tv_empty, "field 'mEmptyText'");
  }

  /**
   * Sets every bound field back to null so the activity no longer holds references to its views
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.mPtrClassicFrameLayout = null;
    target.mListView = null;
    target.mNoDataLayout = null;
    target.mEmptyText = null;
  }
}
