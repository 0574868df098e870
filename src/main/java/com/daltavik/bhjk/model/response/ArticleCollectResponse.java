/*
 * Reply to an article collect request, adding the integer is_subscribe flag to BaseResponse's
 * fields.
 */
package com.daltavik.bhjk.model.response;

/**
 * Description:
 * * 文章收藏
 */
public class ArticleCollectResponse extends BaseResponse {

    private int is_subscribe;

    public int getIs_subscribe() {
        return is_subscribe;
    }

    public void setIs_subscribe(int is_subscribe) {
        this.is_subscribe = is_subscribe;
    }
}
