/*
 * Binds the required EditText with id et_nickname to mNicknameText on bind, failing if the view is
 * absent or not an EditText, and sets the field back to null on unbind.
 */
package com.daltavik.bhjk.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.daltavik.bhjk.R;

public class EditNicknameActivity$$ViewBinder<T extends com.daltavik.bhjk.activity.EditNicknameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.et_nickname, "field 'mNicknameText'");
    target.mNicknameText = (EditText) finder.castView(view, R.id.et_nickname, "field 'mNicknameText'");
  }

  @Override public void unbind(T target) {
    target.mNicknameText = null;
  }
}
