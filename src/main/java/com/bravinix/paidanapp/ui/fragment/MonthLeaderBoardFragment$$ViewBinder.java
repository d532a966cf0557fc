/*
 * Connects each view field of a MonthLeaderBoardFragment to its view in the layout and later
 * clears those fields again. bind looks up every id through the Finder and casts the view into the
 * matching field. unbind nulls the same seven fields, so the two methods must always cover the
 * same set of views.
 */
package com.bravinix.paidanapp.ui.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bravinix.paidanapp.R;

public class MonthLeaderBoardFragment$$ViewBinder<T extends com.bravinix.paidanapp.ui.fragment.MonthLeaderBoardFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails for an id the source does not contain, using the quoted field
   * description in its message. castView then assigns the view to the field, so each field's
   * declared type must match the view's class.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_LeaderboardListView, "field 'leaderboardListView'");
    target.leaderboardListView = finder.castView(view, R.id.id_LeaderboardListView, "field 'leaderboardListView'");
    view = finder.findRequiredView(source, R.id.id_name1, "field 'tvName1'");
    target.tvName1 = finder.castView(view, R.id.id_name1, "field 'tvName1'");
    view = finder.findRequiredView(source, R.id.id_name2, "field 'tvName2'");
    target.tvName2 = finder.castView(view, R.id.id_name2, "field 'tvName2'");
    view = finder.findRequiredView(source, R.id.id_name3, "field 'tvName3'");
    target.tvName3 = finder.castView(view, R.id.id_name3, "field 'tvName3'");
    view = finder.findRequiredView(source, R.id.id_number1, "field 'tvNumber1'");
    target.tvNumber1 = finder.castView(view, R.id.id_number1, "field 'tvNumber1'");
    view = finder.findRequiredView(source, R.id.id_number2, "field 'tvNumber2'");
    target.tvNumber2 = finder.castView(view, R.id.id_number2, "field 'tvNumber2'");
    view = finder.findRequiredView(source, R.id.id_number3, "field 'tvNumber3'");
    target.tvNumber3 = finder.castView(view, R.id.id_number3, "field 'tvNumber3'");
  }

  /**
   * Dropping the references lets the views be released once the fragment's view is gone; the
   * fields stay null until bind runs again.
   */
  @Override
  public void unbind(T target) {
    target.leaderboardListView = null;
    target.tvName1 = null;
    target.tvName2 = null;
    target.tvName3 = null;
    target.tvNumber1 = null;
    target.tvNumber2 = null;
    target.tvNumber3 = null;
  }
}
