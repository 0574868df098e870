/*
 * Shows a pull-to-refresh list of the users that a target user follows, falling back to the
 * logged-in user when the intent names no target. afterCreate wires the toolbar, adapter and
 * refresh handler, then schedules an automatic refresh. That refresh calls getFollowers, whose
 * response replaces the adapter's contents and shows or hides the empty-state layout.
 */
package com.daltavik.bhjk.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.daltavik.bhjk.adapter.MyFollowsListAdapter;
import com.daltavik.bhjk.model.User;
import com.daltavik.bhjk.model.response.BaseResponse;
import com.daltavik.bhjk.model.response.TalentResponse;
import com.daltavik.bhjk.network.manager.HttpManager;
import com.daltavik.bhjk.network.manager.RetrofitManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the users whom a given user follows. With no target passed in, it shows whom the logged-in
 * user follows.
 */
public class MyFollowersActivity extends BaseActivity {

    @Bind(R.id.mPtrClassicFrameLayout)
    PtrClassicFrameLayout mPtrClassicFrameLayout;
    @Bind(R.id.mListView)
    ListView mListView;
    @Bind(R.id.ll_no_data)
    LinearLayout mNoDataLayout;
    @Bind(R.id.tv_empty)
    TextView mEmptyText;

    private MyFollowsListAdapter mMyFollowsListAdapter;
    /**
     * Starts empty and is handed to the adapter as its initial data source.
     */
    private List<User> mMyFollowedUsersList = new ArrayList<>();

    /**
     * targetUserId 如果不为空则说明是别人的，如果为空，则是自己登录的人
     */
    private String mTargetUserId;
    /**
     * targetUsername 如果不为空则说明是别人的，如果为空，则是自己登录的人
     */
    private String mTargetUsername;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_followers;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initToolBar();
        mToolbar.showBackBtn();

        mEmptyText.setText(R.string.my_no_followers);

        // Both extras are optional, and a missing or empty value falls back below, so with no
        // extras the list is for BaseApplication.userId and the title is formatted with the name
        // 我.
        mTargetUserId = getIntent().getStringExtra("targetUserId");
        mTargetUsername = getIntent().getStringExtra("targetUsername");

        if (TextUtils.isEmpty(mTargetUserId)) {
            mTargetUserId = BaseApplication.userId;
        }
        if (TextUtils.isEmpty(mTargetUsername)) {
            mTargetUsername = "我";
        }
        mToolbar.setTitle(String.format(getString(R.string.followers_title), mTargetUsername));

        mMyFollowsListAdapter = new MyFollowsListAdapter(this, mMyFollowedUsersList);
        mListView.setAdapter(mMyFollowsListAdapter);

        // The refresh is posted 150 ms later, so it runs on the main thread only after afterCreate
        // has returned and the PtrHandler below is set; starting it then reaches getFollowers
        // through onRefreshBegin.
        mPtrClassicFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrClassicFrameLayout.autoRefresh(true);
            }
        }, 150);
        mPtrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getFollowers();
            }
        });
        mPtrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {

            }
        });
    }

    /**
     * Loads the whole list of followed users in one request, sending both the logged-in user id
     * and the target id. Each response replaces the list rather than appending to it.
     */
    private void getFollowers() {
        // Both ids go to the getFollowers call, the viewer first and the target second; with no
        // target passed in, the two are the same id.
        new HttpManager().post(RetrofitManager.builder()
                .getFollowers(BaseApplication.userId, mTargetUserId), new HttpManager.HttpListener2() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // Both callbacks stop the refresh indicator, whatever the outcome of the request.
                mPtrClassicFrameLayout.refreshComplete();
                TalentResponse talentResponse = (TalentResponse) baseResponse;
                mMyFollowsListAdapter.refreshAdapter(talentResponse.getUsers());

                // A null or empty user list shows the no-data layout, whose text was set to
                // my_no_followers in afterCreate; any users hide it.
                if (talentResponse.getUsers() == null|| talentResponse.getUsers().size()==0) {
                    mNoDataLayout.setVisibility(View.VISIBLE);
                } else {
                    mNoDataLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed() {
                // On failure the previous list and the empty-state visibility are left as they
                // were.
                mPtrClassicFrameLayout.refreshComplete();
            }
        });
    }
}
