/*
 * Shows a registration form whose button checks the username and password and, if they pass, posts
 * a register call through HttpManager. The server's reply is treated as a LoginResponse and passed
 * to loginSuccess on the hosting LoginActivity, so a successful registration ends the same way as
 * a login from LoginFragment. The input rules match LoginFragment's but are kept here as a
 * separate copy.
 */
package com.daltavik.bhjk.fragment.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;

import com.daltavik.bhjk.R;
import com.daltavik.bhjk.activity.LoginActivity;
import com.daltavik.bhjk.common.utils.ViewUtils;
import com.daltavik.bhjk.fragment.BaseFragment;
import com.daltavik.bhjk.model.response.BaseResponse;
import com.daltavik.bhjk.model.response.LoginResponse;
import com.daltavik.bhjk.network.manager.HttpManager;
import com.daltavik.bhjk.network.manager.RetrofitManager;

/**
 * 注册
 */

public class RegisteFragment extends BaseFragment implements View.OnClickListener
{

    @Bind (R.id.et_username)
    EditText mEtUsername;

    @Bind (R.id.et_password)
    EditText mEtPassword;

    @Bind (R.id.btn_registe)
    Button mBtnRegiste;

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_registe;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState)
    {
        initToolBar();

        // Unlike the login screen, this one shows a back button. It is reached from LoginFragment,
        // which replaces the current content with it.
        mToolbar.showBackBtn();
        mToolbar.setTitle(R.string.registe);

        // Only the register button gets a click listener. The text fields are read when it is
        // pressed.
        mBtnRegiste.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_registe:

                registe();
                break;

            default:
                break;
        }
    }

    /**
     * 注册
     */
    private void registe()
    {
        String username = mEtUsername.getText().toString();
        String password = mEtPassword.getText().toString();

        // A failed check has already shown one toast, and nothing is sent.
        if (checkParams(username, password))
        {
            new HttpManager(mActivity, true).post(RetrofitManager.builder().regist(username,
                    password), new HttpManager.HttpListener()
            {
                @Override
                public void onSuccess(BaseResponse response)
                {
                    // The cast relies on the register call answering with a LoginResponse; any
                    // other type throws ClassCastException here.
                    LoginResponse loginResponse = (LoginResponse) response;
                    LoginActivity loginActivity = (LoginActivity) mActivity;
                    loginActivity.loginSuccess(loginResponse.getUser_id(), loginResponse.getToken(),
                            loginResponse.getUsername(), loginResponse.getAvatar());
                }
            });
        }


    }

    /**
     * 检查参数
     *
     * @param username 用户名
     * @param password 密码
     *
     * @return 检查结果
     */
    private boolean checkParams(String username, String password)
    {
        // The checks run in the same order as on the login screen: empty username, empty password,
        // then a length outside 6 to 12. For example, "abc" fails on length and "abcdef" passes.
        boolean result = false;

        if (TextUtils.isEmpty(username))
        {
            ViewUtils.showToast(R.string.username_is_null);
        } else if (TextUtils.isEmpty(password))
        {
            ViewUtils.showToast(R.string.password_is_null);
        } else if (password.length() < 6 || password.length() > 12)
        {
            ViewUtils.showToast(R.string.password_lenght_is_wrong);
        } else
        {
            result = true;
        }

        return result;
    }

}
