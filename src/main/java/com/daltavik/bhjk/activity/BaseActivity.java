/*
 * Gives every screen one create sequence and shared toolbar handling. onCreate sets the layout
 * only when getLayoutId is nonzero, binds views with ButterKnife, caches the support fragment
 * manager and then calls afterCreate, so subclasses can use bound views and mFragmentManager
 * there. A subclass must call initToolBar before touching mToolbar; it forwards the toolbar's five
 * clicks to hooks, where back and back-text finish the screen by default. addContent and
 * replaceContent share one commit path into the fl_content container.
 */
package com.daltavik.bhjk.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.daltavik.bhjk.BaseApplication;
import com.daltavik.bhjk.R;
import com.daltavik.bhjk.common.view.IToolbar;

/**
 * Base of every screen: sets the layout, binds its views, and routes the toolbar's clicks to
 * overridable hooks.
 */
public abstract class BaseActivity extends FragmentActivity {

    /**
     * Set in onCreate before afterCreate runs, and null before that.
     */
    protected FragmentManager mFragmentManager;
    /**
     * Stays null until initToolBar runs.
     */
    protected IToolbar mToolbar;

    /**
     * 0 means the screen has no layout of its own.
     */
    protected abstract int getLayoutId();

    /**
     * Runs last in onCreate, after the layout is set and views are bound; savedInstanceState is
     * passed through as received and may be null.
     */
    protected abstract void afterCreate(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        // Binding after setContentView means the views looked up here already exist.
        ButterKnife.bind(this);
        mFragmentManager = getSupportFragmentManager();
        afterCreate(savedInstanceState);
    }

    /**
     * Finds the toolbar with id toolbar in the layout and listens to its buttons.
     */
    protected void initToolBar() {
        // The layout must contain a view with id toolbar that implements IToolbar, or the cast or
        // the next call fails.
        mToolbar = (IToolbar) findViewById(R.id.toolbar);
        mToolbar.setToolBarListener(new IToolbar.ToolBarListener() {
            @Override
            public void onNextClick(View v) {
                BaseActivity.this.onNextClick();
            }

            @Override
            public void onNextMoreClick(View v) {
                BaseActivity.this.onNextMoreClick();
            }

            @Override
            public void onBackClick(View v) {
                BaseActivity.this.onBackClick();
            }

            @Override
            public void onNextTextClick(View v) {
                BaseActivity.this.onNextTextClick();
            }

            @Override
            public void onBackTextClick(View v) {
                BaseActivity.this.onBackTextClick();
            }
        });
    }

    protected void onBackClick() {
        finish();
    }

    /**
     * The next buttons do nothing unless a screen overrides them.
     */
    protected void onNextClick() {
    }

    protected void onNextMoreClick() {
    }

    protected void onNextTextClick() {
    }

    /**
     * Goes through onBackClick, so a subclass that overrides the back button changes the back text
     * too.
     */
    protected void onBackTextClick() {
        onBackClick();
    }

    /**
     * Both this method and replaceContent put the fragment into fl_content, so the current layout
     * must contain that container.
     */
    protected void addContent(Fragment fragment, boolean addToBackStack) {
        commit(mFragmentManager.beginTransaction().add(R.id.fl_content, fragment), addToBackStack);
    }

    public void replaceContent(Fragment fragment, boolean addToBackStack) {
        commit(mFragmentManager.beginTransaction().replace(R.id.fl_content, fragment), addToBackStack);
    }

    /**
     * With addToBackStack the back key undoes this transaction; the null name means it cannot be
     * popped by name.
     */
    private void commit(FragmentTransaction transaction, boolean addToBackStack) {
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        // commit schedules the transaction on the main thread rather than running it at once.
        transaction.commit();
    }

    protected void finishWithoutAnim() {
        finish();
        // Passing 0 for both animations right after finish suppresses the closing transition.
        overridePendingTransition(0, 0);
    }

    /**
     * Logged in when a user id is held.
     */
    protected boolean isLogin() {
        // Reads the app-wide static userId; null and empty both count as logged out.
        return !TextUtils.isEmpty(BaseApplication.userId);
    }
}
