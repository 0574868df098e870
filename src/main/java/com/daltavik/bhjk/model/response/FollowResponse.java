/*
 * Reply to a follow request, adding the follow state as the string is_follow.
 */
package com.daltavik.bhjk.model.response;

/**
 * Description;
 * 关注
 */
public class FollowResponse extends BaseResponse {

    private String is_follow;

    public String getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }
}
