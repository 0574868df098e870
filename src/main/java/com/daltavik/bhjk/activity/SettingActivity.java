/*
 * Settings menu that opens the profile edit, password reset, feedback and about screens. It keeps
 * the user from the intent's user extra and replaces it whenever a UserInfoEvent arrives on the
 * RxBus, so profile editing starts from the last user this screen received. The bus subscription
 * is made in afterCreate and released in onDestroy.
 */
package com.daltavik.bhjk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.daltavik.bhjk.R;
import com.daltavik.bhjk.common.utils.RxBus;
import com.daltavik.bhjk.event.UserInfoEvent;
import com.daltavik.bhjk.model.User;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Held so onDestroy can end the bus subscription; otherwise the app-wide bus would keep
     * calling into this activity after it is gone.
     */
    private Subscription mSubscription;

    /**
     * Null when the intent carries no user, and it stays null until a UserInfoEvent arrives.
     */
    private User mUser;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initToolBar();
        mToolbar.setTitle(R.string.settings);
        mToolbar.showBackBtn();

        mUser = getIntent().getParcelableExtra("user");
        // The edit screens send the saved user, so a later profile edit starts from it.
        mSubscription = RxBus.getInstance().toObserverable().subscribe(new Action1<RxBus.BusEvent>() {
            @Override
            public void call(RxBus.BusEvent busEvent) {
                // Other event types on the shared bus are ignored; because toObserverable delivers
                // on the sender's thread, mUser may be written off the main thread.
                if (busEvent instanceof UserInfoEvent) {
                    mUser = ((UserInfoEvent) busEvent).getUser();
                }
            }
        });

        findViewById(R.id.tv_profile_edit).setOnClickListener(this);
        findViewById(R.id.tv_reset_password).setOnClickListener(this);
        findViewById(R.id.tv_feedback).setOnClickListener(this);
        findViewById(R.id.tv_about).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // All four rows share this one listener, set at the end of afterCreate.
        switch (v.getId()) {
            case R.id.tv_profile_edit:
                // EditProfileActivity needs the user, which is only known once my page has loaded.
                if (mUser != null) {
                    Intent intent = new Intent(this, EditProfileActivity.class);
                    intent.putExtra("user", mUser);
                    startActivity(intent);
                }
                break;
            case R.id.tv_reset_password:
                startActivity(new Intent(this, ResetPwdActivity.class));
                break;
            case R.id.tv_feedback:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.tv_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the bus subscription made in afterCreate.
        mSubscription.unsubscribe();
    }
}
