/*
 * Wires MyFollowersPostFragment's views after its layout is inflated. bind looks up five views by
 * id, casts each to its field's type and stores it on the target, then routes clicks on the
 * refresh button to target.refresh(). unbind clears those five fields so the fragment no longer
 * holds its views.
 */
package com.daltavik.bhjk.fragment.circle;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daltavik.bhjk.R;

public class MyFollowersPostFragment$$ViewBinder<T extends com.daltavik.bhjk.fragment.circle.MyFollowersPostFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field in its message, when the id is absent, so
    // every id here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.lv_post, "field 'mLvPost'");
    target.mLvPost = finder.castView(view, R.id.lv_post, "field 'mLvPost'");
    view = finder.findRequiredView(source, R.id.ptr_layout, "field 'mPtrClassicFrameLayout'");
    target.mPtrClassicFrameLayout = finder.castView(view, R.id.ptr_layout, "field 'mPtrClassicFrameLayout'");
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'mNodataLayout'");
    target.mNodataLayout = finder.castView(view, R.id.ll_no_data, "field 'mNodataLayout'");
    view = finder.findRequiredView(source, R.id.btn_go_follow, "field 'mGoFollowBtn'");
    target.mGoFollowBtn = finder.castView(view, R.id.btn_go_follow, "field 'mGoFollowBtn'");
    view = finder.findRequiredView(source, R.id.ll_no_net, "field 'mNoNetLayout'");
    target.mNoNetLayout = finder.castView(view, R.id.ll_no_net, "field 'mNoNetLayout'");
    view = finder.findRequiredView(source, R.id.btn_refresh, "method 'refresh'");
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // so rapid taps call refresh() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.refresh();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mLvPost = null;
    target.mPtrClassicFrameLayout = null;
    target.mNodataLayout = null;
    target.mGoFollowBtn = null;
    target.mNoNetLayout = null;
  }
}
