/*
 * Renders a from/to city row with a swap icon and animates the two labels trading places. cityFlag
 * records the state: 1 is the laid-out order, and 2 means startAnimation slid the labels to each
 * other's side. Each startAnimation call toggles it. After the host changes a label's text,
 * startFromAnimation or startToAnimation re-apply the offset for the current state. They estimate
 * text width from textWidth, a per-character width measured at first layout.
 */
package com.example.tripggroup.tools.activitybase;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup1.R;

public class CustomRelativeCity extends RelativeLayout {
    private RelativeLayout fromCityLay, toCityLay, switch_lay;
    private RelativeLayout from_city_one;
    private TextView from_city, to_city;
    private ImageView switch_city;
    private float textWidth = 0;
    /**
     * 1 means the original order; the animation methods treat any other value as swapped.
     */
    private int cityFlag = 1;
    private int resId;
    private String date;

    public CustomRelativeCity(Context context) {
        super(context);
        initView(context);
    }

    public CustomRelativeCity(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        // Only this constructor reads custom attributes, so the other two keep the layout's swap
        // icon.
        initAttr(context, attrs);
    }

    public CustomRelativeCity(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.trains_custom_relative, this, true);
        fromCityLay = (RelativeLayout) findViewById(R.id.fromCityLay);
        switch_lay = (RelativeLayout) findViewById(R.id.switch_lay);
        toCityLay = (RelativeLayout) findViewById(R.id.toCityLay);
        from_city_one = (RelativeLayout) findViewById(R.id.from_city_one);
        from_city = (TextView) findViewById(R.id.from_city);
        to_city = (TextView) findViewById(R.id.to_city);
        switch_city = (ImageView) findViewById(R.id.switch_city);
        getTextWidth();
    }

    public void getTextWidth() {
        ViewTreeObserver vtmm = from_city.getViewTreeObserver();
        vtmm.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = from_city.getWidth();
                int con = from_city.length();
                // The division is done in integers before widening, so a 250px label holding 3
                // characters gives 83, not 83.33. Removing the listener means the measurement
                // happens once, on the text the label has at first layout.
                textWidth = width / con;
                from_city.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    //获得自定义属性
    private void initAttr(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomRelativeCity);
        try {
            // Index 1 of the styleable. 0 is the fallback meaning no resource was given, in which
            // case the icon is left as inflated.
            resId = typedArray.getResourceId(1, 0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            typedArray.recycle();//注意回收
        }
        if (resId != 0) {
            switch_city.setImageResource(resId);
        }
    }

    /**
     * 切换城市动画
     */
    public void startAnimation() {
        switch_city.startAnimation(CommonMethod.getRotateAnimation(0, 360, 500));
        float width = from_city_one.getWidth();
        // Ratio of container width to label width. (width / fromL) * (fromL - 1) reduces to
        // container width minus label width. For example, container 300 and label 80 give fromL
        // 3.75 and an offset of 80 * 2.75 = 220.
        float fromL = width / from_city.getWidth();
        float toL = width / to_city.getWidth();

        if (cityFlag == 1) {
            cityFlag = 2;
            // The from label slides right and the to label slides left by the space each leaves in
            // the container, so each ends at the other's side.
            from_city.startAnimation(CommonMethod.getTranslateAnimation(0, (width / fromL) * (fromL - 1), 0, 0, 500));
            to_city.startAnimation(CommonMethod.getTranslateAnimation(0, -(width / toL) * (toL - 1), 0, 0, 500));
        } else {
            cityFlag = 1;
            to_city.startAnimation(CommonMethod.getTranslateAnimation(-(width / toL) * (toL - 1), 0, 0, 0, 500));
            from_city.startAnimation(CommonMethod.getTranslateAnimation((width / fromL) * (fromL - 1), 0, 0, 0, 500));
        }
    }

    /**
     * 城市选择界面跳转回来后动画
     */
    public void startFromAnimation() {
        float width = 0;
        float toL = 0;
        try {
            width = from_city_one.getWidth();
            String toCity = to_city.getText().toString();
            // The destination label's width is estimated as textWidth times character count. For
            // example, 20px per character and 2 characters give 40, toL 7.5 and an offset of -(300
            // - 40) = -260. An exception leaves width and toL at 0.
            toL = width / (textWidth * toCity.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cityFlag == 1) {
            // In the original order only a tiny fixed offset is applied, leaving the label
            // essentially in place.
            from_city.startAnimation(CommonMethod.getTranslateAnimation(0, 0.1f, 0, 0, 0));
        } else {
            to_city.startAnimation(CommonMethod.getTranslateAnimation(-(width / toL) * (toL - 1), -(width / toL) * (toL - 1), 0, 0, 0));
        }
    }

    public void startToAnimation() {
        float width = 0;
        float toL = 0;
        try {
            width = from_city_one.getWidth();
            // Here the from label's text sets the estimate, since from_city is the label
            // re-positioned in the swapped state.
            String toCity = from_city.getText().toString();
            toL = width / (textWidth * toCity.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cityFlag == 1) {
            to_city.startAnimation(CommonMethod.getTranslateAnimation(0, 0.1f, 0, 0, 0));
        } else {
            from_city.startAnimation(CommonMethod.getTranslateAnimation((width / toL) * (toL - 1), (width / toL) * (toL - 1), 0, 0, 0));
        }
    }


    //设置切换图片


    public void setImage(int resId) {
        switch_city.setImageResource(resId);
    }

    public void setFromCityClickListener(OnClickListener listener) {
        fromCityLay.setOnClickListener(listener);
    }


    public void setToCityClickListener(OnClickListener listener) {
        toCityLay.setOnClickListener(listener);
    }

    public void setSwithLayClickListener(OnClickListener listener) {
        switch_lay.setOnClickListener(listener);
    }

    public void setFromCityName(String fromCityName) {
        from_city.setText(fromCityName);
    }

    public void setToCityName(String toCityName) {
        to_city.setText(toCityName);
    }

    public int getGetCityFlag() {
        return cityFlag;
    }

    /**
     * Changing the flag moves no label; it only decides which direction the next animation call
     * uses.
     */
    public void setGetCityFlag(int cityFlag) {
        this.cityFlag = cityFlag;
    }

    public String getFromCityName() {
        String fromCityName = from_city.getText().toString();
        return fromCityName;
    }

    public String getToCityName() {
        String toCityName = to_city.getText().toString();
        return toCityName;
    }


    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
