/*
 * Lets the user switch the gender of the User passed in the "user" extra between two values and
 * saves it on the server. The check mark shows sex 0 as male and any other value as female.
 * Tapping the row that is already selected just closes the screen; tapping the other row sends the
 * profile with the new sex through editUserInfo. On success the local User is updated and posted
 * as a UserInfoEvent on the RxBus if it has observers.
 */
package com.daltavik.bhjk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.daltavik.bhjk.BaseApplication;
import com.daltavik.bhjk.R;
import com.daltavik.bhjk.common.utils.RxBus;
import com.daltavik.bhjk.event.UserInfoEvent;
import com.daltavik.bhjk.model.User;
import com.daltavik.bhjk.model.response.BaseResponse;
import com.daltavik.bhjk.network.manager.HttpManager;
import com.daltavik.bhjk.network.manager.RetrofitManager;

public class EditGenderActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.iv_female_checked)
    ImageView mIvFemaleChecked;
    @Bind(R.id.iv_male_checked)
    ImageView mIvMaleChecked;
    @Bind(R.id.rl_female)
    RelativeLayout mFemaleLayout;
    @Bind(R.id.rl_male)
    RelativeLayout mMaleLayout;
    private User mUser;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gender_edit;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initToolBar();
        mToolbar.setTitle(R.string.gender);
        mToolbar.showBackBtn();
        mUser = getIntent().getParcelableExtra("user");

        if (mUser.getSex() == 0) {
            mIvFemaleChecked.setVisibility(View.GONE);
            mIvMaleChecked.setVisibility(View.VISIBLE);
        } else {
            mIvFemaleChecked.setVisibility(View.VISIBLE);
            mIvMaleChecked.setVisibility(View.GONE);
        }

        mFemaleLayout.setOnClickListener(this);
        mMaleLayout.setOnClickListener(this);
    }

    /**
     * sex is the string form of 0 or 1; username and sign are sent again unchanged from mUser.
     * Only onSuccess is handled here, so mUser changes only after the server accepts the request.
     */
    private void updateUserInfo(final String sex) {
        new HttpManager(this, true).post(RetrofitManager.builder().editUserInfo(BaseApplication.userId, mUser.getUsername(), sex, mUser.getSign()), new HttpManager.HttpListener() {
            @Override
            public void onSuccess(BaseResponse response) {
                finish();
                // Parses back the "0" or "1" that was sent, so the event carries the new value.
                mUser.setSex(Integer.parseInt(sex));
                sendUserInfoEvent();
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

    @Override

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_female:
                // Female is 1: a user with sex 0 tapping this row triggers updateUserInfo("1"),
                // while a user already at 1 just leaves.
                if (mUser.getSex() == 1) {
                    finish();
                } else {
                    updateUserInfo(String.valueOf(1));
                }
                break;
            case R.id.rl_male:
                if (mUser.getSex() == 0) {
                    finish();
                } else {
                    updateUserInfo(String.valueOf(0));
                }
                break;
            default:
                break;
        }
    }
}
