/*
 * Looks up each view HotelListActivity needs under a layout root, stores it in a field of that
 * activity, and clears those fields again on unbind. The constructor must finish before the
 * activity reads any bound field. Unbind may run only once: it nulls target, and a second call
 * throws. No listeners are attached here, so unbind only drops references.
 */
package com.example.tripggroup.hotels.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.tripggroup.hotels.views.AlphaWebView;
import com.example.tripggroup.valetbooking.view.ValetBookingTitleLayout;
import com.example.tripggroup1.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Generic over T so a subclass of HotelListActivity binds with the same lookups. Each field type
 * on the activity must accept the class named in its lookup.
 */
public class HotelListActivity_ViewBinding<T extends HotelListActivity> implements Unbinder {
  /**
   * Set from construction until unbind; the null check in unbind reads null as already cleared.
   */
  protected T target;

  /**
   * Each lookup throws IllegalStateException, naming the quoted field, when the id is absent under
   * source or the view is of another class. Lookups run top to bottom, so a failure partway leaves
   * the earlier fields and target set.
   */
  @UiThread
  public HotelListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.filterBoxLayout = Utils.findRequiredViewAsType(source, R.id.filter_box, "field 'filterBoxLayout'", LinearLayout.class);
    target.btTypeOne = Utils.findRequiredViewAsType(source, R.id.bt_type_one, "field 'btTypeOne'", CheckBox.class);
    target.btTypeTwo = Utils.findRequiredViewAsType(source, R.id.bt_type_two, "field 'btTypeTwo'", CheckBox.class);
    target.btTypeThree = Utils.findRequiredViewAsType(source, R.id.bt_type_three, "field 'btTypeThree'", CheckBox.class);
    target.btTypeFour = Utils.findRequiredViewAsType(source, R.id.bt_type_four, "field 'btTypeFour'", CheckBox.class);
    target.btTypeOneLayout = Utils.findRequiredViewAsType(source, R.id.bt_type_one_layout, "field 'btTypeOneLayout'", RelativeLayout.class);
    target.btTypeTwoLayout = Utils.findRequiredViewAsType(source, R.id.bt_type_two_layout, "field 'btTypeTwoLayout'", RelativeLayout.class);
    target.btTypeThreeLayout = Utils.findRequiredViewAsType(source, R.id.bt_type_three_layout, "field 'btTypeThreeLayout'", RelativeLayout.class);
    target.btTypeFourLayout = Utils.findRequiredViewAsType(source, R.id.bt_type_four_layout, "field 'btTypeFourLayout'", RelativeLayout.class);
    target.ValetBookingTitleLayout = Utils.findRequiredViewAsType(source, R.id.ValetBookingTitleLayout, "field 'ValetBookingTitleLayout'", ValetBookingTitleLayout.class);
    target.distanceLayout = Utils.findRequiredViewAsType(source, R.id.layout_distance, "field 'distanceLayout'", RelativeLayout.class);
    target.distanceTextView = Utils.findRequiredViewAsType(source, R.id.text_view_distance, "field 'distanceTextView'", TextView.class);
    target.refreshImageView = Utils.findRequiredViewAsType(source, R.id.image_view_refresh, "field 'refreshImageView'", ImageView.class);
    // popupView is taken as a plain View with no class check, so any view type under viewPopup is
    // accepted.
    target.popupView = Utils.findRequiredView(source, R.id.viewPopup, "field 'popupView'");
    target.rlback = Utils.findRequiredViewAsType(source, R.id.rlback, "field 'rlback'", RelativeLayout.class);
    target.hotel_map = Utils.findRequiredViewAsType(source, R.id.hotel_map, "field 'hotel_map'", TextView.class);
    target.hotel_screening = Utils.findRequiredViewAsType(source, R.id.hotel_screening, "field 'hotel_screening'", ImageView.class);
    target.price_sort = Utils.findRequiredViewAsType(source, R.id.price_sort, "field 'price_sort'", ImageView.class);
    target.filter_layout = Utils.findRequiredViewAsType(source, R.id.filter_layout, "field 'filter_layout'", LinearLayout.class);
    // mListView comes from the id hotel_oredr_list_view, not an id matching its name; renaming
    // either side alone breaks this lookup.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.hotel_oredr_list_view, "field 'mListView'", PullToRefreshListView.class);
    target.title_text_company = Utils.findRequiredViewAsType(source, R.id.title_text_company, "field 'title_text_company'", TextView.class);
    target.bgLayout = Utils.findRequiredViewAsType(source, R.id.bgLayout, "field 'bgLayout'", RelativeLayout.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.imageName = Utils.findRequiredViewAsType(source, R.id.imageName, "field 'imageName'", ImageView.class);
    target.imageTitle = Utils.findRequiredViewAsType(source, R.id.imageTitle, "field 'imageTitle'", TextView.class);
    target.alphaWebView = Utils.findRequiredViewAsType(source, R.id.alpha_webview, "field 'alphaWebView'", AlphaWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated call stops here, since the last step sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.filterBoxLayout = null;
    target.btTypeOne = null;
    target.btTypeTwo = null;
    target.btTypeThree = null;
    target.btTypeFour = null;
    target.btTypeOneLayout = null;
    target.btTypeTwoLayout = null;
    target.btTypeThreeLayout = null;
    target.btTypeFourLayout = null;
    target.ValetBookingTitleLayout = null;
    target.distanceLayout = null;
    target.distanceTextView = null;
    target.refreshImageView = null;
    target.popupView = null;
    target.rlback = null;
    target.hotel_map = null;
    target.hotel_screening = null;
    target.price_sort = null;
    target.filter_layout = null;
    target.mListView = null;
    target.title_text_company = null;
    target.bgLayout = null;
    target.layout = null;
    target.imageName = null;
    target.imageTitle = null;
    target.alphaWebView = null;

    // Dropping target last lets the check above catch a repeated unbind and stops this object
    // keeping the activity reachable.
    this.target = null;
  }
}
