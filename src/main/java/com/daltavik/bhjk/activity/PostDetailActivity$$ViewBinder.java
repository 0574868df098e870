/*
 * Binds the post detail layout's views into a PostDetailActivity's fields and attaches debounced
 * click handlers for the like, comment and share buttons. bind looks up each view by id in source
 * through the finder, casts it to the field's type and assigns it. Each handler calls back into
 * the activity that was passed as target. unbind only nulls the fields and leaves the click
 * listeners on the views.
 */
package com.daltavik.bhjk.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.daltavik.bhjk.R;
import com.daltavik.bhjk.common.view.CircleButton;
import com.daltavik.bhjk.common.view.MultiImageView;

// Generated code from Butter Knife. Do not modify!
public class PostDetailActivity$$ViewBinder<T extends PostDetailActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each castView call works on the view found on
        // the line just before it.
        View view;
        // findRequiredView throws if the layout has no view with this id, and the quoted text
        // names the field in that error. A missing view therefore fails at bind time rather than
        // showing up later as a null field.
        view = finder.findRequiredView(source, R.id.mHeadPortraitIv, "field 'mSdvHead'");
        target.mSdvHead = finder.<SimpleDraweeView>castView(view, R.id.mHeadPortraitIv, "field 'mSdvHead'");
        view = finder.findRequiredView(source, R.id.mNickNameTv, "field 'mNickNameText'");
        target.mNickNameText = finder.<TextView>castView(view, R.id.mNickNameTv, "field 'mNickNameText'");
        view = finder.findRequiredView(source, R.id.mPublishTimeTv, "field 'mCreateTimeText'");
        target.mCreateTimeText = finder.<TextView>castView(view, R.id.mPublishTimeTv, "field 'mCreateTimeText'");
        view = finder.findRequiredView(source, R.id.mLabelTv, "field 'mLabelTv'");
        target.mLabelTv = finder.<TextView>castView(view, R.id.mLabelTv, "field 'mLabelTv'");
        view = finder.findRequiredView(source, R.id.mPostContentTv, "field 'mPostContentTv'");
        target.mPostContentTv = finder.<TextView>castView(view, R.id.mPostContentTv, "field 'mPostContentTv'");
        // The description names both a field and a method because this one view fills
        // mLikeCirlcButton and also gets the click listener below.
        view = finder.findRequiredView(source, R.id.cb_like, "field 'mLikeCirlcButton' and method 'onLikeBtnClick'");
        target.mLikeCirlcButton = finder.<CircleButton>castView(view, R.id.cb_like, "field 'mLikeCirlcButton'");
        // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so
        // a fast double tap on like reaches onLikeBtnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is captured as final, so the listener always calls the same activity
                // instance that bind filled.
                target.onLikeBtnClick();
            }
        });
        view = finder.findRequiredView(source, R.id.mCommentsListView, "field 'mCommentsListView'");
        target.mCommentsListView = finder.<ListView>castView(view, R.id.mCommentsListView, "field 'mCommentsListView'");
        view = finder.findRequiredView(source, R.id.miv_post, "field 'mMultiImageView'");
        target.mMultiImageView = finder.<MultiImageView>castView(view, R.id.miv_post, "field 'mMultiImageView'");
        view = finder.findRequiredView(source, R.id.iv_sex, "field 'mSexImage'");
        target.mSexImage = finder.<ImageView>castView(view, R.id.iv_sex, "field 'mSexImage'");
        // The comment button works like the like button: it fills a field and also gets a
        // debounced listener that calls onCommentBtnClicked.
        view = finder.findRequiredView(source, R.id.cb_comment, "field 'mCommentCircleBtn' and method 'onCommentBtnClicked'");
        target.mCommentCircleBtn = finder.<CircleButton>castView(view, R.id.cb_comment, "field 'mCommentCircleBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCommentBtnClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_comment, "field 'mCommentView'");
        target.mCommentView = finder.<LinearLayout>castView(view, R.id.rl_comment, "field 'mCommentView'");
        view = finder.findRequiredView(source, R.id.et_comment, "field 'mCommentText'");
        target.mCommentText = finder.<EditText>castView(view, R.id.et_comment, "field 'mCommentText'");
        view = finder.findRequiredView(source, R.id.btn_send_message, "field 'mSendBtn'");
        target.mSendBtn = finder.<Button>castView(view, R.id.btn_send_message, "field 'mSendBtn'");
        view = finder.findRequiredView(source, R.id.ll_comment_click_area, "field 'mCancelCommentLayout'");
        target.mCancelCommentLayout = finder.<LinearLayout>castView(view, R.id.ll_comment_click_area, "field 'mCancelCommentLayout'");
        view = finder.findRequiredView(source, R.id.btn_cancel_comment, "field 'mCancelCommentBtn'");
        target.mCancelCommentBtn = finder.<ImageButton>castView(view, R.id.btn_cancel_comment, "field 'mCancelCommentBtn'");
        // The share button has no field and is looked up only to attach its listener, so unbind
        // has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.cb_share, "method 'onShareBtnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareBtnClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // unbind clears exactly the fields that bind assigned; the listeners installed above stay
        // on their views.
        target.mSdvHead = null;
        target.mNickNameText = null;
        target.mCreateTimeText = null;
        target.mLabelTv = null;
        target.mPostContentTv = null;
        target.mLikeCirlcButton = null;
        target.mCommentsListView = null;
        target.mMultiImageView = null;
        target.mSexImage = null;
        target.mCommentCircleBtn = null;
        target.mCommentView = null;
        target.mCommentText = null;
        target.mSendBtn = null;
        target.mCancelCommentLayout = null;
        target.mCancelCommentBtn = null;
    }
}
