/*
 * Connects HotelFeeDistributionActivity's annotated fields to the views of an inflated layout. The
 * constructor looks up each id in the source view, casts it to the field's type and assigns it to
 * the target. It also gives the knowTrip view a debounced click listener that calls onViewClicked.
 * unbind reverses this: it nulls every field, removes that listener and drops the target, so
 * calling it a second time throws.
 */
package com.example.tripggroup.hotels.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.tripggroup1.R;

public class HotelFeeDistributionActivity_ViewBinding<T extends HotelFeeDistributionActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener it installed.
   */
  private View viewKnowTrip;

  @UiThread
  public HotelFeeDistributionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.avgFee = Utils.findRequiredViewAsType(source, R.id.avg_fee, "field 'avgFee'", TextView.class);
    target.checkboxImage1 = Utils.findRequiredViewAsType(source, R.id.checkbox_image1, "field 'checkboxImage1'", CheckBox.class);
    target.avgLv = Utils.findRequiredViewAsType(source, R.id.avg_lv, "field 'avgLv'", ListView.class);
    target.handleFee = Utils.findRequiredViewAsType(source, R.id.handle_fee, "field 'handleFee'", TextView.class);
    target.checkboxImage2 = Utils.findRequiredViewAsType(source, R.id.checkbox_image2, "field 'checkboxImage2'", CheckBox.class);
    target.handleLv = Utils.findRequiredViewAsType(source, R.id.handle_lv, "field 'handleLv'", ListView.class);
    target.bookingFee = Utils.findRequiredViewAsType(source, R.id.booking_fee, "field 'bookingFee'", TextView.class);
    target.checkboxImage3 = Utils.findRequiredViewAsType(source, R.id.checkbox_image3, "field 'checkboxImage3'", CheckBox.class);
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
    // knowTrip is both a bound field and a click source, so the view is looked up once and then
    // cast separately for the field.
    view = Utils.findRequiredView(source, R.id.knowTrip, "field 'knowTrip' and method 'onViewClicked'");
    target.knowTrip = Utils.castView(view, R.id.knowTrip, "field 'knowTrip'", TextView.class);
    viewKnowTrip = view;
    // DebouncingOnClickListener lets a click through only when no other debounced click is being
    // handled, which keeps rapid taps from calling onViewClicked repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.noticePrice = Utils.findRequiredViewAsType(source, R.id.notice_price, "field 'noticePrice'", TextView.class);
    target.handleLl = Utils.findRequiredViewAsType(source, R.id.handle_ll, "field 'handleLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; calling it again is treated as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avgFee = null;
    target.checkboxImage1 = null;
    target.avgLv = null;
    target.handleFee = null;
    target.checkboxImage2 = null;
    target.handleLv = null;
    target.bookingFee = null;
    target.checkboxImage3 = null;
    target.rlParent = null;
    target.knowTrip = null;
    target.noticePrice = null;
    target.handleLl = null;

    // Removes the listener before dropping the reference so the view no longer holds on to the
    // target through it.
    viewKnowTrip.setOnClickListener(null);
    viewKnowTrip = null;

    this.target = null;
  }
}
