/*
 * Connects the map activity's title bar, map view and two text buttons to views found in the
 * source, and routes clicks on those two buttons and on a back view into the activity's single
 * onClick handler. bind must run before the activity reads these fields. unbind nulls the four
 * fields but leaves the click listeners on the views.
 */
package com.bravinix.paidanapp.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravinix.paidanapp.R;

public class OrderInfoMapAcvitity$$ViewBinder<T extends com.bravinix.paidanapp.ui.activity.OrderInfoMapAcvitity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.bmapView, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.bmapView, "field 'mMapView'");
    // findRequiredView throws when the id is absent, so the layout must contain every id looked up
    // here; the quoted text only labels that error.
    view = finder.findRequiredView(source, R.id.tv_call, "field 'tvCall' and method 'onClick'");
    target.tvCall = finder.castView(view, R.id.tv_call, "field 'tvCall'");
    // DebouncingOnClickListener suppresses a second click that arrives in quick succession, so a
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_tvNavigation, "field 'tvNavigation' and method 'onClick'");
    target.tvNavigation = finder.castView(view, R.id.id_tvNavigation, "field 'tvNavigation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // tv_back has no field, so only its listener is set and unbind has nothing to clear for it.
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
    target.ntb = null;
    target.mMapView = null;
    target.tvCall = null;
    target.tvNavigation = null;
  }
}
