/*
 * Opens a user's page from the "userId" and "username" intent extras. It shows the own-profile
 * fragment when the id equals the logged-in user's id, and otherwise the other-user fragment built
 * from both extras.
 */
package com.daltavik.bhjk.activity;

import android.os.Bundle;

import com.daltavik.bhjk.BaseApplication;
import com.daltavik.bhjk.R;
import com.daltavik.bhjk.fragment.mypage.MypageFragment;
import com.daltavik.bhjk.fragment.mypage.OtherPageFragment;

public class UserInfoActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        String userId = getIntent().getStringExtra("userId");
        String username = getIntent().getStringExtra("username");
        // The comparison is by string value, so the id must be present in the intent.
        if (userId.equals(BaseApplication.userId)) {
            replaceContent(MypageFragment.newInstance(true), false);
        } else {
            replaceContent(OtherPageFragment.newInstance(userId, username), false);
        }
    }
}
