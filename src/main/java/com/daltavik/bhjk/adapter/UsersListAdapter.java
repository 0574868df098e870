/*
 * Reuses MyFollowsListAdapter unchanged, so any user list gets the same rows, buttons and
 * navigation.
 */
package com.daltavik.bhjk.adapter;

import android.content.Context;

import com.daltavik.bhjk.model.User;

import java.util.List;

public class UsersListAdapter extends MyFollowsListAdapter {

    public UsersListAdapter(Context context, List<User> datas) {
        super(context, datas);
    }
}
