/*
 * Shows a paged list of users in a pull-to-refresh list. A refresh reloads the first page into the
 * adapter, and load-more appends the next page. Both requests go through HttpManager, and the
 * listener casts each result to TalentResponse. The response's is_end flag decides whether
 * load-more stays available. The item count the adapter holds is the paging offset, so refresh and
 * load-more share that state.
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
import com.daltavik.bhjk.adapter.UsersListAdapter;
import com.daltavik.bhjk.model.response.BaseResponse;
import com.daltavik.bhjk.model.response.TalentResponse;
import com.daltavik.bhjk.network.manager.HttpManager;
import com.daltavik.bhjk.network.manager.RetrofitManager;

public class TalentActivity extends BaseActivity {

    @Bind(R.id.ptr_layout)
    PtrClassicFrameLayout mPtrClassicFrameLayout;
    @Bind(R.id.lv_talent)
    ListView mTalentListView;

    /**
     * Holds every user loaded so far; its count is the offset sent by getMoreData.
     */
    private UsersListAdapter mUsersListAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_talent;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initToolBar();
        mToolbar.setTitle(R.string.hot_talent);
        mToolbar.showBackBtn();

        // Starts with no data; the first refresh fills it.
        mUsersListAdapter = new UsersListAdapter(TalentActivity.this, null);

        mTalentListView.setAdapter(mUsersListAdapter);

        // The first refresh is started 150 ms later, after the handler below is already set, so
        // autoRefresh has getTalents to call.
        mPtrClassicFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrClassicFrameLayout.autoRefresh(true);
            }
        }, 150);

        // Each pull, including the automatic one, reloads from offset "0" instead of appending.
        mPtrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getTalents();
            }
        });

        // Runs only while load-more is enabled, which getTalents turns on when the server reports
        // more pages.
        mPtrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                getMoreData();
            }
        });
    }

    /**
     * Fetches the first page and replaces the adapter's contents. On success or failure it ends
     * the refresh so the header indicator stops.
     */
    private void getTalents() {
        new HttpManager().post(RetrofitManager.builder().getTalents(BaseApplication.userId, "0"), new HttpManager.HttpListener2() {
            @Override
            public void onSuccess(BaseResponse response) {
                mPtrClassicFrameLayout.refreshComplete();
                TalentResponse talentResponse = (TalentResponse) response;
                mUsersListAdapter.refreshAdapter(talentResponse.getUsers());

                // An is_end of 0 means more pages exist, so load-more is switched on and its
                // footer reset. Any other value disables it.
                if (talentResponse.getIs_end() == 0) {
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

    private void getMoreData() {
        // The offset is the number of rows already shown; with 20 users loaded the request asks
        // from "20".
        new HttpManager().post(RetrofitManager.builder().getTalents(BaseApplication.userId, String.valueOf(mUsersListAdapter.getCount())), new HttpManager.HttpListener2() {
            @Override
            public void onSuccess(BaseResponse response) {
                TalentResponse talentResponse = (TalentResponse) response;
                mUsersListAdapter.appendData(talentResponse.getUsers());
                // Passing true keeps load-more available for the next page; false marks the list
                // as finished.
                if (talentResponse.getIs_end() == 0) {
                    mPtrClassicFrameLayout.loadMoreComplete(true);
                } else {
                    mPtrClassicFrameLayout.loadMoreComplete(false);
                }
            }

            @Override
            public void onFailed() {
                // A failed request also ends loading with false, so no further load-more is
                // offered.
                mPtrClassicFrameLayout.loadMoreComplete(false);
            }
        });
    }
}
