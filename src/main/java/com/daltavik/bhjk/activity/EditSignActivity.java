/*
 * Edits the user's signature. The User arrives in the "user" extra, the text box starts with its
 * current sign, and a counter shows how many of 60 characters remain. Pressing the toolbar's
 * complete button posts the full profile with the new sign. On success the same User object is
 * updated, sent out as a UserInfoEvent over RxBus, and the screen closes.
 */
package com.daltavik.bhjk.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.daltavik.bhjk.BaseApplication;
import com.daltavik.bhjk.R;
import com.daltavik.bhjk.common.utils.RxBus;
import com.daltavik.bhjk.event.UserInfoEvent;
import com.daltavik.bhjk.model.User;
import com.daltavik.bhjk.model.response.BaseResponse;
import com.daltavik.bhjk.network.manager.HttpManager;
import com.daltavik.bhjk.network.manager.RetrofitManager;

/**
 * 编辑个性签名页面
 */
public class EditSignActivity extends BaseActivity {
    /**
     * 签名EditText
     */
    @Bind(R.id.et_sign)
    EditText mSignText;
    /**
     * 剩余字数
     */
    @Bind(R.id.tv_remain_num)
    TextView mRemainText;

    /**
     * Received from the launching screen and read without a null check, so it must be present.
     */
    private User mUser;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_edit;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initToolBar();

        mToolbar.setTitle(R.string.sign);
        mToolbar.showBackBtn();
        mToolbar.showNextBtnText(getString(R.string.complete));

        mUser = getIntent().getParcelableExtra("user");

        mSignText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The remaining count is 60 minus the current length; for example, 45 typed
                // characters show 15.
                int length = mSignText.getText().toString().length();
                mRemainText.setText(String.valueOf(60 - length));
            }
        });

        // The watcher is added first, so setting the saved sign here also fills in the counter.
        if (!TextUtils.isEmpty(mUser.getSign())) {
            mSignText.setText(mUser.getSign());
        }
    }

    @Override
    protected void onNextTextClick() {
        super.onNextTextClick();

        String sign = mSignText.getText().toString();
        // An empty box is sent as an empty sign, clearing it on the server.
        if (TextUtils.isEmpty(sign)) {
            sign = "";
        }
        updateUserInfo(sign);
    }

    /**
     * 修改个人信息
     *
     * @param sign 新的签名
     */
    private void updateUserInfo(final String sign) {
        HttpManager httpManager = new HttpManager(this, true);
        // Username and sex are taken unchanged from mUser, so only the sign differs from the
        // current profile.
        httpManager.post(RetrofitManager.builder().editUserInfo(BaseApplication.userId, mUser.getUsername(), String.valueOf(mUser.getSex()), sign), new HttpManager.HttpListener() {
            @Override
            public void onSuccess(BaseResponse response) {
                // mUser changes only after the server accepts, so a failed post leaves mUser as it
                // was and the screen open.
                mUser.setSign(sign);
                sendUserInfoEvent();
                finish();
            }
        });
    }

    /**
     * 更新Activity
     */
    private void sendUserInfoEvent() {
        RxBus rxBus = RxBus.getInstance();
        // The event is built and sent only when hasObservers reports a subscriber.
        if (rxBus.hasObservers()) {
            UserInfoEvent userInfoEvent = new UserInfoEvent();
            userInfoEvent.setUser(mUser);
            rxBus.send(userInfoEvent);
        }
    }

}
