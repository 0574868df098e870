/*
 * Binds the registration form's two text fields and its submit button from the source into the
 * target fragment by resource id, casting each to its widget type, and unbind sets the same three
 * fields back to null. Each lookup is required, so a layout missing one of these ids makes bind
 * fail with the field name in the message.
 */
package com.daltavik.bhjk.fragment.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.daltavik.bhjk.R;

public class RegisteFragment$$ViewBinder<T extends RegisteFragment>
    implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        view = (View) finder.findRequiredView(source, R.id.et_username, "field \'mEtUsername\'");
        target.mEtUsername = (EditText) finder.castView(view, R.id.et_username, "field \'mEtUsername\'");
        view = (View) finder.findRequiredView(source, R.id.et_password, "field \'mEtPassword\'");
        target.mEtPassword = (EditText) finder.castView(view, R.id.et_password, "field \'mEtPassword\'");
        view = (View) finder.findRequiredView(source, R.id.btn_registe, "field \'mBtnRegiste\'");
        target.mBtnRegiste = (Button) finder.castView(view, R.id.btn_registe, "field \'mBtnRegiste\'");
    }

    @Override
    public void unbind(T target)
    {
        target.mEtUsername = null;
        target.mEtPassword = null;
        target.mBtnRegiste = null;
    }
}
