/*
 * Shows one post that arrives in the launching Intent under "post". It fills the header, content,
 * image grid and the like and comment counters from that post, and it loads the comment list from
 * the server only when the comment count is non-zero. The like and comment actions post to the
 * server through HttpManager. On success they update mPost's counters in place, refresh the
 * buttons and send a PostChangeEvent over RxBus to any subscribers. The comment input panel
 * mCommentView opens from the comment button and closes on cancel, on a tap in the surrounding
 * area, after a successful send, or on Back.
 */
package com.daltavik.bhjk.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.daltavik.bhjk.adapter.PostCommentAdapter;
import com.daltavik.bhjk.common.utils.DateUtils;
import com.daltavik.bhjk.common.utils.RxBus;
import com.daltavik.bhjk.common.utils.ShareUtils;
import com.daltavik.bhjk.common.utils.ViewUtils;
import com.daltavik.bhjk.common.view.CircleButton;
import com.daltavik.bhjk.common.view.MultiImageView;
import com.daltavik.bhjk.db.model.Circle;
import com.daltavik.bhjk.event.PostChangeEvent;
import com.daltavik.bhjk.model.Post;
import com.daltavik.bhjk.model.PostComment;
import com.daltavik.bhjk.model.response.BaseResponse;
import com.daltavik.bhjk.model.response.LikeResponse;
import com.daltavik.bhjk.model.response.PostCommentResponse;
import com.daltavik.bhjk.network.manager.HttpManager;
import com.daltavik.bhjk.network.manager.RetrofitManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @Class PostDetailActivity.java
 * @Description 贴子详情界面
 */
public class PostDetailActivity extends BaseActivity implements
        View.OnClickListener {
    @Bind(R.id.mHeadPortraitIv)
    SimpleDraweeView mSdvHead;
    @Bind(R.id.mNickNameTv)
    TextView mNickNameText;
    @Bind(R.id.mPublishTimeTv)
    TextView mCreateTimeText;
    @Bind(R.id.mLabelTv)
    TextView mLabelTv;
    @Bind(R.id.mPostContentTv)
    TextView mPostContentTv;
    @Bind(R.id.cb_like)
    CircleButton mLikeCirlcButton;
    @Bind(R.id.mCommentsListView)
    ListView mCommentsListView;
    @Bind(R.id.miv_post)
    MultiImageView mMultiImageView;
    @Bind(R.id.iv_sex)
    ImageView mSexImage;
    @Bind(R.id.cb_comment)
    CircleButton mCommentCircleBtn;
    @Bind(R.id.rl_comment)
    LinearLayout mCommentView;
    @Bind(R.id.et_comment)
    EditText mCommentText;
    @Bind(R.id.btn_send_message)
    Button mSendBtn;
    @Bind(R.id.ll_comment_click_area)
    LinearLayout mCancelCommentLayout;
    @Bind(R.id.btn_cancel_comment)
    ImageButton mCancelCommentBtn;

    /**
     * The adapter is created over mPostCommentsList. getPostComment later replaces that field with
     * a new list and hands the new list to refreshAdapter, rather than adding to the old one.
     */
    private PostCommentAdapter mPostCommentsListAdapter;
    /**
     * The list starts empty, so the list view shows no comments until a fetch succeeds.
     */
    private List<PostComment> mPostCommentsList = new ArrayList<PostComment>();
    /**
     * Every value on screen comes from this post. The like and comment callbacks change its
     * counters in place before it is sent out in a PostChangeEvent.
     */
    private Post mPost;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_post_detail;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        if (getIntent() != null) {
            // The image click listener, getPostDetail and every server callback read this field.
            mPost = getIntent().getParcelableExtra("post");
        }
        initToolBar();
        // A tap opens PhotoViewActivity with the post's full image URL list and the tapped
        // position, so the viewer has every picture plus the one to start on.
        mMultiImageView
                .setOnItemClickListener(new MultiImageView.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(PostDetailActivity.this,
                                PhotoViewActivity.class);
                        intent.putStringArrayListExtra("pictures", mPost.getImage());
                        intent.putExtra("position", position);
                        startActivity(intent);
                    }
                });
        // The adapter must be set before getPostDetail runs, because getPostDetail may start
        // getPostComment, whose callback refreshes this adapter.
        mPostCommentsListAdapter = new PostCommentAdapter(this,
                mPostCommentsList);
        mCommentsListView.setAdapter(mPostCommentsListAdapter);

        getPostDetail();
        // These five views are handled by onClick below, not by the generated binder.
        mCancelCommentBtn.setOnClickListener(this);
        mSendBtn.setOnClickListener(this);
        mCancelCommentLayout.setOnClickListener(this);
        mSdvHead.setOnClickListener(this);
        mLabelTv.setOnClickListener(this);
    }

    @Override
    protected void initToolBar() {
        // mToolbar comes from BaseActivity and is used only after the superclass has set it up.
        super.initToolBar();
        mToolbar.setTitle(R.string.post_detail);
        mToolbar.showBackBtn();
    }

    /**
     * 获取贴子详情
     */
    private void getPostDetail() {

        // A null or empty image list hides the grid completely. Otherwise the grid gets the URLs
        // together with the post's width and height.
        if (mPost.getImage() == null || mPost.getImage().size() == 0) {
            mMultiImageView.setVisibility(View.GONE);
        } else {
            mMultiImageView.setList(mPost.getImage(),mPost.getWidth(),mPost.getHeight());
        }
        mNickNameText.setText(mPost.getUsername());
        mPostContentTv.setText(mPost.getContent());
        // The creation time is turned into relative text by comparing it with the current time.
        mCreateTimeText.setText(DateUtils.getVagueTime(mPost.getCreated_at(), DateUtils.getCurrentTime()));
        // The circle name is shown with a leading "#", so a circle named "abc" shows as "#abc".
        mLabelTv.setText("#" + mPost.getCircle_name());
        mSdvHead.setImageURI(Uri.parse(mPost.getAvatar()));
        // Sex 0 shows the male icon, and any other value shows the female icon.
        if (mPost.getSex() == 0) {// 男性
            mSexImage.setImageResource(R.mipmap.ic_male);
        } else {// 女性
            mSexImage.setImageResource(R.mipmap.ic_female);
        }
        // The counts are stored as strings and parsed here. A count of "0" shows the placeholder
        // label and skips the network call. A count such as "3" shows "3" and starts the comment
        // fetch.
        if (Integer.parseInt(mPost.getComment_num()) == 0) {
            mCommentCircleBtn.setText("评论");
        } else {
            mCommentCircleBtn.setText(mPost.getComment_num());
            getPostComment();
        }

        // Likes follow the same rule as comments, except that no request is made.
        if (Integer.parseInt(mPost.getLike_num()) == 0) {
            mLikeCirlcButton.setText("赞");
        } else {
            mLikeCirlcButton.setText(mPost.getLike_num());
        }

        // is_like 0 leaves the button unchecked, and any other value checks it.
        if (mPost.getIs_like() == 0) {
            mLikeCirlcButton.setCheckd(false);
        } else {
            mLikeCirlcButton.setCheckd(true);
        }
    }

    /**
     * 获取帖子评论
     */
    private void getPostComment() {
        HttpManager http = new HttpManager(this, true);
        // Only the success path is handled here, and the response is cast to PostCommentResponse.
        // The whole list returned by the server replaces whatever is shown.
        http.post(RetrofitManager.builder().getPostComment(mPost.getPost_id(), "0"), new HttpManager.HttpListener() {
            @Override
            public void onSuccess(BaseResponse response) {
                PostCommentResponse commentResponse = (PostCommentResponse) response;
                mPostCommentsList = commentResponse.getComment();
                mPostCommentsListAdapter.refreshAdapter(mPostCommentsList);
            }
        });
    }

    @OnClick(R.id.cb_comment)
    void onCommentBtnClicked() {
        // The panel is made visible first, then the keyboard is opened and the input takes focus,
        // so typing goes straight into the comment box.
        mCommentView.setVisibility(View.VISIBLE);
        ViewUtils.showKeyboard(this);
        mCommentText.requestFocus();
    }

    @OnClick(R.id.cb_like)
    void onLikeBtnClick() {
        likePost();
    }

    @OnClick(R.id.cb_share)
    void onShareBtnClick() {
        // The share uses the post's first image when there is one; otherwise it passes a null
        // image URL with the content.
        String imgUrl = null;
        if (mPost.getImage() != null && mPost.getImage().size() > 0) {
            imgUrl = mPost.getImage().get(0);
        }
        ShareUtils.showShare(this, mPost.getContent(), imgUrl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap on the area around the panel and a tap on the cancel button do the same thing:
            // hide the keyboard and close the panel.
            case R.id.ll_comment_click_area:
            case R.id.btn_cancel_comment:
                ViewUtils.hideKeyboard(this);
                mCommentView.setVisibility(View.GONE);
                break;
            case R.id.btn_send_message:// 发布帖子评论
                if (mPost != null) {
                    sendComment();
                }
                break;
            case R.id.mHeadPortraitIv:// 跳转到用户详情信息
                if (mPost != null) {
                    // The user screen receives only the author's id and name from the post.
                    Intent intent = new Intent(this, UserInfoActivity.class);
                    intent.putExtra("userId", mPost.getUser_id());
                    intent.putExtra("username", mPost.getUsername());
                    startActivity(intent);
                }
                break;
            case R.id.mLabelTv:// 跳转到话题详情
                if (mPost != null) {
                    Intent intent = new Intent(this, CircleDetailActivity.class);
                    // The Circle is built with only the id and name taken from the post and is
                    // passed as the "circle" extra.
                    Circle circle = new Circle();
                    circle.setId(mPost.getCircle_id());
                    circle.setName(mPost.getCircle_name());
                    intent.putExtra("circle", circle);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 赞帖子
     */
    private void likePost() {
        HttpManager http = new HttpManager(this, true);
        // The server returns the new like state, and the local count moves by one to match it
        // instead of being fetched again. For example, with like_num "5" a reply with is_like 1
        // checks the button and shows "6", while a reply with is_like 0 unchecks it and shows "4".
        http.post(RetrofitManager.builder().likePost(BaseApplication.userId, mPost.getPost_id()), new HttpManager.HttpListener() {
            @Override
            public void onSuccess(BaseResponse response) {
                LikeResponse likeResponse = (LikeResponse) response;
                mPost.setIs_like(likeResponse.getIs_like());
                if (mPost.getIs_like() == 0) {// 取消点赞
                    mLikeCirlcButton.setCheckd(false);
                    mPost.setLike_num(String.valueOf(Integer.parseInt(mPost.getLike_num()) - 1));
                } else {// 已点赞
                    mLikeCirlcButton.setCheckd(true);
                    mPost.setLike_num(String.valueOf(Integer.parseInt(mPost.getLike_num()) + 1));
                }
                mLikeCirlcButton.setText(mPost.getLike_num());
                // The event is sent only after mPost holds the new state and count, so subscribers
                // see the updated values.
                sendPostChangeEvent();
            }
        });
    }

    /**
     * 评论帖子
     */
    private void sendComment() {
        String content = mCommentText.getText().toString();
        // TextUtils.isEmpty rejects only null or zero-length text, so a comment made only of
        // spaces is still sent.
        if (TextUtils.isEmpty(content)) {
            ViewUtils.showToast(R.string.comment_is_null);
            return;
        }
        HttpManager http = new HttpManager(this, true);
        http.post(RetrofitManager.builder().commentPost(BaseApplication.userId, mPost.getPost_id(), content), new HttpManager.HttpListener() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The count is raised by one locally and then the full list is fetched again. For
                // example, "0" becomes "1", and the button changes from the placeholder label to
                // "1".
                mPost.setComment_num(String.valueOf(Integer.parseInt(mPost.getComment_num()) + 1));
                mCommentCircleBtn.setText(mPost.getComment_num());
                getPostComment();
                // After a successful send the input is cleared, the keyboard hidden and the panel
                // closed.
                mCommentText.setText("");
                ViewUtils.hideKeyboard(PostDetailActivity.this);
                mCommentView.setVisibility(View.GONE);
                sendPostChangeEvent();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open comment panel; only a Back press while the panel is hidden
        // finishes the activity. Returning true consumes the key in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mCommentView.getVisibility() == View.VISIBLE) {
                mCommentView.setVisibility(View.GONE);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 发送帖子改变事件消息
     */
    private void sendPostChangeEvent() {
        final RxBus rxBus = RxBus.getInstance();
        // The event is built and sent only when RxBus reports observers. It carries mPost itself
        // with its current counters.
        if (rxBus.hasObservers()) {
            final PostChangeEvent postChangeEvent = new PostChangeEvent();
            postChangeEvent.setPost(mPost);
            rxBus.send(postChangeEvent);
        }
    }
}
