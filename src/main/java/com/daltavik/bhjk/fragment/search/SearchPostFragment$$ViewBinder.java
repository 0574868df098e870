/*
 * Connects a SearchPostFragment's fields to its layout: bind finds the post list and no-data
 * layout by id and casts them into the target, and unbind clears both fields to null.
 */
package com.daltavik.bhjk.fragment.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.daltavik.bhjk.R;

public class SearchPostFragment$$ViewBinder<T extends SearchPostFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing lv_post id makes findRequiredView fail, with the quoted field name used in its
    // message.
    view = finder.findRequiredView(source, R.id.lv_post, "field 'mPostListView'");
    target.mPostListView = finder.castView(view, R.id.lv_post, "field 'mPostListView'");
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'mNoDataLayout'");
    target.mNoDataLayout = finder.castView(view, R.id.ll_no_data, "field 'mNoDataLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mPostListView = null;
    target.mNoDataLayout = null;
  }
}
