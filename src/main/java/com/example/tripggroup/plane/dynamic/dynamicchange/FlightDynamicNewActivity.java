/*
 * A flight-dynamics screen with two tabs that switch between FlightListFragment and FollowFragment
 * inside one FrameLayout. onCreate binds the views with ButterKnife, builds the tabs, shows the
 * first fragment and starts a location request whose result is only logged. changeFragment hides
 * both fragments and then adds or shows the chosen one in a single transaction. Fragments are
 * looked up by tag first, so when the activity is recreated it reuses the existing ones instead of
 * adding duplicates.
 */
package com.example.tripggroup.plane.dynamic.dynamicchange;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.example.tripggroup.plane.dynamic.dynamicchange.fragments.CityListFragment;
import com.example.tripggroup.plane.dynamic.dynamicchange.fragments.FlightListFragment;
import com.example.tripggroup.plane.dynamic.dynamicchange.fragments.FollowFragment;
import com.example.tripggroup.tools.sort.LocationUtil;
import com.example.tripggroup1.R;

import java.util.ArrayList;

public class FlightDynamicNewActivity extends FragmentActivity {

    private ArrayList<String> titleList;
    private FragmentManager fragmentManager;
    private FlightListFragment flightFragment;
    @BindView(R.id.rlback)
    RelativeLayout rlback;
    private FollowFragment followFragment;
    private CityListFragment cityFragment;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.fragme)
    FrameLayout fragme;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_dynamic_change);
        ButterKnife.bind(this);
        initView();
        getLocationLaLo();
    }

    private void initView() {
        titleList = new ArrayList<>();
        titleList.add("按航班号");
        titleList.add("我的关注");
        fragmentManager = getSupportFragmentManager();
        // After a recreation the fragment manager still holds the fragments under "flight" and
        // "follow", so they are found here; on a fresh start both stay null until changeFragment
        // adds them.
        flightFragment = (FlightListFragment) fragmentManager.findFragmentByTag("flight");
        followFragment = (FollowFragment) fragmentManager.findFragmentByTag("follow");

        for (int i = 0; i < titleList.size(); i++) {
            tablayout.addTab(tablayout.newTab().setText(titleList.get(i)));
        }
        // The listener is set only after the tabs are added, so the first tab's automatic
        // selection does not reach it; this call shows the first fragment by hand.
        changeFragment(0);

        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions map one to one onto changeFragment positions; any other position
                // is ignored.
                switch (tab.getPosition()) {
                    case 0:
                        changeFragment(0);
                        break;
                    case 1:
                        changeFragment(1);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Creates a fragment the first time its tab is chosen and only shows it afterwards. A position
     * other than 0 or 1 commits a transaction that just hides both fragments.
     */
    public void changeFragment(int position) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        HideAllFragment(transaction);
        switch (position) {
            case 0: //航班号，起降地
                if (flightFragment == null) {
                    flightFragment = new FlightListFragment();
                    transaction.add(R.id.fragme, flightFragment, "flight");
                } else {
                    transaction.show(flightFragment);
                }
                break;
            case 1: //关注列表
                if (followFragment == null) {
                    followFragment = new FollowFragment();
                    transaction.add(R.id.fragme, followFragment, "follow");
                } else {
                    transaction.show(followFragment);
                }
                break;
        }
        transaction.commit();
    }

    public void HideAllFragment(FragmentTransaction transaction) {
        // The soft keyboard is hidden on every tab switch, before the fragments are hidden.
        KeyboardBack(this);
        if (flightFragment != null) {
            transaction.hide(flightFragment);
        }
        if (followFragment != null) {
            transaction.hide(followFragment);
        }
    }

    @OnClick(R.id.rlback)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlback:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // isIntercept starts true, so super.onBackPressed runs from the last check only when a
        // visible cityFragment's onBack returns false.
        boolean isIntercept = true;
        if (cityFragment != null) {
            if (cityFragment.isVisible()) {
                isIntercept = cityFragment.onBack();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
        if (!isIntercept) {
            super.onBackPressed();
        }
    }

    private void getLocationLaLo() {
        LocationUtil.getInstance().startLocationTrain("dynamic", new LocationUtil.OnLocationTrain() {
            @Override
            public void back(AMapLocation location, String sessionId) {
                // Only the city is logged; the location is not stored anywhere in this class.
                Log.e("首页定位结果", location.getCity());
            }

            @Override
            public void LocationFail(String loca) {
                Log.e("首页定位结果", "定位失败");
            }
        });
    }

    // 隐藏软键盘
    public static void KeyboardBack(final Activity activity) {
        // peekDecorView returns null if the window has no decor view yet, and the token is null
        // when the view is not attached; in either case there is no keyboard to hide.
        View view = activity.getWindow().peekDecorView();
        if (view != null && view.getWindowToken() != null) {
            InputMethodManager inputmanger = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


}
