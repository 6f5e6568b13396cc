/*
 * Hosts a child container that shows either the VIP or the ordinary booking-person fragment,
 * starting with the VIP one. FragmentBase inflates the layout and calls initView, then calls
 * initData once the activity exists. initData puts the first fragment in place and only then
 * registers this frame as the MutexSelectionView listener. Each tap on the selection view goes
 * through switchPages, which hides the current fragment and adds a newly built instance for the
 * chosen tag, so every switch starts that page from scratch.
 */
package com.example.tripggroup.valetbooking;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Build;
import android.view.View;

import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup.valetbooking.ordinary.OrdinaryFragment;
import com.example.tripggroup.valetbooking.view.MutexSelectionView;
import com.example.tripggroup.valetbooking.vip.VipFragment;
import com.example.tripggroup1.R;

public class ChoseBookingPersonFrame extends FragmentBase implements MutexSelectionView.MutexSelectionListener {

    public static final String TAG = "ChoseBookingPersonFrame";

    private MutexSelectionView choseUser;

    /**
     * The fragment last added to choseFrame; switchPages hides it before it is replaced.
     */
    private Fragment mShowFragment;

    public ChoseBookingPersonFrame(){

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_chose_booing_person;
    }

    @Override
    protected void initView(View v) {

        choseUser = (MutexSelectionView) v.findViewById(R.id.choseUser);

    }

    @Override
    protected void initData() {

        FragmentTransaction transaction;
        // getChildFragmentManager exists only from API 17 (JELLY_BEAN_MR1); below that,
        // transaction stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // 这里需要注意的是必须要用getChildFragmentManager
            transaction = getChildFragmentManager().beginTransaction();
        }else {
            transaction = null;
        }
        mShowFragment = transaction != null ? getChildFragmentManager().findFragmentById(R.id.choseFrame) : null;
        // If the container already holds a fragment, it is kept as the shown one and the commit
        // below carries no operations.
        if (mShowFragment == null) {
            mShowFragment = new VipFragment();
            transaction.add(R.id.choseFrame, mShowFragment, VipFragment.TAG);
        }
        transaction.commit();

        // The listener is set only after mShowFragment is assigned, because switchPages begins by
        // hiding it.
        initClick();

    }

    private void initClick(){

        choseUser.setListener(this);

    }

    /**
     * 切换显示的Fragment，已加载的先移除再重新创建
     */
    private void switchPages(String tag, Class<? extends Fragment> clz) {

        FragmentTransaction transaction;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // 这里需要注意的是必须要用getChildFragmentManager
            transaction = getChildFragmentManager().beginTransaction();
        }else {
            transaction = null;
        }
        transaction.hide(mShowFragment);
        FragmentManager manger;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // 这里需要注意的是必须要用getChildFragmentManager
            manger = getChildFragmentManager();
        }else {
            manger = null;
        }
        // Both branches add a new instance; when one with the tag exists it is removed first, so
        // choseFrame never holds two fragments with the same tag.
        mShowFragment = manger.findFragmentByTag(tag);
        if (mShowFragment != null) {
            transaction.remove(mShowFragment);
            try {
                // Reflection needs a public no-argument constructor; if it throws, the exception
                // is only printed and mShowFragment still refers to the fragment just removed.
                mShowFragment = clz.getConstructor().newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            transaction.add(R.id.choseFrame, mShowFragment, tag);
        } else {
            try {
                mShowFragment = clz.getConstructor().newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            transaction.add(R.id.choseFrame, mShowFragment, tag);
        }
        transaction.commit();
    }

    @Override
    public void onTripClick(View v) {

        ValetBookingUtils.hide(v, getActivity());
        // Only the VIP switch shows the progress indicator; nothing in this class dismisses it.
        ProgressHelper.show(getActivity());

        switchPages(VipFragment.TAG, VipFragment.class);

    }

    @Override
    public void onBackClick(View v) {

        ValetBookingUtils.hide(v, getActivity());

        switchPages(OrdinaryFragment.TAG, OrdinaryFragment.class);

    }
}
