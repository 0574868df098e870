/*
 * Looks up the three views that AlbumActivity's click handling and image grid need and stores them
 * in its fields, then clears those fields again on unbind. Every lookup is required, so binding
 * fails if the layout lacks any of these ids.
 */
package com.daltavik.bhjk.activity;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.daltavik.bhjk.R;

public class AlbumActivity$$ViewBinder<T extends com.daltavik.bhjk.activity.AlbumActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is first found by id and then cast to the field's declared type, so both a missing
   * id and a wrong widget type stop binding with an error that names the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_images, "field 'mGvAlbum'");
    target.mGvAlbum = finder.castView(view, R.id.gv_images, "field 'mGvAlbum'");
    view = finder.findRequiredView(source, R.id.btn_image_next, "field 'mImageNext'");
    target.mImageNext = finder.castView(view, R.id.btn_image_next, "field 'mImageNext'");
    view = finder.findRequiredView(source, R.id.ll_next, "field 'mNextLayout'");
    target.mNextLayout = finder.castView(view, R.id.ll_next, "field 'mNextLayout'");
  }

  @Override public void unbind(T target) {
    target.mGvAlbum = null;
    target.mImageNext = null;
    target.mNextLayout = null;
  }
}
