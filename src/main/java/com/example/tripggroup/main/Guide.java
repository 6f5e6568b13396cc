/*
 * Shows a set of guide images in a ViewPager, one full-screen page per drawable in imgViews. A
 * page listener shows the start button only while the last page is selected. Tapping the button
 * opens HMMainActivity and finishes this activity, so pressing back does not return to the guide.
 */
package com.example.tripggroup.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.tripggroup.main.hm.HMMainActivity;
import com.example.tripggroup1.R;

import java.util.ArrayList;

// 引导页

public class Guide extends Activity {

    /**
     * The order of this array sets the page order, and its length sets the page count.
     */
    private int[] imgViews = {
            R.drawable.guide1,
            R.drawable.guide2,
            R.drawable.guide3,
            R.drawable.guide4,
    };

    private ViewPager pager_splash_ad; // 滚动

    private Button start_go;

    @Override
    protected void onCreate(
            Bundle savedInstanceState
    ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_ad);


        start_go = (Button) findViewById(R.id.start_go);
        pager_splash_ad = (ViewPager) findViewById(R.id.pager_splash_ad);
        start_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(
                    View v
            ) {
                // Finishing after starting the main activity removes the guide from the back
                // stack.
                Intent md = new Intent(Guide.this, HMMainActivity.class);
                startActivity(md);
                // System.gc only asks the VM to collect garbage; it does not force a collection.
                System.gc();
                finish();
            }
        });

        // One params object is shared by every page image so that each fills the pager.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );

        for (int i = 0; i < imgViews.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(params);
            imageView.setImageResource(imgViews[i]);
            if (i == imgViews.length - 1) {
                Button btn = new Button(this);
                btn.setLayoutParams(params);
            }
            // FIT_XY stretches each image to the page size and ignores its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            views.add(imageView);
        }
        // The adapter receives the views list filled by the loop above.
        ADPagerAdapter adapter = new ADPagerAdapter(this, views);
        pager_splash_ad.setAdapter(adapter);
        pager_splash_ad.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * The list is created at declaration, so it already exists when onCreate fills it and when the
     * listener reads its size.
     */
    ArrayList<View> views = new ArrayList<View>();

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(
                int arg0
        ) {
        }

        @Override
        public void onPageScrolled(
                int arg0,
                float arg1,
                int arg2
        ) {
        }

        @Override
        public void onPageSelected(
                int position
        ) {
            // The last index is size minus one; with four images, page 3 shows the button and
            // pages 0 to 2 hide it. Until a page is first selected, the button keeps its
            // visibility from the layout.
            if (position == views.size() - 1) {
                start_go.setVisibility(View.VISIBLE);
            } else {
                start_go.setVisibility(View.GONE);
            }
        }

    }
}
