/*
 * Wires a HotelListGaodeMap to its layout. The constructor finds each required view in source by
 * id and stores it in the matching target field. It also gives the four type layouts and rlback
 * debounced click listeners that call back into target.onViewClicked. unbind reverses all of it:
 * it nulls every bound field, detaches the five listeners and drops target, so it must follow the
 * constructor and can run only once.
 */
package com.example.tripggroup.hotels.gdmap;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.example.tripggroup1.R;

public class HotelListGaodeMap_ViewBinding<T extends HotelListGaodeMap> implements Unbinder {
  /**
   * The bound host. It is non-null from construction until unbind, whose null check depends on
   * this field being cleared last.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener this view was given; the four fields below do the
   * same for their own views.
   */
  private View btTypeOneLayoutClickView;

  private View btTypeTwoLayoutClickView;

  private View btTypeThreeLayoutClickView;

  private View btTypeFourLayoutClickView;

  private View rlbackClickView;

  @UiThread
  public HotelListGaodeMap_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the quoted field when the id is missing
    // from source or the view has another type, so a layout mismatch shows up at bind time instead
    // of as a later null.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.filterBox = Utils.findRequiredViewAsType(source, R.id.filter_box, "field 'filterBox'", LinearLayout.class);
    target.gmap = Utils.findRequiredViewAsType(source, R.id.gmap, "field 'gmap'", MapView.class);
    target.activityHotleListGaodeMap = Utils.findRequiredViewAsType(source, R.id.activity_hotle_list_gaode_map, "field 'activityHotleListGaodeMap'", RelativeLayout.class);
    target.btTypeOne = Utils.findRequiredViewAsType(source, R.id.bt_type_one, "field 'btTypeOne'", CheckBox.class);
    target.btTypeTwo = Utils.findRequiredViewAsType(source, R.id.bt_type_two, "field 'btTypeTwo'", CheckBox.class);
    target.btTypeThree = Utils.findRequiredViewAsType(source, R.id.bt_type_three, "field 'btTypeThree'", CheckBox.class);
    target.btTypeFour = Utils.findRequiredViewAsType(source, R.id.bt_type_four, "field 'btTypeFour'", CheckBox.class);
    // The view is fetched as a plain View first, so one reference can be cast into the field,
    // remembered for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.bt_type_one_layout, "field 'btTypeOneLayout' and method 'onViewClicked'");
    target.btTypeOneLayout = Utils.castView(view, R.id.bt_type_one_layout, "field 'btTypeOneLayout'", RelativeLayout.class);
    btTypeOneLayoutClickView = view;
    // The debouncing base class ignores a click that arrives before the previous one has been
    // handled, so a double tap reaches onViewClicked once; the clicked view is passed on so the
    // host can tell the four layouts apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_type_two_layout, "field 'btTypeTwoLayout' and method 'onViewClicked'");
    target.btTypeTwoLayout = Utils.castView(view, R.id.bt_type_two_layout, "field 'btTypeTwoLayout'", RelativeLayout.class);
    btTypeTwoLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_type_three_layout, "field 'btTypeThreeLayout' and method 'onViewClicked'");
    target.btTypeThreeLayout = Utils.castView(view, R.id.bt_type_three_layout, "field 'btTypeThreeLayout'", RelativeLayout.class);
    btTypeThreeLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_type_four_layout, "field 'btTypeFourLayout' and method 'onViewClicked'");
    target.btTypeFourLayout = Utils.castView(view, R.id.bt_type_four_layout, "field 'btTypeFourLayout'", RelativeLayout.class);
    btTypeFourLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlback, "field 'rlback' and method 'onViewClicked'");
    target.rlback = Utils.castView(view, R.id.rlback, "field 'rlback'", RelativeLayout.class);
    rlbackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the four layouts, rlback calls the no-argument onViewClicked.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.filterBox = null;
    target.gmap = null;
    target.activityHotleListGaodeMap = null;
    target.btTypeOne = null;
    target.btTypeTwo = null;
    target.btTypeThree = null;
    target.btTypeFour = null;
    target.btTypeOneLayout = null;
    target.btTypeTwoLayout = null;
    target.btTypeThreeLayout = null;
    target.btTypeFourLayout = null;
    target.rlback = null;

    // The anonymous listeners capture target, so detaching them stops the views from keeping the
    // host reachable.
    btTypeOneLayoutClickView.setOnClickListener(null);
    btTypeOneLayoutClickView = null;
    btTypeTwoLayoutClickView.setOnClickListener(null);
    btTypeTwoLayoutClickView = null;
    btTypeThreeLayoutClickView.setOnClickListener(null);
    btTypeThreeLayoutClickView = null;
    btTypeFourLayoutClickView.setOnClickListener(null);
    btTypeFourLayoutClickView = null;
    rlbackClickView.setOnClickListener(null);
    rlbackClickView = null;

    this.target = null;
  }
}
