/*
 * Lists the posts from a search result and opens PostDetailActivity for a tapped post. newInstance
 * puts the list into the arguments under "posts"; afterCreate reads it back, hands it to a
 * PostAdapter and shows the no-data layout when the list is null or empty.
 */
package com.daltavik.bhjk.fragment.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.daltavik.bhjk.R;
import com.daltavik.bhjk.activity.PostDetailActivity;
import com.daltavik.bhjk.adapter.PostAdapter;
import com.daltavik.bhjk.fragment.BaseFragment;
import com.daltavik.bhjk.model.Post;

import java.util.ArrayList;
import java.util.List;

public class SearchPostFragment extends BaseFragment {
    @Bind(R.id.lv_post)
    ListView mPostListView;
    @Bind(R.id.ll_no_data)
    LinearLayout mNoDataLayout;

    /**
     * The list is carried in the arguments Bundle, so it is restored with the fragment rather than
     * held in a field.
     */
    public static SearchPostFragment newInstance(ArrayList<Post> posts) {
        SearchPostFragment fragment = new SearchPostFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("posts", posts);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_post;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The key must match "posts" as written in newInstance; without it the result is null.
        final List<Post> posts = getArguments().getParcelableArrayList("posts");
        PostAdapter postAdapter = new PostAdapter(getActivity(), posts);
        mPostListView.setAdapter(postAdapter);
        mPostListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Post post = posts.get(position);
                // mActivity is inherited rather than declared here; the tapped Post is passed
                // whole as a Parcelable extra, and position indexes the same list the adapter
                // shows.
                Intent intent = new Intent(mActivity, PostDetailActivity.class);
                intent.putExtra("post", post);
                startActivity(intent);
            }
        });

        // Null and empty are handled alike, after the adapter and listener are already attached.
        if (posts == null || posts.size() == 0) {
            mNoDataLayout.setVisibility(View.VISIBLE);
        }
    }
}
