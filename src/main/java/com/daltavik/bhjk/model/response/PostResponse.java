/*
 * Answer for a page of posts, with is_end marking the last page like the article list.
 */
package com.daltavik.bhjk.model.response;

import com.daltavik.bhjk.model.Post;

import java.util.List;

/**
 * Description:
 * 帖子列表
 */
public class PostResponse extends BaseResponse {

    private List<Post> posts;
    /**
     * 1: 最后一页
     */
    private int is_end;

    public List<Post> getPosts() {
        return posts;
    }

    public int getIs_end() {
        return is_end;
    }
}
