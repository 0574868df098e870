/*
 * Looks up the view with id lv_circle in the source and assigns it, cast to ListView, to
 * mCircleListView on bind; a missing or wrongly typed view makes the finder fail, and unbind nulls
 * the field.
 */
package com.daltavik.bhjk.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.daltavik.bhjk.R;

public class ChooseCircleActivity$$ViewBinder<T extends com.daltavik.bhjk.activity.ChooseCircleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.lv_circle, "field 'mCircleListView'");
    target.mCircleListView = (ListView) finder.castView(view, R.id.lv_circle, "field 'mCircleListView'");
  }

  @Override public void unbind(T target) {
    target.mCircleListView = null;
  }
}
