/*
 * Shows a hotel's detail screen, with a content area that expands and collapses. `initData` reads
 * a `NewHotelRoomModel` and an array of service names from the launching Intent. It fills in the
 * renovation year and the intro text, and highlights matching facility labels in three grids of
 * nine labels each. `onWindowFocusChanged` sizes the content area to a collapsed height built from
 * the room grid, the hotel label row, the first hotel row and the bottom bar. Each `rel_btn` click
 * animates between that height and a full height that adds the hotel and service grids, and
 * `text_btn`'s label records which state is current. `introOnClick` asks for confirmation before
 * calling the hotel phone.
 */
package com.example.tripggroup.hotels.activity;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.example.tripggroup.hotels.modle.NewHotelRoomModel;
import com.example.tripggroup.shuttle.common.TwoButtonDialog;
import com.example.tripggroup1.R;

import java.util.List;

public class HotelInfoActivity extends NewHotelBaseActivity implements View.OnClickListener {
    @BindView(R.id.rel_btn)
    RelativeLayout rel_btn;
    @BindView(R.id.rel_info_content)
    RelativeLayout rel_info_content;
    @BindView(R.id.rel_bottom)
    RelativeLayout rel_bottom;
    @BindView(R.id.linear_room)
    LinearLayout linear_room;
    @BindView(R.id.linear_hotel)
    LinearLayout linear_hotel;
    @BindView(R.id.linear_service)
    LinearLayout linear_service;
    @BindView(R.id.linear_hotel_label)
    LinearLayout linear_hotel_label;
    @BindView(R.id.hotel_line1)
    LinearLayout linear_hotel_line1;

    @BindView(R.id.image_exp)
    ImageView image_exp;
    @BindView(R.id.text_btn)
    TextView text_btn;
    @BindView(R.id.text_year)
    TextView mHotelYear;
    @BindView(R.id.text_hotel_content)
    TextView text_hotel_content;

    /**
     * Nine labels in the order listed, row by row, so index 0–2 is row one, 3–5 row two and 6–8
     * row three; `initData` highlights by these fixed indices, so reordering the ids changes which
     * facility lights up.
     */
    @BindViews({R.id.room_line1_1, R.id.room_line1_2, R.id.room_line1_3, R.id.room_line2_1, R.id.room_line2_2, R.id.room_line2_3, R.id.room_line3_1, R.id.room_line3_2, R.id.room_line3_3})
    List< TextView > roomLines;
    @BindViews({R.id.hotel_line1_1, R.id.hotel_line1_2, R.id.hotel_line1_3, R.id.hotel_line2_1, R.id.hotel_line2_2, R.id.hotel_line2_3, R.id.hotel_line3_1, R.id.hotel_line3_2, R.id.hotel_line3_3})
    List < TextView > hotelLines;
    @BindViews({R.id.service_line1_1, R.id.service_line1_2, R.id.service_line1_3, R.id.service_line2_1, R.id.service_line2_2, R.id.service_line2_3, R.id.service_line3_1, R.id.service_line3_2, R.id.service_line3_3})
    List< TextView > serviceLines;

    /**
     * Collapsed height in px; it stays 0 until the first window focus gain while collapsed, and it
     * is recomputed on each such gain.
     */
    private int height_origin = 0;
    /**
     * Expanded height in px; it is recomputed on every `rel_btn` click, and `onWindowFocusChanged`
     * reuses the last value while the area is expanded.
     */
    private int height_changed = 0;

    /**
     * Set once in `initData` and read again by `introOnClick` and its dialog listener.
     */
    private NewHotelRoomModel newHotelRoomModel;

    @Override
    public void initView() {
        setContentView(R.layout.layout_hotel_info);
    }

    @Override
    public void initData() {
        // The model and its result are dereferenced below without a null check, so the launching
        // Intent has to carry this extra.
        newHotelRoomModel = (NewHotelRoomModel) getIntent().getSerializableExtra("newHotelRoomModel");
        String[] serviceSplit = getIntent().getStringArrayExtra("serviceSplit");

        // The year line is set only for a non-null, non-empty renovation time; otherwise
        // `text_year` keeps whatever the layout gave it.
        if(newHotelRoomModel.getResult().getRenovationTime() != null && !"".equals(newHotelRoomModel.getResult().getRenovationTime())){
            mHotelYear.setText("酒店装修时间：" + newHotelRoomModel.getResult().getRenovationTime() + "年");
        }

        // When the intro is null or empty, a fixed description is used instead, with the hotel
        // name placed in front.
        String rmintro = newHotelRoomModel.getResult().getIntro()!= null && !"".equals( newHotelRoomModel.getResult().getIntro()) ? newHotelRoomModel.getResult().getIntro() : newHotelRoomModel.getResult().getHotelname()+"所处位置交通方便，周边配套设施齐全。酒店客房装修独特，房间宽敞明亮，舒适温馨，客房浴室清洁卫生，24小时热水供应，独立卫浴间，免费洗漱用品供应，客房提供免费WiFi，保证为每一位客户提供优质的服务。***酒店让您在忙碌的旅途以及商务出行中感受到家的温暖，带给您舒适、超值的住宿体验，期待您的光临。";
        text_hotel_content.setText(rmintro);

        // A null array leaves every label in its layout color. Each entry is tested against the
        // keywords in this order and only the first match counts, so an entry containing both "空调"
        // and "热水" highlights only `roomLines` index 0, because "热水" is tested first. Keywords are
        // substrings to find, so an entry must contain the whole keyword to match.
        if (serviceSplit != null){
            for (int i = 0; i < serviceSplit.length; i++) {
                if(serviceSplit[i].contains("热水")){
                    roomLines.get(0).setTextColor(Color.parseColor("#779bc0"));
                } else if(serviceSplit[i].contains("空调")){
                    roomLines.get(1).setTextColor(Color.parseColor("#779bc0"));
                } else if(serviceSplit[i].contains("房间免费WiFi")){
                    roomLines.get(2).setTextColor(Color.parseColor("#779bc0"));
                } else if(serviceSplit[i].contains("吹风机")){
                    roomLines.get(3).setTextColor(Color.parseColor("#779bc0"));
                } else if(serviceSplit[i].contains("暖气")){
                    roomLines.get(4).setTextColor(Color.parseColor("#779bc0"));
                } else if(serviceSplit[i].contains("独立淋浴间")){
                    roomLines.get(5).setTextColor(Color.parseColor("#779bc0"));
                } else if(serviceSplit[i].contains("电视")){
                    roomLines.get(6).setTextColor(Color.parseColor("#779bc0"));
                } else if(serviceSplit[i].contains("浴缸")){
                    roomLines.get(7).setTextColor(Color.parseColor("#779bc0"));
                } else if(serviceSplit[i].contains("免费洗漱用品")){
                    roomLines.get(8).setTextColor(Color.parseColor("#779bc0"));
                } else if(serviceSplit[i].contains("餐厅")){
                    // Keywords from here on mark the hotel-facility grid, indices 0–8 in the same
                    // row order.
                    hotelLines.get(0).setTextColor(Color.parseColor("#779bc0"));
                } else if(serviceSplit[i].contains("电梯")){
                    hotelLines.get(1).setTextColor(Color.parseColor("#779bc0"));
                } else if(serviceSplit[i].contains("商务中心")){
                    hotelLines.get(2).setTextColor(Color.parseColor("#779bc0"));
                } else if(serviceSplit[i].contains("会议室")){
                    hotelLines.get(3).setTextColor(Color.parseColor("#779bc0"));
                } else if(serviceSplit[i].contains("残疾人设施")){
                    hotelLines.get(4).setTextColor(Color.parseColor("#779bc0"));
                } else if(serviceSplit[i].contains("无言楼层")){
                    hotelLines.get(5).setTextColor(Color.parseColor("#779bc0"));
                } else if(serviceSplit[i].contains("健身房")){
                    hotelLines.get(6).setTextColor(Color.parseColor("#779bc0"));
                } else if(serviceSplit[i].contains("室内游泳池")){
                    hotelLines.get(7).setTextColor(Color.parseColor("#779bc0"));
                } else if(serviceSplit[i].contains("贵重物品保险柜")){
                    hotelLines.get(8).setTextColor(Color.parseColor("#779bc0"));
                } else if(serviceSplit[i].contains("唤醒服务")){
                    // Keywords from here on mark the service grid.
                    serviceLines.get(0).setTextColor(Color.parseColor("#779bc0"));
                } else if(serviceSplit[i].contains("租车服务")){
                    serviceLines.get(1).setTextColor(Color.parseColor("#779bc0"));
                } else if(serviceSplit[i].contains("叫车服务")){
                    serviceLines.get(2).setTextColor(Color.parseColor("#779bc0"));
                } else if(serviceSplit[i].contains("行李寄存")){
                    serviceLines.get(3).setTextColor(Color.parseColor("#779bc0"));
                } else if(serviceSplit[i].contains("洗衣服务")){
                    serviceLines.get(4).setTextColor(Color.parseColor("#779bc0"));
                } else if(serviceSplit[i].contains("信用卡服务")){
                    serviceLines.get(5).setTextColor(Color.parseColor("#779bc0"));
                } else if(serviceSplit[i].contains("停车场")){
                    serviceLines.get(6).setTextColor(Color.parseColor("#779bc0"));
                } else if(serviceSplit[i].contains("国际长途电话")){
                    serviceLines.get(7).setTextColor(Color.parseColor("#779bc0"));
                } else if(serviceSplit[i].contains("传真/复印")){
                    serviceLines.get(8).setTextColor(Color.parseColor("#779bc0"));
                }
            }
        }
    }

    @Override
    public void initListener() {
        // `rel_btn` clicks go to `onClick` below, which toggles the content height.
        rel_btn.setOnClickListener(this);
        setBtBack();
    }

    /**
     * If there is no model or no phone number, a one-button notice is shown and the method stops;
     * otherwise a confirmation dialog shows the number before any call is placed.
     */
    public void introOnClick(View v){
        if (newHotelRoomModel == null || newHotelRoomModel.getResult().getHotelphone() == null){
            showOneButton("该酒店暂未提供电话");
            return;
        }
        TwoButtonDialog twoButtonDialog = new TwoButtonDialog(HotelInfoActivity.this,"确定拨打酒店电话" + newHotelRoomModel.getResult().getHotelphone()+ "吗？","取消","确定");
        twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
            @Override
            public void setSubmitListener(String code) {
                  // A code of "enter" places the call and "canel" dismisses the dialog; any other
                  // code does nothing.
                  switch (code){
                      // `ACTION_CALL` dials straight away without opening the dialer, which is why
                      // the `CALL_PHONE` check below is needed before starting it.
                      case "enter": Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+newHotelRoomModel.getResult().getHotelphone()));
                          // 没有拨号权限时不拨打
                          if (ActivityCompat.checkSelfPermission(HotelInfoActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                              return;
                          }
                          startActivity(intent);
                          break;
                      case "canel": twoButtonDialog.dismiss();
                          break;
                      default:break;
                  }
            }
        });
        // Shown through the fragment manager with no tag.
        twoButtonDialog.show(getFragmentManager(),null);


    }

    // 根据展开/收起状态设置内容区域高度
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // This runs on every focus gain, for example after the dialog closes or the user returns
        // from a call, so the height matching the current label is applied again each time. A
        // label of "收起" means the area is expanded.
        if (hasFocus) {
            if(text_btn.getText().equals("收起")){
                final ViewGroup.LayoutParams params1 = rel_info_content.getLayoutParams();
                params1.height = height_changed;
                rel_info_content.setLayoutParams(params1);
            } else {
                // Example at density 2.0 with room grid 300 px, label row 40 px, first hotel row
                // 80 px and bottom bar 100 px: 300 + 30 + 40 + 20 + 80 + 30 + 100 = 600 px.
                height_origin = linear_room.getHeight()+dip2px(15)+ linear_hotel_label.getHeight()+dip2px(10)+ linear_hotel_line1.getHeight()+dip2px(15)+ rel_bottom.getHeight();
                final ViewGroup.LayoutParams params = rel_info_content.getLayoutParams();
                params.height = height_origin;
                rel_info_content.setLayoutParams(params);
            }
        }
    }

    /**
     * Adds 0.5 before truncating, which rounds to the nearest pixel for positive values; 15 dp at
     * density 1.5 gives 22.5 + 0.5 = 23 px.
     */
    private int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The inverse of `dip2px`, with the same rounding; 45 px at density 3.0 gives 15 dp.
     */
    private int px2dip(float pxValue){
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale+0.5f);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rel_btn:
                // Measures with both specs set to 0 (`UNSPECIFIED`), so `getMeasuredHeight`
                // reports the service grid's content height even while the collapsed area clips
                // it; `getHeight` could still be 0 at that point.
                linear_service.measure(0,0);
                Log.e("hotel_info","房间高度==》"+ linear_room.getHeight());
                Log.e("hotel_info","酒店高度==》"+ linear_hotel.getHeight());
                Log.e("hotel_info","服务高度==》"+ linear_service.getMeasuredHeight());
                // Example at density 2.0 with room grid 300, hotel grid 240, measured service grid
                // 260 and bottom bar 100 px: 300 + 30 + 240 + 30 + 260 + 30 + 100 = 990 px.
                height_changed = linear_room.getHeight()+dip2px(15)+linear_hotel.getHeight()+dip2px(15)+ linear_service.getMeasuredHeight()+dip2px(15)+rel_bottom.getHeight();
                Log.e("hotel_info","height_changed 总高度==》"+height_changed);

                // The label decides the direction; it is swapped right after the animation starts,
                // so the next click runs the other way.
                if(text_btn.getText().toString().equals("展开")){

                    // Each frame writes the animated height straight into the layout params and
                    // calls `requestLayout` so the new height takes effect, over 500 ms.
                    ValueAnimator va = ValueAnimator.ofInt(height_origin, height_changed);
                    va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            rel_info_content.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                            rel_info_content.requestLayout();
                        }
                    });
                    va.setDuration(500);
                    va.start();
                    text_btn.setText("收起");
                    image_exp.setImageResource(R.drawable.expan1);
                } else {
                    // The reverse animation runs from the expanded height back to `height_origin`,
                    // the value stored by the last focus gain.
                    ValueAnimator va = ValueAnimator.ofInt(height_changed, height_origin);
                    va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            rel_info_content.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                            rel_info_content.requestLayout();
                        }
                    });
                    va.setDuration(500);
                    va.start();
                    text_btn.setText("展开");
                    image_exp.setImageResource(R.drawable.expan2);
                }

                break;
            // `rlback` has no bound field here; a click with that id closes the screen.
            case R.id.rlback:
                finish();
                        break;
        }

    }

}
