/*
 * Fills OrderTwoFragment's four view fields from the inflated layout on bind, and sets them back
 * to null on unbind.
 */
package com.bravinix.paidanapp.ui.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.bravinix.paidanapp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderTwoFragment$$ViewBinder<T extends OrderTwoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from source; the empty view is kept as a plain
    // View, so it needs no cast.
    view = finder.findRequiredView(source, R.id.empty, "field 'mEmptyLayout'");
    target.mEmptyLayout = view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress, "field 'progressBar'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields keeps the fragment from holding views after unbinding.
    target.mEmptyLayout = null;
    target.listview = null;
    target.mRefreshLayout = null;
    target.progressBar = null;
  }
}
