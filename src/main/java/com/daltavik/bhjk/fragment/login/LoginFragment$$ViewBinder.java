/*
 * Looks up each login-screen view by resource id inside the given source and stores it, cast to
 * its widget type, in the matching field of the target fragment, and unbind clears those same
 * fields. ButterKnife's Finder does the lookup and the cast. The string passed with each call
 * names the field, so a failure points at it. The fragment can use these fields only between bind
 * and unbind.
 */
package com.daltavik.bhjk.fragment.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.daltavik.bhjk.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment>
    implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        // One scratch variable is reused for every lookup, and each found view is written to its
        // field right away, before the next lookup overwrites it.
        View view;
        // findRequiredView is the required variant, so a layout without btn_to_registe makes
        // binding fail here instead of leaving mBtnToRegiste null.
        view = (View) finder.findRequiredView(source, R.id.btn_to_registe, "field \'mBtnToRegiste\'");
        target.mBtnToRegiste = (Button) finder.castView(view, R.id.btn_to_registe, "field \'mBtnToRegiste\'");
        view = (View) finder.findRequiredView(source, R.id.btn_submit, "field \'mBtnLogin\'");
        target.mBtnLogin = (Button) finder.castView(view, R.id.btn_submit, "field \'mBtnLogin\'");
        view = (View) finder.findRequiredView(source, R.id.et_username, "field \'mEtUsername\'");
        target.mEtUsername = (EditText) finder.castView(view, R.id.et_username, "field \'mEtUsername\'");
        view = (View) finder.findRequiredView(source, R.id.et_password, "field \'mEtPassword\'");
        target.mEtPassword = (EditText) finder.castView(view, R.id.et_password, "field \'mEtPassword\'");
        view = (View) finder.findRequiredView(source, R.id.btn_sina_login, "field \'mSinaBtn\'");
        target.mSinaBtn = (ImageButton) finder.castView(view, R.id.btn_sina_login, "field \'mSinaBtn\'");
        view = (View) finder.findRequiredView(source, R.id.btn_qq_login, "field \'mQQBtn\'");
        target.mQQBtn = (ImageButton) finder.castView(view, R.id.btn_qq_login, "field \'mQQBtn\'");
        view = (View) finder.findRequiredView(source, R.id.btn_weixin_login, "field \'mWeixinBtn\'");
        target.mWeixinBtn = (ImageButton) finder.castView(view, R.id.btn_weixin_login, "field \'mWeixinBtn\'");
    }

    @Override
    public void unbind(T target)
    {
        // Clears exactly the seven fields that bind set, dropping the fragment's references to
        // those views.
        target.mBtnToRegiste = null;
        target.mBtnLogin = null;
        target.mEtUsername = null;
        target.mEtPassword = null;
        target.mSinaBtn = null;
        target.mQQBtn = null;
        target.mWeixinBtn = null;
    }
}
