/*
 * Shows the fan list of a target user with pull-to-refresh. The target id and name come from
 * Intent extras. When either is missing or empty, it falls back to the logged-in user or "我". The
 * name fills the toolbar title. Each refresh, starting with one triggered 150 ms after creation,
 * requests getFans for the target; on success the adapter data is replaced and the no-data layout
 * is toggled.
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
 * 我的粉丝列表
 */
public class MyFansActivity extends BaseActivity {


    @Bind(R.id.mListView)
    ListView mListView;

    @Bind(R.id.mPtrClassicFrameLayout)
    PtrClassicFrameLayout mPtrClassicFrameLayout;
    @Bind(R.id.ll_no_data)
    LinearLayout mNoDataLayout;
    @Bind(R.id.tv_empty)
    TextView mEmptyText;


    private MyFollowsListAdapter mMyFollowsListAdapter;
    /**
     * An empty list handed to the adapter so that the screen starts with no rows.
     */
    private List<User> mFansList = new ArrayList<>();
    /**
     * 目标Id
     */
    private String mTargetUserId;
    private String mTargetUsername;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_followers;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initToolBar();
        mToolbar.showBackBtn();
        mEmptyText.setText(R.string.my_no_fans);

        mTargetUserId = getIntent().getStringExtra("targetUserId");
        mTargetUsername = getIntent().getStringExtra("targetUsername");


        // TextUtils.isEmpty treats both a missing extra (null) and an empty string as absent, so
        // opening with no extras shows the current user's own fans.
        if (TextUtils.isEmpty(mTargetUserId)) {
            mTargetUserId = BaseApplication.userId;
        }

        if (TextUtils.isEmpty(mTargetUsername)) {
            mTargetUsername = "我";
        }

        // fans_title is a format string whose placeholder receives the name. With no extra, the
        // title is built from "我".
        mToolbar.setTitle(String.format(getString(R.string.fans_title), mTargetUsername));

        mMyFollowsListAdapter = new MyFollowsListAdapter(this, mFansList);
        mListView.setAdapter(mMyFollowsListAdapter);


        // postDelayed runs after afterCreate returns, so the handler set below is ready when
        // autoRefresh calls onRefreshBegin.
        mPtrClassicFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrClassicFrameLayout.autoRefresh(true);
            }
        }, 150);

        mPtrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getFans();
            }
        });

        mPtrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {

            }
        });

    }

    private void getFans() {
        // Sends the logged-in user's id together with the target id. The same request therefore
        // serves one's own fans, when both ids are equal, and another user's fans.
        new HttpManager().post(RetrofitManager.builder().getFans(BaseApplication.userId, mTargetUserId), new HttpManager.HttpListener2() {
            @Override
            public void onSuccess(BaseResponse response) {
                mPtrClassicFrameLayout.refreshComplete();
                // The response is cast without a check, so the endpoint must answer with a
                // TalentResponse.
                TalentResponse talentResponse = (TalentResponse) response;
                mMyFollowsListAdapter.refreshAdapter(talentResponse.getUsers());
                // A null or empty users list shows the no-data layout with the my_no_fans text,
                // and any user hides it.
                if (talentResponse.getUsers() == null || talentResponse.getUsers().size() == 0) {
                    mNoDataLayout.setVisibility(View.VISIBLE);
                } else {
                    mNoDataLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed() {
                // Failure only closes the refresh header, and the list keeps what the previous
                // refresh loaded.
                mPtrClassicFrameLayout.refreshComplete();
            }
        });
    }
}
