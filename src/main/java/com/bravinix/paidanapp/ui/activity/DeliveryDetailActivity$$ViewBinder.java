/*
 * Connects DeliveryDetailActivity's view fields and listeners to its layout. bind looks up each id
 * in source through the Finder, casts the view into the matching field of target, and for some ids
 * attaches a listener that forwards to target.onClick or target.onRadioCheck. unbind nulls the
 * same seventeen fields so the activity stops holding its views. Every lookup is required, so bind
 * must run after the layout holding all these ids is in place. The description string passed with
 * each lookup names the field and method involved, which the Finder uses when reporting a missing
 * or mistyped view.
 */
package com.bravinix.paidanapp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravinix.paidanapp.R;
import com.bravinix.paidanapp.view.NormalTitleBar;

/**
 * Generic on T so the binder also serves subclasses of DeliveryDetailActivity; it writes target's
 * fields directly, so those fields must not be private.
 */
public class DeliveryDetailActivity$$ViewBinder<T extends DeliveryDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required view is looked up once, reusing the single local view, and is assigned before
   * its listener is attached, so a failed lookup stops binding before any listener for that id
   * exists.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The title bar is both stored and made clickable; onClick tells it apart from the other
    // clickable views by its id.
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb' and method 'onClick'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    // Clicks go through the library's debouncing listener, and its doClick hands the clicked view
    // on unchanged.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_commit, "field 'btCommit' and method 'onClick'");
    target.btCommit = finder.castView(view, R.id.id_commit, "field 'btCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both radio buttons and both check boxes share onRadioCheck, which receives the changed
    // button and its new checked state and branches on the view id.
    view = finder.findRequiredView(source, R.id.id_isReceived, "field 'rb_isReceive' and method 'onRadioCheck'");
    target.rb_isReceive = finder.castView(view, R.id.id_isReceived, "field 'rb_isReceive'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.onRadioCheck(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.id_unReceived, "field 'rb_unReceive' and method 'onRadioCheck'");
    target.rb_unReceive = finder.castView(view, R.id.id_unReceived, "field 'rb_unReceive'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.onRadioCheck(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.id_chebox1, "field 'checkBox1' and method 'onRadioCheck'");
    target.checkBox1 = finder.castView(view, R.id.id_chebox1, "field 'checkBox1'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.onRadioCheck(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.id_chebox2, "field 'checkBox2' and method 'onRadioCheck'");
    target.checkBox2 = finder.castView(view, R.id.id_chebox2, "field 'checkBox2'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.onRadioCheck(p0, p1);
        }
      });
    // The input fields, content container and display labels below only get stored, with no
    // listener attached.
    view = finder.findRequiredView(source, R.id.id_etPhone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.id_etPhone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.id_etRefuseReson, "field 'etRefuseReson'");
    target.etRefuseReson = finder.castView(view, R.id.id_etRefuseReson, "field 'etRefuseReson'");
    view = finder.findRequiredView(source, R.id.id_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.id_content, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.id_tvname, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.id_tvname, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.id_tvphone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.id_tvphone, "field 'tvPhone'");
    // The address label is the third clickable view routed to onClick.
    view = finder.findRequiredView(source, R.id.id_useraddress, "field 'tvAddress' and method 'onClick'");
    target.tvAddress = finder.castView(view, R.id.id_useraddress, "field 'tvAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_tv_product_name, "field 'tvProductName'");
    target.tvProductName = finder.castView(view, R.id.id_tv_product_name, "field 'tvProductName'");
    view = finder.findRequiredView(source, R.id.id_tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.id_tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.id_custom_backinfo, "field 'tvCustomInfo'");
    target.tvCustomInfo = finder.castView(view, R.id.id_custom_backinfo, "field 'tvCustomInfo'");
    view = finder.findRequiredView(source, R.id.id_tv_deliveryType, "field 'tvDeliveryType'");
    target.tvDeliveryType = finder.castView(view, R.id.id_tv_deliveryType, "field 'tvDeliveryType'");
    view = finder.findRequiredView(source, R.id.id_myLocation, "field 'tvMyLocation'");
    target.tvMyLocation = finder.castView(view, R.id.id_myLocation, "field 'tvMyLocation'");
  }

  /**
   * Clears exactly the fields bind assigned; the listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.ntb = null;
    target.btCommit = null;
    target.rb_isReceive = null;
    target.rb_unReceive = null;
    target.checkBox1 = null;
    target.checkBox2 = null;
    target.etPhone = null;
    target.etRefuseReson = null;
    target.llContent = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.tvProductName = null;
    target.tvTime = null;
    target.tvCustomInfo = null;
    target.tvDeliveryType = null;
    target.tvMyLocation = null;
  }
}
