/*
 * Binds HealthCircleFragment's view pager, found by the container id, into mViewPager, and makes
 * the publish button call onPublishBtnClicked through a debouncing listener; unbind clears only
 * mViewPager.
 */
package com.daltavik.bhjk.fragment.circle;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daltavik.bhjk.R;

public class HealthCircleFragment$$ViewBinder<T extends com.daltavik.bhjk.fragment.circle.HealthCircleFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.container, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.mPublishBtn, "method 'onPublishBtnClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublishBtnClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mViewPager = null;
  }
}
