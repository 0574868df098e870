/*
 * Answer for a user's page: the user's profile plus that user's posts, with the common code and
 * message.
 */
package com.daltavik.bhjk.model.response;

import com.daltavik.bhjk.model.Post;
import com.daltavik.bhjk.model.User;

import java.util.List;

/**
 * Description:
 * 个人主页
 */
public class MypageResponse extends BaseResponse {

    private User user;
    private List<Post> posts;

    public User getUser() {
        return user;
    }

    public List<Post> getPosts() {
        return posts;
    }
}
