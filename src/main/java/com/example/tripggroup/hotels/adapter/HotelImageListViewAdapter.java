/*
 * Lists image categories, each row holding a category title and a nested grid of that category's
 * images. mImageIndex maps a row position to a category key, which selects both the title in
 * titles and the list in stringArrayListHashMap. getView builds a fresh HotelImageGridAdapter for
 * the row and passes the row position along with the whole map and key list, so the grid's preview
 * can page through every category.
 */
package com.example.tripggroup.hotels.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tripggroup.hotels.modle.NewHotelRoomModel;
import com.example.tripggroup.hotels.views.ListGridView;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HotelImageListViewAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;

    private String[] titles;
    private HashMap<Integer, ArrayList<NewHotelRoomModel.ResultBean.ImagesBean>> stringArrayListHashMap;
    private ArrayList<Integer> mImageIndex;

    public HotelImageListViewAdapter(Context mContext,HashMap<Integer, ArrayList<NewHotelRoomModel.ResultBean.ImagesBean>> stringArrayListHashMap, ArrayList<Integer> mImageIndex) {
        this.context = mContext;
        this.stringArrayListHashMap = stringArrayListHashMap;
        this.mImageIndex = mImageIndex;
        inflater = LayoutInflater.from(mContext);
        titles = new String[]{"外观", "大厅", "客房", "浴室", "公共", "周边", "餐厅", "娱乐", "印象", "其他"};
    }

    @Override
    public int getCount() {
        // The row count is the number of map entries while rows are looked up through mImageIndex,
        // so the two are expected to have the same size.
        return stringArrayListHashMap != null ? stringArrayListHashMap.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Uses position directly as the map key, not through mImageIndex.
        return stringArrayListHashMap.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.item_room_image_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TextView titletv = (TextView) holder.getView(R.id.item_image_tv);

        // Example: mImageIndex [0, 2, 9] makes row 1 show titles[2] and fill its grid with the
        // list stored under key 2.
        titletv.setText(titles[mImageIndex.get(position)]);
        ListGridView listGridView = (ListGridView) holder.getView(R.id.hotel_image_gridview);
        // A key with no list leaves the grid's current adapter untouched.
        if ( stringArrayListHashMap.get(mImageIndex.get(position)) != null) {
            // A new grid adapter is made on every bind; position becomes its mPosition, which sets
            // the offset into the combined preview list.
            HotelImageGridAdapter hotelImageGridAdapter = new HotelImageGridAdapter(context, stringArrayListHashMap.get(mImageIndex.get(position)), titles[mImageIndex.get(position)], position,stringArrayListHashMap,mImageIndex);
            listGridView.setAdapter(hotelImageGridAdapter);
        }

        return convertView;
    }

    /**
     * Caches findViewById results per view id, so each row layout is searched once for each id.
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
