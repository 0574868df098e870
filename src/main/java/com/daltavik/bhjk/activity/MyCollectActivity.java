/*
 * Lists the current user's collected articles with pull-to-refresh and opens a tapped one in
 * ArticleActivity. Each refresh posts a myCollectArticles request for BaseApplication.userId
 * through HttpManager, including the automatic refresh shortly after creation. On success the
 * adapter's data is replaced and the no-data layout is toggled. Both success and failure end the
 * refresh animation.
 */
package com.daltavik.bhjk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.lql.cptr.PtrClassicFrameLayout;
import com.lql.cptr.PtrDefaultHandler;
import com.lql.cptr.PtrFrameLayout;
import com.lql.cptr.loadmore.OnLoadMoreListener;
import com.daltavik.bhjk.BaseApplication;
import com.daltavik.bhjk.R;
import com.daltavik.bhjk.adapter.ArticleAdapter;
import com.daltavik.bhjk.model.Article;
import com.daltavik.bhjk.model.response.ArticleListResponse;
import com.daltavik.bhjk.model.response.BaseResponse;
import com.daltavik.bhjk.network.manager.HttpManager;
import com.daltavik.bhjk.network.manager.RetrofitManager;

/**
 * 我的收藏
 */
public class MyCollectActivity extends BaseActivity implements AdapterView.OnItemClickListener {


    @Bind(R.id.ptr_layout)
    PtrClassicFrameLayout mPtrClassicFrameLayout;

    @Bind(R.id.lv_article)
    ListView mListView;
    @Bind(R.id.ll_no_data)
    LinearLayout mNoDataLayout;
    @Bind(R.id.tv_empty)
    TextView mEmptyText;

    private ArticleAdapter mArticleAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collect;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initToolBar();
        mToolbar.setTitle(R.string.my_collections);
        mToolbar.showBackBtn();
        mEmptyText.setText(R.string.no_collects_tips);

        // No list is passed at construction; rows come from refreshAdapter after the first request
        // succeeds.
        mArticleAdapter = new ArticleAdapter(this, null);
        mListView.setAdapter(mArticleAdapter);
        mListView.setOnItemClickListener(this);


        // postDelayed runs only after afterCreate returns, so the PtrHandler set below is already
        // in place when autoRefresh fires its first onRefreshBegin.
        mPtrClassicFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrClassicFrameLayout.autoRefresh(true);
            }
        }, 150);

        mPtrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getCollectArticles();
            }
        });

        mPtrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {

            }
        });
    }

    private void getCollectArticles() {
        new HttpManager().post(RetrofitManager.builder().myCollectArticles(BaseApplication.userId, null), new HttpManager.HttpListener2() {
            @Override
            public void onSuccess(BaseResponse response) {
                mPtrClassicFrameLayout.refreshComplete();
                // The response is cast without a check, so the endpoint must answer with an
                // ArticleListResponse.
                ArticleListResponse articleListResponse = (ArticleListResponse) response;
                mArticleAdapter.refreshAdapter(articleListResponse.getArticles());

                // A null or empty list shows the no-data layout with the no_collects_tips text,
                // and any article hides it. Example: a response with 0 articles empties the list
                // and shows the layout.
                if (articleListResponse.getArticles() == null || articleListResponse.getArticles().size() == 0) {
                    mNoDataLayout.setVisibility(View.VISIBLE);
                } else {
                    mNoDataLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed() {
                // Failure only closes the refresh header, and the list keeps whatever the previous
                // refresh loaded.
                mPtrClassicFrameLayout.refreshComplete();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Article article = mArticleAdapter.getItem(position);
        Intent intent = new Intent(this, ArticleActivity.class);
        intent.putExtra("articleId", article.getArticle_id());
        // Both the id and the whole Article go into the Intent. Putting the object compiles only
        // because Article is Serializable or Parcelable.
        intent.putExtra("article", article);
        startActivity(intent);
    }
}
