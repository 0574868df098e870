/*
 * Shows recommended users fetched from the server, with buttons that open the talent and hot-post
 * screens. afterCreate sets up the adapter over an empty list and requests users for the current
 * BaseApplication.userId. On success the adapter's data is replaced; on failure the no-network
 * view appears, and its button repeats the request. While the view exists, a bus subscription made
 * in onActivityCreated waits for FollowEvent and updates the matching user's follow flag, so the
 * list matches follows made elsewhere; onDestroyView ends that subscription.
 */
package com.daltavik.bhjk.fragment.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.daltavik.bhjk.BaseApplication;
import com.daltavik.bhjk.R;
import com.daltavik.bhjk.activity.HotPostActivity;
import com.daltavik.bhjk.activity.TalentActivity;
import com.daltavik.bhjk.activity.UserInfoActivity;
import com.daltavik.bhjk.adapter.UsersListAdapter;
import com.daltavik.bhjk.common.utils.RxBus;
import com.daltavik.bhjk.event.FollowEvent;
import com.daltavik.bhjk.fragment.BaseFragment;
import com.daltavik.bhjk.model.User;
import com.daltavik.bhjk.model.response.BaseResponse;
import com.daltavik.bhjk.model.response.TalentResponse;
import com.daltavik.bhjk.network.manager.HttpManager;
import com.daltavik.bhjk.network.manager.RetrofitManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class DiscoveryFragment extends BaseFragment {
    /**
     * Set in onActivityCreated and unsubscribed in onDestroyView, so the listener lives only as
     * long as the view it updates.
     */
    private Subscription mSubscription;
    @Bind(R.id.mSpecialRecommendListView)
    ListView mSpecialRecommendListView;
    @Bind(R.id.ll_no_net)
    LinearLayout mNoNetLayout;

    private UsersListAdapter mUsersListAdapter;
    /**
     * Starts empty so the adapter has a list before the first response arrives.
     */
    private List<User> mUsersList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discovery;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mUsersListAdapter = new UsersListAdapter(mActivity, mUsersList);
        mSpecialRecommendListView.setAdapter(mUsersListAdapter);
        mSpecialRecommendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Takes the user at the tapped position from the adapter's current data and passes
                // that user's id and name to the profile screen.
                User user = mUsersListAdapter.getDatas().get(position);
                Intent intent = new Intent(mActivity, UserInfoActivity.class);
                intent.putExtra("userId", user.getUser_id());
                intent.putExtra("username", user.getUsername());
                startActivity(intent);
            }
        });
        getUsersList();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Every event posted to the shared RxBus reaches this callback, and any type other than
        // FollowEvent is ignored.
        mSubscription = RxBus.getInstance().toMainThreadObserverable().subscribe(new Action1<RxBus.BusEvent>() {
            @Override
            public void call(RxBus.BusEvent rxBusEvent) {
                if (rxBusEvent instanceof FollowEvent) {
                    // Update the follow state of the affected user
                    FollowEvent event = (FollowEvent) rxBusEvent;
                    List<User> users = mUsersListAdapter.getDatas();
                    // Stops at the first user whose id equals the event's target, then redraws the
                    // whole list. For example, with ids [7, 9, 12] and target 9, only the second
                    // user's flag changes. getUser_id() must not be null for the equals call.
                    for (User user : users) {
                        if (user.getUser_id().equals(event.getTargetUserId())) {
                            user.setIs_follow(event.getIs_follow());
                            break;
                        }
                    }
                    mUsersListAdapter.refreshAdapter(users);
                }
            }
        });
    }


    /**
     * Both toolbar overrides only call BaseFragment; this tab adds no toolbar behaviour of its
     * own.
     */
    @Override
    public void onNextMoreClick() {
        super.onNextMoreClick();
    }

    @Override
    public void onNextClick() {
        super.onNextClick();
    }

    @OnClick(R.id.mDoyenCategoryBtn)
    void onDoyenCategoryBtnClicked() {
        startActivity(new Intent(mActivity, TalentActivity.class));
    }

    @OnClick(R.id.mHotPostingsBtn)
    void onHotPostingsBtnClicked() {
        startActivity(new Intent(mActivity, HotPostActivity.class));
    }

    private void getUsersList() {
        // Hidden before each attempt so that a retry clears a previous failure.
        mNoNetLayout.setVisibility(View.GONE);
        HttpManager httpManager = new HttpManager();
        // BaseApplication.userId is read when the call is made, so a refresh after the id changes
        // fetches recommendations for the new value.
        httpManager.post(RetrofitManager.builder().recommend(BaseApplication.userId), new HttpManager.HttpListener2() {
            @Override
            public void onSuccess(BaseResponse response) {
                TalentResponse talentResponse = (TalentResponse) response;
                mUsersListAdapter.refreshAdapter(talentResponse.getUsers());
            }

            @Override
            public void onFailed() {
                mNoNetLayout.setVisibility(View.VISIBLE);
            }
        }, false);
    }

    @OnClick(R.id.btn_refresh)
    void refresh() {
        getUsersList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the bus subscription so FollowEvent no longer updates an adapter whose views are
        // gone.
        mSubscription.unsubscribe();
    }
}
