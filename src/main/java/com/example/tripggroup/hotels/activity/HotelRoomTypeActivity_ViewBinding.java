/*
 * Binds HotelRoomTypeActivity's view fields to the views of an inflated layout and wires the
 * filter_more click to the activity's onViewClicked. The constructor must run on the UI thread
 * with a source view that holds every listed id. It fills the target's fields, keeps the clicked
 * view so its listener can be removed later, and stores the target. unbind reverses this by
 * nulling each field it set, detaching the listener and clearing the target, so it can succeed
 * only once per binding.
 */
package com.example.tripggroup.hotels.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.tripggroup.approval.common.MyExpandableListView;
import com.example.tripggroup.valetbooking.view.ValetBookingTitleLayout;
import com.example.tripggroup1.R;

public class HotelRoomTypeActivity_ViewBinding<T extends HotelRoomTypeActivity> implements Unbinder {
  /**
   * This is the activity whose fields get filled. It becomes null after unbind, which is how a
   * second unbind call is detected.
   */
  protected T target;

  /**
   * This view is held only so unbind can remove the click listener set on it, because the activity
   * has no field for it.
   */
  private View viewFilterMore;

  @UiThread
  public HotelRoomTypeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source, and the typed lookups also throw when
    // the view is not of the given class. A layout change that drops or retypes one of these views
    // therefore fails here, at bind time, rather than later when the view is used.
    target.viewPopup = Utils.findRequiredView(source, R.id.viewPopup, "field 'viewPopup'");
    target.checkData = Utils.findRequiredViewAsType(source, R.id.check_data, "field 'checkData'", TextView.class);
    target.checkDays = Utils.findRequiredViewAsType(source, R.id.check_days, "field 'checkDays'", TextView.class);
    target.filterBreakfastRb = Utils.findRequiredViewAsType(source, R.id.filter_breakfast_rb, "field 'filterBreakfastRb'", CheckBox.class);
    target.filterBedRb = Utils.findRequiredViewAsType(source, R.id.filter_bed_rb, "field 'filterBedRb'", CheckBox.class);
    target.filterSaleRb = Utils.findRequiredViewAsType(source, R.id.filter_sale_rb, "field 'filterSaleRb'", CheckBox.class);
    target.filterPaymentRb = Utils.findRequiredViewAsType(source, R.id.filter_payment_rb, "field 'filterPaymentRb'", CheckBox.class);
    target.filterCancelRb = Utils.findRequiredViewAsType(source, R.id.filter_cancel_rb, "field 'filterCancelRb'", CheckBox.class);
    target.hotelAlumbNumber = Utils.findRequiredViewAsType(source, R.id.hotel_alumb_number, "field 'hotelAlumbNumber'", TextView.class);
    target.noticeNoRoom = Utils.findRequiredViewAsType(source, R.id.notice_noRoom, "field 'noticeNoRoom'", TextView.class);
    target.hotelAlumbIcon = Utils.findRequiredViewAsType(source, R.id.hotel_alumb_icon, "field 'hotelAlumbIcon'", ImageView.class);
    target.ValetBookingTitleLayout = Utils.findRequiredViewAsType(source, R.id.ValetBookingTitleLayout, "field 'ValetBookingTitleLayout'", ValetBookingTitleLayout.class);
    target.noticePolicy = Utils.findRequiredViewAsType(source, R.id.notice_policy, "field 'noticePolicy'", TextView.class);
    target.renovationTimeTextView = Utils.findRequiredViewAsType(source, R.id.text_view_renovation_time, "field 'renovationTimeTextView'", TextView.class);
    target.hotel_introduction_layout = Utils.findRequiredViewAsType(source, R.id.hotel_introduction_layout, "field 'hotel_introduction_layout'", RelativeLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.collection = Utils.findRequiredViewAsType(source, R.id.collection, "field 'collection'", ImageView.class);
    target.collectionLayout = Utils.findRequiredViewAsType(source, R.id.collectionLayout, "field 'collectionLayout'", RelativeLayout.class);
    target.hotel_image = Utils.findRequiredViewAsType(source, R.id.hotel_image, "field 'hotel_image'", ImageView.class);
    target.hotel_name = Utils.findRequiredViewAsType(source, R.id.hotel_name, "field 'hotel_name'", TextView.class);
    target.hotel_star = Utils.findRequiredViewAsType(source, R.id.hotel_star, "field 'hotel_star'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.address_layout = Utils.findRequiredViewAsType(source, R.id.address_layout, "field 'address_layout'", RelativeLayout.class);
    target.start_time = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'start_time'", TextView.class);
    target.leave_time = Utils.findRequiredViewAsType(source, R.id.leave_time, "field 'leave_time'", TextView.class);
    target.dateCheck = Utils.findRequiredViewAsType(source, R.id.date_layout_check, "field 'dateCheck'", RelativeLayout.class);
    target.myListView = Utils.findRequiredViewAsType(source, R.id.hotel_room_list, "field 'myListView'", MyExpandableListView.class);
    target.title_text_company = Utils.findRequiredViewAsType(source, R.id.title_text_company, "field 'title_text_company'", TextView.class);
    // The description names the method rather than a field, so a missing filter_more view reports
    // which click handler could not be bound.
    view = Utils.findRequiredView(source, R.id.filter_more, "method 'onViewClicked'");
    viewFilterMore = view;
    // The debouncing listener filters rapid repeat taps, so a double tap does not call
    // onViewClicked twice. It calls the target parameter captured at construction, not
    // this.target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This guards against a double unbind. The check runs before any field is touched, so a second
    // call changes nothing before throwing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the view tree. Any later use of these
    // fields in the activity will see null.
    target.viewPopup = null;
    target.checkData = null;
    target.checkDays = null;
    target.filterBreakfastRb = null;
    target.filterBedRb = null;
    target.filterSaleRb = null;
    target.filterPaymentRb = null;
    target.filterCancelRb = null;
    target.hotelAlumbNumber = null;
    target.noticeNoRoom = null;
    target.hotelAlumbIcon = null;
    target.ValetBookingTitleLayout = null;
    target.noticePolicy = null;
    target.renovationTimeTextView = null;
    target.hotel_introduction_layout = null;
    target.back = null;
    target.collection = null;
    target.collectionLayout = null;
    target.hotel_image = null;
    target.hotel_name = null;
    target.hotel_star = null;
    target.address = null;
    target.address_layout = null;
    target.start_time = null;
    target.leave_time = null;
    target.dateCheck = null;
    target.myListView = null;
    target.title_text_company = null;

    // Removing the listener drops the view's reference back to the target, held through the
    // anonymous listener, and then the held view itself is released.
    viewFilterMore.setOnClickListener(null);
    viewFilterMore = null;

    // The target is cleared last, so the guard above fires on any later call.
    this.target = null;
  }
}
