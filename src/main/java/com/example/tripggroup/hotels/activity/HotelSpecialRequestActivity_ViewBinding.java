/*
 * Finds the special-request screen's views in a source view tree and stores them in the activity's
 * fields. Clicks on three of those views go to the activity's single onViewClicked. unbind() nulls
 * every field, removes the three listeners and may run only once per binding.
 */
package com.example.tripggroup.hotels.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.tripggroup1.R;

public class HotelSpecialRequestActivity_ViewBinding<T extends HotelSpecialRequestActivity> implements Unbinder {
  protected T target;

  /**
   * Each clicked view is kept here, named by its id, so unbind() can remove the listener it set.
   */
  private View viewRlback;

  private View viewTitleTextComplete;

  private View viewCheckboxImage;

  /**
   * Each required lookup throws IllegalStateException naming the field if the id is missing from
   * source or the view has another type, so a layout mismatch fails here rather than at first use.
   */
  @UiThread
  public HotelSpecialRequestActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    // Clickable views are fetched as a plain View first so the same instance can be cast for the
    // field, kept for unbind() and given the listener.
    view = Utils.findRequiredView(source, R.id.rlback, "field 'rlback' and method 'onViewClicked'");
    target.rlback = Utils.castView(view, R.id.rlback, "field 'rlback'", RelativeLayout.class);
    viewRlback = view;
    // DebouncingOnClickListener ignores a click until a task posted after the previous debounced
    // click has run, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleTextCompany = Utils.findRequiredViewAsType(source, R.id.title_text_company, "field 'titleTextCompany'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_text_complete, "field 'titleTextComplete' and method 'onViewClicked'");
    target.titleTextComplete = Utils.castView(view, R.id.title_text_complete, "field 'titleTextComplete'", TextView.class);
    viewTitleTextComplete = view;
    // All three listeners call the same onViewClicked and pass it the tapped view as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This id is read from the httplib module's R class, not the app's.
    target.titleCompany = Utils.findRequiredViewAsType(source, com.example.httplib.R.id.title_company, "field 'titleCompany'", FrameLayout.class);
    target.nullRequest = Utils.findRequiredViewAsType(source, R.id.null_request, "field 'nullRequest'", RadioButton.class);
    target.noSmokingRequest = Utils.findRequiredViewAsType(source, R.id.no_smoking_request, "field 'noSmokingRequest'", RadioButton.class);
    target.smokingRequest = Utils.findRequiredViewAsType(source, R.id.smoking_request, "field 'smokingRequest'", RadioButton.class);
    target.orderPerson = Utils.findRequiredViewAsType(source, R.id.order_person, "field 'orderPerson'", RadioGroup.class);
    target.asdss = Utils.findRequiredViewAsType(source, R.id.asdss, "field 'asdss'", TextView.class);
    view = Utils.findRequiredView(source, R.id.checkbox_image, "field 'checkboxImage' and method 'onViewClicked'");
    target.checkboxImage = Utils.castView(view, R.id.checkbox_image, "field 'checkboxImage'", ImageView.class);
    viewCheckboxImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.anotherRequestEt = Utils.findRequiredViewAsType(source, R.id.another_request_et, "field 'anotherRequestEt'", EditText.class);
    target.anotherRequestLayout = Utils.findRequiredViewAsType(source, R.id.another_request_layout, "field 'anotherRequestLayout'", RelativeLayout.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
    target.image3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'image3'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second unbind() fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.rlback = null;
    target.titleTextCompany = null;
    target.titleTextComplete = null;
    target.titleCompany = null;
    target.nullRequest = null;
    target.noSmokingRequest = null;
    target.smokingRequest = null;
    target.orderPerson = null;
    target.asdss = null;
    target.checkboxImage = null;
    target.anotherRequestEt = null;
    target.anotherRequestLayout = null;
    target.image1 = null;
    target.image2 = null;
    target.image3 = null;

    // The listeners capture the activity, so they are removed through the kept views because the
    // activity's own fields are already null.
    viewRlback.setOnClickListener(null);
    viewRlback = null;
    viewTitleTextComplete.setOnClickListener(null);
    viewTitleTextComplete = null;
    viewCheckboxImage.setOnClickListener(null);
    viewCheckboxImage = null;

    this.target = null;
  }
}
