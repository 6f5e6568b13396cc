/*
 * Booking screen for a shuttle car that switches between pick-up and drop-off modes and between
 * business and private travel. initData sizes the sliding indicator to half the screen width and
 * starts a location request. Its callback replaces the default city and coordinates when a usable
 * city name comes back. Clicks on the two mode tabs slide the indicator, recolor the tabs and
 * reset the place and time fields, while the switch toggles Status and travelType together. The
 * location request is stopped in onDestroy.
 */
package com.example.tripggroup.shuttle.fragment;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.sort.LocationUtil;
import com.example.tripggroup1.R;

public class ShuttleBookFragment extends HMBaseFragment {
    public static final String TAG = "ShuttleBookFragment";

    private LinearLayout acceptLayout;//接站
    private LinearLayout sendLayout;//送站
    private TextView chooseTime;//选择时间
    private TextView fromPlace;//出发地
    private TextView arrivePlace;//目的地
    private ImageView checkbox_image;//开关
    private ImageView one_way_image;//滑动指示线
    private TextView one_way, two_way;
    private TextView travelTypeView;//开关按钮下方的文字
    /**
     * Starts at 200, but initData overwrites it with the screen width in pixels; the indicator
     * width and its slide distance are both half of it.
     */
    private int oneLinewidth1 = 200;
    /**
     * Length of the indicator slide, in milliseconds.
     */
    private int durition = 500;

    private Button car_query;

    private String chooseCode = "0";//0接站,1送站
    private int Status = 0;//0 ——因公   1——因私
    /**
     * Always holds the same value as Status, as a string.
     */
    public String travelType = "0";//因私因公
    /**
     * Tracks the selected tab: "1" while pick-up is active, "one" while drop-off is active; each
     * tab click acts only when the other tab is selected, so repeated taps on the active tab do
     * nothing.
     */
    private String num = "1";

    private View inflate;

    private String cityName = "北京市";//如果不能定位，就使用北京市
    /**
     * Empty until a location callback supplies a city; the longitude and latitude are then stored
     * as the text of their double values.
     */
    private String cityLongitude = "";
    private String cityLatitude = "";

    //页面创建
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Kept in a field because initView looks up every control on it.
        inflate = inflater.inflate(R.layout.fragment_shuttle_book, container, false);
        return inflate;
    }
    //初始化控件
    @Override
    public void initView() {
        acceptLayout = inflate.findViewById(R.id.acceptLayout);
        sendLayout = inflate.findViewById(R.id.sendLayout);
        chooseTime = inflate.findViewById(R.id.chooseTime);
        fromPlace = inflate.findViewById(R.id.fromPlace);
        arrivePlace = inflate.findViewById(R.id.arrivePlace);
        checkbox_image = inflate.findViewById(R.id.checkbox_image);
        one_way_image = inflate.findViewById(R.id.one_way_image);
        one_way = inflate.findViewById(R.id.one_way);
        two_way = inflate.findViewById(R.id.two_way);
        travelTypeView = inflate.findViewById(R.id.travelTypeView);
        car_query = inflate.findViewById(R.id.car_query);

    }
//初始化数据
    @Override
    public void initData() {
        // Display.getWidth gives the screen width in pixels: 1080 makes the indicator 540 wide,
        // and it slides 540 pixels.
        oneLinewidth1 = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) one_way_image.getLayoutParams();
        para.width = oneLinewidth1/2;
        one_way_image.setLayoutParams(para);
        setDefaultCity();
    }
    //定位拿到城市信息
    private void setDefaultCity() {
        // The callback may run later and only updates fields, so the default city stays until a
        // usable name arrives.
        LocationUtil.getInstance().startLocation("null", new LocationUtil.OnLocationBack() {
            @Override
            public void back(AMapLocation location, String cur) {
                if (null != location) {
                    // Rejects null, empty and the text "null" as city names, which keeps the
                    // default city in those cases.
                    if (null != location.getCity() && !"".equals(location.getCity()) && !"null".equals(location.getCity())) {
                        cityName = location.getCity();
                        cityLongitude = String.valueOf(location.getLongitude());
                        cityLatitude = String.valueOf(location.getLatitude());
                    }
                }
            }
        });
    }
//设值点击监听
    @Override
    public void setListener() {
        acceptLayout.setOnClickListener(this);
        sendLayout.setOnClickListener(this);
        checkbox_image.setOnClickListener(this);
        car_query.setOnClickListener(this);
    }
//点击事件代码逻辑
    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View v) {
        super.onClick(v);
        Animation animation;
        switch (v.getId()) {

            case R.id.acceptLayout:

                // Switches back to pick-up only when drop-off is active.
                if (num == "one") {

                    one_way.setTextColor(getResources().getColor(R.color.car_title));
                    two_way.setTextColor(getResources().getColor(R.color.color_666666));

                    // Slides the indicator from half the width back to 0; setFillAfter holds the
                    // end position, because the view's layout position itself never changes.
                    animation = new TranslateAnimation(
                            oneLinewidth1 / 2,
                            0, 0, 0);
                    animation.setDuration(durition);
                    animation.setFillAfter(true);
                    one_way_image.startAnimation(animation);

                    num = "1";
                    chooseCode = "0";
                    fromPlace.setText("");
                    fromPlace.setText("当前位置");
                    arrivePlace.setText("");
                    arrivePlace.setHint("送您到哪？");

                    chooseTime.setText("");
                    chooseTime.setHint("请选择用车时间");
                }
                break;
            case R.id.sendLayout:
                // Switches to drop-off only from pick-up, moving the indicator from 0 to half the
                // width, for example from 0 to 540 on a 1080-pixel screen.
                if (num == "1") {
                    one_way.setTextColor(getResources().getColor(R.color.color_666666));
                    two_way.setTextColor(getResources().getColor(R.color.car_title));
                    animation = new TranslateAnimation(
                            0,
                            oneLinewidth1 / 2, 0, 0);
                    animation.setDuration(durition);
                    animation.setFillAfter(true);
                    one_way_image.startAnimation(animation);
                    num = "one";
                    chooseCode = "1";
                    fromPlace.setText("");
                    fromPlace.setText("当前位置");
                    arrivePlace.setText("");
                    arrivePlace.setHint("送您到哪？");
                    chooseTime.setText("");
                    chooseTime.setText("现在时间");

                }
                break;
            case R.id.checkbox_image://切换开关
                // Each tap flips between 0 / "0" with new_switch02 and 1 / "1" with new_switch01.
                if (Status == 0) { //0 ——公事   1——私事
                    Status = 1;
                    travelType = "1";
                    checkbox_image.setImageResource(R.drawable.new_switch01);
                    travelTypeView.setText("因私出行");
                } else {
                    Status = 0;
                    travelType = "0";
                    checkbox_image.setImageResource(R.drawable.new_switch02);
                    travelTypeView.setText("因公出行");
                }
                break;
            case R.id.car_query:
                // The query button only shows a fixed toast; chooseCode, travelType and the city
                // fields are not read here.
                ToaskUtils.showToast("就不给你车用");
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the location request that setDefaultCity started on the shared LocationUtil
        // instance.
        LocationUtil.getInstance().stopLocation();
    }
}
