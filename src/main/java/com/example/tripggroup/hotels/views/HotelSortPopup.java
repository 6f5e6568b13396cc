/*
 * Popup listing five sort options. The current choice, sortFlag from 1 to 5, is highlighted, and
 * the two distance options are hidden when no location text is given. A click maps the clicked
 * view to its sortFlag, recolours the items, and passes the price and distance parameters from
 * orderBy() and pointOrder() plus the label to the callback; then the popup dismisses. On dismiss,
 * the passed-in view is hidden, the trigger button's text colour and arrow image are restored, and
 * the button is unchecked shortly after.
 */
package com.example.tripggroup.hotels.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.tripggroup1.R;

//酒店列表排序弹窗
public class HotelSortPopup extends PopupWindow implements View.OnClickListener {

    /**
     * 排序结果：orderby 价格排序方式（"asc"低价优先，"desc"高价优先，""不按价格），
     * pointord 距离排序（"1"由近到远，"2"由远到近，有定位时推荐为"3"，否则"0"），
     * name 按钮文字，sortFlag 选项序号1到5。
     */
    public interface onSortCallBack {
        void getSortResult(String orderby, String pointord, String name, int sortFlag);
    }

    /** 选项序号1到5对应的按钮文字 */
    public static final String[] NAMES = {"推荐排序", "高价优先", "低价优先", "从近到远", "从远到近"};
    private static final int[] IDS = {R.id.sort_recommend, R.id.sort_price_high, R.id.sort_price_low,
            R.id.sort_distance_near, R.id.sort_distance_far};

    private final View mSortView;
    private final boolean hasLocation;
    private final CheckBox btType;
    private final ImageView image;
    private onSortCallBack onSortCallBack;
    private int sortFlag;

    public void setOnSortCallBack(onSortCallBack onSortCallBack) {
        this.onSortCallBack = onSortCallBack;
    }

    @SuppressLint("InflateParams")
    public HotelSortPopup(Activity activity, String sortType, final View view, CheckBox btType, ImageView image,
                          int sortCheckFlag, String locationAddress) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mSortView = inflater.inflate(R.layout.hotel_sort_popup, null);
        this.btType = btType;
        this.image = image;
        // An out-of-range flag falls back to 1, the recommended order, so sortFlag - 1 is always a
        // valid index into NAMES.
        this.sortFlag = sortCheckFlag < 1 || sortCheckFlag > 5 ? 1 : sortCheckFlag;
        // A null or empty address counts as no location. This also changes the recommended order's
        // pointord from "3" to "0".
        hasLocation = locationAddress != null && !"".equals(locationAddress);
        for (int i = 0; i < IDS.length; i++) {
            TextView item = (TextView) mSortView.findViewById(IDS[i]);
            item.setOnClickListener(this);
            // 没有定位时不能按距离排序
            if (i >= 3 && !hasLocation) {
                item.setVisibility(View.GONE);
            }
        }
        showChecked();
        setContentView(mSortView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xB0000000));
        setOutsideTouchable(true);
        mSortView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // All touches on the content are consumed; an ACTION_UP below the bottom edge of
                // pop_layout closes the popup.
                int bottom = mSortView.findViewById(R.id.pop_layout).getBottom();
                if (event.getAction() == MotionEvent.ACTION_UP && event.getY() > bottom) {
                    dismiss();
                }
                return true;
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                view.setVisibility(View.GONE);
                // The null checks let a caller pass no button or no image.
                if (HotelSortPopup.this.btType != null) {
                    HotelSortPopup.this.btType.setTextColor(Color.parseColor("#FFFFFF"));
                }
                if (HotelSortPopup.this.image != null) {
                    HotelSortPopup.this.image.setImageResource(R.drawable.default_expan);
                }
                // 稍后再取消勾选，避免点按钮关闭弹窗时又被打开
                new CountDownTimer(100, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        if (HotelSortPopup.this.btType != null) {
                            HotelSortPopup.this.btType.setChecked(false);
                        }
                    }
                }.start();
            }
        });
    }

    private void showChecked() {
        for (int i = 0; i < IDS.length; i++) {
            TextView item = (TextView) mSortView.findViewById(IDS[i]);
            // Only the item at index sortFlag - 1 gets the highlight colour; every other item gets
            // the default colour.
            item.setTextColor(Color.parseColor(i + 1 == sortFlag ? "#0169a3" : "#333333"));
        }
    }

    /** 选项序号对应的价格排序方式 */
    public static String orderBy(int sortFlag) {
        // For example, 2 gives "desc" and 3 gives "asc". Options 1, 4 and 5 give an empty string,
        // so price ordering is not used.
        return sortFlag == 2 ? "desc" : sortFlag == 3 ? "asc" : "";
    }

    /** 选项序号对应的距离排序方式 */
    public static String pointOrder(int sortFlag, boolean hasLocation) {
        // Trace: 4 gives "1" and 5 gives "2". 1 gives "3" with a location or "0" without one. 2
        // and 3 give "".
        if (sortFlag == 4) {
            return "1";
        }
        if (sortFlag == 5) {
            return "2";
        }
        return sortFlag == 1 && hasLocation ? "3" : sortFlag == 1 ? "0" : "";
    }

    @Override
    public void onClick(View v) {
        // Finds the clicked item's index; an unknown id keeps the previous sortFlag.
        for (int i = 0; i < IDS.length; i++) {
            if (IDS[i] == v.getId()) {
                sortFlag = i + 1;
            }
        }
        showChecked();
        // The callback runs before dismiss(), so the host receives the new sort before the dismiss
        // listener resets the button.
        if (onSortCallBack != null) {
            onSortCallBack.getSortResult(orderBy(sortFlag), pointOrder(sortFlag, hasLocation), NAMES[sortFlag - 1], sortFlag);
        }
        dismiss();
    }
}
