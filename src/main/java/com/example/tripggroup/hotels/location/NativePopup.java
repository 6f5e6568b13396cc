/*
 * Shows a full-width popup that names the destination and offers two map apps. Tapping one turns
 * the start and end LocationInfo into that app's route URI and fires an ACTION_VIEW intent from
 * the owning Activity. Both URI builders use text() to encode the addresses. Every button click,
 * including cancel and a failed launch, ends with dismiss(), so the popup closes after any choice.
 * If no app handles the URI, a toast names the missing app.
 */
package com.example.tripggroup.hotels.location;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup1.R;

/**
 * 导航选择弹框：从起点(当前位置)到终点，用手机上的高德或百度地图导航
 */
public class NativePopup extends PopupWindow implements View.OnClickListener {
    private final Activity activity;
    private final LocationInfo start;
    private final LocationInfo end;

    @SuppressLint("InflateParams")
    public NativePopup(Activity activity, LocationInfo start, LocationInfo end) {
        this.activity = activity;
        this.start = start;
        this.end = end;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.native_popup, null);
        TextView address = (TextView) view.findViewById(R.id.native_address);
        address.setText(end.getAddress() == null ? "" : end.getAddress());
        view.findViewById(R.id.native_gaode).setOnClickListener(this);
        view.findViewById(R.id.native_baidu).setOnClickListener(this);
        view.findViewById(R.id.native_cancel).setOnClickListener(this);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and having a background drawable lets the back key and outside touches
        // dismiss the popup.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xB0000000));
    }

    /** 高德地图的驾车路线地址 */
    public String gaodeUri() {
        // Coordinates are appended as Java double text, so 39.9 becomes "39.9". Names go through
        // text(), so spaces or '&' in an address cannot split the query.
        return "amapuri://route/plan/?slat=" + start.getLat() + "&slon=" + start.getLng()
                + "&sname=" + text(start.getAddress()) + "&dlat=" + end.getLat() + "&dlon=" + end.getLng()
                + "&dname=" + text(end.getAddress()) + "&dev=0&t=0";
    }

    /** 百度地图的驾车导航地址（高德坐标系） */
    public String baiduUri() {
        // Fields inside origin and destination are separated by '|'. Because text() encodes the
        // names, a '|' or '&' in an address stays inside its own field.
        return "baidumap://map/direction?origin=latlng:" + start.getLat() + "," + start.getLng() + "|name:"
                + text(start.getAddress()) + "&destination=latlng:" + end.getLat() + "," + end.getLng()
                + "|name:" + text(end.getAddress()) + "&coord_type=gcj02&mode=driving";
    }

    /**
     * Null becomes an empty parameter value. Otherwise Uri.encode percent-escapes every character
     * outside the unreserved set.
     */
    private static String text(String s) {
        return s == null ? "" : Uri.encode(s);
    }

    @Override
    public void onClick(View v) {
        // The cancel button matches neither branch, so it only dismisses.
        int id = v.getId();
        if (id == R.id.native_gaode) {
            open(gaodeUri(), "高德地图");
        } else if (id == R.id.native_baidu) {
            open(baiduUri(), "百度地图");
        }
        dismiss();
    }

    private void open(String uri, String name) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        try {
            // startActivity throws ActivityNotFoundException when no installed app claims the
            // scheme; catching it shows a toast instead of crashing.
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToaskUtils.showToast("您的手机未安装" + name);
        }
    }
}
