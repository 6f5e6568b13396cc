/*
 * Binds the hotel-fellow booking activity's view fields to views found by ID inside a source view,
 * and clears those fields again on unbind. The constructor runs first: it looks up each ID and
 * stores the result on the target, and for the fee layout it also keeps the view and attaches a
 * click handler that forwards to the activity. unbind then nulls every field, detaches that click
 * handler and drops the target, so a second unbind call throws.
 */
package com.example.tripggroup.hotels.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.tripggroup.hotels.views.ContainsEmojiEditText;
import com.example.tripggroup.valetbooking.view.ValetBookingTitleLayout;
import com.example.tripggroup1.R;

/**
 * Holds the activity it filled, plus the one view that carries a listener. That lets unbind undo
 * exactly what the constructor set up.
 */
public class NewBookingHotelFellowActivity_ViewBinding<T extends NewBookingHotelFellowActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; unbind uses it being null to detect a repeated
   * call.
   */
  protected T target;

  /**
   * Kept apart from the target's feeLayout field because unbind must still reach this view to
   * remove its click listener after the target's fields are cleared.
   */
  private View viewFeeLayout;

  /**
   * Each ButterKnife lookup fails with an exception that quotes the given description if the ID is
   * absent or the view has a different type. A layout missing any of these IDs therefore cannot be
   * bound at all. Must run on the UI thread, as the annotation requires.
   */
  @UiThread
  public NewBookingHotelFellowActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.hotelRefundNotice = Utils.findRequiredViewAsType(source, R.id.hotel_refund_notice, "field 'hotelRefundNotice'", TextView.class);
    target.ValetBookingTitleLayout = Utils.findRequiredViewAsType(source, R.id.ValetBookingTitleLayout, "field 'ValetBookingTitleLayout'", ValetBookingTitleLayout.class);
    target.secretPersonData = Utils.findRequiredViewAsType(source, R.id.secret_person_data, "field 'secretPersonData'", TextView.class);
    target.secretPersonLayout = Utils.findRequiredViewAsType(source, R.id.secret_person_layout, "field 'secretPersonLayout'", LinearLayout.class);
    target.secretPhoneData = Utils.findRequiredViewAsType(source, R.id.secret_phone_data, "field 'secretPhoneData'", TextView.class);
    target.secretPhoneLayout = Utils.findRequiredViewAsType(source, R.id.secret_phone_layout, "field 'secretPhoneLayout'", LinearLayout.class);
    target.feeFellow = Utils.findRequiredViewAsType(source, R.id.fee_fellow, "field 'feeFellow'", TextView.class);
    // The fee layout is fetched untyped first because the same view serves two purposes: it is
    // cast and stored as a field, and it also receives a click listener. The description names
    // both uses so a lookup failure reports each of them.
    View view = Utils.findRequiredView(source, R.id.fee_layout, "field 'feeLayout' and method 'onViewClicked'");
    target.feeLayout = Utils.castView(view, R.id.fee_layout, "field 'feeLayout'", RelativeLayout.class);
    viewFeeLayout = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been reset. A fast double tap on the fee row therefore calls onViewClicked once rather than
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.addPersonLayout = Utils.findRequiredViewAsType(source, R.id.add_person_layout, "field 'addPersonLayout'", LinearLayout.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.edit_text_email, "field 'emailEditText'", EditText.class);
    // Stored as a plain View with no type check, so any widget with this ID is accepted.
    target.popupView = Utils.findRequiredView(source, R.id.viewPopup, "field 'popupView'");
    target.rlback = Utils.findRequiredViewAsType(source, R.id.rlback, "field 'rlback'", RelativeLayout.class);
    target.application_form = Utils.findRequiredViewAsType(source, R.id.application_form, "field 'application_form'", RelativeLayout.class);
    target.application_form_img02 = Utils.findRequiredViewAsType(source, R.id.application_form_img02, "field 'application_form_img02'", TextView.class);
    target.card_layout = Utils.findRequiredViewAsType(source, R.id.card_layout, "field 'card_layout'", RelativeLayout.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
    target.cardText = Utils.findRequiredViewAsType(source, R.id.cardText, "field 'cardText'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.room_number = Utils.findRequiredViewAsType(source, R.id.room_number, "field 'room_number'", TextView.class);
    target.room_count = Utils.findRequiredViewAsType(source, R.id.room_count, "field 'room_count'", RelativeLayout.class);
    target.passenger_name = Utils.findRequiredViewAsType(source, R.id.passenger_name, "field 'passenger_name'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", ContainsEmojiEditText.class);
    target.time_room = Utils.findRequiredViewAsType(source, R.id.time_room, "field 'time_room'", TextView.class);
    target.markImage = Utils.findRequiredViewAsType(source, R.id.markImage, "field 'markImage'", ImageView.class);
    target.hotel_name = Utils.findRequiredViewAsType(source, R.id.hotel_name, "field 'hotel_name'", TextView.class);
    target.check_in_date = Utils.findRequiredViewAsType(source, R.id.check_in_date, "field 'check_in_date'", TextView.class);
    target.check_out_date = Utils.findRequiredViewAsType(source, R.id.check_out_date, "field 'check_out_date'", TextView.class);
    target.count_day = Utils.findRequiredViewAsType(source, R.id.count_day, "field 'count_day'", TextView.class);
    target.room_type = Utils.findRequiredViewAsType(source, R.id.room_type, "field 'room_type'", TextView.class);
    target.breakfast = Utils.findRequiredViewAsType(source, R.id.breakfast, "field 'breakfast'", TextView.class);
    target.hotelCancel = Utils.findRequiredViewAsType(source, R.id.hotel_cancel, "field 'hotelCancel'", TextView.class);
    target.bed_type = Utils.findRequiredViewAsType(source, R.id.bed_type, "field 'bed_type'", TextView.class);
    target.application_form_img = Utils.findRequiredViewAsType(source, R.id.application_form_img, "field 'application_form_img'", ImageView.class);
    target.form_text = Utils.findRequiredViewAsType(source, R.id.form_text, "field 'form_text'", TextView.class);
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    target.room_count_select = Utils.findRequiredViewAsType(source, R.id.room_count_select, "field 'room_count_select'", LinearLayout.class);
    target.RadioGroupOne = Utils.findRequiredViewAsType(source, R.id.room_group_one, "field 'RadioGroupOne'", RadioGroup.class);
    target.RadioGroupTwo = Utils.findRequiredViewAsType(source, R.id.room_group_two, "field 'RadioGroupTwo'", RadioGroup.class);
    target.imageDirection = Utils.findRequiredViewAsType(source, R.id.imageDirection, "field 'imageDirection'", ImageView.class);
    target.tv_price_layout = Utils.findRequiredViewAsType(source, R.id.tv_price_layout, "field 'tv_price_layout'", RelativeLayout.class);
    target.mHotelRequestRL = Utils.findRequiredViewAsType(source, R.id.hotel_request_rl, "field 'mHotelRequestRL'", RelativeLayout.class);
    target.mHotelRequestTV = Utils.findRequiredViewAsType(source, R.id.hotel_request_tv, "field 'mHotelRequestTV'", TextView.class);
    target.roomLayout = Utils.findRequiredViewAsType(source, R.id.roomLayout, "field 'roomLayout'", LinearLayout.class);
  }

  /**
   * Reverses the constructor. Subclasses overriding it must call this version, as the CallSuper
   * annotation requires, or the fields and listener stay bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and fails here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.hotelRefundNotice = null;
    target.ValetBookingTitleLayout = null;
    target.secretPersonData = null;
    target.secretPersonLayout = null;
    target.secretPhoneData = null;
    target.secretPhoneLayout = null;
    target.feeFellow = null;
    target.feeLayout = null;
    target.addPersonLayout = null;
    target.emailEditText = null;
    target.popupView = null;
    target.rlback = null;
    target.application_form = null;
    target.application_form_img02 = null;
    target.card_layout = null;
    target.submit = null;
    target.cardText = null;
    target.tv_price = null;
    target.room_number = null;
    target.room_count = null;
    target.passenger_name = null;
    target.phone = null;
    target.et_remark = null;
    target.time_room = null;
    target.markImage = null;
    target.hotel_name = null;
    target.check_in_date = null;
    target.check_out_date = null;
    target.count_day = null;
    target.room_type = null;
    target.breakfast = null;
    target.hotelCancel = null;
    target.bed_type = null;
    target.application_form_img = null;
    target.form_text = null;
    target.title_text = null;
    target.room_count_select = null;
    target.RadioGroupOne = null;
    target.RadioGroupTwo = null;
    target.imageDirection = null;
    target.tv_price_layout = null;
    target.mHotelRequestRL = null;
    target.mHotelRequestTV = null;
    target.roomLayout = null;

    // Removing the listener releases the anonymous class that still references the activity
    // through target.
    viewFeeLayout.setOnClickListener(null);
    viewFeeLayout = null;

    // Cleared last, so that a later call to unbind trips the check above.
    this.target = null;
  }
}
