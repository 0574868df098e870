/*
 * Reply to a like request, adding the integer is_like to BaseResponse.
 */
package com.daltavik.bhjk.model.response;

/**
 * Description:
 * 点赞
 */
public class LikeResponse extends BaseResponse {

    private int is_like;

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }
}
