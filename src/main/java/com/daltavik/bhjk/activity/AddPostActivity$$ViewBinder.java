/*
 * Connects the four view fields of the post editor to the views in its layout: bind looks each one
 * up by id and casts it to the field's type, and unbind clears them again.
 */
package com.daltavik.bhjk.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daltavik.bhjk.R;

public class AddPostActivity$$ViewBinder<T extends AddPostActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // If the id is absent, findRequiredView fails with an error that names the field from the
        // quoted text, so a layout that drops one of these views breaks binding instead of leaving
        // a null field.
        view = (View) finder.findRequiredView(source, R.id.gv_images, "field 'mGvImages'");
        target.mGvImages = (GridView) finder.castView(view, R.id.gv_images, "field 'mGvImages'");
        view = (View) finder.findRequiredView(source, R.id.et_content, "field 'mContentText'");
        target.mContentText = (EditText) finder.castView(view, R.id.et_content, "field 'mContentText'");
        view = (View) finder.findRequiredView(source, R.id.ll_choose_circle, "field 'mChooseCircleLayout'");
        target.mChooseCircleLayout = (RelativeLayout) finder.castView(view, R.id.ll_choose_circle, "field 'mChooseCircleLayout'");
        view = (View) finder.findRequiredView(source, R.id.tv_circle_name, "field 'mCircleNameText'");
        target.mCircleNameText = (TextView) finder.castView(view, R.id.tv_circle_name, "field 'mCircleNameText'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the activity's references to its views.
        target.mGvImages = null;
        target.mContentText = null;
        target.mChooseCircleLayout = null;
        target.mCircleNameText = null;
    }
}
