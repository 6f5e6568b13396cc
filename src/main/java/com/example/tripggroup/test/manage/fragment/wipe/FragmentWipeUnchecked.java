/*
 * Embeds the unchecked-reimbursement activity under "activity2", passing the host class name in
 * the "class" extra, and shows its decor view as the fragment's content. Each time the fragment
 * resumes, it fetches the embedded activity and calls its onResume directly. Destroying the view
 * destroys the embedded activity.
 */
package com.example.tripggroup.test.manage.fragment.wipe;

import android.app.Fragment;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.example.tripggroup.reimburse.activity.HMReimburseUnCheckMain;
import com.example.tripggroup1.R;

public class FragmentWipeUnchecked extends Fragment {

    private View view;
    private LocalActivityManager mLocalActivityManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.hmapproval_wainting_main, null);
        }
        mLocalActivityManager = new LocalActivityManager(this.getActivity(),true);
        // The manager is only created, never resumed, so the embedded activity starts in the
        // created state; refshData drives its resume code.
        mLocalActivityManager.dispatchCreate(savedInstanceState);
        Intent intent = new Intent(getActivity(),HMReimburseUnCheckMain.class);
        // Sends the host's fully qualified class name to the embedded activity.
        intent.putExtra("class",(getActivity().getClass().getName()));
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
        mLocalActivityManager.dispatchDestroy(true);
        super.onDestroyView();
    }

    private void refshData(){
        // The cast depends on onCreateView having started HMReimburseUnCheckMain under the id
        // "activity2".
        HMReimburseUnCheckMain activity = (HMReimburseUnCheckMain) mLocalActivityManager.getActivity("activity2");
        activity.onResume();
    }
}
