/*
 * Shows one category's room images as a grid and opens a full-screen swipeable preview when an
 * image is tapped. getView loads each thumbnail with Glide and tags the image view with its
 * position, and onClick reads that tag and calls previewImageView. When the album has more than
 * one category, the preview swaps data for the concatenation of every category's list in
 * mImageIndex order and offsets the tapped position by the sizes of the categories before this
 * one. onDismiss then restores data from dataNew, the copy of the grid's own list taken in the
 * constructor.
 */
package com.example.tripggroup.hotels.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.tripggroup.hotels.modle.NewHotelRoomModel;
import com.example.tripggroup.tools.newhttp.LogUtils;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HotelImageGridAdapter extends BaseAdapter implements View.OnClickListener, DialogInterface.OnDismissListener {
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<NewHotelRoomModel.ResultBean.ImagesBean> data;
    private ArrayList<NewHotelRoomModel.ResultBean.ImagesBean> dataNew;
    private String[] titles;
    private ArrayList<NewHotelRoomModel.ResultBean.ImagesBean> dataTotal;
    private ArrayList<Integer> mImageIndex;
    private String roomName;
    /**
     * Offset of this grid's first image inside the combined list; recomputed on every preview.
     */
    int startIndex = 0;


    private HashMap<Integer, ArrayList<NewHotelRoomModel.ResultBean.ImagesBean>> stringArrayListHashMap;
    /**
     * Index of this grid's category within mImageIndex, which sets how many earlier categories
     * precede it in the combined list.
     */
    private int mPosition;
    private View mFilterView;

    public HotelImageGridAdapter(Context mContext, ArrayList<NewHotelRoomModel.ResultBean.ImagesBean> resultList, String roomNames, int position, HashMap<Integer, ArrayList<NewHotelRoomModel.ResultBean.ImagesBean>> hashMap, ArrayList<Integer> mImageIndex) {
        this.context = mContext;
        this.data = resultList;
        this.dataTotal = new ArrayList<>();
        this.dataNew = new ArrayList<>();
        this.dataNew.addAll(data);
        this.mImageIndex = mImageIndex;
        this.stringArrayListHashMap = hashMap;
        this.roomName = roomNames;
        this.mPosition = position;
        titles = new String[]{"外观", "大厅", "客房", "浴室", "公共", "周边", "餐厅", "娱乐", "印象", "其他"};
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_room_image, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImageView iv = (ImageView) holder.getView(R.id.room_image);


        Glide.with(context)
                .load(data.get(position).getImg_domain() + data.get(position).getImg_path())
                .error(R.drawable.hotel_room_back)
                .placeholder(R.drawable.hotel_room_back)
                .into(iv);

        // The tag is keyed by R.id.glide_tag so it stays apart from the plain view tag that Glide
        // uses on its target view.
        iv.setTag(R.id.glide_tag, position);
        iv.setOnClickListener(this);

        return convertView;
    }


    @Override
    public void onClick(View v) {
        int position  = (int)v.getTag(R.id.glide_tag);
        // The position here counts within this grid only; previewImageView maps it into the
        // combined list.
        previewImageView(data.get(position).getImg_domain() + data.get(position).getImg_middle(), position);
        LogUtils.e("。。。。。。" + position + " " + data.get(position).getImg_domain() + data.get(position).getImg_path());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Puts back this grid's own images after the preview replaced data with every category's
        // images.
        data = new ArrayList<>();
        data.addAll(dataNew);
    }

    private void previewImageView(String imageUrl, int position) {
        final Dialog dialog = new Dialog(context, R.style.ImageViewDialog);

        // 设置LayoutInflater对象作用是将Xml中定义的布局转为View对象，使用layout目录下已经预定义好的布局文件
        View view = LayoutInflater.from(context).inflate(R.layout.layout_viewpager_album, null);
        dialog.setContentView(view);
        final ViewPager viewPager = (ViewPager) view.findViewById(R.id.vp_album);
        final TextView numberVp = (TextView) view.findViewById(R.id.vp_number);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Runs as a swipe starts to settle and reads the page from getCurrentItem;
                // img_type is parsed as an index into titles. Example: page 4 of 12 gives a_pos 5,
                // shown as the title and "5/12".
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    int a_pos = viewPager.getCurrentItem() + 1;
                    numberVp.setText(titles[Integer.parseInt(data.get(viewPager.getCurrentItem()).getImg_type())] + " " + a_pos + "/" + data.size());
                }
            }
        });
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                mFilterView = inflater.inflate(R.layout.item_preview_image, null);
                ImageView preview = (ImageView) mFilterView.findViewById(R.id.iv_preview_image);
                LogUtils.e(mPosition + "");
                // Falls back to img_path when img_middle is empty; img_middle must be non-null for
                // the equals call.
                String middle = data.get(position).getImg_middle().equals("") ? data.get(position).getImg_path() : data.get(position).getImg_middle();

                //加载图片
                Glide.with(context)
                        .load(data.get(position).getImg_domain() + middle)
                        .error(R.drawable.hotel_sign_head_image)
                        .into(preview);
                container.addView(mFilterView);
                // Tapping any page closes the dialog, which fires onDismiss and restores data.
                mFilterView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                return mFilterView;//此处返回的是View，所以需要在上面view = 。。。添加inflate.
            }
        };
        viewPager.setAdapter(pagerAdapter);

        // Concatenates every category list in mImageIndex order; each key must map to a list in
        // stringArrayListHashMap.
        dataTotal = new ArrayList<>();
        for (int i = 0; i < mImageIndex.size(); i++) {
            dataTotal.addAll(stringArrayListHashMap.get(mImageIndex.get(i)));
        }

        // With a single category, the grid's own list is kept as the preview source.
        if (mImageIndex.size() > 1) {
            data = new ArrayList<>();
            data.addAll(dataTotal);
        }
        startIndex = 0;
        // Example: categories of sizes 4, 6 and 3 with mPosition 2 give startIndex 10, so tapping
        // this grid's second image (position 1) opens item 11 of the combined list, shown as
        // 12/13.
        for (int i = 0; i < mPosition; i++) {
            startIndex += stringArrayListHashMap.get(mImageIndex.get(i)).size();
        }
        // indexOf compares with equals, so if an earlier entry equals the target, the pager starts
        // on that earlier entry; this runs after setAdapter so the pager has pages to select.
        viewPager.setCurrentItem(data.indexOf(data.get(startIndex + position)), false);
        int a_pos = data.indexOf(data.get(startIndex + position)) + 1;
        numberVp.setText(titles[Integer.parseInt(data.get(viewPager.getCurrentItem()).getImg_type())] + " " + a_pos + "/" + data.size());
        pagerAdapter.notifyDataSetChanged();

        dialog.show();


        // onDismiss is what undoes the swap of data made above.
        dialog.setOnDismissListener(this);
    }

    /**
     * Caches findViewById results per view id, including null results, so each row layout is
     * searched once for each id.
     */
    private static class ViewHolder {

        private View convertView;
        private Map<Integer, View> mCacheViews;

        public ViewHolder(View convertView) {
            this.convertView = convertView;
            mCacheViews = new HashMap<>();
        }

        public View getView(int id) {
            View view;
            if (mCacheViews.containsKey(id)) {
                view = mCacheViews.get(id);
            } else {
                view = convertView.findViewById(id);
                mCacheViews.put(id, view);
            }
            return view;
        }

    }
}
