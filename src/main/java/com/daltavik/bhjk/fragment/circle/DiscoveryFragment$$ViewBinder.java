/*
 * Connects DiscoveryFragment to its layout. bind stores the recommended-users list view and the
 * no-network layout in the fragment's fields, and gives three buttons debouncing click listeners
 * that call refresh, onDoyenCategoryBtnClicked and onHotPostingsBtnClicked. unbind clears only the
 * two view fields; the buttons keep their listeners, which reach the fragment through the final
 * target.
 */
package com.daltavik.bhjk.fragment.circle;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daltavik.bhjk.R;

public class DiscoveryFragment$$ViewBinder<T extends com.daltavik.bhjk.fragment.circle.DiscoveryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mSpecialRecommendListView, "field 'mSpecialRecommendListView'");
    target.mSpecialRecommendListView = finder.castView(view, R.id.mSpecialRecommendListView, "field 'mSpecialRecommendListView'");
    view = finder.findRequiredView(source, R.id.ll_no_net, "field 'mNoNetLayout'");
    target.mNoNetLayout = finder.castView(view, R.id.ll_no_net, "field 'mNoNetLayout'");
    // The view variable is reused for each button. findRequiredView throws if the id is not in the
    // layout, and its message names the method being bound.
    view = finder.findRequiredView(source, R.id.btn_refresh, "method 'refresh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refresh();
      }
    });
    view = finder.findRequiredView(source, R.id.mDoyenCategoryBtn, "method 'onDoyenCategoryBtnClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoyenCategoryBtnClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.mHotPostingsBtn, "method 'onHotPostingsBtnClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHotPostingsBtnClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mSpecialRecommendListView = null;
    target.mNoNetLayout = null;
  }
}
