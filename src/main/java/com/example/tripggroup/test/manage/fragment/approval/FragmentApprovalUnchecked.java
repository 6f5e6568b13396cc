/*
 * Embeds the unchecked-approvals activity under the id "activity2" through a LocalActivityManager
 * and uses its decor view as the fragment's view. Pause and stop are not forwarded here. Instead,
 * onResume looks up the embedded activity and calls its onResume directly, so its resume logic
 * runs again each time the fragment resumes.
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

import com.example.tripggroup.approval.activity.HMApprovalUnCheckMain;
import com.example.tripggroup1.R;

public class FragmentApprovalUnchecked extends Fragment {

    private View view;
    private LocalActivityManager mLocalActivityManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.hmapproval_wainting_main, null);
        }
        mLocalActivityManager = new LocalActivityManager(this.getActivity(),true);
        // Only dispatchCreate is called, so the manager stays in the created state and the
        // activity starts created; its resume code runs through refshData.
        mLocalActivityManager.dispatchCreate(savedInstanceState);
        Intent intent = new Intent(getActivity(), HMApprovalUnCheckMain.class);
        Window subActivity = mLocalActivityManager.startActivity("activity2", intent);
        return subActivity.getDecorView();
    }

    @Override
    public void onResume() {
        super.onResume();
        refshData();
    }

    @Override
    public void onDestroyView() {
        // Guards against a destroy that arrives without onCreateView having built the manager.
        if (mLocalActivityManager != null) {
            mLocalActivityManager.dispatchDestroy(true);
        }
        super.onDestroyView();
    }

    private void refshData(){
        // The cast relies on onCreateView having started HMApprovalUnCheckMain under this same id.
        HMApprovalUnCheckMain activity = (HMApprovalUnCheckMain) mLocalActivityManager.getActivity("activity2");
        activity.onResume();
    }
}
