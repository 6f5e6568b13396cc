/*
 * Shows a hotel's photos in a ViewPager with scrollable tabs, grouped by each image's img_type.
 * initData reads the image list from the intent and builds tab labels: each distinct type plus
 * one, and an extra "0" for an all-images tab, sorted in ascending order. It then fills buckets 0
 * to 10 and makes a fragment for each bucket that is not empty. The fragments, buckets and labels
 * go to HotelImageFragmentAdapter, and each tab is given the adapter's custom view. The back icon
 * finishes the activity.
 */
package com.example.tripggroup.hotels.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.example.tripggroup.hotels.adapter.HotelImageFragmentAdapter;
import com.example.tripggroup.hotels.fragments.HotelAlbumFragment;
import com.example.tripggroup.hotels.modle.NewHotelRoomModel;
import com.example.tripggroup.tools.newhttp.LogUtils;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.HashMap;

public class HotelAlbumActivity extends NewHotelBaseActivity implements View.OnClickListener {

    private ArrayList<NewHotelRoomModel.ResultBean.ImagesBean> images;
    @BindView(R.id.hotel_image_tablayout)
    TabLayout mImageTab;
    @BindView(R.id.hotel_image_viewpager)
    ViewPager mImageVP;

    @BindView(R.id.back)
    ImageView rlBack;




    @Override
    public void initView() {
        setContentView(R.layout.activity_hotel_album);
    }

    @Override
    public void initData() {
        // The intent must carry an "images" list, and every img_type must be an integer string,
        // because parseInt and valueOf below throw on anything else.
        images = (ArrayList<NewHotelRoomModel.ResultBean.ImagesBean>) getIntent().getSerializableExtra("images");


        mImageTab.setTabMode(TabLayout.MODE_SCROLLABLE);

        final ArrayList<HotelAlbumFragment> fragments = new ArrayList<>();
        final HashMap<Integer, ArrayList<NewHotelRoomModel.ResultBean.ImagesBean>> map = new HashMap<>();
        final ArrayList<String> type = new ArrayList<>();

        // Builds tab labels as img_type + 1 and skips "-1", types of 10 and above (no title, no
        // bucket) and duplicates. For example, types "2","0","2" give ["3","1"].
        for (int i = 0; i < images.size(); i++) {
            if (!type.contains(String.valueOf(Integer.parseInt(images.get(i).getImg_type()) + 1)) && !"-1".equals(images.get(i).getImg_type())
                    && Integer.parseInt(images.get(i).getImg_type()) < 10) {
                type.add(String.valueOf(Integer.parseInt(images.get(i).getImg_type()) + 1));
            }
        }

        // "0" is added after the loop, so the all-images tab label is there even when every image
        // was skipped; for example ["3","1"] becomes ["3","1","0"].
        type.add("0");


        LogUtils.e(type.toString());


        // Labels are turned back into Integers so that they sort by number; as strings, "10" (type
        // 9) would sort before "2".
        Integer[] ps = new Integer[type.size()];

        for (int i = 0; i < type.size(); i++) {
            ps[i] = Integer.parseInt(type.get(i));
        }

        // 排序
        for (int i = 0; i < ps.length - 1; i++) {
            // This is an ascending bubble sort; continuing the example, [3,1,0] becomes [0,1,3].
            for (int j = 0; j < ps.length - 1 - i; j++) {
                if (ps[j] > ps[j + 1]) {

                    int tps = ps[j];
                    ps[j] = ps[j + 1];
                    ps[j + 1] = tps;
                }
            }
        }

        // type is reused as the adapter's label list, now sorted, for example ["0","1","3"]. Its
        // order must match fragments, which are added in ascending bucket order.
        type.clear();

        for (int i = 0; i < ps.length; i++) {
            type.add(String.valueOf(ps[i]));
        }

        LogUtils.e(type.toString());
        // Buckets 0..10. Bucket 0 holds every image, and bucket i holds images whose type + 1 ==
        // i. Type "-1" and types of 10 and above therefore appear only in bucket 0.
        for (int i = 0; i < 11; i++) {
            ArrayList<NewHotelRoomModel.ResultBean.ImagesBean> temptList = new ArrayList<>();
            for (int j = 0; j < images.size(); j++) {
                if (i == 0) {
                    temptList.add(images.get(j));
                } else {
                    // A type of "-1" maps to 0 here, which never matches because i is at least 1
                    // in this branch.
                    if (i == Integer.valueOf(images.get(j).getImg_type()) + 1) {
                        temptList.add(images.get(j));
                    }
                }

            }
            map.put(i, temptList);

            // Each fragment is given the full images list and its bucket index i, not temptList.
            HotelAlbumFragment hotelAlbumFragment = new HotelAlbumFragment();
            hotelAlbumFragment = hotelAlbumFragment.newInstance(images, i);

            // Empty buckets get no fragment, so when images is not empty, fragments line up one to
            // one with the sorted labels. For example, types 2 and 0 give fragments for buckets 0,
            // 1 and 3.
            if (map.get(i).size() != 0) {
                fragments.add(hotelAlbumFragment);
            }
        }


        HotelImageFragmentAdapter adapter = new HotelImageFragmentAdapter(getSupportFragmentManager(), fragments, map, type);
        mImageVP.setAdapter(adapter);

        mImageTab.setupWithViewPager(mImageVP);
        LogUtils.e(mImageTab.getTabCount()+"");
        // This must run after setupWithViewPager, which rebuilds the tabs from the adapter and
        // would replace any custom views set earlier.
        for (int i = 0; i < mImageTab.getTabCount(); i++) {
            TabLayout.Tab tab = mImageTab.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(adapter.getTabView(i));
            }
        }

    }

    @Override
    public void initListener() {
        rlBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

        }
    }
}
