package com.daltavik.bhjk.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.daltavik.bhjk.R;
import com.daltavik.bhjk.activity.BaseActivity;
import com.daltavik.bhjk.common.view.IToolbar;

/**
 * Base of every fragment: inflates the layout, binds its views, and routes the toolbar's clicks
 * to overridable hooks.
 */
public abstract class BaseFragment extends Fragment {

    protected View mRootView;
    protected BaseActivity mActivity;
    protected IToolbar mToolbar;

    protected abstract int getLayoutId();

    protected abstract void afterCreate(Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, mRootView);
        mActivity = (BaseActivity) getActivity();
        afterCreate(savedInstanceState);
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Finds the toolbar with id toolbar in this fragment's layout and listens to its buttons.
     */
    protected void initToolBar() {
        mToolbar = (IToolbar) mRootView.findViewById(R.id.toolbar);
        mToolbar.setToolBarListener(new IToolbar.ToolBarListener() {
            @Override
            public void onNextClick(View v) {
                BaseFragment.this.onNextClick();
            }

            @Override
            public void onNextMoreClick(View v) {
                BaseFragment.this.onNextMoreClick();
            }

            @Override
            public void onBackClick(View v) {
                BaseFragment.this.onBackClick();
            }

            @Override
            public void onNextTextClick(View v) {
                // No fragment shows a next text button.
            }

            @Override
            public void onBackTextClick(View v) {
                BaseFragment.this.onBackClick();
            }
        });
    }

    public void onBackClick() {
        mActivity.finish();
    }

    /**
     * The next buttons do nothing unless a fragment overrides them.
     */
    public void onNextClick() {
    }

    public void onNextMoreClick() {
    }
}
