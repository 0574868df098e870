/*
 * Binds the signature EditText and the remaining-count TextView of the signature screen into the
 * target's fields by id. findRequiredView fails if either view is absent, and unbind sets both
 * fields back to null.
 */
package com.daltavik.bhjk.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daltavik.bhjk.R;

public class EditSignActivity$$ViewBinder<T extends EditSignActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_sign, "field 'mSignText'");
    target.mSignText = finder.castView(view, R.id.et_sign, "field 'mSignText'");
    view = finder.findRequiredView(source, R.id.tv_remain_num, "field 'mRemainText'");
    target.mRemainText = finder.castView(view, R.id.tv_remain_num, "field 'mRemainText'");
  }

  @Override public void unbind(T target) {
    target.mSignText = null;
    target.mRemainText = null;
  }
}
