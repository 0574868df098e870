/*
 * Bus event that carries the Post that changed; subscribers read it through getPost or the public
 * field.
 */
package com.daltavik.bhjk.event;

import com.daltavik.bhjk.common.utils.RxBus;
import com.daltavik.bhjk.model.Post;

/**
 * 帖子发生变化
 */
public class PostChangeEvent extends RxBus.BusEvent {
    public Post post;

    public Post getPost() {
        return post;
    }

    public void setPost(Post post) {
        this.post = post;
    }
}
