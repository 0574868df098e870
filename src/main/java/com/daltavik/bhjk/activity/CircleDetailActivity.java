/*
 * Lists the posts of one circle with pull-to-refresh and load-more paging, and opens a post's
 * detail screen or the add-post screen. The circle comes from the "circle" extra. loadPosts
 * fetches without a time and replaces the adapter data, while getMore sends the created_at of the
 * last loaded post and appends the result; the response's is_end flag decides whether load-more
 * stays on. An RxBus subscription, held until onDestroy, copies like and comment counts and the
 * like flag from each PostChangeEvent into the matching loaded post.
 */
package com.daltavik.bhjk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.lql.cptr.PtrClassicFrameLayout;
import com.lql.cptr.PtrDefaultHandler;
import com.lql.cptr.PtrFrameLayout;
import com.lql.cptr.loadmore.OnLoadMoreListener;
import com.daltavik.bhjk.R;
import com.daltavik.bhjk.adapter.PostAdapter;
import com.daltavik.bhjk.common.utils.RxBus;
import com.daltavik.bhjk.db.model.Circle;
import com.daltavik.bhjk.event.PostChangeEvent;
import com.daltavik.bhjk.model.Post;
import com.daltavik.bhjk.model.response.BaseResponse;
import com.daltavik.bhjk.model.response.PostResponse;
import com.daltavik.bhjk.network.manager.HttpManager;
import com.daltavik.bhjk.network.manager.RetrofitManager;

import rx.Subscription;
import rx.functions.Action1;

public class CircleDetailActivity extends BaseActivity {
    /**
     * Kept so onDestroy can unsubscribe; otherwise the bus would keep calling into this activity
     * after it is destroyed.
     */
    private Subscription mSubscription;
    private Circle mCircle;
    @Bind(R.id.ptr_layout)
    PtrClassicFrameLayout mPtrClassicFrameLayout;
    @Bind(R.id.lv_post)
    ListView mLvPost;
    private PostAdapter mPostAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_detail;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initToolBar();
        mToolbar.showBackBtn();
        mToolbar.setNextBtn(R.mipmap.btn_add_post);

        // Required: getName and getId are called on it without a null check, so the caller must
        // pass a circle.
        mCircle = getIntent().getParcelableExtra("circle");

        mToolbar.setTitle(mCircle.getName());
        // Starts without data; the first automatic refresh fills it.
        mPostAdapter = new PostAdapter(this, null);
        mLvPost.setAdapter(mPostAdapter);

        mSubscription = RxBus.getInstance().toMainThreadObserverable().subscribe(new Action1<RxBus.BusEvent>() {
            @Override
            public void call(RxBus.BusEvent rxBusEvent) {
                if (rxBusEvent instanceof PostChangeEvent) {
                    PostChangeEvent event = (PostChangeEvent) rxBusEvent;
                    Post changedPost = event.getPost();
                    // Linear scan by post_id; only the first match is updated, and the list is
                    // redrawn even if no post matched.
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

        // Starts the first load 150 ms later through autoRefresh, which reaches loadPosts via the
        // handler set just below; the handler is in place before this runnable runs.
        mPtrClassicFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrClassicFrameLayout.autoRefresh(true);
            }
        }, 150);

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

        mLvPost.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CircleDetailActivity.this, PostDetailActivity.class);
                Post post = mPostAdapter.getItem(position);
                intent.putExtra("post", post);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onNextClick() {
        super.onNextClick();
        Intent intent = new Intent(this, AddPostActivity.class);
        intent.putExtra("circle", mCircle);
        startActivity(intent);
    }

    public void loadPosts() {
        // Runs on each pull-to-refresh; no time is passed, and the result replaces the adapter
        // data instead of extending it.
        new HttpManager().post(RetrofitManager.builder().getCirclePosts(String.valueOf(mCircle.getId()), null), new HttpManager.HttpListener2() {
            @Override
            public void onSuccess(BaseResponse response) {
                mPtrClassicFrameLayout.refreshComplete();
                PostResponse postResponse = (PostResponse) response;
                mPostAdapter.refreshAdapter(postResponse.getPosts());

                // is_end 0 means more pages exist, so load-more is enabled and its footer reset;
                // any other value disables it.
                if (postResponse.getIs_end() == 0) {
                    mPtrClassicFrameLayout.setLoadMoreEnable(true);
                    mPtrClassicFrameLayout.showNormal();
                } else {
                    mPtrClassicFrameLayout.setLoadMoreEnable(false);
                }
            }

            @Override
            public void onFailed() {
                // On failure only the refresh header is closed; the posts already shown stay.
                mPtrClassicFrameLayout.refreshComplete();
            }
        });
    }

    private void getMore() {
        // The last shown post's created_at is the paging cursor, so the list must hold at least
        // one post; load-more is enabled only after a successful loadPosts.
        String time = mPostAdapter.getDatas().get(mPostAdapter.getDatas().size() - 1).getCreated_at();
        new HttpManager().post(RetrofitManager.builder().getCirclePosts(String.valueOf(mCircle.getId()), time), new HttpManager.HttpListener2() {
            @Override
            public void onSuccess(BaseResponse response) {
                PostResponse postResponse = (PostResponse) response;
                mPostAdapter.appendData(postResponse.getPosts());

                // true keeps load-more active when is_end is 0; any other is_end and a failure
                // both pass false.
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
        mSubscription.unsubscribe();
    }
}
