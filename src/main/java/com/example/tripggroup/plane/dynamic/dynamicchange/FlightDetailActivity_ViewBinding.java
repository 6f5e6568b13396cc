/*
 * Binds FlightDetailActivity's views for ButterKnife. The constructor looks up each view in source
 * by id, casts it into the matching field of target, and routes clicks on four of them, rlback,
 * join_text, transfer and question, to target.onViewClicked. unbind reverses this: it nulls every
 * bound field, removes the four click listeners and drops target, so the binding can be cleared
 * only once.
 */
package com.example.tripggroup.plane.dynamic.dynamicchange;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.tripggroup1.R;

public class FlightDetailActivity_ViewBinding<T extends FlightDetailActivity> implements Unbinder {
  /**
   * Held so unbind can clear the same object's fields; it is set to null at the end of unbind,
   * which marks the binding as cleared.
   */
  protected T target;

  /**
   * Each clickable view is kept here only so unbind can detach the listener set in the
   * constructor.
   */
  private View rlbackView;

  private View joinTextView;

  private View transferView;

  private View questionView;

  @UiThread
  public FlightDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error that ButterKnife raises when the id is
    // missing from source, so it names both the field and the click method.
    view = Utils.findRequiredView(source, R.id.rlback, "field 'rlback' and method 'onViewClicked'");
    target.rlback = Utils.castView(view, R.id.rlback, "field 'rlback'", RelativeLayout.class);
    rlbackView = view;
    // A DebouncingOnClickListener ignores a click that arrives before an earlier debounced click
    // has been handled, so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which finds and casts in one call;
    // a missing or wrongly typed view fails here at bind time.
    target.titleFlight = Utils.findRequiredViewAsType(source, R.id.title_flight, "field 'titleFlight'", TextView.class);
    target.titleFlightNumber = Utils.findRequiredViewAsType(source, R.id.title_flight_number, "field 'titleFlightNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.join_text, "field 'joinText' and method 'onViewClicked'");
    target.joinText = Utils.castView(view, R.id.join_text, "field 'joinText'", TextView.class);
    joinTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.stateTitle = Utils.findRequiredViewAsType(source, R.id.state_title, "field 'stateTitle'", TextView.class);
    target.stateText = Utils.findRequiredViewAsType(source, R.id.state_text, "field 'stateText'", TextView.class);
    target.reserve = Utils.findRequiredViewAsType(source, R.id.reserve, "field 'reserve'", TextView.class);
    view = Utils.findRequiredView(source, R.id.transfer, "field 'transfer' and method 'onViewClicked'");
    target.transfer = Utils.castView(view, R.id.transfer, "field 'transfer'", RelativeLayout.class);
    transferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.depAirport = Utils.findRequiredViewAsType(source, R.id.dep_airport, "field 'depAirport'", TextView.class);
    target.depPlanTime = Utils.findRequiredViewAsType(source, R.id.dep_plan_time, "field 'depPlanTime'", TextView.class);
    target.flightPlaneDep = Utils.findRequiredViewAsType(source, R.id.flight_plane_dep, "field 'flightPlaneDep'", TextView.class);
    target.depEstimateTime = Utils.findRequiredViewAsType(source, R.id.dep_estimate_time, "field 'depEstimateTime'", TextView.class);
    target.goBoardingGate = Utils.findRequiredViewAsType(source, R.id.go_boarding_gate, "field 'goBoardingGate'", TextView.class);
    target.depBoardingNumber = Utils.findRequiredViewAsType(source, R.id.dep_boarding_number, "field 'depBoardingNumber'", TextView.class);
    target.arrAirport = Utils.findRequiredViewAsType(source, R.id.arr_airport, "field 'arrAirport'", TextView.class);
    target.arrPlanTime = Utils.findRequiredViewAsType(source, R.id.arr_plan_time, "field 'arrPlanTime'", TextView.class);
    target.flightPlaneArr = Utils.findRequiredViewAsType(source, R.id.flight_plane_arr, "field 'flightPlaneArr'", TextView.class);
    target.arrEstimateTime = Utils.findRequiredViewAsType(source, R.id.arr_estimate_time, "field 'arrEstimateTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.question, "field 'question' and method 'onViewClicked'");
    target.question = Utils.castView(view, R.id.question, "field 'question'", TextView.class);
    questionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.stopOver = Utils.findRequiredViewAsType(source, R.id.stop_over, "field 'stopOver'", TextView.class);
    target.stopDepTxt = Utils.findRequiredViewAsType(source, R.id.stop_dep_txt, "field 'stopDepTxt'", TextView.class);
    target.stopDepTime = Utils.findRequiredViewAsType(source, R.id.stop_dep_time, "field 'stopDepTime'", TextView.class);
    target.stopArrTxt = Utils.findRequiredViewAsType(source, R.id.stop_arr_txt, "field 'stopArrTxt'", TextView.class);
    target.stopArrTime = Utils.findRequiredViewAsType(source, R.id.stop_arr_time, "field 'stopArrTime'", TextView.class);
    target.upWeather = Utils.findRequiredViewAsType(source, R.id.up_weather, "field 'upWeather'", TextView.class);
    target.downWeather = Utils.findRequiredViewAsType(source, R.id.down_weather, "field 'downWeather'", TextView.class);
    // state is the only LinearLayout; the cast class must match the layout's view type, or the
    // cast fails.
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlback = null;
    target.titleFlight = null;
    target.titleFlightNumber = null;
    target.joinText = null;
    target.stateTitle = null;
    target.stateText = null;
    target.reserve = null;
    target.transfer = null;
    target.depAirport = null;
    target.depPlanTime = null;
    target.flightPlaneDep = null;
    target.depEstimateTime = null;
    target.goBoardingGate = null;
    target.depBoardingNumber = null;
    target.arrAirport = null;
    target.arrPlanTime = null;
    target.flightPlaneArr = null;
    target.arrEstimateTime = null;
    target.question = null;
    target.stopOver = null;
    target.stopDepTxt = null;
    target.stopDepTime = null;
    target.stopArrTxt = null;
    target.stopArrTime = null;
    target.upWeather = null;
    target.downWeather = null;
    target.state = null;

    // Removing the listeners drops their references to target, and the view fields are then nulled
    // as well.
    rlbackView.setOnClickListener(null);
    rlbackView = null;
    joinTextView.setOnClickListener(null);
    joinTextView = null;
    transferView.setOnClickListener(null);
    transferView = null;
    questionView.setOnClickListener(null);
    questionView = null;

    this.target = null;
  }
}
