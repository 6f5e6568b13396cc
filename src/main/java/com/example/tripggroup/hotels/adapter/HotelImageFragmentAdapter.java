/*
 * Feeds a tabbed pager of album fragments and builds each tab's label from an image category. The
 * list integers holds, per tab, a category index as a string, which picks both the title from
 * titles and the image list in hashMap whose size is shown as the tab's count. setFragments
 * removes the old fragments from the manager before swapping the list, so the pager asks for fresh
 * ones.
 */
package com.example.tripggroup.hotels.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.tripggroup.approval.common.HMMyApplication;
import com.example.tripggroup.hotels.fragments.HotelAlbumFragment;
import com.example.tripggroup.hotels.modle.NewHotelRoomModel;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.HashMap;

public class HotelImageFragmentAdapter extends FragmentPagerAdapter {
    private String[] titles;
    private ArrayList<HotelAlbumFragment> fragments;
    private HashMap<Integer, ArrayList<NewHotelRoomModel.ResultBean.ImagesBean>> hashMap;
    private ArrayList<String> integers;
    private FragmentManager fm;

    public HotelImageFragmentAdapter(FragmentManager fm, ArrayList<HotelAlbumFragment> fragments, HashMap<Integer, ArrayList<NewHotelRoomModel.ResultBean.ImagesBean>> stringArrayListHashMap, ArrayList<String> mImageIndex) {
        super(fm);
        this.fm = fm;
        this.fragments = fragments;
        this.hashMap = stringArrayListHashMap;
        this.integers = mImageIndex;
        // Compared with the title arrays in HotelImageGridAdapter and HotelImageListViewAdapter,
        // this one has an extra leading entry, so the same index names a different title here.
        titles = new String[]{"全部", "外观", "大厅", "客房", "浴室", "公共", "周边", "餐厅", "娱乐", "印象", "其他"};
    }

    public void setFragments(ArrayList<HotelAlbumFragment> fragments) {
        if (this.fragments != null) {
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment f : this.fragments) {
                ft.remove(f);
            }
            // executePendingTransactions runs the removal at once, before notifyDataSetChanged
            // asks for fragments at the same positions.
            ft.commit();
            fm.executePendingTransactions();
        }
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public View getTabView(int position) {
        View view = LayoutInflater.from(HMMyApplication.context).inflate(R.layout.fragmenttitles, null);
        TextView title_name = (TextView) view.findViewById(R.id.title_name);
        // integers.get(position) must parse as an int within titles, and hashMap must hold a list
        // under that key, or this throws. Example: "3" shows titles[3] and the size of
        // hashMap.get(3).
        title_name.setText(titles[Integer.parseInt(integers.get(position))]);
        TextView title_number = (TextView) view.findViewById(R.id.title_number);
        title_number.setText(hashMap.get(Integer.parseInt(integers.get(position))).size() + "");
        return view;
    }
}
