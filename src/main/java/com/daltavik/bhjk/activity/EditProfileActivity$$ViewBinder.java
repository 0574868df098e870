/*
 * Binds the four row layouts of the profile editing screen into the target's fields by view id,
 * and sets those fields back to null on unbind. findRequiredView fails at bind time if an id is
 * absent, naming the quoted field in its message, and castView then casts the found view to each
 * field's RelativeLayout type.
 */
package com.daltavik.bhjk.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.daltavik.bhjk.R;

public class EditProfileActivity$$ViewBinder<T extends EditProfileActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_user_head, "field 'mUserHeadLayout'");
    target.mUserHeadLayout = finder.castView(view, R.id.rl_user_head, "field 'mUserHeadLayout'");
    view = finder.findRequiredView(source, R.id.rl_name, "field 'mNicknameLayout'");
    target.mNicknameLayout = finder.castView(view, R.id.rl_name, "field 'mNicknameLayout'");
    view = finder.findRequiredView(source, R.id.rl_gender, "field 'mGenderLayout'");
    target.mGenderLayout = finder.castView(view, R.id.rl_gender, "field 'mGenderLayout'");
    view = finder.findRequiredView(source, R.id.rl_sign, "field 'mSignLayout'");
    target.mSignLayout = finder.castView(view, R.id.rl_sign, "field 'mSignLayout'");
  }

  /**
   * Only the field references are cleared here; the views themselves and any listeners set on them
   * are left as they are.
   */
  @Override public void unbind(T target) {
    target.mUserHeadLayout = null;
    target.mNicknameLayout = null;
    target.mGenderLayout = null;
    target.mSignLayout = null;
  }
}
