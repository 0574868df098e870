/*
 * Shows the about screen, with the shared toolbar carrying the about title and a back button.
 */
package com.daltavik.bhjk.activity;

import android.os.Bundle;

import com.daltavik.bhjk.R;

public class AboutActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initToolBar();
        mToolbar.setTitle(R.string.about);
        mToolbar.showBackBtn();
    }
}
