/*
 * Shows five guide pages in a ViewPager, each page being the root view of an embedded HMGuide
 * activity started through a LocalActivityManager, with a row of dot indicators. onCreate starts
 * the activities under the ids in tabIndexs, adds their views in the same order, and adds one dot
 * per page, with only the first dot enabled. On each page change, the listener moves the enabled
 * state from the previous dot to the new one and asks that page's activity to reload its data. The
 * manager receives create and resume calls along with this activity.
 */
package com.example.tripggroup.main;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.tripggroup.main.hm.guide.HMGuide01;
import com.example.tripggroup.main.hm.guide.HMGuide02;
import com.example.tripggroup.main.hm.guide.HMGuide03;
import com.example.tripggroup.main.hm.guide.HMGuide04;
import com.example.tripggroup.main.hm.guide.HMGuide05;
import com.example.tripggroup1.R;

import java.util.ArrayList;

/**
 * @Description:引导页
 */

@SuppressWarnings("deprecation")
public class Guide02 extends Activity {
    private ViewPager pager_splash_ad; // 滚动
    ArrayList<View> views = new ArrayList<View>();
    /**
     * These ids are the manager's keys for the embedded activities; entry i belongs to page i, and
     * loadCurActivity uses them to look activities up.
     */
    private String[] tabIndexs = new String[]{"tab01", "tab02", "tab03", "tab04", "tab05",};
    private View guideView01, guideView02, guideView03, guideView04, guideView05;
    private ADPagerAdapter adapter;
    private LinearLayout llContainer; //引导页指示器
    /**
     * Because this field is static, each new Guide02 replaces the manager that all instances
     * share.
     */
    public static LocalActivityManager mLocalActivityManager; // Activity管理类
    /**
     * Index of the dot that is currently enabled; it starts at 0 to match the first dot enabled in
     * onCreate.
     */
    private int mPreviousPos;//图片索引

    @Override
    protected void onCreate(
            Bundle savedInstanceState
    ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_ad);
        llContainer = (LinearLayout) findViewById(R.id.ll_container);

        // The manager must receive dispatchCreate with the saved state before any embedded
        // activity is started through it.
        mLocalActivityManager = new LocalActivityManager(this, true);
        mLocalActivityManager.dispatchCreate(savedInstanceState);

        pager_splash_ad = (ViewPager) findViewById(R.id.pager_splash_ad);
        // Each call starts one embedded activity and keeps its window's root view as a page.
        guideView01 = getDecorView(
                tabIndexs[0],
                HMGuide01.class
        );
        guideView02 = getDecorView(
                tabIndexs[1],
                HMGuide02.class
        );
        guideView03 = getDecorView(
                tabIndexs[2],
                HMGuide03.class
        );
        guideView04 = getDecorView(
                tabIndexs[3],
                HMGuide04.class
        );
        guideView05 = getDecorView(
                tabIndexs[4],
                HMGuide05.class
        );

        // The views are added in the same order as tabIndexs, so page position i corresponds to
        // tabIndexs[i].
        views.add(guideView01);
        views.add(guideView02);
        views.add(guideView03);
        views.add(guideView04);
        views.add(guideView05);

        // One dot is added per page, so five pages produce five dots.
        for (int i = 0; i < views.size(); i++) {
            ImageView point = new ImageView(this);
            point.setImageResource(R.drawable.shape_point_selector);
            // 给llContainer添加点
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            // LayoutParams margins are in pixels, so the spacing is 6 px, not 6 dp.
            if (i != 0) { // 0位置的点不需要设置边距
                params.leftMargin = 6; // 左边距
                // The enabled state marks the current page's dot; only dot 0 starts enabled.
                point.setEnabled(false); // 默认情况下，其余的点都是不可用的
            } else {
                point.setEnabled(true); // 第0个位置的点可用
            }
            point.setLayoutParams(params); // 将布局参数设置给ImageView
            llContainer.addView(point); // 向llContainer里添加ImageView
        }

        adapter = new ADPagerAdapter(this, views);
        pager_splash_ad.setAdapter(adapter);
        pager_splash_ad.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * 获取View
     *
     * @param id      ID
     * @param cls     Activity控件类
     * @return View
     */
    private View getDecorView(
            String id,
            Class cls
    ) {
        // 初始化Activity
        Intent intent = new Intent(
                this,
                cls
        );
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // LocalActivityManager.startActivity returns the embedded activity's Window, and
        // getDecorView gives that window's root view, which becomes the page shown.
        return mLocalActivityManager.startActivity(
                id,
                intent
        ).getDecorView();
    }

    @Override
    protected void onResume() {
        // 当activity得到焦点时调用对应的方法
        super.onResume();
        // Passing resume to the manager resumes the embedded activities along with this host.
        mLocalActivityManager.dispatchResume();
    }

    /**
     * 重新加载当前页面的数据
     *
     * @param type 页面索引
     */
    private void loadCurActivity(
            int type
    ) {
        // getActivity returns null for an id that was never started, which is why each case checks
        // for null before casting.
        Activity cuActivity = mLocalActivityManager.getActivity(tabIndexs[type]);
        switch (type) {
            case 0:
                if (cuActivity != null && cuActivity instanceof HMGuide01) {
                    ((HMGuide01) cuActivity).reloadData();
                }
                break;
            case 1:

                if (cuActivity != null && cuActivity instanceof HMGuide02) {
                    ((HMGuide02) cuActivity).reloadData();
                }
            case 2:


                if (cuActivity != null && cuActivity instanceof HMGuide03) {
                    ((HMGuide03) cuActivity).reloadData();
                }
            case 3:

                if (cuActivity != null && cuActivity instanceof HMGuide04) {
                    ((HMGuide04) cuActivity).reloadData();
                }
            case 4:


                if (cuActivity != null && cuActivity instanceof HMGuide05) {
                    ((HMGuide05) cuActivity).reloadData();
                }
                break;
            default:
                break;
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(
                int position
        ) {
            // 图片索引
            int realPos = position % views.size();
            // 将指定位置的indicator设置为可用
            // 3. 将上一个红色点设置为默认
            llContainer.getChildAt(realPos).setEnabled(true);
            // The new dot is enabled before the previous one is disabled; for example, moving from
            // page 0 to 1 enables dot 1, disables dot 0, and then records 1.
            llContainer.getChildAt(mPreviousPos).setEnabled(false);
            // 4. 将当前位置记录下来
            mPreviousPos = realPos;
            // The raw position is passed on here; it indexes tabIndexs directly, which holds while
            // positions stay between 0 and 4.
            loadCurActivity(position);
        }

        @Override
        public void onPageScrolled(
                int arg0,
                float arg1,
                int arg2
        ) {

        }

        @Override
        public void onPageScrollStateChanged(
                int arg0
        ) {

        }

    }
}
