/*
 * Looks up the fragment's empty view, list and refresh layout by resource id and stores them in
 * its fields, casting the last two. unbind sets all three back to null.
 */
package com.bravinix.paidanapp.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bravinix.paidanapp.R;

// Generated code from Butter Knife. Do not modify!
public class OrderThreeFragment$$ViewBinder<T extends com.bravinix.paidanapp.ui.fragment.OrderThreeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without one of these ids makes bind fail with an error
    // naming the field.
    view = finder.findRequiredView(source, R.id.empty, "field 'mEmptyLayout'");
    target.mEmptyLayout = view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.mEmptyLayout = null;
    target.listview = null;
    target.mRefreshLayout = null;
  }
}
