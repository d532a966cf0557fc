/*
 * Looks up the fragment's empty view, list, refresh layout and progress bar by resource id in the
 * given source and stores them in its fields. The last three are cast to their field types. unbind
 * clears the same four fields.
 */
package com.bravinix.paidanapp.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bravinix.paidanapp.R;

// Generated code from Butter Knife. Do not modify!
public class OrderOneFragment$$ViewBinder<T extends com.bravinix.paidanapp.ui.fragment.OrderOneFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without one of these ids makes bind fail with an error
    // that names the field.
    view = finder.findRequiredView(source, R.id.empty, "field 'mEmptyLayout'");
    target.mEmptyLayout = view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress, "field 'progressBar'");
  }

  /**
   * Clears every field that bind set, so the fragment no longer holds the views after teardown.
   */
  @Override public void unbind(T target) {
    target.mEmptyLayout = null;
    target.listview = null;
    target.mRefreshLayout = null;
    target.progressBar = null;
  }
}
