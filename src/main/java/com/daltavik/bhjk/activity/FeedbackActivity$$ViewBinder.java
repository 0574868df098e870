/*
 * Binds the feedback EditText and the remaining-count TextView of the feedback screen into the
 * target's fields by id. findRequiredView fails at bind time if either view is missing, and unbind
 * sets both fields back to null.
 */
package com.daltavik.bhjk.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daltavik.bhjk.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_content, "field 'mContentText'");
    target.mContentText = finder.castView(view, R.id.et_content, "field 'mContentText'");
    view = finder.findRequiredView(source, R.id.tv_remain_num, "field 'mRemainText'");
    target.mRemainText = finder.castView(view, R.id.tv_remain_num, "field 'mRemainText'");
  }

  @Override public void unbind(T target) {
    target.mContentText = null;
    target.mRemainText = null;
  }
}
