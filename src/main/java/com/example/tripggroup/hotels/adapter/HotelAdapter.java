/*
 * Renders the hotel search results as list rows. The screen passes results, policy data and flags
 * in through setData, which redraws the list. getView then reuses row views through a holder and
 * fills each row from the hotel model at its position: name, distance, up to three facility icons,
 * whole-number lowest price, star text, image and address. The policy icon is worked out from the
 * travel type and policy list, but it ends up hidden in every case.
 */
package com.example.tripggroup.hotels.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.tripggroup.hotels.modle.HotelListModel;
import com.example.tripggroup.hotels.views.RoundAngleImageView;
import com.example.tripggroup.plane.common.GetBooleanPointy;
import com.example.tripggroup.plane.model.NewPointyModel;
import com.example.tripggroup1.R;

import java.text.DecimalFormat;
import java.util.List;

public class HotelAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<HotelListModel> data;
    /**
     * Only the value "Y" enables the policy-icon check in getView; any other value hides the icon.
     */
    private String policyButton = "";
    /**
     * Stored by setData but never read in the code shown here.
     */
    private String productSource = "";
    private List<NewPointyModel> pointyList;
    private String travelType;
    /**
     * When true, each row shows its distance text; when false, that text is removed from the
     * layout.
     */
    private boolean isLocation = false;


    public boolean isLocation() {
        return isLocation;
    }

    public void setLocation(boolean location) {
        isLocation = location;
    }

    private Context mContext;

    public HotelAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }


    /**
     * Stores the given list itself rather than a copy, so CleanListView later empties the caller's
     * list too. setData must run before the list first asks for a count, since data starts out
     * null.
     */
    public void setData(List<HotelListModel> data, List<NewPointyModel> pointyList, String travelType, String policyButton, String productSource) {
        this.data = data;
        this.pointyList = pointyList;
        this.travelType = travelType;
        this.policyButton = policyButton;
        this.productSource = productSource;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    /**
     * Clears the same list instance that setData received, then redraws the list as empty.
     */
    public void CleanListView() {
        data.clear();
        notifyDataSetChanged();
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each row is built from the hotel at this position. A recycled row is reset before refilling:
     * the label icons are removed and the distance visibility and text are set again.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotelViewHoldr viewHoldr;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_hotel_order_list, parent, false);
            viewHoldr = new HotelViewHoldr(convertView);
            convertView.setTag(viewHoldr);
        } else {
            viewHoldr = (HotelViewHoldr) convertView.getTag();
        }
        // Recycled rows still hold the icons added for an earlier hotel. Clearing them first keeps
        // icons from piling up and makes the three-icon limit below count only this hotel's icons.
        viewHoldr.labelLayout.removeAllViews();
        if (isLocation) {
            viewHoldr.distance.setVisibility(View.VISIBLE);
        } else {
            viewHoldr.distance.setVisibility(View.GONE);
        }
        // Business travel, type "1", with policy "Y": the icon shows agreement when the policy
        // list is empty or the policy check passes, otherwise disagreement. If the check throws,
        // the row falls back to the agreement icon.
        if ("1".equals(travelType)) {
            try {
                if ("Y".equals(policyButton)) {
                    if (pointyList != null && pointyList.size() > 0) {
                        if (new GetBooleanPointy().getHotelPointy(pointyList, data, position)) {
                            viewHoldr.policyTxt.setImageResource(R.drawable.allagree);
                        } else {
                            viewHoldr.policyTxt.setImageResource(R.drawable.alldisagree);
                        }
                    } else {
                        viewHoldr.policyTxt.setImageResource(R.drawable.allagree);
                    }
                } else {
                    viewHoldr.policyTxt.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                viewHoldr.policyTxt.setImageResource(R.drawable.allagree);
            }
        } else {
            viewHoldr.policyTxt.setVisibility(View.GONE);
        }
        // Runs after every branch above, so the policy image is hidden for all rows whatever image
        // was chosen.
        viewHoldr.policyTxt.setVisibility(View.GONE);
        HotelListModel hotelData = this.data.get(position);
        // Changes the shared model itself, replacing the literal text "null" with an empty string.
        // A null nearBy value would throw here.
        if (hotelData.getNearBy().equals("null")) {
            hotelData.nearBy = "";
        }
        viewHoldr.name.setText(hotelData.getHotelName());
        if (hotelData.getDistance() != null && !"".equals(hotelData.getDistance())) {
            // One decimal place: a distance of "1.26" is shown as "1.3公里". A non-numeric distance
            // makes parseDouble throw.
            DecimalFormat decimalFormat = new DecimalFormat("0.0");//保留一位小数
            viewHoldr.distance.setText("" + decimalFormat.format(Double.parseDouble(hotelData.getDistance())) + "公里");
        } else {
            viewHoldr.distance.setText("");
        }
        // Icons are tried in the order wifi, parking, food, gym, conference, and each is added
        // only while fewer than three are present. A hotel with all five flags set to 1 shows
        // wifi, parking and food only.
        if (hotelData.getWifi() == 1 && viewHoldr.labelLayout.getChildCount() < 3) {
            ImageView imageView = new ImageView(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 10, 0);
            // Layout params are in pixels, so each icon is 60 by 60 pixels with a 10-pixel right
            // margin, whatever the screen density.
            layoutParams.width = 60;
            layoutParams.height = 60;
            imageView.setLayoutParams(layoutParams);
            //设置图片显示方式
            imageView.setBackgroundResource(R.drawable.hotel_wifi_icon);
            viewHoldr.labelLayout.addView(imageView);
        }
        if (hotelData.getParking() == 1 && viewHoldr.labelLayout.getChildCount() < 3) {
            ImageView imageView = new ImageView(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 10, 0);
            layoutParams.width = 60;
            layoutParams.height = 60;
            imageView.setLayoutParams(layoutParams);
            //设置图片显示方式
            imageView.setBackgroundResource(R.drawable.hotel_parking_lots_icon);
            viewHoldr.labelLayout.addView(imageView);
        }
        if (hotelData.getFoodfacilities() == 1 && viewHoldr.labelLayout.getChildCount() < 3) {
            ImageView imageView = new ImageView(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 10, 0);
            layoutParams.width = 60;
            layoutParams.height = 60;
            imageView.setLayoutParams(layoutParams);
            //设置图片显示方式
            imageView.setBackgroundResource(R.drawable.hotel_refectory_icon);
            viewHoldr.labelLayout.addView(imageView);
        }
        if (hotelData.getGym() == 1 && viewHoldr.labelLayout.getChildCount() < 3) {
            ImageView imageView = new ImageView(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 10, 0);
            layoutParams.width = 60;
            layoutParams.height = 60;
            imageView.setLayoutParams(layoutParams);
            //设置图片显示方式
            imageView.setBackgroundResource(R.drawable.hotel_gym_icon);
            viewHoldr.labelLayout.addView(imageView);
        }
        if (hotelData.getConference() == 1 && viewHoldr.labelLayout.getChildCount() < 3) {
            ImageView imageView = new ImageView(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 10, 0);
            layoutParams.width = 60;
            layoutParams.height = 60;
            imageView.setLayoutParams(layoutParams);
            //设置图片显示方式
            imageView.setBackgroundResource(R.drawable.hotel_boardroom_icon);
            viewHoldr.labelLayout.addView(imageView);
        }
        // The cast truncates the fraction, so "399.8" is shown as 399. A price that is not a
        // number throws here.
        int lowestPrice = (int) Double.parseDouble(hotelData.getLowestPrice());
        String price = String.valueOf(lowestPrice);
        viewHoldr.price.setText(price);
        // Every "及" in the star name is replaced with "级" before display; other names are shown
        // unchanged.
        if (hotelData.getStarCodeName().contains("及")) {
            viewHoldr.star.setText(hotelData.getStarCodeName().replace("及", "级"));
        } else {
            viewHoldr.star.setText(hotelData.getStarCodeName());
        }

        // Glide shows the default hotel image while loading and if loading fails; with no URL at
        // all, the default image is set directly.
        if (hotelData.getImage() != null) {
            Glide.with(mContext).load(hotelData.getImage()).error(R.drawable.hotel_nomarl_image).placeholder(R.drawable.hotel_nomarl_image).into(viewHoldr.imageView);
        } else {
            viewHoldr.imageView.setImageResource(R.drawable.hotel_nomarl_image);
        }

        viewHoldr.address.setText(hotelData.getHotelAddress());
        return convertView;
    }

    /**
     * Holds the row's child views, found once at inflation and stored as the row's tag so recycled
     * rows skip the lookups.
     */
    class HotelViewHoldr {

        TextView name;
        LinearLayout labelLayout;
        TextView address;
        TextView price;
        TextView star;
        RoundAngleImageView imageView;
        TextView distance;
        ImageView policyTxt;

        public HotelViewHoldr(View v) {
            name = (TextView) v.findViewById(R.id.hotel_name);
            labelLayout = (LinearLayout) v.findViewById(R.id.linear_layout_label);
            address = (TextView) v.findViewById(R.id.hotel_address);
            price = (TextView) v.findViewById(R.id.hotel_price);
            star = (TextView) v.findViewById(R.id.hotel_stars);
            imageView = (RoundAngleImageView) v.findViewById(R.id.hotel_img);
            distance = (TextView) v.findViewById(R.id.text_view_distance);
            policyTxt = (ImageView) v.findViewById(R.id.policyTxt);
        }

    }

}
