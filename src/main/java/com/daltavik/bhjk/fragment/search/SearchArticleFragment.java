/*
 * Shows the articles from a search result as a tappable list. newInstance stores the list in the
 * fragment's arguments under "articles", and afterCreate reads it back, hands it to an
 * ArticleAdapter and, on a tap, opens ArticleActivity for that article. When the list is null or
 * empty, the no-data layout is made visible.
 */
package com.daltavik.bhjk.fragment.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.daltavik.bhjk.R;
import com.daltavik.bhjk.activity.ArticleActivity;
import com.daltavik.bhjk.adapter.ArticleAdapter;
import com.daltavik.bhjk.fragment.BaseFragment;
import com.daltavik.bhjk.model.Article;

import java.util.ArrayList;
import java.util.List;

public class SearchArticleFragment extends BaseFragment {
    @Bind(R.id.lv_article)
    ListView mArticleListView;
    @Bind(R.id.ll_no_data)
    LinearLayout mNoDataLayout;

    /**
     * Use this instead of the constructor: the list travels in the arguments Bundle, which stays
     * with the fragment when it is recreated.
     */
    public static SearchArticleFragment newInstance(ArrayList<Article> articleList) {
        SearchArticleFragment fragment = new SearchArticleFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("articles", articleList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_article;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The key must match the one written in newInstance; a missing key gives null here.
        final List<Article> articles = getArguments().getParcelableArrayList("articles");
        ArticleAdapter articleAdapter = new ArticleAdapter(getActivity(), articles);
        mArticleListView.setAdapter(articleAdapter);
        mArticleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list the adapter was given, so a tap on row 2 opens
                // articles.get(2); both its id and the whole Parcelable article go to
                // ArticleActivity.
                Article article = articles.get(position);
                Intent intent = new Intent(getActivity(), ArticleActivity.class);
                intent.putExtra("articleId", article.getArticle_id());
                intent.putExtra("article", article);
                startActivity(intent);
            }
        });

        // Covers both a null list and an empty one; the adapter and listener are set up before
        // this check either way.
        if (articles == null || articles.size() == 0) {
            mNoDataLayout.setVisibility(View.VISIBLE);
        }
    }
}
