/*
 * Connects the views of a MypageFragment layout to the fragment's fields and click handlers, and
 * later clears those fields. bind looks up twelve required views by id in the given source. It
 * stores the seven that have fields on the target and gives all twelve a debouncing click listener
 * that calls the matching target method. unbind nulls the same seven fields, so it pairs with a
 * bind that ran on a layout that exists.
 */
package com.daltavik.bhjk.fragment.mypage;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daltavik.bhjk.R;

public class MypageFragment$$ViewBinder<T extends MypageFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is absent from source, and the quoted description names the
   * field and method that needed it. The one local view is reused for every id, so each listener
   * is attached before view is reassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mHeadPortraitIv, "field 'mHeadPortraitIv' and method 'onUserHeadClick'");
    // castView returns the found View as the field's declared type, here SimpleDraweeView, and
    // uses the description in its error if the cast fails.
    target.mHeadPortraitIv = finder.castView(view, R.id.mHeadPortraitIv, "field 'mHeadPortraitIv'");
    // A DebouncingOnClickListener ignores further clicks until the current one is handled, so
    // quick repeated taps across these views call a handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onUserHeadClick();
      }
    });
    view = finder.findRequiredView(source, R.id.mNickNameTv, "field 'mNickNameTv' and method 'onNicknameClick'");
    target.mNickNameTv = finder.castView(view, R.id.mNickNameTv, "field 'mNickNameTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNicknameClick();
      }
    });
    view = finder.findRequiredView(source, R.id.mDescriptionTv, "field 'mDescriptionTv' and method 'onSignClick'");
    target.mDescriptionTv = finder.castView(view, R.id.mDescriptionTv, "field 'mDescriptionTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSignClick();
      }
    });
    view = finder.findRequiredView(source, R.id.mFollowsCountTv, "field 'mFollowsCountTv' and method 'onFollowersBtnClick'");
    target.mFollowsCountTv = finder.castView(view, R.id.mFollowsCountTv, "field 'mFollowsCountTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFollowersBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.mFansCountTv, "field 'mFansCountTv' and method 'onFansBtnClick'");
    target.mFansCountTv = finder.castView(view, R.id.mFansCountTv, "field 'mFansCountTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFansBtnClick();
      }
    });
    // Here the id and field names differ: iv_sex fills mSexImage and btn_back fills mBackBtn, and
    // the description string carries the field name.
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'mSexImage' and method 'onSexClick'");
    target.mSexImage = finder.castView(view, R.id.iv_sex, "field 'mSexImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSexClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_back, "field 'mBackBtn' and method 'onBackBtnClick'");
    target.mBackBtn = finder.castView(view, R.id.btn_back, "field 'mBackBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackBtnClick();
      }
    });
    // From here on the ids only receive click handlers, and no field keeps these views, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ll_user_profile, "method 'onUserProfileClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onUserProfileClick();
      }
    });
    view = finder.findRequiredView(source, R.id.mRecommendBtn, "method 'onRecommendBtnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRecommendBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.mMyCollectionsBtn, "method 'onMyCollectionsBtnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMyCollectionsBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.mMyPostingsBtn, "method 'onMyPostingsBtnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMyPostingsBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.mSettingsBtn, "method 'onSettingsBtnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSettingsBtnClick();
      }
    });
  }

  /**
   * Only the seven fields set in bind are nulled. The click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mHeadPortraitIv = null;
    target.mNickNameTv = null;
    target.mDescriptionTv = null;
    target.mFollowsCountTv = null;
    target.mFansCountTv = null;
    target.mSexImage = null;
    target.mBackBtn = null;
  }
}
