/*
 * Binds the old password field, new password field and submit button of the reset password screen
 * into ResetPwdActivity, and unbind nulls those three fields again. No click listeners are
 * attached here; the activity sets the submit listener itself.
 */
package com.daltavik.bhjk.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.daltavik.bhjk.R;

// Generated code from Butter Knife. Do not modify!
public class ResetPwdActivity$$ViewBinder<T extends ResetPwdActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the layout lacks this id, so a missing view fails at bind
        // time.
        view = finder.findRequiredView(source, R.id.et_old_password, "field 'mOldPwdText'");
        target.mOldPwdText = finder.<EditText>castView(view, R.id.et_old_password, "field 'mOldPwdText'");
        view = finder.findRequiredView(source, R.id.et_new_password, "field 'mNewPwdText'");
        target.mNewPwdText = finder.<EditText>castView(view, R.id.et_new_password, "field 'mNewPwdText'");
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'mConfirmBtn'");
        target.mConfirmBtn = finder.<Button>castView(view, R.id.btn_submit, "field 'mConfirmBtn'");
    }

    @Override
    public void unbind(T target) {
        target.mOldPwdText = null;
        target.mNewPwdText = null;
        target.mConfirmBtn = null;
    }
}
