/*
 * Binds the view with id dgv in the source to the activity's mDraggableGridView field on bind,
 * failing if it is missing or of another type, and sets that field back to null on unbind.
 */
package com.daltavik.bhjk.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.daltavik.bhjk.R;
import com.daltavik.bhjk.common.view.draggable.DraggableGridView;

public class ArticleTypeActivity$$ViewBinder<T extends com.daltavik.bhjk.activity.ArticleTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.dgv, "field 'mDraggableGridView'");
    target.mDraggableGridView = (DraggableGridView) finder.castView(view, R.id.dgv, "field 'mDraggableGridView'");
  }

  @Override public void unbind(T target) {
    target.mDraggableGridView = null;
  }
}
