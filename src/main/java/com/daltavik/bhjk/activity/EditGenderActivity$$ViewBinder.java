/*
 * Binds four required views from the source to EditGenderActivity: the check-mark images
 * iv_female_checked and iv_male_checked as ImageViews, and the tappable rows rl_female and rl_male
 * as RelativeLayouts. Every lookup fails if its id is missing or the view has another type, so the
 * layout must contain all four. unbind sets the same four fields back to null.
 */
package com.daltavik.bhjk.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.daltavik.bhjk.R;

public class EditGenderActivity$$ViewBinder<T extends com.daltavik.bhjk.activity.EditGenderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_female_checked, "field 'mIvFemaleChecked'");
    target.mIvFemaleChecked = (ImageView) finder.castView(view, R.id.iv_female_checked, "field 'mIvFemaleChecked'");
    view = (View) finder.findRequiredView(source, R.id.iv_male_checked, "field 'mIvMaleChecked'");
    target.mIvMaleChecked = (ImageView) finder.castView(view, R.id.iv_male_checked, "field 'mIvMaleChecked'");
    view = (View) finder.findRequiredView(source, R.id.rl_female, "field 'mFemaleLayout'");
    target.mFemaleLayout = (RelativeLayout) finder.castView(view, R.id.rl_female, "field 'mFemaleLayout'");
    view = (View) finder.findRequiredView(source, R.id.rl_male, "field 'mMaleLayout'");
    target.mMaleLayout = (RelativeLayout) finder.castView(view, R.id.rl_male, "field 'mMaleLayout'");
  }

  @Override public void unbind(T target) {
    target.mIvFemaleChecked = null;
    target.mIvMaleChecked = null;
    target.mFemaleLayout = null;
    target.mMaleLayout = null;
  }
}
