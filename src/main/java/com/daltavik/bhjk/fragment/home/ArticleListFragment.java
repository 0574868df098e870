/*
 * Shows one category of articles, picked by the int passed to newInstance, in a pull-to-refresh
 * list. afterCreate connects the list to an ArticleAdapter. It routes pull-to-refresh and the
 * retry button to loadArticles and load-more to getMore, then schedules a refresh 150 ms later.
 * loadArticles replaces the rows with the first page. getMore sends the created_at of the last row
 * and appends what comes back. Each answer's is_end decides whether load-more stays on. Tapping a
 * row saves the article as read, redraws the list and opens ArticleActivity with it.
 */
package com.daltavik.bhjk.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lql.cptr.PtrClassicFrameLayout;
import com.lql.cptr.PtrDefaultHandler;
import com.lql.cptr.PtrFrameLayout;
import com.lql.cptr.loadmore.OnLoadMoreListener;
import com.daltavik.bhjk.R;
import com.daltavik.bhjk.activity.ArticleActivity;
import com.daltavik.bhjk.adapter.ArticleAdapter;
import com.daltavik.bhjk.data.db.RepositoryFactory;
import com.daltavik.bhjk.db.model.ReadedArticle;
import com.daltavik.bhjk.fragment.BaseFragment;
import com.daltavik.bhjk.model.Article;
import com.daltavik.bhjk.model.response.ArticleListResponse;
import com.daltavik.bhjk.model.response.BaseResponse;
import com.daltavik.bhjk.network.manager.HttpManager;
import com.daltavik.bhjk.network.manager.RetrofitManager;

/**
 * 说明：一种类型的文章列表
 */
public class ArticleListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private PtrClassicFrameLayout mPtrClassicFrameLayout;
    private ListView mListView;
    /**
     * Retry panel, shown only when a first-page load fails while the list is empty; hidden again
     * at the start of each loadArticles.
     */
    private View mNoNetLayout;

    private ArticleAdapter mArticleAdapter;
    /**
     * Category sent with every list request, for both the first page and the later ones.
     */
    private int mType;

    /**
     * afterCreate reads the "type" key stored here, so the fragment needs these arguments to
     * start.
     */
    public static ArticleListFragment newInstance(int type) {
        ArticleListFragment fragment = new ArticleListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_article_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mType = getArguments().getInt("type");
        mPtrClassicFrameLayout = (PtrClassicFrameLayout) mRootView.findViewById(R.id.ptr_layout);
        mListView = (ListView) mRootView.findViewById(R.id.lv_article);
        mNoNetLayout = mRootView.findViewById(R.id.ll_no_net);

        // The adapter starts with no data; the first page reaches it through refreshAdapter in
        // loadArticles.
        mArticleAdapter = new ArticleAdapter(mActivity, null);
        mListView.setAdapter(mArticleAdapter);
        mListView.setOnItemClickListener(this);

        mPtrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadArticles();
            }
        });
        mPtrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                getMore();
            }
        });
        mRootView.findViewById(R.id.btn_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadArticles();
            }
        });
        // Posted rather than called at once, so the automatic refresh runs after afterCreate
        // returns; autoRefresh ends in onRefreshBegin and so in loadArticles.
        mPtrClassicFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrClassicFrameLayout.autoRefresh(true);
            }
        }, 150);
    }

    /**
     * 加载第一页
     */
    private void loadArticles() {
        mNoNetLayout.setVisibility(View.GONE);
        // A null time asks for the first page, unlike getMore, which sends the last row's time.
        new HttpManager().post(RetrofitManager.builder().getArticleList(mType, null), new HttpManager.HttpListener2() {
            @Override
            public void onSuccess(BaseResponse response) {
                ArticleListResponse articleListResponse = (ArticleListResponse) response;
                mArticleAdapter.refreshAdapter(articleListResponse.getArticles());
                mPtrClassicFrameLayout.refreshComplete();
                // is_end 0: more pages exist.
                mPtrClassicFrameLayout.setLoadMoreEnable(articleListResponse.getIs_end() == 0);
                // showNormal is only called while more pages remain; with is_end 1, load-more is
                // switched off instead.
                if (articleListResponse.getIs_end() == 0) {
                    mPtrClassicFrameLayout.showNormal();
                }
            }

            @Override
            public void onFailed() {
                // The header is released on failure too, so it stops refreshing; rows from an
                // earlier load stay and the retry panel appears only over an empty list.
                mPtrClassicFrameLayout.refreshComplete();
                if (mArticleAdapter.getCount() == 0) {
                    mNoNetLayout.setVisibility(View.VISIBLE);
                }
            }
        }, false);
    }

    /**
     * 加载更多：早于最后一篇文章的时间
     */
    private void getMore() {
        // The anchor is the created_at of the last row shown, so this needs at least one row in
        // the adapter.
        String time = mArticleAdapter.getItem(mArticleAdapter.getCount() - 1).getCreated_at();
        new HttpManager().post(RetrofitManager.builder().getArticleList(mType, time), new HttpManager.HttpListener2() {
            @Override
            public void onSuccess(BaseResponse response) {
                ArticleListResponse articleListResponse = (ArticleListResponse) response;
                mArticleAdapter.appendData(articleListResponse.getArticles());
                // True when is_end is 0 keeps load-more available for the next page, e.g. is_end 1
                // passes false.
                mPtrClassicFrameLayout.loadMoreComplete(articleListResponse.getIs_end() == 0);
            }

            @Override
            public void onFailed() {
                // A failed page passes false, the same value as reaching the last page.
                mPtrClassicFrameLayout.loadMoreComplete(false);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Article article = mArticleAdapter.getItem(position);
        // Stored as read, so the row redraws with the read colour.
        RepositoryFactory.getInstance().getReadedArticleRepository().saveOrUpdate(new ReadedArticle(article.getArticle_id()));
        mArticleAdapter.notifyDataSetChanged();

        Intent intent = new Intent(mActivity, ArticleActivity.class);
        intent.putExtra("articleId", article.getArticle_id());
        intent.putExtra("article", article);
        startActivity(intent);
    }
}
