/*
 * Embeds the finished-approvals activity inside a fragment. onCreateView builds a
 * LocalActivityManager bound to the host activity, starts that activity under the id "activity2"
 * and returns its window's decor view as the fragment's content. The other callbacks forward
 * resume, pause, stop and destroy to the manager, so the embedded activity follows the fragment's
 * lifecycle.
 */
package com.example.tripggroup.test.manage.fragment.approval;

import android.app.Fragment;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.example.tripggroup.approval.activity.HMApprovalFinshedMain;
import com.example.tripggroup1.R;

public class FragmentApprovalFinished extends Fragment {

    private View view;
    private LocalActivityManager mLocalActivityManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.hmapproval_wainting_main, null);
        }
        // A fresh manager is built on every view creation. The true flag keeps at most one
        // embedded activity resumed at a time.
        mLocalActivityManager = new LocalActivityManager(this.getActivity(), true);
        mLocalActivityManager.dispatchCreate(savedInstanceState);
        // The manager is moved to the resumed state before startActivity, so the new activity
        // comes up resumed rather than only created.
        mLocalActivityManager.dispatchResume();
        Intent intent = new Intent(getActivity(),HMApprovalFinshedMain.class);
        Window subActivity = mLocalActivityManager.startActivity("activity2",intent);
        return subActivity.getDecorView();
    }

    @Override
    public void onResume() {
        super.onResume();
        mLocalActivityManager.dispatchResume();
    }

    @Override
    public void onPause() {
        // Tells the manager whether the host is finishing, so the embedded activity is finished
        // along with it when it is.
        mLocalActivityManager.dispatchPause(getActivity().isFinishing());
        super.onPause();
    }

    @Override
    public void onStop() {
        mLocalActivityManager.dispatchStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Destroys the embedded activity together with the view, because the next onCreateView
        // starts a new manager and activity.
        mLocalActivityManager.dispatchDestroy(true);
        super.onDestroyView();
    }

}
