/*
 * Search answer carrying articles, posts and users in separate lists; each is an ArrayList, typed
 * the same as Article.image and Post.image.
 */
package com.daltavik.bhjk.model.response;

import com.daltavik.bhjk.model.Article;
import com.daltavik.bhjk.model.Post;
import com.daltavik.bhjk.model.User;

import java.util.ArrayList;

/**
 * Description:
 * 搜索结果
 */
public class SearchResultResponse extends BaseResponse {

    private ArrayList<Article> articles;
    private ArrayList<Post> posts;
    private ArrayList<User> users;

    public ArrayList<Article> getArticles() {
        return articles;
    }

    public ArrayList<Post> getPosts() {
        return posts;
    }

    public ArrayList<User> getUsers() {
        return users;
    }
}
