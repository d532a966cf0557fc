/*
 * Connects OrderMainFragment's annotated fields to the views of its inflated layout and routes
 * clicks and spinner selections back into the fragment. bind looks up each required id in source,
 * casts it to the field's type and stores it. The three tab rows and the spinner also get
 * listeners that call onClick and OnItemSelected on the target. unbind clears the same thirteen
 * fields, so the fields hold views only between a bind and the matching unbind.
 */
package com.bravinix.paidanapp.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravinix.paidanapp.R;
import com.bravinix.paidanapp.view.NormalTitleBar;

public class OrderMainFragment$$ViewBinder<T extends OrderMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so
    // every id looked up here must exist in the layout.
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.ll1, "field 'll1' and method 'onClick'");
    target.ll1 = finder.castView(view, R.id.ll1, "field 'll1'");
    // The debouncing listener drops a repeat click that arrives before it re-arms, so a quick
    // double tap switches tabs once; all three rows share the same onClick, which tells them apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.tv2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.ll2, "field 'll2' and method 'onClick'");
    target.ll2 = finder.castView(view, R.id.ll2, "field 'll2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv3, "field 'tv3'");
    target.tv3 = finder.castView(view, R.id.tv3, "field 'tv3'");
    view = finder.findRequiredView(source, R.id.ll3, "field 'll3' and method 'onClick'");
    target.ll3 = finder.castView(view, R.id.ll3, "field 'll3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.bt1, "field 'bt1'");
    // bt1 to bt3 are declared as plain View, so the found view is stored without a cast.
    target.bt1 = view;
    view = finder.findRequiredView(source, R.id.bt2, "field 'bt2'");
    target.bt2 = view;
    view = finder.findRequiredView(source, R.id.bt3, "field 'bt3'");
    target.bt3 = view;
    view = finder.findRequiredView(source, R.id.ll_iv3, "field 'llIv3'");
    target.llIv3 = finder.castView(view, R.id.ll_iv3, "field 'llIv3'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.id_spinner, "field 'spinner' and method 'OnItemSelected'");
    target.spinner = finder.castView(view, R.id.id_spinner, "field 'spinner'");
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
        target.OnItemSelected(position);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the fragment outlive its views without holding them; the listeners
    // set in bind stay attached to the views themselves.
    target.ntb = null;
    target.tv1 = null;
    target.ll1 = null;
    target.tv2 = null;
    target.ll2 = null;
    target.tv3 = null;
    target.ll3 = null;
    target.bt1 = null;
    target.bt2 = null;
    target.bt3 = null;
    target.llIv3 = null;
    target.viewpager = null;
    target.spinner = null;
  }
}
