/*
 * Connects LeaderboardActivity to its layout: bind looks up the title bar, list and tv_title views
 * by id and stores them in their fields. It also sends clicks on tv_title and tv_back to the
 * activity's onClick. unbind nulls the three fields, but the click listeners stay on their views.
 */
package com.bravinix.paidanapp.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravinix.paidanapp.R;
import com.bravinix.paidanapp.view.NormalTitleBar;

public class LeaderboardActivity$$ViewBinder<T extends LeaderboardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_leaderboard_title, "field 'leaderboardTitle'");
    target.leaderboardTitle = finder.castView(view, R.id.id_leaderboard_title, "field 'leaderboardTitle'");
    view = finder.findRequiredView(source, R.id.id_LeaderboardListView, "field 'leaderboardListView'");
    target.leaderboardListView = finder.castView(view, R.id.id_LeaderboardListView, "field 'leaderboardListView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'leaderboardTvTitle' and method 'onClick'");
    target.leaderboardTvTitle = finder.castView(view, R.id.tv_title, "field 'leaderboardTvTitle'");
    // DebouncingOnClickListener ignores a click that arrives before the reset from the previous
    // click has run on the main thread, so a quick double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.leaderboardTitle = null;
    target.leaderboardListView = null;
    target.leaderboardTvTitle = null;
  }
}
