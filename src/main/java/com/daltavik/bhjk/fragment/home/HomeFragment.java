/*
 * Home screen with a toolbar titled with the app name and a search button, above tabs whose count
 * and titles come from the home_tab string array. Each tab page is an ArticleListFragment built
 * from its tab position, and the TabLayout takes its tabs from the ViewPager's adapter.
 */
package com.daltavik.bhjk.fragment.home;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.daltavik.bhjk.R;
import com.daltavik.bhjk.fragment.BaseFragment;

/**
 * 说明：主界面Fragment.
 */
public class HomeFragment extends BaseFragment {

    private ViewPager mViewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initToolBar();
        mToolbar.setTitle(R.string.app_name);
        mToolbar.setNextBtn(R.mipmap.btn_search);
        mViewPager = (ViewPager) mRootView.findViewById(R.id.container);
        mViewPager.setAdapter(new SectionsPagerAdapter(getChildFragmentManager()));
        TabLayout tabLayout = (TabLayout) mRootView.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void onNextClick() {
        super.onNextClick();
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        /**
         * Read once, when the adapter is constructed in afterCreate; getResources needs the
         * fragment attached to its host at that point.
         */
        private final String[] TAB_TITLE = getResources().getStringArray(R.array.home_tab);

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment for the position exists yet,
            // and the position itself is passed as the argument.
            return ArticleListFragment.newInstance(position);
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
