/*
 * Binds the hotel order list screen by finding thirteen views in a source tree and assigning them
 * to the activity. The month and valet images get debounced listeners that call the activity's
 * onViewClicked. unbind() nulls every field, detaches both listeners through monthImageView and
 * valetImageView, then clears target, so it works only once.
 */
package com.example.tripggroup.hotels.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.tripggroup1.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MyHotelOrderListActivity_ViewBinding<T extends MyHotelOrderListActivity>
    implements Unbinder {
    protected T target;

    /**
     * Kept so unbind() can reach the clicked views after the activity's fields are nulled.
     */
    private View monthImageView;
    private View valetImageView;

    @UiThread
    public MyHotelOrderListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each clickable view is found as a plain View, cast for the field, then given a listener.
        // A missing id or wrong type throws IllegalStateException before any listener is set on
        // that view.
        view = Utils.findRequiredView(source, R.id.monthImage, "field 'monthImage' and method 'onViewClicked'");
        target.monthImage = Utils.castView(view, R.id.monthImage, "field 'monthImage'", ImageView.class);
        monthImageView = view;
        // The anonymous listener captures target, and both images call the same onViewClicked(v)
        // with the tapped view as its argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.valetImage, "field 'valetImage' and method 'onViewClicked'");
        target.valetImage = Utils.castView(view, R.id.valetImage, "field 'valetImage'", ImageView.class);
        valetImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This id is read from the swipe library's R class rather than the app's.
        target.bottom = Utils.findRequiredViewAsType(source, com.daimajia.swipe.R.id.bottom, "field 'bottom'", LinearLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.myhotel_list, "field 'mListView'", PullToRefreshListView.class);
        target.myhotel_rlback = Utils.findRequiredViewAsType(source, R.id.myhotel_rlback, "field 'myhotel_rlback'", RelativeLayout.class);
        target.bgLayout = Utils.findRequiredViewAsType(source, R.id.bgLayout, "field 'bgLayout'", RelativeLayout.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
        target.imageName = Utils.findRequiredViewAsType(source, R.id.imageName, "field 'imageName'", ImageView.class);
        target.imageTitle = Utils.findRequiredViewAsType(source, R.id.imageTitle, "field 'imageTitle'", TextView.class);
        target.title_text_onBusiness = Utils.findRequiredViewAsType(source, R.id.title_text_onBusiness, "field 'title_text_onBusiness'", TextView.class);
        target.title_text_onPrivate = Utils.findRequiredViewAsType(source, R.id.title_text_onPrivate, "field 'title_text_onPrivate'", TextView.class);
        target.title_text_bg = Utils.findRequiredViewAsType(source, R.id.title_text_bg, "field 'title_text_bg'", LinearLayout.class);
        // A view of any type other than TabLayout or a subclass at this id makes the lookup throw.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.monthImage = null;
        target.valetImage = null;
        target.bottom = null;
        target.mListView = null;
        target.myhotel_rlback = null;
        target.bgLayout = null;
        target.layout = null;
        target.imageName = null;
        target.imageTitle = null;
        target.title_text_onBusiness = null;
        target.title_text_onPrivate = null;
        target.title_text_bg = null;
        target.tabLayout = null;

        // Removing the listeners drops their references to the activity. This runs after the
        // fields are cleared, which is why the views were kept separately.
        monthImageView.setOnClickListener(null);
        monthImageView = null;
        valetImageView.setOnClickListener(null);
        valetImageView = null;

        this.target = null;
    }
}
