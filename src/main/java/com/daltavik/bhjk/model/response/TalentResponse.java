/*
 * Answer for a page of users, paged through is_end like the article and post lists.
 */
package com.daltavik.bhjk.model.response;

import com.daltavik.bhjk.model.User;

import java.util.List;

/**
 * Description:
 * 用户列表
 */
public class TalentResponse extends BaseResponse {

    private List<User> users;
    /**
     * 1: 最后一页
     */
    private int is_end;

    public List<User> getUsers() {
        return users;
    }

    public int getIs_end() {
        return is_end;
    }
}
