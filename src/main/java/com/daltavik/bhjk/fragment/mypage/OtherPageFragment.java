/*
 * Shows another user's profile: avatar, nickname, sex, signature, follow and fan counts, that
 * user's posts, and a follow or unfollow toggle. newInstance stores the target user's id and name
 * as arguments. afterCreate reads them, sets up the list and listeners, then calls getMypage,
 * whose callback fills the views and sets mUser. Both follow buttons call follow, which posts to
 * one endpoint, takes the new state from the reply, updates mUser and the buttons, and sends a
 * FollowEvent on RxBus. follow's callback writes into mUser, so it expects getMypage to have
 * succeeded first.
 */
package com.daltavik.bhjk.fragment.mypage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.daltavik.bhjk.BaseApplication;
import com.daltavik.bhjk.R;
import com.daltavik.bhjk.activity.MyFansActivity;
import com.daltavik.bhjk.activity.MyFollowersActivity;
import com.daltavik.bhjk.adapter.PostAdapter;
import com.daltavik.bhjk.common.utils.RxBus;
import com.daltavik.bhjk.event.FollowEvent;
import com.daltavik.bhjk.fragment.BaseFragment;
import com.daltavik.bhjk.model.User;
import com.daltavik.bhjk.model.response.BaseResponse;
import com.daltavik.bhjk.model.response.FollowResponse;
import com.daltavik.bhjk.model.response.MypageResponse;
import com.daltavik.bhjk.network.manager.HttpManager;
import com.daltavik.bhjk.network.manager.RetrofitManager;

/**
 * Description:查看其他用户主页
 */

public class OtherPageFragment extends BaseFragment implements View.OnClickListener{
    /**
     * The ViewBinder's bind fills these fields, and its unbind sets them back to null.
     */
    @Bind(R.id.mHeadPortraitIv)
    SimpleDraweeView mHeadPortraitIv;
    @Bind(R.id.iv_sex)
    ImageView mSexImage;
    @Bind(R.id.mNickNameTv)         //昵称
            TextView mNickNameTv;
    @Bind(R.id.mDescriptionTv)      //个性签名
            TextView mDescriptionTv;
    @Bind(R.id.mFollowsCountTv)     //关注数
            TextView mFollowsCountTv;
    @Bind(R.id.mFansCountTv)        //粉丝数
            TextView mFansCountTv;
    @Bind(R.id.btn_back) ImageButton mBackBtn;  //返回按钮
    @Bind(R.id.lv_post) ListView mPostListView;
    @Bind(R.id.ll_no_data) LinearLayout mNoDataLayout;
    @Bind(R.id.tv_empty) TextView mEmptyText;   //无数据默认显示
    @Bind(R.id.btn_follow) ImageButton mFollowBtn;
    @Bind(R.id.btn_cancle_follow) ImageButton mCancelFollowBtn;
    /**
     * The id of the profile being viewed, sent with the viewer's BaseApplication.userId in both
     * requests.
     */
    private String userId;
    private String username;
    private PostAdapter mPostAdapter;
    /**
     * Stays null until getMypage succeeds.
     */
    private User mUser;

    /**
     * The keys "userId" and "username" must match the ones afterCreate reads.
     */
    public static OtherPageFragment newInstance(String userId, String username){
        OtherPageFragment fragment = new OtherPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putString("username", username);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_other_page;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        //获取参数
        Bundle bundle = getArguments();
        // userId is null when no argument was given.
        userId = bundle.getString("userId", null);
        // The fallback is the field's current value, which is null on a new instance. The nickname
        // from the arguments shows until the server's name replaces it.
        username = bundle.getString("username", username);
        //初始化
        mNickNameTv.setText(username);
        // Back and follow clicks go to this fragment's onClick, while the count views are wired by
        // the ViewBinder.
        mBackBtn.setOnClickListener(this);
        //布局
        mEmptyText.setText(getString(R.string.other_no_post_tips));
        //帖子列表
        mPostAdapter = new PostAdapter(mActivity, null);
        // The adapter starts with null data and is filled later by refreshAdapter. The profile
        // request is started once the list is ready.
        mPostListView.setAdapter(mPostAdapter);

        //加载数据
        getMypage();
        //关注监听
        mFollowBtn.setOnClickListener(this);
        // Both buttons run the same follow request, and the server's reply decides which button
        // shows afterwards.
        mCancelFollowBtn.setOnClickListener(this);
    }

    /** 获取用户个人主页数据 **/
    private void getMypage(){
        HttpManager manager = new HttpManager(mActivity, true);
        // The viewer's id goes first and the target's id second, so the reply can report whether
        // the viewer follows the target.
        manager.post(RetrofitManager.builder().mypage(BaseApplication.userId, userId), new HttpManager.HttpListener() {
            @Override
            public void onSuccess(BaseResponse response) {
                MypageResponse mypageResponse = (MypageResponse) response;
                mUser = mypageResponse.getUser();
                //头像
                mHeadPortraitIv.setImageURI(Uri.parse(mUser.getAvatar()));
                //关注
                mFollowsCountTv.setText(mUser.getFollow_num() + "\n关注");
                //粉丝
                mFansCountTv.setText(mUser.getFans_num() + "\n粉丝");
                //昵称
                mNickNameTv.setText(mUser.getUsername());
                //性别
                if(mUser.getSex() == 0){
                    // Sex 0 shows the male icon; any other value shows the female icon.
                    mSexImage.setImageResource(R.mipmap.icon_man);
                } else {
                    mSexImage.setImageResource(R.mipmap.icon_woman);
                }
                //个性签名
                if(TextUtils.isEmpty(mUser.getSign())){
                    // A null or empty signature falls back to a placeholder string.
                    mDescriptionTv.setText(R.string.sign_is_null);
                } else {
                    mDescriptionTv.setText(mUser.getSign());
                }
                //帖子
                if(mypageResponse.getPosts() == null || mypageResponse.getPosts().size() == 0){
                    // When there are no posts the adapter is not refreshed, so it keeps what it
                    // held, and the empty layout is shown.
                    mNoDataLayout.setVisibility(View.VISIBLE);
                } else {
                    mPostAdapter.refreshAdapter(mypageResponse.getPosts());
                    mNoDataLayout.setVisibility(View.GONE);
                }
                //判断是否已经关注
                if(mUser.getIs_follow().equals("0")){
                    // "0" means the viewer does not follow the target, so the follow button shows;
                    // any other string shows the cancel button.
                    mFollowBtn.setVisibility(View.VISIBLE);
                    mCancelFollowBtn.setVisibility(View.GONE);
                } else {
                    mFollowBtn.setVisibility(View.GONE);
                    mCancelFollowBtn.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /** 关注与取消关注用户 **/
    private void follow(){
        HttpManager manager = new HttpManager(mActivity, true);
        manager.post(RetrofitManager.builder().follow(BaseApplication.userId, userId), new HttpManager.HttpListener() {
            @Override
            public void onSuccess(BaseResponse response) {
                FollowResponse followResponse = (FollowResponse)response;
                // The state comes from the server, not from flipping it locally. If is_follow was
                // "0" and the reply carries anything else, the cancel button becomes the visible
                // one.
                mUser.setIs_follow(followResponse.getIs_follow());
                //判断是否已经关注
                if(mUser.getIs_follow().equals("0")){
                    mFollowBtn.setVisibility(View.VISIBLE);
                    mCancelFollowBtn.setVisibility(View.GONE);
                } else {
                    mFollowBtn.setVisibility(View.GONE);
                    mCancelFollowBtn.setVisibility(View.VISIBLE);
                }
                //发送关注事件
                sendFollowEvent(userId, followResponse.getIs_follow());
            }
        });
    }

    /**
     * 通过RxBus发送关注事件
     * - is_follow为0表示未关注
     */
    private void sendFollowEvent(String targetUserId, String is_follow){
        RxBus rxBus = RxBus.getInstance();
        // The event is built and sent only when something is subscribed; otherwise it is dropped.
        if (rxBus.hasObservers()) {
            FollowEvent event = new FollowEvent();
            event.setTargetUserId(targetUserId);
            event.setIs_follow(is_follow);
            rxBus.send(event);
        }
    }

    //关注数量点击事件
    @OnClick(R.id.mFollowsCountTv)
    void onFollowersBtnClick(){
        // The target's id and name are passed, so the list shown belongs to that user rather than
        // the viewer.
        Intent intent = new Intent(mActivity, MyFollowersActivity.class);
        intent.putExtra("targetUserId", userId);
        intent.putExtra("targetUsername", username);
        startActivity(intent);
    }

    //粉丝数量点击事件
    @OnClick(R.id.mFansCountTv)
    void onFansBtnClick(){
        Intent intent = new Intent(mActivity, MyFansActivity.class);
        intent.putExtra("targetUserId", userId);
        intent.putExtra("targetUsername", username);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:         //返回
                // Back finishes the whole host activity.
                mActivity.finish();
                break;
            case R.id.btn_follow:       //关注
            // Both buttons fall through to the same toggle request.
            case R.id.btn_cancle_follow:
                follow();
                break;
            default:
                break;
        }
    }
}
