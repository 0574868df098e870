/*
 * Connects CircleListFragment to its inflated layout. bind looks up the list view, the
 * pull-to-refresh frame and the no-network layout by id, stores them in the fragment's fields, and
 * sends clicks on the refresh button to the fragment's refresh method. unbind nulls the three view
 * fields, so the fragment keeps no views once its layout is gone.
 */
package com.daltavik.bhjk.fragment.circle;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daltavik.bhjk.R;

public class CircleListFragment$$ViewBinder<T extends com.daltavik.bhjk.fragment.circle.CircleListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mCirclesListView, "field 'mCirclesListView'");
    target.mCirclesListView = finder.castView(view, R.id.mCirclesListView, "field 'mCirclesListView'");
    view = finder.findRequiredView(source, R.id.ptr_layout, "field 'mPtrClassicFrameLayout'");
    target.mPtrClassicFrameLayout = finder.castView(view, R.id.ptr_layout, "field 'mPtrClassicFrameLayout'");
    view = finder.findRequiredView(source, R.id.ll_no_net, "field 'mNoNetLayout'");
    target.mNoNetLayout = finder.castView(view, R.id.ll_no_net, "field 'mNoNetLayout'");
    // The retry button is looked up only to attach a listener; the debouncing listener ignores a
    // second click that comes too soon after the first.
    view = finder.findRequiredView(source, R.id.btn_refresh, "method 'refresh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refresh();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mCirclesListView = null;
    target.mPtrClassicFrameLayout = null;
    target.mNoNetLayout = null;
  }
}
