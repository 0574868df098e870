/*
 * Runs keyword searches and shows the results in three tabbed lists. A search starts from the
 * search button or a tapped history entry, stops early on an empty keyword, records the keyword in
 * the local history repository, redraws the history row and posts the query with the current
 * userId through HttpManager. On success showResult installs a fresh FragmentStatePagerAdapter
 * over the response and attaches the tab indicator to the pager. The history repository is fetched
 * in afterCreate before showHistory first runs.
 */
package com.daltavik.bhjk.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltavik.bhjk.BaseApplication;
import com.daltavik.bhjk.R;
import com.daltavik.bhjk.common.utils.ViewUtils;
import com.daltavik.bhjk.common.view.TabPageIndicator;
import com.daltavik.bhjk.data.db.RepositoryFactory;
import com.daltavik.bhjk.data.db.repository.SearchHistoryRepository;
import com.daltavik.bhjk.db.model.SearchHistory;
import com.daltavik.bhjk.fragment.search.SearchArticleFragment;
import com.daltavik.bhjk.fragment.search.SearchPostFragment;
import com.daltavik.bhjk.fragment.search.SearchUserFragment;
import com.daltavik.bhjk.model.response.BaseResponse;
import com.daltavik.bhjk.model.response.SearchResultResponse;
import com.daltavik.bhjk.network.manager.HttpManager;
import com.daltavik.bhjk.network.manager.RetrofitManager;

/**
 * 搜索文章、帖子和用户
 */
public class SearchActivity extends BaseActivity {

    private EditText mKeywordText;
    private LinearLayout mHistoryLayout;
    private TabPageIndicator mTabPageIndicator;
    private ViewPager mViewPager;

    private SearchHistoryRepository mSearchHistoryRepository;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Must come first, because the next two lines use mToolbar, which it sets.
        initToolBar();
        mToolbar.setTitle(R.string.search);
        mToolbar.showBackBtn();

        mKeywordText = (EditText) findViewById(R.id.et_keyword);
        mKeywordText.setHint(R.string.search);
        mHistoryLayout = (LinearLayout) findViewById(R.id.ll_history);
        mViewPager = (ViewPager) findViewById(R.id.vp_search);
        mTabPageIndicator = (TabPageIndicator) findViewById(R.id.indicator);
        mTabPageIndicator.setTabPadding(ViewUtils.dip2px(this, 12));
        mTabPageIndicator.setLineHeight(ViewUtils.dip2px(this, 2));
        mSearchHistoryRepository = RepositoryFactory.getInstance().getSearchHistoryRepository();

        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so input made only of spaces counts as empty and search
                // does nothing.
                search(mKeywordText.getText().toString().trim());
            }
        });
        showHistory();
    }

    /**
     * The three latest keywords, newest first; a tap searches it again.
     */
    private void showHistory() {
        // Clearing first lets this run after every search without rows piling up.
        mHistoryLayout.removeAllViews();
        int padding = ViewUtils.dip2px(this, 8);
        for (SearchHistory history : mSearchHistoryRepository.queryLastestHistory()) {
            final TextView keywordText = new TextView(this);
            keywordText.setText(history.getKeyword());
            keywordText.setPadding(padding, padding, padding, padding);
            keywordText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped keyword is copied into the box so the field matches what is being
                    // searched.
                    mKeywordText.setText(keywordText.getText());
                    search(keywordText.getText().toString());
                }
            });
            mHistoryLayout.addView(keywordText);
        }
    }

    private void search(String keyword) {
        // An empty keyword changes no history and sends no request.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        ViewUtils.hideKeyboard(this);
        // A keyword searched again moves to the front instead of showing twice.
        for (SearchHistory history : mSearchHistoryRepository.queryAll()) {
            // Every matching row is deleted, not just the first, so older duplicates are cleared
            // as well.
            if (keyword.equals(history.getKeyword())) {
                mSearchHistoryRepository.delete(history);
            }
        }
        // Saved only after the old matches are gone; showHistory then redraws the row from the
        // repository.
        mSearchHistoryRepository.saveOrUpdate(new SearchHistory(null, keyword));
        showHistory();

        // Only onSuccess is handled, and it casts the response to SearchResultResponse, so this
        // search call must produce that type.
        new HttpManager(this, true).post(RetrofitManager.builder().search(BaseApplication.userId, keyword), new HttpManager.HttpListener() {
            @Override
            public void onSuccess(BaseResponse response) {
                showResult((SearchResultResponse) response);
            }
        });
    }

    /**
     * One tab each for the articles, posts and users found. A new adapter replaces the pages of
     * an earlier search.
     */
    private void showResult(final SearchResultResponse result) {
        // The tab count comes from the search_tab array, while getItem maps position 0 to
        // articles, 1 to posts and any other position to users, so the array must hold three
        // titles in that order.
        final String[] titles = getResources().getStringArray(R.array.search_tab);
        // A state adapter over the activity's fragment manager creates and destroys page fragments
        // as the pager needs them.
        mViewPager.setAdapter(new FragmentStatePagerAdapter(mFragmentManager) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return SearchArticleFragment.newInstance(result.getArticles());
                } else if (position == 1) {
                    return SearchPostFragment.newInstance(result.getPosts());
                }
                return SearchUserFragment.newInstance(result.getUsers());
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // The indicator is attached after setAdapter so it reads the new titles, and it is made
        // visible only here, once a result has arrived.
        mTabPageIndicator.setViewPager(mViewPager);
        mTabPageIndicator.setVisibility(View.VISIBLE);
    }
}
