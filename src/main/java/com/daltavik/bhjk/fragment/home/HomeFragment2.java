/*
 * Home screen whose tabs are article types read from the local repository, shown through a
 * TabPageIndicator over a ViewPager. The add button opens the type-management screen, and the
 * toolbar's next button opens search. When a TypeChangedEvent arrives on the bus, the pager gets a
 * fresh adapter that rereads the stored types, and the indicator is rebound so the tabs follow the
 * new order. The subscription opened in afterCreate is closed in onDestroyView.
 */
package com.daltavik.bhjk.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import com.daltavik.bhjk.BaseApplication;
import com.daltavik.bhjk.R;
import com.daltavik.bhjk.activity.ArticleTypeActivity;
import com.daltavik.bhjk.activity.SearchActivity;
import com.daltavik.bhjk.common.utils.RxBus;
import com.daltavik.bhjk.common.utils.ViewUtils;
import com.daltavik.bhjk.common.view.TabPageIndicator;
import com.daltavik.bhjk.data.db.RepositoryFactory;
import com.daltavik.bhjk.db.model.ArticleType;
import com.daltavik.bhjk.event.TypeChangedEvent;
import com.daltavik.bhjk.fragment.BaseFragment;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 说明：主界面Fragment.
 */
public class HomeFragment2 extends BaseFragment implements View.OnClickListener {
    /**
     * Subscription opened in afterCreate; onDestroyView unsubscribes it so events no longer touch
     * this view.
     */
    private Subscription mSubscription;

    private ViewPager mViewPager;
    private TabPageIndicator mTabPageIndicator;
    private ImageButton mAddTypeBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home2;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initToolBar();
        mToolbar.setTitle(R.string.app_name);
        mToolbar.setNextBtn(R.mipmap.btn_search);
        mAddTypeBtn = (ImageButton) mRootView.findViewById(R.id.btn_add_type);
        mViewPager = (ViewPager) mRootView.findViewById(R.id.container);
        mViewPager.setAdapter(new SectionsPagerAdapter(getChildFragmentManager()));
        mTabPageIndicator = (TabPageIndicator) mRootView.findViewById(R.id.indicator);
        mTabPageIndicator.setTextSize(14);
        // Tab padding of 12 dp and line height of 2 dp are converted to pixels for the device
        // density before they are set.
        mTabPageIndicator.setTabPadding(ViewUtils.dip2px(BaseApplication.getContext(),12));
        mTabPageIndicator.setLineHeight(ViewUtils.dip2px(BaseApplication.getContext(),2));
        mTabPageIndicator.setViewPager(mViewPager);

        mAddTypeBtn.setOnClickListener(this);
        mSubscription = RxBus.getInstance().toMainThreadObserverable().subscribe(new Action1<RxBus.BusEvent>() {
            @Override
            public void call(RxBus.BusEvent rxBusEvent) {
                if(rxBusEvent instanceof TypeChangedEvent && isAdded()){
                    // Rebuilds pages and tabs from the stored order (a destroyed home is skipped).
                    mViewPager.setAdapter(new SectionsPagerAdapter(getChildFragmentManager()));
                    mTabPageIndicator.setViewPager(mViewPager);
                }
            }
        });
    }

    @Override
    public void onNextClick() {
        super.onNextClick();
        // Calls the base handler first, then opens the search screen.
        startActivity(new Intent(mActivity,SearchActivity.class));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_add_type:
                startActivity(new Intent(mActivity,ArticleTypeActivity.class));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mSubscription.unsubscribe();
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        private List<ArticleType> mArticleTypes;

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
            // The type list is read once per adapter, so changes in storage appear only when a new
            // adapter is created, as the TypeChangedEvent handler does.
            mArticleTypes = RepositoryFactory.getInstance().getArticleTypeRepository().queryAll();
        }

        @Override
        public Fragment getItem(int position) {
            // The argument is the type's id narrowed to int, not the tab position, so each page
            // receives its own type's id whichever tab it occupies.
            return ArticleListFragment.newInstance((int)mArticleTypes.get(position).getId());
        }

        /**
         * Keyed by type id, so a reordered adapter finds each type's page again.
         */
        @Override
        public long getItemId(int position) {
            return mArticleTypes.get(position).getId();
        }

        @Override
        public int getCount() {
            // The tab count equals the number of stored types; an empty repository gives a pager
            // with no pages.
            return mArticleTypes.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Each tab's title is the text returned by its type's getType.
            return mArticleTypes.get(position).getType();
        }
    }
}
