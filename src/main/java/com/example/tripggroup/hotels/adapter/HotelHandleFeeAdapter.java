/*
 * Backs a list of fellow guests in which each row shows a name and an editable cost field, and
 * keeps the typed costs per row. The constructor builds one map per guest in mData with an empty
 * "singleCost". getView fills each row from that map and attaches a text watcher that writes edits
 * back into it, using the position stored on the EditText tag. mIntData is updated alongside mData
 * so it lists the rows that hold a cost, and callers read the entered costs through getmData,
 * which is index-aligned with the guest list.
 */
package com.example.tripggroup.hotels.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.common.hotelfellow.HotelFellowModel;
import com.example.tripggroup.tools.newhttp.LogUtils;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotelHandleFeeAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context mContext;
    private ArrayList<HotelFellowModel> resultList;
    private boolean isLast;
    private int roomPrice;
    /**
     * One map per guest, same index as resultList. "singleCost" is always present, holding an
     * empty string when nothing is entered, and "singlePosition" is present only while the row
     * holds text.
     */
    private List<Map<String, String>> mData;
    /**
     * Row indexes that currently hold a non-empty cost, each at most once, in the order first
     * entered.
     */
    private List<Integer> mIntData;

    /**
     * Returns the field itself, so callers see later edits and any changes they make reach the
     * adapter.
     */
    public List<Map<String, String>> getmData() {
        return mData;
    }

    public HotelHandleFeeAdapter(Context mContext, ArrayList<HotelFellowModel> resultList, int roomPrice) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        this.resultList = resultList;
        this.roomPrice = roomPrice;
        mData = new ArrayList<Map<String, String>>();
        mIntData = new ArrayList<>();
        // The number of maps is fixed here, one per guest in resultList at construction time;
        // resultList must be non-null at this point.
        for (int i = 0; i <= resultList.size() - 1; i++) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("singleCost", "");
            mData.add(map);
        }
    }


    @Override
    public int getCount() {
        return resultList != null ? resultList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return resultList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.item_hotel_handle_fee, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TextView nameTv = (TextView) holder.getView(R.id.name);
        ImageView noticeIv = (ImageView) holder.getView(R.id.hotel_fee_notice);
        final EditText etFee = (EditText) holder.getView(R.id.fee);
        RelativeLayout mainRl = (RelativeLayout) holder.getView(R.id.item_main);


        nameTv.setText(resultList.get(position).getRealname());
        // The watcher reads the row index from this tag at edit time, so a recycled EditText
        // writes into the map of the row it currently shows.
        etFee.setTag(position);
        // Restores the stored cost when a row view is reused, so scrolled-away rows keep their
        // text.
        etFee.setText(mData.get(position).get("singleCost"));


        class MyTextWatcher implements TextWatcher {
            private ViewHolder mHolder;
            public MyTextWatcher(final ViewHolder holder) {
                this.mHolder = holder;

            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field removes the stored cost and the mIntData entry for the row;
                // only non-empty text is recorded.
                if(s != null && !"".equals(s.toString())) {
                    int p = (int)etFee.getTag();
                    LogUtils.e("position" + p + "s=====" + s.toString());
                    mData.get(p).put("singlePosition", String.valueOf(p));
                    mData.get(p).put("singleCost", s.toString());
                    // Rescans every row and adds any index that has a non-empty cost and a
                    // singlePosition; contains() keeps each index once, in first-entered order.
                    // Example: typing in row 2 and then in row 0 gives [2, 0].
                    for (int i=0; i < mData.size(); i++) {
                        if (!"".equals(mData.get(i).get("singleCost")) && mData.get(i).get("singlePosition") != null) {
                            if (!mIntData.contains(i)) {
                                mIntData.add(i);
                            }
                        }
                    }
                } else {
                    int p = (int)etFee.getTag();
                    mData.get(p).put("singleCost", "");
                    mData.get(p).remove("singlePosition");
                    // Integer.valueOf makes this remove by value; remove(p) with an int would
                    // remove the element at index p instead.
                    mIntData.remove(Integer.valueOf(p));
                }
            }
        }

        etFee.addTextChangedListener(new MyTextWatcher(holder));


        convertView.setTag(holder);
        return convertView;
    }

    public void updata() {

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

        /**
         * A null lookup result is cached as well, because containsKey rather than the stored value
         * decides a hit.
         */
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
