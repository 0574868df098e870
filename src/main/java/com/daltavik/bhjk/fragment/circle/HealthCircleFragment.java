/*
 * Hosts the health-circle screen: a toolbar with add-post and search buttons above a tabbed
 * ViewPager. afterCreate sets up the toolbar, gives the pager a SectionsPagerAdapter on the child
 * fragment manager and links the TabLayout to it. The adapter creates the followed-posts,
 * circle-list and discovery fragments when they are first needed and keeps them in mFragmentsMap.
 * The toolbar's add button and the publish button both open AddPostActivity.
 */
package com.daltavik.bhjk.fragment.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import com.daltavik.bhjk.R;
import com.daltavik.bhjk.activity.AddPostActivity;
import com.daltavik.bhjk.activity.SearchActivity;
import com.daltavik.bhjk.fragment.BaseFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 健康圈
 */
public class HealthCircleFragment extends BaseFragment {
    @Bind(R.id.container)
    ViewPager mViewPager;

    /**
     * Cache of tab fragments keyed by position, so getItem returns the same instance if it is
     * asked twice for one tab.
     */
    private Map<Integer, BaseFragment> mFragmentsMap = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_health_circle;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initToolBar();
        mToolbar.setTitle(R.string.health_circle);
        mToolbar.setNextBtn(R.mipmap.btn_add_post);
        mToolbar.setNextMoreBtn(R.mipmap.btn_search);
        // Keeps up to three pages on each side of the current one alive, so swiping does not
        // rebuild the neighbouring tabs' fragments.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(new SectionsPagerAdapter(getChildFragmentManager()));

        TabLayout tabLayout = (TabLayout) mRootView.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void onNextMoreClick() {
        super.onNextMoreClick();
        startActivity(new Intent(mActivity, SearchActivity.class));
    }

    @Override
    public void onNextClick() {
        super.onNextClick();
        startActivity(new Intent(mActivity, AddPostActivity.class));
    }

    @OnClick(R.id.mPublishBtn)
    void onPublishBtnClicked() {
        startActivity(new Intent(mActivity, AddPostActivity.class));
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        /**
         * Tab titles come from a resource array whose length sets the page count; titles and
         * getItem positions line up by index.
         */
        private final String[] TAB_TITLE = getResources().getStringArray(R.array.health_circle_tab);

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment = mFragmentsMap.get(position);
            if (fragment == null) {
                // Positions 0 and 1 are fixed; every other position gets a DiscoveryFragment,
                // including any past 2 if the array has more than three titles.
                if (position == 0) {
                    fragment = new MyFollowersPostFragment();
                } else if (position == 1) {
                    fragment = new CircleListFragment();
                } else {
                    fragment = new DiscoveryFragment();
                }
                mFragmentsMap.put(position, fragment);
            }

            return fragment;
        }

        @Override
        public int getCount() {
            return TAB_TITLE.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TAB_TITLE[position];
        }
    }
}
