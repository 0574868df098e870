/*
 * Shows the list of circles, first from the local repository and then from the server. afterCreate
 * loads cached circles into the adapter, connects pull-to-refresh to getCirclesList and starts an
 * automatic refresh shortly afterwards. getCirclesList posts the request; on success it replaces
 * the adapter's data and saves the new list to the repository. Tapping a row opens that circle's
 * detail screen, and the button on the no-network view repeats the same request.
 */
package com.daltavik.bhjk.fragment.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lql.cptr.PtrClassicFrameLayout;
import com.lql.cptr.PtrDefaultHandler;
import com.lql.cptr.PtrFrameLayout;
import com.daltavik.bhjk.R;
import com.daltavik.bhjk.activity.CircleDetailActivity;
import com.daltavik.bhjk.adapter.CirclesListAdapter;
import com.daltavik.bhjk.data.db.RepositoryFactory;
import com.daltavik.bhjk.data.db.repository.CircleRepository;
import com.daltavik.bhjk.db.model.Circle;
import com.daltavik.bhjk.fragment.BaseFragment;
import com.daltavik.bhjk.model.response.BaseResponse;
import com.daltavik.bhjk.model.response.CircleResponse;
import com.daltavik.bhjk.network.manager.HttpManager;
import com.daltavik.bhjk.network.manager.RetrofitManager;

import java.util.List;

/**
 * 圈子列表
 */
public class CircleListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    @Bind(R.id.mCirclesListView)
    ListView mCirclesListView;
    @Bind(R.id.ptr_layout)
    PtrClassicFrameLayout mPtrClassicFrameLayout;
    @Bind(R.id.ll_no_net)
    LinearLayout mNoNetLayout;

    private CirclesListAdapter mCirclesListAdapter;
    private CircleRepository mCircleRepository;
    /**
     * Circles read once from the repository in afterCreate; onFailed checks this list, not the
     * adapter, to decide whether the no-network view is needed.
     */
    private List<Circle> dbCircles;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_circle_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mCircleRepository = RepositoryFactory.getInstance().getCircleRepository();
        dbCircles = mCircleRepository.queryAll();
        mCirclesListAdapter = new CirclesListAdapter(mActivity, dbCircles);
        mCirclesListView.setAdapter(mCirclesListAdapter);
        mCirclesListView.setOnItemClickListener(this);
        mPtrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getCirclesList();
            }
        });
        // The Runnable runs after afterCreate returns, 150 ms later, and autoRefresh then starts
        // the same refresh path as a manual pull, which ends in getCirclesList.
        mPtrClassicFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrClassicFrameLayout.autoRefresh(true);
            }
        }, 150);
    }

    private void getCirclesList() {
        // Hidden before each request so that a retry from the no-network view clears it; onFailed
        // decides whether it comes back.
        mNoNetLayout.setVisibility(View.GONE);
        HttpManager httpManager = new HttpManager();
        httpManager.post(RetrofitManager.builder().getCircleList(), new HttpManager.HttpListener2() {
            @Override
            public void onSuccess(BaseResponse response) {
                // Stops the refresh indicator in both outcomes, whether the request came from a
                // pull, the auto refresh or the retry button.
                mPtrClassicFrameLayout.refreshComplete();

                CircleResponse circleResponse = (CircleResponse) response;
                mCirclesListAdapter.refreshAdapter(circleResponse.getCircles());
                // The adapter is updated before the write, so the screen changes first; the
                // repository then holds the server list for the next afterCreate.
                mCircleRepository.saveOrUpdate(circleResponse.getCircles());
            }

            @Override
            public void onFailed() {
                mPtrClassicFrameLayout.refreshComplete();
                // Only show the no-network view when there are no cached circles
                if (dbCircles == null || dbCircles.size() == 0)
                    mNoNetLayout.setVisibility(View.VISIBLE);
                else
                    mNoNetLayout.setVisibility(View.GONE);
            }
        }, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Takes the circle from the adapter so the position matches what is on screen, including
        // server data loaded after afterCreate; it travels to the detail screen as the "circle"
        // extra.
        Circle circle = mCirclesListAdapter.getItem(position);
        Intent intent = new Intent(mActivity, CircleDetailActivity.class);
        intent.putExtra("circle", circle);
        startActivity(intent);
    }

    @OnClick(R.id.btn_refresh)
    void refresh() {
        getCirclesList();
    }
}
