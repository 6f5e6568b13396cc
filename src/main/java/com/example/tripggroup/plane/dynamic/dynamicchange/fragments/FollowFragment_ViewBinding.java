/*
 * Looks up FollowFragment's five annotated views in the inflated layout and assigns them to its
 * fields, then sets them back to null on unbind.
 */
package com.example.tripggroup.plane.dynamic.dynamicchange.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.tripggroup.tools.sort.CustomExpandableListView;
import com.example.tripggroup1.R;

public class FollowFragment_ViewBinding<T extends FollowFragment> implements Unbinder {

    protected T target;

    @UiThread
    public FollowFragment_ViewBinding(T target, View source) {

        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.myListView = Utils.findRequiredViewAsType(source, R.id.my_listView, "field 'myListView'", CustomExpandableListView.class);
        target.imageName = Utils.findRequiredViewAsType(source, R.id.imageName, "field 'imageName'", ImageView.class);
        target.parentTitle = Utils.findRequiredViewAsType(source, R.id.parent_title, "field 'parentTitle'", TextView.class);
        target.childTitle = Utils.findRequiredViewAsType(source, R.id.child_title, "field 'childTitle'", TextView.class);
        target.bgLayout = Utils.findRequiredViewAsType(source, R.id.bgLayout, "field 'bgLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {

        T target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields drops the fragment's references to the views of this layout.
        target.myListView = null;
        target.imageName = null;
        target.parentTitle = null;
        target.childTitle = null;
        target.bgLayout = null;

        this.target = null;
    }
}
