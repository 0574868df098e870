/*
 * Shows posts from users the current user follows in a pull-to-refresh list with load-more paging,
 * and opens a post's detail or a follow-suggestions screen on tap. afterCreate wires the list, the
 * refresh and load-more callbacks, and schedules a first automatic refresh. Pulling down runs
 * loadPosts, which replaces the adapter's data, while reaching the end runs getMore, which appends
 * the next page keyed on the last post's creation time. An event-bus subscription, opened in
 * onActivityCreated and closed in onDestroyView, reloads on follow or new-post events and patches
 * counters in place on post changes.
 */
package com.daltavik.bhjk.fragment.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lql.cptr.PtrClassicFrameLayout;
import com.lql.cptr.PtrDefaultHandler;
import com.lql.cptr.PtrFrameLayout;
import com.lql.cptr.loadmore.OnLoadMoreListener;
import com.daltavik.bhjk.BaseApplication;
import com.daltavik.bhjk.R;
import com.daltavik.bhjk.activity.PostDetailActivity;
import com.daltavik.bhjk.activity.TalentActivity;
import com.daltavik.bhjk.adapter.PostAdapter;
import com.daltavik.bhjk.common.utils.RxBus;
import com.daltavik.bhjk.event.AddPostEvent;
import com.daltavik.bhjk.event.FollowEvent;
import com.daltavik.bhjk.event.PostChangeEvent;
import com.daltavik.bhjk.fragment.BaseFragment;
import com.daltavik.bhjk.model.Post;
import com.daltavik.bhjk.model.response.BaseResponse;
import com.daltavik.bhjk.model.response.PostResponse;
import com.daltavik.bhjk.network.manager.HttpManager;
import com.daltavik.bhjk.network.manager.RetrofitManager;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 说明：关注人的帖子列表Fragment
 */
public class MyFollowersPostFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Bus subscription created in onActivityCreated; onDestroyView unsubscribes it so events stop
     * reaching a destroyed view.
     */
    private Subscription mSubscription;
    @Bind(R.id.lv_post)
    ListView mLvPost;
    @Bind(R.id.ptr_layout)
    PtrClassicFrameLayout mPtrClassicFrameLayout;
    @Bind(R.id.ll_no_data)
    LinearLayout mNodataLayout;
    @Bind(R.id.ll_no_net)
    LinearLayout mNoNetLayout;
    @Bind(R.id.btn_go_follow)
    Button mGoFollowBtn;

    /**
     * Shared by all instances: when true, onResume schedules an automatic refresh, and loadPosts
     * resets it to false.
     */
    public static boolean refresh = false;

    private PostAdapter mPostAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_followers_post;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The adapter starts with an empty list until the first successful load.
        mPostAdapter = new PostAdapter(mActivity, null);
        mLvPost.setAdapter(mPostAdapter);
        // A pull gesture, or the autoRefresh calls below, reaches onRefreshBegin, which reloads
        // the first page.
        mPtrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadPosts();
            }
        });
        mPtrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                getMore();
            }
        });
        // Posted to the layout's message queue to run 150 ms later; autoRefresh(true) shows the
        // refresh header and leads into onRefreshBegin, so the initial load takes the same path as
        // a manual pull.
        mPtrClassicFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrClassicFrameLayout.autoRefresh(true);
            }
        }, 150);

        mLvPost.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity,PostDetailActivity.class);
                // The clicked Post travels as the "post" extra, which putExtra accepts only for a
                // Serializable or Parcelable type.
                Post post = mPostAdapter.getItem(position);
                intent.putExtra("post",post);
                startActivity(intent);
            }
        });
        mGoFollowBtn.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when other code has set the flag; otherwise resuming keeps the current list
        // as it is.
        if (refresh) {
            mPtrClassicFrameLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPtrClassicFrameLayout.autoRefresh(true);
                }
            }, 150);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSubscription = RxBus.getInstance().toMainThreadObserverable().subscribe(new Action1<RxBus.BusEvent>() {
            @Override
            public void call(RxBus.BusEvent rxBusEvent) {
                // Follow changes and new posts change which posts belong in the list, so the whole
                // first page is fetched again.
                if (rxBusEvent instanceof FollowEvent || rxBusEvent instanceof AddPostEvent) {
                    loadPosts();
                } else if (rxBusEvent instanceof PostChangeEvent) {
                    PostChangeEvent postChangeEvent = (PostChangeEvent) rxBusEvent;
                    Post changedPost = postChangeEvent.getPost();
                    // Matches by post_id and copies only the like count, comment count and like
                    // flag onto the cached Post, stopping at the first match; the adapter is
                    // notified even when nothing matched.
                    for (Post post : mPostAdapter.getDatas()) {
                        if (post.getPost_id().equals(changedPost.getPost_id())) {
                            post.setLike_num(changedPost.getLike_num());
                            post.setComment_num(changedPost.getComment_num());
                            post.setIs_like(changedPost.getIs_like());
                            break;
                        }
                    }
                    mPostAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @OnClick(R.id.btn_refresh)
    void refresh(){
        loadPosts();
    }

    /**
     * 加载帖子.
     */
    public void loadPosts() {
        // Cleared before the request is sent, so a pending onResume refresh counts as satisfied
        // whether this load succeeds or fails.
        refresh = false;
        // Hidden up front; onFailed shows it again only when the list is empty.
        mNoNetLayout.setVisibility(View.GONE);
        HttpManager httpManager = new HttpManager();
        // Sends an empty time argument, whereas getMore sends the last loaded post's creation
        // time.
        httpManager.post(RetrofitManager.builder().getFollowerPosts(BaseApplication.userId, ""), new HttpManager.HttpListener2() {
            @Override
            public void onSuccess(BaseResponse response) {
                PostResponse postResponse = (PostResponse) response;
                // Replaces the list rather than appending, so a refresh drops any pages loaded
                // earlier.
                mPostAdapter.refreshAdapter(postResponse.getPosts());
                mPtrClassicFrameLayout.refreshComplete();
                // An is_end of 0 enables load-more and resets its footer; any other value disables
                // it.
                if (postResponse.getIs_end() == 0) {//没有加载完
                    mPtrClassicFrameLayout.setLoadMoreEnable(true);
                    mPtrClassicFrameLayout.showNormal();
                } else {
                    mPtrClassicFrameLayout.setLoadMoreEnable(false);
                }
                //判断是否有数据
                if (postResponse.getPosts() != null && postResponse.getPosts().size() != 0) {
                    mNodataLayout.setVisibility(View.GONE);
                } else {
                    mNodataLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed() {
                mPtrClassicFrameLayout.refreshComplete();
                // Already loaded posts stay visible after a failed refresh; the no-network layout
                // appears only when there is nothing to show.
                if(mPostAdapter.getDatas() == null || mPostAdapter.getDatas().size() == 0){
                    mNoNetLayout.setVisibility(View.VISIBLE);
                }
            }
        }, false);
    }

    private void getMore() {
        // The cursor is the created_at of the last post in the adapter; for example, after ten
        // posts are loaded the request carries the tenth post's time.
        String time = mPostAdapter.getDatas().get(mPostAdapter.getDatas().size() - 1).getCreated_at();
        HttpManager httpManager = new HttpManager();
        httpManager.post(RetrofitManager.builder().getFollowerPosts(BaseApplication.userId, time), new HttpManager.HttpListener2() {
            @Override
            public void onSuccess(BaseResponse response) {
                PostResponse postResponse = (PostResponse) response;
                mPostAdapter.appendData(postResponse.getPosts());
                // loadMoreComplete receives true only while is_end is 0; a failed request passes
                // false.
                if (postResponse.getIs_end() == 0) {//没有加载完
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

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_go_follow:
                startActivity(new Intent(mActivity,TalentActivity.class));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the subscribe call in onActivityCreated.
        mSubscription.unsubscribe();
    }
}
