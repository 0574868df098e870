/*
 * Lists hot posts in a pull-to-refresh ListView with load-more paging. A refresh starts
 * automatically shortly after creation. Each refresh requests posts from offset "0" and replaces
 * the adapter's list, while each load-more requests from the adapter's current count and appends.
 * The server's is_end flag decides whether load-more stays enabled. A PostChangeEvent on RxBus
 * copies the like count, comment count and like state onto the shown post with the same id, and
 * the subscription is dropped in onDestroy.
 */
package com.daltavik.bhjk.activity;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.Bind;

import com.lql.cptr.PtrClassicFrameLayout;
import com.lql.cptr.PtrDefaultHandler;
import com.lql.cptr.PtrFrameLayout;
import com.lql.cptr.loadmore.OnLoadMoreListener;
import com.daltavik.bhjk.BaseApplication;
import com.daltavik.bhjk.R;
import com.daltavik.bhjk.adapter.PostAdapter;
import com.daltavik.bhjk.common.utils.RxBus;
import com.daltavik.bhjk.event.PostChangeEvent;
import com.daltavik.bhjk.model.Post;
import com.daltavik.bhjk.model.response.BaseResponse;
import com.daltavik.bhjk.model.response.PostResponse;
import com.daltavik.bhjk.network.manager.HttpManager;
import com.daltavik.bhjk.network.manager.RetrofitManager;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 热门帖子页面
 */
public class HotPostActivity extends BaseActivity {
    /**
     * Kept so onDestroy can unsubscribe; otherwise the bus would keep updating this finished
     * screen's adapter.
     */
    private Subscription mSubscription;
    /**
     * 下拉刷新控件
     */
    @Bind(R.id.ptr_layout)
    PtrClassicFrameLayout mPtrClassicFrameLayout;
    /**
     * 帖子列表
     */
    @Bind(R.id.lv_post)
    ListView mPostListView;
    /**
     * 帖子的Adapter
     */
    private PostAdapter mPostAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hot_post;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initToolBar();

        mToolbar.setTitle(R.string.hot_postings);
        mToolbar.showBackBtn();
        // Created with no posts; the first refresh supplies them.
        mPostAdapter = new PostAdapter(this, null);
        mPostListView.setAdapter(mPostAdapter);

        // 接收Post更改事件
        mSubscription = RxBus.getInstance().toMainThreadObserverable().subscribe(new Action1<RxBus.BusEvent>() {
            @Override
            public void call(RxBus.BusEvent busEvent) {
                if (busEvent instanceof PostChangeEvent) {
                    PostChangeEvent postChangeEvent = (PostChangeEvent) busEvent;
                    Post newPost = postChangeEvent.getPost();

                    // Only the first post with a matching id is updated, and only in these three
                    // fields, before the loop stops. The list is redrawn even when no post
                    // matched.
                    for (Post oldPost : mPostAdapter.getDatas()) {
                        if (oldPost.getPost_id().equals(newPost.getPost_id())) {
                            oldPost.setLike_num(newPost.getLike_num());
                            oldPost.setComment_num(newPost.getComment_num());
                            oldPost.setIs_like(newPost.getIs_like());
                            break;
                        }
                    }
                    mPostAdapter.notifyDataSetChanged();
                }
            }
        });

        // autoRefresh runs 150 ms later from the layout's message queue. Its refresh callback goes
        // to the handler set just below, which is already in place by then because the delay
        // outlasts this method.
        mPtrClassicFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrClassicFrameLayout.autoRefresh(true);
            }
        }, 150);

        mPtrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Both the automatic refresh and a user's pull land here.
                getHotPosts();
            }
        });
        mPtrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                getMore();
            }
        });
    }

    /**
     * 获取热门帖子
     */
    private void getHotPosts() {
        HttpManager httpManager = new HttpManager();
        // Offset "0" requests the first page.
        httpManager.post(RetrofitManager.builder().getHotPosts(BaseApplication.userId, "0"), new HttpManager.HttpListener2() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The pull indicator is closed on both success and failure, before the new data is
                // handled.
                mPtrClassicFrameLayout.refreshComplete();
                PostResponse postResponse = (PostResponse) response;
                mPostAdapter.refreshAdapter(postResponse.getPosts());
                // An is_end of 0 means more pages exist, so load-more is enabled and its footer
                // reset with showNormal; any other value turns load-more off.
                if (postResponse.getIs_end() == 0) {
                    mPtrClassicFrameLayout.setLoadMoreEnable(true);
                    mPtrClassicFrameLayout.showNormal();
                } else {
                    mPtrClassicFrameLayout.setLoadMoreEnable(false);
                }
            }

            @Override
            public void onFailed() {
                mPtrClassicFrameLayout.refreshComplete();
            }
        });
    }

    /**
     * 获取更多数据
     */
    private void getMore() {
        HttpManager httpManager = new HttpManager();
        // The offset is the number of posts already shown. For example, 20 loaded posts request
        // from "20", so pages follow on without a separate page counter.
        httpManager.post(RetrofitManager.builder().getHotPosts(BaseApplication.userId, String.valueOf(mPostAdapter.getCount())), new HttpManager.HttpListener2() {
            @Override
            public void onSuccess(BaseResponse response) {
                PostResponse postResponse = (PostResponse) response;
                mPostAdapter.appendData(postResponse.getPosts());
                // loadMoreComplete(true) keeps load-more available for the next page, while false
                // ends it; a failed request also ends it.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops PostChangeEvents from reaching this destroyed screen's adapter.
        mSubscription.unsubscribe();
    }
}
