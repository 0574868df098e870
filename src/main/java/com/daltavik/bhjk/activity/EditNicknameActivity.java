/*
 * Edits the nickname of the User passed in the "user" extra and saves it through editUserInfo. The
 * field starts with the current username. Pressing the toolbar's complete text rejects an empty
 * entry with a toast, closes without a request when the name is unchanged, and otherwise sends the
 * new name with the existing sex and sign. On success mUser is updated, a UserInfoEvent is posted
 * if the bus has observers, and the screen closes.
 */
package com.daltavik.bhjk.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.Bind;

import com.daltavik.bhjk.BaseApplication;
import com.daltavik.bhjk.R;
import com.daltavik.bhjk.common.utils.RxBus;
import com.daltavik.bhjk.common.utils.ViewUtils;
import com.daltavik.bhjk.event.UserInfoEvent;
import com.daltavik.bhjk.model.User;
import com.daltavik.bhjk.model.response.BaseResponse;
import com.daltavik.bhjk.network.manager.HttpManager;
import com.daltavik.bhjk.network.manager.RetrofitManager;

public class EditNicknameActivity extends BaseActivity {
    @Bind(R.id.et_nickname)
    EditText mNicknameText;

    private User mUser;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nickname_edit;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initToolBar();
        mToolbar.setTitle(R.string.nickname);
        mToolbar.showBackBtn();
        mToolbar.showNextBtnText(getString(R.string.complete));
        mUser = getIntent().getParcelableExtra("user");
        mNicknameText.setText(mUser.getUsername());
    }

    @Override
    protected void onNextTextClick() {
        super.onNextTextClick();
        final String nickname = mNicknameText.getText().toString();
        // Only a zero-length entry is rejected; a name made only of spaces passes this check.
        if (TextUtils.isEmpty(nickname)) {
            ViewUtils.showToast(R.string.nickname_is_null);
        } else if (nickname.equals(mUser.getUsername())) {
            finish();
        } else {
            updateUserInfo(nickname);
        }

    }

    private void updateUserInfo(final String nickname) {
        // sex is sent as its decimal string, so 0 becomes "0", the same form EditGenderActivity
        // sends.
        new HttpManager(this, true).post(RetrofitManager.builder().editUserInfo(BaseApplication.userId, nickname, String.valueOf(mUser.getSex()), mUser.getSign()), new HttpManager.HttpListener() {
            @Override
            public void onSuccess(BaseResponse response) {
                mUser.setUsername(nickname);
                sendUserInfoEvent();
                finish();
            }
        });
    }

    private void sendUserInfoEvent() {
        RxBus rxBus = RxBus.getInstance();
        if (rxBus.hasObservers()) {
            UserInfoEvent event = new UserInfoEvent();
            event.setUser(mUser);
            rxBus.send(event);
        }
    }
}
