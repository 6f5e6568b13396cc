/*
 * Template for fragments: onCreateView inflates the subclass layout and passes the root to
 * initView, then onActivityCreated calls initData. Subclasses can therefore rely on their views
 * being looked up before data setup runs.
 */
package com.example.tripggroup.valetbooking;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentBase extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View v = inflater.inflate(getLayout(), container ,false);
        initView(v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    protected abstract int getLayout();
    protected abstract void initView(View v);
    protected abstract void initData();

}
