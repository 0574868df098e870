/*
 * Binds MainActivity's radio group by id into mRadioGroup and clears it in unbind.
 * findRequiredView fails with the quoted field name if the id is missing from the layout.
 */
package com.daltavik.bhjk.activity;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.daltavik.bhjk.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radio_group, "field 'mRadioGroup'");
    target.mRadioGroup = finder.castView(view, R.id.radio_group, "field 'mRadioGroup'");
  }

  @Override public void unbind(T target) {
    target.mRadioGroup = null;
  }
}
