/*
 * Binds four views of MyCollectActivity by id into its fields: the pull-to-refresh frame, the
 * article list, the no-data layout and its text. Each view is cast to its field's type.
 * findRequiredView fails with an error naming the field if an id is absent. unbind sets the same
 * four fields to null, so the activity must not use them after unbinding.
 */
package com.daltavik.bhjk.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lql.cptr.PtrClassicFrameLayout;
import com.daltavik.bhjk.R;

public class MyCollectActivity$$ViewBinder<T extends MyCollectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptr_layout, "field 'mPtrClassicFrameLayout'");
    target.mPtrClassicFrameLayout = finder.castView(view, R.id.ptr_layout, "field 'mPtrClassicFrameLayout'");
    view = finder.findRequiredView(source, R.id.lv_article, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_article, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'mNoDataLayout'");
    target.mNoDataLayout = finder.castView(view, R.id.ll_no_data, "field 'mNoDataLayout'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'mEmptyText'");
    target.mEmptyText = finder.castView(view, R.id.tv_empty, "field 'mEmptyText'");
  }

  @Override public void unbind(T target) {
    target.mPtrClassicFrameLayout = null;
    target.mListView = null;
    target.mNoDataLayout = null;
    target.mEmptyText = null;
  }
}
