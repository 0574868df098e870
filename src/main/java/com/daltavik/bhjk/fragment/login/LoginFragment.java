/*
 * Shows a login form with a username field, a password field, a register button and three
 * social-login buttons, and turns each click into one of three actions: a switch to the
 * registration screen, a password login request, or a third-party authorization. The password path
 * checks the input in checkParams and then posts a login call through HttpManager. The social path
 * authorizes with ShareSDK, reads the user id, name and icon from the platform's stored data
 * inside a UIHandler callback, and sends them to the server through snsLogin. Both requests finish
 * the same way: the response is cast to LoginResponse and handed to loginSuccess on the host
 * activity, so the host must be a LoginActivity or the cast fails.
 */
package com.daltavik.bhjk.fragment.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Bind;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.mob.tools.utils.UIHandler;
import com.daltavik.bhjk.R;
import com.daltavik.bhjk.activity.LoginActivity;
import com.daltavik.bhjk.common.utils.ViewUtils;
import com.daltavik.bhjk.fragment.BaseFragment;
import com.daltavik.bhjk.model.response.BaseResponse;
import com.daltavik.bhjk.model.response.LoginResponse;
import com.daltavik.bhjk.network.manager.HttpManager;
import com.daltavik.bhjk.network.manager.RetrofitManager;

import java.util.HashMap;

/**
 * 登录页面
 */

public class LoginFragment extends BaseFragment implements View.OnClickListener
{

    /**
     * The fields are package-private, not private, so the view binder in this package can assign
     * them directly.
     */
    @Bind (R.id.btn_to_registe)
    Button mBtnToRegiste;

    @Bind (R.id.btn_submit)
    Button mBtnLogin;

    @Bind (R.id.et_username)
    EditText mEtUsername;

    @Bind (R.id.et_password)
    EditText mEtPassword;

    @Bind (R.id.btn_sina_login)
    ImageButton mSinaBtn;

    @Bind (R.id.btn_qq_login)
    ImageButton mQQBtn;

    @Bind (R.id.btn_weixin_login)
    ImageButton mWeixinBtn;

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_login;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState)
    {
        initToolBar();

        mToolbar.setTitle(R.string.login);

        // This fragment is the single listener for all five buttons, and onClick tells them apart
        // by view id.
        mBtnToRegiste.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
        mSinaBtn.setOnClickListener(this);
        mQQBtn.setOnClickListener(this);
        mWeixinBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_submit:

                login();

                break;

            case R.id.btn_to_registe:

                // Opens registration by replacing the current content with a new RegisteFragment
                // each time the button is pressed.
                mActivity.replaceContent(new RegisteFragment(), true);

                break;

            case R.id.btn_sina_login:

                auth(SinaWeibo.NAME);

                break;

            case R.id.btn_qq_login:

                auth(QQ.NAME);

                break;

            case R.id.btn_weixin_login:

                auth(Wechat.NAME);

                break;

            // Clicks from any other view are ignored.
            default:
                break;
        }
    }

    private void auth(final String name)
    {
        Platform platform = ShareSDK.getPlatform(name);
        // A still-valid authorization is removed first, so each tap asks the platform to authorize
        // again instead of reusing the stored account.
        if (platform.isAuthValid())
        {
            platform.removeAccount();
        }

        platform.SSOSetting(false);// 设置false表示使用sso授权方式

        platform.setPlatformActionListener(new PlatformActionListener()
        {
            @Override
            public void onComplete(final Platform platform, int i, HashMap<String, Object> hashMap)
            {
                // UIHandler passes the platform to the callback below through msg.obj, so the user
                // data is read and the request is started in that callback and not in onComplete
                // itself.
                Message msg = new Message();
                msg.obj = platform;
                UIHandler.sendMessage(msg, new Handler.Callback()
                {
                    @Override
                    public boolean handleMessage(Message msg)
                    {
                        Platform plat = (Platform) msg.obj;
                        String userId = plat.getDb().getUserId();
                        String userName = plat.getDb().getUserName();
                        String icon = plat.getDb().getUserIcon();

                        // Maps the platform name to the server's type code from the snsLogin doc:
                        // QQ gives 1, Wechat gives 2 and SinaWeibo gives 3. type stays 0 only for
                        // a name matching none of these, and onClick passes none.
                        int type = 0;
                        if (name.equals(QQ.NAME))
                        {
                            type = 1;
                        } else if (name.equals(Wechat.NAME))
                        {
                            type = 2;
                        } else if (name.equals(SinaWeibo.NAME))
                        {
                            type = 3;
                        }

                        snsLogin(type, userId, userName, icon);

                        // Returning false, per Handler.Callback, lets the handler's own
                        // handleMessage run as well.
                        return false;
                    }
                });
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable)
            {
                // Error and cancel both show the same failure toast and send no request.
                ViewUtils.showToast("登录失败");
            }

            @Override
            public void onCancel(Platform platform, int i)
            {
                ViewUtils.showToast("登录失败");
            }
        });

        // Starts the flow. The result comes back only through the listener set above, so that
        // listener must be attached before this call.
        platform.showUser(null); // 获取用户资料
    }

    /**
     * 登录
     */
    private void login()
    {
        // The text is read as typed, with no trimming, so a username made only of spaces passes
        // the empty check.
        String username = mEtUsername.getText().toString();
        String password = mEtPassword.getText().toString();

        if (checkParams(username, password))
        {
            // Only input that passed the check reaches the network. Only onSuccess is overridden,
            // so failed requests are left to HttpManager.
            new HttpManager(mActivity, true)
                    .post(RetrofitManager.builder().login(username, password, 0), new HttpManager.HttpListener()
                    {
                        @Override
                        public void onSuccess(BaseResponse response)
                        {
                            // The cast relies on the login call answering with a LoginResponse;
                            // any other type throws ClassCastException here.
                            LoginResponse loginResponse = (LoginResponse) response;
                            LoginActivity loginActivity = (LoginActivity) mActivity;
                            loginActivity.loginSuccess(loginResponse.getUser_id(), loginResponse.getToken(),
                                    loginResponse.getUsername(), loginResponse.getAvatar());
                        }
                    });
        }
    }

    /**
     * 使用第三方登录
     *
     * @param type     类型 1-qq 2-wechat 3-weibo
     * @param snsId    第三方用户id
     * @param username 第三方用户名
     * @param avatar   第三方头像
     */
    private void snsLogin(int type, String snsId, String username, String avatar)
    {
        // Success is handled the same way as in login(): loginSuccess gets the id, token, name and
        // avatar from the server's reply, not the platform values passed in.
        new HttpManager(mActivity, true)
                .post(RetrofitManager.builder().snsLogin(type, snsId, username, avatar), new HttpManager.HttpListener()
                {
                    @Override
                    public void onSuccess(BaseResponse response)
                    {
                        LoginResponse loginResponse = (LoginResponse) response;
                        LoginActivity loginActivity = (LoginActivity) mActivity;
                        loginActivity.loginSuccess(loginResponse.getUser_id(), loginResponse.getToken(),
                                loginResponse.getUsername(), loginResponse.getAvatar());
                    }
                });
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
        // The checks run in order and stop at the first failure, so at most one toast appears:
        // empty username, then empty password, then length. For example, a 5- or 13-character
        // password gets the length toast, and 6 through 12 characters pass.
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
