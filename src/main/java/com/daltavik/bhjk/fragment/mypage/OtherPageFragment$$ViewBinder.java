/*
 * Connects OtherPageFragment's view fields to the views of its layout and attaches click handlers
 * to the follower and fan count views. bind looks up each id in source through the Finder, casts
 * the view to the field's type and stores it on the target; unbind nulls the same twelve fields.
 * bind has to run once the layout exists and before the fragment touches any of these fields.
 */
package com.daltavik.bhjk.fragment.mypage;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daltavik.bhjk.R;

/**
 * Description:查看其他人物页，ViewBinder
 */

public class OtherPageFragment$$ViewBinder<T extends OtherPageFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        // One local is reused for every lookup, because each found view is stored on the target
        // right away.
        View view;
        // findRequiredView fails with an error that quotes the description when the id is missing,
        // so every id bound here must exist in the fragment's layout.
        view = finder.findRequiredView(source, R.id.mHeadPortraitIv, "field 'mHeadPortraitIv'");
        target.mHeadPortraitIv = finder.castView(view, R.id.mHeadPortraitIv, "field 'mHeadPortraitIv'");

        view = finder.findRequiredView(source, R.id.mNickNameTv, "field 'mNickNameTv'");
        target.mNickNameTv = finder.castView(view, R.id.mNickNameTv, "field 'mNickNameTv'");

        view = finder.findRequiredView(source, R.id.mDescriptionTv, "field 'mDescriptionTv'");
        target.mDescriptionTv = finder.castView(view, R.id.mDescriptionTv, "field 'mDescriptionTv'");

        // The description names both the field and the method, because this view also gets a click
        // handler below.
        view = finder.findRequiredView(source, R.id.mFollowsCountTv, "field 'mFollowsCountTv' and method 'onFollowersBtnClick'");
        target.mFollowsCountTv = finder.castView(view, R.id.mFollowsCountTv, "field 'mFollowsCountTv'");
        // A debouncing listener ignores a quick second tap, so a double tap opens the followers
        // screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.onFollowersBtnClick();
            }
        });

        view = finder.findRequiredView(source, R.id.mFansCountTv, "field 'mFansCountTv' and method 'onFansBtnClick'");
        target.mFansCountTv = finder.castView(view, R.id.mFansCountTv, "field 'mFansCountTv'");
        // Same debounced wiring for the fan count view, which opens the fans screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.onFansBtnClick();
            }
        });

        // The field name differs from the id name, and errors quote the field name.
        view = finder.findRequiredView(source, R.id.iv_sex, "field 'mSexImage'");
        target.mSexImage = finder.castView(view, R.id.iv_sex, "field 'mSexImage'");

        // Only the field is bound here; the fragment's afterCreate adds the back button's click
        // listener itself.
        view = finder.findRequiredView(source, R.id.btn_back, "field 'mBackBtn'");
        target.mBackBtn = finder.castView(view, R.id.btn_back, "field 'mBackBtn'");

        view = finder.findRequiredView(source, R.id.lv_post, "field 'mPostListView'");
        target.mPostListView = finder.castView(view, R.id.lv_post, "field 'mPostListView'");

        view = finder.findRequiredView(source, R.id.ll_no_data, "field 'mNoDataLayout'");
        target.mNoDataLayout = finder.castView(view, R.id.ll_no_data, "field 'mNoDataLayout'");

        view = finder.findRequiredView(source, R.id.tv_empty, "field 'mEmptyText'");
        target.mEmptyText = finder.castView(view, R.id.tv_empty, "field 'mEmptyText'");

        // Both follow buttons are bound only as fields; their clicks go to the fragment's own
        // onClick.
        view = finder.findRequiredView(source, R.id.btn_follow, "field 'mFollowBtn'");
        target.mFollowBtn = finder.castView(view, R.id.btn_follow, "field 'mFollowBtn'");

        view = finder.findRequiredView(source, R.id.btn_cancle_follow, "field 'mCancelFollowBtn'");
        target.mCancelFollowBtn = finder.castView(view, R.id.btn_cancle_follow, "field 'mCancelFollowBtn'");
    }

    /**
     * Clears each field set in bind; click listeners already attached to the views are left in
     * place.
     */
    @Override
    public void unbind(T target) {
        target.mHeadPortraitIv = null;
        target.mNickNameTv = null;
        target.mDescriptionTv = null;
        target.mFollowsCountTv = null;
        target.mFansCountTv = null;
        target.mSexImage = null;
        target.mBackBtn = null;
        target.mPostListView = null;
        target.mNoDataLayout = null;
        target.mEmptyText = null;
        target.mFollowBtn = null;
        target.mCancelFollowBtn = null;
    }

}
