/*
 * Connects HotelOrderDetailActivity's fields to the views of its order-detail layout and clears
 * them again. The constructor looks up each view by id under the given root and assigns it. It
 * throws IllegalStateException at the first id that is missing or holds a different view class.
 * Unbind nulls the same fields and then the stored activity. Only references are handled here: no
 * listeners are set, so unbind has nothing to detach.
 */
package com.example.tripggroup.hotels.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.tripggroup.approval.common.FlowLayout;
import com.example.tripggroup1.R;

/**
 * T may be HotelOrderDetailActivity or a subclass; each field assigned below must exist on it with
 * a type the looked-up class can be assigned to.
 */
public class HotelOrderDetailActivity_ViewBinding<T extends HotelOrderDetailActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which reads null as already cleared.
   */
  protected T target;

  @UiThread
  public HotelOrderDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.hotelRoomsType = Utils.findRequiredViewAsType(source, R.id.hotelRoomsType, "field 'hotelRoomsType'", TextView.class);
    target.breakfastBed = Utils.findRequiredViewAsType(source, R.id.breakfast_bed, "field 'breakfastBed'", TextView.class);
    target.valetPersonData = Utils.findRequiredViewAsType(source, R.id.valetPersonData, "field 'valetPersonData'", TextView.class);
    target.valetPeronLay = Utils.findRequiredViewAsType(source, R.id.valetPeronLay, "field 'valetPeronLay'", RelativeLayout.class);
    target.valetNumData = Utils.findRequiredViewAsType(source, R.id.valetNumData, "field 'valetNumData'", TextView.class);
    target.valetNumLay = Utils.findRequiredViewAsType(source, R.id.valetNumLay, "field 'valetNumLay'", RelativeLayout.class);
    target.scrollDetail = Utils.findRequiredViewAsType(source, R.id.scroll_detail, "field 'scrollDetail'", ScrollView.class);
    target.addPersonLayout = Utils.findRequiredViewAsType(source, R.id.add_person_layout, "field 'addPersonLayout'", LinearLayout.class);
    target.checkinperDataLayout = Utils.findRequiredViewAsType(source, R.id.checkinper_data_layout, "field 'checkinperDataLayout'", RelativeLayout.class);
    target.checkinphoneDataLayout = Utils.findRequiredViewAsType(source, R.id.checkinphone_data_layout, "field 'checkinphoneDataLayout'", RelativeLayout.class);
    target.feeMethodData = Utils.findRequiredViewAsType(source, R.id.fee_method_data, "field 'feeMethodData'", TextView.class);
    target.feeMethodLayout = Utils.findRequiredViewAsType(source, R.id.fee_method_layout, "field 'feeMethodLayout'", RelativeLayout.class);
    target.orderType = Utils.findRequiredViewAsType(source, R.id.orderType, "field 'orderType'", TextView.class);
    target.hotelPrice = Utils.findRequiredViewAsType(source, R.id.hotelPrice, "field 'hotelPrice'", TextView.class);
    target.hotelName = Utils.findRequiredViewAsType(source, R.id.hotelName, "field 'hotelName'", TextView.class);
    target.housingDate = Utils.findRequiredViewAsType(source, R.id.housingDate, "field 'housingDate'", TextView.class);
    target.leaveDate = Utils.findRequiredViewAsType(source, R.id.leaveDate, "field 'leaveDate'", TextView.class);
    target.longDate = Utils.findRequiredViewAsType(source, R.id.longDate, "field 'longDate'", TextView.class);
    target.hotelAddress = Utils.findRequiredViewAsType(source, R.id.hotelAddress, "field 'hotelAddress'", TextView.class);
    target.order_num = Utils.findRequiredViewAsType(source, R.id.order_num, "field 'order_num'", TextView.class);
    target.business_number = Utils.findRequiredViewAsType(source, R.id.business_number, "field 'business_number'", TextView.class);
    target.order_time = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'order_time'", TextView.class);
    target.travel_type = Utils.findRequiredViewAsType(source, R.id.travel_type, "field 'travel_type'", TextView.class);
    target.approval_state = Utils.findRequiredViewAsType(source, R.id.approval_state, "field 'approval_state'", TextView.class);
    target.order_pay_state = Utils.findRequiredViewAsType(source, R.id.order_pay_state, "field 'order_pay_state'", TextView.class);
    // checkinper_data is a FlowLayout from the approval package; if the layout declares another
    // view class under this id, the class check throws.
    target.checkinper_data = Utils.findRequiredViewAsType(source, R.id.checkinper_data, "field 'checkinper_data'", FlowLayout.class);
    target.phone_data = Utils.findRequiredViewAsType(source, R.id.phone_data, "field 'phone_data'", TextView.class);
    target.emailData = Utils.findRequiredViewAsType(source, R.id.email_data, "field 'emailData'", TextView.class);
    target.arriveDate = Utils.findRequiredViewAsType(source, R.id.arriveDate, "field 'arriveDate'", TextView.class);
    target.rooms = Utils.findRequiredViewAsType(source, R.id.rooms, "field 'rooms'", TextView.class);
    // txtView reads the id time_left and mTimeTask reads timetask, not ids matching their names.
    // Renaming an id in the layout means changing it here, whatever the field is called.
    target.txtView = Utils.findRequiredViewAsType(source, R.id.time_left, "field 'txtView'", TextView.class);
    target.mTimeTask = Utils.findRequiredViewAsType(source, R.id.timetask, "field 'mTimeTask'", LinearLayout.class);
    target.speciarequirements_data = Utils.findRequiredViewAsType(source, R.id.speciarequirements_data, "field 'speciarequirements_data'", TextView.class);
    target.rlback = Utils.findRequiredViewAsType(source, R.id.rlback, "field 'rlback'", RelativeLayout.class);
    target.travelType_layout = Utils.findRequiredViewAsType(source, R.id.travelType_layout, "field 'travelType_layout'", RelativeLayout.class);
    target.hotelNotice = Utils.findRequiredViewAsType(source, R.id.hotel_public_notice, "field 'hotelNotice'", TextView.class);
    // cancelOrder is bound to manage_order and confirmOrder to knowTrip, so their field names do
    // not show which views they hold.
    target.cancelOrder = Utils.findRequiredViewAsType(source, R.id.manage_order, "field 'cancelOrder'", TextView.class);
    target.alipay = Utils.findRequiredViewAsType(source, R.id.alipay, "field 'alipay'", TextView.class);
    target.confirmOrder = Utils.findRequiredViewAsType(source, R.id.knowTrip, "field 'confirmOrder'", TextView.class);
    target.return_btn = Utils.findRequiredViewAsType(source, R.id.return_btn, "field 'return_btn'", TextView.class);
    target.continue_text = Utils.findRequiredViewAsType(source, R.id.continue_text, "field 'continue_text'", TextView.class);
    target.continue_layout = Utils.findRequiredViewAsType(source, R.id.continue_layout, "field 'continue_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second call, because the last step sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled in the same order the constructor binds them. A view added above needs a
    // matching line here, or that view stays referenced after unbind.
    target.hotelRoomsType = null;
    target.breakfastBed = null;
    target.valetPersonData = null;
    target.valetPeronLay = null;
    target.valetNumData = null;
    target.valetNumLay = null;
    target.scrollDetail = null;
    target.addPersonLayout = null;
    target.checkinperDataLayout = null;
    target.checkinphoneDataLayout = null;
    target.feeMethodData = null;
    target.feeMethodLayout = null;
    target.orderType = null;
    target.hotelPrice = null;
    target.hotelName = null;
    target.housingDate = null;
    target.leaveDate = null;
    target.longDate = null;
    target.hotelAddress = null;
    target.order_num = null;
    target.business_number = null;
    target.order_time = null;
    target.travel_type = null;
    target.approval_state = null;
    target.order_pay_state = null;
    target.checkinper_data = null;
    target.phone_data = null;
    target.emailData = null;
    target.arriveDate = null;
    target.rooms = null;
    target.txtView = null;
    target.mTimeTask = null;
    target.speciarequirements_data = null;
    target.rlback = null;
    target.travelType_layout = null;
    target.hotelNotice = null;
    target.cancelOrder = null;
    target.alipay = null;
    target.confirmOrder = null;
    target.return_btn = null;
    target.continue_text = null;
    target.continue_layout = null;

    // Releasing target last lets the guard above catch repeated calls and leaves this object
    // holding no activity.
    this.target = null;
  }
}
