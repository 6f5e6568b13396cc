/*
 * Hosts the valet booking screen and switches one frame between the VIP and ordinary booking
 * fragments when MutexSelectionView reports a choice. onCreate wires the listeners and fills the
 * frame with VipFragment unless a fragment was restored; each later choice goes through
 * switchPages, which builds a new fragment and replaces the frame contents. The back key and the
 * back icon both leave by starting HMMainActivity with CLEAR_TOP rather than finishing. The
 * transition animation is overridden after each such start and in onNewIntent.
 */
package com.example.tripggroup.valetbooking.view;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.main.hm.HMMainActivity;
import com.example.tripggroup.reimburse.photo.util.PublicWay;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup.valetbooking.ValetBookingUtils;
import com.example.tripggroup.valetbooking.ordinary.OrdinaryFragment;
import com.example.tripggroup.valetbooking.vip.VipFragment;
import com.example.tripggroup1.R;

public class ValetActivity extends HMBaseActivity implements MutexSelectionView.MutexSelectionListener, View.OnClickListener {

    private MutexSelectionView choseUser;
    /**
     * The fragment now in frame_content; switchPages hides it and then points this field at the
     * new page.
     */
    private Fragment mShowFragment;
    private FragmentManager fm;
    private ImageView back;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //页面切换的动画效果
        overridePendingTransition(R.anim.activity_translate_in,R.anim.activity_translate_out);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_valet);
        PublicWay.activityList.add(this);

        choseUser = (MutexSelectionView) findViewById(R.id.choseUser);
        initListener();
        fm = getFragmentManager();
        // The VIP fragment is shown first (a recreated screen keeps the page it restored), so
        // mShowFragment is never null when switchPages hides it.
        mShowFragment = fm.findFragmentById(R.id.frame_content);
        if (mShowFragment == null) {
            FragmentTransaction transaction = fm.beginTransaction(); //开启Fragment管理器的事务
            mShowFragment = new VipFragment();
            transaction.add(R.id.frame_content,
                    mShowFragment, VipFragment.TAG); //将Fragment及其标签添加到相应的事务中
            transaction.commit(); //提交事务
        }
    }

    private void initListener() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        choseUser.setListener(this);
    }

    /**
     * Every call builds a new fragment through the class's public no-argument constructor, so the
     * fragment found by tag is replaced and the old page's state is not reused. If reflection
     * throws, the exception is printed and the transaction is never committed, so the hide is not
     * applied either.
     */
    private void switchPages(String tag, Class<? extends Fragment> fClass) {
        FragmentTransaction transaction = fm.beginTransaction(); //开启Fragment管理器的事务

        transaction.hide(mShowFragment);
        mShowFragment = fm.findFragmentByTag(tag);
        try {
            mShowFragment = fClass.getConstructor().newInstance();
            transaction.replace(R.id.frame_content, mShowFragment, tag);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back goes to HMMainActivity with CLEAR_TOP instead of finishing this screen; every other key
     * is passed on to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, HMMainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            //页面切换的动画效果
            overridePendingTransition(R.anim.activity_translate_in,R.anim.activity_translate_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The back icon takes the same route as the back key in onKeyDown.
            case R.id.back:
                Intent intent = new Intent(this, HMMainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                //页面切换的动画效果
                overridePendingTransition(R.anim.activity_translate_in,R.anim.activity_translate_out);
                break;
        }
    }

    @Override
    public void onTripClick(View v) {
        ValetBookingUtils.hide(v,this);
        // The progress indicator is shown only when switching to the VIP page, not on the ordinary
        // path.
        ProgressHelper.show(this);
        switchPages(VipFragment.TAG, VipFragment.class);
    }

    @Override
    public void onBackClick(View v) {
        ValetBookingUtils.hide(v,this);
        switchPages(OrdinaryFragment.TAG, OrdinaryFragment.class);
    }
}
