/*
 * Embeds the finished-reimbursement activity under the id "activity2" through a
 * LocalActivityManager and returns its decor view as the fragment's content. Resume, pause, stop
 * and destroy are forwarded to the manager. The starting intent carries the host activity's class
 * name in the "class" extra.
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

import com.example.tripggroup.reimburse.activity.HMReimburseFinshedMain;
import com.example.tripggroup1.R;

public class FragmentWipeFinished extends Fragment {

    private View view;
    private LocalActivityManager mLocalActivityManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.hmapproval_wainting_main, null);
        }
        // A new manager is made on each view creation. The true flag keeps at most one embedded
        // activity resumed.
        mLocalActivityManager = new LocalActivityManager(this.getActivity(), true);
        mLocalActivityManager.dispatchCreate(savedInstanceState);
        // Resuming the manager before startActivity makes the started activity reach the resumed
        // state immediately.
        mLocalActivityManager.dispatchResume();
        Intent intent = new Intent(getActivity(), HMReimburseFinshedMain.class);
        // Holds the host's fully qualified class name; for a host of type com.example.Foo the
        // extra is "com.example.Foo".
        intent.putExtra("class",(getActivity().getClass().getName()));
        Window subActivity = mLocalActivityManager.startActivity("activity2", intent);
        return subActivity.getDecorView();
    }

    @Override
    public void onResume() {
        super.onResume();
        mLocalActivityManager.dispatchResume();
    }

    @Override
    public void onPause() {
        // Passes the host's finishing state so the manager finishes the embedded activity when the
        // host is going away.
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
        mLocalActivityManager.dispatchDestroy(true);
        super.onDestroyView();
    }

}
