/*
 * An RxBus event that carries the changed User to its subscribers.
 */
package com.daltavik.bhjk.event;

import com.daltavik.bhjk.common.utils.RxBus;
import com.daltavik.bhjk.model.User;

/**
 * 用户信息改变
 */
public class UserInfoEvent extends RxBus.BusEvent {
    private User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
