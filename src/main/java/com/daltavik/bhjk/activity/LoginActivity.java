/*
 * Hosts the login screen: afterCreate places a LoginFragment as the content, and loginSuccess is
 * the hand-off once a login succeeds.
 */
package com.daltavik.bhjk.activity;

import android.content.Intent;
import android.os.Bundle;

import com.daltavik.bhjk.BaseApplication;
import com.daltavik.bhjk.R;
import com.daltavik.bhjk.data.SystemSetting;
import com.daltavik.bhjk.fragment.login.LoginFragment;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        replaceContent(new LoginFragment(), false);
    }

    /**
     * 登录后保存账号信息
     */
    public void loginSuccess(String userId, String token, String username, String avatar) {
        // The account is held in BaseApplication's static fields for this process and also written
        // to SystemSetting under matching keys. Both happen before MainActivity starts.
        BaseApplication.userId = userId;
        BaseApplication.token = token;
        BaseApplication.username = username;
        BaseApplication.avatar = avatar;

        SystemSetting.setValue(SystemSetting.KEY_USER_ID, userId);
        SystemSetting.setValue(SystemSetting.KEY_TOKEN, token);
        SystemSetting.setValue(SystemSetting.KEY_USERNAME, username);
        SystemSetting.setValue(SystemSetting.KEY_AVATAR, avatar);

        // Finishing after the start means that going back from the main screen does not return to
        // login.
        startActivity(new Intent(this, MainActivity.class));
        finishWithoutAnim();
    }
}
