/*
 * An RxBus event naming the user whose follow state changed and the new state.
 */
package com.daltavik.bhjk.event;

import com.daltavik.bhjk.common.utils.RxBus;

/**
 * 关注状态改变
 */
public class FollowEvent extends RxBus.BusEvent {
    /**
     * Id of the user who was followed or unfollowed.
     */
    private String targetUserId;
    /**
     * "1" when now followed, "0" when not.
     */
    private String is_follow;

    public String getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }
}
