/*
 * Connects HMAccountActivity's annotated fields and click handlers to the views in the activity's
 * layout, and undoes the connection. The constructor looks up each id in the source view, casts
 * the view to the field's type and assigns it to the activity. It attaches debouncing click
 * listeners to the four clickable views. unbind clears those fields and listeners and may be
 * called only once.
 */
package com.example.tripggroup.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.tripggroup1.R;

/**
 * Generic over subclasses of HMAccountActivity, so a subclass binds through the same field and
 * handler assignments.
 */
public class HMAccountActivity_ViewBinding<T extends HMAccountActivity> implements Unbinder {
  /**
   * Set to null by unbind; a second unbind detects this and throws.
   */
  protected T target;

  /**
   * The clickable views are kept here so that unbind can detach their listeners even after the
   * activity fields are cleared.
   */
  private View viewDateLayoutCheck;

  private View viewAccountStateLayout;

  private View viewProductTypeLayout;

  private View viewListQuery;

  @UiThread
  public HMAccountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes the lookup throw, with the quoted description
    // naming the field in the message.
    target.userFrom = Utils.findRequiredViewAsType(source, R.id.user_from, "field 'userFrom'", TextView.class);
    target.totalCost = Utils.findRequiredViewAsType(source, R.id.total_cost, "field 'totalCost'", TextView.class);
    target.totalCostNow = Utils.findRequiredViewAsType(source, R.id.total_cost_now, "field 'totalCostNow'", TextView.class);
    target.accountDateName = Utils.findRequiredViewAsType(source, R.id.account_date_name, "field 'accountDateName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.date_layout_check, "field 'dateLayoutCheck' and method 'onViewClicked'");
    target.dateLayoutCheck = Utils.castView(view, R.id.date_layout_check, "field 'dateLayoutCheck'", RelativeLayout.class);
    viewDateLayoutCheck = view;
    // The debouncing listener drops rapid repeated taps, so a double tap does not open the date
    // picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The date row calls the no-argument onViewClicked, not the View overload that the other
        // three use.
        target.onViewClicked();
      }
    });
    target.accountStateName = Utils.findRequiredViewAsType(source, R.id.account_state_name, "field 'accountStateName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.account_state_layout, "field 'accountStateLayout' and method 'onViewClicked'");
    target.accountStateLayout = Utils.castView(view, R.id.account_state_layout, "field 'accountStateLayout'", RelativeLayout.class);
    viewAccountStateLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is passed through so the handler can switch on its id.
        target.onViewClicked(v);
      }
    });
    target.productTypeName = Utils.findRequiredViewAsType(source, R.id.product_type_name, "field 'productTypeName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.product_type_layout, "field 'productTypeLayout' and method 'onViewClicked'");
    target.productTypeLayout = Utils.castView(view, R.id.product_type_layout, "field 'productTypeLayout'", RelativeLayout.class);
    viewProductTypeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.list_query, "field 'listQuery' and method 'onViewClicked'");
    target.listQuery = Utils.castView(view, R.id.list_query, "field 'listQuery'", Button.class);
    viewListQuery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // viewPopup is declared as a plain View, so it is only required to exist and is not cast.
    target.viewPopup = Utils.findRequiredView(source, R.id.viewPopup, "field 'viewPopup'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userFrom = null;
    target.totalCost = null;
    target.totalCostNow = null;
    target.accountDateName = null;
    target.dateLayoutCheck = null;
    target.accountStateName = null;
    target.accountStateLayout = null;
    target.productTypeName = null;
    target.productTypeLayout = null;
    target.listQuery = null;
    target.viewPopup = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    viewDateLayoutCheck.setOnClickListener(null);
    viewDateLayoutCheck = null;
    viewAccountStateLayout.setOnClickListener(null);
    viewAccountStateLayout = null;
    viewProductTypeLayout.setOnClickListener(null);
    viewProductTypeLayout = null;
    viewListQuery.setOnClickListener(null);
    viewListQuery = null;

    this.target = null;
  }
}
