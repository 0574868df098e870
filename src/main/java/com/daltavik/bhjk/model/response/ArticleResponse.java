/*
 * Holds the reply for one article: the article itself, a list of RecommendArticle items and a list
 * of ArticleComment items, on top of BaseResponse's fields. Gson in RetrofitManager fills the
 * fields by name, so renaming recomment or comment changes which JSON key is read.
 */
package com.daltavik.bhjk.model.response;

import com.daltavik.bhjk.model.Article;
import com.daltavik.bhjk.model.ArticleComment;
import com.daltavik.bhjk.model.RecommendArticle;

import java.util.List;

/**
 * Description:
 * 指定的文章信息
 */
public class ArticleResponse extends BaseResponse{

    private Article article;
    private List<RecommendArticle> recomment;
    private List<ArticleComment> comment;

    public Article getArticle() {
        return article;
    }

    public void setArticle(Article article) {
        this.article = article;
    }

    public List<RecommendArticle> getRecomment() {
        return recomment;
    }

    public void setRecomment(List<RecommendArticle> recomment) {
        this.recomment = recomment;
    }

    public List<ArticleComment> getComment() {
        return comment;
    }

    public void setComment(List<ArticleComment> comment) {
        this.comment = comment;
    }
}
