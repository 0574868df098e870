/*
 * Connects a SearchUserFragment's fields to its layout: bind finds the user list and no-data
 * layout by id and casts them into mUserListView and mNodataLayout, and unbind nulls both.
 */
package com.daltavik.bhjk.fragment.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.daltavik.bhjk.R;

public class SearchUserFragment$$ViewBinder<T extends SearchUserFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when lv_user is missing from source; the quoted text names the field
    // in that failure message.
    view = finder.findRequiredView(source, R.id.lv_user, "field 'mUserListView'");
    target.mUserListView = finder.castView(view, R.id.lv_user, "field 'mUserListView'");
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'mNodataLayout'");
    target.mNodataLayout = finder.castView(view, R.id.ll_no_data, "field 'mNodataLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mUserListView = null;
    target.mNodataLayout = null;
  }
}
