/*
 * Connects the leaderboard activity's two tab labels, two tab rows, two indicator views, view
 * pager and title bar to views in the source. Clicks on the two tab rows and on a back view go to
 * the activity's onClick. bt1 and bt2 are assigned without castView because their fields are plain
 * Views. unbind clears the eight fields but leaves the listeners attached.
 */
package com.bravinix.paidanapp.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravinix.paidanapp.R;

public class ReportActivity$$ViewBinder<T extends com.bravinix.paidanapp.ui.activity.ReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing, so the layout must supply every id; the
    // quoted text only names the field in that error.
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.ll1, "field 'll1' and method 'onClick'");
    target.ll1 = finder.castView(view, R.id.ll1, "field 'll1'");
    // Clicks on the tab rows are debounced, so a rapid double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.tv2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.ll2, "field 'll2' and method 'onClick'");
    target.ll2 = finder.castView(view, R.id.ll2, "field 'll2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt1, "field 'bt1'");
    target.bt1 = view;
    view = finder.findRequiredView(source, R.id.bt2, "field 'bt2'");
    target.bt2 = view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    // The title bar's id is id_leaderboard_title, but it fills the field ntb.
    view = finder.findRequiredView(source, R.id.id_leaderboard_title, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.id_leaderboard_title, "field 'ntb'");
    // tv_back only gets a listener; no field holds it.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv1 = null;
    target.ll1 = null;
    target.tv2 = null;
    target.ll2 = null;
    target.bt1 = null;
    target.bt2 = null;
    target.viewpager = null;
    target.ntb = null;
  }
}
