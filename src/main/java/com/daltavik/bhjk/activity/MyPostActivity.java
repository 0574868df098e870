/*
 * Shows the logged-in user's posts in a pull-to-refresh list with paging, and opens a post's
 * detail screen on tap. A refresh calls getMyPosts, which asks for the first page and replaces the
 * adapter's data. Load-more calls getMore, which asks for posts after the last one shown and
 * appends them. The is_end flag in each response decides whether load-more stays enabled, and the
 * empty-state layout is shown only when a refresh returns no posts.
 */
package com.daltavik.bhjk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.lql.cptr.PtrClassicFrameLayout;
import com.lql.cptr.PtrDefaultHandler;
import com.lql.cptr.PtrFrameLayout;
import com.lql.cptr.loadmore.OnLoadMoreListener;
import com.daltavik.bhjk.BaseApplication;
import com.daltavik.bhjk.R;
import com.daltavik.bhjk.adapter.PostAdapter;
import com.daltavik.bhjk.model.Post;
import com.daltavik.bhjk.model.response.BaseResponse;
import com.daltavik.bhjk.model.response.PostResponse;
import com.daltavik.bhjk.network.manager.HttpManager;
import com.daltavik.bhjk.network.manager.RetrofitManager;

/**
 * 我的帖子
 */
public class MyPostActivity extends BaseActivity {
    @Bind(R.id.ptr_layout)
    PtrClassicFrameLayout mPtrClassicFrameLayout;
    @Bind(R.id.lv_post)
    ListView mPostListView;
    @Bind(R.id.ll_no_data)
    LinearLayout mNoDataLayout;
    @Bind(R.id.tv_empty)
    TextView mEmptyText;

    private PostAdapter mPostAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_post;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initToolBar();
        mToolbar.setTitle(R.string.my_postings);
        mToolbar.showBackBtn();

        mEmptyText.setText(R.string.no_post_tips);
        // The adapter starts with no data; the first refresh fills it through refreshAdapter.
        mPostAdapter = new PostAdapter(this, null);
        mPostListView.setAdapter(mPostAdapter);

        // Posted 150 ms later so the automatic refresh runs after afterCreate returns, by which
        // time the refresh handler and load-more listener below are set.
        mPtrClassicFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrClassicFrameLayout.autoRefresh(true);
            }
        }, 150);
        mPtrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getMyPosts();
            }

        });
        mPtrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                getMore();
            }
        });

        mPostListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped Post is passed to PostDetailActivity as the post extra, which
                // requires Post to be Serializable or Parcelable.
                Intent intent = new Intent(MyPostActivity.this,PostDetailActivity.class);
                Post post = mPostAdapter.getItem(i);
                intent.putExtra("post",post);
                startActivity(intent);
            }
        });
    }

    private void getMyPosts() {
        // An empty string as the second argument requests the first page; getMore passes a
        // timestamp in that place instead.
        new HttpManager().post(RetrofitManager.builder()
                .myPosts(BaseApplication.userId, ""), new HttpManager.HttpListener2() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                mPtrClassicFrameLayout.refreshComplete();
                PostResponse postResponse = (PostResponse) baseResponse;
                mPostAdapter.refreshAdapter(postResponse.getPosts());
                // An is_end of 0 means more pages exist, so load-more is enabled and showNormal is
                // called on the layout; any other value turns load-more off.
                if (postResponse.getIs_end() == 0) {
                    mPtrClassicFrameLayout.setLoadMoreEnable(true);
                    mPtrClassicFrameLayout.showNormal();
                } else {
                    mPtrClassicFrameLayout.setLoadMoreEnable(false);
                }

                if (postResponse.getPosts() == null || postResponse.getPosts().size() == 0) {
                    mNoDataLayout.setVisibility(View.VISIBLE);
                } else {
                    mNoDataLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed() {
                mPtrClassicFrameLayout.refreshComplete();
            }
        });
    }

    private void getMore() {
        // The cursor is the created_at value of the last post now in the adapter, so each page
        // continues from where the list ends.
        String time = mPostAdapter.getDatas().get(mPostAdapter.getDatas().size() - 1).getCreated_at();
        new HttpManager().post(RetrofitManager.builder()
                .myPosts(BaseApplication.userId, time), new HttpManager.HttpListener2() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                PostResponse postResponse = (PostResponse) baseResponse;
                mPostAdapter.appendData(postResponse.getPosts());
                // loadMoreComplete gets true while is_end is 0, false otherwise, and false on
                // failure as well; unlike a refresh, this path leaves the empty-state layout
                // alone.
                if (postResponse.getIs_end() == 0) {
                    mPtrClassicFrameLayout.loadMoreComplete(true);
                } else {
                    mPtrClassicFrameLayout.loadMoreComplete(false);
                }
            }

            @Override
            public void onFailed() {
                mPtrClassicFrameLayout.loadMoreComplete(false);
            }
        });
    }
}
