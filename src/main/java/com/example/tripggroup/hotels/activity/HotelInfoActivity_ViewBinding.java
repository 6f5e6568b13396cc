/*
 * Connects `HotelInfoActivity`'s annotated view fields to views found under a given root view, and
 * clears them again on unbind. The constructor looks up each id with ButterKnife's
 * `findRequiredViewAsType`, which fails with an exception naming the quoted field if the id is
 * missing or of the wrong type. The three grids are packed into lists in the order given, and that
 * order is the index order the activity's highlighting relies on. `unbind` nulls every field and
 * the stored target, so a second call throws.
 */
package com.example.tripggroup.hotels.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.tripggroup1.R;

public class HotelInfoActivity_ViewBinding< T extends HotelInfoActivity > implements Unbinder {
  /**
   * Held until `unbind`; null afterwards marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public HotelInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Lookups search `source` and store directly into the target's package-visible fields, so the
    // activity's fields cannot be private.
    target.rel_btn = Utils.findRequiredViewAsType(source, R.id.rel_btn, "field 'rel_btn'", RelativeLayout.class);
    target.rel_info_content = Utils.findRequiredViewAsType(source, R.id.rel_info_content, "field 'rel_info_content'", RelativeLayout.class);
    target.rel_bottom = Utils.findRequiredViewAsType(source, R.id.rel_bottom, "field 'rel_bottom'", RelativeLayout.class);
    target.linear_room = Utils.findRequiredViewAsType(source, R.id.linear_room, "field 'linear_room'", LinearLayout.class);
    target.linear_hotel = Utils.findRequiredViewAsType(source, R.id.linear_hotel, "field 'linear_hotel'", LinearLayout.class);
    target.linear_service = Utils.findRequiredViewAsType(source, R.id.linear_service, "field 'linear_service'", LinearLayout.class);
    target.linear_hotel_label = Utils.findRequiredViewAsType(source, R.id.linear_hotel_label, "field 'linear_hotel_label'", LinearLayout.class);
    // The id `hotel_line1` feeds the field `linear_hotel_line1`; the field name and the id differ.
    target.linear_hotel_line1 = Utils.findRequiredViewAsType(source, R.id.hotel_line1, "field 'linear_hotel_line1'", LinearLayout.class);
    target.image_exp = Utils.findRequiredViewAsType(source, R.id.image_exp, "field 'image_exp'", ImageView.class);
    target.text_btn = Utils.findRequiredViewAsType(source, R.id.text_btn, "field 'text_btn'", TextView.class);
    target.mHotelYear = Utils.findRequiredViewAsType(source, R.id.text_year, "field 'mHotelYear'", TextView.class);
    target.text_hotel_content = Utils.findRequiredViewAsType(source, R.id.text_hotel_content, "field 'text_hotel_content'", TextView.class);
    // The list keeps argument order, so `room_line1_1` is index 0 and `room_line3_3` is index 8,
    // matching the indices `initData` uses.
    target.roomLines = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.room_line1_1, "field 'roomLines'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.room_line1_2, "field 'roomLines'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.room_line1_3, "field 'roomLines'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.room_line2_1, "field 'roomLines'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.room_line2_2, "field 'roomLines'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.room_line2_3, "field 'roomLines'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.room_line3_1, "field 'roomLines'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.room_line3_2, "field 'roomLines'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.room_line3_3, "field 'roomLines'", TextView.class));
    // Same row-by-row order for the hotel-facility grid.
    target.hotelLines = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.hotel_line1_1, "field 'hotelLines'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.hotel_line1_2, "field 'hotelLines'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.hotel_line1_3, "field 'hotelLines'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.hotel_line2_1, "field 'hotelLines'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.hotel_line2_2, "field 'hotelLines'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.hotel_line2_3, "field 'hotelLines'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.hotel_line3_1, "field 'hotelLines'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.hotel_line3_2, "field 'hotelLines'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.hotel_line3_3, "field 'hotelLines'", TextView.class));
    // Same row-by-row order for the service grid.
    target.serviceLines = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.service_line1_1, "field 'serviceLines'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.service_line1_2, "field 'serviceLines'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.service_line1_3, "field 'serviceLines'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.service_line2_1, "field 'serviceLines'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.service_line2_2, "field 'serviceLines'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.service_line2_3, "field 'serviceLines'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.service_line3_1, "field 'serviceLines'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.service_line3_2, "field 'serviceLines'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.service_line3_3, "field 'serviceLines'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second `unbind` call lands here, because the first call nulled `this.target`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the view fields drops the activity's references to the views, so any later use of
    // them in the activity will see null.
    target.rel_btn = null;
    target.rel_info_content = null;
    target.rel_bottom = null;
    target.linear_room = null;
    target.linear_hotel = null;
    target.linear_service = null;
    target.linear_hotel_label = null;
    target.linear_hotel_line1 = null;
    target.image_exp = null;
    target.text_btn = null;
    target.mHotelYear = null;
    target.text_hotel_content = null;
    target.roomLines = null;
    target.hotelLines = null;
    target.serviceLines = null;

    // Cleared last, so the null check above rejects any further `unbind` calls.
    this.target = null;
  }
}
