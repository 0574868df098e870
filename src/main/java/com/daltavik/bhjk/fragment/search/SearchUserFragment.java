/*
 * Shows the users from a search result in a list backed by UsersListAdapter. newInstance stores
 * the list under "users" in the arguments, and afterCreate reads it back, sets the adapter and
 * reveals the no-data layout when the list is null or empty. Rows have no click handling here.
 */
package com.daltavik.bhjk.fragment.search;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.daltavik.bhjk.R;
import com.daltavik.bhjk.adapter.UsersListAdapter;
import com.daltavik.bhjk.fragment.BaseFragment;
import com.daltavik.bhjk.model.User;

import java.util.ArrayList;
import java.util.List;

public class SearchUserFragment extends BaseFragment {
    @Bind(R.id.lv_user)
    ListView mUserListView;
    @Bind(R.id.ll_no_data)
    LinearLayout mNodataLayout;

    /**
     * The users travel in the arguments Bundle, which is restored along with the fragment.
     */
    public static SearchUserFragment newInstance(ArrayList<User> users) {
        SearchUserFragment fragment = new SearchUserFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("users", users);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_user;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The key must match "users" from newInstance; a missing key yields null, which the check
        // below treats as no data.
        List<User> users = getArguments().getParcelableArrayList("users");
        UsersListAdapter usersAdapter = new UsersListAdapter(getActivity(), users);
        mUserListView.setAdapter(usersAdapter);

        if (users == null || users.size() == 0) {
            mNodataLayout.setVisibility(View.VISIBLE);
        }
    }
}
