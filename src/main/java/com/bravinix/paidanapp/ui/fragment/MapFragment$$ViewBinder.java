/*
 * Binds MapFragment's view fields to the views found in the given source, and clears those fields
 * again on unbind. bind looks up each id as a required view and casts it into the matching field.
 * It wraps the four clickable views (tvWait, tvHas, tvDone, ivHome) in click listeners that all
 * forward to the fragment's single onClick, which then switches on the view id. unbind releases
 * the same seven fields that bind set.
 */
package com.bravinix.paidanapp.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.bravinix.paidanapp.R;
import com.bravinix.paidanapp.view.NormalTitleBar;

public class MapFragment$$ViewBinder<T extends com.bravinix.paidanapp.ui.fragment.MapFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView fails, using the given description, when the id is missing
    // from the layout instead of returning null, so every field set here is non-null after bind.
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.bmapView, "field 'bmapView'");
    target.bmapView = finder.castView(view, R.id.bmapView, "field 'bmapView'");
    view = finder.findRequiredView(source, R.id.tvWait, "field 'tvWait' and method 'onClick'");
    target.tvWait = finder.castView(view, R.id.tvWait, "field 'tvWait'");
    // The debouncing listener ignores further clicks until a re-enable posted to the main thread
    // runs, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvHas, "field 'tvHas' and method 'onClick'");
    target.tvHas = finder.castView(view, R.id.tvHas, "field 'tvHas'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvDone, "field 'tvDone' and method 'onClick'");
    target.tvDone = finder.castView(view, R.id.tvDone, "field 'tvDone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_iv_home, "field 'ivHome' and method 'onClick'");
    target.ivHome = finder.castView(view, R.id.id_iv_home, "field 'ivHome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_content, "field 'flContent'");
    target.flContent = finder.castView(view, R.id.fl_content, "field 'flContent'");
  }

  /**
   * Clears each of the seven fields that bind set; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.ntb = null;
    target.bmapView = null;
    target.tvWait = null;
    target.tvHas = null;
    target.tvDone = null;
    target.ivHome = null;
    target.flContent = null;
  }
}
