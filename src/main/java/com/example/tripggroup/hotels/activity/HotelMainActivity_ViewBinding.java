/*
 * Finds HotelMainActivity's views under a layout root, stores them in the activity's fields, and
 * wires one click handler; unbind reverses both. Only chummage_layout gets behaviour: its clicks
 * go through a debouncing listener to the activity's onViewClicked. That view is also kept in a
 * private field so unbind can detach the listener. The constructor must run before the activity
 * reads any bound field, and unbind may run only once.
 */
package com.example.tripggroup.hotels.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.tripggroup.hotels.views.AlphaWebView;
import com.example.tripggroup.valetbooking.view.ValetBookingTitleLayout;
import com.example.tripggroup1.R;
import com.yyydjk.library.BannerLayout;

public class HotelMainActivity_ViewBinding<T extends HotelMainActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the activity's field because unbind nulls target.chummageLayout before it
   * removes the listener, and it still needs to reach that view.
   */
  private View viewChummageLayout;

  @UiThread
  public HotelMainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.ValetBookingTitleLayout = Utils.findRequiredViewAsType(source, R.id.ValetBookingTitleLayout, "field 'ValetBookingTitleLayout'", ValetBookingTitleLayout.class);
    target.alphaWebview = Utils.findRequiredViewAsType(source, R.id.alpha_webview, "field 'alphaWebview'", AlphaWebView.class);
    target.chummagePeople = Utils.findRequiredViewAsType(source, R.id.chummage_people, "field 'chummagePeople'", TextView.class);
    target.chummage = Utils.findRequiredViewAsType(source, R.id.chummage, "field 'chummage'", TextView.class);
    // One lookup serves both the field and the listener, so the description names both uses for
    // the error message if the id is absent.
    View view = Utils.findRequiredView(source, R.id.chummage_layout, "field 'chummageLayout' and method 'onViewClicked'");
    // castView checks that the view already found is a RelativeLayout, throwing otherwise, without
    // searching the hierarchy again.
    target.chummageLayout = Utils.castView(view, R.id.chummage_layout, "field 'chummageLayout'", RelativeLayout.class);
    viewChummageLayout = view;
    // The debouncing listener ignores clicks that arrive before the main thread re-enables it
    // after the last one, so a burst of taps calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BannerLayout.class);
    target.start_time_week = Utils.findRequiredViewAsType(source, R.id.start_time_week, "field 'start_time_week'", TextView.class);
    target.leave_time_week = Utils.findRequiredViewAsType(source, R.id.leave_time_week, "field 'leave_time_week'", TextView.class);
    target.keyword_layout = Utils.findRequiredViewAsType(source, R.id.keyword_layout, "field 'keyword_layout'", RelativeLayout.class);
    target.destination_name = Utils.findRequiredViewAsType(source, R.id.destination_name, "field 'destination_name'", TextView.class);
    target.start_time = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'start_time'", TextView.class);
    target.stay_days = Utils.findRequiredViewAsType(source, R.id.stay_days, "field 'stay_days'", TextView.class);
    target.leave_time = Utils.findRequiredViewAsType(source, R.id.leave_time, "field 'leave_time'", TextView.class);
    target.dateCheck = Utils.findRequiredViewAsType(source, R.id.date_layout_check, "field 'dateCheck'", RelativeLayout.class);
    target.keyword = Utils.findRequiredViewAsType(source, R.id.keyword, "field 'keyword'", TextView.class);
    target.travel_type = Utils.findRequiredViewAsType(source, R.id.travel_type, "field 'travel_type'", TextView.class);
    target.my_location_address = Utils.findRequiredViewAsType(source, R.id.my_location_address, "field 'my_location_address'", ImageView.class);
    target.checkbox_image = Utils.findRequiredViewAsType(source, R.id.checkbox_image, "field 'checkbox_image'", ImageView.class);
    target.guide = Utils.findRequiredViewAsType(source, R.id.guide, "field 'guide'", ImageView.class);
    target.my_order = Utils.findRequiredViewAsType(source, R.id.my_order, "field 'my_order'", ImageView.class);
    target.my_hotel = Utils.findRequiredViewAsType(source, R.id.my_hotel, "field 'my_hotel'", ImageView.class);
    target.hotel_query = Utils.findRequiredViewAsType(source, R.id.hotel_query, "field 'hotel_query'", Button.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.mQueryMap = Utils.findRequiredViewAsType(source, R.id.hotel_query_map, "field 'mQueryMap'", ImageView.class);
    target.mDeleteKeyword = Utils.findRequiredViewAsType(source, R.id.delete_keyword, "field 'mDeleteKeyword'", ImageView.class);
    // popupView is bound as a plain View, so no class check applies to whatever sits under
    // viewPopup.
    target.popupView = Utils.findRequiredView(source, R.id.viewPopup, "field 'popupView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind stops here, as target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ValetBookingTitleLayout = null;
    target.alphaWebview = null;
    target.chummagePeople = null;
    target.chummage = null;
    target.chummageLayout = null;
    target.banner = null;
    target.start_time_week = null;
    target.leave_time_week = null;
    target.keyword_layout = null;
    target.destination_name = null;
    target.start_time = null;
    target.stay_days = null;
    target.leave_time = null;
    target.dateCheck = null;
    target.keyword = null;
    target.travel_type = null;
    target.my_location_address = null;
    target.checkbox_image = null;
    target.guide = null;
    target.my_order = null;
    target.my_hotel = null;
    target.hotel_query = null;
    target.back = null;
    target.mQueryMap = null;
    target.mDeleteKeyword = null;
    target.popupView = null;

    // The listener captures target, so leaving it on the view would keep the activity reachable
    // through that view after unbind.
    viewChummageLayout.setOnClickListener(null);
    viewChummageLayout = null;

    // Clearing target last marks the binding as released for the check above.
    this.target = null;
  }
}
