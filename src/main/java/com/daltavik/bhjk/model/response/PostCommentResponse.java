/*
 * Answer holding one post's comments; the list arrives under the singular key comment.
 */
package com.daltavik.bhjk.model.response;

import com.daltavik.bhjk.model.PostComment;

import java.util.List;

/**
 * Description:
 * 帖子评论
 */
public class PostCommentResponse extends BaseResponse {

    private List<PostComment> comment;

    public List<PostComment> getComment() {
        return comment;
    }
}
