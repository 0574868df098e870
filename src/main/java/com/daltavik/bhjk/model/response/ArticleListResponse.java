/*
 * Answer for an article list page: the articles plus is_end, where ArticleListFragment treats 0 as
 * more pages to fetch.
 */
package com.daltavik.bhjk.model.response;

import com.daltavik.bhjk.model.Article;

import java.util.List;

/**
 * Description:
 * 文章列表
 */
public class ArticleListResponse extends BaseResponse {

    private List<Article> articles;
    /**
     * 1: 最后一页
     */
    private int is_end;

    public List<Article> getArticles() {
        return articles;
    }

    public int getIs_end() {
        return is_end;
    }
}
